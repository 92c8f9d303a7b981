/*
 * Resets an elastic view from a message: a message whose what is 0 logs, sets the view's pushFlag
 * to 6 and calls its resetToNormal on this handler's looper; every other code is ignored.
 */
package com.solmeria.customerControl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class BshElasticHandler extends Handler {

        private final BshElasticView view;

        BshElasticHandler(final BshElasticView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    Log.d("bsh", "刷新完成，到normal状态");
                    view.pushFlag = 6;
                    view.resetToNormal();
                    break;
                default:
                    break;
            }
        }

    }
