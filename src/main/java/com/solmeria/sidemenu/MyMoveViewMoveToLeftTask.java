/*
 * Repeating task that slides the menu holder: while the holder's left edge is short of 83% of the
 * menu width by more than leftThreshold, it sends code 1 and reruns after 10 ms.
 */
package com.solmeria.sidemenu;

import android.os.Message;
import android.util.Log;

class MyMoveViewMoveToLeftTask implements Runnable {
	final MyMoveView moveView;
	
	MyMoveViewMoveToLeftTask(MyMoveView moveView) {
		this.moveView=moveView;
	}

	@Override
	public void run() {
		int left = (int) (moveView.menuWidth * 0.83F - moveView.menuHolder.view.getLeft());
		Log.d("msg","moveToLeft-left:"+left);
		
		Message mess=new Message();
		if(left>moveView.leftThreshold){
            mess.what=1;
            moveView.handler.sendMessage(mess);
            moveView.handler.postDelayed(this,10);
		}else{
			// Once the gap is at or under leftThreshold, code 11 ends the slide.
			mess.what=11;
			moveView.handler.sendMessage(mess);
		}
	}
}
