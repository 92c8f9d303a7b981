/*
 * Lets the user drag the scroll view's first child past the top or bottom of its scroll range,
 * then springs it back on release. onFinishInflate captures the child, and onTouchEvent passes
 * each event to handleTouch before normal scrolling. A move shifts the child by a third of the
 * finger travel and saves its first bounds in originalRect. On ACTION_UP, a non-empty originalRect
 * triggers resetPosition, which restores those bounds and empties the rect.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	/**
	 * Child bounds before the current pull; an empty rect means not pulled, and isPulled relies on
	 * that.
	 */
	private Rect  originalRect;
	private View child;
	/**
	 * False until the first move after a reset, so that move uses a zero delta instead of one
	 * measured from a stale lastTouchY.
	 */
	private boolean hasMoved;
	private float lastTouchY;
	private ImageView topImage;
	
	private int imageTopOrigin;
	private int imageBottomOrigin;
	private int imageTopCurrent;
	private int imageBottomCurrent;
	
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		originalRect = new Rect();
		hasMoved = false;
		canPull = false;
	}
	
	//xml文件布局解析完成的回调方法
	@Override
	protected void onFinishInflate(){
		//判断是否有子视图
		if(getChildCount() > 0)
			//获得子视图
			child = getChildAt(0);
	}
	
	//重写父类onTouchEvent方法
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(child != null){
			handleTouch(ev);
		}
		return super.onTouchEvent(ev);
	}
	
	public void handleTouch(MotionEvent ev){
		//根据触摸事件类型处理
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Nothing sets topImage, so without it only the child is pulled.
				imageTopCurrent = imageTopOrigin = topImage == null ? 0 : topImage.getTop();
				imageBottomCurrent = imageBottomOrigin = topImage == null ? 0 : topImage.getBottom();
				break;
			case MotionEvent.ACTION_UP:
				canPull = false;
				hasMoved = false;
				if(isPulled())
					resetPosition();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: lastTouchY 300 and getY 390 give space 90, which moves the child 30 px
				// and the image position 15 px.
				int space = (int)( ev.getY() - lastTouchY );
				//第一次移动时不计算偏移
				if(!hasMoved)
					space = 0;
				// Upward moves are ignored until imageTopCurrent exceeds its origin, so dragging
				// up only undoes a downward pull; this break also leaves hasMoved and lastTouchY
				// unchanged.
				if(space < 0 && imageTopCurrent <= imageTopOrigin)
					break;
				updateCanPull();
				if(canPull){
					if(originalRect.isEmpty()){
						originalRect.set(child.getLeft(),child.getTop(),
								child.getRight(),child.getBottom());
					}
					child.layout(child.getLeft(), child.getTop() + space / 3, 
							child.getRight(), child.getBottom() + space / 3);
					imageTopCurrent += space / 6;
					imageBottomCurrent += space / 6;
					if(topImage != null)
						topImage.layout(topImage.getLeft(), imageTopCurrent, 
								topImage.getRight(), imageBottomCurrent);
				}
				hasMoved = true;
				lastTouchY = ev.getY();
				break;
		}
	}
	
	public void resetPosition(){
		TranslateAnimation reverseAb = new TranslateAnimation(0f, 0f, 
				imageTopCurrent + 200, imageTopOrigin + 200);
		reverseAb.setDuration(200);
		if(topImage != null){
			topImage.startAnimation(reverseAb);
			topImage.layout(topImage.getLeft(), imageTopOrigin, topImage.getRight(), imageBottomOrigin);
		}
		TranslateAnimation returnAb = new TranslateAnimation(0, 0, child.getTop(), originalRect.top);
		returnAb.setDuration(200);
		child.startAnimation(returnAb);
		child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
		hasMoved = false;
		lastTouchY = 0f;
	}
	
	//判断是否拉升
	public boolean isPulled(){
		return !originalRect.isEmpty();
	}
	
	private boolean canPull;
    //更新是否能拉动标志
    public void updateCanPull(){
    	// maxHeight is the scroll range: a child of 1500 in a view of 1000 gives 500. canPull
    	// turns true only at scrollY 0 or 500, and it is cleared on ACTION_UP.
    	int maxHeight = child.getMeasuredHeight() - getHeight();
    	int currentHeight = getScrollY();
		if(currentHeight == 0 || currentHeight == maxHeight){
			canPull = true;
		}
	}
}
