/*
 * Dismisses the fragment's loading dialog if it is showing. Because dispatchMessage is overridden,
 * every message does this whatever its code, and handleMessage is not reached.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class SearchDismissHandler extends Handler {
	
	final SearchTabFragment fragment;
	
	SearchDismissHandler(SearchTabFragment fragment){
		this.fragment = fragment;
	}
	
	   @Override
       public void dispatchMessage(Message msg){
            if(fragment.loadingDialog!=null&&fragment.loadingDialog.isShowing())
            {
                fragment.loadingDialog.dismiss();
            }
            
        }
}
