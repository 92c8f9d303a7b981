/*
 * Lays out two children, the menu at the left and the page layer over it, and moves the page layer
 * sideways to open or close the menu. setViews must run first: it adds the menu and then the
 * layer, so the page is drawn on top, and later showPage calls only swap the page inside that
 * layer. Open and close requests call finishMove with slide true, which posts a stepping task
 * unless busy is set. The settling call sets pageLeft and state. moveTo and onLayout share
 * pageLeft, so a relayout keeps the page where the last step left it.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.solmeria.base.BaseActivity;

/**
 * Side-menu shell: the menu lies underneath, and the current page lies on top of it in
 * menuHolder. Opening the menu slides the page right until its left edge reaches 83% of
 * menuWidth (MyMoveViewMoveToLeftTask); closing brings it back to 0 (MyMoveViewMoveToMainTask).
 * Both tasks step through MyMoveViewHandler every 10 ms and end with finishMove.
 */
public class MyMoveView extends ViewGroup {

	/** The page is over the menu. */
	private static final int STATE_MAIN = 0;
	/** The menu is open. */
	private static final int STATE_MENU = 1;

	/**
	 * Posts the open and close tasks; it is a MyMoveViewHandler bound to this view.
	 */
	Handler handler;
	/** Set while a slide is stepping. */
	boolean busy = false;
	/**
	 * Screen width in pixels, read once at construction. The open position is 83% of it, so 1080
	 * px gives (int) 896.4 = 896.
	 */
	int menuWidth;
	/**
	 * Reset to 0 whenever a move settles in either direction.
	 */
	int moveState = 0;
	/**
	 * Slide progress read by the tasks. It is cleared before the close task is posted and again on
	 * every settle.
	 */
	int moveOffset = 0;
	/** The slide to the menu ends when it is closer than this to its end. */
	int leftThreshold;
	/** The slide back grows by this on each step, and ends closer than this to 0. */
	int mainThreshold = 20;
	/**
	 * The page layer, created once in the constructor and reused by every showPage.
	 */
	PageHolder menuHolder;

	private View menuView;
	/**
	 * Changes only when a move settles, so it keeps its old value while a slide runs; toggle and
	 * showPage decide from it.
	 */
	private int state = STATE_MAIN;
	/**
	 * Left edge of the page layer, always clamped by moveTo to lie between 0 and the open
	 * position. onLayout reuses it.
	 */
	private int pageLeft = 0;

	/**
	 * Holds the page that lies over the menu; view is the layer that slides.
	 */
	public class PageHolder {
		View view;
		/**
		 * The screen number passed with the last showPage, returned by getCurrentPage.
		 */
		int currentScreen;

		PageHolder(View view) {
			this.view = view;
		}

		public View getView() {
			return view;
		}

		public void setCurrentScreen(int screen) {
			currentScreen = screen;
		}
	}

	public MyMoveView(Context context) {
		super(context);
		handler = new MyMoveViewHandler(this);
		menuWidth = context.getResources().getDisplayMetrics().widthPixels;
		// A fifth of the open position: 1080 px gives (int) (896.4 / 5) = 179.
		leftThreshold = (int) (menuWidth * 0.83F / 5);
		// A bare FrameLayout, so showPage can swap pages without re-adding the layer to this view.
		menuHolder = new PageHolder(new FrameLayout(context));
	}

