/*
 * An EditText that draws a blue one-pixel line along its bottom edge after the normal text
 * drawing, using a stroke Paint set up once in the constructor.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	private Paint paint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
		
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The y of height minus one keeps the line inside the view's bounds.
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, paint);
	}
	
	
}
