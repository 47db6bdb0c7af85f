/*
 * Holds one int set in the constructor and exposes it only through getValue.
 */
package com.draleno.module.majorclient.model.entity;

public class ReadOnlyInt {
	private int value;
	public ReadOnlyInt(int value){
		this.value=value;
	}
	public int getValue() {
		return value;
	}


}
