/*
 * Serializable record for one charge line: driver amount, cost detail ID, trade number, goods
 * source number, creation and update dates, and cost item. Every value is held as a string,
 * including amounts and dates, so any arithmetic or date comparison needs parsing by the caller.
 * DetailsCharges keeps these in its item list.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

public class DetailsChargesInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String driveramount;
	private String costdetailid;
	public String getDriveramount() {
		return driveramount;
	}

	public void setDriveramount(String driveramount) {
		this.driveramount = driveramount;
	}

	public String getCostdetailid() {
		return costdetailid;
	}

	public void setCostdetailid(String costdetailid) {
		this.costdetailid = costdetailid;
	}

	public String getTradenumber() {
		return tradenumber;
	}

	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}

	public String getGoodssourcenumber() {
		return goodssourcenumber;
	}

	public void setGoodssourcenumber(String goodssourcenumber) {
		this.goodssourcenumber = goodssourcenumber;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

	public String getCostitem() {
		return costitem;
	}

	public void setCostitem(String costitem) {
		this.costitem = costitem;
	}

	/**
	 * These fields are declared after the accessors, but they are ordinary instance fields and are
	 * serialized like the rest.
	 */
	private String tradenumber;
	private String goodssourcenumber;
	private String createdate;
	private String updatedate;
	private String costitem;

}
