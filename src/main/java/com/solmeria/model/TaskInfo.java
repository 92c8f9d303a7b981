/*
 * Holds one free-trial task as strings; the parser writes it through setters on TaskItem, and
 * ProdfreeJiangInfo reads it through paired getters. getWorkContent and getContent both give the
 * task name, getCheckKeywords and getUrlKeywords both give the SuccessMark, and getTaskId and
 * getId both give the id.
 */
package com.solmeria.model;

/**
 * A task of a free-trial event; the parser fills it as TaskItem (getTodayDone). The keywords are the
 * SuccessMark, which a visited URL must contain.
 */
public class TaskInfo {
	private String taskType;
	private String taskName;
	private String buttonName;
	private String successMark;
	private String addTime;
	private String id;
	private String url;

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getWorkContent() {
		return taskName;
	}

	public String getContent() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * The button label for the task, returned as set with no default.
	 */
	public String getButtonText() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public String getCheckKeywords() {
		return successMark;
	}

	public String getUrlKeywords() {
		return successMark;
	}

	public void setSuccessMark(String successMark) {
		this.successMark = successMark;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getTaskId() {
		return id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
