/*
 * Message record passed between components as a Parcelable. MessageApi returns it from
 * XMPPDatabase queries, the getters and setters expose each field, and writeToParcel and CREATOR
 * serialise and rebuild it field by field.
 */
package com.bradeno.common.transxmpp;

import android.os.Parcel;
import android.os.Parcelable;

public class  RecordInfo implements Parcelable{
	private int rid;
	private String operatorid;
	private String messagetype;
	private String apptype;
	private String number;
	private String notifytitle;
	private String notifycontent;
	private String datetime;
	private String partyId;
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	
	public String getOperatorid() {
		return operatorid;
	}
	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	
	public String getPartyId() {
		return partyId;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getNotifycontent() {
		return notifycontent;
	}
	public void setNotifycontent(String notifycontent) {
		this.notifycontent = notifycontent;
	}
	public String getNotifytitle() {
		return notifytitle;
	}
	public void setNotifytitle(String notifytitle) {
		this.notifytitle = notifytitle;
	}
	public String getMessagetype() {
		return messagetype;
	}
	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}


	@Override
	public int describeContents() {
		// Returns zero because no file descriptors are written to the parcel.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order (rid, operatorid, messagetype, apptype, number,
		// notifytitle, notifycontent, datetime, partyId) that createFromParcel must read back
		// identically; adding or reordering a field means changing both methods.
		dest.writeInt(this.rid);
		dest.writeString(this.operatorid);
		dest.writeString(this.messagetype);
		dest.writeString(this.apptype);
		dest.writeString(this.number);
		dest.writeString(this.notifytitle);
		dest.writeString(this.notifycontent);
		dest.writeString(this.datetime);
		dest.writeString(this.partyId);
	}

	/**
	 * Android looks up this static CREATOR field to unmarshal the class, so it must stay public
	 * static final under this name.
	 */
	public static final Parcelable.Creator<RecordInfo> CREATOR = new Parcelable.Creator<RecordInfo>() {
		@Override
		public RecordInfo createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through the setters, starting from the
			// no-argument constructor.
			RecordInfo info = new RecordInfo();
			info.rid = source.readInt();
			info.operatorid = source.readString();
			info.messagetype = source.readString();
			info.apptype = source.readString();
			info.number = source.readString();
			info.notifytitle = source.readString();
			info.notifycontent = source.readString();
			info.datetime = source.readString();
			info.partyId = source.readString();
			return info;
		}
		@Override
		public RecordInfo[] newArray(int size) {
			// Parcel uses this to size typed arrays; the entries start null.
			return new RecordInfo[size];
		}
	};
	
	

	
	
	
	
	
}
