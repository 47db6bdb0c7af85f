/*
 * Holds one business permission application as returned by the server. Gson copies each lowercase
 * JSON key named in the annotations into a string field, and the getters and setters only read and
 * write those fields. Dates, priority, review status and type codes all stay raw strings, so
 * parsing and comparison happen in callers. Any key the server omits leaves its field null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the fields and methods.
 * Renaming or adding a member makes earlier serialized copies fail with an InvalidClassException.
 */
public class BusinessPermissionApply implements Serializable {
    /**
     * Gson matches keys exactly and case-sensitively. Renaming a Java field is harmless to
     * parsing, but editing an annotation string changes which key is read.
     */
    @SerializedName("businessnumber")
    private String businessNumber;
    @SerializedName("businesspermissionapplyid")
    private String businessPermissionApplyId;
    @SerializedName("carplatenumber")
    private String carPlateNumber;
    /**
     * This value is kept as text, so if callers sort by it, string order puts "10" before "9".
     * Numeric priorities must be parsed first.
     */
    @SerializedName("checkpriority")
    private String checkPriority;
    /**
     * createdate, inputdate and suredate stay strings in whatever format the server uses, and no
     * date parsing happens in this class.
     */
    @SerializedName("createdate")
    private String createDate;
    @SerializedName("description")
    private String description;
    @SerializedName("inputdate")
    private String inputDate;
    @SerializedName("item")
    private String item;
    @SerializedName("legalperson")
    private String legalPerson;
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("partyid")
    private String partyId;
    @SerializedName("partyname")
    private String partyName;
    @SerializedName("partytype")
    private String partyType;
    @SerializedName("productname")
    private String productName;
    @SerializedName("realname")
    private String realName;
    /**
     * reviewstatus and status are two separate keys that Gson fills independently, so one can be
     * set while the other is null.
     */
    @SerializedName("reviewstatus")
    private String reviewStatus;
    @SerializedName("status")
    private String status;
    @SerializedName("suredate")
    private String sureDate;
    @SerializedName("sureman")
    private String sureMan;
    @SerializedName("suresite")
    private String sureSite;
    @SerializedName("tradetype")
    private String tradeType;
    /**
     * The key type maps to a field also named type. tradetype and partytype are distinct keys with
     * their own fields.
     */
    @SerializedName("type")
    private String type;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public String getBusinessPermissionApplyId() {
        return businessPermissionApplyId;
    }

    /**
     * The signature is wrapped across two lines only. Like every setter in this class, it assigns
     * the value without any validation.
     */
    public void setBusinessPermissionApplyId(
            String businessPermissionApplyId) {
        this.businessPermissionApplyId = businessPermissionApplyId;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getCheckPriority() {
        return checkPriority;
    }

    public void setCheckPriority(String checkPriority) {
        this.checkPriority = checkPriority;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSureDate() {
        return sureDate;
    }

    public void setSureDate(String sureDate) {
        this.sureDate = sureDate;
    }

    public String getSureMan() {
        return sureMan;
    }

    public void setSureMan(String sureMan) {
        this.sureMan = sureMan;
    }

    public String getSureSite() {
        return sureSite;
    }

    public void setSureSite(String sureSite) {
        this.sureSite = sureSite;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
