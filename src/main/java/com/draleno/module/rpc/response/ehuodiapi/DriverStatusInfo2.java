/*
 * Holds four status values that Gson reads from a JSON payload, with each field bound to the
 * lowercase key named in its annotation. Plain getters and setters cover the fields, and two extra
 * getters read the same fields under other names.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverStatusInfo2 implements Serializable {

    @SerializedName("paymentback")
    private String paymentBack;
    @SerializedName("golddriverstatus")
    private String goldDriverStatus;
    @SerializedName("invoiceback")
    private String invoiceBack;
    @SerializedName("citycardstatus")
    private String cityCardStatus;

    public String getPaymentBack() {
        return paymentBack;
    }

    public void setPaymentBack(String paymentBack) {
        this.paymentBack = paymentBack;
    }

    public String getGoldDriverStatus() {
        return goldDriverStatus;
    }

    public void setGoldDriverStatus(String goldDriverStatus) {
        this.goldDriverStatus = goldDriverStatus;
    }

    public String getInvoiceBack() {
        return invoiceBack;
    }

    public void setInvoiceBack(String invoiceBack) {
        this.invoiceBack = invoiceBack;
    }

    public String getCityCardStatus() {
        return cityCardStatus;
    }

    public void setCityCardStatus(String cityCardStatus) {
        this.cityCardStatus = cityCardStatus;
    }

    /**
     * Returns whatever getPaymentBack returns, so both names always agree; no separate field lies
     * behind it.
     */
    public String getPaymentBackStatus() {
        return getPaymentBack();
    }

    /**
     * Reads through getInvoiceBack, so any change to that getter also changes this result.
     */
    public String getInvoiceBackStatus() {
        return getInvoiceBack();
    }
}
