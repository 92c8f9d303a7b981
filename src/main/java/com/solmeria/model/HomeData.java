/*
 * Holds two raw lists, the template rows and their values, each set and returned as the same
 * reference without copying.
 */
package com.solmeria.model;

import java.util.List;

/**
 * Template rows and values of ApiResponseParser.getHomeData.
 */
public class HomeData {
	private List rows;
	private List values;

	public List getRows() {
		return rows;
	}

	public List getValues() {
		return values;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	public void setValues(List values) {
		this.values = values;
	}
}
