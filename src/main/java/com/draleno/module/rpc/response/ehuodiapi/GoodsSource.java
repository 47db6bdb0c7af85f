/*
 * Represents one goods listing sent by the server. Gson fills each field from the exact JSON key
 * in its annotation: sender and contact data, origin and destination address parts with
 * coordinates, goods and vehicle requirements, fees, bonuses, images, and a list of WayPointInfo
 * stops. Almost everything stays a string; only distance and temporderscount are ints. The
 * accessors only read and write fields, and getCollectionAmount is an alias that returns the
 * delegate amount.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * field change stops older streams from being read. The waypoint and image lists must also hold
 * serializable elements at runtime.
 */
public class GoodsSource implements Serializable {
    @SerializedName("carstruct")
    private String carStruct;
    @SerializedName("usecartime")
    private String useCarTime;
    @SerializedName("usecaraddress")
    private String useCarAddress;
    /**
     * The JSON key level fills carLevel. Renaming the field is harmless to Gson, but editing the
     * key string changes what is read.
     */
    @SerializedName("level")
    private String carLevel;
    @SerializedName("inputdate")
    private String inputDate;
    @SerializedName("inputman")
    private String inputMan;
    @SerializedName("datasource")
    private String dataSource;
    /**
     * The key is spelled vailddate exactly. Gson matches keys literally and case-sensitively, so
     * the annotation must mirror the server's spelling.
     */
    @SerializedName("vailddate")
    private String validDate;
    @SerializedName("invaliddate")
    private String invalidDate;
    /**
     * carlengthrequire, carlengthmin and carlengthmax are independent strings. Nothing here checks
     * that min is at most max or parses them as lengths.
     */
    @SerializedName("carlengthrequire")
    private String carLengthRequire;
    @SerializedName("carlengthmin")
    private String carLengthMin;
    @SerializedName("carlengthmax")
    private String carLengthMax;

    /**
     * Like isShare, isLimitArea is a string rather than a boolean, so callers must compare its
     * flag value as text.
     */
    @SerializedName("islimitarea")
    private String isLimitArea;

    @SerializedName("goodslong")
    private String goodsLong;
    @SerializedName("budgetcost")
    private String budgetCost;
    @SerializedName("createdate")
    private String createDate;
    @SerializedName("createman")
    private String createMan;


    @SerializedName("tagsid")
    private String tagsId;

    /**
     * distance and temporderscount are primitive ints, so a missing key or a JSON null leaves 0,
     * and 0 cannot be told apart from absence. A non-integer value such as 3.5 makes Gson throw
     * while parsing the whole object.
     */
    @SerializedName("distance")
    private int distance;

    @SerializedName("temporderscount")
    private int tempOrdersCount;

    /**
     * Fee-like fields such as fixedprice, budgetcost, delegateamount, bonus, ownertip,
     * driverincome and newbonus are kept as text. An amount like 100.50 therefore arrives
     * unrounded, and callers choose how to parse it.
     */
    @SerializedName("fixedprice")
    private String fixedPrice;//一口价

    @SerializedName("paytype")
    private String payType;

    @SerializedName("goodssourcenumber")
    private String goodsSourceNumber;
    @SerializedName("goodssourcetype")
    private String goodsSourceType;
    /**
     * This value is read back through both getDelegateAmount and getCollectionAmount.
     */
    @SerializedName("delegateamount")
    private String delegateAmount;//服务费


    @SerializedName("bonus")
    private String bonus;


    @SerializedName("goodsseasid")
    private String goodsSeasId;

    @SerializedName("ownertip")
    private String ownerTip;//货主打赏
    /**
     * This key alone mixes case. Gson requires it exactly as goodsseaWayPointList, so a lowercase
     * goodsseawaypointlist in the JSON would leave the list null.
     */
    @SerializedName("goodsseaWayPointList")
    private List<WayPointInfo> wayPointList;//途径点列表
    @SerializedName("driverincome")
    private String driverIncome;//司机收入
    @SerializedName("newbonus")
    private String newBonus;//新人红包

