/*
 * Turns vertical drags at either end of a content view into refresh requests by moving one margin.
 * onInterceptTouchEvent takes over a gesture once canPull decides the content sits at the right
 * end, and canPull records the direction in pullState. onTouchEvent then feeds each move through
 * pullHeader or pullFooter. These shift the header's top margin at three tenths of the finger's
 * travel and flip the tip text and arrow at the threshold. On release the margin either snaps
 * back, or pins the header or footer open and calls the listener. headerState and footerState
 * carry the idle, armed and refreshing phases between these steps.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.Date;

/**
 * Vertical container around one list, grid or scroll view. A hidden header (head3) sits above it
 * and a hidden footer (footer) below it; both hang on the header's top margin. Pulling down at the
 * top or up at the bottom drags them into view, and releasing past their height calls the
 * listener. The state stays REFRESHING, and new pulls are ignored, until the matching complete
 * method is called.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Phases shared by headerState and footerState.
	 */
	private final static int PULL_TO_REFRESH = 2;
	private final static int RELEASE_TO_REFRESH = 3;
	private final static int REFRESHING = 4;

	/**
	 * Direction of the current gesture: set by canPull and reset to NO_PULL on each ACTION_DOWN.
	 */
	private final static int NO_PULL = -1;
	private final static int PULL_UP_STATE = 0;
	private final static int PULL_DOWN_STATE = 1;

	// 实际的margin的距离与手指移动距离的比例
	private final static float RATIO = 0.3f;

	private View headerView;
	private View footerView;
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	/**
	 * Measured once when each view is inflated; every threshold compares the header margin against
	 * these.
	 */
	private int headerHeight, footerHeight;

	private ImageView headerArrow, footerArrow;
	private TextView headerTipText, footerTipText;
	private TextView headerUpdatedText;
	private ProgressBar headerProgress, footerProgress;
	/**
	 * rotateUp turns the arrow half a turn to signal release, and rotateDown turns it back;
	 * fillAfter keeps the end angle after each animation.
	 */
	private RotateAnimation rotateUp, rotateDown;

	private int headerState = PULL_TO_REFRESH;
	private int footerState = PULL_TO_REFRESH;
	private int pullState = NO_PULL;
	/**
	 * Screen coordinates from getRawX and getRawY of the last handled event; each move is measured
	 * from here.
	 */
	private int lastY, lastX;
	/**
	 * Smallest travel the platform counts as a drag; shorter moves stay with the child.
	 */
	private int touchSlop;

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(250);
		rotateDown.setFillAfter(true);

		headerView = LayoutInflater.from(context).inflate(R.layout.head3, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		headerTipText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headerUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		// Measuring before layout gives the height needed for the hidden margin below.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// A negative top margin equal to the header's height hides it above the content.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	/**
	 * The footer goes after the children from the layout; the first list, grid or scroll view among
	 * them is the one whose edges allow a pull.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer, this, false);
		footerArrow = (ImageView) footerView.findViewById(R.id.footer_arrowImageView);
		footerTipText = (TextView) footerView.findViewById(R.id.footer_tipsTextView);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progressBar);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		// Added last, so it lies below the content; it only shows when the header's margin drops
		// below minus the header's own height.
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?> && adapterView == null && scrollView == null) {
				adapterView = (AdapterView<?>) child;
			} else if (child instanceof ScrollView && adapterView == null && scrollView == null) {
				scrollView = (ScrollView) child;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		int x = (int) e.getRawX();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				// Each new gesture starts with no direction, and canPull sets one.
				pullState = NO_PULL;
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaY = y - lastY;
				// Mostly horizontal drags stay with the child, so swipes on rows still work.
				if (Math.abs(deltaY) > touchSlop && Math.abs(deltaY) > Math.abs(x - lastX)
						&& canPull(deltaY)) {
					// lastY moves here so onTouchEvent's first delta starts at the intercept point
					// rather than at ACTION_DOWN, which avoids a jump of the touch slop.
					lastY = y;
					// Returning true takes the rest of the gesture from the child, which receives
					// ACTION_CANCEL.
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int deltaY = y - lastY;
				// With NO_PULL, for example a gesture that started on this view itself, moves only
				// update lastY.
				if (pullState == PULL_DOWN_STATE) {
					pullHeader(deltaY);
				} else if (pullState == PULL_UP_STATE) {
					pullFooter(deltaY);
				}
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int topMargin = getHeaderTopMargin();
				if (pullState == PULL_DOWN_STATE) {
					// Released with the whole header shown: refresh; otherwise hide it again.
					if (topMargin >= 0) {
						headerRefreshing();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				} else if (pullState == PULL_UP_STATE) {
					// Example: with a 60 px header and a 50 px footer, the footer is fully out at
					// margin -110, so a release at -120 loads and a release at -100 snaps back.
					if (Math.abs(topMargin) >= headerHeight + footerHeight) {
						footerRefreshing();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				}
				break;
		}
		// Consumes everything, so the gesture keeps arriving here after interception.
		return true;
	}

	/**
	 * A pull down needs the content at its top and a pull up needs it at its bottom. Nothing pulls
	 * while either end is refreshing, or when there is no content view.
	 */
	private boolean canPull(int deltaY) {
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		if (adapterView != null) {
			if (deltaY > 0) {
				// An adapter view with no children counts as being at its top, so an empty list
				// can still be pulled down.
				View child = adapterView.getChildAt(0);
				if (child == null) {
					pullState = PULL_DOWN_STATE;
					return true;
				}
				// The top counts as reached when the first item is showing and is not scrolled
				// under the top padding.
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() >= adapterView.getPaddingTop()) {
					pullState = PULL_DOWN_STATE;
					return true;
				}
			} else if (deltaY < 0) {
				View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
				// An adapter view with no children never allows a pull up.
				if (lastChild == null) {
					return false;
				}
				// The bottom counts as reached when the last item is showing and its bottom edge
				// is within the view.
				if (lastChild.getBottom() <= adapterView.getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		// onFinishInflate sets at most one of adapterView and scrollView, so this branch only runs
		// for scroll-view content.
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullState = PULL_DOWN_STATE;
				return true;
			} else if (deltaY < 0 && child != null
					&& child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
				pullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void pullHeader(int deltaY) {
		int newTopMargin = changeHeaderTopMargin(deltaY);
		// The tip and arrow turn once the whole header is out, and turn back when it goes in again.
		if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
			headerTipText.setText("松开刷新");
			headerArrow.clearAnimation();
			headerArrow.startAnimation(rotateUp);
			headerState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -headerHeight
				&& headerState == RELEASE_TO_REFRESH) {
			headerTipText.setText("下拉刷新");
			headerArrow.clearAnimation();
			headerArrow.startAnimation(rotateDown);
			headerState = PULL_TO_REFRESH;
		}
	}

	private void pullFooter(int deltaY) {
		int newTopMargin = changeHeaderTopMargin(deltaY);
		// Armed once the margin has moved a further footerHeight past the header's hidden place,
		// which is when the footer is fully out.
		if (Math.abs(newTopMargin) >= headerHeight + footerHeight
				&& footerState != RELEASE_TO_REFRESH) {
			footerTipText.setText("松开加载");
			footerArrow.clearAnimation();
			footerArrow.startAnimation(rotateUp);
			footerState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < headerHeight + footerHeight
				&& footerState == RELEASE_TO_REFRESH) {
			footerTipText.setText("上拉加载更多");
			footerArrow.clearAnimation();
			footerArrow.startAnimation(rotateDown);
			footerState = PULL_TO_REFRESH;
		}
	}

	/**
	 * Moves the header's top margin by a share of the finger's travel. A pull up never drags the
	 * header below its hidden place, and a pull down never lifts it above.
	 */
	private int changeHeaderTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Example: a margin of -60 and a 7 px move down give -57.9, stored as -57 because the int
		// cast truncates toward zero.
		float newTopMargin = params.topMargin + deltaY * RATIO;
		if (deltaY > 0 && pullState == PULL_UP_STATE && newTopMargin > -headerHeight) {
			newTopMargin = -headerHeight;
		}
		if (deltaY < 0 && pullState == PULL_DOWN_STATE && newTopMargin < -headerHeight) {
			newTopMargin = -headerHeight;
		}
		params.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(params);
		invalidate();
		// Returns the stored int, which callers compare against the thresholds.
		return params.topMargin;
	}

	private void headerRefreshing() {
		// Set first, so canPull refuses new gestures even while the listener runs.
		headerState = REFRESHING;
		// A margin of 0 pins the whole header in view during the refresh.
		setHeaderTopMargin(0);
		headerArrow.clearAnimation();
		headerArrow.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		headerTipText.setText("正在刷新...");
		notifyHeaderRefresh();
	}

	private void footerRefreshing() {
		footerState = REFRESHING;
		// This margin pins the footer fully in view, with the content pushed up by the same
		// amount.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerArrow.clearAnimation();
		footerArrow.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerTipText.setText("正在加载...");
		notifyFooterRefresh();
	}

	/**
	 * Without a listener, the refreshing state stays until the matching complete method is called.
	 */
	protected void notifyHeaderRefresh() {
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	protected void notifyFooterRefresh() {
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	/**
	 * Hides the header and lets the next pull start.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.arrow);
		headerProgress.setVisibility(View.GONE);
		headerTipText.setText("下拉刷新");
		// toLocaleString formats the current time in the device's locale.
		headerUpdatedText.setText("最近更新:" + new Date().toLocaleString());
		// Reset last, which lets canPull accept new pulls again.
		headerState = PULL_TO_REFRESH;
	}

	/**
	 * Hides the footer (the header goes back to its hidden place) and lets the next pull start.
	 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.arrow);
		footerProgress.setVisibility(View.GONE);
		footerTipText.setText("上拉加载更多");
		footerState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		this.headerRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		this.footerRefreshListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Measures a view that has no parent yet, so its height is known before layout.
	 */
	private void measureView(View child) {
		// Null params are treated as full width and wrap content.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With no parent size, an exact pixel width stays exact, while MATCH_PARENT and
		// WRAP_CONTENT are measured unbounded.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		// A fixed height is measured exactly; otherwise the view takes the height its content asks
		// for.
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
