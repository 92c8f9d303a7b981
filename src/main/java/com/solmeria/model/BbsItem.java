/*
 * Holds one local row's id and topic id; getCursor hands back the id that setId stored.
 */
package com.solmeria.model;

/**
 * A row of the local likebbs table: its _id is the paging cursor, bbsid the topic id.
 */
public class BbsItem {
	private String id;
	private String bbsId;

	public String getCursor() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBbsId() {
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}
}
