/*
 * Serializable record of one freight order. It holds the route endpoints, the input and use-car
 * times, the cost, status and pay type, the owner and order ids, and whether the order has been
 * commented on. Every field is a string with a getter. Only iscommentornot has a setter, so that
 * flag is the single value callers can change after the object is built.
 */
package com.ixlaria.entry;

import java.io.Serializable;

public class OrderFragmentEntry implements Serializable {
	private String toregion;//目的地
	private String totown;//目的城镇
	private String inputdate;//时间
	private String tradenumber;//订单号
	private String  fromregion;//出发地
	private String fromtown;//出发城镇
	private String cost;//运费
	private String usecartime;
	private String status;//状态
	private String frompartyid;//货主id
	private String goodstaxitradeid;//订单id
	private String paytype;
	private String iscommentornot;

	public String getCost() {
		return cost;
	}

	public String getFrompartyid() {
		return frompartyid;
	}

	public String getFromregion() {
		return fromregion;
	}

	public String getFromtown() {
		return fromtown;
	}

	public String getGoodstaxitradeid() {
		return goodstaxitradeid;
	}

	public String getInputdate() {
		return inputdate;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getStatus() {
		return status;
	}

	public String getToregion() {
		return toregion;
	}

	public String getTotown() {
		return totown;
	}

	public String getTradenumber() {
		return tradenumber;
	}

	public String getUsecartime() {
		return usecartime;
	}

	public String getIscommentornot() {
		return iscommentornot;
	}

	/**
	 * Stores the given value as is; the format is not checked here.
	 */
	public void setIscommentornot(String iscommentornot) {
		this.iscommentornot = iscommentornot;
	}
}
