/*
 * Holds one part-load order as Gson maps it from JSON: sender and receiver place and contact,
 * goods, money, tags and time fields. The class has an implicit no-argument constructor, so Gson
 * runs the field initializers. String fields missing from the JSON therefore stay empty strings,
 * while doubles and the int default to zero. createSample parses a fixed JSON literal into a new
 * instance. Apart from that, the class only stores and returns values.
 */
package com.draleno.module.rpc.response.partload;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderGroup implements Serializable {
    /**
     * The empty-string default covers only keys absent from the JSON. An explicit JSON null still
     * sets the field to null, so callers cannot rely on these getters never returning null.
     */
    @SerializedName("tradenumber")
    private String tradeNumber = "";
    @SerializedName("status")
    private String status = "";
    @SerializedName("fromrealname")
    private String fromRealName = "";
    @SerializedName("frommobilenumber")
    private String fromMobileNumber = "";
    @SerializedName("fromprovince")
    private String fromProvince = "";
    @SerializedName("fromcity")
    private String fromCity = "";
    @SerializedName("fromregion")
    private String fromRegion = "";
    @SerializedName("fromaddress")
    private String fromAddress = "";
    /**
     * Primitive coordinates default to 0.0 when the key is missing. A JSON null for a primitive is
     * skipped by Gson, so the field keeps 0.0.
     */
    @SerializedName("fromlng")
    private double fromLng;
    @SerializedName("fromlat")
    private double fromLat;
    @SerializedName("fromcontact")
    private String fromContact = "";
    @SerializedName("fromphone")
    private String fromPhone = "";
    @SerializedName("toprovince")
    private String toProvince = "";
    @SerializedName("tocity")
    private String toCity = "";
    @SerializedName("toregion")
    private String toRegion = "";
    @SerializedName("toaddress")
    private String toAddress = "";
    @SerializedName("tocontact")
    private String toContact = "";
    @SerializedName("tophone")
    private String toPhone = "";
    @SerializedName("driverincome")
    private double driverIncome;
    @SerializedName("goodsname")
    private String goodsName = "";
    /**
     * Weight and volume are plain doubles with no unit or range check here; the sample uses 1.2
     * and 0.5.
     */
    @SerializedName("goodsweight")
    private double goodsWeight;
    @SerializedName("goodsvolume")
    private double goodsVolume;
    /**
     * goodsNumber is an int, so a JSON value with a fraction such as 3.5 makes Gson throw instead
     * of rounding.
     */
    @SerializedName("goodsnumber")
    private int goodsNumber;
    @SerializedName("memo")
    private String memo = "";
    /**
     * Kept as one comma-separated string, such as "3,5" in the sample; nothing in this class
     * splits or validates it.
     */
    @SerializedName("tagsid")
    private String tagsId = "";
    @SerializedName("delegateamount")
    private double delegateAmount;
    @SerializedName("usecarstartdate")
    private String useCarStartDate = "";
    @SerializedName("usecarenddate")
    private String useCarEndDate = "";
    /**
     * imageUrl and pdUrls have no initializer, unlike the other reference fields, so they stay
     * null whenever the JSON omits them, including in createSample.
     */
    @SerializedName("imageurl")
    private String imageUrl;
    /**
     * pdurllist must be a JSON array of strings; Gson builds the List for it.
     */
    @SerializedName("pdurllist")
    private List<String> pdUrls;
    @SerializedName("receivedate")
    private String receiveDate = "";

    public String getTagsId() {
        return tagsId;
    }


    public double getDelegateAmount() {
        return delegateAmount;
    }

    public String getUseCarStartDate() {
        return useCarStartDate;
    }

    public String getUseCarEndDate() {
        return useCarEndDate;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public List<String> getPdUrls() {
        return pdUrls;
    }

    public void setPdUrls(List<String> pdUrls) {
        this.pdUrls = pdUrls;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setDriverIncome(double driverIncome) {
        this.driverIncome = driverIncome;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    public String getFromRealName() {
        return fromRealName;
    }

    public void setFromMobileNumber(String fromMobileNumber) {
        this.fromMobileNumber = fromMobileNumber;
    }

    public String getFromMobileNumber() {
        return fromMobileNumber;
    }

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

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromContact(String fromContact) {
        this.fromContact = fromContact;
    }

    public String getFromContact() {
        return fromContact;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public String getFromPhone() {
        return fromPhone;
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

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToAddress() {
        return toAddress;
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

    public double getDriverIncome() {
        return driverIncome;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsVolume(double goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public double getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }


    public void setDelegateAmount(double delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public void setFromLng(double fromLng) {
        this.fromLng = fromLng;
    }

    public double getFromLng() {
        return fromLng;
    }

    public void setFromLat(double fromLat) {
        this.fromLat = fromLat;
    }

    public void setUseCarStartDate(String useCarStartDate) {
        this.useCarStartDate = useCarStartDate;
    }

    public void setUseCarEndDate(String useCarEndDate) {
        this.useCarEndDate = useCarEndDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public double getFromLat() {
        return fromLat;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Builds a new Gson on every call and parses the literal into a fresh instance. The literal
     * has no imageurl or pdurllist keys, so getImageUrl and getPdUrls return null on the sample.
     * Every other field gets a value from the literal, for example driverincome 36.0, goodsnumber
     * 3 and delegateamount 100.0.
     */
    public static OrderGroup createSample() {
        Gson gson = new Gson();
        // The spaces and newlines inside the literal are JSON whitespace and are ignored. Each key
        // must match a SerializedName exactly, or that field silently keeps its default. Broken
        // JSON here makes Gson throw JsonSyntaxException at call time.
        OrderGroup bean = gson.fromJson("{\n" + "        \"tradenumber\":\"EHUODIPARTLOADXXXX\",\n" + "        \"status\":\"待确认\",\n" + "        \"fromrealname\":\"赵\", \n" + "        \"frommobilenumber\":\"10000000001\", \n" + "        \"fromprovince\":\"浙江省\",\n" + "        \"fromcity\":\"杭州市\",\n" + "        \"fromregion\":\"滨江区\",\n" + "        \"fromaddress\":\"三花江虹\",\n" + "        \"fromlng\":120.2749,   \n" + "        \"fromlat\":30.221954,  \n" + "        \"fromcontact\":\"李三\", \n" + "        \"fromphone\":\"10000000002\",\n" + "        \"toprovince\":\"浙江省\",\n" + "        \"tocity\":\"杭州市\",\n" + "        \"toregion\":\"萧山区\",\n" + "        \"toaddress\":\"示例园区\",\n" + "        \"tocontact\":\"李三\",\n" + "        \"tophone\":\"10000000002\",\n" + "        \"driverincome\":36.0,\n" + "        \"goodsname\":\"服装家纺/皮革面料\",\n" + "        \"goodsweight\":1.2,\n" + "        \"goodsvolume\":0.5,\n" + "        \"goodsnumber\":3, \n" + "        \"memo\":\"xx\", \n" + "        \"tagsid\":\"3,5\", \n" + "        \"delegateamount\":100.0,  \n" + "        \"usecarstartdate\":\"2016-08-22 17:00:00\",\n" + "        \"usecarenddate\":\"2016-08-22 19:00:00\",\n" + "        \"receivedate\":\"2016-08-22 19:20:00\"\n" + "    }", OrderGroup.class);
        return bean;
    }


}
