/*
 * Holds one dictionary row: an id, an application flag, a type, the parent and own code and name,
 * an attribute, a sort number, a status, three dates and a description. All fields are strings
 * copied as received, and the class only stores and returns them. No serialVersionUID is declared,
 * so Java derives one from the class structure, and changing the fields changes it for serialized
 * copies.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 字典
 */
public class DictionaryItem implements Serializable {

    /**
     * 字典自增主键
     */
    @SerializedName("ehdpubdictionaryid")
    private String ehdPubDictionaryId;

    /**
     * 应用标志
     */
    @SerializedName("applicationflag")
    private String applicationFlag;

    /**
     * 字典类型
     */
    @SerializedName("dictionarytype")
    private String dictionaryType;

    /**
     * 父字典代码
     */
    @SerializedName("parentdictionarycode")
    private String parentDictionaryCode;

    /**
     * 父字典名称
     */
    @SerializedName("parentdictionaryname")
    private String parentDictionaryName;

    /**
     * 字典名称
     */
    @SerializedName("dictionaryname")
    private String dictionaryName;

    /**
     * 字典代码
     */
    @SerializedName("dictionarycode")
    private String dictionaryCode;

    /**
     * 字典属性
     */
    @SerializedName("dictionaryattr")
    private String dictionaryAttr;

    /**
     * 排序号
     */
    @SerializedName("ordernumber")
    private String orderNumber;

    /**
     * 字典状态
     */
    @SerializedName("dictionarystatus")
    private String dictionaryStatus;

    /**
     * 状态日期
     */
    @SerializedName("statusdate")
    private String statusDate;

    /**
     * 创建日期
     */
    @SerializedName("createdate")
    private String createDate;

    /**
     * 最后一次更新日期
     */
    @SerializedName("lastupdatedate")
    private String lastUpdateDate;

    /**
     * 备注
     */
    @SerializedName("description")
    private String description;

    public String getEhdPubDictionaryId() {
        return ehdPubDictionaryId;
    }

    public void setEhdPubDictionaryId(String ehdPubDictionaryId) {
        this.ehdPubDictionaryId = ehdPubDictionaryId;
    }

    public String getApplicationFlag() {
        return applicationFlag;
    }

    public void setApplicationFlag(String applicationFlag) {
        this.applicationFlag = applicationFlag;
    }

    public String getDictionaryType() {
        return dictionaryType;
    }

    public void setDictionaryType(String dictionaryType) {
        this.dictionaryType = dictionaryType;
    }

    /**
     * The parent code and name are separate strings. Nothing here links them to another item's
     * dictionaryCode or keeps the two consistent.
     */
    public String getParentDictionaryCode() {
        return parentDictionaryCode;
    }

    public void setParentDictionaryCode(String parentDictionaryCode) {
        this.parentDictionaryCode = parentDictionaryCode;
    }

    public String getParentDictionaryName() {
        return parentDictionaryName;
    }

    public void setParentDictionaryName(String parentDictionaryName) {
        this.parentDictionaryName = parentDictionaryName;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        this.dictionaryName = dictionaryName;
    }

    public String getDictionaryCode() {
        return dictionaryCode;
    }

    public void setDictionaryCode(String dictionaryCode) {
        this.dictionaryCode = dictionaryCode;
    }

    public String getDictionaryAttr() {
        return dictionaryAttr;
    }

    public void setDictionaryAttr(String dictionaryAttr) {
        this.dictionaryAttr = dictionaryAttr;
    }

    /**
     * Kept as a string, so a plain string sort puts "10" before "9". Parse it to an integer when
     * ordering items.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * The raw JSON value. This class checks it against no set of allowed values.
     */
    public String getDictionaryStatus() {
        return dictionaryStatus;
    }

    public void setDictionaryStatus(String dictionaryStatus) {
        this.dictionaryStatus = dictionaryStatus;
    }

    /**
     * The status, create and update dates are unparsed strings in whatever format the JSON uses.
     * Comparing them needs parsing or a known fixed format.
     */
    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Returns the description as received, which is null when the key was absent from the JSON.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
