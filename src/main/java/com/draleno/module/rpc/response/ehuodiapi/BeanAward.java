/*
 * Describes one bean award record. Gson maps createdate, beanchange and awardcontent onto string
 * fields, so the change amount and the date stay unparsed text.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class BeanAward {
    @SerializedName("createdate")
    private String createDate;
    /**
     * Because this is stored as text, whatever sign or number format the server sends passes
     * through unchanged, and callers parse it when they need a number.
     */
    @SerializedName("beanchange")
    private String beanChange;
    @SerializedName("awardcontent")
    private String awardContent;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBeanChange() {
        return beanChange;
    }

    public void setBeanChange(String beanChange) {
        this.beanChange = beanChange;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }
}
