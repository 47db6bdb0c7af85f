/*
 * A mutable holder for one int, read and replaced through its getter and setter.
 */
package com.draleno.module.majorclient.model.entity;

public class IntHolder {
	private int value;
	public IntHolder(int value){
		this.value=value;
	}
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
