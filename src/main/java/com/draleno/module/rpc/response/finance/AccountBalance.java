/*
 * Holds an account's balance record as Gson fills it from lower-case JSON keys. The class is
 * Serializable but declares no serialVersionUID, so the JVM derives one from the shape of the
 * class.
 */
package com.draleno.module.rpc.response.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountBalance implements Serializable {

    /**
     * accountNumber and accountId come from two different keys and are held in separate fields.
     */
    @SerializedName ("accountnumber")
    private String                     accountNumber;
    /**
     * amount, freezeAmount and usableAmount are strings, so any sum or comparison needs parsing by
     * the caller; nothing here checks that usable plus frozen equals amount.
     */
    @SerializedName ("amount")
    private String                     amount;
    @SerializedName ("freezeamount")
    private String                     freezeAmount;
    /**
     * inputDate is kept as text in whatever format the server sends; nothing here parses it.
     */
    @SerializedName ("inputdate")
    private String                     inputDate;
    @SerializedName ("partyid")
    private String                     partyId;
    @SerializedName ("usableamount")
    private String                     usableAmount;
    @SerializedName ("accountid")
    private String                     accountId;


    public String getAccountNumber() {
        return accountNumber;
    }


    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }


    public String getAmount() {
        return amount;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getFreezeAmount() {
        return freezeAmount;
    }


    public void setFreezeAmount(String freezeAmount) {
        this.freezeAmount = freezeAmount;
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


    public String getUsableAmount() {
        return usableAmount;
    }


    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }


    public String getAccountId() {
        return accountId;
    }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


}
