/*
 * A RelativeLayout that switches its inflated children between a loading display and an error
 * display. onFinishInflate looks up the progress bar, error box, error text, retry text and tip
 * text by id, so the layout must contain them before any other method is called. showLoading hides
 * the error box, showError shows it with the tip text, and hideLoading hides the spinner and tip
 * but leaves the error box as it is.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarex.R;

public class LoadStateView extends RelativeLayout{
	ProgressBar progressBar;
	LinearLayout errorBox;
	TextView  errorText;
	TextView  tipText;
	TextView  retryText;
	
	public LoadStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A missing id gives null; retryText is dereferenced immediately, so a layout without the
		// retry view fails here.
		progressBar = (ProgressBar)findViewById(R.id.progBar);
		errorBox = (LinearLayout)findViewById(R.id.downLoadErrMsgBox);
		errorText = (TextView)findViewById(R.id.downLoadErrText);
		retryText = (TextView)findViewById(R.id.btnListLoadErr);
		// Sets the paint flags to the underline flag alone, so the retry text draws underlined.
		retryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		retryText.getPaint().setAntiAlias(true);
		tipText = (TextView) findViewById(R.id.tiptext);
	}
	
	public void showLoading(){
		this.errorBox.setVisibility(GONE);
		this.progressBar.setVisibility(VISIBLE);
		this.tipText.setVisibility(VISIBLE);
		this.tipText.setText("");
	}
	
	public void hideLoading(){
		this.progressBar.setVisibility(GONE);
		this.tipText.setVisibility(GONE);
		this.tipText.setText("");
	}
	
	public void showError(){
		this.errorBox.setVisibility(VISIBLE);
		this.progressBar.setVisibility(GONE);
		this.tipText.setVisibility(VISIBLE);
	}
	
	/**
	 * The listener fires when the underlined retry text is tapped.
	 */
	public void setRetryListener(View.OnClickListener listener){
		this.retryText.setOnClickListener(listener);
	}
}
