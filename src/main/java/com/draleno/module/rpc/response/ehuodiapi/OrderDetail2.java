/*
 * Groups what a charging order detail holds: order state, number and payment as strings, a nested
 * order-info object, a list of price policy entries and the connector as a ChargerInfo. Gson
 * builds the nested objects and the list from the keys in @SerializedName. Here those keys are
 * camel case, PolicyInfos starts with a capital letter, and all of them must match exactly.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetail2 implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("orderState")
	private String orderState;
	//订单详情
	@SerializedName("orderInfo")
	private ChargeOrderDetail orderInfo;
	//计费策略信息集合
	@SerializedName("PolicyInfos")
	private List<ChargePriceInfo> policyInfos;
	//连接器信息
	@SerializedName("connector")
	private ChargerInfo connector;
	@SerializedName("orderNumber")
	private String orderNumber;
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
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setPolicyInfos(List<ChargePriceInfo> policyInfos) {
		this.policyInfos = policyInfos;
	}
	/**
	 * Returns the list Gson built, or null if PolicyInfos was absent; an empty JSON array gives an
	 * empty list instead.
	 */
	public List<ChargePriceInfo> getPolicyInfos() {
		return policyInfos;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getOrderState() {
		return orderState;
	}
	public ChargeOrderDetail getOrderInfo() {
		return orderInfo;
	}
	public String getPayMoney() {
		return payMoney;
	}

    /**
     * getEquipmentInfo and getPayment are aliases that forward to getConnector and getPayMoney.
     */
    public ChargerInfo getEquipmentInfo() {
        return getConnector();
    }

    public String getPayment() {
        return getPayMoney();
    }
}
