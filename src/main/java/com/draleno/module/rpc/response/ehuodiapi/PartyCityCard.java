/*
 * Holds a party's city transport card: holder name and phone, city and region, ID document type
 * and both image references, validity, status, review reason, four city flags and audit details.
 * Most values are raw strings. partyId and jobCard are ints, so Gson reads them as numbers and
 * leaves 0 when their keys are missing. getAuditStatus is an alias for the status value. No
 * serialVersionUID is declared, so Java derives one from the class structure.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 交通一卡通信息
 */
public class PartyCityCard implements Serializable {

    /**
     * 城市卡ID
     */
    @SerializedName("citycardid")
    private String  cityCardId;

    /**
     * The holder name comes from the realname key. It has no default and may be null.
     */
    @SerializedName("realname")
    private String  realName;

    /**
     * 联系号码
     */
    @SerializedName("mobilenumber")
    private String  mobileNumber;

    /**
     * 城市名称
     */
    @SerializedName("cityname")
    private String  cityName;

    /**
     * 城市区域
     */
    @SerializedName("region")
    private String  region;

    /**
     * 证件类型名称
     */
    @SerializedName("cardtypename")
    private String  cardTypeName;

    /**
     * 证件照正面
     */
    @SerializedName("cardupimage")
    private String  cardUpImage;

    /**
     * 证件照反面
     */
    @SerializedName("carddownimage")
    private String  cardDownImage;

    /**
     * 有效日期
     */
    @SerializedName("vailddate")
    private String  validDate;

    /**
     * 状态
     */
    @SerializedName("status")
    private String  status;

    /**
     * 是否有效卡
     */
    @SerializedName("isvalid")
    private String  isValid;

    /**
     * 录入时间
     */
    @SerializedName("inputdate")
    private String  inputDate;

    /**
     * 审核说明
     */
    @SerializedName("reason")
    private String  reason;

    /**
     * Declared as int. A missing or null partyid becomes 0, and a non-numeric string such as "abc"
     * makes Gson throw during parsing.
     */
    @SerializedName("partyid")
    private int     partyId;

    /**
     * 0 为空其他与其他字段命名规则保持一致
     */
    @SerializedName("authenticate")
    private String  authenticate;

    /**
     * 标记是苏州通一卡通
     */
    @SerializedName("S")
    private String  sCode;

    /**
     * 标记是上海一卡通
     */
    @SerializedName("J")
    private String  jCode;

    /**
     * 标记是厦门一卡通
     */
    @SerializedName("X")
    private String  xCode;

    /**
     * 标记是广州一卡通
     */
    @SerializedName("G")
    private String  gCode;

    /**
     * 城市编码
     */
    @SerializedName("citycode")
    private String  cityCode;

    /**
     * 证件类型编码
     */
    @SerializedName("cardtypecode")
    private String  cardTypeCode;

    /**
     * 是否进行过实名认证
     */
    @SerializedName("jobcard")
    private int     jobCard;

    /**
     * 用户名
     */
    @SerializedName("username")
    private String  userName;

    /**
     * 卡实名认证后更新的时间
     */
    @SerializedName("updatedate")
    private String  updateDate;
    
    public String getCityCardId() {
        return cityCardId;
    }

    /**
     * The int setters take primitives, so there is no way to mark a value as unknown. 0 stands
     * both for absent and for a real zero.
     */
    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public void setCityCardId(String cityCardId) {
        this.cityCardId = cityCardId;
    }

    public String getRealName() {
        return realName;
    }

    public void setJobCard(int jobCard) {
        this.jobCard = jobCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardUpImage() {
        return cardUpImage;
    }

    public void setCardUpImage(String cardUpImage) {
        this.cardUpImage = cardUpImage;
    }

    public String getCardDownImage() {
        return cardDownImage;
    }

    public void setCardDownImage(String cardDownImage) {
        this.cardDownImage = cardDownImage;
    }

    /**
     * Read from the JSON key "vailddate" as spelled in the annotation. Changing that annotation
     * string breaks parsing of responses that use this key.
     */
    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The valid flag and the status are separate strings. Nothing here keeps them consistent with
     * each other.
     */
    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setAuthenticate(String authenticate) {
        this.authenticate = authenticate;
    }

    /**
     * Returns the authenticate string as received. No default is filled in when the key is absent.
     */
    public String getAuthenticate() {
        return authenticate;
    }

    /**
     * The four city flags come from the single-letter keys "S", "J", "X" and "G". Gson matches
     * keys case-sensitively, so lowercase keys in the JSON leave these fields null.
     */
    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public String getSCode() {
        return sCode;
    }

    public void setJCode(String jCode) {
        this.jCode = jCode;
    }

    public String getJCode() {
        return jCode;
    }

    public void setXCode(String xCode) {
        this.xCode = xCode;
    }

    public String getXCode() {
        return xCode;
    }

    public void setGCode(String gCode) {
        this.gCode = gCode;
    }

    public String getGCode() {
        return gCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 both when jobcard was absent and when the JSON carried 0, so callers cannot tell
     * the two apart.
     */
    public int getJobCard() {
        return jobCard;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * Calls getStatus, so both names always return the same value, including null.
     */
    public String getAuditStatus() {
        return getStatus();
    }
}
