/*
 * Models one push-message record. Its top-level fields describe the push and its timing, and the
 * nested OrderDetail carries the goods-source payload. Gson fills both levels from JSON, and data
 * can also be set from a JSON string through the String overload of setData, which parses it into
 * OrderDetail. Records sort by their dateTime string through compareTo. Many one-line getters at
 * both levels return an existing field under another name, so one field can back several getters;
 * number, for example, backs getNumber, getBusinessId, getOrderId, getTradeNumber and getCode.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 抢货实体类
 */
public class DeliveryResultInfo implements Serializable, Comparable {
    /**
     * Java serialization checks this value, so changing it makes instances serialized before the
     * change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int     rid;
    //推送消息内容
    @SerializedName("operatorid")
    private String  operatorId;      //push id
    @SerializedName("messagetype")
    private String  messageType;    //push 类型
    @SerializedName("apptype")
    private String  appType;        //app分类
    @SerializedName("number")
    private String  number;
    @SerializedName("notifytitle")
    private String  notifyTitle;
    @SerializedName("notifycontent")
    private String  notifyContent;
    @SerializedName("datetime")
    private String  dateTime;
    @SerializedName("token")
    private String  token;

    /**
     * Unlike the lowercase keys above, partyId and isPersonal, and expireDateTime in OrderDetail,
     * use camel-case JSON keys; Gson matches keys exactly, so the casing here must match the
     * payload.
     */
    @SerializedName("partyId")
    private String partyId;
    @SerializedName("data")
    private OrderDetail data;

    /**
     * Boxed Boolean: a missing key leaves null rather than false, so a caller unboxing
     * getIsPersonal into a boolean must handle null first.
     */
    @SerializedName("isPersonal")
    private Boolean isPersonal;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    /**
     * There are two setData overloads, so a bare null argument does not compile as ambiguous and
     * needs a cast to choose one.
     */
    public void setData(OrderDetail data) {
        this.data = data;
    }

    public void setIsPersonal(Boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppType() {
        return appType;
    }

    /**
     * Orders records by plain String comparison of dateTime, not by parsed time, so the order is
     * chronological only when every dateTime uses the same zero-padded, fixed-width layout; "9"
     * sorts after "10" because '9' is greater than '1'. The argument is cast without a check, so
     * anything that is not a DeliveryResultInfo throws ClassCastException. A null dateTime on
     * either record throws NullPointerException.
     */
    @Override
    public int compareTo(Object o) {
        //按 dateTime 字符串比较
        String dateTime1 = ((DeliveryResultInfo) o).getDateTime();
        return dateTime.compareTo(dateTime1);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }


    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }


