/*
 * A GridView with a pull-down header for refresh and a pull-up footer for load-more, driven by a
 * single touch state machine. init inflates and measures both views and gives each a negative
 * padding equal to its measured height. The scroll callbacks set canPullDown when the first item
 * is visible and canPullUp when the last one is. When refreshEnabled is true, onTouchEvent divides
 * the drag distance by RATIO to get padding and moves state between DONE, PULL_To_REFRESH and
 * RELEASE_To_REFRESH. A release in RELEASE_To_REFRESH enters REFRESHING and calls the listener;
 * onRefreshComplete returns both views to DONE.
 */
package com.solmeria.customerControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.Date;

@SuppressLint("InflateParams")
public class PullGridView extends GridView implements AbsListView.OnScrollListener {
	
	/**
	 * One state field serves both header and footer; isPullingUp decides which side a release acts
	 * on.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private LayoutInflater inflater;
	/**
	 * Written by the scroll callbacks. They decide whether drag distance becomes padding and
	 * whether PULL_To_REFRESH may advance.
	 */
	private Boolean canPullUp = false, canPullDown = false;

	private OnRefreshListener refreshListener;

	private LinearLayout headerView;
	private TextView headerTipText;
	private TextView headerUpdatedText;
	private ImageView headerArrow;
	private ProgressBar headerProgress;

	private LinearLayout footerView;
	private TextView footerTipText;
	private TextView footerUpdatedText;
	private ImageView footerArrow;
	private ProgressBar footerProgress;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	/**
	 * Measured once in setup. Each is the drag-over-RATIO threshold for RELEASE_To_REFRESH and the
	 * size of the collapsing negative padding.
	 */
	private int headerHeight, footerHeight;
   
    /**
     * pullStarted marks a gesture that began at a pullable position, with startY as its origin,
     * and ACTION_UP clears it. refreshEnabled gates all custom touch handling. isPullingUp holds
     * the last move direction. flipPending is set when entering RELEASE_To_REFRESH and consumed by
     * the next PULL_To_REFRESH update to play the reverse arrow animation.
     */
    private boolean pullStarted,refreshEnabled,isPullingUp = false,flipPending;
    
	private int firstVisibleItem;
	private int state;
	private int startY;
	


