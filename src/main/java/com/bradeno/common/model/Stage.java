/*
 * Three stages, each with a lowercase label; setLabel changes the label for every user of that
 * constant.
 */
package com.bradeno.common.model;

public enum Stage {
	Start("start"),
	End("end"),
	Other("other");

	private String label;

	private Stage(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
