/*
 * Carries paging and filter arguments for a query, with every value held as a string, numbers
 * included, that Gson writes under its annotated key. skipCount and pageSize are neither checked
 * nor converted, so callers pass them already formatted, for example skipCount "20" with pageSize
 * "10" to ask for the third page of ten.
 */
package com.draleno.module.rpc.query;

import com.google.gson.annotations.SerializedName;

public class PageQueryParams {

    /**
     * The JSON key is all lowercase while the Java name is camel case, so a rename must keep the
     * annotation.
     */
    @SerializedName("topartyid")
    private String topartyId;

    @SerializedName("skipCount")
    private String skipCount;

    @SerializedName("pageSize")
    private String pageSize;

    @SerializedName("status")
    private String status;

    @SerializedName("app_stoken")
    private String appStoken;

    public String getTopartyId() {
        return topartyId;
    }

    public void setTopartyId(String topartyId) {
        this.topartyId = topartyId;
    }

    public String getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(String skipCount) {
        this.skipCount = skipCount;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppStoken() {
        return appStoken;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }
}
