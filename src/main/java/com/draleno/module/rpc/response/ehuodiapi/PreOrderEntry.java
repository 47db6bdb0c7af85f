/*
 * Carries a small JSON response record of six string fields and lets it cross Android component
 * boundaries as a Parcelable. Gson fills the fields by their lower-case keys, and the Parcel
 * constructor reads them back in exactly the order writeToParcel writes them.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreOrderEntry implements Parcelable {
    /**
     * Declared first in the class, but the framework finds it by name, not by position.
     * createFromParcel defers to the protected constructor.
     */
    public static final Parcelable.Creator<PreOrderEntry> CREATOR = new Parcelable.Creator<PreOrderEntry>() {
        @Override
        public PreOrderEntry createFromParcel(Parcel parcel) {
            return new PreOrderEntry(parcel);
        }

        @Override
        public PreOrderEntry[] newArray(int length) {
            return new PreOrderEntry[length];
        }
    };

    /**
     * Declaration order here matches the parcel order. Because reads are positional, both parcel
     * methods must stay in step when a field is added.
     */
    @SerializedName("datradenumber")
    private String daTradeNumber;
    @SerializedName("delegateamount")
    private String delegateAmount;
    @SerializedName("fromrealname")
    private String fromRealName;
    @SerializedName("frommobilenumber")
    private String fromMobileNumber;
    @SerializedName("dsurl")
    private String dsUrl;
    @SerializedName("status")
    private String status;

    public String getDaTradeNumber() {
        return daTradeNumber;
    }

    public void setDaTradeNumber(String daTradeNumber) {
        this.daTradeNumber = daTradeNumber;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getFromRealName() {
        return fromRealName;
    }

    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    public String getFromMobileNumber() {
        return fromMobileNumber;
    }

    public void setFromMobileNumber(String fromMobileNumber) {
        this.fromMobileNumber = fromMobileNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDsUrl() {
        return dsUrl;
    }

    public void setDsUrl(String dsUrl) {
        this.dsUrl = dsUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Leaves all six fields null; used by Gson and by callers that fill the entry through setters.
     */
    public PreOrderEntry() {
    }

    /**
     * Six positional reads mirroring writeToParcel. A null written comes back as null, and a
     * skipped or reordered read would hand each later string to the wrong field.
     */
    protected PreOrderEntry(Parcel in) {
        daTradeNumber = in.readString();
        delegateAmount = in.readString();
        fromRealName = in.readString();
        fromMobileNumber = in.readString();
        dsUrl = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(daTradeNumber);
        dest.writeString(delegateAmount);
        dest.writeString(fromRealName);
        dest.writeString(fromMobileNumber);
        dest.writeString(dsUrl);
        dest.writeString(status);
    }
}
