/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: how a platform reports
 * the outcome of a share, follow or sign-in. ShareSDK is a service and is not rebuilt here.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
