/*
 * Gson maps a JSON object with all-lowercase keys onto these string fields, and callers read them
 * back through plain getters or through alias getters. Every value, amounts and dates included,
 * stays the raw string from the JSON, so any parsing, rounding or formatting is up to the caller.
 * The alias getters at the end hold no state of their own: two of them read deviceAmount and two
 * read amount, so changing either base getter changes both of its aliases.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    /**
     * 保证金ID
     * partyId- id
     * realName- 姓名
     * transportType- 运输类型
     * amount- 金额
     * createDate- 创建时间
     * updateDate- 更新时间
     * mobileNumber- 手机号
     * areaName- 所属地区名称
     */
    @SerializedName("cautionmoneyid")
    private String cautionMoneyId;
    @SerializedName("partyid")
    private String partyId;
    @SerializedName("realname")
    private String realName;
    @SerializedName("transporttype")
    private String transportType;
    /**
     * Kept as a string, so a value such as "100.50" reaches callers exactly as sent, with no
     * rounding; a missing key leaves it null.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("createdate")
    private String createDate;
    @SerializedName("updatedate")
    private String updateDate;
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("areaname")
    private String areaName;
    /**
     * deviceamount is not in the key list above; it is the value behind getEquipmentMargin and
     * getProviderPrice.
     */
    @SerializedName("deviceamount")
    private String deviceAmount;

    public String getCautionMoneyId() {
        return cautionMoneyId;
    }

    public void setCautionMoneyId(String cautionMoneyId) {
        this.cautionMoneyId = cautionMoneyId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDeviceAmount() {
        return deviceAmount;
    }

    public void setDeviceAmount(String deviceAmount) {
        this.deviceAmount = deviceAmount;
    }

    /**
     * Returns deviceAmount unchanged, the same value getProviderPrice gives.
     */
    public String getEquipmentMargin() {
        return getDeviceAmount();
    }

    /**
     * Returns amount unchanged, the same value getTaxiPrice gives.
     */
    public String getServiceMargin() {
        return getAmount();
    }

    public String getProviderPrice() {
        return getDeviceAmount();
    }

    public String getTaxiPrice() {
        return getAmount();
    }
}
