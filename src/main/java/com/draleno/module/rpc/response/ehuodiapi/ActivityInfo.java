/*
 * Holds one activity record read from a JSON response, with each field bound to a lowercase key
 * through Gson's SerializedName annotation. Every field is a String, including counts, levels and
 * rates, so any arithmetic or comparison on them needs the caller to parse the text first.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo {
    /**
     * Gson matches this key exactly and case-sensitively, and a response without it leaves the
     * field null rather than failing.
     */
    @SerializedName("activitytime")
    private String  activityTime;
    @SerializedName("activityname")
    private String activityName;//活动名称
    @SerializedName("description")
    private String description;//描述
    /**
     * The target amount arrives as text, so parse it before any numeric comparison; compared as
     * strings, "100" sorts before "50".
     */
    @SerializedName("orderamount")
    private String orderAmount;//目标量值
    @SerializedName("starlevel")
    private String starLevel;//达标星级
    @SerializedName("makeorderdays")
    private String makeOrderDays;
    @SerializedName("dispatchrating")
    private String dispatchRating;//达标派单率
    @SerializedName("activitynotice")
    private String activityNotice;//活动说明


    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getMakeOrderDays() {
        return makeOrderDays;
    }

    public void setMakeOrderDays(String makeOrderDays) {
        this.makeOrderDays = makeOrderDays;
    }

    public String getDispatchRating() {
        return dispatchRating;
    }

    public void setDispatchRating(String dispatchRating) {
        this.dispatchRating = dispatchRating;
    }

    public String getActivityNotice() {
        return activityNotice;
    }

    public void setActivityNotice(String activityNotice) {
        this.activityNotice = activityNotice;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }
}
