/*
 * Holds one transaction or bill entry as Gson fills it from lower-case JSON keys. It covers the
 * paying and receiving sides (party, account and real name), a secured party, a merchant, amounts,
 * dates, status and type strings. Each value is a string passed through unchanged. Field
 * declarations are spread between the accessor methods, which changes nothing, because Gson and
 * Java both bind by field rather than by position. The class is Serializable with no declared
 * serialVersionUID, so any field change alters the computed one.
 */
package com.draleno.module.rpc.response.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so all of them, including extra, travel
 * when an instance is serialized.
 */
public class TransactionRecord implements Serializable {

    /**
     * transactionDate, inputDate and updateDate are separate keys kept as unparsed text; which one
     * to show is left to the caller.
     */
    @SerializedName ("transactiondate")
    private String                     transactionDate;
    @SerializedName ("transactionsite")
    private String                     transactionSite;
    @SerializedName ("transactiontype")
    private String                     transactionType;
    @SerializedName ("exteriorshow")
    private String                     exteriorShow;
    /**
     * cashFlow, transactionType, businessType, kind and flag are raw strings, and nothing here
     * maps them to meanings.
     */
    @SerializedName ("cashflow")
    private String                     cashFlow;
    @SerializedName ("businesstype")
    private String                     businessType;
    @SerializedName ("businessrecordnumber")
    private String                     businessRecordNumber;
    /**
     * billId, businessRecordNumber, businessNumber and transactionNumber are four distinct keys,
     * each read only from its own key.
     */
    @SerializedName ("billid")
    private String                     billId;

    @SerializedName ("fromrealname")
    private String                     fromRealName;

    private String                     extra;

    @SerializedName ("kind")
    private String                     kind;
    @SerializedName ("facilityname")
    private String                     facilityName;
    @SerializedName ("transactionnumber")
    private String                     transactionNumber;
    /**
     * appId is stored as text and not checked against anything here.
     */
    @SerializedName ("appid")
    private String                     appId;
    /**
     * backUrl is stored as given; nothing here checks or resolves it.
     */
    @SerializedName ("backurl")
    private String                     backUrl;
    /**
     * securedPartyId and securedAccountNumber form a third party-and-account pair beside the from
     * and to pairs.
     */
    @SerializedName ("securedpartyid")
    private String                     securedPartyId;
    @SerializedName ("securedaccountnumber")
    private String                     securedAccountNumber;
    @SerializedName ("updatedate")
    private String                     updateDate;
    @SerializedName ("merchantaccountnumber")
    private String                     merchantAccountNumber;


    public String getTransactionDate() {
        return transactionDate;
    }


    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }


    public String getTransactionSite() {
        return transactionSite;
    }


    public void setTransactionSite(String transactionSite) {
        this.transactionSite = transactionSite;
    }


    public String getTransactionType() {
        return transactionType;
    }


    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }


    public String getExteriorShow() {
        return exteriorShow;
    }


    public void setExteriorShow(String exteriorShow) {
        this.exteriorShow = exteriorShow;
    }


    public String getCashFlow() {
        return cashFlow;
    }


    public void setCashFlow(String cashFlow) {
        this.cashFlow = cashFlow;
    }


    public String getBusinessType() {
        return businessType;
    }


    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }


    public String getBusinessRecordNumber() {
        return businessRecordNumber;
    }


    public void setBusinessRecordNumber(String businessRecordNumber) {
        this.businessRecordNumber = businessRecordNumber;
    }


    public String getBillId() {
        return billId;
    }


    public void setBillId(String billId) {
        this.billId = billId;
    }


    public String getFromRealName() {
        return fromRealName;
    }


    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    /**
     * billAmount and transactionAmount are separate strings; nothing here keeps them equal or
     * parses either one to a number.
     */
    @SerializedName ("billamount")
    private String billAmount;
    @SerializedName ("flag")
    private String  flag;

    /**
     * merchantName and merchantAccountNumber are filled independently, so either may be null while
     * the other is set.
     */
    @SerializedName ("merchantname")
    private String merchantName;
    @SerializedName ("torealname")
    private String toRealName;
    @SerializedName ("paytype")
    private String payType;


    public String getBillAmount() {
        return billAmount;
    }


    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }


    public String getFlag() {
        return flag;
    }


    public void setFlag(String flag) {
        this.flag = flag;
    }


    public String getMerchantName() {
        return merchantName;
    }


    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }


    public String getToRealName() {
        return toRealName;
    }


    public void setToRealName(String toRealName) {
        this.toRealName = toRealName;
    }


    public String getPayType() {
        return payType;
    }


    public void setPayType(String payType) {
        this.payType = payType;
    }


    /**
     * Returns whatever Gson or setExtra last stored, as plain text with no parsed structure.
     */
    public String getExtra() {
        return extra;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }


    /**
     * businessnumber is also a key of BusinessOrder, and both classes hold it as a string, so
     * values can be compared as text.
     */
    @SerializedName ("businessnumber")
    private String businessNumber;
    @SerializedName ("description")
    private String description;


    public String getBusinessNumber() {
        return businessNumber;
    }


    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * fromPartyId, fromAccountNumber and fromRealName mirror toPartyId, toAccountNumber and
     * toRealName for the two sides. Each is read only from its own key, so a response that omits
     * one side leaves those fields null.
     */
    @SerializedName ("fromaccountnumber")
    private String fromAccountNumber;
    @SerializedName ("frompartyid")
    private String fromPartyId;
    @SerializedName ("inputdate")
    private String inputDate;
    /**
     * status is a raw string, with no fixed set of values enforced here.
     */
    @SerializedName ("status")
    private String status;
    @SerializedName ("toaccountnumber")
    private String toAccountNumber;
    @SerializedName ("topartyid")
    private String toPartyId;
    @SerializedName ("transactionamount")
    private String transactionAmount;


    public String getFromAccountNumber() {
        return fromAccountNumber;
    }


    public void setFromAccountNumber(String fromAccountNumber) {
        this.fromAccountNumber = fromAccountNumber;
    }


    public String getFromPartyId() {
        return fromPartyId;
    }


    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }


    public String getInputDate() {
        return inputDate;
    }


    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public String getToAccountNumber() {
        return toAccountNumber;
    }


    public void setToAccountNumber(String toAccountNumber) {
        this.toAccountNumber = toAccountNumber;
    }


    public String getToPartyId() {
        return toPartyId;
    }


    public void setToPartyId(String toPartyId) {
        this.toPartyId = toPartyId;
    }


    public String getTransactionAmount() {
        return transactionAmount;
    }


    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }


    public String getKind() {
        return kind;
    }


    public void setKind(String kind) {
        this.kind = kind;
    }


    public String getFacilityName() {
        return facilityName;
    }


    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }


    public String getTransactionNumber() {
        return transactionNumber;
    }


    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }


    public String getAppId() {
        return appId;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }


    public String getBackUrl() {
        return backUrl;
    }


    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }


    public String getSecuredPartyId() {
        return securedPartyId;
    }


    public void setSecuredPartyId(String securedPartyId) {
        this.securedPartyId = securedPartyId;
    }


    public String getSecuredAccountNumber() {
        return securedAccountNumber;
    }


    public void setSecuredAccountNumber(String securedAccountNumber) {
        this.securedAccountNumber = securedAccountNumber;
    }


    public String getUpdateDate() {
        return updateDate;
    }


    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }


    public String getMerchantAccountNumber() {
        return merchantAccountNumber;
    }


    public void setMerchantAccountNumber(String merchantAccountNumber) {
        this.merchantAccountNumber = merchantAccountNumber;
    }


}