	public PullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The inflater must exist before inflating, and the header and footer must be inflated before
	 * setup measures them.
	 */
	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.drawable.transparent));
		inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.head3, null);
		footerView = (LinearLayout) inflater.inflate(R.layout.footer, null);

		setupHeader(headerView);
		setupFooter(footerView);

		setOnScrollListener(this);

		// rotateUp turns the arrow from 0 to -180 degrees about its centre in 250 ms, and
		// rotateDown turns it back in 200 ms. setFillAfter keeps the end angle after the animation
		// stops.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);

		state = DONE;

		// Off by default, so touches only scroll until setRefreshEnabled(true) is called.
		refreshEnabled = false;
	}

	@SuppressLint("InlinedApi")
	private void setupHeader(LinearLayout header) {
		headerArrow = (ImageView) header.findViewById(R.id.head_arrowImageView);
		headerArrow.setMinimumWidth(70);
		headerArrow.setMinimumHeight(50);
		headerProgress = (ProgressBar) header.findViewById(R.id.head_progressBar);
		headerTipText = (TextView) header.findViewById(R.id.head_tipsTextView);
		headerUpdatedText = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);

		// getMeasuredHeight is 0 until measure has run, so the order matters. Example: a measured
		// height of 80 gives a top padding of -80.
		measureView(header);

		headerHeight = header.getMeasuredHeight();
		header.setPadding(0, -1 * headerHeight, 0, 0);
		header.invalidate();
	}

	@SuppressLint("InlinedApi")
	private void setupFooter(LinearLayout footer) {

		footerArrow = (ImageView) footer.findViewById(R.id.footer_arrowImageView);
		footerArrow.setMinimumWidth(70);
		footerArrow.setMinimumHeight(50);
		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_progressBar);
		footerTipText = (TextView) footer.findViewById(R.id.footer_tipsTextView);
		footerUpdatedText = (TextView) footer.findViewById(R.id.footer_lastUpdatedTextView);

		measureView(footer);

		footerHeight = footer.getMeasuredHeight();
		// The footer uses bottom padding, mirroring the header's top padding.
		footer.setPadding(0, 0, 0, -1 * footerHeight);
		footer.invalidate();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		this.firstVisibleItem = firstVisibleItem;
		// canPullDown is only set here; it is cleared in onScrollStateChanged once the first
		// visible item is past 0.
		if (this.firstVisibleItem == 0) {
			canPullDown = true;
			canPullUp = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (firstVisibleItem > 0) {
			canPullDown = false;
		}
		// Example: with 20 items and last visible position 19, pull-up is allowed and pull-down is
		// not.
		if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			canPullUp = true;
			canPullDown = false;
		} else {
			canPullUp = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled the switch is skipped, but super still handles the event.
		if(refreshEnabled){
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a down at the top records a start; a pull up starts on its first move
				// instead.
				if (firstVisibleItem == 0 && !pullStarted) {
					pullStarted = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
	            // A release while refreshing or loading changes no state; only the flags below are
	            // reset.
	            if (state == REFRESHING || state == LOADING) {
	            	
	            } else {

	                // The states are distinct, so at most one of these branches runs. A release
	                // below the threshold just collapses the views.
	                if (state == PULL_To_REFRESH) {
	                    state = DONE;
	                    updateHeader();
	                    updateFooter();
	                }

	                if (state == RELEASE_To_REFRESH) {
	                    state = REFRESHING;
	                    // The direction of the last move picks the footer and load-more, or the
	                    // header and refresh.
	                    if(isPullingUp)
	                    {
	                    	updateFooter();  
	                    	notifyLoadMore();
	                    }
	                    else                    
	                    {
	                        updateHeader();
	                        notifyRefresh();
	                    }
	                }
	            }

	            pullStarted = false;
	            flipPending = false;            
				break;
			case MotionEvent.ACTION_MOVE:
				int curY = (int)event.getY();   
                // Direction is measured against startY, which changes only when a pull starts. An
                // equal y takes neither branch.
                if(curY>startY)//向下拉
                {
                	isPullingUp = false;
                	if (!pullStarted && firstVisibleItem == 0) {
						pullStarted = true;
						startY = curY;
                	}
                    // Nothing changes while refreshing or loading, or before a pull has started.
                    if (state == REFRESHING || !pullStarted || state == LOADING){
                    }else {
                        if (state == RELEASE_To_REFRESH) {
                            if (((curY - startY)/RATIO < headerHeight)&& (curY - startY) > 0) {
                                state = PULL_To_REFRESH;
                                updateHeader();
                            }else if (curY - startY <= 0) {
                                state = DONE;
                                updateHeader();
                            }
                        }
                        if (state == PULL_To_REFRESH && canPullDown) {
                            // Example: with headerHeight 80 and RATIO 3, a drag of 240 px gives
                            // 80, which reaches the release threshold.
                            if ((curY - startY)/RATIO >= headerHeight) {
                                state = RELEASE_To_REFRESH;
                                flipPending = true;
                                updateHeader();
                            } else if (curY - startY <= 0) {
                                state = DONE;
                                updateHeader();
                            }
                        }
                        // This check runs after the PULL_To_REFRESH one, so a single move goes at
                        // most from DONE to PULL_To_REFRESH; crossing the threshold takes a later
                        // move.
                        if (state == DONE&&(curY - startY) > 0) {
                            state = PULL_To_REFRESH;
                            updateHeader();
                        }
                        if(canPullDown)
                        {
	                        if (state == PULL_To_REFRESH) {
	                            // Example: a drag of 150 px with headerHeight 80 gives padding -80
	                            // + 50 = -30.
	                            headerView.setPadding(0, -1 * headerHeight + (curY - startY)/RATIO, 0, 0);
	                        }
	
	                        if (state == RELEASE_To_REFRESH) {
	                            // Past the threshold the padding turns positive: a drag of 300 px
	                            // with headerHeight 80 gives 100 - 80 = 20.
	                            headerView.setPadding(0, (curY - startY)/RATIO - headerHeight, 0, 0);
	                        }
                        }
                    }
                }
                else if(curY<startY )//向上拉
                {
                	{
	                	// Mirror of the downward case for the footer, using startY - curY and
	                	// starting only when canPullUp is true.
	                	isPullingUp = true;
	                	if (!pullStarted && canPullUp){
							pullStarted = true;
							startY = curY;
	                	}
	                	if (state == REFRESHING || !pullStarted || state == LOADING){
	                    }else {	                    	
	                        if (state == RELEASE_To_REFRESH) {
	                            if (((startY - curY)/RATIO < footerHeight)&& (startY - curY) > 0) {
	                                state = PULL_To_REFRESH;
	                                updateFooter();
	                            }else if (startY - curY <= 0) {
	                                state = DONE;
	                                updateFooter();
	                            }
	                        }
	                        if (state == PULL_To_REFRESH && canPullUp) {
	                            // Example: footerHeight 60 needs an upward drag of at least 180
	                            // px.
	                            if ((startY - curY)/RATIO >= footerHeight) {
	                                state = RELEASE_To_REFRESH;
	                                flipPending = true;
	                                updateFooter();
	                            } else if (startY - curY <= 0) {
	                                state = DONE;
	                                updateFooter();
	                            }
	                        }
	                        if (state == DONE&&(startY - curY) > 0) {
	                            state = PULL_To_REFRESH;
	                            updateFooter();
	                        }
	                        if(canPullUp)
	                        {
		                        if (state == PULL_To_REFRESH) {
		                            footerView.setPadding(0, 0, 0, -1 * footerHeight + (startY - curY)/RATIO);
		                        }
		
		                        if (state == RELEASE_To_REFRESH) {
		                            footerView.setPadding(0, 0, 0, (startY - curY)/RATIO - footerHeight);
		                        }
	                        }
	                    }
                	}
                }
				break;
		}}
		// super always runs, so the grid also scrolls under the finger during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Applies the shared state to the footer views. REFRESHING sets zero padding, and DONE
	 * restores the negative padding and resets the arrow image. The footer plays rotateDown on
	 * entering release and rotateUp when flipping back, the reverse of the header.
	 */
	private void updateFooter() {
		switch (state) {
			case RELEASE_To_REFRESH:
				footerArrow.setVisibility(VISIBLE);
				footerProgress.setVisibility(GONE);
				footerTipText.setVisibility(VISIBLE);
				footerUpdatedText.setVisibility(VISIBLE);
				footerArrow.clearAnimation();
				footerArrow.startAnimation(rotateDown);
				footerTipText.setText("松开刷新");
				break;
			case PULL_To_REFRESH:
				footerProgress.setVisibility(GONE);
				footerTipText.setVisibility(VISIBLE);
				footerUpdatedText.setVisibility(VISIBLE);
				footerArrow.clearAnimation();
				footerArrow.setVisibility(VISIBLE);
				// flipPending is consumed here, so only the first PULL_To_REFRESH after leaving
				// the release zone animates the arrow back.
				if (flipPending) {
					flipPending = false;
					footerArrow.clearAnimation();
					footerArrow.startAnimation(rotateUp);
					footerTipText.setText("下拉刷新");
				} else {
					footerTipText.setText("下拉刷新");

				}
				break;
			case REFRESHING:
				footerView.setPadding(0, 0, 0, 0);
				footerProgress.setVisibility(VISIBLE);
				footerArrow.clearAnimation();
				footerArrow.setVisibility(GONE);
				footerTipText.setText("正在刷新...");
				footerUpdatedText.setVisibility(VISIBLE);
				break;
			case DONE:				
				footerView.setPadding(0, 0, 0, -1 * footerHeight);
				footerProgress.setVisibility(GONE);
				footerArrow.clearAnimation();
				footerArrow.setImageResource(R.drawable.arrow);
				footerTipText.setText("下拉刷新");
				footerUpdatedText.setVisibility(VISIBLE);
				break;
		}		
	}
	
	/**
	 * Header counterpart of updateFooter, using top padding, and it logs each state under the tag
	 * test.
	 */
	private void updateHeader() {
		switch (state) {
			case RELEASE_To_REFRESH:
				Log.e("test", "RELEASE_To_REFRESH");
				headerArrow.setVisibility(VISIBLE);
				headerProgress.setVisibility(GONE);
				headerTipText.setVisibility(VISIBLE);
				headerUpdatedText.setVisibility(VISIBLE);
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateUp);
				headerTipText.setText("松开刷新");
				break;
			case PULL_To_REFRESH:
				Log.e("test", "PULL_To_REFRESH");
				headerProgress.setVisibility(GONE);
				headerTipText.setVisibility(VISIBLE);
				headerUpdatedText.setVisibility(VISIBLE);
				headerArrow.clearAnimation();
				headerArrow.setVisibility(VISIBLE);
				if (flipPending) {
					flipPending = false;
					headerArrow.clearAnimation();
					headerArrow.startAnimation(rotateDown);
					headerTipText.setText("下拉刷新");
				} else {
					headerTipText.setText("下拉刷新");

				}
				break;
			case REFRESHING:
				Log.e("test", "REFRESHING");
				headerView.setPadding(0, 0, 0, 0);
				headerProgress.setVisibility(VISIBLE);
				headerArrow.clearAnimation();
				headerArrow.setVisibility(GONE);
				headerTipText.setText("正在刷新...");
				headerUpdatedText.setVisibility(VISIBLE);
				break;
			case DONE:				
				Log.e("test", "DONE");
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				headerProgress.setVisibility(GONE);
				headerArrow.clearAnimation();
				headerArrow.setImageResource(R.drawable.arrow);
				headerTipText.setText("下拉刷新");
				headerUpdatedText.setVisibility(VISIBLE);
				break;
		}		
	}

	/**
	 * Sets DONE from any state, so touch handling resumes. Both timestamp texts get the current
	 * time from Date.toLocaleString, and both views collapse.
	 */
	public void onRefreshComplete() {
		state = DONE;
		headerUpdatedText.setText("\ufffd?\ufffd\ufffd\u66f4\u65b0:" + new Date().toLocaleString());
		footerUpdatedText.setText("\ufffd?\ufffd\ufffd\u66f4\u65b0:" + new Date().toLocaleString());
		updateHeader();
		updateFooter();
	}

	/**
	 * With no listener nothing is called, and state stays REFRESHING until onRefreshComplete.
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	private void notifyLoadMore() {
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;
	}

	/**
	 * onRefresh follows a header release and onLoadMore a footer release; each should end with
	 * onRefreshComplete.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
		
		public void onLoadMore();
	}

	/**
	 * Measures a view that has no parent so its height is known. A missing LayoutParams is
	 * replaced by fill-parent width and wrap-content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width spec comes from a parent size of 0 with no padding.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive layout height such as 100 gives EXACTLY 100. wrap_content or match_parent are
		// negative constants, so they give UNSPECIFIED and the content decides the height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
