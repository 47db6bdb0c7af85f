/*
 * Holds one order's data as a flat, mutable, serializable bean whose values are read and written
 * through plain getters and setters. Every value is kept as an unvalidated String except the
 * waypoint list. No method derives one field from another or checks the order of calls, so callers
 * may set fields in any sequence. Every field reads as null until its setter is called. Instances
 * can pass through Java serialization, provided the waypoint list and its elements are
 * serializable too.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：订单fragment数据Entry
 */

@SuppressWarnings("serial")
public class OrderFragmentEntry implements Serializable {

    /**
     * cardragmass.车挂重量 carlong.承运车长 carplatenumber.车牌号 carstruct.车型 cost.运费
     * coststate.费用状态 datasource.数据来源 description.备注信息 dispatchmobilenumber.联系人手机
     * dispatchpartyid.调度方汽运号 dispatchpartyname.调度方名称 evaluatestatus.评价状态
     * fromcity.起始城市 fromlatitude.开始纬度 fromlongitude.开始经度 frompartyid.货物来源方汽运号
     * frompartyname.货物来源方名称 fromprovince.起始省 fromregion.起始区域 fromtown.起始乡镇
     * goodslong.每车长度 goodsname.货物名称 goodsnumber.货物数量 goodsseasid.货源主键
     * goodstaxitradeid.车队交易单号 goodstype.货物类型 goodsunit.数量单位 goodsvolume.体积
     * goodsweight.重量 inputdate.录入日期 ordertype.订单类型 othercontactway.其他联系方式
     * payment.金额（基础运费） paytype.支付类型 releasedate.信息生效日期 senddate.发布时间 setoutdate.出发时间
     * settlement.运输结算 status.货源状态 tocity.目的城市 tolatitude.目的纬度 tolongitude.目的经度
     * topartyid.货物目的方汽运号 topartymobilenumber.货物目的方联系人手机 topartyname.货物目的方名称
     * toprovince.目的省 toregion.目的区域 totown.目的乡镇 tradedate.交易日期
     * trademobilenumber.交易车辆手机 tradenumber.交易单号
     * usecaraddress.用车地点 usecartime.用车时间 verifydate.审核日期 iscommentornot.是否已评论 tagsid.标签
     * delegateamount.托运数 bonus.额外奖励
     */

    private static final long serialVersionUID = 1L;

    /**
     * All of these share one declaration and the type String, so amounts such as cost or
     * goodsweight, coordinates and dates arrive and leave exactly as text; a caller that needs
     * arithmetic must parse them and handle null or malformed values itself. Because
     * serialVersionUID is pinned to 1, adding a field here keeps older serialized instances
     * readable, with the new field deserializing as null, while changing a field's type makes them
     * fail to read.
     */
    private String cardragmass, carlong, carplatenumber, carstruct, cost, coststate, datasource, description,
            dispatchmobilenumber, dispatchpartyid, dispatchpartyname, evaluatestatus, fromcity, fromlatitude,
            fromlongitude, frompartyid, frompartyname, fromprovince, fromregion, fromtown, goodslong, goodsname,
            goodsnumber, goodsseasid, goodstaxitradeid, goodstype, goodsunit, goodsvolume, goodsweight, inputdate,
            ordertype, othercontactway, outcartime, payment, paytype, releasedate, senddate, setoutdate, settlement,
            status, tagsid, tocity, tolatitude, tolongitude, topartyid, topartymobilenumber, topartyname, toprovince,
            toregion, totown, tradedate, trademobilenumber, tradenumber, tradetelephonenumber, usecaraddress,
            usecartime, verifydate, iscommentornot, delegateamount, insurancestatus, bonus;

    //司机收入
    private String driverincome;
    /**
     * Returns the stored text unchanged; nothing computes it from payment, cost or bonus, so it is
     * only as current as the last setDriverincome call.
     */
    public String getDriverincome() {
        return driverincome;
    }

    /**
     * Overwrites without checks; null or an empty string is stored as given and later returned by
     * the getter.
     */
    public void setDriverincome(String driverincome) {
        this.driverincome=driverincome;
    }

    //货源订单号
    private String goodssourcenumber;
    /**
     * Kept apart from tradenumber and goodsseasid: each identifier lives in its own field and none
     * is copied into another, so setting one leaves the others as they were.
     */
    public String getGoodssourcenumber() {
        return goodssourcenumber;
    }

    public void setGoodssourcenumber(String goodssourcenumber) {
        this.goodssourcenumber=goodssourcenumber;
    }

    //交易单图片上传情况
    private String tradeimagestatus;
    /**
     * The upload status is opaque text; this class attaches no meaning to its values, so any
     * comparison against expected codes happens in the caller.
     */
    public String getTradeimagestatus() {
        return tradeimagestatus;
    }

