/*
 * Shows a short toast with a custom layout, its text set to msg, at the bottom and offset 300 px
 * upward. context must supply a layout inflater, and each call inflates a new layout.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;

public class ToastUtils {
	public static void showToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View toast_layout = inflater.inflate(R.layout.custom_toast, null);
		TextView toast_tv = (TextView) toast_layout.findViewById(R.id.toast_message);
		toast_tv.setText(msg);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		toast.setView(toast_layout);
		
        toast.show();
	} 
}
