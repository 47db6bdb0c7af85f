/*
 * Mutable pair of a boolean flag and a text, both set by the constructor and each replaceable
 * through its own setter.
 */
package com.bradeno.common.model;

public class StatusNote {
	private boolean flag;
	private String text;

	public StatusNote(boolean flag, String text) {
		this.flag = flag;
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	public String getText() {
		return text;
	}
}
