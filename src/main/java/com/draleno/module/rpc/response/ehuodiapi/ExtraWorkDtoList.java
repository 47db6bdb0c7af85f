/*
 * Holds one extra-work entry, an int type and a description, that Gson fills from JSON and that
 * Android can pass between components as a Parcelable. writeToParcel and the Parcel constructor
 * move the two values in the same order, and CREATOR builds instances through that constructor.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 额外工作 字段类
 */

public class ExtraWorkDtoList implements Parcelable {

    /**
     * An int rather than a string, so a response without the type key leaves it at 0.
     */
    @SerializedName("type")
    private int type;
    /*
    * 具体描述信息
    * */
    @SerializedName("description")
    private String description;

    public ExtraWorkDtoList() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reads type before description to mirror writeToParcel. Swapping the order on only one side
     * would misread the parcel.
     */
    protected ExtraWorkDtoList(Parcel in){
        type = in.readInt();
        description = in.readString();
    }

    public static final Creator<ExtraWorkDtoList> CREATOR = new Creator<ExtraWorkDtoList>() {
        @Override
        public ExtraWorkDtoList createFromParcel(Parcel source) {
            return new ExtraWorkDtoList(source);
        }

        @Override
        public ExtraWorkDtoList[] newArray(int size) {
            return new ExtraWorkDtoList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(description);
    }
}
