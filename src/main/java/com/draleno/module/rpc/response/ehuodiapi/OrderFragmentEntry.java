/*
 * Holds one order record from a JSON API and carries it between Android components. Gson fills the
 * annotated private fields by matching each lower-case JSON key. The Parcel constructor and
 * writeToParcel copy the same fields, plus four unannotated ones, in one fixed positional order,
 * and CREATOR connects that pair for the framework. Every value except the waypoint list is kept
 * as a raw String, so amounts, coordinates, dates and status codes are parsed, if at all, by
 * callers. A block of alias getters near the end exposes the same fields under second names, so
 * several getters can read one field.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come from two places. Gson uses the public no-argument constructor and sets fields
 * reflectively, and CREATOR rebuilds a copy from a Parcel. Neither path validates anything, so any
 * field may be null when its key was missing from the JSON or a null was written to the parcel.
 */
public class OrderFragmentEntry implements Parcelable {

    /**
     * Field order matters here: the Parcel constructor and writeToParcel handle these fields in
     * exactly this declaration order, then append the four memo fields declared at the end of the
     * class after isCommentOrNot. A new field needs its read and its write inserted at the same
     * position in both methods.
     */
    @SerializedName("cardragmass")
    private String carDragMass;
    @SerializedName("carlong")
    private String carLong;
    @SerializedName("carplatenumber")
    private String carPlateNumber;
    @SerializedName("carstruct")
    private String carStruct;
    @SerializedName("cost")
    private String cost;
    @SerializedName("coststate")
    private String costState;
    @SerializedName("datasource")
    private String dataSource;
    @SerializedName("description")
    private String description;
    @SerializedName("dispatchmobilenumber")
    private String dispatchMobileNumber;
    @SerializedName("dispatchpartyid")
    private String dispatchPartyId;
    @SerializedName("dispatchpartyname")
    private String dispatchPartyName;
    @SerializedName("evaluatestatus")
    private String evaluateStatus;
    @SerializedName("fromcity")
    private String fromCity;
    /**
     * Coordinates arrive as strings, like every other scalar here; a caller that needs a number
     * must parse them and cope with null or non-numeric text itself.
     */
    @SerializedName("fromlatitude")
    private String fromLatitude;
    @SerializedName("fromlongitude")
    private String fromLongitude;
    @SerializedName("frompartyid")
    private String fromPartyId;
    @SerializedName("frompartyname")
    private String fromPartyName;
    @SerializedName("fromprovince")
    private String fromProvince;
    @SerializedName("fromregion")
    private String fromRegion;
    @SerializedName("fromtown")
    private String fromTown;
    @SerializedName("goodslong")
    private String goodsLong;
    @SerializedName("goodsname")
    private String goodsName;
    @SerializedName("goodsnumber")
    private String goodsNumber;
    @SerializedName("goodsseasid")
    private String goodsSeasId;
    @SerializedName("goodstaxitradeid")
    private String goodsTaxiTradeId;
    @SerializedName("goodstype")
    private String goodsType;
    @SerializedName("goodsunit")
    private String goodsUnit;
    @SerializedName("goodsvolume")
    private String goodsVolume;
    @SerializedName("goodsweight")
    private String goodsWeight;
    /**
     * Dates and times such as this one are stored exactly as the server sent them; no format is
     * parsed or checked in this class.
     */
    @SerializedName("inputdate")
    private String inputDate;
    @SerializedName("ordertype")
    private String orderType;
    @SerializedName("othercontactway")
    private String otherContactWay;
    @SerializedName("outcartime")
    private String outCarTime;
    @SerializedName("payment")
    private String payment;
    @SerializedName("paytype")
    private String payType;
    @SerializedName("releasedate")
    private String releaseDate;
    @SerializedName("senddate")
    private String sendDate;
    @SerializedName("setoutdate")
    private String setOutDate;
    @SerializedName("settlement")
    private String settlement;
    @SerializedName("status")
    private String status;
    @SerializedName("tocity")
    private String toCity;
    @SerializedName("tolatitude")
    private String toLatitude;
    @SerializedName("tolongitude")
    private String toLongitude;
    @SerializedName("topartyid")
    private String toPartyId;
    @SerializedName("topartymobilenumber")
    private String toPartyMobileNumber;
    @SerializedName("topartyname")
    private String toPartyName;
    @SerializedName("toprovince")
    private String toProvince;
    @SerializedName("toregion")
    private String toRegion;
    @SerializedName("totown")
    private String toTown;
    @SerializedName("tradedate")
    private String tradeDate;
    @SerializedName("trademobilenumber")
    private String tradeMobileNumber;
    /**
     * Kept apart from tradeMobileNumber, newMobileNumber and newTradeMobileNumber: each has its
     * own key and its own slot in the parcel, and no getter falls back from one to another when a
     * value is null.
     */
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("tradetelephonenumber")
    private String tradeTelephoneNumber;
    @SerializedName("usecaraddress")
    private String useCarAddress;
    @SerializedName("usecartime")
    private String useCarTime;
    @SerializedName("tagsid")
    private String tagsId;
    @SerializedName("delegateamount")
    private String delegateAmount;
    @SerializedName("insurancestatus")
    private String insuranceStatus;
    @SerializedName("tradeimagestatus")
    private String tradeImageStatus;
    /**
     * Read both by getBonus and by getReward; newBonus, under a separate key, is not consulted by
     * either.
     */
    @SerializedName("bonus")
    private String bonus;
    @SerializedName("goodssourcenumber")
    private String goodsSourceNumber;
    @SerializedName("driverincome")
    private String driverIncome;
    @SerializedName("fixedprice")
    private String fixedPrice;
    @SerializedName("goodssourcetype")
    private String goodsSourceType;
    @SerializedName("ownertip")
    private String ownerTip;
    @SerializedName("newbonus")
    private String newBonus;
    @SerializedName("fromaddress")
    private String fromAddress;
    @SerializedName("toaddress")
    private String toAddress;
    @SerializedName("newmobilenumber")
    private String newMobileNumber;
    @SerializedName("newtrademobilenumber")
    private String newTradeMobileNumber;
    @SerializedName("driverservicecost")
    private String driverServiceCost;
    @SerializedName("driverservicestatus")
    private String driverServiceStatus;
    /**
     * Exposed a second time through getCollectionStatus, as dsType is through getCollectionFlag.
     */
    @SerializedName("dsstatus")
    private String dsStatus;
    @SerializedName("dstype")
    private String dsType;
    @SerializedName("realname")
    private String realName;
    @SerializedName("drivertype")
    private String driverType;
    /**
     * The only non-String field. Gson builds it from a JSON array of WayPointInfo objects and
     * leaves it null when the key is absent. In the parcel it sits between driverType and
     * verifyDate and is written as a list rather than as a string.
     */
    @SerializedName("waypoints")
    private List<WayPointInfo> waypoints;
    @SerializedName("verifydate")
    private String verifyDate;
    @SerializedName("iscommentornot")
    private String isCommentOrNot;

