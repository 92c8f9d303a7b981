/*
 * Handler that carries out the side-menu slide steps for MyMoveView, keyed by the what codes that
 * the move tasks send. Each message is handled while holding the moveView monitor, and busy is set
 * true first.
 */
package com.solmeria.sidemenu;

import android.os.Handler;
import android.os.Message;

class MyMoveViewHandler extends Handler {
	final MyMoveView moveView;
	
	MyMoveViewHandler(MyMoveView moveView) {
		this.moveView=moveView;
	}

	@Override
	public void handleMessage(Message msg) {
		synchronized (moveView) {
			moveView.busy = true;
			// space is 83% of the menu width split into five steps: a 500-pixel menu gives
			// 500*0.83/5 = 83.
			int space = (int) (moveView.menuWidth * 0.83F / (float) 5);
			int left = moveView.menuHolder.getView().getLeft();
            if(msg.what==1){
            	moveView.moveTo(space+left);
            }
            // Codes 11 and 10 end a slide: they clear the busy flag set above and then call
            // finishMove.
            if(msg.what==11){
            	moveView.busy = false;
            	moveView.finishMove(false);
            }
            if(msg.what==2){
            	moveView.moveTo(space*(-1)+left);
            }
            // Code 0 moves to minus moveOffset when moveState is 1, and to plus moveOffset
            // otherwise.
            if(msg.what==0){
            	if (moveView.moveState == 1)
                    moveView.moveTo(moveView.moveOffset * (-1));
                else
                    moveView.moveTo(moveView.moveOffset);
        	}
			if(msg.what==10){
            	moveView.busy = false;
            	moveView.finishMove(false,0);
            }
		}
	}
}
