/*
 * Draws a column of 27 index labels and turns the touch position into a label choice. onTouchEvent
 * maps the finger's y to a slot, stores it in selected and tells the listener. onDraw darkens the
 * background and colours that slot while a finger is down. Lifting or cancelling clears selected
 * back to -1 and redraws.
 */
package com.solmeria.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar: "热" for the hot cities, then A to Z, each in an equal slot. Touching or
 * dragging over a slot reports its letter once each time the finger enters it.
 */
public class MyLetterListView extends View {

	private OnLetterChangedListener letterChangedListener;
	private String[] letters = { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * -1 means no finger is on the bar; any other value is an index into letters.
	 */
	private int selected = -1;
	private Paint paint = new Paint();

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 sp text, so the size follows the user's font scale.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selected != -1) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		// Float division lets the slots fill the full height without rounding loss.
		float slotHeight = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			// The letter under the finger is drawn in another colour.
			paint.setColor(i == selected ? Color.parseColor("#FFE53935") : Color.parseColor("#FF555555"));
			// The baseline sits three quarters of the way down each slot. Example: a 540 px tall
			// bar gives 20 px slots and a baseline at 15 px for slot 0.
			canvas.drawText(letters[i], getWidth() / 2f, slotHeight * i + slotHeight * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y = 100 on a 540 px bar gives 100/540*27 = 5, the letter "E". A y below the bar
		// gives 27 or more, which the range check drops.
		int index = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (index != selected && index >= 0 && index < letters.length) {
					selected = index;
					if (letterChangedListener != null) {
						letterChangedListener.onLetterSelected(letters[index]);
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				selected = -1;
				invalidate();
				break;
		}
		// Always consumes the event, so the bar keeps receiving the rest of the gesture.
		return true;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener letterChangedListener) {
		this.letterChangedListener = letterChangedListener;
	}

	public interface OnLetterChangedListener {
		public void onLetterSelected(String s);
	}
}
