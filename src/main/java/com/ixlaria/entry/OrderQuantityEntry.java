/*
 * Holds the full detail of one transport order: origin and destination, goods, cost, payment type,
 * times, the two parties' evaluations and the route waypoints. Every value is kept as a string,
 * including numbers such as cost, weight, volume and distance. The class has only getters and no
 * constructor or setters, so each field stays null unless it is filled from outside the class.
 */
package com.ixlaria.entry;

import java.io.Serializable;
import java.util.List;

public class OrderQuantityEntry implements Serializable {

	private String frompartyid;// 出发地目标编号
	private String fromregion; // 出发地地址
	private String totown; 	  // 到达地城镇
	private String topartyid;  // 到达地目标编号
	private String toregion;   // 到达地地址
	private String fromtown;   // 出发地城镇
	private String frompartyname; // 出发人名字
	private String fromcity;    // 出发地 市区
	private String goodsvolume; // 货物体积
	private String goodsweight; // 货物重量
	private String goodstaxitradeid; // 运输单号
	private String status; // 订单状态
	private String inputdate; // 订单的创建日期
	private String cost;	  // 预估运费
	private String paytype; // 支付方式(0:线上支付 1:线下支付)
	private String distance; // 距离
	private String usecartime; // 用车时间
	private String trademobilenumber;
	private String goodsname; // 货物名称
	private String fixedprice;
	/**
	 * Each party's evaluation is a Pinlun with a score and content. Either may be null, since
	 * nothing in this class sets it.
	 */
	private Pinlun frompartyevaluation; // 出发地对象对于此次交易 的评价
	private Pinlun topartyevaluation;   // 到达地对象,对于此次交易 的评价
	/**
	 * Intermediate route points. The getter returns this list itself rather than a copy, so a
	 * caller that changes it changes the entry.
	 */
	private List<GoodsseaWayPoint> waypoints;

	public String getTrademobilenumber() {
		return trademobilenumber;
	}
	

	public String getUsecartime() {
		return usecartime;
	}

	public List<GoodsseaWayPoint> getWaypoints() {
		return waypoints;
	}

	public String getCost() {
		return cost;
	}

	public String getDistance() {
		return distance;
	}

	public String getFixedprice() {
		return fixedprice;
	}

	public String getFromcity() {
		return fromcity;
	}

	public Pinlun getFrompartyevaluation() {
		return frompartyevaluation;
	}

	public String getFrompartyid() {
		return frompartyid;
	}

	public String getFrompartyname() {
		return frompartyname;
	}

	public String getFromregion() {
		return fromregion;
	}

	public String getFromtown() {
		return fromtown;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getGoodstaxitradeid() {
		return goodstaxitradeid;
	}

	public String getGoodsvolume() {
		return goodsvolume;
	}

	public String getGoodsweight() {
		return goodsweight;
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

	public Pinlun getTopartyevaluation() {
		return topartyevaluation;
	}

	public String getTopartyid() {
		return topartyid;
	}

	public String getToregion() {
		return toregion;
	}

	public String getTotown() {
		return totown;
	}
}