    public String getDateTime() {
        return dateTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyId() {
        return partyId;
    }

    /**
     * Parses a JSON string into OrderDetail with a new Gson instance. If parsing throws, the stack
     * trace is printed and data keeps the value it had before the call, so a bad payload does not
     * clear an earlier one.
     */
    public void setData(String data) {

        Gson gson = null;
        try {
            gson = new Gson();
            // Gson returns null for a null input string, which sets data to null without any
            // exception.
            this.data = gson.fromJson(data, OrderDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OrderDetail getData() {
        return data;
    }

    public Boolean getIsPersonal() {
        return isPersonal;
    }

    /**
     * These one-line getters return existing fields unchanged: notifyContent, notifyTitle, number
     * and dateTime each back more than one getter name.
     */
    public String getContent() { return notifyContent; }

    public String getTitle() { return notifyTitle; }

    public String getBusinessId() { return number; }

    /**
     * getDetail, getShareParty and getPartyInfo return the same OrderDetail reference, so a change
     * made through one is seen through the others.
     */
    public OrderDetail getDetail() { return data; }

    public OrderDetail getShareParty() { return data; }

    public OrderDetail getPartyInfo() { return data; }

    public String getOrderId() { return number; }

    /**
     * getServerTime, getSendTime and getDate all return the same dateTime string.
     */
    public String getServerTime() { return dateTime; }

    public String getSendTime() { return dateTime; }


    /**
     * The payload of a push: countdown timing, goods-source identity, score results, the winner's
     * display name and image, the sharing party and a location. Gson builds it either as part of
     * the outer object or through the String setData overload.
     */
    public static class OrderDetail implements Serializable {

        /**
         * A separate serialization version for the nested class; changing it breaks reading
         * earlier serialized instances just as for the outer class.
         */
        private static final long serialVersionUID = 1L;
        /**
         * countdown is an int and expireDateTime a long; both stay 0 when their keys are absent,
         * and getMaxTime and getTimeout return them unchanged.
         */
        @SerializedName("countdown")
        private int     countdown;//倒计时
        @SerializedName("expireDateTime")
        private long    expireDateTime;//倒计时结束时间
        @SerializedName("goodssourcetype")
        private String goodsSourceType;
        @SerializedName("goodssourcenumber")
        private String  goodsSourceNumber;
        @SerializedName("refusecount")
        private String  refuseCount;
        @SerializedName("trademobilenumber")
        private String  tradeMobileNumber;
        @SerializedName("servicescore")
        private String serviceScore;
        @SerializedName("markscore")
        private String markScore;
        @SerializedName("evaluatescore")
        private String evaluateScore;
        @SerializedName("distance")
        private String distance;
        @SerializedName("carstruct")
        private String carStruct;
        @SerializedName("grapfailtype")
        private String grapFailType;
        @SerializedName("successname")
        private String successName;
        @SerializedName("successurl")
        private String successUrl;
        @SerializedName("sharename")
        private String shareName;
        @SerializedName("unfinishtradenum")
        private String unfinishTradeNum;
        @SerializedName("microcarteamid")
        private String microcarTeamId;
        @SerializedName("sharepartyid")
        private String sharePartyId;
        @SerializedName("realname")
        private String realName;
        @SerializedName("amount")
        private String amount;
        @SerializedName("pkstate")
        private String pkState;
        @SerializedName("pkresult")
        private String pkResult;

        /**
         * latitude and longitude are strings, so any numeric parsing happens in the caller; getLat
         * and getLon return them as sent.
         */
        @SerializedName("latitude")
        private String latitude;

        /**
         * Static, so it reads no instance state and returns only the nested class's
         * serialVersionUID.
         */
        public static long getSerialVersion() {
            return serialVersionUID;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLat() { return latitude; }

        public String getLon() { return longitude; }

        /**
         * getDestination is the address field, the same value getAddress returns.
         */
        public String getDestination() { return address; }

        public int getMaxTime() { return countdown; }

        /**
         * amount, pkState and pkResult have getters but no setters here, so only Gson or code that
         * sets the fields directly gives them a value.
         */
        public String getAmount() { return amount; }

        public String getPkState() { return pkState; }

        public String getPkResult() { return pkResult; }

        public long getTimeout() { return expireDateTime; }

        @SerializedName("longitude")
        private String longitude;
        @SerializedName("address")
        private String address;//货源地址

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public void setExpireDateTime(long expireDateTime) {
            this.expireDateTime = expireDateTime;
        }


        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSharePartyId() {
            return sharePartyId;
        }

        public void setSharePartyId(String sharePartyId) {
            this.sharePartyId = sharePartyId;
        }

        /**
         * getPartyId here returns sharePartyId and getPartyName returns shareName; neither is the
         * outer record's partyId.
         */
        public String getPartyId() { return sharePartyId; }

        public String getPartyName() { return shareName; }

        public String getShareName() {
            return shareName;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }

        public String getUnfinishTradeNum() {
            return unfinishTradeNum;
        }

        public void setUnfinishTradeNum(String unfinishTradeNum) {
            this.unfinishTradeNum = unfinishTradeNum;
        }


        public String getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(String serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getMarkScore() {
            return markScore;
        }

        public void setMarkScore(String markScore) {
            this.markScore = markScore;
        }

        /**
         * getHeadImg and getName return successUrl and successName, and the five Result getters
         * below return serviceScore, markScore, evaluateScore, distance and carStruct in that
         * order.
         */
        public String getHeadImg() { return successUrl; }

        public String getName() { return successName; }

        public String getServicePointsResult() { return serviceScore; }

        public String getPrivilegeResult() { return markScore; }

        public String getStarRatingResult() { return evaluateScore; }

        public String getSupplyDistanceResult() { return distance; }

        public String getVehicleMatchingResult() { return carStruct; }

        public String getEvaluateScore() {
            return evaluateScore;
        }

        public void setEvaluateScore(String evaluateScore) {
            this.evaluateScore = evaluateScore;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCarStruct() {
            return carStruct;
        }

        public void setCarStruct(String carStruct) {
            this.carStruct = carStruct;
        }

        public String getGrapFailType() {
            return grapFailType;
        }

        public void setGrapFailType(String grapFailType) {
            this.grapFailType = grapFailType;
        }

        /**
         * setGrabFailType and setFailType both write grapFailType through setGrapFailType; the
         * JSON key stays grapfailtype.
         */
        public void setGrabFailType(String grapFailType) { setGrapFailType(grapFailType); }

        public void setFailType(String grapFailType) { setGrapFailType(grapFailType); }

        public String getSuccessName() {
            return successName;
        }

        public void setSuccessName(String successName) {
            this.successName = successName;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }


        public void setGoodsSourceType(String goodsSourceType) {
            this.goodsSourceType = goodsSourceType;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setGoodsSourceNumber(String goodsSourceNumber) {
            this.goodsSourceNumber = goodsSourceNumber;
        }

        public long getExpireDateTime() {
            return expireDateTime;
        }

        public void setRefuseCount(String refuseCount) {
            this.refuseCount = refuseCount;
        }

        public String getGoodsSourceType() {
            return goodsSourceType;
        }

        public void setTradeMobileNumber(String tradeMobileNumber) {
            this.tradeMobileNumber = tradeMobileNumber;
        }

        public String getGoodsSourceNumber() {
            return goodsSourceNumber;
        }

        public String getRefuseCount() {
            return refuseCount;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * Lists the fields from countdown through microcarTeamId, labelled with their JSON keys;
         * realName, amount, pkState, pkResult, latitude, longitude, address, shareName and
         * sharePartyId are not printed.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "countdown=" + countdown +
                    ", expireDateTime=" + expireDateTime +
                    ", goodssourcetype='" + goodsSourceType + '\'' +
                    ", goodssourcenumber='" + goodsSourceNumber + '\'' +
                    ", refusecount='" + refuseCount + '\'' +
                    ", trademobilenumber='" + tradeMobileNumber + '\'' +
                    ", servicescore='" + serviceScore + '\'' +
                    ", markscore='" + markScore + '\'' +
                    ", evaluatescore='" + evaluateScore + '\'' +
                    ", distance='" + distance + '\'' +
                    ", carstruct='" + carStruct + '\'' +
                    ", grapfailtype='" + grapFailType + '\'' +
                    ", successname='" + successName + '\'' +
                    ", successurl='" + successUrl + '\'' +
                    ", unFinishTradeNum='" + unfinishTradeNum + '\'' +
                    ", microcarteamid='" + microcarTeamId + '\'' +
                    '}';
        }

        public String getTradeMobileNumber() {
            return tradeMobileNumber;
        }

        public String getMicrocarTeamId() {
            return microcarTeamId;
        }

        public void setMicrocarTeamId(String microcarTeamId) {
            this.microcarTeamId = microcarTeamId;
        }

        /**
         * Replaces a null realName with an empty string and stores it, so this getter never
         * returns null and after the first call the field itself is no longer null, which also
         * affects later serialization.
         */
        public String getRealName() {
            if (realName == null) {
                realName = "";
            }
            return realName;
        }
    }

    /**
     * Prints each top-level field and embeds data through OrderDetail.toString, or "null" when
     * data is unset; isPersonal and owner are left out.
     */
    @Override
    public String toString() {
        return "RecordInfo{" +
                "rid=" + rid +
                ", operatorid='" + operatorId + '\'' +
                ", messagetype='" + messageType + '\'' +
                ", apptype='" + appType + '\'' +
                ", number='" + number + '\'' +
                ", notifytitle='" + notifyTitle + '\'' +
                ", notifycontent='" + notifyContent + '\'' +
                ", datetime='" + dateTime + '\'' +
                ", token='" + token + '\'' +
                ", partyId='" + partyId + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * getType and getDate forward to getMessageType and getDateTime; getTradeNumber and getCode
     * both forward to getNumber and return the same value.
     */
    public String getType() {
        return getMessageType();
    }

    public String getDate() {
        return getDateTime();
    }

    public String getTradeNumber() {
        return getNumber();
    }

    public String getCode() {
        return getNumber();
    }

    /** The shipper named in a signing push; SignedSuccessDialog shows its name. */
    private Owner owner;

    public Owner getOwner() { return owner; }

    public void setOwner(Owner owner) { this.owner = owner; }

    /**
     * Holds a name fixed at construction, with no setter, and a party that stays null until
     * setParty is called.
     */
    public static class Owner implements Serializable {
        private String name;
        /** The party whose message list holds the record (RecordInfo.setOwner), apart from the shipper's name. */
        private String party;

        public Owner(String name) { this.name = name; }

        public String getName() { return name; }

        public String getParty() { return party; }

        public void setParty(String party) { this.party = party; }
    }
}
