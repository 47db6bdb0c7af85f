/*
 * Holds transport progress for one trade: a distance, a duration, a reached count, a total count
 * and a transport name, all kept as strings as the server sends them. Gson fills the fields
 * through their keys, and the Parcelable methods carry the five strings in one order.
 * getTotalCount and getCompletedCount return totalNum and reachNum under other names.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectTransportInfoByTradeNumberEntry implements Parcelable {
    @SerializedName("distance")
    private String distance;
    @SerializedName("duration")
    private String duration;
    @SerializedName("reachNum")
    private String reachNum;
    @SerializedName("totalNum")
    private String totalNum;


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReachNum() {
        return reachNum;
    }

    public void setReachNum(String reachNum) {
        this.reachNum = reachNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SelectTransportInfoByTradeNumberEntry() {
    }

    protected SelectTransportInfoByTradeNumberEntry(Parcel in) {
        this.distance = in.readString();
        this.duration = in.readString();
        this.reachNum = in.readString();
        this.totalNum = in.readString();
        // transportName is declared near the end of the class, but it is read last here and
        // written last below. Both methods must keep it last.
        this.transportName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distance);
        dest.writeString(this.duration);
        dest.writeString(this.reachNum);
        dest.writeString(this.totalNum);
        dest.writeString(this.transportName);
    }

    public static final Creator<SelectTransportInfoByTradeNumberEntry> CREATOR = new Creator<SelectTransportInfoByTradeNumberEntry>() {
        @Override
        public SelectTransportInfoByTradeNumberEntry createFromParcel(Parcel source) {
            return new SelectTransportInfoByTradeNumberEntry(source);
        }

        @Override
        public SelectTransportInfoByTradeNumberEntry[] newArray(int size) {
            return new SelectTransportInfoByTradeNumberEntry[size];
        }
    };

    /**
     * There is no arithmetic here. The counts stay strings, so a caller comparing reached against
     * total must parse them, and either one may be null.
     */
    public String getTotalCount() {
        return getTotalNum();
    }

    public String getCompletedCount() {
        return getReachNum();
    }

    /** The name of the transport, shown on the work check screen. */
    @SerializedName("transportname")
    private String transportName;

    /**
     * Returns null when the response has no lower-case "transportname" key, because Gson matches
     * keys case-sensitively.
     */
    public String getTransportName() {
        return transportName;
    }
}
