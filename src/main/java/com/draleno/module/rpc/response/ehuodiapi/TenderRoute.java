/*
 * Holds one tender route with identifiers, a route description, load and unload addresses, goods
 * and vehicle requirements, a time window, price, extra services, status, mileage and sort order.
 * Gson fills each field from the lowercase key named in its annotation, and the key list in the
 * comment block gives each key's meaning. Every field is a String, so the class does no parsing or
 * validation, and it is Serializable so a parsed route can be stored or passed whole.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TenderRoute implements Serializable{
    /**
     * katenderid : 投标编号
     * enrollnumber : 投标数量
     * routename : 路线名称
     * routecharacter : 路线性质
     * routetype : 路线类型
     * point : 支点
     * loadaddress : 装货地址
     * unloadaddress : 卸货地址
     * goodstype : 货物种类
     * goodspackage : 货物包装
     * requiredcartype : 要求车型
     * serviceregular : 服务规则
     * usecartimefrom : 用车时间开始
     * usecartimeto : 用车时间结束
     * price : 价格
     * additionservice : 增值服务
     * status : 路线状态
     * mileage : 行驶里程
     * sortorder : 路线排序
     */

    @SerializedName("katenderid")
    private String tenderId;
    /**
     * The enrolment count is text, so compare it numerically only after parsing; as strings, "12"
     * is less than "9".
     */
    @SerializedName("enrollnumber")
    private String enrollNumber;
    @SerializedName("routename")
    private String routeName;
    @SerializedName("routecharacter")
    private String routeCharacter;
    @SerializedName("routetype")
    private String routeType;
    /**
     * Kept as raw text; its format is set by the sender and not checked here.
     */
    @SerializedName("point")
    private String point;
    /**
     * The two addresses are plain text, not AddressInfo objects, so they carry no coordinates or
     * contact fields.
     */
    @SerializedName("loadaddress")
    private String loadAddress;
    @SerializedName("unloadaddress")
    private String unloadAddress;
    @SerializedName("goodstype")
    private String goodsType;
    @SerializedName("goodspackage")
    private String goodsPackage;
    /**
     * The required vehicle type is a free string, so any match against a vehicle's own type text
     * must use the values exactly as sent.
     */
    @SerializedName("requiredcartype")
    private String requiredCarType;
    @SerializedName("serviceregular")
    private String serviceRegular;
    /**
     * The start and end of the vehicle time window are separate strings, and nothing here checks
     * that the start comes before the end.
     */
    @SerializedName("usecartimefrom")
    private String useCarTimeFrom;
    @SerializedName("usecartimeto")
    private String useCarTimeTo;
    /**
     * Price and mileage are text, so any rate such as price per kilometre needs both parsed: "600"
     * over "120" gives 5.0.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("additionservice")
    private String additionService;
    /**
     * Status is text with no allowed values defined here, so callers must match the sender's codes
     * exactly.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("mileage")
    private String mileage;
    /**
     * Sorting routes on this string puts "10" before "2"; parse it to an integer to get numeric
     * order.
     */
    @SerializedName("sortorder")
    private String sortOrder;
    public String getTenderId() {
        return tenderId;
    }

    public void setTenderId(String tenderId) {
        this.tenderId = tenderId;
    }

    public String getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(String enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteCharacter() {
        return routeCharacter;
    }

    public void setRouteCharacter(String routeCharacter) {
        this.routeCharacter = routeCharacter;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getLoadAddress() {
        return loadAddress;
    }

    public void setLoadAddress(String loadAddress) {
        this.loadAddress = loadAddress;
    }

    public String getUnloadAddress() {
        return unloadAddress;
    }

    public void setUnloadAddress(String unloadAddress) {
        this.unloadAddress = unloadAddress;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsPackage() {
        return goodsPackage;
    }

    public void setGoodsPackage(String goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    public String getRequiredCarType() {
        return requiredCarType;
    }

    public void setRequiredCarType(String requiredCarType) {
        this.requiredCarType = requiredCarType;
    }

    public String getServiceRegular() {
        return serviceRegular;
    }

    public void setServiceRegular(String serviceRegular) {
        this.serviceRegular = serviceRegular;
    }

    public String getUseCarTimeFrom() {
        return useCarTimeFrom;
    }

    public void setUseCarTimeFrom(String useCarTimeFrom) {
        this.useCarTimeFrom = useCarTimeFrom;
    }

    public String getUseCarTimeTo() {
        return useCarTimeTo;
    }

    public void setUseCarTimeTo(String useCarTimeTo) {
        this.useCarTimeTo = useCarTimeTo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdditionService() {
        return additionService;
    }

    public void setAdditionService(String additionService) {
        this.additionService = additionService;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
