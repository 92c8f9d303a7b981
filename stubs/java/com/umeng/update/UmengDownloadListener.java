/*
 * Stand-in for Umeng's com.umeng.update.UmengDownloadListener (obfuscated com.umeng.b.a_2): the
 * end of an update download (status 1 downloaded).
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void onDownloadEnd(int status);
}
