/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform, a share / sign-in platform. No network:
 * every action completes on the main thread with a plain answer. Signing in (showUser) gives the
 * user id "<platform name>_user", with that id as the name and no avatar.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context) {
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	/** Signed in. */
	public boolean isValid() {
		// Only the user id is checked; ShareSDK's isValid also needs an unexpired access token.
		return db.userId != null;
	}

	public void removeAccount() {
		db.userId = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Whether single sign-on through the platform's app is turned off; there is no app here. */
	public void SSOSetting(boolean disabled) {
	}

	/** Signs in and reports the user's profile. */
	public void showUser(String account) {
		db.userId = getName() + "_user";
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("id", db.userId);
		user.put("name", db.userId);
		user.put("nickname", db.userId);
		user.put("avatar_hd", "");
		user.put("figureurl_1", "");
		complete(ACTION_USER_INFOR, user);
	}

	public void followFriend(String account) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", account);
		complete(ACTION_FOLLOWING_USER, res);
	}

	/** Reports onComplete to the listener on the main thread. */
	void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				target.onComplete(Platform.this, action, res);
			}
		});
	}
}
