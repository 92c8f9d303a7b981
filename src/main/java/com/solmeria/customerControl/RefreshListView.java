/*
 * Tracks a pull through four states. onTouchEvent moves between them from the finger's Y distance,
 * and reads the parent's firstVisibleItem to know whether the list is at its top. Each change
 * calls updateHeader, which sets the arrow, progress, text and top padding for the new state. The
 * only way out of REFRESHING is onRefreshComplete, which also ends any load-more in the parent
 * before closing the header.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.Date;

/**
 * RefreshListViewnohead with a hidden header above the first row. Pulling down while the first
 * row shows drags the header in; releasing it past its height calls the refresh listener, and the
 * header stays open until onRefreshComplete. Nothing is pulled while no refresh listener is set.
 */
public class RefreshListView extends RefreshListViewnohead {

	/**
	 * While dragging, state moves DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and back. Lifting from
	 * RELEASE_To_REFRESH moves it to REFRESHING.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private View headerView;
	private TextView headerTipText;
	private TextView headerUpdatedText;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	/**
	 * Measured once in init. It is used both to hide the header and as the pulled distance that
	 * arms a refresh.
	 */
	private int headerHeight;

	private OnRefreshListener refreshListener;
	private int state = DONE;
	private int startY;
	/**
	 * pullStarted marks that startY was taken with the first row showing. flipPending marks that
	 * the arrow was turned, so a later PULL_To_REFRESH turns it back. Both are cleared on lift or
	 * cancel.
	 */
	private boolean pullStarted, flipPending;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		headerView = LayoutInflater.from(context).inflate(R.layout.head3, null);
		headerArrow = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		headerTipText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headerUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with unspecified specs before it is attached, because its height is needed now
		// to hide it.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// A negative top padding equal to the height hides the header; dragging moves it toward
		// zero.
		headerView.setPadding(0, -headerHeight, 0, 0);
		// Added as not selectable, so the header takes no item clicks.
		addHeaderView(headerView, null, false);

		// rotateUp turns the arrow half a turn about its centre and rotateDown turns it back.
		// fillAfter keeps the final angle after each animation ends.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (firstVisibleItem == 0 && !pullStarted) {
						pullStarted = true;
						startY = (int) event.getY();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A short pull falls back to DONE; a pull past the header's height refreshes.
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeader();
					} else if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeader();
						refreshListener.onRefresh();
					}
					pullStarted = false;
					flipPending = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int curY = (int) event.getY();
					// A drag that began further down the list starts the pull at the first move
					// seen with the first row at the top. The distance then counts from that
					// point.
					if (!pullStarted && firstVisibleItem == 0) {
						pullStarted = true;
						startY = curY;
					}
					// While REFRESHING, moves change nothing, so the header stays fully open.
					if (pullStarted && state != REFRESHING) {
						// Travel is divided by RATIO, so a 60 px header needs a 180 px pull.
						int pulled = (curY - startY) / RATIO;
						if (state == RELEASE_To_REFRESH) {
							// Pulling back under the header's height disarms the refresh. Pulling
							// back to or above the start point closes the header.
							if (pulled < headerHeight && pulled > 0) {
								state = PULL_To_REFRESH;
								updateHeader();
							} else if (pulled <= 0) {
								state = DONE;
								updateHeader();
							}
						} else if (state == PULL_To_REFRESH) {
							if (pulled >= headerHeight) {
								state = RELEASE_To_REFRESH;
								flipPending = true;
								updateHeader();
							} else if (pulled <= 0) {
								state = DONE;
								updateHeader();
							}
						} else if (state == DONE && pulled > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
						}
						// Padding is pulled minus headerHeight. For example, a 90 px drag gives
						// pulled 30, so a 60 px header gets padding -30 and shows half. At pulled
						// 60 the padding reaches 0.
						if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
							headerView.setPadding(0, pulled - headerHeight, 0, 0);
						}
					}
					break;
			}
		}
		// The event still reaches the ListView, so the list keeps its own scrolling and click
		// handling during a pull.
		return super.onTouchEvent(event);
	}

	private void updateHeader() {
		switch (state) {
			case RELEASE_To_REFRESH:
				headerArrow.setVisibility(View.VISIBLE);
				headerProgress.setVisibility(View.GONE);
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateUp);
				headerTipText.setText("松开刷新");
				break;
			case PULL_To_REFRESH:
				headerProgress.setVisibility(View.GONE);
				headerArrow.setVisibility(View.VISIBLE);
				headerArrow.clearAnimation();
				// Coming back from RELEASE_To_REFRESH the arrow turns down again.
				if (flipPending) {
					flipPending = false;
					headerArrow.startAnimation(rotateDown);
				}
				headerTipText.setText("下拉刷新");
				break;
			case REFRESHING:
				// Padding 0 shows the whole header while the refresh runs, whatever distance was
				// pulled.
				headerView.setPadding(0, 0, 0, 0);
				headerProgress.setVisibility(View.VISIBLE);
				headerArrow.clearAnimation();
				headerArrow.setVisibility(View.GONE);
				headerTipText.setText("正在刷新...");
				break;
			case DONE:
				headerView.setPadding(0, -headerHeight, 0, 0);
				headerProgress.setVisibility(View.GONE);
				headerArrow.clearAnimation();
				// Resets the arrow image, and the negative padding folds the header away again.
				headerArrow.setImageResource(R.drawable.arrow);
				headerTipText.setText("下拉刷新");
				break;
		}
	}

	/**
	 * Closes the header; until this is called the state stays REFRESHING and pulls are ignored.
	 */
	@Override
	public void onRefreshComplete() {
		// The parent call also ends any running load-more and refreshes the footer text.
		super.onRefreshComplete();
		state = DONE;
		headerUpdatedText.setText("最近更新:" + new Date().toLocaleString());
		updateHeader();
	}

	/**
	 * With null, onTouchEvent tracks no pulls at all.
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * An OnLoadMoreListener2 is an OnRefreshListener, so this only stores it as the refresh
	 * listener. The load-more listener is left untouched.
	 */
	public void setOnLoadMoreListener2(OnLoadMoreListener2 refreshListener) {
		setOnRefreshListener(refreshListener);
	}
}
