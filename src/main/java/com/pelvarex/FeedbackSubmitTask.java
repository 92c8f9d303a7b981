package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;

class FeedbackSubmitTask implements Runnable {

	final newTCFeed owner;
	
	FeedbackSubmitTask(newTCFeed feed){
		this.owner = feed;
	}
	
	@Override
	public void run() {
		try {
			// sending is set to 1 before the request; a failed reply resets it. An exception is
			// posted as a failed reply too.
			owner.sending=1;
		    owner.feedbackText=ApiResponseParser.checkUpdateResult(owner.userId, owner.version,owner.qqInput.getText().toString().trim(),owner.contentInput.getText().toString().trim(),owner);
		    owner.handler.post(new FeedbackResultRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.post(new FeedbackResultRunnable(this));
		}
	}

}
