/*
 * Implementers get the same request code, result code and Intent the host received.
 */
package com.pelvarex;

import android.content.Intent;

/**
 * A tab of newMainTab that takes the activity results the host forwards to it.
 */
public interface ActivityResultListener {
	public void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
