/*
 * Repeating task that slides the menu holder back: while its left edge is more than mainThreshold
 * from zero, it sends code 0 and reruns after 10 ms; otherwise it sends code 10.
 */
package com.solmeria.sidemenu;

import android.os.Message;
import android.util.Log;

class MyMoveViewMoveToMainTask implements Runnable {
	final MyMoveView moveView;
	
	MyMoveViewMoveToMainTask(MyMoveView moveView) {
		this.moveView=moveView;
	}

	@Override
	public void run() {
		int left = Math.abs(moveView.menuHolder.view.getLeft()) +0;
		Log.d("msg","moveToMain-left:"+left+",move_x_v:"+moveView.moveOffset);
		
		Message mess=new Message();
		if(left>moveView.mainThreshold){
			mess.what=0;
			// moveOffset grows before the send, so the handler moves to the new value; with
			// threshold 20, the steps go to -20, -40, and so on.
			moveView.moveOffset=moveView.moveOffset+moveView.mainThreshold;
			moveView.moveState=1;
			moveView.handler.sendMessage(mess);
            moveView.handler.postDelayed(this,10);
		}else{
			mess.what=10;
			moveView.handler.sendMessage(mess);

		}
	}
}
