/*
 * Stand-in for Umeng's com.umeng.update.UmengUpdateListener (obfuscated com.umeng.b.c): the
 * answer to an update check. Status 0 has an update, 1 has none, 2 no wifi, 3 timed out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
