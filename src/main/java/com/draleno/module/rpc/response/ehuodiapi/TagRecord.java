/*
 * Holds one badge change record: an integer badge id plus name, amount, handling time, status,
 * type, display text and expiry time as strings, all mapped to lowercase keys by Gson. It
 * implements Serializable with a fixed version id.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagRecord implements Serializable {
    /**
     * Keeping this at 1L lets older serialized copies load after compatible edits; changing it
     * makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * As an int, the id reads 0 when the key is absent, so a missing id cannot be told apart from
     * a real id of 0.
     */
    @SerializedName("tagid")
    private int    tagId;              //         徽章ID
    @SerializedName("tagname")
    private String tagName;            //         徽章名称
    /**
     * The count is text, so summing badges means parsing each value first; joined as strings, "2"
     * and "3" give "23".
     */
    @SerializedName("amount")
    private String amount;             //         徽章数量
    @SerializedName("handledate")
    private String handleDate;         //         处理时间
    @SerializedName("status")
    private String status;             //         变更状态
    @SerializedName("type")
    private String type;               //         类型
    @SerializedName("showcopywriter")
    private String showCopywriter;     //        级别文案
    @SerializedName("failuretime")
    private String failureTime;//         失效时间

    public String getFailureTime() {
        return failureTime;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    public String getShowCopywriter() {
        return showCopywriter;
    }

    public void setShowCopywriter(String showCopywriter) {
        this.showCopywriter = showCopywriter;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setHandleDate(String handleDate) {
        this.handleDate = handleDate;
    }

    public String getHandleDate() {
        return handleDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
