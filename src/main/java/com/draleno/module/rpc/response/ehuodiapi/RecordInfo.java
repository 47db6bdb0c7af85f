/*
 * Adds four stored fields and maps older names onto DeliveryResultInfo's. Type, title, content,
 * datetime and tradeNumber read and write the parent's fields, so both names always see one value.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息记录：推送报文（DeliveryResultInfo）加上本地存储的字段
 */
public class RecordInfo extends DeliveryResultInfo {

    /**
     * These four are filled by Gson from the keys shown, or by the setters when a record is built
     * locally.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("extra")
    private String extra;
    @SerializedName("description")
    private String description;
    @SerializedName("message")
    private String message;

    /**
     * getType/setType share one value with getMessageType/setMessageType.
     */
    public String getType() {
        return getMessageType();
    }

    public void setType(String type) {
        setMessageType(type);
    }

    /**
     * Only setters exist for title and content; reading goes through the parent's getNotifyTitle
     * and getNotifyContent.
     */
    public void setTitle(String title) {
        setNotifyTitle(title);
    }

    public void setContent(String content) {
        setNotifyContent(content);
    }

    public String getDatetime() {
        return getDateTime();
    }

    public void setDatetime(String datetime) {
        setDateTime(datetime);
    }

    /**
     * The trade number is the parent's number field.
     */
    public String getTradeNumber() {
        return getNumber();
    }

    public void setTradeNumber(String tradeNumber) {
        setNumber(tradeNumber);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Files the record under this party's message list; the push's shipper (getOwner().getName()) stays. */
    public void setOwner(String owner) {
        // If the push carried no owner, a new Owner(null) is made so setParty has an object. Its
        // name is then null.
        if (getOwner() == null) {
            setOwner(new Owner(null));
        }
        getOwner().setParty(owner);
    }
}
