/*
 * Pairs one cargo listing with a called flag, which Findfoods_Adapter reads as "no" or sets to
 * "yes".
 */
package com.ixlaria.entry;

import java.io.Serializable;

public class FindGoodsEntry implements Serializable {
	private  Goodsseas goodsseas;//货源信息
	private  String iscalled;//是否已拨打

	public Goodsseas getGoodsseas() {
		return goodsseas;
	}

	public String getIscalled() {
		return iscalled;
	}

	public void setIscalled(String iscalled) {
		this.iscalled = iscalled;
	}

}
