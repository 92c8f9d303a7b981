/*
 * Relays each share callback to the about screen's handler as a new Message. The outcome goes in
 * arg1 as 1 for complete, 2 for error and 3 for cancel, with the action in arg2 and the platform
 * in obj.
 */
package com.pelvarex;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener{
	final AboutActivity aboutActivity;
	ShareActionListener(AboutActivity aboutActivity){
		this.aboutActivity = aboutActivity;
		
	}
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {

			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			// The result map res is not forwarded; only the outcome, action and platform reach the
			// handler.
			aboutActivity.handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = platform;
			aboutActivity.handler.sendMessage(msg);

		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			t.printStackTrace();

			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = platform;
			aboutActivity.handler.sendMessage(msg);

		}
	
}
