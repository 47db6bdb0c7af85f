/*
 * Holds one waypoint inside a trade's tradeWayPoints list, with ids, position, address, reach date
 * and load type all kept as strings. Gson fills it from each element of the JSON array. The
 * Parcelable methods write and read the seven strings in the same order.
 * SelectBusinessTradeInfoByTradeNumberEntry passes CREATOR to createTypedArrayList to rebuild its
 * whole list.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TradeWayPointsEntry implements Parcelable {
    /**
     * The first five keys match those of SelectDistributeWaypointsEntry. This class then has reach
     * date and load type, where that class has reach and the delegate fields.
     */
    @SerializedName("tradewaypointid")
    private String tradeWaypointId;
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("pointaddress")
    private String pointAddress;

    @SerializedName("reachdate")
    private String reachDate;
    @SerializedName("loadtype")
    private String loadType;

    public String getTradeWaypointId() {
        return tradeWaypointId;
    }

    public void setTradeWaypointId(String tradeWaypointId) {
        this.tradeWaypointId = tradeWaypointId;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }

    public String getReachDate() {
        return reachDate;
    }

    public void setReachDate(String reachDate) {
        this.reachDate = reachDate;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TradeWayPointsEntry() {
    }

    /**
     * There are seven reads in write order. The enclosing list is unparcelled element by element,
     * so a mismatch here also shifts every later waypoint and the outer object's fields that
     * follow the list.
     */
    protected TradeWayPointsEntry(Parcel in) {
        this.tradeWaypointId = in.readString();
        this.tradeNumber = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.pointAddress = in.readString();
        this.reachDate = in.readString();
        this.loadType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeWaypointId);
        dest.writeString(this.tradeNumber);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.pointAddress);
        dest.writeString(this.reachDate);
        dest.writeString(this.loadType);
    }

    /**
     * SelectBusinessTradeInfoByTradeNumberEntry passes this to createTypedArrayList, so renaming
     * or removing it breaks that class's Parcel constructor.
     */
    public static final Creator<TradeWayPointsEntry> CREATOR = new Creator<TradeWayPointsEntry>() {
        @Override
        public TradeWayPointsEntry createFromParcel(Parcel source) {
            return new TradeWayPointsEntry(source);
        }

        @Override
        public TradeWayPointsEntry[] newArray(int size) {
            return new TradeWayPointsEntry[size];
        }
    };

    /**
     * Returns the same value as getPointAddress; this class has no separate address field.
     */
    public String getAddress() {
        return getPointAddress();
    }
}
