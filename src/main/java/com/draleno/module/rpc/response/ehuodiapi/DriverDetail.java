/*
 * Describes one driver together with vehicle measurements and document images, bound to short
 * lowercase JSON keys through Gson's SerializedName. Every field is a String, so measurements,
 * counts, ratings and status codes all arrive as text and must be parsed or compared as strings by
 * the caller. The class is Serializable, so a parsed instance can be passed or stored whole with
 * Java serialization.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverDetail implements Serializable {
    /**
     * Vehicle size and load values are text with no unit carried here, so a caller must know the
     * unit before comparing, for example, a load against a cargo weight.
     */
    @SerializedName("cardragmass")
    private String carDragMass;             //载重
    @SerializedName("carhigh")
    private String carHigh;                 //高
    @SerializedName("carlong")
    private String carLong;                 //长
    @SerializedName("carplatenumber")
    private String carPlateNumber;          //车牌号
    @SerializedName("carstruct")
    private String carStruct;               //车辆结构（车的类型）
    @SerializedName("carwidth")
    private String carWidth;                //宽
    @SerializedName("certificatenumber")
    private String certificateNumber;       //证件号
    /**
     * The Java name differs from this key, so code that reads the raw JSON must look up the key as
     * written, not gCode.
     */
    @SerializedName("g")
    private String gCode;                   //g码
    /**
     * The reason and the status below are separate fields with nothing tying one to the other, so
     * a reason may be present or null whatever the status says.
     */
    @SerializedName("golddriverreason")
    private String goldDriverReason;        //实名认证失败原因
    @SerializedName("golddriverstatus")
    private String goldDriverStatus;        //实名认证状态
    /**
     * The keys from here to the certificate image are abbreviations; renaming a Java field keeps
     * the binding, but renaming a key breaks it.
     */
    @SerializedName("grsfz")
    private String personalIdCard;          //身份证
    @SerializedName("headimageurl")
    private String headImageUrl;            //头像
    @SerializedName("imgurl")
    private String imgUrl;                  //图片地址
    @SerializedName("jsz")
    private String drivingLicense;          //驾驶证 （图片url）
    /**
     * Rating and trade count are strings, so "9" sorts after "10" under string ordering; parse
     * them before ranking drivers.
     */
    @SerializedName("positiverating")
    private String positiveRating;          //好评率
    @SerializedName("realname")
    private String realName;                //真实姓名
    @SerializedName("tradecount")
    private String tradeCount;              //交易数量
    @SerializedName("xsz")
    private String vehicleLicense;          //行驶证 （图片url）
    @SerializedName("zstx")
    private String certificateImage;        //司机资格证 （图片url）
    @SerializedName("activetype")
    private String activeType;          //抢单状态
    /**
     * Unlike the other keys this one is camelCase, and Gson matches keys case-sensitively, so a
     * response sending "autoopentime" would leave the field null.
     */
    @SerializedName("autoOpenTime")
    private String autoOpenTime;


    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public String getAutoOpenTime() {
        return autoOpenTime;
    }

    public void setAutoOpenTime(String autoOpenTime) {
        this.autoOpenTime = autoOpenTime;
    }

    public String getCarDragMass() {
        return carDragMass;
    }

    public void setCarDragMass(String carDragMass) {
        this.carDragMass = carDragMass;
    }

    public String getCarHigh() {
        return carHigh;
    }

    public void setCarHigh(String carHigh) {
        this.carHigh = carHigh;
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

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    /**
     * The accessor pair is named GCode, so tools that derive property names from getters see a
     * name starting with two capitals rather than the field name gCode.
     */
    public String getGCode() {
        return gCode;
    }

    public void setGCode(String gCode) {
        this.gCode = gCode;
    }

    public String getGoldDriverReason() {
        return goldDriverReason;
    }

    public void setGoldDriverReason(String goldDriverReason) {
        this.goldDriverReason = goldDriverReason;
    }

    public String getGoldDriverStatus() {
        return goldDriverStatus;
    }

    public void setGoldDriverStatus(String goldDriverStatus) {
        this.goldDriverStatus = goldDriverStatus;
    }

    public String getPersonalIdCard() {
        return personalIdCard;
    }

    public void setPersonalIdCard(String personalIdCard) {
        this.personalIdCard = personalIdCard;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getPositiveRating() {
        return positiveRating;
    }

    public void setPositiveRating(String positiveRating) {
        this.positiveRating = positiveRating;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public String getVehicleLicense() {
        return vehicleLicense;
    }

    public void setVehicleLicense(String vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }

    public String getCertificateImage() {
        return certificateImage;
    }

    public void setCertificateImage(String certificateImage) {
        this.certificateImage = certificateImage;
    }
}
