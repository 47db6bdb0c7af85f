/*
 * Holds one owner's name, mobile number, area, certificate number and certificate image path, each
 * bound by Gson to a lowercase JSON key and stored as text.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class OwnerInfo {

    @SerializedName("realname")
    private String realName;//真实姓名
    @SerializedName("mobilenumber")
    private String mobileNumber;//手机号
    @SerializedName("areaname")
    private String areaName;//地区名称
    /**
     * The certificate number is a String, so leading zeros and letters survive; turning it into a
     * number would lose them.
     */
    @SerializedName("certificatenumber")
    private String certificateNumber;//证件号
    /**
     * Holds a path or link to the certificate image exactly as sent, and nothing here checks that
     * it resolves.
     */
    @SerializedName("certificateurl")
    private String certificateUrl;//证件路径


    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
