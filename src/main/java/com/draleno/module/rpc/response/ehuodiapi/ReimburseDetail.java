/*
 * Holds the full view of one reimbursement: the applicant's request fields, up to three image
 * links, and the review outcome as status, refuseDesc and reimburseCheckId. The fields have
 * package-private access rather than private, so classes in this package can read or write them
 * without the accessors. All values stay strings, and Gson leaves any field whose key is absent
 * null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReimburseDetail implements Serializable {
    //报销详情
    @SerializedName("quotePrice")
    String quotePrice;
    @SerializedName("producedate")
    String produceDate;//出车时间
    @SerializedName("carplatenumber")
    String carPlateNumber;//所报销车牌
    @SerializedName("mobilenumber")
    String mobileNumber;//用户电话
    @SerializedName("applydesc")
    String applyDesc;//申请理由
    @SerializedName("imageurl1")
    String imageUrl1;//图片1
    @SerializedName("imageurl2")
    String imageUrl2;//图片2
    @SerializedName("imageurl3")
    String imageUrl3;//图片3
    @SerializedName("refusedesc")
    String refuseDesc;//拒绝原因
    /**
     * Uses the same reimbursecheckid key as ReimburseListItem, so a list row's id can be matched
     * against a detail's with equals.
     */
    @SerializedName("reimbursecheckid")
    String reimburseCheckId;//报销审核id
    @SerializedName("status")
    String status;//审核状态
    /**
     * desc and imageUrl3 use the same keys as ReimburseSecondResult, so that result's two values
     * line up with these fields.
     */
    @SerializedName("desc")
    String desc;


    public String getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        this.quotePrice = quotePrice;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public String getRefuseDesc() {
        return refuseDesc;
    }

    public void setRefuseDesc(String refuseDesc) {
        this.refuseDesc = refuseDesc;
    }

    public String getReimburseCheckId() {
        return reimburseCheckId;
    }

    public void setReimburseCheckId(String reimburseCheckId) {
        this.reimburseCheckId = reimburseCheckId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
