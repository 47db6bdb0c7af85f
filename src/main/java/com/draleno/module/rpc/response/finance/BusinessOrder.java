/*
 * Pairs an order number with a business number, both filled by Gson from lower-case JSON keys and
 * kept as strings; the class is Serializable and has no other behavior.
 */
package com.draleno.module.rpc.response.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessOrder implements Serializable {

    @SerializedName ("ordernumber")
    private String                     orderNumber;
    @SerializedName ("businessnumber")
    private String                     businessNumber;


    public String getOrderNumber() {
        return orderNumber;
    }


    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }


    public String getBusinessNumber() {
        return businessNumber;
    }


    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }
}
