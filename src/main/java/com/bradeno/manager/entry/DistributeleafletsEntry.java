/*
 * Holds one delivery order row, with cost, settlement, sender name, input date, contacts, route
 * regions, goods name, cost state, status and delivery ID, as a Parcelable for passing between
 * Android components. writeToParcel and CREATOR must handle the twelve string fields at matching
 * positions. A field added to one and not the other shifts every later value into the wrong field.
 * Accessors only get and set the fields, without validation.
 */
package com.bradeno.manager.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributeleafletsEntry implements Parcelable {

	/**
	 * 货源状态
	 */
	private String status;
	/**
	 * Every field is a string, including cost and date, so nothing here checks their format.
	 */
	private String cost;
	private String settlement;
	private String frompartyname;
	private String inputdate;
	private String othercontactway;

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getSettlement() {
		return settlement;
	}

	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}

	public String getFrompartyname() {
		return frompartyname;
	}

	public void setFrompartyname(String frompartyname) {
		this.frompartyname = frompartyname;
	}

	public String getInputdate() {
		return inputdate;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public String getOthercontactway() {
		return othercontactway;
	}

	public void setOthercontactway(String othercontactway) {
		this.othercontactway = othercontactway;
	}

	public String getTrademobilenumber() {
		return trademobilenumber;
	}

	public void setTrademobilenumber(String trademobilenumber) {
		this.trademobilenumber = trademobilenumber;
	}

	public String getFromregion() {
		return fromregion;
	}

	public void setFromregion(String fromregion) {
		this.fromregion = fromregion;
	}

	public String getToregion() {
		return toregion;
	}

	public void setToregion(String toregion) {
		this.toregion = toregion;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	/**
	 * These fields sit between accessors but are ordinary instance fields and are included in the
	 * parcel.
	 */
	private String trademobilenumber;
	private String fromregion;
	private String toregion;
	private String goodsname;
	private String coststate;

	public String getCoststate() {
		return coststate;
	}

	public void setCoststate(String coststate) {
		this.coststate = coststate;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order written is cost, settlement, party name, input date, other contact, trade
		// mobile, from region, to region, goods name, cost state, status, then delivery ID. Any
		// reader must read in exactly this order.
		dest.writeString(cost);
		dest.writeString(settlement);
		dest.writeString(frompartyname);
		dest.writeString(inputdate);
		dest.writeString(othercontactway);
		dest.writeString(trademobilenumber);
		dest.writeString(fromregion);
		dest.writeString(toregion);
		dest.writeString(goodsname);
		dest.writeString(coststate);
		dest.writeString(status);
		dest.writeString(goodstaxitradeid);
	}

	/**
	 * Android finds this static field by the name CREATOR when it unparcels the object.
	 */
	public static final Parcelable.Creator<DistributeleafletsEntry> CREATOR = new Parcelable.Creator<DistributeleafletsEntry>() {
		@Override
		public DistributeleafletsEntry createFromParcel(Parcel source) {
			// The no-argument constructor is used, then fields are filled directly in
			// writeToParcel's order.
			DistributeleafletsEntry entry = new DistributeleafletsEntry();
			entry.cost = source.readString();
			entry.settlement = source.readString();
			entry.frompartyname = source.readString();
			entry.inputdate = source.readString();
			entry.othercontactway = source.readString();
			entry.trademobilenumber = source.readString();
			entry.fromregion = source.readString();
			entry.toregion = source.readString();
			entry.goodsname = source.readString();
			entry.coststate = source.readString();
			// Status and then the delivery ID are read last because they were written last.
			entry.status = source.readString();
			entry.goodstaxitradeid = source.readString();
			return entry;
		}

		@Override
		public DistributeleafletsEntry[] newArray(int size) {
			return new DistributeleafletsEntry[size];
		}
	};

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The delivery ID travels in the parcel as the twelfth and final string.
	 */
	public String getGoodstaxitradeid() {
		return goodstaxitradeid;
	}

	public void setGoodstaxitradeid(String goodstaxitradeid) {
		this.goodstaxitradeid = goodstaxitradeid;
	}

	/**
	 * 货物配送ID
	 */
	private String goodstaxitradeid;
}
