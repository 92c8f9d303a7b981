/*
 * Wraps a single invalidate call on a VerticalScrollTextView in a Runnable, so that a redraw can
 * be queued as a task.
 */
package com.solmeria.customerControl;

/**
 * Posted by VerticalScrollTextView's scroll loop so the redraw for the new current line runs on
 * the view's thread.
 */
class RedrawRunnable implements Runnable {
	final VerticalScrollTextView view;

	RedrawRunnable(VerticalScrollTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}
}
