/*
 * Holds the link between a party, a product and a business role, with a business number, dates,
 * main and selected flags and a status. partyId is a string here. businessRoleId and productId are
 * ints, so they read as 0 when their keys are missing.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 货主、车主、service公用
 */
public class PartyProductRole {

    @SerializedName("businessnumber")
    private String  businessNumber;

    @SerializedName("businessroleid")
    private int     businessRoleId;

    @SerializedName("inputdate")
    private String  inputDate;

    @SerializedName("invaliddate")
    private String  invalidDate;

    /**
     * The main and selected flags stay strings, so callers compare exact values instead of reading
     * a boolean.
     */
    @SerializedName("ismain")
    private String  isMain;

    @SerializedName("isselected")
    private String  isSelected;

    /**
     * Held as a string here, while PartyCityCard stores partyid as an int, so matching the two
     * needs a conversion.
     */
    @SerializedName("partyid")
    private String  partyId;

    @SerializedName("partyproductroleid")
    private String  partyProductRoleId;

    @SerializedName("productid")
    private int     productId;

    @SerializedName("status")
    private String  status;

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessRoleId(int businessRoleId) {
        this.businessRoleId = businessRoleId;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public int getBusinessRoleId() {
        return businessRoleId;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyProductRoleId(String partyProductRoleId) {
        this.partyProductRoleId = partyProductRoleId;
    }

    public String getPartyProductRoleId() {
        return partyProductRoleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 when productid was absent or null in the JSON, the same as a real 0.
     */
    public int getProductId() {
        return productId;
    }

    public String getStatus() {
        return status;
    }
}
