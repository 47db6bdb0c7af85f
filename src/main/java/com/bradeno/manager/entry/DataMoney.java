/*
 * Has getters only. Both values are strings and are set only by whatever fills the fields, never
 * through this class.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

/**
 * One day of the income statement: its date and the money earned that day.
 */
public class DataMoney implements Serializable {

	private static final long serialVersionUID = 1L;

	private String data;
	private String money;

	public String getData() {
		return data;
	}

	public String getMoney() {
		return money;
	}
}
