/*
 * Maps one flat JSON object onto fields through Gson's @SerializedName keys, parsing the objects
 * in its waypoints array with the nested GoodsWaypoint type. Gson writes the fields directly by
 * reflection, so the setters matter only to code that builds or edits an instance by hand. No
 * value is checked, converted or derived from another, and apart from the ints goodstaxitradeid
 * and collectsum every scalar stays as JSON text. No serialVersionUID is declared, so adding,
 * removing or retyping a field changes the one Java derives, and copies saved by Java
 * serialization before the change fail to load.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*==========================================
 * GoodsTaxiTrade对象
 *==========================================*/
public class GoodsTaxiTrade implements Serializable {
    /**
     * Keys match exactly and case-sensitively, so JSON sending goodsUnit instead of goodsunit
     * leaves this null. String fields also accept JSON numbers and booleans as text: 3.50 arrives
     * as "3.50" and true as "true". An object or array under a String key makes Gson throw.
     */
    @SerializedName("goodsunit")
    private String goodsUnit;
    @SerializedName("status")
    private String status;
    @SerializedName("usecartime")
    private String useCarTime;
    @SerializedName("usecaraddress")
    private String useCarAddress;
    @SerializedName("topartyid")
    private String toPartyId;
    @SerializedName("topartyname")
    private String toPartyName;
    @SerializedName("topartymobilenumber")
    private String toPartyMobileNumber;
    @SerializedName("carplatenumber")
    private String carPlateNumber;
    @SerializedName("carstruct")
    private String carStruct;
    @SerializedName("carlong")
    private String carLong;
    @SerializedName("cardragmass")
    private String carDragMass;
    /**
     * Only these four fields use one-letter upper-case keys. The accessor names follow the field
     * names letterS, letterJ, letterX and letterG, so renaming a field or method leaves the JSON
     * mapping unchanged, while editing the annotation changes which key is read.
     */
    @SerializedName("S")
    private String letterS;
    @SerializedName("J")
    private String letterJ;
    @SerializedName("X")
    private String letterX;
    @SerializedName("G")
    private String letterG;

    /**
     * Date-like keys such as inputdate, tradedate and setoutdate are stored as raw text with no
     * parsing or time zone. A malformed date therefore never fails deserialization, and any
     * comparison or ordering must parse in the caller.
     */
    @SerializedName("inputdate")
    private String inputDate;
    @SerializedName("datasource")
    private String dataSource;
    @SerializedName("tradedate")
    private String tradeDate;
    @SerializedName("setoutdate")
    private String setOutDate;
    @SerializedName("senddate")
    private String sendDate;
    @SerializedName("verifydate")
    private String verifyDate;
    /**
     * costState, settlement and cost are independent strings, and nothing here computes one from
     * another. A caller doing arithmetic must parse them and decide what a null or empty value
     * means.
     */
    @SerializedName("coststate")
    private String costState;
    @SerializedName("settlement")
    private String settlement;
    @SerializedName("cost")
    private String cost;
    @SerializedName("othercontactway")
    private String otherContactWay;
    @SerializedName("dispatchpartyid")
    private String dispatchPartyId;

    /**
     * One of only two int fields. A missing or null goodstaxitradeid leaves 0, and a quoted "105"
     * still parses to 105. A value of 10.5, or a number outside int range, makes Gson throw and
     * fails the whole object.
     */
    @SerializedName("goodstaxitradeid")
    private int goodsTaxiTradeId;
    @SerializedName("tradenumber")
    private String tradeNumber;


    /**
     * Kept as one string and never split here; its getter sits near the waypoints accessors and
     * its setter at the end of the class.
     */
    @SerializedName("redpacketids")
    private String redPacketIds;
    @SerializedName("goodssourcenumber")
    private String goodsSourceNumber;

