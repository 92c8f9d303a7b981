/*
 * Callback that receives any number of result values as one Object array.
 */
package com.solmeria.base;

public interface ResultCallback {
	public void onResult(Object... objects);
}
