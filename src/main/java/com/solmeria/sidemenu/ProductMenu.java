/*
 * Builds the left drawer from the leftmenu layout and routes its taps: fixed rows and the settings
 * icon call a selectItem method, category rows call openCategory, and the search box starts a
 * search screen. Each select method first asks checkSelected, which uses MyMoveView's state and
 * currentIndex to decide whether to switch. On a switch it highlights the row, stores the index,
 * builds the target page on first use and hands it to moveView.showPage.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.pelvarex.Searchprods;
import com.solmeria.adapter.MenuAdapter;
import com.solmeria.model.MenuItem;

import java.util.List;

public class ProductMenu {
	/** Context. */
	Context context;
	ListView menuList;
	MenuAdapter menuAdapter;
	/**Activity*/
	private static MainActivity activity;
	/** 侧边主页面 */
	private MyMoveView moveView;
	/** 抽屉菜单 */
	private View menuView;
	private LinearLayout layoutItem0;
	private LinearLayout layoutItem1;
	private LinearLayout layoutItem2;
	private LinearLayout layoutItem4;
	private RelativeLayout titleLayout;
	private ImageView settingIcon;
	public Button leftButton;
	/**Progress*/
	public ProgressBar progressBar;
	/**Search Edit*/
	public EditText searchEdit;
	/** 侧菜单当前选中项 */
	private int currentIndex = 0;
	/** 当前选中视图 */
	private View selectedView;
	
	public ProductMenu(MainActivity parentActivity,MyMoveView moveView){
		context=parentActivity;
		// activity is static, so this replaces the activity stored by any earlier ProductMenu.
		activity=parentActivity;
		this.moveView=moveView;
		// Inflating with a null root leaves menuView without layout params until a parent adds it,
		// so setMenuWidth works only after it is attached.
		menuView=LayoutInflater.from(activity).inflate(R.layout.leftmenu, null);
		
		// initViews must run before bindListeners, which dereferences the views it fills.
		initViews();
		bindListeners();
	}
	
	/**
	 * Initialize views.
	 */
	public void initViews(){
		layoutItem0=(LinearLayout) menuView.findViewById(R.id.leftmenu_item00Layout);
		layoutItem1=(LinearLayout) menuView.findViewById(R.id.leftmenu_item01Layout);
		layoutItem2=(LinearLayout) menuView.findViewById(R.id.leftmenu_item02Layout);
		settingIcon = (ImageView) menuView.findViewById(R.id.user_setting);
		layoutItem4=(LinearLayout) menuView.findViewById(R.id.leftmenu_item04Layout);
		titleLayout=(RelativeLayout) menuView.findViewById(R.id.leftmenu_titleLayout);
		leftButton=(Button) menuView.findViewById(R.id.leftbtn);
		progressBar=(ProgressBar) menuView.findViewById(R.id.leftprogBar);
		menuList=(ListView)menuView.findViewById(R.id.menu_list);
		menuAdapter=new MenuAdapter(context);
		menuList.setAdapter(menuAdapter);
		searchEdit=(EditText) menuView.findViewById(R.id.editText_search);
	}
	
	public void setItems(List items)
	{
		// A null list is ignored, and the rows already shown stay in place.
		if(items!=null)
		{
			menuAdapter.setItems(items);
		}
	}
	
	public void onListItemClick(AdapterView<?> l, View v, int position, long id) {
		// The row's code becomes the classId handed to the category page.
		MenuItem item=(MenuItem)menuList.getItemAtPosition(position);
		String classId=item.getCode();
		highlightView(v);
		openCategory(classId,item.getName());//跳转到商品分类
	}
	
	/**
	 * 高亮item
	 */
	private void highlightView(View v)
	{
		// The fixed rows are cleared first, so only the tapped category row stays highlighted.
		resetItemBackgrounds();
		if(selectedView==null) selectedView=v;
		// On the first tap selectedView is v and only v is painted; tapping another row later
		// returns the previous row to menu_back.
		if(selectedView!=v){
			selectedView.setBackgroundResource(R.drawable.menu_back);
			v.setBackgroundResource(R.drawable.menu_select_back1);
		}else{
			v.setBackgroundResource(R.drawable.menu_select_back1);
		}
		selectedView=v;
	}
	
	/**
	 * Bind the listeners to the views.
	 */
	public void bindListeners(){
		// layoutItem0 maps to page 0, layoutItem1 to 1, layoutItem2 to 2, the settings icon to 3
		// and layoutItem4 to 6; category rows use page 4.
		menuList.setOnItemClickListener(new ProductMenuItemClickListener(this));
		searchEdit.setOnEditorActionListener(new ProductMenuEditorActionListener(this));
		layoutItem0.setOnClickListener(new ProductMenuSettingsClick(this));
		layoutItem1.setOnClickListener(new ProductMenuClickSecond(this));
		layoutItem2.setOnClickListener(new ProductMenuClickThird(this));
		settingIcon.setOnClickListener(new ProductMenuClickFourth(this));
		layoutItem4.setOnClickListener(new ProductMenuClickSixth(this));
	}
	
	public void selectItem0(){
		if (!this.checkSelected(0)) {
			 layoutItem0.setBackgroundResource(R.drawable.menu_select_back1);
			 this.setCurrentIndex(0);
			 // The page is built and given the side menu only on first use, while its view is
			 // still null.
			 if(activity.meimeiView.view==null)
			 {
				 activity.meimeiView.initView();
				 activity.meimeiView.setSideMenu(this.moveView);
			 }
             moveView.showPage(activity.meimeiView,null,0);
		}
	}
	
	public void selectItem1() {
        if(!this.checkSelected(1)){
        	layoutItem1.setBackgroundResource(R.drawable.menu_select_back1);
            this.setCurrentIndex(1);
            if(activity.topicView.view==null)
			 {
            	activity.topicView.initView();
            	activity.topicView.setSideMenu(this.moveView);
			 }
			 moveView.showPage(activity.topicView,null,1);
        }
    }
	
	public void selectItem2(){
		if (!this.checkSelected(2)) {
			layoutItem2.setBackgroundResource(R.drawable.menu_select_back1);
			this.setCurrentIndex(2);
			if(activity.todayView.view==null)
			 {
				 activity.todayView.initView();
				 activity.todayView.setSideMenu(moveView);
			 }
			moveView.showPage(activity.todayView,null,2);
		}
	}
	
	public void selectItem3(){
		if (!this.checkSelected(3)) {
			// No background is set here, so after checkSelected resets them no fixed row stays
			// highlighted for page 3.
			this.setCurrentIndex(3);
			if(activity.userView.view==null)
			 {
				 activity.userView.initView();
				 activity.userView.setSideMenu(moveView);
			 }
			 moveView.showPage(activity.userView,null,3);
		}
	}
	
	public void selectItem6(){
		if (!this.checkSelected(6)) {
			layoutItem4.setBackgroundResource(R.drawable.menu_select_back1);
			this.setCurrentIndex(6);
			if(activity.shopView.view==null)
			 {
				activity.shopView.initView();
				activity.shopView.setSideMenu(moveView);
			 }
			moveView.showPage(activity.shopView,null,6);
		}
	}
	
	/**
	 * 商品分类页面
	 */
	public void openCategory(String classId,String className){
		// Category pages use index 4. The page is built for the picked classId whether it comes
		// from another page or is already current, so picking a different category reloads.
		if (!this.checkSelected(4)) {
			// checkSelected still runs for its side effect: it resets backgrounds on a switch, or
			// finishes the move when the category page is current.
			this.setCurrentIndex(4);
				activity.clsProductView.initView(classId,className);
				activity.clsProductView.setSideMenu(moveView);
			moveView.showPage(activity.clsProductView,null,4);
		}else{
			//已选中时按新分类重新初始化
			this.setCurrentIndex(4);
			activity.clsProductView.initView(classId,className);
			activity.clsProductView.setSideMenu(moveView);
			moveView.showPage(activity.clsProductView,null,4);
		}
	}
	
	/**
	 * 搜索
	 */
	public void search(String q){
		// Null or empty text returns without starting anything.
		if(q==null||q.equals("")) return;
		Intent intent = new Intent();
		intent.setClass(context,Searchprods.class);
		intent.putExtra("keyword",q);
        context.startActivity(intent);
	}
	
	/**
	 * 检查当前选项是否已选中
	 */
	public boolean checkSelected(int index){
		// True means stay on the current page. With state 0 nothing changes and true is returned.
		// Otherwise, choosing currentIndex again finishes the move and returns true, and a
		// different index resets backgrounds and returns false; e.g. on page 1, checkSelected(2)
		// returns false.
		boolean b = true;
		if(moveView.getState()!=0){
			if (currentIndex == index) {
                if (moveView.getState() == 0) {
                    moveView.finishMove(true);
                } else {
                    moveView.finishMove(true, 0);
                }
            } else {
            	resetItemBackgrounds();
                b = false;
            }
		}
		return b;
	}
	
	/**
	 * 重置所有项背景
	 */
	private void resetItemBackgrounds(){
		// Resets only the four fixed rows; category rows and the settings icon keep their
		// backgrounds.
		layoutItem0.setBackgroundResource(R.drawable.menu_back);
        layoutItem1.setBackgroundResource(R.drawable.menu_back);
        layoutItem2.setBackgroundResource(R.drawable.menu_back);
        layoutItem4.setBackgroundResource(R.drawable.menu_back);
	}
	
	/**
	 * 设置菜单宽度
	 */
	public void setMenuWidth(int width){
		ViewGroup.LayoutParams params = menuView.getLayoutParams();
		params.width=width;
		menuView.setLayoutParams(params);
		
		// The title bar is widened to the same width so it spans the whole drawer.
		ViewGroup.LayoutParams lparams=titleLayout.getLayoutParams();
		lparams.width=width;
		titleLayout.setLayoutParams(lparams);
	}
	
	/**
	 * 设置当前显示项
	 */
	public void setCurrentIndex(int index) {
        currentIndex = index;
    }
	
	public View getMenuView() {
		return menuView;
	}
}
