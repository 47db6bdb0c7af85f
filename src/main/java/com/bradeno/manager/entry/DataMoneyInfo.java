/*
 * Serializable holder for three strings, data, money and trade number, with plain accessors. A
 * fixed serialVersionUID keeps stored or passed copies compatible while the fields stay unchanged.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

public class DataMoneyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String data;
	private String tradnumer;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMoeny() {
		return moeny;
	}

	public void setMoeny(String moeny) {
		this.moeny = moeny;
	}

	/**
	 * The field is declared after its accessors, but it is an ordinary instance field and is
	 * serialized like the others.
	 */
	private String moeny;

	public String getTradnumer() {
		return tradnumer;
	}

	public void setTradnumer(String tradnumer) {
		this.tradnumer = tradnumer;
	}
}
