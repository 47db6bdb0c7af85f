/*
 * Holds one time period of a charging order: its start and end time, the electricity and service
 * unit prices, the energy used and the two resulting charges, all as raw strings. Five extra
 * getters at the end return the same values under other names by calling the primary getters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargeDetailItem implements Serializable {

    /**
     * Explicit no-argument constructor, which Gson uses to create instances before it fills the
     * fields.
     */
    public ChargeDetailItem() {
        super();
    }

    /**
     * Fixed serialization version, so serialized instances stay readable after compatible changes
     * to this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 开始时间
     */
    @SerializedName("DetailStartTime")
    private String detailStartTime;

    /**
     * 结束时间
     */
    @SerializedName("DetailEndTime")
    private String detailEndTime;

    /**
     * 电费单价
     */
    @SerializedName("ElecPrice")
    private String elecPrice;

    /**
     * 服务费单价
     */
    @SerializedName("SevicePrice")
    private String sevicePrice;

    /**
     * 电量
     */
    @SerializedName("DetailPower")
    private String detailPower;

    /**
     * 电费
     */
    @SerializedName("DetailElecMoney")
    private String detailElecMoney;

    /**
     * 服务费
     */
    @SerializedName("DetailSeviceMoney")
    private String detailSeviceMoney;

    public String getDetailStartTime() {
        return detailStartTime;
    }

    public void setDetailStartTime(String detailStartTime) {
        this.detailStartTime = detailStartTime;
    }

    public String getDetailEndTime() {
        return detailEndTime;
    }

    public void setDetailEndTime(String detailEndTime) {
        this.detailEndTime = detailEndTime;
    }

    public String getElecPrice() {
        return elecPrice;
    }

    public void setElecPrice(String elecPrice) {
        this.elecPrice = elecPrice;
    }

    /**
     * Gson matches the annotation key spelled "SevicePrice". The Java name can change, but the key
     * string must match the JSON exactly.
     */
    public String getSevicePrice() {
        return sevicePrice;
    }

    public void setSevicePrice(String sevicePrice) {
        this.sevicePrice = sevicePrice;
    }

    public String getDetailPower() {
        return detailPower;
    }

    public void setDetailPower(String detailPower) {
        this.detailPower = detailPower;
    }

    public String getDetailElecMoney() {
        return detailElecMoney;
    }

    public void setDetailElecMoney(String detailElecMoney) {
        this.detailElecMoney = detailElecMoney;
    }

    public String getDetailSeviceMoney() {
        return detailSeviceMoney;
    }

    public void setDetailSeviceMoney(String detailSeviceMoney) {
        this.detailSeviceMoney = detailSeviceMoney;
    }

    /**
     * The alias getters call the primary getters rather than read fields, so changing a primary
     * getter such as getDetailPower also changes what its alias returns.
     */
    public String getElectricQuantity() {
        return getDetailPower();
    }

    public String getElectricityPrice() {
        return getElecPrice();
    }

    public String getServicePrice() {
        return getSevicePrice();
    }

    public String getStartTime() {
        return getDetailStartTime();
    }

    public String getEndTime() {
        return getDetailEndTime();
    }
}
