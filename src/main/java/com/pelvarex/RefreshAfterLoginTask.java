/*
 * Job that calls Logo.setAlias with the current user id, then Logo.setTags.
 */
package com.pelvarex;

class RefreshAfterLoginTask implements Runnable {
	final LogoLoginTask task;

	RefreshAfterLoginTask(LogoLoginTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.logo.setAlias(task.logo.userId);
		task.logo.setTags();
	}
}
