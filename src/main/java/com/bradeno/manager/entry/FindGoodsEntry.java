/*
 * Serializable search result that wraps a Goodsseas object with two string flags, iscalled and
 * isofferornot. By Java serialization rules, a non-null goodsseas must itself be serializable for
 * this object to serialize.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

public class FindGoodsEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private Goodsseas goodsseas;

	private String iscalled;

	private String isofferornot;

	public Goodsseas getGoodsseas() {
		return goodsseas;
	}

	public void setGoodsseas(Goodsseas goodsseas) {
		this.goodsseas = goodsseas;
	}

	public String getIscalled() {
		return iscalled;
	}

	public void setIscalled(String iscalled) {
		this.iscalled = iscalled;
	}

	public String getIsofferornot() {
		return isofferornot;
	}

	public void setIsofferornot(String isofferornot) {
		this.isofferornot = isofferornot;
	}
}
