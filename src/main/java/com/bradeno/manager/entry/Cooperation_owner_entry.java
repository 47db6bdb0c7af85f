/*
 * Holds a vehicle owner's cooperation record: name, phone, type, status, fleet ID, source, owner
 * type and three image addresses. It crosses Android component boundaries as a Parcelable.
 * writeToParcel and CREATOR handle the ten string fields in one fixed order, and that order is the
 * only thing that keeps the two sides matched. Any field added here must be written and read at
 * the same position in both.
 */
package com.bradeno.manager.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class Cooperation_owner_entry implements Parcelable {

	/***
	 * 车主姓名
	 */
	private String ownerName;
	/**
	 * 车主手机号
	 */
	private String ownerIphone;
	/***
	 * 类型
	 */
	private String type;
	/**
	 * 跟车主合作的状态
	 */
	private String status;
	/**
	 * 车队ID
	 */
	private String carteamid;
	/**
	 * 车主来源
	 */

	private String inputdata;
	/**
	 * 车主类型
	 */
	private String partytype;
	/***
	 * 行驶证图片地址
	 */

	private String xsz;
	/**
	 * 身份证图片地址
	 */
	private String sfz;
	/**
	 * 驾驶证图片地址
	 */
	private String jsz;

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getJsz() {
		return jsz;
	}

	public void setJsz(String jsz) {
		this.jsz = jsz;
	}

	public String getXsz() {
		return xsz;
	}

	public void setXsz(String xsz) {
		this.xsz = xsz;
	}

	public String getPartytype() {
		return partytype;
	}

	public void setPartytype(String partytype) {
		this.partytype = partytype;
	}

	public String getInputdata() {
		return inputdata;
	}

	public void setInputdata(String inputdata) {
		this.inputdata = inputdata;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerIphone() {
		return ownerIphone;
	}

	public void setOwnerIphone(String ownerIphone) {
		this.ownerIphone = ownerIphone;
	}

	public String getCarteamid() {
		return carteamid;
	}

	public void setCarteamid(String carteamid) {
		this.carteamid = carteamid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
		// The order is name, phone, type, status, fleet ID, source, owner type, then the driving
		// licence, ID card and driver's licence image addresses.
		dest.writeString(ownerName);
		dest.writeString(ownerIphone);
		dest.writeString(type);
		dest.writeString(status);
		dest.writeString(carteamid);
		dest.writeString(inputdata);
		dest.writeString(partytype);
		dest.writeString(xsz);
		dest.writeString(sfz);
		dest.writeString(jsz);

	}

	/**
	 * Android uses this static field, which must be named CREATOR, to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Cooperation_owner_entry> CREATOR = new Parcelable.Creator<Cooperation_owner_entry>() {
		@Override
		public Cooperation_owner_entry createFromParcel(Parcel source) {
			// Fields are set directly from the parcel in the same order writeToParcel used.
			// Reading out of order would put values into the wrong fields without any error.
			Cooperation_owner_entry entry = new Cooperation_owner_entry();
			entry.ownerName = source.readString();
			entry.ownerIphone = source.readString();
			entry.type = source.readString();
			entry.status = source.readString();
			entry.carteamid = source.readString();
			entry.inputdata = source.readString();
			entry.partytype = source.readString();
			entry.xsz = source.readString();
			entry.sfz = source.readString();
			entry.jsz = source.readString();
			return entry;
		}

		@Override
		public Cooperation_owner_entry[] newArray(int size) {
			// Returns an array of nulls of the requested size, which the platform fills.
			return new Cooperation_owner_entry[size];
		}
	};
}
