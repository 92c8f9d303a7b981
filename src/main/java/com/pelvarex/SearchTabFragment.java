/*
 * Search tab showing a category list beside two grids. onCreateView wires the views and, when a
 * network is present, runs SearchDataLoadTask on a pool thread behind a loading dialog. The task
 * fills the group lists and messages SearchDataHandler, which shows group 0 in both grids, moves
 * the indicator and signals SearchDismissHandler to close the dialog. Clicking category N swaps
 * both grids to group N and slides the indicator to that row.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmeria.base.MyApp;
import com.solmeria.customerControl.MyGridView;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.GroupContainer;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.TipsLoadingDialog;
import com.solmeria.adapter.CateFilterAdapter;
import com.solmeria.adapter.CategoryAdapter;
import com.solmeria.adapter.SearchHintAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchTabFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Stays "0" unless the arguments or a non-empty stored user id replace it.
	 */
	String userId="0";
	String version;
	String sid;
	private ListView categoryListView;
	private MyGridView searchGrid;
	private MyGridView searchBandGrid;
	private ImageView indicatorImage;
	/**
	 * Any message sent to this handler closes the loading dialog.
	 */
	private Handler handler=new SearchDismissHandler(this);
	/**
	 * Offset of the indicator's last animation target, used as the start of the next animation.
	 */
	private int indicatorY=0;
	public LocalDataStore appState;
	/**
	 * Starts non-null with an empty category list, so the first load task run still fetches.
	 */
	GroupContainer searchResult=new GroupContainer();
	List categories=new ArrayList();
	/**
	 * One list per category, indexed like categories. onItemClick and SearchDataHandler pick
	 * entries by position.
	 */
	List gridGroups=new ArrayList();
	/**
	 * Empty starting list for the grid adapter; content arrives later through setItems.
	 */
	private List gridData=new ArrayList();
	/**
	 * One list per category for the lower grid, indexed the same way as gridGroups.
	 */
	List bandGroups=new ArrayList();
	private List bandData=new ArrayList();
	private CateFilterAdapter categoryAdapter;
	CategoryAdapter gridAdapter;
	SearchHintAdapter bandAdapter;
	public HashMap userInfo;
    /**
     * Per fragment; the listeners and the load task read their own fragment's. onCreateView sets it
     * to the activity the fragment last attached to.
     */
    Context context;
    TipsLoadingDialog loadingDialog;
    /**
     * Created only when the network check passes, and the load task posts its completion message
     * here.
     */
    SearchDataHandler dataHandler;
    //标签部分
    RelativeLayout searchLayout;
    Button searchButton;
    /**
     * Visible only while the selected category has band entries.
     */
    TextView tipsText;
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional; without them the fields keep their defaults.
		Bundle b=getArguments();
		if(b!=null)
		{
			userId=b.getString("userid");
			version=b.getString("version");
			sid=b.getString("sid");
		}
		appState=MyApp.logic;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout=inflater.inflate(R.layout.newsearchtab,container,false);
		context=getActivity();
		userInfo=AppPrefs.getUserId(context);
		// A stored, non-empty user id overrides the one from the arguments.
		if(userInfo.get("userid")!=null&&!"".equals(userInfo.get("userid"))){
        	userId=(String)userInfo.get("userid");
        }
		initViews(layout);
		// Without a network only a toast appears, dataHandler stays null and no load starts.
		if(this.checkNetworkWithToast()){
			dataHandler=new SearchDataHandler();
			this.loadSearchData();
		}
		return layout;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Drops the result and empties the group lists; the null checks cover a load that stored null
	 * lists.
	 */
	@Override
	public void onDestroy() {
		searchResult=null;
		if(categories!=null){
			categories.clear();
		}
		if(gridGroups!=null){
			gridGroups.clear();
		}
		if(bandGroups!=null){
			bandGroups.clear();
		}
		super.onDestroy();
	}
	
	/**
	 * Returns true when a network is available; otherwise shows a toast and returns false.
	 */
	public Boolean checkNetworkWithToast()
	{
		Boolean hasNetwork=false;
		if(!isNetworkAvailable(context))
		{
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
		}
		else
		{
			hasNetwork=true;
		}
		return hasNetwork;
	}
	
	//检测网络状态
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				if (info.isAvailable()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void initViews(View view)
	{
		//标签控件
		searchButton=(Button) view.findViewById(R.id.btn_search);
		tipsText=(TextView) view.findViewById(R.id.txt_tips);
		searchLayout=(RelativeLayout) view.findViewById(R.id.layout_search);
		searchButton.setOnClickListener(new SearchOpenListener(this));
		searchLayout.setOnClickListener(new SearchLayoutClickListener(this));
		
		indicatorImage=(ImageView) view.findViewById(R.id.cate_indicator_img);
		
		categoryListView=(ListView) view.findViewById(R.id.catergory_listview);
		categoryListView.setOnItemClickListener(this);
		
		searchGrid=(MyGridView) view.findViewById(R.id.search_list);
		searchBandGrid=(MyGridView) view.findViewById(R.id.search_listband);
		//添加滚动监听器
    	searchGrid.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(((newMainTab)getActivity()).imageLoader, true, false));
    	// Both grids pause image loading while scrolling but not while flung. The host activity
    	// must be newMainTab for the cast.
    	searchBandGrid.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(((newMainTab)getActivity()).imageLoader, true, false));
    	
    	// Each adapter starts on an empty list, and SearchDataHandler and onItemClick later fill
    	// it through setItems.
    	categoryAdapter=new CateFilterAdapter(context,categories);
    	categoryListView.setAdapter(categoryAdapter);
    	
    	gridAdapter=new CategoryAdapter(context,gridData,version,userId,sid,"1");
    	searchGrid.setAdapter(gridAdapter);
    	
    	bandAdapter=new SearchHintAdapter(context,bandData,version,userId,sid,"1");
    	searchBandGrid.setAdapter(bandAdapter);
	}
	
	/**
	 * Measures each category row without constraints and returns the total height divided by the
	 * count. For example, rows of 40, 50 and 60 px give 50. With no adapter it returns 0, and a
	 * zero row count would divide by zero.
	 */
	private int measureAverageItemHeight() 
	{
        int averageItemHeight = 0;
        ListAdapter listAdapter = categoryListView.getAdapter();
        if (listAdapter != null) 
        {
            int itemsTotalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) 
            {
                View listItem = listAdapter.getView(i, null, categoryListView);
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                itemsTotalHeight += listItem.getMeasuredHeight();
            }
            averageItemHeight =itemsTotalHeight/ count;
        }
        return averageItemHeight;
    }
 
    /**
     * Slides the indicator vertically over 400 ms and keeps it at the end position. Start and end
     * are the old and new targets minus the indicator's centre (its top plus half its height). For
     * example, top 0, height 20, indicatorY 0 and target 110 animate from -10 to 100.
     */
    private void animateIndicatorTo(int newItemCenterY) 
    {
        int indicatorCenterX = indicatorImage.getTop()+indicatorImage.getMeasuredHeight()/2;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, indicatorY-indicatorCenterX, newItemCenterY - indicatorCenterX);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(400);
        indicatorImage.startAnimation(translateAnimation);
        // Storing the target makes the next animation start where this one ended.
        indicatorY = newItemCenterY;
    }
	
	/**
	 * Shows the loading dialog, then runs one SearchDataLoadTask on a new two-thread pool.
	 */
	public void loadSearchData()
	{
		loadingDialog=new TipsLoadingDialog(context);
		loadingDialog.show();
		ExecutorService executorService=Executors.newFixedThreadPool(2);
		executorService.execute(new SearchDataLoadTask(this));
		// shutdown lets the queued task finish, then stops the pool.
		executorService.shutdown();
	}

	/**
	 * Uses the clicked position as an index into gridGroups and bandGroups, so both need an entry
	 * for every category row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(categoryAdapter!=null)
		{
			categoryAdapter.setSelectedPosition(position);
		}
		// Target is the row's vertical centre; for example, top 120 and height 40 give 140.
		animateIndicatorTo(view.getTop()+view.getHeight()/2);
		gridAdapter.setItems((List)gridGroups.get(position));
		if(((List)bandGroups.get(position)).size()==0){
			tipsText.setVisibility(View.GONE);
		}else {
			tipsText.setVisibility(View.VISIBLE);
		}
		bandAdapter.setItems((List)bandGroups.get(position));
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
    //Handler
    class SearchDataHandler extends Handler
    {
    	/**
    	 * Runs on the main thread once the load task finishes. With categories present it fills
    	 * the list, moves the indicator and shows group 0 in both grids; otherwise it toasts. In
    	 * either case it then messages the dismiss handler to close the dialog.
    	 */
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(searchResult!=null&&categories!=null&&categories.size()>0)
    		{
    			categoryAdapter.setItems(categories);
    			int itemHeight=measureAverageItemHeight();
    			int w = View.MeasureSpec.makeMeasureSpec(0,
						 View.MeasureSpec.UNSPECIFIED);
    	        int h = View.MeasureSpec.makeMeasureSpec(0,
						 View.MeasureSpec.UNSPECIFIED);
    	        // Measuring first gives getMeasuredHeight a value here and inside
    	        // animateIndicatorTo.
    	        indicatorImage.measure(w, h);
    	        // Target is half the average row height minus the indicator height. For example,
    	        // average 80 and indicator 20 give 20.
    	        animateIndicatorTo(itemHeight/2-indicatorImage.getMeasuredHeight());
    	        if(gridGroups!=null&&gridGroups.size()>0){
					gridAdapter.setItems((List)gridGroups.get(0));
    	        }
    	        if(bandGroups!=null&&bandGroups.size()>0){
    	        	bandAdapter.setItems((List)bandGroups.get(0));
    	        }
    		}
    		else
    		{
    			ToastUtils.showToast(context, "网速不给力哦~");
    		}
    		
            //运行完成后，关闭对话框
            handler.sendEmptyMessage(1);  
    	}
    }

}