	/**
	 * Puts the menu under the first page and shows that page.
	 */
	public void setViews(BaseActivity page, ProductMenu menu, int screen) {
		menuView = menu.getMenuView();
		// Added first, so it is drawn beneath the page layer added next.
		addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Uses the same 83% as the open position, so the menu fills exactly the strip that the
		// slid page uncovers.
		menu.setMenuWidth((int) (menuWidth * 0.83F));
		addView(menuHolder.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Shows the first page with no animation; the menu is still closed at this point, so no
		// slide starts.
		showPage(page, null, screen);
	}

	public PageHolder getContainer() {
		return menuHolder;
	}

	public int getCurrentPage() {
		return menuHolder.currentScreen;
	}

	/**
	 * Replaces the page on top with the given one (its view is built by its initView), starts the
	 * animation when there is one, and slides back to it if the menu is open.
	 */
	public void showPage(BaseActivity page, Animation animation, int screen) {
		FrameLayout pageLayer = (FrameLayout) menuHolder.view;
		// The layer holds one page at a time.
		pageLayer.removeAllViews();
		// A view may have only one parent, and addView throws if it still has one, so a page shown
		// somewhere before is detached first.
		if (page.view.getParent() != null) {
			((ViewGroup) page.view.getParent()).removeView(page.view);
		}
		pageLayer.addView(page.view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		if (animation != null) {
			page.view.startAnimation(animation);
		}
		menuHolder.setCurrentScreen(screen);
		// Choosing a page while the menu is open also starts the slide back to 0.
		if (state != STATE_MAIN) {
			finishMove(true, 0);
		}
	}

	public int getState() {
		return state;
	}

	public void setMenuOpen(boolean open) {
		// Both branches slide; the settling call comes from the posted task once it reaches its
		// end.
		if (open) {
			finishMove(true);
		} else {
			finishMove(true, 0);
		}
	}

	public void toggle() {
		// Opens when the page covers the menu and closes otherwise. During a slide, state still
		// shows where the slide began.
		setMenuOpen(state == STATE_MAIN);
	}

	/**
	 * Ends on the menu: slide there first, or, once the slide is done, settle there.
	 */
	void finishMove(boolean slide) {
		if (slide) {
			// A request made while a slide runs is dropped, not queued.
			if (!busy) {
				handler.post(new MyMoveViewMoveToLeftTask(this));
			}
			return;
		}
		// The settling step pins the page at the open position, even if the last step stopped
		// short of it.
		moveTo((int) (menuWidth * 0.83F));
		// Clears the slide progress so that the next slide starts from zero.
		moveOffset = 0;
		moveState = 0;
		state = STATE_MENU;
	}

	/**
	 * Ends on the page with its left edge at left: slide there first, or settle there.
	 */
	void finishMove(boolean slide, int left) {
		if (slide) {
			if (!busy) {
				// Reset before posting, so the close task counts from zero even after an open
				// slide.
				moveOffset = 0;
				handler.post(new MyMoveViewMoveToMainTask(this));
			}
			return;
		}
		// Settles at exactly left; callers here pass 0.
		moveTo(left);
		moveOffset = 0;
		moveState = 0;
		state = STATE_MAIN;
	}

	/**
	 * Lays the page out with its left edge at left, kept between 0 and the open place.
	 */
	void moveTo(int left) {
		// Example with menuWidth 1080: openLeft is 896, a step asking for 950 lands at 896, and
		// one asking for -12 lands at 0.
		int openLeft = (int) (menuWidth * 0.83F);
		if (left < 0) {
			left = 0;
		} else if (left > openLeft) {
			left = openLeft;
		}
		pageLeft = left;
		View page = menuHolder.view;
		// Lays the layer out directly instead of requesting a layout, so each 10 ms step shows
		// without a measure pass.
		page.layout(pageLeft, 0, pageLeft + page.getWidth(), page.getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// The menu takes the width ProductMenu.setMenuWidth gave it; the page takes the whole view.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only a positive fixed width counts. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall
			// back to the full width.
			int childWidth = child.getLayoutParams().width > 0 ? child.getLayoutParams().width : width;
			child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (menuView != null) {
			// The menu never moves from the left edge; only the page layer does.
			menuView.layout(0, 0, menuView.getMeasuredWidth(), height);
		}
		// Uses pageLeft, so a relayout during or after a slide keeps the page where moveTo last
		// put it.
		menuHolder.view.layout(pageLeft, 0, pageLeft + width, height);
	}
}
