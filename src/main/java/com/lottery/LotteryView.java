/*
 * Animation works by re-posting SpinRunnable on a Handler every 20 ms; each run adds speed to
 * rotation and invalidates, and onDraw paints the wheel turned by rotation under a fixed pointer.
 * setStopPosition computes the stop target once from the current rotation, and the runnable slows
 * toward it and snaps onto it. Calling setStopPosition before setStopped(false) has no effect,
 * because starting clears stopRequested.
 */
package com.lottery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

/**
 * Six-slot prize wheel built in code, with the pointer at the top. setStopped(false) starts it
 * turning; setStopPosition(n) lets it run on at least two more turns and come to rest with slot
 * n (1 to 6, counted clockwise from the pointer on the unturned wheel) under the pointer, and
 * then tells the listener. Both are called on the UI thread, where the wheel also turns.
 */
public class LotteryView extends View {
	//转盘的格数
	private static final int SLOT_COUNT = 6;
	//每一格的角度
	private static final float SLOT_ANGLE = 360f / SLOT_COUNT;
	//最大转速，每帧转过的角度
	private static final float MAX_SPEED = 20f;
	//每帧的间隔，毫秒
	private static final long FRAME_DELAY = 20;
	//给出停止位置后至少再转的圈数
	private static final int EXTRA_ROUNDS = 2;

	//每一格的颜色
	private static final int[] SLOT_COLORS = { Color.rgb(0xe5, 0x39, 0x35),
			Color.rgb(0xfb, 0x8c, 0x00), Color.rgb(0xfd, 0xd8, 0x35),
			Color.rgb(0x43, 0xa0, 0x47), Color.rgb(0x1e, 0x88, 0xe5),
			Color.rgb(0x8e, 0x24, 0xaa) };

	//转盘的最大直径
	private int wheelWidth;
	//指针的大小
	private int pointerSize;

	//转盘的旋转角度，顺时针
	private float rotation = 0;
	//当前转速
	private float speed = 0;
	//是否停止
	private boolean stopped = true;
	//是否已给出停止位置
	private boolean stopRequested = false;
	//停下时的旋转角度
	private float targetRotation;

	private Paint sectorPaint;
	private Paint borderPaint;
	private Paint pointerPaint;

	private Handler handler;
	private SpinRunnable spinRunnable;

	private OnLotteryStopListener stopListener;
	private OnSpinEndListener spinEndListener;

	public LotteryView(Context context, int wheelWidth, OnLotteryStopListener stopListener) {
		this(context, wheelWidth);
		this.stopListener = stopListener;
	}

	public LotteryView(Context context, int wheelWidth, OnSpinEndListener spinEndListener) {
		this(context, wheelWidth);
		this.spinEndListener = spinEndListener;
	}

	private LotteryView(Context context, int wheelWidth) {
		super(context);
		this.wheelWidth = wheelWidth;
		pointerSize = DensityUtil.dip2px(context, 12);

		sectorPaint = new Paint();
		sectorPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(DensityUtil.dip2px(context, 3));
		borderPaint.setColor(Color.WHITE);

		pointerPaint = new Paint();
		pointerPaint.setAntiAlias(true);
		pointerPaint.setColor(Color.rgb(0x33, 0x33, 0x33));

		handler = new Handler();
		spinRunnable = new SpinRunnable();
	}

	/**
	 * false starts the wheel turning until a stop position is given; true halts it where it is,
	 * without telling the listener.
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
		// Any queued frame is dropped first, so repeated calls never leave two runnables posting.
		handler.removeCallbacks(spinRunnable);
		if (!stopped) {
			stopRequested = false;
			handler.post(spinRunnable);
		}
	}

	public void setStopPosition(int position) {
		// On the unturned wheel the slot's centre lies slotCentre degrees clockwise from the
		// pointer, so it comes under the pointer when the rotation is 360 - slotCentre (mod 360).
		float slotCentre = (position - 1) * SLOT_ANGLE + SLOT_ANGLE / 2;
		// Example: slot 2 has its centre at 90, so the wheel must rest at 270. From rotation 500
		// (140 mod 360), the distance is (270 - 140 + 720) % 360 = 130 and the target is 500 + 130
		// + 720 = 1350, which is 270 mod 360. The + 720 keeps the sum positive before the %.
		float distance = ((360 - slotCentre) - rotation % 360 + 720) % 360;
		targetRotation = rotation + distance + EXTRA_ROUNDS * 360;
		stopRequested = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cX = getWidth() / 2.0f;
		float cY = getHeight() / 2.0f;
		// The pointer overhangs the wheel by pointerSize, so the radius is cut by that much to
		// keep the pointer inside the view.
		float radius = Math.min(Math.min(wheelWidth, getWidth()), getHeight()) / 2.0f - pointerSize;
		RectF area = new RectF(cX - radius, cY - radius, cX + radius, cY + radius);

		// drawArc counts degrees clockwise from 3 o'clock; slot 1 starts at 12 o'clock on the
		// unturned wheel.
		float start = rotation - 90;
		for (int index = 0; index < SLOT_COUNT; index++) {
			sectorPaint.setColor(SLOT_COLORS[index]);
			canvas.drawArc(area, start + index * SLOT_ANGLE, SLOT_ANGLE, true, sectorPaint);
		}
		canvas.drawCircle(cX, cY, radius, borderPaint);

		//指针
		Path pointer = new Path();
		// The triangle's base sits pointerSize above the rim and its tip pointerSize inside it, at
		// 12 o'clock.
		pointer.moveTo(cX - pointerSize / 2.0f, cY - radius - pointerSize);
		pointer.lineTo(cX + pointerSize / 2.0f, cY - radius - pointerSize);
		pointer.lineTo(cX, cY - radius + pointerSize);
		pointer.close();
		canvas.drawPath(pointer, pointerPaint);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the re-posting once the view leaves the window.
		handler.removeCallbacks(spinRunnable);
		super.onDetachedFromWindow();
	}

	private void notifyStop() {
		if (stopListener != null)
			stopListener.onLotteryStop();
		if (spinEndListener != null)
			spinEndListener.onSpinEnd();
	}

	/**
	 * One frame: speeds up to MAX_SPEED, and once a stop position is given slows down so as to
	 * land exactly on it.
	 */
	class SpinRunnable implements Runnable {
		public void run() {
			if (stopped)
				return;
			// Speed gains 1 degree per frame, reaching MAX_SPEED after 20 frames, about 400 ms.
			if (speed < MAX_SPEED)
				speed += 1f;
			if (stopRequested) {
				float remaining = targetRotation - rotation;
				//接近停止位置时减速，每帧至少转1度
				speed = Math.max(1f, Math.min(speed, remaining / 20f));
				if (speed >= remaining) {
					// Snapping to the exact target removes the step overshoot, and taking it mod
					// 360 keeps rotation small for the next spin.
					rotation = targetRotation % 360;
					speed = 0;
					stopped = true;
					stopRequested = false;
					invalidate();
					notifyStop();
					return;
				}
			}
			rotation += speed;
			invalidate();
			handler.postDelayed(this, FRAME_DELAY);
		}
	}
}
