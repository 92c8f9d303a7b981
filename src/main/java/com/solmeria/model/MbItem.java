/*
 * Holds seven strings of one balance change, each set through a setter named for its source field
 * and read through a shorter getter: getId returns the index value, getType the action type,
 * getBalance the prior balance, getValue the current value and getTime the add time.
 */
package com.solmeria.model;

/**
 * One M-coin change, filled by ApiResponseParser.getAlbumsByType; the screens page by getId.
 */
public class MbItem {
	private String indexValue;
	private String actionType;
	private String actionName;
	private String preBalance;
	private String currValue;
	private String info;
	private String addTime;

	/**
	 * Returns null when setIndexValue was never called.
	 */
	public String getId() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getBalance() {
		return preBalance;
	}

	public void setPreBalance(String preBalance) {
		this.preBalance = preBalance;
	}

	public String getValue() {
		return currValue;
	}

	public void setCurrValue(String currValue) {
		this.currValue = currValue;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
