/*
 * Holds one stored push message as plain fields that RecordInfoUtilDao binds to and reads from its
 * table's columns. A field added here also needs a column, a Property, a binding in both
 * bindValues methods and a read in readEntity, at the same position in each.
 */
package com.draleno.module.majorclientSupport.dao;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

/**
 * 推送消息记录（greenDAO 实体，表 RECORD_INFO_UTIL）
 */
public class RecordInfoUtil {

    /**
     * Stays null until the row is inserted; the DAO then writes the new row id here, and a
     * non-null id makes greenDAO treat the record as already stored.
     */
    private Long id;
    private String title;
    private String datetime;
    /**
     * A Boolean, so that an unknown value survives storage: null stays NULL in the column, while
     * true and false become 1 and 0.
     */
    private Boolean isPersonal;
    private String type;
    private String tradeNumber;
    private String status;
    private String extra;
    private String content;
    private String description;
    private String owner;
    private String message;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Boolean getIsPersonal() {
        return isPersonal;
    }

    public void setIsPersonal(Boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Only the Owner's party text is kept, and a null Owner sets the field to null.
     */
    public void setOwner(DeliveryResultInfo.Owner owner) {
        this.owner = owner == null ? null : owner.getParty();
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Shows only id, type, owner and datetime.
        return "RecordInfoUtil{id=" + id + ", type=" + type + ", owner=" + owner + ", datetime=" + datetime + "}";
    }
}
