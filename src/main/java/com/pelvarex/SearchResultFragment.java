/*
 * Sets the inherited sortType to "0" in its constructor, so every load inherited from the parent
 * requests that sort.
 */
package com.pelvarex;

/**
 * The first results tab (综合): the same list as SearchProductFragment, in the server's own order
 * (sort type "0").
 */
public class SearchResultFragment extends SearchProductFragment {

	public SearchResultFragment() {
		sortType = "0";
	}
}
