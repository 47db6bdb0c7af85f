/*
 * Carries one vehicle owner's contact details, cooperation status and the references for three
 * identity documents between Android components as a Parcelable. writeToParcel writes all ten
 * string fields in a fixed order. CREATOR builds an empty instance with the no-argument
 * constructor and reads the fields back in that same order. The two sequences must stay aligned,
 * or values land in the wrong fields. type and carteamid have no accessors, so they are set only
 * when an instance is read from a parcel.
 */
package com.ixlaria.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class Cooperation_owner_entry implements Parcelable{
private  String ownerName;//车主姓名
private  String ownerIphone;//车主联系电话
private  String type;//获胜
private  String status;//0=不合作1=合作
private  String carteamid;//车队id
private  String inputdata;//信息标识id
private String partytype;//人员类型
private String xsz;//行驶证
private String sfz;//身份证
private String jsz;//驾驶证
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
public void setStatus(String status) {
	this.status = status;
}

/**
 * Required by CREATOR, which starts from an empty instance and fills every field itself.
 */
public Cooperation_owner_entry() {
}
@Override
public int describeContents() {
	return 0;
}
@Override
public void writeToParcel(Parcel dest, int flags) {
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
public static final Parcelable.Creator<Cooperation_owner_entry> CREATOR = new Parcelable.Creator<Cooperation_owner_entry>() {
	@Override
	public Cooperation_owner_entry createFromParcel(Parcel source) {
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
		return new Cooperation_owner_entry[size];
	}
};
}
