/*
 * Holds one contact from the server: an int type plus a phone number, a name and an address. Gson
 * fills the fields from keyed JSON, and as a Parcelable the object is rebuilt by a constructor
 * that reads the four fields in the order writeToParcel writes them.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectContactInfoListEntry implements Parcelable {

    /**
     * This is a primitive int, so it stays 0 when the "type" key is absent.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("realName")
    private String realName;
    @SerializedName("address")
    private String address;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public SelectContactInfoListEntry() {
    }

    /**
     * The int comes first and the three strings follow, matching writeToParcel. Swapping the int
     * with a string read would misread the bytes of every later field.
     */
    protected SelectContactInfoListEntry(Parcel in) {
        this.type = in.readInt();
        this.mobileNumber = in.readString();
        this.realName = in.readString();
        this.address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.realName);
        dest.writeString(this.address);
    }

    public static final Creator<SelectContactInfoListEntry> CREATOR = new Creator<SelectContactInfoListEntry>() {
        @Override
        public SelectContactInfoListEntry createFromParcel(Parcel source) {
            return new SelectContactInfoListEntry(source);
        }

        @Override
        public SelectContactInfoListEntry[] newArray(int size) {
            return new SelectContactInfoListEntry[size];
        }
    };

    /**
     * getName and getPhone return the same values as getRealName and getMobileNumber.
     */
    public String getName() {
        return getRealName();
    }

    public String getPhone() {
        return getMobileNumber();
    }
}
