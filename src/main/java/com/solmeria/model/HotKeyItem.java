/*
 * Keeps four strings of a hot keyword; getKeyword, getKeyType and getKeyId read the keys, index
 * value and key id under names other than their setters', and the add time has a setter only.
 */
package com.solmeria.model;

/**
 * A hot search keyword, from the hotkeys table of LocalDataStore or, as CateItem, from
 * ApiResponseParser.getLastLuckyLots. newSearchActivity stores getKeyId(), getKeyType() and
 * getKeyword() as keyId, IndexValue and keys. The table's _id is set with setId and then replaced
 * by setKeyId; the reply's Id is the key id.
 */
public class HotKeyItem {
	private String keyId;
	private String keys;
	private String indexValue;
	private String addTime;

	public String getKeyId() {
		return keyId;
	}

	/**
	 * Writes the same field as setKeyId, so the two setters overwrite each other and the later
	 * call wins.
	 */
	public void setId(String keyId) {
		this.keyId = keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getKeyword() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getKeyType() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