    public void setTradeimagestatus(String tradeimagestatus) {
        this.tradeimagestatus=tradeimagestatus;
    }

    //途径点
    private List<GoodsseaWayPoint> waypoints;
    /**
     * Hands back the very list that was set, not a copy, so changes a caller makes to it are seen
     * by every other holder of this entry; returns null if no list was ever set.
     */
    public List<GoodsseaWayPoint> getWaypoints() {
        return waypoints;
    }

    /**
     * Stores the reference as passed. For serialization the concrete list and each
     * GoodsseaWayPoint in it must be serializable, or writing this entry throws
     * NotSerializableException.
     */
    public void setWaypoints(List<GoodsseaWayPoint> waypoints) {
        this.waypoints=waypoints;
    }

    /**
     * Like the other simple accessors below, this one does plain field access with no trimming,
     * defaulting or unit conversion.
     */
    public String getCardragmass() {
        return cardragmass;
    }

    public void setCardragmass(String cardragmass) {
        this.cardragmass = cardragmass;
    }

    public String getCarlong() {
        return carlong;
    }

    public void setCarlong(String carlong) {
        this.carlong = carlong;
    }

    public String getCarplatenumber() {
        return carplatenumber;
    }

    public void setCarplatenumber(String carplatenumber) {
        this.carplatenumber = carplatenumber;
    }

    public String getCarstruct() {
        return carstruct;
    }

    public void setCarstruct(String carstruct) {
        this.carstruct = carstruct;
    }

    /**
     * Cost, payment, bonus and driverincome are four independent strings; updating one never
     * adjusts another, so a caller that wants them consistent must set each one.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCoststate() {
        return coststate;
    }

    public void setCoststate(String coststate) {
        this.coststate = coststate;
    }

    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDispatchmobilenumber() {
        return dispatchmobilenumber;
    }

    public void setDispatchmobilenumber(String dispatchmobilenumber) {
        this.dispatchmobilenumber = dispatchmobilenumber;
    }

    public String getDispatchpartyid() {
        return dispatchpartyid;
    }

    public void setDispatchpartyid(String dispatchpartyid) {
        this.dispatchpartyid = dispatchpartyid;
    }

    public String getDispatchpartyname() {
        return dispatchpartyname;
    }

    public void setDispatchpartyname(String dispatchpartyname) {
        this.dispatchpartyname = dispatchpartyname;
    }

    public String getEvaluatestatus() {
        return evaluatestatus;
    }

    public void setEvaluatestatus(String evaluatestatus) {
        this.evaluatestatus = evaluatestatus;
    }

    public String getFromcity() {
        return fromcity;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    /**
     * Latitude is text; for example "31.23" comes back as the string "31.23", and no check against
     * the -90 to 90 range happens here.
     */
    public String getFromlatitude() {
        return fromlatitude;
    }

    public void setFromlatitude(String fromlatitude) {
        this.fromlatitude = fromlatitude;
    }

    /**
     * Longitude is text with no check against the -180 to 180 range; pairing it with fromlatitude
     * is left to the caller.
     */
    public String getFromlongitude() {
        return fromlongitude;
    }

    public void setFromlongitude(String fromlongitude) {
        this.fromlongitude = fromlongitude;
    }

    public String getFrompartyid() {
        return frompartyid;
    }

    public void setFrompartyid(String frompartyid) {
        this.frompartyid = frompartyid;
    }

    public String getFrompartyname() {
        return frompartyname;
    }

    public void setFrompartyname(String frompartyname) {
        this.frompartyname = frompartyname;
    }

    public String getFromprovince() {
        return fromprovince;
    }

    public void setFromprovince(String fromprovince) {
        this.fromprovince = fromprovince;
    }

    public String getFromregion() {
        return fromregion;
    }

    public void setFromregion(String fromregion) {
        this.fromregion = fromregion;
    }

    public String getFromtown() {
        return fromtown;
    }

    public void setFromtown(String fromtown) {
        this.fromtown = fromtown;
    }

    public String getGoodslong() {
        return goodslong;
    }

