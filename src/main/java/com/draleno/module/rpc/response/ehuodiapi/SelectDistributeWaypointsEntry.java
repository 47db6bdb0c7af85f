/*
 * Holds one waypoint of a trade as the server returns it, with position, address, a reach value
 * and a delegate amount and status. Every field is kept as a string exactly as it arrives in the
 * JSON. Gson fills the fields through their lower-case keys. The Parcelable methods write and read
 * the eight strings in one fixed order so the object can pass between Android components.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectDistributeWaypointsEntry implements Parcelable {
    /**
     * These keys are all lower case, and Gson matches them case-sensitively, so a camelCase key in
     * the response would leave the field null.
     */
    @SerializedName("tradewaypointid")
    private String tradeWaypointId;
    @SerializedName("tradenumber")
    private String tradeNumber;
    /**
     * Longitude and latitude stay strings. Any numeric use needs parsing by the caller, and a null
     * or non-numeric value is kept exactly as received.
     */
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("pointaddress")
    private String pointAddress;
    @SerializedName("reach")
    private String reach;
    /**
     * The amount is a string too; nothing in this class checks or converts it.
     */
    @SerializedName("delegateamount")
    private String delegateAmount;
    @SerializedName("delegatestatus")
    private String delegateStatus;

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getDelegateStatus() {
        return delegateStatus;
    }

    public void setDelegateStatus(String delegateStatus) {
        this.delegateStatus = delegateStatus;
    }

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

    @Override
    public int describeContents() {
        return 0;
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

    public String getReach() {
        return reach;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    public SelectDistributeWaypointsEntry() {
    }

    /**
     * There are eight readString calls in the same order as the eight writeString calls. Because
     * every field is a string, a mismatch in order would not fail; it would silently swap values
     * between fields.
     */
    protected SelectDistributeWaypointsEntry(Parcel in) {
        this.tradeWaypointId = in.readString();
        this.tradeNumber = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.pointAddress = in.readString();
        this.reach = in.readString();
        this.delegateAmount = in.readString();
        this.delegateStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeWaypointId);
        dest.writeString(this.tradeNumber);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.pointAddress);
        dest.writeString(this.reach);
        dest.writeString(this.delegateAmount);
        dest.writeString(this.delegateStatus);
    }

    public static final Creator<SelectDistributeWaypointsEntry> CREATOR = new Creator<SelectDistributeWaypointsEntry>() {
        @Override
        public SelectDistributeWaypointsEntry createFromParcel(Parcel source) {
            return new SelectDistributeWaypointsEntry(source);
        }

        @Override
        public SelectDistributeWaypointsEntry[] newArray(int size) {
            return new SelectDistributeWaypointsEntry[size];
        }
    };

    /**
     * Writes into pointAddress through setPointAddress, so getPointAddress returns whatever was
     * set here. There is no separate name field.
     */
    public void setWaypointName(String pointAddress) {
        setPointAddress(pointAddress);
    }
}
