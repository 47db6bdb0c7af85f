/*
 * Carries a busy flag and an unreached count, which Gson reads from isBusy and unreachnum, and
 * which pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateTradeWayPointFinishEntry implements Parcelable {

    @SerializedName("isBusy")
    private boolean busy;
    @SerializedName("unreachnum")
    private String unreachNum;

    public UpdateTradeWayPointFinishEntry() {
    }

    protected UpdateTradeWayPointFinishEntry(Parcel in) {
        unreachNum = in.readString();
        // Reads the byte written by writeToParcel; any nonzero byte counts as true.
        busy = in.readByte() != 0;
    }

    public String getUnreachNum() {
        return unreachNum;
    }

    public void setUnreachNum(String unreachNum) {
        this.unreachNum = unreachNum;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes unreachNum first and busy second, as 1 or 0. The Parcel constructor reads them
        // back in this order, so any change must be made in both places.
        dest.writeString(unreachNum);
        dest.writeByte((byte) (busy ? 1 : 0));
    }

    public static final Creator<UpdateTradeWayPointFinishEntry> CREATOR = new Creator<UpdateTradeWayPointFinishEntry>() {
        @Override
        public UpdateTradeWayPointFinishEntry createFromParcel(Parcel in) {
            return new UpdateTradeWayPointFinishEntry(in);
        }

        @Override
        public UpdateTradeWayPointFinishEntry[] newArray(int size) {
            return new UpdateTradeWayPointFinishEntry[size];
        }
    };

    public boolean isKeepLocating() {
        return isBusy();
    }
}
