/*
 * Holds the reply to a pre-recharge request: a type code, a message, an amount and a device
 * amount, all as raw strings. The class does not interpret the type code, so callers compare it
 * against "00" themselves.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 预充值返回的结果
 */
public class RechargeResult {

    //，type 为"00"代表成功，"01"代表失败
    @SerializedName("type")
    private String type;

    //，msg为当type为失败时提示的信息，type 为成功时可能就不会返回此信息
    @SerializedName("msg")
    private String msg;

    @SerializedName("amount")
    private String amount;

    //当type为"00"时才返回这个字段，代表此类商品会充值多少数量
    @SerializedName("deviceamount")
    private String deviceAmount;

    public String getDeviceAmount() {
        return deviceAmount;
    }

    public void setDeviceAmount(String deviceAmount) {
        this.deviceAmount = deviceAmount;
    }

    /**
     * Check for "00" with equals. The value is a String, and == compares references.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
