/*
 * Serializable record of one cargo listing, with every value held as a string. It covers the city,
 * region and town at each end, goods details, vehicle needs, timing, the contact number, pricing,
 * and a list of waypoints. There are getters only, so fields are filled by means other than
 * setters, such as Java deserialization. Findfoods_Adapter joins region and town for display. It
 * checks the cities and regions against fixed place names to decide whether the estimated cost is
 * shown, and it prefers fixedprice when that is non-empty.
 */
package com.ixlaria.entry;

import java.io.Serializable;
import java.util.List;

/** 货源信息 **/

public class Goodsseas implements Serializable{
    /**
     * Findfoods_Adapter calls equals on this and on tocity whenever fixedprice is empty, so a null
     * value makes that row fall into its catch path.
     */
    private String fromcity;//开始地址
    private String goodslong;//长度
    /**
     * Parsed as a double and truncated to an int for display.
     */
    private String budgetcost;//运费
    private String goodsname;//货物名称
    private String fromtown;//出发城镇
    private String distance;//距离
    private String toregion;//运往哪里
    /**
     * When non-empty after trimming, it must match "yyyy-MM-dd HH:mm:ss"; when empty, only the
     * absolute use time is shown.
     */
    private String releasedate;//发布信息时间
    /**
     * Expected to be "yyyy-MM-dd HH:mm:ss" followed by two more characters, which the adapter
     * strips before parsing.
     */
    private String usecartime;//时间
    private String trademobilenumber;//联系电话
    private String frompartyname;//身份
    private String totown;//到哪个城镇
    /**
     * Only "0" is treated as online payment; anything else displays as offline.
     */
    private   String paytype;//支付方式0线上支付
    private  String carstruct;//车辆
    private String tocity;//到达地
    private String carlengthmax;//长度
    private String carlengthmin;//长度
    private String goodsseasid;//货源Id
    private String fromregion;//出发地
    private String goodsweight;//货物重量
    private String goodsvolume;//货物体积
    /**
     * When non-empty, this replaces the estimated cost and is rounded up before it is shown.
     */
    private String fixedprice;//一口价
    private List<GoodsseaWayPoint> goodsseaWayPointList;

    public String getGoodsseasid() {
        return goodsseasid;
    }
    public String getFrompartyname() {
        return frompartyname;
    }
    public String getTrademobilenumber() {
        return trademobilenumber;
    }
    public String getReleasedate() {
        return releasedate;
    }
    public String getFromcity() {
        return fromcity;
    }
    public String getFromregion() {
        return fromregion;
    }
    public String getFromtown() {
        return fromtown;
    }
    public String getTocity() {
        return tocity;
    }
    public String getToregion() {
        return toregion;
    }
    public String getTotown() {
        return totown;
    }
    public String getGoodsname() {
        return goodsname;
    }
    public String getGoodsweight() {
        return goodsweight;
    }
    public String getGoodsvolume() {
        return goodsvolume;
    }
    public String getCarstruct() {
        return carstruct;
    }
    public String getUsecartime() {
        return usecartime;
    }
    public String getCarlengthmin() {
        return carlengthmin;
    }
    public String getCarlengthmax() {
        return carlengthmax;
    }
    public String getGoodslong() {
        return goodslong;
    }
    public String getBudgetcost() {
        return budgetcost;
    }
    public String getDistance() {
        return distance;
    }
    public String getFixedprice() {
        return fixedprice;
    }
    public String getPaytype() {
        return paytype;
    }
    public List<GoodsseaWayPoint> getGoodsseaWayPointList() {
        return goodsseaWayPointList;
    }

}
