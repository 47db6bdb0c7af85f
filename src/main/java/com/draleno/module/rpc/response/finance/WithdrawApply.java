/*
 * Holds one withdrawal application as Gson fills it from JSON. It covers who applied and when, its
 * review and status, the amount and the party's account, the bank details the money goes to and a
 * second set of our-bank details, plus the routing channel and date stamps. Each field is a string
 * set only through its own key or setter, with no computed value and no check across fields. The
 * class is Serializable without a declared serialVersionUID, so adding or removing a field changes
 * the computed one and breaks reading of older serialized copies.
 */
package com.draleno.module.rpc.response.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawApply implements Serializable {

    /**
     * status and applyStatus are two keys held apart; nothing here keeps them in step, so a caller
     * must pick the one it needs.
     */
    @SerializedName ("status")
    private String                     status;
    /**
     * failReason is read independently of both status fields, so it can be null or set whatever
     * they hold.
     */
    @SerializedName ("failreason")
    private String                     failReason;
    /**
     * applyMan with applyDate, and sureMan with sureDate, form two who-and-when pairs, both kept
     * as unparsed text.
     */
    @SerializedName ("applyman")
    private String                     applyMan;
    @SerializedName ("applydate")
    private String                     applyDate;
    @SerializedName ("applystatus")
    private String                     applyStatus;
    @SerializedName ("sureman")
    private String                     sureMan;
    @SerializedName ("suredate")
    private String                     sureDate;
    @SerializedName ("description")
    private String                     description;
    /**
     * Unlike the other keys, fileNumber is camel-case. Gson matches names case-sensitively, so a
     * response sending "filenumber" leaves this field null.
     */
    @SerializedName ("fileNumber")
    private String                     fileNumber;
    @SerializedName ("transactiontype")
    private String                     transactionType;
    @SerializedName ("businesstype")
    private String                     businessType;
    @SerializedName ("businessnumber")
    private String                     businessNumber;
    @SerializedName ("businessrecordnumber")
    private String                     businessRecordNumber;
    /**
     * amountCount and amount are distinct keys and both strings; nothing here parses them or
     * relates one to the other.
     */
    @SerializedName ("amountcount")
    private String                     amountCount;
    /**
     * This key also mixes case ("accountwithdraworderId") and must be matched exactly;
     * lower-casing it would stop Gson from filling the field.
     */
    @SerializedName ("accountwithdraworderId")
    private String                     accountWithdrawOrderId;
    /**
     * partyId, partyName and partyRealName form the party group, and accountNumber comes from a
     * key separate from bankaccountnumber further down.
     */
    @SerializedName ("partyid")
    private String                     partyId;
    @SerializedName ("partyname")
    private String                     partyName;
    @SerializedName ("partyrealname")
    private String                     partyRealName;
    @SerializedName ("accountnumber")
    private String                     accountNumber;
    /**
     * way, productName, channelRouteId and channelName are raw strings, and no routing decision is
     * made in this class.
     */
    @SerializedName ("way")
    private String                     way;
    @SerializedName ("productname")
    private String                     productName;
    @SerializedName ("channelrouteid")
    private String                     channelRouteId;
    @SerializedName ("channelname")
    private String                     channelName;
    /**
     * The three our-bank fields and the bank-prefixed fields below are two separate bank
     * descriptions with overlapping names. getOurBankName and getBankName read different keys, so
     * mixing them up shows the wrong bank.
     */
    @SerializedName ("ourbankname")
    private String                     ourBankName;
    @SerializedName ("ourbankaccountnumber")
    private String                     ourBankAccountNumber;
    @SerializedName ("ourbankrealname")
    private String                     ourBankRealName;
    @SerializedName ("amount")
    private String                     amount;
    /**
     * bankRealName through bankAccountNumber describe the other bank side, with its province, city
     * and area code, each from its own key.
     */
    @SerializedName ("bankrealname")
    private String                     bankRealName;
    @SerializedName ("bankname")
    private String                     bankName;
    @SerializedName ("branchbankname")
    private String                     branchBankName;
    @SerializedName ("bankprovince")
    private String                     bankProvince;
    @SerializedName ("bankcity")
    private String                     bankCity;
    @SerializedName ("bankareacode")
    private String                     bankAreaCode;
    @SerializedName ("bankaccounttype")
    private String                     bankAccountType;
    @SerializedName ("accountproperty")
    private String                     accountProperty;
    @SerializedName ("bankaccountnumber")
    private String                     bankAccountNumber;
    /**
     * sameBank is a string, not a boolean. Gson stores a JSON string as given and a JSON true or
     * false as its text.
     */
    @SerializedName ("samebank")
    private String                     sameBank;
    /**
     * inputDate, updateDate and sendDate join applyDate and sureDate as five date keys, all
     * unparsed text with no format enforced.
     */
    @SerializedName ("inputdate")
    private String                     inputDate;
    @SerializedName ("updatedate")
    private String                     updateDate;
    @SerializedName ("senddate")
    private String                     sendDate;


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Returns null when the response had no failreason key, because Gson leaves the field unset.
     */
    public String getFailReason() {
        return failReason;
    }


    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }


    public String getApplyMan() {
        return applyMan;
    }


    public void setApplyMan(String applyMan) {
        this.applyMan = applyMan;
    }


    public String getApplyDate() {
        return applyDate;
    }


    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }


    /**
     * Returns applyStatus only; getStatus reads the separate status key.
     */
    public String getApplyStatus() {
        return applyStatus;
    }


    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }


    public String getSureMan() {
        return sureMan;
    }


    public void setSureMan(String sureMan) {
        this.sureMan = sureMan;
    }


    public String getSureDate() {
        return sureDate;
    }


    public void setSureDate(String sureDate) {
        this.sureDate = sureDate;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Returns the value read from the camel-case fileNumber key, or null when the response used
     * another spelling.
     */
    public String getFileNumber() {
        return fileNumber;
    }


    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }


    public String getTransactionType() {
        return transactionType;
    }


    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }


    public String getBusinessType() {
        return businessType;
    }


    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }


    public String getBusinessNumber() {
        return businessNumber;
    }


    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }


    public String getBusinessRecordNumber() {
        return businessRecordNumber;
    }


    public void setBusinessRecordNumber(String businessRecordNumber) {
        this.businessRecordNumber = businessRecordNumber;
    }


    public String getAmountCount() {
        return amountCount;
    }


    public void setAmountCount(String amountCount) {
        this.amountCount = amountCount;
    }


    public String getAccountWithdrawOrderId() {
        return accountWithdrawOrderId;
    }


    public void setAccountWithdrawOrderId(String accountWithdrawOrderId) {
        this.accountWithdrawOrderId = accountWithdrawOrderId;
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


    public String getPartyRealName() {
        return partyRealName;
    }


    public void setPartyRealName(String partyRealName) {
        this.partyRealName = partyRealName;
    }


    public String getAccountNumber() {
        return accountNumber;
    }


    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }


    public String getWay() {
        return way;
    }


    public void setWay(String way) {
        this.way = way;
    }


    public String getProductName() {
        return productName;
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }


    public String getChannelRouteId() {
        return channelRouteId;
    }


    public void setChannelRouteId(String channelRouteId) {
        this.channelRouteId = channelRouteId;
    }


    public String getChannelName() {
        return channelName;
    }


    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    /**
     * Reads ourbankname, not bankname; getBankName returns the other bank.
     */
    public String getOurBankName() {
        return ourBankName;
    }


    public void setOurBankName(String ourBankName) {
        this.ourBankName = ourBankName;
    }


    public String getOurBankAccountNumber() {
        return ourBankAccountNumber;
    }


    public void setOurBankAccountNumber(String ourBankAccountNumber) {
        this.ourBankAccountNumber = ourBankAccountNumber;
    }


    public String getOurBankRealName() {
        return ourBankRealName;
    }


    public void setOurBankRealName(String ourBankRealName) {
        this.ourBankRealName = ourBankRealName;
    }


    /**
     * Returns the server's text, which a caller must parse before arithmetic; it is null when the
     * key was absent.
     */
    public String getAmount() {
        return amount;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getBankRealName() {
        return bankRealName;
    }


    public void setBankRealName(String bankRealName) {
        this.bankRealName = bankRealName;
    }


    public String getBankName() {
        return bankName;
    }


    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    public String getBranchBankName() {
        return branchBankName;
    }


    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }


    public String getBankProvince() {
        return bankProvince;
    }


    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }


    public String getBankCity() {
        return bankCity;
    }


    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }


    public String getBankAreaCode() {
        return bankAreaCode;
    }


    public void setBankAreaCode(String bankAreaCode) {
        this.bankAreaCode = bankAreaCode;
    }


    public String getBankAccountType() {
        return bankAccountType;
    }


    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }


    public String getAccountProperty() {
        return accountProperty;
    }


    public void setAccountProperty(String accountProperty) {
        this.accountProperty = accountProperty;
    }


    public String getBankAccountNumber() {
        return bankAccountNumber;
    }


    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }


    /**
     * Returns the raw text, so a caller testing it must compare strings, since no boolean form is
     * offered.
     */
    public String getSameBank() {
        return sameBank;
    }


    public void setSameBank(String sameBank) {
        this.sameBank = sameBank;
    }


    public String getInputDate() {
        return inputDate;
    }


    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }


    public String getUpdateDate() {
        return updateDate;
    }


    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }


    public String getSendDate() {
        return sendDate;
    }


    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }


}
