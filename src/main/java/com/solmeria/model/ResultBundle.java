/*
 * Groups a topic's AccountRecord with two raw Lists. Each getter returns exactly what its setter
 * stored, which is null until then, and the lists are kept by reference.
 */
package com.solmeria.model;

import java.util.List;

/**
 * A topic page (getTopicDetail): its info, template rows and products.
 */
public class ResultBundle {
	private AccountRecord detail;
	private List firstList;
	private List secondList;

	public AccountRecord getDetail() {
		return detail;
	}

	public void setDetail(AccountRecord detail) {
		this.detail = detail;
	}

	public List getFirstList() {
		return firstList;
	}

	public void setFirstList(List firstList) {
		this.firstList = firstList;
	}

	public List getSecondList() {
		return secondList;
	}

	public void setSecondList(List secondList) {
		this.secondList = secondList;
	}
}
