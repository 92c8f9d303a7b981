/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out the platforms the app names.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	/**
	 * Each call makes a fresh platform whose sign-in is forgotten; ShareSDK keeps the account
	 * stored across calls.
	 */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(context);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		} else if (Email.NAME.equals(name)) {
			return new Email(context);
		}
		return null;
	}

	/** Usage statistics for the maker; nothing is sent. */
	public static void logDemoEvent(int event, Platform platform) {
	}
}
