/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare, the share dialog. No dialog and no
 * network: show() shares to the platform set with setPlatform, or else to the first platform not
 * hidden, and reports onComplete (ACTION_SHARE, with the share's fields) to the callback on the
 * main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
	private static final List<String> PLATFORMS = Arrays.asList(SinaWeibo.NAME, TencentWeibo.NAME,
			QZone.NAME, QQ.NAME, WechatMoments.NAME, Email.NAME);

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private final List<String> hidden = new ArrayList<String>();
	private String platform;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
		params.put("address", address);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** Share without the editing page; there is none here. */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void addHiddenPlatform(String platform) {
		hidden.add(platform);
	}

	/** Show the editing page as a dialog; there is none here. */
	public void setDialogMode() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		String name = platform;
		// OnekeyShare shows a grid to pick from when no platform is set; here the first one not
		// hidden is taken, e.g. QZone with SinaWeibo and TencentWeibo hidden, and with all six
		// hidden nothing is reported.
		for (int i = 0; name == null && i < PLATFORMS.size(); i++) {
			if (!hidden.contains(PLATFORMS.get(i))) {
				name = PLATFORMS.get(i);
			}
		}
		final Platform target = ShareSDK.getPlatform(context, name);
		final PlatformActionListener listener = callback;
		if (target == null || listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(target, Platform.ACTION_SHARE, params);
			}
		});
	}
}
