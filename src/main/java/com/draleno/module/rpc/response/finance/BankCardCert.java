/*
 * Holds a bank card record together with a certification flag and a uuid, as Gson fills it from
 * lower-case JSON keys. Its fields match BankAccount's plus isCert and uuid, but the two classes
 * share no type, so a value must be copied field by field to move between them. The class is
 * Serializable without a declared serialVersionUID, so any change to its fields changes the
 * computed one.
 */
package com.draleno.module.rpc.response.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankCardCert implements Serializable {

    /**
     * Every key must match the JSON name exactly. A missing key leaves its field null, and Gson by
     * default ignores response keys that have no matching field.
     */
    @SerializedName("bankaccounttype")
    private String bankAccountType;
    /**
     * bankCardNumber arrives and leaves as the full server string; nothing here masks or validates
     * it.
     */
    @SerializedName("bankcardnumber")
    private String bankCardNumber;
    @SerializedName("bankname")
    private String bankName;
    @SerializedName("banknumber")
    private String bankNumber;
    @SerializedName("branchbankname")
    private String branchBankName;
    @SerializedName("city")
    private String city;
    /**
     * inputDate and inputMan, with updateDate and updateMan, hold creation and last-change details
     * as unparsed text.
     */
    @SerializedName("inputdate")
    private String inputDate;
    @SerializedName("inputman")
    private String inputMan;
    /**
     * isCert is a string rather than a boolean. Gson stores a JSON string as given and a JSON true
     * or false as its text, so callers must compare it as text.
     */
    @SerializedName("iscert")
    private String isCert;
    @SerializedName("partybankaccountid")
    private String partyBankAccountId;
    @SerializedName("partyid")
    private String partyId;
    @SerializedName("province")
    private String province;
    @SerializedName("realname")
    private String realName;
    @SerializedName("status")
    private String status;
    @SerializedName("updatedate")
    private String updateDate;
    @SerializedName("updateman")
    private String updateMan;
    /**
     * uuid is its own key, with no link inside this class to partyId or partyBankAccountId.
     */
    @SerializedName("uuid")
    private String uuid;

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

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getInputMan() {
        return inputMan;
    }

    public void setInputMan(String inputMan) {
        this.inputMan = inputMan;
    }

    /**
     * Returns the raw text, or null when the key was absent from the response.
     */
    public String getIsCert() {
        return isCert;
    }

    public void setIsCert(String isCert) {
        this.isCert = isCert;
    }

    public String getPartyBankAccountId() {
        return partyBankAccountId;
    }

    public void setPartyBankAccountId(String partyBankAccountId) {
        this.partyBankAccountId = partyBankAccountId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
