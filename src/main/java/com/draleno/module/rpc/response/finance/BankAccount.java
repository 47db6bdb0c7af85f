/*
 * Describes one bank account linked to a party, as Gson fills it from lower-case JSON keys. It
 * holds the bank and branch names, card number, location, holder name and status, plus who entered
 * or last changed the record and when. The class is Serializable with a fixed serialVersionUID,
 * and each getter and setter passes its string through untouched.
 */
package com.draleno.module.rpc.response.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankAccount implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after fields are added or
     * removed; without it the JVM computes one from the class shape, and older data then fails to
     * load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * bankAccountType and status are free text here, and nothing restricts them to a set of
     * values.
     */
    @SerializedName("bankaccounttype")
    private String            bankAccountType;
    /**
     * bankCardNumber is stored and returned as the full string from the server; nothing here masks
     * or checks it.
     */
    @SerializedName("bankcardnumber")
    private String            bankCardNumber;
    @SerializedName("bankname")
    private String            bankName;
    @SerializedName("banknumber")
    private String            bankNumber;
    @SerializedName("branchbankname")
    private String            branchBankName;
    @SerializedName("city")
    private String            city;
    /**
     * inputDate and inputMan, with updateDate and updateMan below, form two who-and-when pairs,
     * all plain strings with no format enforced.
     */
    @SerializedName("inputdate")
    private String            inputDate;
    @SerializedName("inputman")
    private String            inputMan;
    /**
     * partyBankAccountId and partyId are distinct JSON keys, held in separate fields.
     */
    @SerializedName("partybankaccountid")
    private String            partyBankAccountId;
    @SerializedName("province")
    private String            province;
    @SerializedName("partyid")
    private String            partyId;
    @SerializedName("realname")
    private String            realName;
    @SerializedName("status")
    private String            status;
    @SerializedName("updatedate")
    private String            updateDate;
    @SerializedName("updateman")
    private String            updateMan;


    /**
     * The getters and setters follow a different order from the fields; Gson binds by key and
     * field, not by method order, so that order carries no meaning.
     */
    public String getBankAccountType() {
        return bankAccountType;
    }


    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }


    public String getBankCardNumber() {
        return bankCardNumber;
    }


    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }


    public String getBankName() {
        return bankName;
    }


    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    public String getBankNumber() {
        return bankNumber;
    }


    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }


    public String getBranchBankName() {
        return branchBankName;
    }


    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }


    public String getCity() {
        return city;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public String getInputMan() {
        return inputMan;
    }


    public void setInputMan(String inputMan) {
        this.inputMan = inputMan;
    }


    public String getPartyBankAccountId() {
        return partyBankAccountId;
    }


    public void setPartyBankAccountId(String partyBankAccountId) {
        this.partyBankAccountId = partyBankAccountId;
    }


    public String getProvince() {
        return province;
    }


    public void setProvince(String province) {
        this.province = province;
    }


    public String getUpdateDate() {
        return updateDate;
    }


    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }


    public String getUpdateMan() {
        return updateMan;
    }


    public void setUpdateMan(String updateMan) {
        this.updateMan = updateMan;
    }


    public String getInputDate() {
        return inputDate;
    }


    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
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


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }

}
