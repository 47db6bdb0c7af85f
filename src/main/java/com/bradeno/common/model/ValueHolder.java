/*
 * Mutable holder for one string value, which is null until setValue is called.
 */
package com.bradeno.common.model;

public class ValueHolder {
	
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}	

}
