/*
 * Plain pair of a label string and its integer count.
 */
package com.pelvarex;

public class LabelCount {
	String label;
	int count;
}
