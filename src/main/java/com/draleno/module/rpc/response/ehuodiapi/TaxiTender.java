/*
 * Holds one shared-load offer as parsed by Gson, with text fields for the initiator, timing,
 * vehicle requirement, place, minimum orders, discount, description, enrollment and status. Most
 * getters return their field unchanged, but two write a default back into the field when it is
 * empty, so reading an instance can change it. The class is Java-serializable with a fixed
 * serialVersionUID.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxiTender implements Serializable {
    private static final long serialVersionUID = 1L;
    // 拼货标识
    @SerializedName("goodstaxitenderid")
    private String goodsTaxiTenderId;
    // 发起者唯一标识
    @SerializedName("frommobilenumber")
    private String fromMobileNumber;
    // 发起者姓名
    @SerializedName("fromrealname")
    private String fromRealName;
    // 拼货创建时间
    @SerializedName("createdate")
    private String createDate;
    // 车型要求
    @SerializedName("cartype")
    private String carType;
    // 活动地点
    @SerializedName("activeaddress")
    private String activeAddress;
    // 最少成单数量
    @SerializedName("leastorders")
    private String leastOrders;
    // 签到折扣
    @SerializedName("signdiscount")
    private String signDiscount;
    // 拼货说明
    @SerializedName("description")
    private String description;
    // 报名人数
    @SerializedName("enrollnumber")
    private String enrollNumber;
    // 拼货状态 0：待开始，1：进行中，2：提前结束，3：正常结束
    @SerializedName("status")
    private String status;

    public String getGoodsTaxiTenderId() {
        return goodsTaxiTenderId;
    }

    public void setGoodsTaxiTenderId(String goodsTaxiTenderId) {
        this.goodsTaxiTenderId = goodsTaxiTenderId;
    }

    public String getFromMobileNumber() {
        return fromMobileNumber;
    }

    public void setFromMobileNumber(String fromMobileNumber) {
        this.fromMobileNumber = fromMobileNumber;
    }

    /**
     * Turns a null name into an empty string and stores it. After the first call the field is no
     * longer null, so a later Gson or Java serialization writes an empty name instead of leaving
     * it out.
     */
    public String getFromRealName() {
        if (fromRealName == null) {
            fromRealName = "";
        }
        return fromRealName;
    }

    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getActiveAddress() {
        return activeAddress;
    }

    public void setActiveAddress(String activeAddress) {
        this.activeAddress = activeAddress;
    }

    public String getLeastOrders() {
        return leastOrders;
    }

    public void setLeastOrders(String leastOrders) {
        this.leastOrders = leastOrders;
    }

    public String getSignDiscount() {
        return signDiscount;
    }

    public void setSignDiscount(String signDiscount) {
        this.signDiscount = signDiscount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnrollNumber() {
        // Both null and an empty string become "0", which is stored back into the field, while a
        // blank such as " " is not caught and is returned as is. For example, a payload without
        // enrollnumber yields "0" and leaves enrollNumber set to "0" from then on.
        if (enrollNumber == null || "".equals(enrollNumber)) {
            enrollNumber = "0";
        }
        return enrollNumber;
    }

    public void setEnrollNumber(String enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    /**
     * The status code is text, so compare it with equals against the listed codes rather than
     * parsing it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