    public void setGoodslong(String goodslong) {
        this.goodslong = goodslong;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsnumber() {
        return goodsnumber;
    }

    public void setGoodsnumber(String goodsnumber) {
        this.goodsnumber = goodsnumber;
    }

    public String getGoodsseasid() {
        return goodsseasid;
    }

    public void setGoodsseasid(String goodsseasid) {
        this.goodsseasid = goodsseasid;
    }

    public String getGoodstaxitradeid() {
        return goodstaxitradeid;
    }

    public void setGoodstaxitradeid(String goodstaxitradeid) {
        this.goodstaxitradeid = goodstaxitradeid;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public String getGoodsunit() {
        return goodsunit;
    }

    public void setGoodsunit(String goodsunit) {
        this.goodsunit = goodsunit;
    }

    public String getGoodsvolume() {
        return goodsvolume;
    }

    public void setGoodsvolume(String goodsvolume) {
        this.goodsvolume = goodsvolume;
    }

    public String getGoodsweight() {
        return goodsweight;
    }

    public void setGoodsweight(String goodsweight) {
        this.goodsweight = goodsweight;
    }

    public String getInputdate() {
        return inputdate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOthercontactway() {
        return othercontactway;
    }

    public void setOthercontactway(String othercontactway) {
        this.othercontactway = othercontactway;
    }

    public String getOutcartime() {
        return outcartime;
    }

    public void setOutcartime(String outcartime) {
        this.outcartime = outcartime;
    }

    /**
     * Held as a String, the amount keeps whatever precision and formatting the source supplied;
     * for example "1200.50" stays "1200.50" rather than becoming 1200.5.
     */
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getSetoutdate() {
        return setoutdate;
    }

    public void setSetoutdate(String setoutdate) {
        this.setoutdate = setoutdate;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    /**
     * The status value is stored verbatim; no transition rules are enforced, so any status can
     * follow any other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    /**
     * Same as the origin coordinates: plain text with no range or format check.
     */
    public String getTolatitude() {
        return tolatitude;
    }

    public void setTolatitude(String tolatitude) {
        this.tolatitude = tolatitude;
    }

    public String getTolongitude() {
        return tolongitude;
    }

    public void setTolongitude(String tolongitude) {
        this.tolongitude = tolongitude;
    }

    public String getTopartyid() {
        return topartyid;
    }

    public void setTopartyid(String topartyid) {
        this.topartyid = topartyid;
    }

    public String getTopartymobilenumber() {
        return topartymobilenumber;
    }

    public void setTopartymobilenumber(String topartymobilenumber) {
        this.topartymobilenumber = topartymobilenumber;
    }

    public String getTopartyname() {
        return topartyname;
    }

    public void setTopartyname(String topartyname) {
        this.topartyname = topartyname;
    }

    public String getToprovince() {
        return toprovince;
    }

    public void setToprovince(String toprovince) {
        this.toprovince = toprovince;
    }

    public String getToregion() {
        return toregion;
    }

    public void setToregion(String toregion) {
        this.toregion = toregion;
    }

    public String getTotown() {
        return totown;
    }

    public void setTotown(String totown) {
        this.totown = totown;
    }

    /**
     * Dates such as tradedate are strings in no enforced format, so sorting or comparing them
     * depends on how the source formatted them.
     */
    public String getTradedate() {
        return tradedate;
    }

    public void setTradedate(String tradedate) {
        this.tradedate = tradedate;
    }

    public String getTrademobilenumber() {
        return trademobilenumber;
    }

    public void setTrademobilenumber(String trademobilenumber) {
        this.trademobilenumber = trademobilenumber;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }

    /**
     * tradetelephonenumber and trademobilenumber are distinct fields; setting one leaves the other
     * unchanged.
     */
    public String getTradetelephonenumber() {
        return tradetelephonenumber;
    }

    public void setTradetelephonenumber(String tradetelephonenumber) {
        this.tradetelephonenumber = tradetelephonenumber;
    }

    public String getUsecaraddress() {
        return usecaraddress;
    }

    public void setUsecaraddress(String usecaraddress) {
        this.usecaraddress = usecaraddress;
    }

    public String getUsecartime() {
        return usecartime;
    }

    public void setUsecartime(String usecartime) {
        this.usecartime = usecartime;
    }

    public String getVerifydate() {
        return verifydate;
    }

    public void setVerifydate(String verifydate) {
        this.verifydate = verifydate;
    }

    /**
     * Although it reads like a yes/no flag, it is a String, so callers compare text rather than a
     * boolean and must allow for null when the setter was never called.
     */
    public String getIscommentornot() {
        return iscommentornot;
    }

    public void setIscommentornot(String iscommentornot) {
        this.iscommentornot = iscommentornot;
    }

    public String getTagsid() {
        return tagsid;
    }

    public void setTagsid(String tagsid) {
        this.tagsid = tagsid;
    }

    /**
     * A count held as text; for example "3" must be parsed before use, and a non-numeric value is
     * accepted here without error.
     */
    public String getDelegateamount() {
        return delegateamount;
    }

    public void setDelegateamount(String delegateamount) {
        this.delegateamount = delegateamount;
    }

    public String getInsurancestatus() {
        return insurancestatus;
    }

    public void setInsurancestatus(String insurancestatus) {
        this.insurancestatus = insurancestatus;
    }

    public String getBonus() {
        return bonus;
    }

    /**
     * Last of the setters; like the others it replaces the field outright, so calling it with null
     * clears a previously set bonus.
     */
    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
