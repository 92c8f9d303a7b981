/*
 * ImageView that wraps every non-null image in a RoundedDrawable built from the border width,
 * inset and color read from XML. The background is wrapped the same way when roundBackground is
 * set. The chosen scale type is kept in this class and passed to the RoundedDrawable, while the
 * ImageView itself gets FIT_XY for the fitting types. Setting an image applies the stored scale
 * type again so the two stay in step.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvarex.R;

/**
 * 支持圆角的ImageView控件. 
 */
public class RoundedImageView extends ImageView {
	private Drawable imageDrawable;
	// 背景
	private Drawable backgroundDrawable;
	// ImageView范围
	private ScaleType scaleType;
	// 边框宽度
	private int borderWidth = 0;
	private int borderInset = 0;
	// 边框颜色
	private int borderColor = 0xff000000;
	// 背景是否使用圆角
	private boolean roundBackground;

	public RoundedImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
	
	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RoundedImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
		// A scale type set through the override below while the superclass constructor ran is
		// kept; otherwise FIT_CENTER is the default.
		if (scaleType == null) {
			setScaleType(ScaleType.FIT_CENTER);
		}
		// Attributes are read by index 0 to 3 of this styleable, so its order must be border
		// width, border inset, border color, round background.
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);

		// -1 marks an absent dimension; negatives, from this default or from XML, are clamped to 0
		// below.
		borderWidth = a.getDimensionPixelSize(0, -1);
		borderInset = a.getDimensionPixelSize(1, -1);
		
		if (borderWidth < 0) {
			borderWidth = 0;
		}
		
		if (borderInset < 0) {
			borderInset = 0;
		}
		
		borderColor = a.getColor(2, 0xFF000000);
		roundBackground = a.getBoolean(3, false);
		
		a.recycle();
	}
	
	/**
	 * Stores the type that getScaleType returns; null throws. With a RoundedDrawable image, the
	 * seven fitting types hand FIT_XY to ImageView and MATRIX passes through. The drawable gets
	 * the real type, and only when its type changes is drawing cache disabled and a layout and
	 * redraw requested. With no wrapped image, ImageView's own type is left untouched.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType == null) {
			throw new NullPointerException();
		}

		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;
		}
		
		if (imageDrawable instanceof RoundedDrawable) {
			switch (scaleType) {
				case CENTER:
				case CENTER_CROP:
				case CENTER_INSIDE:
				case FIT_CENTER:
				case FIT_END:
				case FIT_START:
				case FIT_XY:
					super.setScaleType(ScaleType.FIT_XY);
					break;
				default:
					super.setScaleType(scaleType);
					break;
			}
			if (((RoundedDrawable) imageDrawable).getScaleType() != scaleType) {
				((RoundedDrawable) imageDrawable).setScaleType(scaleType);
				setWillNotCacheDrawing(true);
				requestLayout();
				invalidate();
			}
		}
	}
	
	@Override
	public ScaleType getScaleType() {
		return scaleType;
	}

	/**
	 * The result of fromDrawable is cast, so it must be a RoundedDrawable for any non-null input.
	 * Border values are captured at this moment. Null clears the image.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable != null) {
			imageDrawable = RoundedDrawable.fromDrawable(drawable, borderWidth, borderInset, borderColor);
			((RoundedDrawable) imageDrawable).setScaleType(scaleType);
			if (scaleType != null) {
				setScaleType(scaleType);
			}
		} else {
			imageDrawable = null;
		}
		
		super.setImageDrawable(imageDrawable);
	}
	
	/**
	 * Same as setImageDrawable but builds the RoundedDrawable straight from the bitmap, and hands
	 * it on through super.setImageDrawable.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm != null) {
			 imageDrawable = new RoundedDrawable(bm, borderWidth, borderInset, borderColor);
			 ((RoundedDrawable) imageDrawable).setScaleType(scaleType);
			 if (scaleType != null) {
				 setScaleType(scaleType);
			 }
		} else {
			imageDrawable = null;
		}
		
		super.setImageDrawable(imageDrawable);
	}
	
	/**
	 * Goes through setBackgroundDrawable so both entry points get the same rounding.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void setBackground(Drawable background) {
		setBackgroundDrawable(background);
	}

	/**
	 * A background applied while the superclass constructor runs sees roundBackground still false,
	 * because that flag is read only after super returns. With it set, the scale type is applied
	 * only if fromDrawable gives a RoundedDrawable.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (roundBackground) {
			this.backgroundDrawable = RoundedDrawable.fromDrawable(background, borderWidth, borderInset, borderColor);
			if (backgroundDrawable instanceof RoundedDrawable) {
				((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
			}
		} else {
			this.backgroundDrawable = background;
		}
		
		super.setBackgroundDrawable(backgroundDrawable);
	}
}
