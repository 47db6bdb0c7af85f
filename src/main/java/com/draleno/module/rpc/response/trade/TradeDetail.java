/*
 * Holds the full record of one trade as Gson decodes it from JSON: both endpoints with their
 * addresses, contacts and coordinates, plus goods, dates, the driver and owner payment figures,
 * images and a feedback flag. Every value except the image list and the feedback flag is a String,
 * so amounts, coordinates and dates arrive as unparsed text and callers do any conversion. A key
 * missing from the payload leaves its field null. Fields from tradeNumber onward are declared
 * without private, so other classes in this package can read and write them directly, bypassing
 * the accessors.
 */
package com.draleno.module.rpc.response.trade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeDetail {
    @SerializedName("loaddate")
    private String loadDate;
    /**
     * "senddate" here and "sendDate" on sendDateAlt differ only in case. Gson matches keys
     * exactly, so each field is filled only from its own spelling. Giving both annotations the
     * same name would make Gson reject this class for declaring two fields with one JSON name.
     */
    @SerializedName("senddate")
    private String sendDate;

    @SerializedName("coststatus")
    private String costStatus;

    /**
     * The real addresses come from their own keys, separate from "fromaddress" and "toaddress"
     * below. Nothing here copies one into the other, so each stays null unless its own key is
     * present.
     */
    @SerializedName("realfromaddress")
    private String realFromAddress;

    @SerializedName("realtoaddress")
    private String realToAddress;


    /**
     * The driver group and the owner group after it follow the same key pattern: add amount, pay
     * status, over amount, other amount and other item. Amounts are text, so summing or comparing
     * them means parsing each String first, and the caller must handle null or non-numeric values.
     */
    @SerializedName("driveraddamount")
    private String driverAddAmount;
    @SerializedName("driverpaystatus")
    private String driverPayStatus;
    @SerializedName("driveroveramount")
    private String driverOverAmount;
    @SerializedName("driverotheramount")
    private String driverOtherAmount;
    @SerializedName("driverotheritem")
    private String driverOtherItem;


    @SerializedName("owneraddamount")
    private String ownerAddAmount;
    @SerializedName("ownerpaystatus")
    private String ownerPayStatus;
    @SerializedName("owneroveramount")
    private String ownerOverAmount;
    @SerializedName("ownerotheramount")
    private String ownerOtherAmount;
    @SerializedName("ownerotheritem")
    private String ownerOtherItem;

    /**
     * Coordinates stay text until parsed; for example "120.15" is never converted here. Longitude
     * and latitude come from separate keys, so one can be present without the other.
     */
    @SerializedName("fromlongitude")
    private String fromLongitude;
    @SerializedName("fromlatitude")
    private String fromLatitude;
    @SerializedName("tolongitude")
    private String toLongitude;
    @SerializedName("tolatitude")
    private String toLatitude;

    @SerializedName("tocity")
    private String toCity;

    @SerializedName("fromcity")
    private String fromCity;

    /**
     * This is a Boolean wrapper, so it is null when "feedback" is absent. Unboxing it into a
     * primitive boolean in that case throws NullPointerException.
     */
    @SerializedName("feedback")
    private Boolean feedback;

    @SerializedName("tradenumber")
    String tradeNumber; //交易单号
    @SerializedName("status")
    String status; //状态
    @SerializedName("fromaddress")
    String fromAddress; //发货地址
    @SerializedName("fromcontact")
    String fromContact; //发货人
    @SerializedName("fromphone")
    String fromPhone; //发货人电话
    @SerializedName("toaddress")
    String toAddress; //收货地址
    @SerializedName("tocontact")
    String toContact; //收货人名称
    @SerializedName("tophone")
    String toPhone; //收货人电话
    /**
     * Gson builds this list from a JSON array. An absent key or a JSON null leaves it null rather
     * than empty.
     */
    @SerializedName("images")
    List<String> images; //交易图片列表
    @SerializedName("driverincome")
    String driverIncome; //司机工资
    @SerializedName("isinsurance")
    String isInsurance; //是否投保
    @SerializedName("paytype")
    String payType; //付款方式
    /**
     * Weight, volume and count are text, not numbers, so arithmetic on them needs parsing that
     * handles null.
     */
    @SerializedName("goodsweight")
    String goodsWeight; //货物重量
    @SerializedName("goodsvolume")
    String goodsVolume; //货物体积
    @SerializedName("goodsnumber")
    String goodsNumber; //货物数量
    @SerializedName("tagsid")
    String tagsId; //货物唯一识别码
    @SerializedName("delegateamount")
    String delegateAmount; //托运服务费
    @SerializedName("goodstype")
    String goodsType; //货物类型
    @SerializedName("description")
    String description;
    @SerializedName("frompartyname")
    String fromPartyName; //委托方姓名
    @SerializedName("frommobilenumber")
    String fromMobileNumber; //委托方手机
    @SerializedName("tradedate")
    String tradeDate; //交易日期
    @SerializedName("usecartime")
    String useCarTime; //用车时间
    @SerializedName("setoutdate")
    String setOutDate; //出发时间
    /**
     * This field holds the camel-case "sendDate" key because sendDate already holds "senddate".
     * setSendDateAlt writes only this field.
     */
    @SerializedName("sendDate")
    String sendDateAlt; //发货时间
    @SerializedName("line")
    String line; //路线

    public String getToAddress() {
        return toAddress;
    }

    public void setToPhone(String value) {
        this.toPhone = value;
    }

    public String getToContact() {
        return toContact;
    }

    public void setIsInsurance(String isInsurance) {
        this.isInsurance = isInsurance;
    }

    public String getToPhone() {
        return toPhone;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getIsInsurance() {
        return isInsurance;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getPayType() {
        return payType;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getTagsId() {
        return tagsId;
    }

    public void setFromPartyName(String fromPartyName) {
        this.fromPartyName = fromPartyName;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setFromMobileNumber(String fromMobileNumber) {
        this.fromMobileNumber = fromMobileNumber;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getFromPartyName() {
        return fromPartyName;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getFromMobileNumber() {
        return fromMobileNumber;
    }

    public void setSetOutDate(String setOutDate) {
        this.setOutDate = setOutDate;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setSendDateAlt(String sendDateAlt) {
        this.sendDateAlt = sendDateAlt;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getSetOutDate() {
        return setOutDate;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getSendDateAlt() {
        return sendDateAlt;
    }

    /**
     * Gson fills loadDate directly during decoding, so this setter only matters for code that
     * builds or edits a detail by hand.
     */
    public void setLoadDate(String value) {
        this.loadDate = value;
    }

    public String getLine() {
        return line;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setCostStatus(String value) {
        this.costStatus = value;
    }

    public String getDescription() {
        return description;
    }

    public String getCostStatus() {
        return costStatus;
    }

    /**
     * Returns the wrapper exactly as stored, which can be null. Boolean.TRUE.equals(getFeedback())
     * treats an absent value as false without risking unboxing.
     */
    public Boolean getFeedback() {
        return feedback;
    }

    public void setFeedback(Boolean value) {
        this.feedback = value;
    }

    public void setToCity(String value) {
        this.toCity = value;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getToCity() {
        return toCity;
    }

    public void setFromCity(String value) {
        this.fromCity = value;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromLongitude(String value) {
        this.fromLongitude = value;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLatitude(String value) {
        this.fromLatitude = value;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setToLongitude(String value) {
        this.toLongitude = value;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLatitude(String value) {
        this.toLatitude = value;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setOwnerPayStatus(String value) {
        this.ownerPayStatus = value;
    }

    public String getOwnerPayStatus() {
        return ownerPayStatus;
    }

    public void setDriverAddAmount(String value) {
        this.driverAddAmount = value;
    }

    public String getDriverAddAmount() {
        return driverAddAmount;
    }

    public void setDriverPayStatus(String value) {
        this.driverPayStatus = value;
    }

    public String getDriverPayStatus() {
        return driverPayStatus;
    }

    public void setDriverOverAmount(String value) {
        this.driverOverAmount = value;
    }

    public String getDriverOverAmount() {
        return driverOverAmount;
    }

    public void setDriverOtherAmount(String value) {
        this.driverOtherAmount = value;
    }

    public String getDriverOtherAmount() {
        return driverOtherAmount;
    }

    public void setDriverOtherItem(String value) {
        this.driverOtherItem = value;
    }

    public String getDriverOtherItem() {
        return driverOtherItem;
    }

    public void setOwnerAddAmount(String value) {
        this.ownerAddAmount = value;
    }

    public String getOwnerAddAmount() {
        return ownerAddAmount;
    }

    public void setOwnerOverAmount(String value) {
        this.ownerOverAmount = value;
    }

    public String getOwnerOverAmount() {
        return ownerOverAmount;
    }

    public void setOwnerOtherAmount(String value) {
        this.ownerOtherAmount = value;
    }

    public String getOwnerOtherAmount() {
        return ownerOtherAmount;
    }

    public void setOwnerOtherItem(String value) {
        this.ownerOtherItem = value;
    }

    public String getOwnerOtherItem() {
        return ownerOtherItem;
    }

    public void setRealToAddress(String value) {
        this.realToAddress = value;
    }

    public String getRealToAddress() {
        return realToAddress;
    }

    public void setRealFromAddress(String value) {
        this.realFromAddress = value;
    }

    public String getRealFromAddress() {
        return realFromAddress;
    }

    /**
     * Writes only the "senddate" field. The "sendDate" value lives in sendDateAlt and is set with
     * setSendDateAlt.
     */
    public void setSendDate(String value) {
        this.sendDate = value;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The same "tradenumber" key is read by SettlementOrder and TradeSummary, and all of them keep
     * it as a String.
     */
    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setFromContact(String fromContact) {
        this.fromContact = fromContact;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromPhone(String value) {
        this.fromPhone = value;
    }

    public String getFromContact() {
        return fromContact;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    /**
     * Has no field of its own. It delegates to getFromPartyName, so it returns the "frompartyname"
     * value and follows any change made through setFromPartyName.
     */
    public String getFromName() {
        return getFromPartyName();
    }
}
