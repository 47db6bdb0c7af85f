/*
 * Holds one fleet record. Gson fills the private fields from the lowercase JSON keys named in each
 * annotation, and callers read them through accessors. Every value is kept as the raw JSON string,
 * apart from the permission map, and nothing is parsed or validated. Four getters for the sign-up
 * figures (discount, least orders, finished orders and total income) turn a null or empty value
 * into "0" the first time they are read and write it back to the field, so reading one of them
 * changes what the object holds. The class does not implement Serializable.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 车队信息
 */
public class CarTeamInfo {

    /**
     * 车队ID
     */
    @SerializedName("carteamid")
    private String              carTeamId;

    /**
     * 车队信息
     */
    @SerializedName("organization")
    private String              organization;

    /**
     * 状态
     */
    @SerializedName("status")
    private String              status;

    /**
     * 联系号码
     */
    @SerializedName("mobilenumber")
    private String              mobileNumber;

    /**
     * 录入时间
     */
    @SerializedName("inputdate")
    private String              inputDate;

    /**
     * 参与方类型（0个人，1车队）
     */
    @SerializedName("partytype")
    private String              partyType;

    /**
     * 新兴业务经营权限
     */
    @SerializedName("businesspermission")
    private Map<String, String> businessPermission;

    /**
     * 姓名
     */
    @SerializedName("realname")
    private String              realName;

    /**
     * Type
     */
    @SerializedName("type")
    private String              type;

    /**
     * 加盟协议
     */
    @SerializedName("issign")
    private String              isSign;

    /**
     * 加盟协议
     */
    @SerializedName("signdate")
    private String              signDate;

    /**
     * 加盟协议
     */
    @SerializedName("signdiscount")
    private String              signDiscount;

    /**
     * 加盟协议
     */
    @SerializedName("leastorders")
    private String              leastOrders;

    /**
     * 加盟协议
     */
    @SerializedName("finishorders")
    private String              finishOrders;

    /**
     * 加盟协议
     */
    @SerializedName("totalincome")
    private String              totalIncome;
    
    /**
     * Kept exactly as received. Unlike the sign-up getters, its getter applies no default, so it
     * returns null when the key is absent.
     */
    @SerializedName("ownerimgurl")
    private String              ownerImgUrl;                      //货主提交证件认证图片

    /**
     * 获取车队id
     */
    public String getCarTeamId() {
        return carTeamId;
    }

    public void setCarTeamId(String carTeamId) {
        this.carTeamId = carTeamId;
    }

    /**
     * Keeps the caller's map reference, not a copy, so later changes the caller makes to that map
     * show up here.
     */
    public void setBusinessPermission(Map<String, String> businessPermission) {
        this.businessPermission = businessPermission;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    /**
     * Returns the held map itself, so edits made through the result change this object's
     * permissions. It is null when the JSON had no businesspermission key.
     */
    public Map<String, String> getBusinessPermission() {
        return businessPermission;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganization() {
        return organization;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignDiscount() {
        // Null covers a missing JSON key and "" an empty one. A blank value such as " " does not
        // match and is returned as it is.
        if (signDiscount == null || "".equals(signDiscount)) {
            // Written back to the field, so after the first call the object holds "0". Gson skips
            // null fields by default, so a later Gson serialization then emits "0" where it would
            // have left the key out.
            signDiscount = "0";
        }
        return signDiscount;
    }

    /**
     * Stores the value unchanged. An empty string set here becomes "0" only once getSignDiscount
     * runs.
     */
    public void setSignDiscount(String signDiscount) {
        this.signDiscount = signDiscount;
    }

    public String getLeastOrders() {
        // Same defaulting as getSignDiscount. For example, a null leastOrders returns "0", and the
        // field holds "0" from then on.
        if (leastOrders == null || "".equals(leastOrders)) {
            leastOrders = "0";
        }
        return leastOrders;
    }

    public void setLeastOrders(String leastOrders) {
        this.leastOrders = leastOrders;
    }

    public String getFinishOrders() {
        
        // Defaults finishorders the same way, so callers can parse the result without a null check
        // as long as the JSON value itself is numeric.
        if (finishOrders == null || "".equals(finishOrders)) {
            finishOrders = "0";
        }
        return finishOrders;
    }

    public void setFinishOrders(String finishOrders) {
        this.finishOrders = finishOrders;
    }

    public String getTotalIncome() {
        // Same default for totalincome. The result is still a String, so the caller must parse it
        // before doing arithmetic.
        if (totalIncome == null || "".equals(totalIncome)) {
            totalIncome = "0";
        }
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setOwnerImgUrl(String ownerImgUrl) {
        this.ownerImgUrl = ownerImgUrl;
    }

    public String getOwnerImgUrl() {
        return ownerImgUrl;
    }
}