    /**
     * Plain accessors follow. None copies, trims or validates, so a setter's argument, null
     * included, is stored and later parceled exactly as given. getDriverType is the one getter
     * that changes state.
     */
    public String getDispatchPartyId() {
        return dispatchPartyId;
    }

    public void setDispatchPartyId(String dispatchPartyId) {
        this.dispatchPartyId = dispatchPartyId;
    }

    public String getDispatchPartyName() {
        return dispatchPartyName;
    }

    public void setDispatchPartyName(String dispatchPartyName) {
        this.dispatchPartyName = dispatchPartyName;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromPartyId() {
        return fromPartyId;
    }

    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public String getFromPartyName() {
        return fromPartyName;
    }

    public void setFromPartyName(String fromPartyName) {
        this.fromPartyName = fromPartyName;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public String getFromRegion() {
        return fromRegion;
    }

    public void setFromRegion(String fromRegion) {
        this.fromRegion = fromRegion;
    }

    public String getFromTown() {
        return fromTown;
    }

    public void setFromTown(String fromTown) {
        this.fromTown = fromTown;
    }

    public String getGoodsLong() {
        return goodsLong;
    }

    public void setGoodsLong(String goodsLong) {
        this.goodsLong = goodsLong;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsSeasId() {
        return goodsSeasId;
    }

    public void setGoodsSeasId(String goodsSeasId) {
        this.goodsSeasId = goodsSeasId;
    }

    public String getGoodsTaxiTradeId() {
        return goodsTaxiTradeId;
    }

    public void setGoodsTaxiTradeId(String goodsTaxiTradeId) {
        this.goodsTaxiTradeId = goodsTaxiTradeId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOtherContactWay() {
        return otherContactWay;
    }

    public void setOtherContactWay(String otherContactWay) {
        this.otherContactWay = otherContactWay;
    }

    public String getOutCarTime() {
        return outCarTime;
    }

    public void setOutCarTime(String outCarTime) {
        this.outCarTime = outCarTime;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Stores the caller's list itself. Later changes the caller makes to that list show through
     * getWaypoints and are what writeToParcel writes.
     */
    public void setWaypoints(List<WayPointInfo> waypoints) {
        this.waypoints = waypoints;
    }

    public String getBonus() {
        return bonus;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    /**
     * Replaces a null value with "2" and stores it back into the field, so the first call changes
     * the object. After it, writeToParcel writes "2" where it would otherwise have written null.
     * Calling setDriverType(null) clears the field again, and the next read restores "2".
     */
    public String getDriverType() {
        if(driverType == null){
            driverType = "2";
        }
        return driverType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSetOutDate() {
        return setOutDate;
    }

    public void setSetOutDate(String setOutDate) {
        this.setOutDate = setOutDate;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToPartyId() {
        return toPartyId;
    }

    public void setToPartyId(String toPartyId) {
        this.toPartyId = toPartyId;
    }

    public String getToPartyMobileNumber() {
        return toPartyMobileNumber;
    }

    public void setToPartyMobileNumber(String toPartyMobileNumber) {
        this.toPartyMobileNumber = toPartyMobileNumber;
    }

    public String getToPartyName() {
        return toPartyName;
    }

    public void setToPartyName(String toPartyName) {
        this.toPartyName = toPartyName;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public String getToRegion() {
        return toRegion;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public String getToTown() {
        return toTown;
    }

    public void setToTown(String toTown) {
        this.toTown = toTown;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeMobileNumber() {
        return tradeMobileNumber;
    }

    public void setTradeMobileNumber(String tradeMobileNumber) {
        this.tradeMobileNumber = tradeMobileNumber;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getTradeTelephoneNumber() {
        return tradeTelephoneNumber;
    }

    public void setTradeTelephoneNumber(String tradeTelephoneNumber) {
        this.tradeTelephoneNumber = tradeTelephoneNumber;
    }

    public String getUseCarAddress() {
        return useCarAddress;
    }

    public void setUseCarAddress(String useCarAddress) {
        this.useCarAddress = useCarAddress;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public String getIsCommentOrNot() {
        return isCommentOrNot;
    }

    public void setIsCommentOrNot(String isCommentOrNot) {
        this.isCommentOrNot = isCommentOrNot;
    }

    /**
     * The same value is returned by getValueAddedServices.
     */
    public String getTagsId() {
        return tagsId;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    /**
     * The same value is returned by getCollectionAmount.
     */
    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    /**
     * Returns the held list itself, not a copy. After Gson it is null when the JSON had no
     * waypoints key. After rebuilding from a Parcel it is always a non-null ArrayList, because the
     * constructor creates one before reading.
     */
    public List<WayPointInfo> getWaypoints() {
        return waypoints;
    }

    public void setInsuranceStatus(String insuranceStatus){
        this.insuranceStatus = insuranceStatus;
    }

    public String getInsuranceStatus(){
        return this.insuranceStatus;
    }

    public void setBonus(String bonus){
        this.bonus = bonus;
    }

    public String getDsStatus() {
        return dsStatus;
    }

    public void setDsStatus(String dsStatus) {
        this.dsStatus = dsStatus;
    }

    public String getDsType() {
        return dsType;
    }

    public void setDsType(String dsType) {
        this.dsType = dsType;
    }

    public String getDriverServiceCost() {
        return driverServiceCost;
    }

    public void setDriverServiceCost(String driverServiceCost) {
        this.driverServiceCost = driverServiceCost;
    }

    /**
     * Returns 0, the flag value meaning the written contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this public static field by name when unparceling. createFromParcel
     * hands the parcel to the protected constructor, which must consume exactly what writeToParcel
     * produced.
     */
    public static final Creator<OrderFragmentEntry> CREATOR = new Creator<OrderFragmentEntry>() {
        @Override
        public OrderFragmentEntry createFromParcel(Parcel parcel) {
            return new OrderFragmentEntry(parcel);
        }

        @Override
        public OrderFragmentEntry[] newArray(int length) {
            // Returns an array of the requested length with every slot null; the framework fills
            // the slots.
            return new OrderFragmentEntry[length];
        }
    };

    public String getDriverServiceStatus() {
        return driverServiceStatus;
    }

    public void setDriverServiceStatus(String driverServiceStatus) {
        this.driverServiceStatus = driverServiceStatus;
    }

    public String getNewMobileNumber() {
        return newMobileNumber;
    }

    public void setNewMobileNumber(String newMobileNumber) {
        this.newMobileNumber = newMobileNumber;
    }

    public String getNewTradeMobileNumber() {
        return newTradeMobileNumber;
    }

    public void setNewTradeMobileNumber(String newTradeMobileNumber) {
        this.newTradeMobileNumber = newTradeMobileNumber;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Separate from bonus; getReward reads bonus, never this field.
     */
    public String getNewBonus() {
        return newBonus;
    }

    public void setOwnerTip(String ownerTip) {
        this.ownerTip = ownerTip;
    }
    public String getOwnerTip() {
        return ownerTip;
    }

    public void setNewBonus(String newBonus) {
        this.newBonus = newBonus;
    }

    public String getGoodsSourceType() {
        return goodsSourceType;
    }

    public void setGoodsSourceType(String goodsSourceType) {
        this.goodsSourceType = goodsSourceType;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getGoodsSourceNumber() {
        return goodsSourceNumber;
    }

    public void setGoodsSourceNumber(String goodsSourceNumber) {
        this.goodsSourceNumber = goodsSourceNumber;
    }

    public String getTradeImageStatus() {
        return tradeImageStatus;
    }

    public void setTradeImageStatus(String tradeImageStatus) {
        this.tradeImageStatus = tradeImageStatus;
    }

    public String getCarDragMass() {
        return carDragMass;
    }

    public void setCarDragMass(String carDragMass) {
        this.carDragMass = carDragMass;
    }

    public String getCarLong() {
        return carLong;
    }

    public void setCarLong(String carLong) {
        this.carLong = carLong;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getCarStruct() {
        return carStruct;
    }

    public void setCarStruct(String carStruct) {
        this.carStruct = carStruct;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCostState() {
        return costState;
    }

    public void setCostState(String costState) {
        this.costState = costState;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDispatchMobileNumber() {
        return dispatchMobileNumber;
    }

    public void setDispatchMobileNumber(String dispatchMobileNumber) {
        this.dispatchMobileNumber = dispatchMobileNumber;
    }

    /**
     * Leaves every field null, waypoints included. Gson uses this constructor before assigning
     * fields, and code that builds an entry by hand must call setters for anything it later reads.
     */
    public OrderFragmentEntry() {

    }

    /**
     * Reads values purely by position: each readString takes the next string slot, whichever field
     * wrote it. The sequence must mirror writeToParcel one for one, because a missing or reordered
     * line shifts every later value into the wrong field without any error. Strings written as
     * null come back as null.
     */
    protected OrderFragmentEntry(Parcel in) {
        carDragMass = in.readString();
        carLong = in.readString();
        carPlateNumber = in.readString();
        carStruct = in.readString();
        cost = in.readString();
        costState = in.readString();
        dataSource = in.readString();
        description = in.readString();
        dispatchMobileNumber = in.readString();
        dispatchPartyId = in.readString();
        dispatchPartyName = in.readString();
        evaluateStatus = in.readString();
        fromCity = in.readString();
        fromLatitude = in.readString();
        fromLongitude = in.readString();
        fromPartyId = in.readString();
        fromPartyName = in.readString();
        fromProvince = in.readString();
        fromRegion = in.readString();
        fromTown = in.readString();
        goodsLong = in.readString();
        goodsName = in.readString();
        goodsNumber = in.readString();
        goodsSeasId = in.readString();
        goodsTaxiTradeId = in.readString();
        goodsType = in.readString();
        goodsUnit = in.readString();
        goodsVolume = in.readString();
        goodsWeight = in.readString();
        inputDate = in.readString();
        orderType = in.readString();
        otherContactWay = in.readString();
        outCarTime = in.readString();
        payment = in.readString();
        payType = in.readString();
        releaseDate = in.readString();
        sendDate = in.readString();
        setOutDate = in.readString();
        settlement = in.readString();
        status = in.readString();
        toCity = in.readString();
        toLatitude = in.readString();
        toLongitude = in.readString();
        toPartyId = in.readString();
        toPartyMobileNumber = in.readString();
        toPartyName = in.readString();
        toProvince = in.readString();
        toRegion = in.readString();
        toTown = in.readString();
        tradeDate = in.readString();
        tradeMobileNumber = in.readString();
        mobileNumber = in.readString();
        tradeNumber = in.readString();
        tradeTelephoneNumber = in.readString();
        useCarAddress = in.readString();
        useCarTime = in.readString();
        tagsId = in.readString();
        delegateAmount = in.readString();
        insuranceStatus = in.readString();
        tradeImageStatus = in.readString();
        bonus = in.readString();
        goodsSourceNumber = in.readString();
        driverIncome = in.readString();
        fixedPrice = in.readString();
        goodsSourceType = in.readString();
        ownerTip = in.readString();
        newBonus = in.readString();
        fromAddress = in.readString();
        toAddress = in.readString();
        newMobileNumber = in.readString();
        newTradeMobileNumber = in.readString();
        driverServiceCost = in.readString();
        driverServiceStatus = in.readString();
        dsStatus = in.readString();
        dsType = in.readString();
        realName = in.readString();
        driverType = in.readString();
        // readList appends into the list it is given, so a fresh ArrayList is created first.
        // WayPointInfo's class loader lets the parcel resolve the element class. A null list
        // written by writeList is read back here as an empty list, not null.
        waypoints = new ArrayList<WayPointInfo>();
        in.readList(waypoints,WayPointInfo.class.getClassLoader());
        // verifyDate and isCommentOrNot come after the list. If the list is read with the wrong
        // element count or type, these and all later strings are misread.
        verifyDate = in.readString();
        isCommentOrNot = in.readString();
        // The four memo fields come last in both directions. These reads are the only statements
        // in the class that assign them.
        fromAddressMemo = in.readString();
        toAddressMemo = in.readString();
        incomeTip = in.readString();
        signStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carDragMass);
        dest.writeString(carLong);
        dest.writeString(carPlateNumber);
        dest.writeString(carStruct);
        dest.writeString(cost);
        dest.writeString(costState);
        dest.writeString(dataSource);
        dest.writeString(description);
        dest.writeString(dispatchMobileNumber);
        dest.writeString(dispatchPartyId);
        dest.writeString(dispatchPartyName);
        dest.writeString(evaluateStatus);
        dest.writeString(fromCity);
        dest.writeString(fromLatitude);
        dest.writeString(fromLongitude);
        dest.writeString(fromPartyId);
        dest.writeString(fromPartyName);
        dest.writeString(fromProvince);
        dest.writeString(fromRegion);
        dest.writeString(fromTown);
        dest.writeString(goodsLong);
        dest.writeString(goodsName);
        dest.writeString(goodsNumber);
        dest.writeString(goodsSeasId);
        dest.writeString(goodsTaxiTradeId);
        dest.writeString(goodsType);
        dest.writeString(goodsUnit);
        dest.writeString(goodsVolume);
        dest.writeString(goodsWeight);
        dest.writeString(inputDate);
        dest.writeString(orderType);
        dest.writeString(otherContactWay);
        dest.writeString(outCarTime);
        dest.writeString(payment);
        dest.writeString(payType);
        dest.writeString(releaseDate);
        dest.writeString(sendDate);
        dest.writeString(setOutDate);
        dest.writeString(settlement);
        dest.writeString(status);
        dest.writeString(toCity);
        dest.writeString(toLatitude);
        dest.writeString(toLongitude);
        dest.writeString(toPartyId);
        dest.writeString(toPartyMobileNumber);
        dest.writeString(toPartyName);
        dest.writeString(toProvince);
        dest.writeString(toRegion);
        dest.writeString(toTown);
        dest.writeString(tradeDate);
        dest.writeString(tradeMobileNumber);
        dest.writeString(mobileNumber);
        dest.writeString(tradeNumber);
        dest.writeString(tradeTelephoneNumber);
        dest.writeString(useCarAddress);
        dest.writeString(useCarTime);
        dest.writeString(tagsId);
        dest.writeString(delegateAmount);
        dest.writeString(insuranceStatus);
        dest.writeString(tradeImageStatus);
        dest.writeString(bonus);
        dest.writeString(goodsSourceNumber);
        dest.writeString(driverIncome);
        dest.writeString(fixedPrice);
        dest.writeString(goodsSourceType);
        dest.writeString(ownerTip);
        dest.writeString(newBonus);
        dest.writeString(fromAddress);
        dest.writeString(toAddress);
        dest.writeString(newMobileNumber);
        dest.writeString(newTradeMobileNumber);
        dest.writeString(driverServiceCost);
        dest.writeString(driverServiceStatus);
        dest.writeString(dsStatus);
        dest.writeString(dsType);
        dest.writeString(realName);
        dest.writeString(driverType);
        // writeList writes a count and then each element with its type, so elements must be values
        // Parcel can write. The matching readList in the constructor has to stay at this same
        // position.
        dest.writeList(waypoints);
        dest.writeString(verifyDate);
        dest.writeString(isCommentOrNot);
        // Written after every annotated field. A further field belongs after signStatus here and
        // after its read in the constructor, so that both tails stay identical.
        dest.writeString(fromAddressMemo);
        dest.writeString(toAddressMemo);
        dest.writeString(incomeTip);
        dest.writeString(signStatus);
    }

    /**
     * The getters from here through getDepositFlag add no logic of their own. Each forwards to one
     * plain getter, so the second name always yields that field's current value.
     */
    public String getReward() {
        return getBonus();
    }

    /**
     * Reads ownerTip.
     */
    public String getTip() {
        return getOwnerTip();
    }

    /**
     * Reads tradeNumber, not goodsTaxiTradeId, which getOrderId returns.
     */
    public String getOrderNo() {
        return getTradeNumber();
    }

    /**
     * Reads evaluateStatus. isCommentOrNot has its own key and is not consulted.
     */
    public String getCommentStatus() {
        return getEvaluateStatus();
    }

    /**
     * Reads driverIncome. The separate incomeTip field, which is filled only from a Parcel, is not
     * involved.
     */
    public String getIncome() {
        return getDriverIncome();
    }

    public String getValueAddedServices() {
        return getTagsId();
    }

    public String getCollectionStatus() {
        return getDsStatus();
    }

    public String getCollectionFlag() {
        return getDsType();
    }

    public String getCollectionAmount() {
        return getDelegateAmount();
    }

    /**
     * Returns only toAddress; city, province, region and town are not combined into it.
     */
    public String getNavigationName() {
        return getToAddress();
    }

    /**
     * Reads tradeImageStatus.
     */
    public String getDocumentFlag() {
        return getTradeImageStatus();
    }

    /**
     * getOrderId, getTradeId and getTaxiId all return goodsTaxiTradeId, so a change to that field
     * shows under all three names.
     */
    public String getOrderId() {
        return getGoodsTaxiTradeId();
    }

    public String getTradeId() {
        return getGoodsTaxiTradeId();
    }

    /**
     * Reads fixedPrice.
     */
    public String getReferencePrice() {
        return getFixedPrice();
    }

    /**
     * This getter and getServiceCharge read driverServiceStatus and driverServiceCost
     * respectively.
     */
    public String getServiceChargeStatus() {
        return getDriverServiceStatus();
    }

    public String getServiceCharge() {
        return getDriverServiceCost();
    }

    public String getInsuranceFlag() {
        return getInsuranceStatus();
    }

    public String getDepositFlag() {
        // The list reads "0" as online payment (线上支付), the pay type.
        return getPayType();
    }

    // Read by the order list and the rating dialog.
    private String fromAddressMemo;
    private String toAddressMemo;
    private String incomeTip;
    private String signStatus;

    /**
     * These four getters have no matching setters. The values are assigned only when the entry is
     * rebuilt from a Parcel or when fields are set by reflection.
     */
    public String getFromAddressMemo() { return fromAddressMemo; }
    public String getToAddressMemo() { return toAddressMemo; }
    public String getIncomeTip() { return incomeTip; }
    public String getSignStatus() { return signStatus; }
    /**
     * Third name for goodsTaxiTradeId, after getOrderId and getTradeId.
     */
    public String getTaxiId() { return getGoodsTaxiTradeId(); }
    public String getGoodsOrderId() { return getFromPartyId(); }
    /**
     * Writes through setEvaluateStatus, so the new value appears in getEvaluateStatus and
     * getCommentStatus alike; there is no separate evaluation field.
     */
    public void setEvaluationStatus(String evaluationStatus) { setEvaluateStatus(evaluationStatus); }
}
