/*
 * Groups a ChargerInfo for the connector, a ChargeOrderDetail for the order and the prepaid amount
 * as a raw string. The accessors only pass references through. Java serialization of a populated
 * instance also needs each nested object to be serializable.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargeOrderResult implements Serializable {

    public ChargeOrderResult() {
        super();
    }

    private static final long serialVersionUID = 1L;

    /**
     * 充电设备信息
     */
    @SerializedName("connector")
    private ChargerInfo connector;

    /**
     * 充电订单信息
     */
    @SerializedName("orderInfo")
    private ChargeOrderDetail orderInfo;

    /**
     * 预购电金额
     */
    @SerializedName("payMoney")
    private String payMoney;

    public ChargerInfo getConnector() {
        return connector;
    }

    public void setConnector(ChargerInfo connector) {
        this.connector = connector;
    }

    public void setOrderInfo(ChargeOrderDetail orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public ChargeOrderDetail getOrderInfo() {
        return orderInfo;
    }

    public String getPayMoney() {
        return payMoney;
    }
}
