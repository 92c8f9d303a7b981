/*
 * Base for screens that hide the title bar, run an initialize hook, and then get a MessageHandler.
 * Subclasses post what 0 or 1 to that handler to show a long toast. Any other code is passed to
 * handleExtraMessage, which subclasses can override. onCreate also sets a fade transition, and a
 * static helper reports whether an active network exists.
 */
package com.solmeria.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.sidemenu.MyMoveView;

public abstract class BaseActivity extends Activity {
	public MyMoveView sideMenu;
    public View view;
    MessageHandler handler = null;
    public Intent intent = new Intent();
    public void setSideMenu(MyMoveView view){
    	sideMenu = view;
    }
    
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	SharedPreferences preferences = null; 
    SharedPreferences.Editor preferencesEditor = null;
    public View getView2() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public boolean enabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, so it comes before
        // initialize, where a subclass may call setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initialize(savedInstanceState);
        MyApp application = (MyApp) this.getApplication();
        // The handler is built only after initialize returns, so it is still null while initialize
        // runs.
        handler = new MessageHandler();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);        
    }

    /**
     * Hook for subclass setup, run once from onCreate. onCreate ignores the returned value.
     */
    protected boolean initialize(Bundle savedInstanceState) {
        return true;
    }


   public ImageLoader imageLoader = ImageLoader.getInstance();

 
    /**
     * Whether the device has an available active network.
     * @param activity
     * @return
     */
	public static boolean isNetworkAvailable(Activity activity) {

		Context context = activity.getApplicationContext();

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Activity.CONNECTIVITY_SERVICE);

		if (connectivity == null) {

			return false;

		} else {

			// This returns null when no network is active, and the null check below then yields
			// false.
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {
				
				return true;

			}

		}

		return false;

	}
    /**
     * Message 0 shows the text in obj and message 1 the string resource whose id is in arg1; a
     * message without one shows the last one given. Any other code goes to handleExtraMessage.
     */
    class MessageHandler extends Handler {
        /**
         * resId and str keep the last value received, so a later message without a value shows
         * that same text again.
         */
        private int resId;
        private String str = null;

        @Override
        public void handleMessage(Message message) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (message.what) {
                case 0:
                    if (message.obj instanceof String) {
                        str = (String) message.obj;
                    }
                    Toast
                        .makeText(BaseActivity.this.getBaseContext(), str,
                            Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // arg1 defaults to 0, so 0 is taken to mean that no new resource was given.
                    if (message.arg1 != 0) {
                        resId = message.arg1;
                    }
                    Toast
                        .makeText(BaseActivity.this.getBaseContext(), resId,
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    handleExtraMessage(message.what);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing by default. It receives only the what code, not the whole message.
     */
    protected void handleExtraMessage(int what) {
    }
}
