/*
 * Holds a data string and a money amount, both kept as the raw JSON strings. The amount is not
 * parsed, so callers must convert it before any arithmetic.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayData2 implements Serializable {

    private static final long   serialVersionUID = 1L;

    @SerializedName("data")
    private String data;

    /**
     * 金额(单位货币的分角值)
     */
    @SerializedName("money")
    private String money;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
