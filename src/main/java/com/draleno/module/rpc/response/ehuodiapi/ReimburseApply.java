/*
 * Holds the fields of a reimbursement application, mapped by Gson from lowercase keys and kept as
 * strings, with room for two images. It carries part of what ReimburseDetail holds; that class
 * adds a third image, a refusal reason, a check id and a status.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReimburseApply implements Serializable {
    //申请报销
    @SerializedName("applydesc")
    private String applyDesc;//申请理由
    @SerializedName("desc")
    private String desc;//备注
    @SerializedName("mobilenumber")
    private String mobileNumber;//用户电话
    /**
     * quotePrice is read from the lowercase key quoteprice here and in ReimburseListItem, while
     * ReimburseDetail maps it from quotePrice; Gson matches keys exactly, so copying the
     * annotation between classes changes which payload key is read.
     */
    @SerializedName("quoteprice")
    private String quotePrice;
    @SerializedName("imageurl1")
    private String imageUrl1;//图片1
    @SerializedName("carplatenumber")
    private String carPlateNumber;//所报销车牌
    @SerializedName("producedate")
    private String produceDate;//出车时间
    @SerializedName("imageurl2")
    private String imageUrl2;//图片2


    public String getApplyDesc() {
        return applyDesc;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        this.quotePrice = quotePrice;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }
}
