/*
 * Stand-in for Umeng's feedback service (com.umeng.fb.UMFeedbackService; the obfuscated
 * com.umeng.fb.a_2 is this class). Feedback is a service and is not rebuilt here: no page opens.
 */
package com.umeng.fb;

import android.content.Context;

public class UMFeedbackService {
	public static void setGoBackButtonVisible() {
	}

	public static void openUmengFeedbackSDK(Context context) {
	}
}
