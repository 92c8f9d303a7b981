/*
 * Keeps the bitmap in a clamped BitmapShader. Whenever the bounds or scale type change,
 * updateShaderMatrix rebuilds the shader matrix and two rectangles: imageRect, the oval filled
 * with the shaded bitmap, and borderRect, the centreline of the border stroke. draw only paints
 * those two ovals. fromDrawable turns any drawable into a bitmap first. Alpha applies to both
 * paints, while a colour filter applies only to the image.
 */
package com.solmeria.customerControl;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap clipped to the oval that fits its bounds, placed by the scale type, with an
 * optional border ring. borderInset keeps the whole drawing that far inside the bounds.
 */
public class RoundedDrawable extends Drawable {

	private final Bitmap bitmap;
	private final Paint bitmapPaint;
	private final Paint borderPaint;
	private final Matrix shaderMatrix = new Matrix();
	/**
	 * bitmapRect holds the bitmap's own size and is fixed after construction. The other rectangles
	 * and the matrix are reused on each update.
	 */
	private final RectF bitmapRect = new RectF();
	private final RectF imageRect = new RectF();
	private final RectF borderRect = new RectF();
	private final int borderWidth;
	private final int borderInset;
	private ScaleType scaleType = ScaleType.FIT_CENTER;

	public RoundedDrawable(Bitmap bitmap, int borderWidth, int borderInset, int borderColor) {
		this.bitmap = bitmap;
		this.borderWidth = borderWidth;
		this.borderInset = borderInset;
		bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		// CLAMP would extend edge pixels past the bitmap, but draw only fills imageRect, which
		// lies inside the mapped bitmap.
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		// A stroke is centred on its path, which is why borderRect is inset by half the width.
		borderPaint.setStrokeWidth(borderWidth);
	}

	/**
	 * Wraps any drawable by drawing it into a bitmap. null and a RoundedDrawable come back
	 * unchanged.
	 */
	public static Drawable fromDrawable(Drawable drawable, int borderWidth, int borderInset, int borderColor) {
		// A RoundedDrawable comes back as is, keeping its own border settings instead of the ones
		// given here.
		if (drawable == null || drawable instanceof RoundedDrawable) {
			return drawable;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// A drawable with no size of its own, such as a colour, is drawn at 1 x 1 and stretched.
			int width = Math.max(drawable.getIntrinsicWidth(), 1);
			int height = Math.max(drawable.getIntrinsicHeight(), 1);
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// This changes the given drawable's bounds as a side effect.
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		return new RoundedDrawable(bitmap, borderWidth, borderInset, borderColor);
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(ScaleType scaleType) {
		// RoundedImageView hands in null while its own constructor has not yet set its field.
		if (scaleType == null) {
			scaleType = ScaleType.FIT_CENTER;
		}
		// Setting the same type does nothing. A different type remaps at once using the current
		// bounds.
		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;
			updateShaderMatrix(getBounds());
			invalidateSelf();
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShaderMatrix(bounds);
	}

	/**
	 * Maps the bitmap into the area inside the inset and the border, as the scale type says, and
	 * keeps the part of that area the bitmap covers as the oval to fill.
	 */
	private void updateShaderMatrix(Rect bounds) {
		// Example: 100 x 100 bounds with inset 4 and border 6. content becomes 4 to 96, borderRect
		// 7 to 93, and content then 10 to 90, an 80 px square for the image.
		RectF content = new RectF(bounds);
		content.inset(borderInset, borderInset);
		borderRect.set(content);
		borderRect.inset(borderWidth / 2f, borderWidth / 2f);
		content.inset(borderWidth, borderWidth);

		float bw = bitmapRect.width();
		float bh = bitmapRect.height();
		float scale;
		shaderMatrix.reset();
		switch (scaleType) {
			// The bitmap keeps its own size, centred and rounded to whole pixels by adding 0.5 and
			// truncating. Any part outside content is cut by the intersect below.
			case CENTER:
				shaderMatrix.setTranslate((int) (content.left + (content.width() - bw) * 0.5f + 0.5f),
						(int) (content.top + (content.height() - bh) * 0.5f + 0.5f));
				break;
			case CENTER_CROP:
				// The larger ratio makes the bitmap cover content. For example, 200 x 100 into 80
				// x 80 scales by 0.8 to 160 x 80, centred by half of the 80 px overflow.
				scale = Math.max(content.width() / bw, content.height() / bh);
				shaderMatrix.setScale(scale, scale);
				shaderMatrix.postTranslate((int) (content.left + (content.width() - bw * scale) * 0.5f + 0.5f),
						(int) (content.top + (content.height() - bh * scale) * 0.5f + 0.5f));
				break;
			case CENTER_INSIDE:
				// The 1.0 cap means this only ever shrinks, so a small bitmap stays at its own
				// size.
				scale = Math.min(1.0f, Math.min(content.width() / bw, content.height() / bh));
				shaderMatrix.setScale(scale, scale);
				shaderMatrix.postTranslate((int) (content.left + (content.width() - bw * scale) * 0.5f + 0.5f),
						(int) (content.top + (content.height() - bh * scale) * 0.5f + 0.5f));
				break;
			case FIT_START:
				shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.START);
				break;
			case FIT_END:
				shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.END);
				break;
			case FIT_XY:
				shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.FILL);
				break;
			default:
				// FIT_CENTER and every other type, such as MATRIX, scale to fit and centre.
				shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.CENTER);
				break;
		}
		// The oval takes this rectangle's shape. For example, a 200 x 100 bitmap fitted into 80 x
		// 80 covers 80 x 40, so the oval is 80 x 40 rather than a circle.
		shaderMatrix.mapRect(imageRect, bitmapRect);
		// When the mapped bitmap and content do not overlap, the rectangle is emptied so draw
		// fills nothing.
		if (!imageRect.intersect(content)) {
			imageRect.setEmpty();
		}
		bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawOval(imageRect, bitmapPaint);
		// A zero width draws no ring.
		if (borderWidth > 0) {
			canvas.drawOval(borderRect, borderPaint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		borderPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Always reported translucent, because the area outside the oval is left undrawn.
		return PixelFormat.TRANSLUCENT;
	}
}
