/*
 * Holds one freight record and passes it between Android components as a Parcelable. The record
 * has a cost and its confirmation state, the settlement method, the registrant's name and phone,
 * the owner's other contact, the route endpoints and the goods name. The class has no getters or
 * setters, so its fields are set only by createFromParcel. That method reads the ten strings in
 * exactly the order writeToParcel writes them.
 */
package com.ixlaria.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** 放空等车实体类 **/
public class DistributeleafletsEntry implements Parcelable{
	private String cost;//实际运费
	private String settlement;//结算方式
	private String frompartyname;//注册者名称
	private String inputdate;//进入时间
	private String othercontactway;//货主联系电话
	private String trademobilenumber;//注册者联系电话
	private String fromregion;//出发地
	private String toregion;//目的地
	private String goodsname;//物品名称
	private String coststate;//运费状态 0是否确认1确认2否决
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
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
	}
	public static final Parcelable.Creator<DistributeleafletsEntry> CREATOR = new Parcelable.Creator<DistributeleafletsEntry>() {
		@Override
		public DistributeleafletsEntry createFromParcel(Parcel source) {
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
			return entry;
		}
		@Override
		public DistributeleafletsEntry[] newArray(int size) {
			return new DistributeleafletsEntry[size];
		}
	};
	
}