    @SerializedName("isshare")
    private String isShare;//是否合拼单


    /**
     * This list is null when the key is absent and empty for []. The setter and getter pass the
     * same list reference without copying it.
     */
    @SerializedName("goodssourceimages")
    private List<String> goodsSourceImages;

    /**
     * This reads goodsWeight, which is declared near the end of the class. Java lets methods use
     * fields declared later, and Gson's parsing does not depend on declaration order.
     */
    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCarStruct(String carStruct) {
        this.carStruct = carStruct;
    }

    public String getCarStruct() {
        return carStruct;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarAddress(String useCarAddress) {
        this.useCarAddress = useCarAddress;
    }

    public String getUseCarAddress() {
        return useCarAddress;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputMan(String inputMan) {
        this.inputMan = inputMan;
    }

    public String getInputMan() {
        return inputMan;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setCarLengthRequire(String carLengthRequire) {
        this.carLengthRequire = carLengthRequire;
    }

    public String getCarLengthRequire() {
        return carLengthRequire;
    }

    public void setCarLengthMin(String carLengthMin) {
        this.carLengthMin = carLengthMin;
    }

    public String getCarLengthMin() {
        return carLengthMin;
    }

    public void setCarLengthMax(String carLengthMax) {
        this.carLengthMax = carLengthMax;
    }

    public String getCarLengthMax() {
        return carLengthMax;
    }

    public void setGoodsLong(String goodsLong) {
        this.goodsLong = goodsLong;
    }

    public String getGoodsLong() {
        return goodsLong;
    }

    public void setBudgetCost(String budgetCost) {
        this.budgetCost = budgetCost;
    }

    public String getBudgetCost() {
        return budgetCost;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public String getTagsId() {
        return tagsId;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    /**
     * This returns 0 both when distance was 0 and when the key was missing.
     */
    public int getDistance() {
        return distance;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * The same default rule as distance applies, so this returns 0 when temporderscount is missing
     * or null.
     */
    public int getTempOrdersCount() {
        return tempOrdersCount;
    }

    public void setGoodsSourceNumber(String goodsSourceNumber) {
        this.goodsSourceNumber = goodsSourceNumber;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setGoodsSourceType(String goodsSourceType) {
        this.goodsSourceType = goodsSourceType;
    }

    public String getPayType() {
        return payType;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    /**
     * This returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getGoodsSourceImages() {
        return goodsSourceImages;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setGoodsSourceImages(List<String> goodsSourceImages) {
        this.goodsSourceImages = goodsSourceImages;
    }

    public String getGoodsSourceNumber() {
        return goodsSourceNumber;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getGoodsSourceType() {
        return goodsSourceType;
    }

    public void setOwnerTip(String ownerTip) {
        this.ownerTip = ownerTip;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public String getBonus() {
        return bonus;
    }

    public String getOwnerTip() {
        return ownerTip;
    }

    /**
     * This returns the stored waypoint list, whose order matches the JSON array because Gson
     * preserves array order.
     */
    public List<WayPointInfo> getWayPointList() {
        return wayPointList;
    }

    public String getIsShare() {
        return isShare;
    }

    /**
     * This stores the given list reference and replaces any list read from JSON.
     */
    public void setWayPointList(List<WayPointInfo> wayPointList) {
        this.wayPointList = wayPointList;
    }

    public void setTempOrdersCount(int tempOrdersCount) {
        this.tempOrdersCount = tempOrdersCount;
    }

    public void setIsLimitArea(String isLimitArea) {
        this.isLimitArea = isLimitArea;
    }

    public String getIsLimitArea() {
        return isLimitArea;
    }

    public void setNewBonus(String newBonus) {
        this.newBonus = newBonus;
    }

    public String getNewBonus() {
        return newBonus;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setGoodsSeasId(String goodsSeasId) {
        this.goodsSeasId = goodsSeasId;
    }

    public String getGoodsSeasId() {
        return goodsSeasId;
    }

    /**
     * From here to setGoodsWeight, the accessors cover the fields declared at the end of the
     * class, pairing each setter with its getter.
     */
    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public String getFromPartyId() {
        return fromPartyId;
    }

    public void setFromPartyName(String fromPartyName) {
        this.fromPartyName = fromPartyName;
    }

    public String getFromPartyName() {
        return fromPartyName;
    }


    public void setTradeMobileNumber(String tradeMobileNumber) {
        this.tradeMobileNumber = tradeMobileNumber;
    }

    public String getTradeMobileNumber() {
        return tradeMobileNumber;
    }

    public void setTradeTelephoneNumber(String tradeTelephoneNumber) {
        this.tradeTelephoneNumber = tradeTelephoneNumber;
    }

    public String getTradeTelephoneNumber() {
        return tradeTelephoneNumber;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Origin and destination are split into province, city, region and town strings plus longitude
     * and latitude, and nothing here joins them into one address.
     */
    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromRegion(String fromRegion) {
        this.fromRegion = fromRegion;
    }

    public String getFromRegion() {
        return fromRegion;
    }

    public void setFromTown(String fromTown) {
        this.fromTown = fromTown;
    }

    public String getFromTown() {
        return fromTown;
    }

    /**
     * Coordinates stay text, so a value like 120.15 must be parsed before any distance
     * calculation. These strings are unrelated to the int distance field, which the server
     * supplies separately.
     */
    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public String getToRegion() {
        return toRegion;
    }

    public void setToTown(String toTown) {
        this.toTown = toTown;
    }

    public String getToTown() {
        return toTown;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    /**
     * These keys are declared after the methods but map exactly like the fields above, since their
     * position in the class has no effect on parsing.
     */
    @SerializedName("frompartyid")
    private String fromPartyId;

    @SerializedName("frompartyname")
    private String fromPartyName;

    @SerializedName("trademobilenumber")
    private String tradeMobileNumber;

    /**
     * tradetelephonenumber and trademobilenumber are separate keys, so one can be filled while the
     * other is null.
     */
    @SerializedName("tradetelephonenumber")
    private String tradeTelephoneNumber;
    @SerializedName("releasedate")
    private String releaseDate;
    @SerializedName("fromprovince")
    private String fromProvince;
    @SerializedName("fromcity")
    private String fromCity;
    @SerializedName("fromregion")
    private String fromRegion;
    @SerializedName("fromtown")
    private String fromTown;
    @SerializedName("fromlongitude")
    private String fromLongitude;
    @SerializedName("fromlatitude")
    private String fromLatitude;
    @SerializedName("toprovince")
    private String toProvince;
    @SerializedName("tocity")
    private String toCity;
    @SerializedName("toregion")
    private String toRegion;
    @SerializedName("totown")
    private String toTown;
    @SerializedName("tolongitude")
    private String toLongitude;
    @SerializedName("tolatitude")
    private String toLatitude;
    @SerializedName("description")
    private String description;
    @SerializedName("goodstype")
    private String goodsType;
    @SerializedName("goodsname")
    private String goodsName;
    @SerializedName("goodsweight")
    private String goodsWeight;
    @SerializedName("goodsvolume")
    private String goodsVolume;
    @SerializedName("goodsnumber")
    private String goodsNumber;
    @SerializedName("goodsunit")
    private String goodsUnit;
    /**
     * status is the last key read. setStatus and getStatus, near the top of the class, read and
     * write this field.
     */
    @SerializedName("status")
    private String status;

    /**
     * This alias has no field of its own. It returns delegateAmount, so it is null when
     * delegateamount is absent. Gson writes fields rather than getters, so it adds no key on
     * output.
     */
    public String getCollectionAmount() {
        return getDelegateAmount();
    }
}
