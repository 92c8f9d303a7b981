package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class FeedbackResultRunnable implements Runnable {

	final FeedbackSubmitTask owner;
	
	FeedbackResultRunnable(FeedbackSubmitTask submitTask){
		this.owner = submitTask;
	}
	
	@Override
	public void run() {
		// Only the exact reply "ok" counts as success. It clears both inputs and closes the screen
		// with a downward slide. Any other reply shows a retry toast and readies a new send.
		if(owner.owner.feedbackText.equals("ok"))
		{
			ToastUtils.showToast(owner.owner, "感谢您的反馈~");
			owner.owner.contentInput.setText("");
			owner.owner.qqInput.setText("");
			owner.owner.finish();
			owner.owner.overridePendingTransition(0,  R.anim.roll_down); 
		}else{
			ToastUtils.showToast(owner.owner, "网络繁忙请稍后在试~");
			owner.owner.sending = 0;
			owner.owner.sendThread = new Thread(owner);
		}
	}

}
