/*
 * Carries a task type, which picks the dispatch and handler branch, and its parameter map into
 * MainService's queue.
 */
package com.solmeria.ServicesTask;

import java.util.Map;

public class TaskMessage {

	private Map params;
	private int type;

	public TaskMessage(int type, Map params) {
		this.type = type;
		this.params = params;
	}

	public int getType() {
		return type;
	}

	public Map getParams() {
		return params;
	}
}
