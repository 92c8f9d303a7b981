/*
 * Stand-in for the SwipeListView library's BaseSwipeListViewListener (com.swipelistview; its
 * obfuscated second name a_2 is this class): the callbacks a SwipeListView reports to, each
 * doing nothing until overridden.
 */
package com.swipelistview;

public class BaseSwipeListViewListener {

	/** A row was swiped open. */
	public void a(int position, boolean toRight) {
	}

	/** A row was closed. */
	public void b(int position, boolean fromRight) {
	}

	/** The list's rows changed after a dismissal. */
	public void a() {
	}

	/** A row moved to x while swiped. */
	public void onMove(int position, float x) {
	}

	/** A swipe began on a closed row. */
	public void onStartOpen(int position, int action, boolean right) {
	}

	/** A row began to close. */
	public void c(int position, boolean right) {
	}

	/** A closed row was tapped. */
	public void a(int position) {
	}

	/** An open row was tapped. */
	public void b(int position) {
	}

	/** Rows were dismissed, positions from highest to lowest. */
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
