/*
 * Toast whose view is inflated from custom_toast. The icon and message views are found once in the
 * constructor, and setIcon and setText then change them in place.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;

/**
 * Toast drawn from custom_toast with an icon above the message. The adapters keep one instance
 * and set its icon and text again each time they show it.
 */
public class CustomToast extends Toast {
	private ImageView iconView;
	private TextView messageView;

	public CustomToast(Context context) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		iconView = (ImageView) layout.findViewById(R.id.toast_icon);
		messageView = (TextView) layout.findViewById(R.id.toast_message);
		setView(layout);
	}

	/**
	 * Mirrors Toast.makeText for string resources but returns this class, so the icon can still be
	 * set before show.
	 */
	public static CustomToast makeText(Context context, int resId, int duration) {
		CustomToast toast = new CustomToast(context);
		toast.setText(resId);
		toast.setDuration(duration);
		return toast;
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	/**
	 * Overridden because the custom view has no standard message view for Toast's own setText to
	 * write into.
	 */
	@Override
	public void setText(int resId) {
		messageView.setText(resId);
	}
}
