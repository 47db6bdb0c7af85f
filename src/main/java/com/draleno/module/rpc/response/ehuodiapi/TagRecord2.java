/*
 * Holds one tag tally as parsed by Gson: a numeric id, a name, a count, a date and a type code.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 标签累计次数
 */
public class TagRecord2 {
    /**
     * 标签标识
     */
    @SerializedName("tagid")
    private int tagId;
    /**
     * 标签名称
     */
    @SerializedName("tagname")
    private String tagName;
    /**
     * 次数
     */
    @SerializedName("amount")
    private String amount;
    /**
     * 时间
     */
    @SerializedName("createdate")
    private String createDate;

    /**
     * 累计次数类型
     * 客户标签统计10累计 司机评价标签统计20累计
     */
    @SerializedName("type")
    private String type;

    /**
     * tagId is a primitive int, so a missing tagid key reads as 0 and can't be told apart from a
     * real 0.
     */
    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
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

    /**
     * The count is text even though tagId is an int, so summing tallies needs parsing and a null
     * check on each one.
     */
    public String getAmount() {
        return amount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
