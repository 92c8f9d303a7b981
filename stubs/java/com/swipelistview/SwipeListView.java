/*
 * Stand-in for the SwipeListView library's list (com.swipelistview.SwipeListView): a ListView
 * whose rows follow a horizontal swipe. Released past a quarter of the row's width a row stays
 * open, showing what is behind it, at most half its width across; it dismisses no row itself. A
 * tap on a row is reported as a front (closed row) or back (open row) click. Everything goes to
 * the BaseSwipeListViewListener.
 */
package com.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeListView extends ListView {
	/** The swipe action onStartOpen reports: the row reveals what is behind it. */
	static final int SWIPE_ACTION_REVEAL = 0;

	private BaseSwipeListViewListener listener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;
	private int openPosition = INVALID_POSITION;
	private float openOffset;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attributes go only to ListView; the library also reads its swipe settings, such as
		// offsets and swipe mode, from them.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	/** closeOpenedItems: slides every row back and reports the open one closed. */
	public void c() {
		int position = openPosition;
		boolean fromRight = openOffset < 0;
		openPosition = INVALID_POSITION;
		openOffset = 0;
		for (int index = 0; index < getChildCount(); index++) {
			// Rows jump back at once; the library animates them closed.
			getChildAt(index).setTranslationX(0);
		}
		if (position != INVALID_POSITION && listener != null) {
			listener.c(position, fromRight);
			listener.b(position, fromRight);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			swiping = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(event)) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN was recorded by onInterceptTouchEvent, which a list sees first.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (swiping || startsSwipe(event)) {
				float x = (downPosition == openPosition ? openOffset : 0) + event.getX() - downX;
				View row = rowAt(downPosition);
				if (row != null) {
					row.setTranslationX(x);
				}
				if (listener != null) {
					listener.onMove(downPosition, x);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				swiping = false;
				endSwipe((downPosition == openPosition ? openOffset : 0) + event.getX() - downX);
				return true;
			}
			if (downPosition != INVALID_POSITION && listener != null
					&& downPosition == pointToPosition((int) event.getX(), (int) event.getY())) {
				if (downPosition == openPosition) {
					listener.b(downPosition);
				} else {
					listener.a(downPosition);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				endSwipe(downPosition == openPosition ? openOffset : 0);
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/** True once the finger has moved sideways past the touch slop on a row; reports the start. */
	private boolean startsSwipe(MotionEvent event) {
		float dx = event.getX() - downX;
		if (swiping || downPosition == INVALID_POSITION || Math.abs(dx) <= touchSlop
				|| Math.abs(dx) <= Math.abs(event.getY() - downY)) {
			return swiping;
		}
		swiping = true;
		if (openPosition != INVALID_POSITION && openPosition != downPosition) {
			c();
		}
		if (listener != null) {
			if (downPosition == openPosition) {
				listener.c(downPosition, openOffset < 0);
			} else {
				listener.onStartOpen(downPosition, SWIPE_ACTION_REVEAL, dx > 0);
			}
		}
		// The list stops scrolling and pressing rows while a row is swiped.
		MotionEvent cancel = MotionEvent.obtain(event);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		return true;
	}

	/** Opens or closes the swiped row by how far it went. */
	private void endSwipe(float x) {
		int position = downPosition;
		View row = rowAt(position);
		int width = row == null || row.getWidth() == 0 ? getWidth() : row.getWidth();
		// Fixed thresholds take the place of the library's configured offsets: on a 400 px row, a
		// release at 120 opens at 120, one at 300 opens clamped to 200, and one at 90 closes,
		// since width / 4 is 100.
		if (Math.abs(x) > width / 4) {
			x = Math.max(-width / 2, Math.min(width / 2, x));
			if (row != null) {
				row.setTranslationX(x);
			}
			openPosition = position;
			openOffset = x;
			if (listener != null) {
				listener.a(position, x > 0);
			}
		} else {
			if (row != null) {
				row.setTranslationX(0);
			}
			if (position == openPosition) {
				openPosition = INVALID_POSITION;
				openOffset = 0;
			}
			if (listener != null) {
				listener.b(position, x < 0);
			}
		}
	}

	private View rowAt(int position) {
		return getChildAt(position - getFirstVisiblePosition());
	}
}
