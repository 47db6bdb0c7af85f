/*
 * Serializable Gson model with eight amount and item fields, split evenly between a driver side
 * and an owner side, plus the driver's payment status. Each value is kept as the string the JSON
 * gives, and each accessor reads or writes the field of the same name with no parsing or checks. A
 * key missing from the JSON leaves its field null.
 */
package com.bradeno.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 司机金额
 * 
 */
public class DriverAmounts implements Serializable {

    //司机加价金额
    private @SerializedName("driveraddamount") String driverAddAmount;

    //司机超公里金额
    private @SerializedName("driveroveramount") String driverOverAmount;

    //司机其它费用
    private @SerializedName("driverotheramount") String driverOtherAmount;

    //司机其它费用项
    private @SerializedName("driverotheritem") String driverOtherItem;

    //车主加价金额
    private @SerializedName("owneraddamount") String ownerAddAmount;

    //车主超公里金额
    private @SerializedName("owneroveramount") String ownerOverAmount;

    //车主其它费用
    private @SerializedName("ownerotheramount") String ownerOtherAmount;

    //车主其它费用项
    private @SerializedName("ownerotheritem") String ownerOtherItem;

    //司机支付状态
    private @SerializedName("driverpaystatus") String driverPayStatus;


    /**
     * The payment status is stored as raw text; no set of allowed values is defined or checked
     * here.
     */
    public String getDriverPayStatus() {
        return driverPayStatus;
    }

    public void setDriverPayStatus(String driverPayStatus) {
        this.driverPayStatus = driverPayStatus;
    }

    /**
     * Amounts are strings, so callers must parse them; an empty or non-numeric value passes
     * through unchanged.
     */
    public String getDriverAddAmount() {
        return driverAddAmount;
    }

    public void setDriverAddAmount(String driverAddAmount) {
        this.driverAddAmount = driverAddAmount;
    }

    public String getDriverOverAmount() {
        return driverOverAmount;
    }

    public void setDriverOverAmount(String driverOverAmount) {
        this.driverOverAmount = driverOverAmount;
    }

    public String getDriverOtherAmount() {
        return driverOtherAmount;
    }

    public void setDriverOtherAmount(String driverOtherAmount) {
        this.driverOtherAmount = driverOtherAmount;
    }

    /**
     * This item text sits beside the driver's other amount, but nothing here ties the two values
     * together.
     */
    public String getDriverOtherItem() {
        return driverOtherItem;
    }

    public void setDriverOtherItem(String driverOtherItem) {
        this.driverOtherItem = driverOtherItem;
    }

    /**
     * The owner accessors mirror the driver ones field for field, each bound to its own owner key.
     */
    public String getOwnerAddAmount() {
        return ownerAddAmount;
    }

    public void setOwnerAddAmount(String ownerAddAmount) {
        this.ownerAddAmount = ownerAddAmount;
    }

    public String getOwnerOverAmount() {
        return ownerOverAmount;
    }

    public void setOwnerOverAmount(String ownerOverAmount) {
        this.ownerOverAmount = ownerOverAmount;
    }

    public String getOwnerOtherAmount() {
        return ownerOtherAmount;
    }

    public void setOwnerOtherAmount(String ownerOtherAmount) {
        this.ownerOtherAmount = ownerOtherAmount;
    }

    public String getOwnerOtherItem() {
        return ownerOtherItem;
    }

    public void setOwnerOtherItem(String ownerOtherItem) {
        this.ownerOtherItem = ownerOtherItem;
    }
}