    /**
     * Setters store the argument unchanged, null included, with no trimming or validation. Since
     * Gson bypasses them, logic added to a setter would not run for instances parsed from JSON.
     */
    public void setGoodsUnit(String s) {
        this.goodsUnit = s;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setStatus(String s) {
        this.status = s;
    }

    /**
     * Returns the status text exactly as parsed, or null when the key was absent; no code here
     * maps it to a fixed set of values.
     */
    public String getStatus() {
        return status;
    }

    public void setUseCarTime(String s) {
        this.useCarTime = s;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarAddress(String s) {
        this.useCarAddress = s;
    }

    public String getUseCarAddress() {
        return useCarAddress;
    }

    public void setToPartyId(String s) {
        this.toPartyId = s;
    }

    public String getToPartyId() {
        return toPartyId;
    }

    public void setToPartyName(String s) {
        this.toPartyName = s;
    }

    public String getToPartyName() {
        return toPartyName;
    }

    /**
     * Because this is a String, a number sent as a JSON string keeps leading zeros and a plus
     * sign. Sent as a bare JSON number, it arrives as that number's text.
     */
    public void setToPartyMobileNumber(String s) {
        this.toPartyMobileNumber = s;
    }

    public String getToPartyMobileNumber() {
        return toPartyMobileNumber;
    }

    public void setCarPlateNumber(String s) {
        this.carPlateNumber = s;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarStruct(String s) {
        this.carStruct = s;
    }

    public String getCarStruct() {
        return carStruct;
    }

    public void setCarLong(String s) {
        this.carLong = s;
    }

    public String getCarLong() {
        return carLong;
    }

    public void setCarDragMass(String s) {
        this.carDragMass = s;
    }

    public String getCarDragMass() {
        return carDragMass;
    }

    public void setLetterS(String s) {
        this.letterS = s;
    }

    public String getLetterS() {
        return letterS;
    }

    public void setLetterJ(String s) {
        this.letterJ = s;
    }

    public String getLetterJ() {
        return letterJ;
    }

    public void setLetterX(String s) {
        this.letterX = s;
    }

    public String getLetterX() {
        return letterX;
    }

    public void setLetterG(String s) {
        this.letterG = s;
    }

    public String getLetterG() {
        return letterG;
    }

    public void setInputDate(String s) {
        this.inputDate = s;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setDataSource(String s) {
        this.dataSource = s;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setTradeDate(String s) {
        this.tradeDate = s;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setSetOutDate(String s) {
        this.setOutDate = s;
    }

    /** 发出日期 */
    public void setSendDate(String s) {
        this.sendDate = s;
    }

    /**
     * From here on, getters and setters are interleaved out of field order; for example,
     * getSetOutDate follows setSendDate. Each method still touches only its own field, so
     * reordering them is harmless.
     */
    public String getSetOutDate() {
        return setOutDate;
    }

    public void setVerifyDate(String s) {
        this.verifyDate = s;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setCostState(String s) {
        this.costState = s;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public void setSettlement(String s) {
        this.settlement = s;
    }

    public String getCostState() {
        return costState;
    }

    public void setCost(String s) {
        this.cost = s;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setOtherContactWay(String s) {
        this.otherContactWay = s;
    }

    public String getCost() {
        return cost;
    }

    public void setDispatchPartyId(String s) {
        this.dispatchPartyId = s;
    }

    public String getOtherContactWay() {
        return otherContactWay;
    }

    public String getDispatchPartyId() {
        return dispatchPartyId;
    }

    /**
     * Returns 0 both when the JSON held 0 and when the key was missing, so this getter alone
     * cannot tell an unset id from a real one.
     */
    public int getGoodsTaxiTradeId() {
        return goodsTaxiTradeId;
    }

    public void setGoodsTaxiTradeId(int goodsTaxiTradeId) {
        this.goodsTaxiTradeId = goodsTaxiTradeId;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    /**
     * A second block of fields starts here, after the accessors. Gson reads fields wherever they
     * are declared, so their position in the class has no effect on parsing.
     */
    @SerializedName("frompartyid")
    private String fromPartyId;
    @SerializedName("frompartyname")
    private String fromPartyName;
    @SerializedName("trademobilenumber")
    private String tradeMobileNumber;
    @SerializedName("tradetelephonenumber")
    private String tradeTelephoneNumber;
    @SerializedName("releasedate")
    private String releaseDate;
    /**
     * The from* and to* groups mirror each other key for key (province, city, region, town,
     * longitude, latitude). Their coordinates are text, such as "120.153", and must be parsed
     * before numeric use, unlike GoodsWaypoint, whose coordinates are doubles.
     */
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
    /**
     * goodsweight, goodsvolume and goodsnumber are stored as text exactly as received; nothing
     * here converts them or checks them against goodsunit.
     */
    @SerializedName("goodsweight")
    private String goodsWeight;
    @SerializedName("goodsvolume")
    private String goodsVolume;
    @SerializedName("goodsnumber")
    private String goodsNumber;


    @SerializedName("tradeimagestatus")
    private String tradeImageStatus;

    /**
     * tradeimages is one String, so a JSON array under this key makes Gson throw; only a string,
     * number or boolean is accepted.
     */
    @SerializedName("tradeimages")
    private String tradeImages;

    @SerializedName("normalflag")
    private String normalFlag;

    /**
     * ownertip, driverincome and platformincome are read independently. No field here is computed
     * from the others, and the class never checks that they are consistent.
     */
    @SerializedName("ownertip")
    private String ownerTip;

    @SerializedName("driverincome")
    private String driverIncome;

    @SerializedName("platformincome")
    private String platformIncome;

    /**
     * The blank line below does not detach the annotation; it still binds dispatchpartyname to
     * this field.
     */
    @SerializedName("dispatchpartyname")

    private String dispatchPartyName;

    @SerializedName("dispatchmobilenumber")
    private String dispatchMobileNumber;


    @SerializedName("ordertype")
    private String orderType;

    @SerializedName("goodslong")
    private String goodsLong;


    /**
     * The setter and getter for subsidy are declared much further down, among the accessors of the
     * last field block.
     */
    @SerializedName("subsidy")
    private String subsidy;

    public void setFromPartyId(String s) {
        this.fromPartyId = s;
    }

    public String getFromPartyId() {
        return fromPartyId;
    }

    public void setFromPartyName(String s) {
        this.fromPartyName = s;
    }

    public String getFromPartyName() {
        return fromPartyName;
    }

    public void setTradeMobileNumber(String s) {
        this.tradeMobileNumber = s;
    }

    public String getTradeMobileNumber() {
        return tradeMobileNumber;
    }

    public void setTradeTelephoneNumber(String s) {
        this.tradeTelephoneNumber = s;
    }

    public String getTradeTelephoneNumber() {
        return tradeTelephoneNumber;
    }

    public void setReleaseDate(String s) {
        this.releaseDate = s;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setFromProvince(String s) {
        this.fromProvince = s;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setFromCity(String s) {
        this.fromCity = s;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromRegion(String s) {
        this.fromRegion = s;
    }

    public String getFromRegion() {
        return fromRegion;
    }

    public void setFromTown(String s) {
        this.fromTown = s;
    }

    public String getFromTown() {
        return fromTown;
    }

    public void setFromLongitude(String s) {
        this.fromLongitude = s;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLatitude(String s) {
        this.fromLatitude = s;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setToProvince(String s) {
        this.toProvince = s;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToCity(String s) {
        this.toCity = s;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToRegion(String s) {
        this.toRegion = s;
    }

    public String getToRegion() {
        return toRegion;
    }

    public void setToTown(String s) {
        this.toTown = s;
    }

    public String getToTown() {
        return toTown;
    }

    public void setToLongitude(String s) {
        this.toLongitude = s;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLatitude(String s) {
        this.toLatitude = s;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setDescription(String s) {
        this.description = s;
    }

    public String getDescription() {
        return description;
    }

    public void setGoodsType(String s) {
        this.goodsType = s;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsName(String s) {
        this.goodsName = s;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsWeight(String s) {
        this.goodsWeight = s;
    }


    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsVolume(String s) {
        this.goodsVolume = s;
    }


    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsNumber(String s) {
        this.goodsNumber = s;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }


    /**
     * The matching setter, setTradeImageStatus, is declared later, near the waypoints accessors.
     */
    public String getTradeImageStatus() {
        return tradeImageStatus;
    }

    public void setTradeImages(String tradeImages) {
        this.tradeImages = tradeImages;
    }

    public String getTradeImages() {
        return tradeImages;
    }

    public void setNormalFlag(String normalFlag) {
        this.normalFlag = normalFlag;
    }

    public String getNormalFlag() {
        return normalFlag;
    }

    public void setOwnerTip(String ownerTip) {
        this.ownerTip = ownerTip;
    }

    public String getOwnerTip() {
        return ownerTip;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setPlatformIncome(String platformIncome) {
        this.platformIncome = platformIncome;
    }

    public String getPlatformIncome() {
        return platformIncome;
    }


    /**
     * setDispatchPartyName and setDispatchMobileNumber are likewise declared later, next to
     * setTradeImageStatus.
     */
    public String getDispatchPartyName() {
        return dispatchPartyName;
    }

    public String getDispatchMobileNumber() {
        return dispatchMobileNumber;
    }


    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }


    public void setGoodsLong(String goodsLong) {
        this.goodsLong = goodsLong;
    }

    public String getGoodsLong() {
        return goodsLong;
    }

    /**
     * Element type for the waypoints array. It is static, so Gson can create it without an
     * enclosing GoodsTaxiTrade, and Serializable, so a trade holding waypoints can pass through
     * Java serialization. Its keys are resolved only inside each waypoint object, which is why
     * names such as inputdate and goodsseasid may repeat those of the outer class without a clash.
     */
    public static class GoodsWaypoint implements Serializable {

        @SerializedName("goodsseaswaypointid")
        private String goodsSeasWaypointId;

        @SerializedName("goodsseasid")
        private String goodsSeasId;

        /**
         * order is text, so sorting waypoints by it compares strings: "10" sorts before "2" unless
         * the caller parses it first.
         */
        @SerializedName("order")
        private String order;

        @SerializedName("pointaddress")
        private String pointAddress;

        @SerializedName("contact")
        private String contact;

        @SerializedName("phone")
        private String phone;

        /**
         * createdate and inputdate are kept as separate raw strings; nothing here relates one to
         * the other.
         */
        @SerializedName("createdate")
        private String createDate;

        @SerializedName("inputdate")
        private String inputDate;

        @SerializedName("longitude")
        private double longitude;

        @SerializedName("latitude")
        private double latitude;

        @SerializedName("loadtype")
        private String loadType;

        public String getGoodsSeasWaypointId() {
            return goodsSeasWaypointId;
        }

        /**
         * Stores the given double as is; no range check is made here or in setLatitude.
         */
        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setGoodsSeasWaypointId(String goodsSeasWaypointId) {
            this.goodsSeasWaypointId = goodsSeasWaypointId;
        }

        public String getGoodsSeasId() {
            return goodsSeasId;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setGoodsSeasId(String goodsSeasId) {
            this.goodsSeasId = goodsSeasId;
        }


        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }


        public String getPointAddress() {
            return pointAddress;
        }

        public void setPointAddress(String pointAddress) {
            this.pointAddress = pointAddress;
        }


        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getInputDate() {
            return inputDate;
        }

        public void setInputDate(String inputDate) {
            this.inputDate = inputDate;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLoadType(String loadType) {
            this.loadType = loadType;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getLoadType() {
            return loadType;
        }


    }


    @SerializedName("paydate")
    private String payDate;
    /**
     * realname, mobilenumber and headimageurl are read from the trade object itself, separately
     * from the topartyname and frompartyname fields; nothing here fills one from another.
     */
    @SerializedName("realname")
    private String realName;
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("headimageurl")
    private String headImageUrl;
    /**
     * cancelreasonlist is taken as one String. A JSON array here makes Gson throw, and a delimited
     * string is kept whole and never split.
     */
    @SerializedName("cancelreasonlist")
    private String cancelReasonList;
    @SerializedName("complaintstatus")
    private String complaintStatus;
    @SerializedName("complaintdate")
    private String complaintDate;

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setCancelReasonList(String cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setComplaintDate(String complaintDate) {
        this.complaintDate = complaintDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getCancelReasonList() {
        return cancelReasonList;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    /**
     * Held as text, like redpacketids; nothing links this amount to the ids or to any other amount
     * field.
     */
    @SerializedName("redpacketamount")
    private String redPacketAmount;

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    /**
     * Gson fills this with an ArrayList of GoodsWaypoint in array order; it stays null when the
     * key is missing and becomes an empty list for []. setWaypoints stores the caller's list
     * itself and getWaypoints returns that same object, so changes through either reference alter
     * this trade.
     */
    @SerializedName("waypoints")
    private List<GoodsWaypoint> waypoints;

    public void setWaypoints(List<GoodsWaypoint> waypoints) {
        this.waypoints = waypoints;
    }

    /**
     * Getter for the redpacketids field declared near the top of the class; its setter is the
     * second-to-last method.
     */
    public String getRedPacketIds() {
        return redPacketIds;
    }

    public List<GoodsWaypoint> getWaypoints() {
        return waypoints;
    }

    public void setDispatchMobileNumber(String dispatchMobileNumber) {
        this.dispatchMobileNumber = dispatchMobileNumber;
    }

    public void setDispatchPartyName(String dispatchPartyName) {
        this.dispatchPartyName = dispatchPartyName;
    }

    public void setTradeImageStatus(String tradeImageStatus) {
        this.tradeImageStatus = tradeImageStatus;
    }

    public String getGoodsSourceNumber() {
        return goodsSourceNumber;
    }

    @SerializedName("evaluatestatus")
    private String evaluateStatus;
    /**
     * tradecount is text here, while TradeStats reads a key of the same name as an int; each class
     * parses it independently.
     */
    @SerializedName("tradecount")
    private String tradeCount;
    @SerializedName("goodevaluationrate")
    private String goodEvaluationRate;
    /**
     * The second int field. An absent or null collectsum leaves 0, a quoted integer still parses,
     * and a fractional value makes Gson throw for the whole object.
     */
    @SerializedName("collectsum")
    private int collectSum;
    @SerializedName("distance")
    private String distance;
    @SerializedName("fixedprice")
    private String fixedPrice;
    @SerializedName("frompartyevaluation")
    private String fromPartyEvaluation;
    @SerializedName("topartyevaluation")
    private String toPartyEvaluation;
    @SerializedName("paytype")
    private String payType;
    @SerializedName("outcartime")
    private String outCarTime;
    @SerializedName("payment")
    private String payment;
    /**
     * The only camelCase key in this class. Because matching is case-sensitive, a lowercase
     * goodstaxitradepay in the JSON would leave this null.
     */
    @SerializedName("goodsTaxiTradePay")
    private String goodsTaxiTradePay;

    @SerializedName("delegateamount")
    private String delegateAmount;
    /**
     * tagsid is also read by DriverSettings, but each class parses it on its own. Within this
     * class the key must stay on one field only, since Gson refuses a class with two fields of the
     * same serialized name.
     */
    @SerializedName("tagsid")
    private String tagsId;
    @SerializedName("tocontact")
    private String toContact;
    @SerializedName("tophone")
    private String toPhone;
    @SerializedName("insurancestatus")
    private String insuranceStatus;

    @SerializedName("ownercarstruct")
    private String ownerCarStruct;
    @SerializedName("ownercarlengthrequire")
    private String ownerCarLengthRequire;
    @SerializedName("paynumber")
    private String payNumber;

    @SerializedName("goodssourcetype")
    private String goodsSourceType;

    /**
     * Same key as GoodsWaypoint's goodsseasid, but read from the trade object itself; nothing here
     * keeps the two values in step.
     */
    @SerializedName("goodsseasid")
    private String goodsSeasId;

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setGoodEvaluationRate(String goodEvaluationRate) {
        this.goodEvaluationRate = goodEvaluationRate;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public void setFromPartyEvaluation(String fromPartyEvaluation) {
        this.fromPartyEvaluation = fromPartyEvaluation;
    }

    public void setToPartyEvaluation(String toPartyEvaluation) {
        this.toPartyEvaluation = toPartyEvaluation;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOutCarTime(String outCarTime) {
        this.outCarTime = outCarTime;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setGoodsTaxiTradePay(String goodsTaxiTradePay) {
        this.goodsTaxiTradePay = goodsTaxiTradePay;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public void setOwnerCarStruct(String ownerCarStruct) {
        this.ownerCarStruct = ownerCarStruct;
    }

    public void setOwnerCarLengthRequire(String ownerCarLengthRequire) {
        this.ownerCarLengthRequire = ownerCarLengthRequire;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public void setGoodsSourceType(String goodsSourceType) {
        this.goodsSourceType = goodsSourceType;
    }

    public void setGoodsSeasId(String goodsSeasId) {
        this.goodsSeasId = goodsSeasId;
    }

    public String getGoodsSeasId() {
        return goodsSeasId;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public String getGoodEvaluationRate() {
        return goodEvaluationRate;
    }

    /**
     * Accepts any int, including negatives; nothing ties collectsum to any other count.
     */
    public void setCollectSum(int collectSum) {
        this.collectSum = collectSum;
    }

    public String getDistance() {
        return distance;
    }

    public int getCollectSum() {
        return collectSum;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public String getFromPartyEvaluation() {
        return fromPartyEvaluation;
    }

    public String getToPartyEvaluation() {
        return toPartyEvaluation;
    }

    public String getPayType() {
        return payType;
    }

    public String getOutCarTime() {
        return outCarTime;
    }

    public String getPayment() {
        return payment;
    }

    public String getGoodsTaxiTradePay() {
        return goodsTaxiTradePay;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public String getTagsId() {
        return tagsId;
    }

    public String getToContact() {
        return toContact;
    }

    public String getToPhone() {
        return toPhone;
    }

    public String getInsuranceStatus() {
        return insuranceStatus;
    }

    public String getOwnerCarStruct() {
        return ownerCarStruct;
    }

    public String getOwnerCarLengthRequire() {
        return ownerCarLengthRequire;
    }

    public String getPayNumber() {
        return payNumber;
    }

    public String getGoodsSourceType() {
        return goodsSourceType;
    }

    public String getSubsidy() {
        return subsidy;
    }

    /**
     * The setters for redpacketids and goodssourcenumber close the class, far from their fields;
     * like the others, they overwrite the field without any check.
     */
    public void setRedPacketIds(String redPacketIds) {
        this.redPacketIds = redPacketIds;
    }

    public void setGoodsSourceNumber(String goodsSourceNumber) {
        this.goodsSourceNumber = goodsSourceNumber;
    }

}
