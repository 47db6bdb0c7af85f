/*
 * Models a user's quiz-answer record as Gson builds it from JSON: three values are ints and the
 * rest raw strings. The object is Serializable so it can be handed on as a whole. The alias
 * getters at the end only forward to base getters, and three of them, getRemark, getStatusMessage
 * and getGoldMessage, all return memo, so a change to memo shows up in every one.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollegeAnswer implements Serializable {
    /**
     * collegeAnswerId: 用户答题记录id,
     * answerTime: 答题时间,
     * partyId: 用户partyId,
     * realName: 用户名称,
     * mobileNumber: 用户手机号码,
     * createDate: 答题创建时间,
     * updateDate: 答题修改更新时间,
     * totalscore: 用户答题总分,
     * status: 答题状态,
     * memo: 备注,
     * golddriverstatus: 金牌司机报名状态
     */
    @SerializedName("collegeanswerid")
    private int collegeAnswerId;
    /**
     * answertime, collegeanswerid and totalscore are read into ints: a missing key leaves 0, and a
     * non-numeric value makes Gson throw while parsing.
     */
    @SerializedName("answertime")
    private int answerTime;
    @SerializedName("partyid")
    private String partyId;
    @SerializedName("realname")
    private String realName;
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("createdate")
    private String createDate;
    @SerializedName("updatedate")
    private String updateDate;
    @SerializedName("totalscore")
    private int totalScore;
    @SerializedName("status")
    private String status;
    @SerializedName("memo")
    private String memo;
    @SerializedName("golddriverstatus")
    private String goldDriverStatus;

    public int getCollegeAnswerId() {
        return collegeAnswerId;
    }

    public void setCollegeAnswerId(int collegeAnswerId) {
        this.collegeAnswerId = collegeAnswerId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setGoldDriverStatus(String goldDriverStatus) {
        this.goldDriverStatus = goldDriverStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getMemo() {
        return memo;
    }

    public String getGoldDriverStatus() {
        return goldDriverStatus;
    }

    /**
     * Returns totalScore unchanged, as getTotalScore does.
     */
    public int getScore() {
        return getTotalScore();
    }

    /**
     * Returns goldDriverStatus as the raw string; no flag conversion happens here.
     */
    public String getGoldDriverFlag() {
        return getGoldDriverStatus();
    }

    public String getStatusFlag() {
        return getStatus();
    }

    /**
     * getRemark, getStatusMessage and getGoldMessage all return memo.
     */
    public String getRemark() {
        return getMemo();
    }

    public String getStatusMessage() {
        return getMemo();
    }

    public String getGoldMessage() {
        return getMemo();
    }

    /**
     * Returns answerTime, so the result is whatever int the JSON carried under answertime.
     */
    public int getCount() {
        return getAnswerTime();
    }
}
