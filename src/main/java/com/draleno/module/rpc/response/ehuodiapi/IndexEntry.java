/*
 * Holds one entry of an app index list as Gson reads it from JSON: link, name, two ordering
 * values, a visibility flag, icon, version and city code. Every field is a String, so order and
 * indexorder compare as text unless a caller parses them, and indexshow stays a raw flag with no
 * boolean conversion here.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndexEntry implements Serializable {
    @SerializedName("url")
    private String url;
    @SerializedName("name")
    private String name;
    /**
     * order and indexOrder come from separate keys; sorting by either as strings puts "10" before
     * "9", so numeric ordering needs parsing first.
     */
    @SerializedName("order")
    private String order;
    @SerializedName("indexorder")
    private String indexOrder;
    @SerializedName("createdate")
    private String createDate;
    /**
     * 应用是否显示在主页
     */
    @SerializedName("indexshow")
    private String indexShow;
    /**
     * 应用的图标地址
     */
    @SerializedName("iconurl")
    private String iconUrl;
    /**
     * version is kept as text, so comparing versions such as "1.10" and "1.9" needs splitting and
     * parsing by the caller.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("citycode")
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIndexShow() {
        return indexShow;
    }

    public void setIndexShow(String indexShow) {
        this.indexShow = indexShow;
    }

    public String getIndexOrder() {
        return indexOrder;
    }

    public void setIndexOrder(String indexOrder) {
        this.indexOrder = indexOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
