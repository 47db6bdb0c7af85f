/*
 * Holds one point of a tracked device's trajectory and lets it move between Android components as
 * a Parcelable. Gson fills each field from the lower-case key in its @SerializedName, and every
 * value stays as text, including the coordinates and the distance. A Parcel is filled by
 * writeToParcel and read back through CREATOR into the Parcel constructor, and both must handle
 * the ten fields in one fixed order. getType and getCreateTime are second names for mark and
 * realtime.
 */
package com.draleno.module.rpc.response.QueryTrajectoryapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectLbsTrackByPartyId implements Parcelable {
    /**
     * Gson matches these keys exactly, including case, so Java field names can change freely but
     * the keys cannot; a key missing from the response leaves its field null.
     */
    @SerializedName ("deviceid")
    private String deviceId;
    @SerializedName ("realtime")
    private String realtime;
    @SerializedName ("distance")
    private String distance;
    @SerializedName ("longitude")
    private String longitude;
    @SerializedName ("latitude")
    private String latitude;
    @SerializedName ("partyid")
    private String partyId;
    @SerializedName ("useextendcode")
    private String useExtendCode;
    @SerializedName ("mode")
    private String mode;
    @SerializedName ("filtered")
    private String filtered;
    @SerializedName ("mark")
    private String mark;


    /**
     * Leaves every field null; Gson can build instances through it, and the Parcel constructor
     * below is the class's other constructor.
     */
    public SelectLbsTrackByPartyId() {

    }


    /**
     * Reads in the order writeToParcel writes (deviceId, distance, latitude, longitude, partyId,
     * realtime, useExtendCode, mode, filtered, mark), not the order the fields are declared. A
     * Parcel carries no field names, so reordering only one side shifts every later value into the
     * wrong field.
     */
    protected SelectLbsTrackByPartyId(Parcel in) {
        deviceId = in.readString();
        distance = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        partyId = in.readString();
        realtime = in.readString();
        useExtendCode = in.readString();
        mode = in.readString();
        filtered = in.readString();
        mark = in.readString();
    }


    public String getFiltered() {
        return filtered;
    }


    public void setFiltered(String filtered) {
        this.filtered = filtered;
    }


    public String getMark() {
        return mark;
    }


    public void setMark(String mark) {
        this.mark = mark;
    }


    public String getUseExtendCode() {
        return useExtendCode;
    }


    public void setUseExtendCode(String useExtendCode) {
        this.useExtendCode = useExtendCode;
    }


    public String getMode() {
        return mode;
    }


    public void setMode(String mode) {
        this.mode = mode;
    }


    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so its name
     * and its public static final form must stay.
     */
    public static final Creator <SelectLbsTrackByPartyId> CREATOR = new Creator <SelectLbsTrackByPartyId>() {
        @Override
        public SelectLbsTrackByPartyId createFromParcel(Parcel in) {
            return new SelectLbsTrackByPartyId(in);
        }


        @Override
        public SelectLbsTrackByPartyId[] newArray(int size) {
            return new SelectLbsTrackByPartyId[size];
        }
    };


    /**
     * Zero, since the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getRealtime() {
        return realtime;
    }


    public void setRealtime(String realtime) {
        this.realtime = realtime;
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


    public String getDistance() {
        return distance;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getPartyId() {
        return partyId;
    }


    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }


    /**
     * A new field must be written here and read in the Parcel constructor at the same position; a
     * null string is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(distance);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(partyId);
        dest.writeString(realtime);
        dest.writeString(useExtendCode);
        dest.writeString(mode);
        dest.writeString(filtered);
        dest.writeString(mark);
    }

    /**
     * Returns the same value as getMark, so callers asking for a type get the mark text.
     */
    public String getType() {
        return getMark();
    }

    /**
     * Returns realtime unchanged, as text with no date parsing.
     */
    public String getCreateTime() {
        return getRealtime();
    }
}
