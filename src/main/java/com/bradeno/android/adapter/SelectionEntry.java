/*
 * Immutable pair of an int code and a text label, set once in the constructor and only read
 * afterwards.
 */
package com.bradeno.android.adapter;

/**
 * Posted to the home page for the order badge: code 1 shows the label, code 2 hides the badge.
 */
public class SelectionEntry {

	private int code;
	private String label;

	public SelectionEntry(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
