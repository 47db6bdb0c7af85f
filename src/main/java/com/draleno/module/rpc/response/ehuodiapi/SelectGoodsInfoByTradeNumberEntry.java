/*
 * Holds the goods summary of one trade as the server returns it: the industry and its code, an
 * array of goods type strings, counts kept as strings, a double loading rate, the route type and
 * the order way. Gson fills the fields through camelCase keys. The Parcelable methods carry the
 * same eight fields in one order that mixes strings, a string array and a double, so that order
 * must match in both methods.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectGoodsInfoByTradeNumberEntry implements Parcelable {
    @SerializedName("industry")
    private String industry;
    @SerializedName("industryCode")
    private String industryCode;
    /**
     * This is a plain array. Gson builds it from a JSON array of strings, and the setter and
     * getter pass the same array reference in and out, so changes to its elements are shared.
     */
    @SerializedName("goodsTypeList")
    private String[] goodsTypeList;
    @SerializedName("wayPointNum")
    private String wayPointNum;
    @SerializedName("goodsNumber")
    private String goodsNumber;
    /**
     * This is a primitive double, so it is 0.0 when the key is absent. In the Parcel it takes
     * eight bytes through writeDouble.
     */
    @SerializedName("loadingRate")
    private double loadingRate;
    @SerializedName("routeType")
    private String routeType;
    @SerializedName("orderWay")
    private String orderWay;

    public String getIndustry() {
        return industry;
    }

    public void setLoadingRate(double loadingRate) {
        this.loadingRate = loadingRate;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setGoodsTypeList(String[] goodsTypeList) {
        this.goodsTypeList = goodsTypeList;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public void setWayPointNum(String wayPointNum) {
        this.wayPointNum = wayPointNum;
    }

    public String[] getGoodsTypeList() {
        return goodsTypeList;
    }

    public String getWayPointNum() {
        return wayPointNum;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public double getLoadingRate() {
        return loadingRate;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public SelectGoodsInfoByTradeNumberEntry() {
    }

    protected SelectGoodsInfoByTradeNumberEntry(Parcel in) {
        this.industry = in.readString();
        this.industryCode = in.readString();
        // Reverses writeStringArray, which writes a length and then each string, or -1 for a null
        // array. A null array therefore stays null across the Parcel.
        this.goodsTypeList = in.createStringArray();
        this.wayPointNum = in.readString();
        this.goodsNumber = in.readString();
        // This read must sit between goodsNumber and routeType, as it does in writeToParcel.
        // Reading a double where a string was written scrambles every later field.
        this.loadingRate = in.readDouble();
        this.routeType = in.readString();
        this.orderWay = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.industry);
        dest.writeString(this.industryCode);
        dest.writeStringArray(this.goodsTypeList);
        dest.writeString(this.wayPointNum);
        dest.writeString(this.goodsNumber);
        dest.writeDouble(this.loadingRate);
        dest.writeString(this.routeType);
        dest.writeString(this.orderWay);
    }

    public static final Creator<SelectGoodsInfoByTradeNumberEntry> CREATOR = new Creator<SelectGoodsInfoByTradeNumberEntry>() {
        @Override
        public SelectGoodsInfoByTradeNumberEntry createFromParcel(Parcel source) {
            return new SelectGoodsInfoByTradeNumberEntry(source);
        }

        @Override
        public SelectGoodsInfoByTradeNumberEntry[] newArray(int size) {
            return new SelectGoodsInfoByTradeNumberEntry[size];
        }
    };
}
