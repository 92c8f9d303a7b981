/*
 * Each draw works out the frame from the view size, paints the mask and the outline, then takes
 * and empties the point list filled from the decode thread, so every point shows for one draw
 * only. Points are scaled using the preview size in CameraManager; before the camera is first
 * opened they are dropped.
 */
package com.Zxing.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.Zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Laid over the camera preview: darkens all but a square frame in the middle, outlines the frame
 * and marks the points the decoder found since the last draw.
 */
public final class ViewfinderView1 extends View {
	private static final int MASK_COLOR = Color.argb(0x60, 0, 0, 0);
	private static final int FRAME_COLOR = Color.rgb(0x4c, 0xaf, 0x50);
	private static final int POINT_COLOR = Color.rgb(0xff, 0xbd, 0x21);

	private final Paint paint;
	private final List possibleResultPoints = new ArrayList();

	public ViewfinderView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The frame is a square of three fifths of the shorter side.
		int side = Math.min(width, height) * 3 / 5;
		// For a 1080 x 1920 view: side 648, so the frame runs from (216, 636) to (864, 1284).
		Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2,
				(height + side) / 2);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// Four strips surround the frame: full-width ones above and below it, and the two sides
		// between its top and bottom, so no pixel is darkened twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame, paint);

		List points;
		synchronized (possibleResultPoints) {
			// Copying and clearing under the same lock addPossibleResultPoint takes means drawing
			// never iterates a list the decode thread is adding to.
			points = new ArrayList(possibleResultPoints);
			possibleResultPoints.clear();
		}
		// The points are in preview-frame pixels; the preview is stretched over this view.
		Camera.Size previewSize = CameraManager.get().getPreviewSize();
		if (previewSize != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(POINT_COLOR);
			for (int i = 0; i < points.size(); i++) {
				ResultPoint point = (ResultPoint) points.get(i);
				// With a 640 x 480 preview on a 1080 x 1920 view, a point at (320, 240) is drawn
				// at (540, 960).
				canvas.drawCircle(point.getX() * width / previewSize.width,
						point.getY() * height / previewSize.height, 6, paint);
			}
		}
	}

	public void drawViewfinder() {
		invalidate();
	}

	/**
	 * Called on the decode thread.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
		}
		postInvalidate();
	}
}
