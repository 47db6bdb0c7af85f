/*
 * A serializable bean of four string fields with matching getters and setters. amount stays text,
 * so sorting or summing needs the caller to parse it, and no field is checked for null.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

/**
 * One row of the income ranking: the driver, the amount and the avatar url.
 */
public class IncomeRanking implements Serializable {
	private static final long serialVersionUID = 1L;
	private String partyid;
	private String amount;
	private String url;
	private String realname;

	public String getPartyid() {
		return partyid;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
}
