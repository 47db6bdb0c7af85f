/*
 * Serializable container for a total driver amount, a sender party ID, a goods source ID and a
 * list of DetailsChargesInfo line items. Serializing it also serializes each item in the list.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailsCharges implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	private String totaldriveramount;
	/**
	 * The list starts empty rather than null. setItems replaces the reference without copying, so
	 * callers share the list they pass in.
	 */
	private List<DetailsChargesInfo> items = new ArrayList<DetailsChargesInfo>();

	public List<DetailsChargesInfo> getItems() {
		return items;
	}

	public void setItems(List<DetailsChargesInfo> items) {
		this.items = items;
	}

	public String getTotaldriveramount() {
		return totaldriveramount;
	}

	public void setTotaldriveramount(String totaldriveramount) {
		this.totaldriveramount = totaldriveramount;
	}

	private String frompartyid;
	private String goodsseasid;

	public String getFrompartyid() {
		return frompartyid;
	}

	public void setFrompartyid(String frompartyid) {
		this.frompartyid = frompartyid;
	}

	public String getGoodsseasid() {
		return goodsseasid;
	}

	public void setGoodsseasid(String goodsseasid) {
		this.goodsseasid = goodsseasid;
	}
}
