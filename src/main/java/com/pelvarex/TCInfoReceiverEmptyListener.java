/*
 * Click listener bound to a MessageReceiverInfo. Its click handler is empty; it only keeps a
 * reference to the receiver.
 */
package com.pelvarex;

import android.view.View;

class TCInfoReceiverEmptyListener implements View.OnClickListener {

	final newTCInfo.MessageReceiverInfo owner;
	
	TCInfoReceiverEmptyListener(newTCInfo.MessageReceiverInfo receiverInfo){
		this.owner = receiverInfo;
	}
	
	@Override
	public void onClick(View v) {
	}

}
