/*
 * TextView that draws a list of announcement items as a vertical column: the current item in
 * larger text at the centre, and the others one micro text size apart above and below. A
 * background thread steps currentIndex through the list and posts redrawTask through the handler
 * after each step. Detaching raises scrollGeneration so running loops stop; reattaching starts a
 * new loop from index 0 if scrolling had been started. The list starts with one placeholder item
 * and can be replaced with setItems.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {
	public int currentIndex = 0;
	private Paint textPaint;
	private Paint currentPaint;
	Resources resources = this.getResources();
	float textSize=resources.getDimension(R.dimen.micro_text_size);
	private final float itemSpacing = textSize;
	/**
	 * Untyped list whose elements are each cast to AnnouncementItem when drawn, so setItems must
	 * supply only those.
	 */
	private List items;

	private float centerX;
	private float centerY;
	private int viewHeight;

	Handler handler = new Handler();
	Runnable redrawTask = new RedrawRunnable(this);

	/**
	 * Volatile so loop threads see increments made on the main thread; each loop runs only while
	 * its captured value matches.
	 */
	private volatile int scrollGeneration = 0;
	private boolean scrollStarted = false;
	private boolean scrollPaused = false;

	public VerticalScrollTextView(Context context) {
		super(context);
		initPaints();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		setFocusable(true);
		if (items == null) {
			items = new ArrayList();
	    	AnnouncementItem blankItem = new AnnouncementItem(0, "暂时没有中奖公告");
	    	items.add(0, blankItem);			
		}
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		float size = getResources().getDimension(R.dimen.micro_text_size);
		textPaint.setTextSize(size);
		textPaint.setColor(Color.rgb(184, 151, 102));
		textPaint.setTypeface(Typeface.DEFAULT);
		currentPaint = new Paint();
		currentPaint.setAntiAlias(true);
		currentPaint.setColor(Color.rgb(184, 151, 102));
		float cSize = getResources().getDimension(R.dimen.small_text_size);
		currentPaint.setTextSize(cSize);
		currentPaint.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0x0EFEFFFF);

		Paint itemPaint = textPaint;
		Paint cItemPaint = currentPaint;

		itemPaint.setTextAlign(Paint.Align.CENTER);
		// 画当前项
		if(currentIndex==-1){
			return;
		}
		cItemPaint.setTextAlign(Paint.Align.CENTER);
		// currentIndex must be inside the list, since get outside it fails; selectItem and direct
		// writes to the public field are the only ways it changes.
		canvas.drawText(((AnnouncementItem) items.get(currentIndex)).getText(), centerX,
				centerY, cItemPaint);
		float drawHeight; // 当前绘制的Y轴坐标

		// 画当前项以上的项
		drawHeight = centerY;
		// Example: centerY 50 and spacing 12 put earlier items at 38, 26, 14 and 2, stopping once
		// a position falls below 0.
		for (int index = currentIndex - 1; index >= 0; index--) {
			drawHeight -= itemSpacing;
			if (drawHeight < 0)
				break;
			canvas.drawText(((AnnouncementItem) items.get(index)).getText(), centerX, drawHeight,
					itemPaint);
		}

		// 画当前项以下的项
		drawHeight = centerY;
		// Later items move down by the same spacing and stop once past the view height.
		for (int index = currentIndex + 1; index < items.size(); index++) {
			drawHeight += itemSpacing;
			if (drawHeight > viewHeight)
				break;
			canvas.drawText(((AnnouncementItem) items.get(index)).getText(), centerX,
					drawHeight, itemPaint);
		}
		return;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached here for onDraw, which measures nothing itself.
		centerX = (float) (w * 0.5);
		viewHeight = h;
		centerY = (float) (h * 0.5);
	}

	/**
	 * Returns the index as the loop's step; -1 leaves the current index alone and returns -1,
	 * which ends the loop. Any other value is stored as is.
	 */
	public long selectItem(int index) {
		// 如果没有可选项
		if (index == -1) {
			return -1L;
		}

		// 更改当前索引
		currentIndex = index;

		return index;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void startScrolling() {
		// Each call starts a new thread, and its loop ends when selectItem returns -1 or the view
		// is detached.
		scrollStarted = true;
		new Thread(new ScrollLoop()).start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollPaused) {
			scrollPaused = false;
			startScrolling();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Each running loop ends at its next check, after its current sleep.
		scrollGeneration++;
		if (scrollStarted) {
			scrollPaused = true;
		}
	}

	class ScrollLoop implements Runnable {
		/**
		 * Each selected index is added to the delay: from 1000 ms, indexes 0, 1 and 2 give sleeps
		 * of 1000, 1001 and 1003 ms, and the sum keeps rising after each wrap.
		 */
		long delay = 1000;

		int index = 0;

		/**
		 * Captured when the loop object is built, so a detach after that ends this loop.
		 */
		final int generation = scrollGeneration;

		@Override
		public void run() {
			while (generation == scrollGeneration) {
				// 每次的等待时间累加上所选项的下标
				long step = selectItem(index);
				delay += step;
				// The post comes before the -1 check, so a redraw is queued even on the final
				// pass.
				handler.post(redrawTask);
				if (step == -1) {
					break;
				}
				try {
					Thread.sleep(delay);
					index++;
					// Wraps to 0 after the last item; the size is read on each pass, so a list
					// replaced by setItems is used from the next step.
					if (index == getItems().size()) {
						index = 0;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
