/*
 * Holds the full record of one order as Gson decodes it, binding each JSON key named in a
 * SerializedName annotation to a field; the class can also go through Java serialization. Nearly
 * every value is a String, including dates, coordinates, counts and money. The two party
 * evaluations are GoodsTaxEvaluation objects, and the stops, service cost items and images are
 * lists. Field declarations are spread in blocks among the methods; Java and Gson ignore that
 * placement, so a method may use a field declared below it. One read, getDriverTypeOrDefault,
 * writes a default into its field when it finds null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable{
    /**
     * Fixed at 1L, so Java serialization still accepts streams written before fields were added or
     * removed, giving fields absent from the stream null. Being static, it is skipped by Gson.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("senddate")
    private String sendDate;
    @SerializedName("description")
    private String description;
    @SerializedName("cardragmass")
    private String carDragMass;
    @SerializedName("goodsweight")
    private String goodsWeight;
    @SerializedName("goodsnumber")
    private String goodsNumber;
    @SerializedName("collectsum")
    private String collectSum;
    @SerializedName("s")
    private String extraS;
    @SerializedName("setoutdate")
    private String setOutDate;
    @SerializedName("paytype")
    private String payType;
    @SerializedName("tradedate")
    private String tradeDate;
    @SerializedName("goodsname")
    private String goodsName;
    @SerializedName("goodsunit")
    private String goodsUnit;
    @SerializedName("toprovince")
    private String toProvince;
    @SerializedName("topartyevaluation")
    private GoodsTaxEvaluation toPartyEvaluation;
    @SerializedName("topartyid")
    private String toPartyId;
    @SerializedName("payment")
    private String payment;
    @SerializedName("toregion")
    private String toRegion;
    @SerializedName("dispatchmobilenumber")
    private String dispatchMobileNumber;
    @SerializedName("topartyname")
    private String toPartyName;
    @SerializedName("goodsvolume")
    private String goodsVolume;
    @SerializedName("datasource")
    private String dataSource;
    @SerializedName("inputdate")
    private String inputDate;
    @SerializedName("outcartime")
    private String outCarTime;
    @SerializedName("fromcity")
    private String fromCity;
    @SerializedName("fromregion")
    private String fromRegion;
    @SerializedName("fromlatitude")
    private String fromLatitude;
    @SerializedName("fromlongitude")
    private String fromLongitude;
    @SerializedName("fromprovince")
    private String fromProvince;
    @SerializedName("fromtown")
    private String fromTown;
    @SerializedName("goodsseasid")
    private String goodsSeasId;
    @SerializedName("goodslong")
    private String goodsLong;
    @SerializedName("tocity")
    private String toCity;
    @SerializedName("tolatitude")
    private String toLatitude;
    @SerializedName("tolongitude")
    private String toLongitude;
    @SerializedName("settlement")
    private String settlement;
    @SerializedName("topartymobilenumber")
    private String toPartyMobileNumber;
    @SerializedName("carlong")
    private String carLong;
    @SerializedName("goodstype")
    private String goodsType;
    @SerializedName("carstruct")
    private String carStruct;
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("verifydate")
    private String verifyDate;
    @SerializedName("tradecount")
    private String tradeCount;
    @SerializedName("frompartyevaluation")
    private GoodsTaxEvaluation fromPartyEvaluation;
    @SerializedName("dispatchpartyname")
    private String dispatchPartyName;
    @SerializedName("dispatchpartyid")
    private String dispatchPartyId;
    @SerializedName("delegateamount")
    private String delegateAmount;
    @SerializedName("insurancestatus")
    private String insuranceStatus;
    @SerializedName("evaluatestatus")
    private String evaluateStatus;
    @SerializedName("goodstaxitradeid")
    private String goodsTaxiTradeId;
    @SerializedName("status")
    private String status;
    @SerializedName("waypoints")//途经点
    private List<WayPointInfo> waypoints;
    @SerializedName("carplatenumber")
    private String carPlateNumber;
    @SerializedName("x")
    private String extraX;
    @SerializedName("usecartime")
    private String useCarTime;
    @SerializedName("g")
    private String extraG;
    @SerializedName("goodevaluationrate")
    private String goodEvaluationRate;
    @SerializedName("j")
    private String extraJ;


    @SerializedName("othercontactway")
    private String otherContactWay;

    /**
     * Returns the literal 1L, not the serialVersionUID constant, so any change to that constant
     * must be repeated here for the two to agree.
     */
    public static long getSerialVersionUid() {
        return 1L;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    /**
     * Gson fills fields by reflection and never calls these setters. They matter only to code that
     * fills an instance itself.
     */
    public void setCarDragMass(String carDragMass) {
        this.carDragMass = carDragMass;
    }

    public List<WayPointInfo> getWaypoints() {
        return waypoints;
    }

    public void setCarLong(String carLong){
        this.carLong = carLong;
    }

    public String getExtraX() {
        return extraX;
    }

    public void setCarPlateNumber(String carPlateNumber){
        this.carPlateNumber = carPlateNumber;
    }

    public void setCarStruct(String carStruct){
        this.carStruct = carStruct;
    }

    public String getCarDragMass(){
        return carDragMass;
    }

    public void setCollectSum(String collectSum){
        this.collectSum = collectSum;
    }

    public String getCarLong(){
        return carLong;
    }

    public void setCost(String cost){
        this.cost = cost;
    }

    public String getCarPlateNumber(){
        return carPlateNumber;
    }

    public void setCostState(String costState){
        this.costState = costState;
    }

    public String getCarStruct(){
        return carStruct;
    }

    public void setDataSource(String dataSource){
        this.dataSource = dataSource;
    }

    public String getCollectSum(){
        return collectSum;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getCost(){
        return cost;
    }

    public void setDispatchMobileNumber(String dispatchMobileNumber){
        this.dispatchMobileNumber = dispatchMobileNumber;
    }

    public String getCostState(){
        return costState;
    }

    public void setDispatchPartyId(String dispatchPartyId){
        this.dispatchPartyId = dispatchPartyId;
    }

    public String getDataSource(){
        return dataSource;
    }

    public void setDispatchPartyName(String dispatchPartyName){
        this.dispatchPartyName = dispatchPartyName;
    }

    public String getDescription(){
        return description;
    }

    public void setDistance(String distance){
        this.distance = distance;
    }

    public String getDispatchMobileNumber(){
        return dispatchMobileNumber;
    }

    public void setEvaluateStatus(String evaluateStatus){
        this.evaluateStatus = evaluateStatus;
    }

    public String getDispatchPartyId(){
        return dispatchPartyId;
    }

    public void setFixedPrice(String fixedPrice){
        this.fixedPrice = fixedPrice;
    }

    public String getDispatchPartyName(){
        return dispatchPartyName;
    }

    public void setFromCity(String fromCity){
        this.fromCity = fromCity;
    }

    public String getDistance(){
        return distance;
    }

    public void setFromLatitude(String fromLatitude){
        this.fromLatitude = fromLatitude;
    }

    public String getEvaluateStatus(){
        return evaluateStatus;
    }

    public void setFromLongitude(String fromLongitude){
        this.fromLongitude = fromLongitude;
    }

    public String getFixedPrice(){
        return fixedPrice;
    }

    public void setFromPartyId(String fromPartyId){
        this.fromPartyId = fromPartyId;
    }

    public String getFromCity(){
        return fromCity;
    }

    public void setFromPartyName(String fromPartyName){
        this.fromPartyName = fromPartyName;
    }

    public String getFromLatitude(){
        return fromLatitude;
    }

    public void setFromProvince(String fromProvince){
        this.fromProvince = fromProvince;
    }

    public String getFromLongitude(){
        return fromLongitude;
    }

    public void setFromRegion(String fromRegion){
        this.fromRegion = fromRegion;
    }

    /**
     * Returns the nested object itself, so changes made through it alter this order.
     */
    public GoodsTaxEvaluation getFromPartyEvaluation(){
        return fromPartyEvaluation;
    }

    public void setFromTown(String fromTown){
        this.fromTown = fromTown;
    }

    public String getFromPartyId(){
        return fromPartyId;
    }

    public void setExtraG(String extraG){
        this.extraG = extraG;
    }

    public String getFromPartyName(){
        return fromPartyName;
    }

    public void setGoodEvaluationRate(String goodEvaluationRate){
        this.goodEvaluationRate = goodEvaluationRate;
    }

    public String getFromProvince(){
        return fromProvince;
    }

    public void setGoodsLong(String goodsLong){
        this.goodsLong = goodsLong;
    }

    public String getFromRegion(){
        return fromRegion;
    }

    public String getFromTown(){
        return fromTown;
    }

    public String getExtraG(){
        return extraG;
    }

    public String getGoodEvaluationRate(){
        return goodEvaluationRate;
    }

    public String getGoodsLong(){
        return goodsLong;
    }

    public String getGoodsName(){
        return goodsName;
    }

    public String getGoodsNumber(){
        return goodsNumber;
    }

    public String getGoodsSeasId(){
        return goodsSeasId;
    }

    public String getGoodsTaxiTradeId(){
        return goodsTaxiTradeId;
    }

    public String getGoodsType(){
        return goodsType;
    }

    public String getGoodsUnit(){
        return goodsUnit;
    }

    public String getGoodsVolume(){
        return goodsVolume;
    }

    public String getGoodsWeight(){
        return goodsWeight;
    }

    public String getInputDate(){
        return inputDate;
    }

    public String getExtraJ(){
        return extraJ;
    }

    public String getOrderType(){
        return orderType;
    }

    public String getOtherContactWay(){
        return otherContactWay;
    }

    public String getOutCarTime(){
        return outCarTime;
    }

    public String getPayment(){
        return payment;
    }

    public String getPayType(){
        return payType;
    }

    public String getReleaseDate(){
        return releaseDate;
    }

    public String getExtraS(){
        return extraS;
    }

    public String getSendDate(){
        return sendDate;
    }

    public String getSetOutDate(){
        return setOutDate;
    }

    public String getSettlement(){
        return settlement;
    }

    public String getStatus(){
        return status;
    }

    public String getToCity(){
        return toCity;
    }

    public String getToLatitude(){
        return toLatitude;
    }

    public String getToLongitude(){
        return toLongitude;
    }

    public GoodsTaxEvaluation getToPartyEvaluation(){
        return toPartyEvaluation;
    }

    public String getToPartyId(){
        return toPartyId;
    }

    public String getToPartyMobileNumber(){
        return toPartyMobileNumber;
    }

    public String getToPartyName(){
        return toPartyName;
    }

    public String getToProvince(){
        return toProvince;
    }

    public String getToRegion(){
        return toRegion;
    }

    public String getToTown(){
        return toTown;
    }

    public String getTradeCount(){
        return tradeCount;
    }

    public String getTradeDate(){
        return tradeDate;
    }

    public String getDelegateAmount(){
        return delegateAmount;
    }

    public String getInsuranceStatus(){
        return insuranceStatus;
    }

    public String getTradeImageStatus(){
        return tradeImageStatus;
    }

    /**
     * Not a plain getter: when driverType is null it stores "2" into the field and returns it. The
     * default then stays in the object and is written out by any later Gson or Java serialization.
     * There is no other getter for driverType, so callers cannot tell an absent value from "2".
     * After setDriverType(null), the next call stores the default again.
     */
    public String getDriverTypeOrDefault() {
        // Only null triggers the default; an empty string from the JSON is returned unchanged.
        if (driverType == null)
            driverType = "2";
        return driverType;
    }

    public void setGoodsName(String goodsName){
        this.goodsName = goodsName;
    }

    public void setGoodsNumber(String goodsNumber){
        this.goodsNumber = goodsNumber;
    }

    public void setGoodsSeasId(String goodsSeasId){
        this.goodsSeasId = goodsSeasId;
    }

    public void setGoodsTaxiTradeId(String goodsTaxiTradeId){
        this.goodsTaxiTradeId = goodsTaxiTradeId;
    }

    public void setGoodsType(String goodsType){
        this.goodsType = goodsType;
    }

    public void setGoodsUnit(String goodsUnit){
        this.goodsUnit = goodsUnit;
    }

    public void setGoodsVolume(String goodsVolume){
        this.goodsVolume = goodsVolume;
    }

    public void setGoodsWeight(String goodsWeight){
        this.goodsWeight = goodsWeight;
    }

    public void setInputDate(String inputDate){
        this.inputDate = inputDate;
    }

    public void setExtraJ(String extraJ){
        this.extraJ = extraJ;
    }

    public void setOrderType(String orderType){
        this.orderType = orderType;
    }

    public void setOtherContactWay(String otherContactWay){
        this.otherContactWay = otherContactWay;
    }

    public void setOutCarTime(String outCarTime){
        this.outCarTime = outCarTime;
    }

    public void setPayment(String payment){
        this.payment = payment;
    }

    public void setPayType(String payType){
        this.payType = payType;
    }

    public void setReleaseDate(String releaseDate){
        this.releaseDate = releaseDate;
    }

    public void setExtraS(String extraS){
        this.extraS = extraS;
    }

    public void setSendDate(String sendDate){
        this.sendDate = sendDate;
    }

    public void setSetOutDate(String setOutDate){
        this.setOutDate = setOutDate;
    }

    public void setSettlement(String settlement){
        this.settlement = settlement;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setToCity(String toCity){
        this.toCity = toCity;
    }

    public void setToLatitude(String toLatitude){
        this.toLatitude = toLatitude;
    }

    public void setToLongitude(String toLongitude){
        this.toLongitude = toLongitude;
    }

    public void setToPartyId(String toPartyId){
        this.toPartyId = toPartyId;
    }

    public void setToPartyMobileNumber(String toPartyMobileNumber){
        this.toPartyMobileNumber = toPartyMobileNumber;
    }

    public void setToPartyName(String toPartyName){
        this.toPartyName = toPartyName;
    }

    public void setToProvince(String toProvince){
        this.toProvince = toProvince;
    }

    public void setToRegion(String toRegion){
        this.toRegion = toRegion;
    }

    public void setToTown(String toTown){
        this.toTown = toTown;
    }

    public void setTradeCount(String tradeCount){
        this.tradeCount = tradeCount;
    }

    public void setTradeDate(String tradeDate){
        this.tradeDate = tradeDate;
    }

    public void setDelegateAmount(String delegateAmount){
        this.delegateAmount = delegateAmount;
    }

    public void setInsuranceStatus(String insuranceStatus){
        this.insuranceStatus = insuranceStatus;
    }

    public void setTradeImageStatus(String tradeImageStatus){
        this.tradeImageStatus = tradeImageStatus;
    }

    /**
     * The declarations from here down back the methods above, such as fixedPrice, cost and
     * distance. Gson binds them by key wherever they sit.
     */
    @SerializedName("fixedprice")
    private String fixedPrice;
    @SerializedName("tradeimagestatus")
    private String tradeImageStatus;


    @SerializedName("toaddress")
    private String toAddress;



    @SerializedName("cost")
    private String cost;          //费用
    @SerializedName("totown")
    private String toTown;
    /**
     * A String here, while MergeTradeDetail and MergeTradeSummary read "distance" as a double, so
     * code reading both must convert.
     */
    @SerializedName("distance")
    private String distance;
    @SerializedName("frompartyname")
    private String fromPartyName;
    @SerializedName("frompartyid")
    private String fromPartyId;
    @SerializedName("tophone")
    private String toPhone;
    @SerializedName("newbonus")
    private String newBonus;
    @SerializedName("bonus")
    private String bonus;
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("realname")
    private String realName;
    @SerializedName("releasedate")
    private String releaseDate;

    @SerializedName("coststate")
    private String costState;
    @SerializedName("goodssourcenumber")
    private String goodsSourceNumber;
    @SerializedName("ordertype")
    private String orderType;
    /**
     * The same key that MergeTradeDetail also returns through getAddedServices; here it is only
     * reachable as getTagsId.
     */
    @SerializedName("tagsid")
    private String tagsId;
    @SerializedName("usecaraddress")
    private String useCarAddress;       //用车地点
    @SerializedName("trademobilenumber")
    private String tradeMobileNumber;
    @SerializedName("tradetelephonenumber")
    private String tradeTelephoneNumber;
    @SerializedName("routeimageurl")
    private String routeImageUrl;       //路径图片
    @SerializedName("complaintstatus")
    private String complaintStatus;
    @SerializedName("goodssourcetype")
    private String goodsSourceType;

    @SerializedName("ownercarstruct")
    private String ownerCarStruct;
    @SerializedName("ownercarlengthrequire")
    private String ownerCarLengthRequire;
    @SerializedName("driverincome")
    private String driverIncome;
    @SerializedName("tocontact")
    private String toContact;

    public void setOwnerCarStruct(String ownerCarStruct) {
        this.ownerCarStruct = ownerCarStruct;
    }

    public String getOwnerCarStruct() {
        return ownerCarStruct;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setGoodsSourceNumber(String goodsSourceNumber) {
        this.goodsSourceNumber = goodsSourceNumber;
    }

    public String getGoodsSourceNumber() {
        return goodsSourceNumber;
    }

    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    public String getToContact() {
        return toContact;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public String getToPhone() {
        return toPhone;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public String getTagsId() {
        return tagsId;
    }

    public void setTradeMobileNumber(String tradeMobileNumber) {
        this.tradeMobileNumber = tradeMobileNumber;
    }

    public String getTradeMobileNumber() {
        return tradeMobileNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeTelephoneNumber(String tradeTelephoneNumber) {
        this.tradeTelephoneNumber = tradeTelephoneNumber;
    }

    public String getTradeTelephoneNumber() {
        return tradeTelephoneNumber;
    }

    public void setUseCarAddress(String useCarAddress) {
        this.useCarAddress = useCarAddress;
    }

    public String getUseCarAddress() {
        return useCarAddress;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public void setExtraX(String extraX) {
        this.extraX = extraX;
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no such key.
     */
    public List<ItemAmount> getDriverServiceCostDetail() {
        return driverServiceCostDetail;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list show
     * here.
     */
    public void setGoodsSourceImages(List<String> goodsSourceImages) {
        this.goodsSourceImages = goodsSourceImages;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    /**
     * Gson leaves this null when the key is missing. setDriverType writes it directly, including
     * back to null.
     */
    @SerializedName("drivertype")
    private String driverType;

    @SerializedName("goodssourceimages")
    private List<String> goodsSourceImages;

    public List<String> getGoodsSourceImages() {
        return goodsSourceImages;
    }

    public void setFromPartyEvaluation(GoodsTaxEvaluation fromPartyEvaluation) {
        this.fromPartyEvaluation = fromPartyEvaluation;
    }

    public void setDriverServiceCost(String driverServiceCost) {
        this.driverServiceCost = driverServiceCost;
    }

    public void setToPartyEvaluation(GoodsTaxEvaluation toPartyEvaluation) {
        this.toPartyEvaluation = toPartyEvaluation;
    }

    public void setDriverServiceStatus(String driverServiceStatus) {
        this.driverServiceStatus = driverServiceStatus;
    }

    public void setDriverServiceCostDetail(List<ItemAmount> driverServiceCostDetail) {
        this.driverServiceCostDetail = driverServiceCostDetail;
    }

    public void setWaypoints(List<WayPointInfo> waypoints) {
        this.waypoints = waypoints;
    }

    @SerializedName("driverservicecost")
    private String driverServiceCost;

    @SerializedName("driverservicestatus")
    private String driverServiceStatus;


    @SerializedName("driverservicecostdetail")
    private List<ItemAmount> driverServiceCostDetail;

    public String getDriverServiceCost() {
        return driverServiceCost;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getDriverServiceStatus() {
        return driverServiceStatus;
    }

    @SerializedName("fromaddress")
    private String fromAddress;

    @SerializedName("ownertip")
    private String ownerTip;

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setOwnerTip(String ownerTip) {
        this.ownerTip = ownerTip;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setRouteImageUrl(String routeImageUrl) {
        this.routeImageUrl = routeImageUrl;
    }

    public String getOwnerTip() {
        return ownerTip;
    }

    public void setNewBonus(String newBonus) {
        this.newBonus = newBonus;
    }

    public String getRouteImageUrl() {
        return routeImageUrl;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNewBonus() {
        return newBonus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setGoodsSourceType(String goodsSourceType) {
        this.goodsSourceType = goodsSourceType;
    }

    public String getGoodsSourceType() {
        return goodsSourceType;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }





    public void setOwnerCarLengthRequire(String ownerCarLengthRequire) {
        this.ownerCarLengthRequire = ownerCarLengthRequire;
    }

    public String getOwnerCarLengthRequire() {
        return ownerCarLengthRequire;
    }




    public String getBonus(){
        // Returns bonus, which comes from its own "bonus" key; newBonus is read from "newbonus",
        // and the two are decoded independently.
        return bonus;
    }
}
