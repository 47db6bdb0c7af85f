/*
 * Carries a version-check reply. Gson fills each string field from the lowercase JSON key in its
 * annotation, and turns the searchpagelist array into a list of SearchPageItem. Every value stays
 * a string, so comparing versions or reading the status is left to callers. Keys the server omits
 * leave their fields null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing fields changes it. For writeObject to succeed, the list and its
 * SearchPageItem elements must also be serializable at runtime.
 */
public class AppVersionConfig implements Serializable {
    @SerializedName("resultstatus")
    private String resultStatus;
    @SerializedName("suginfo")
    private String sugInfo;
    @SerializedName("lastversion")
    private String lastVersion;
    @SerializedName("forceversion")
    private String forceVersion;
    @SerializedName("forceinfo")
    private String forceInfo;
    @SerializedName("configcrc")
    private String configCrc;

    @SerializedName("searchpagelist")
    private List<SearchPageItem> searchPageList;

    public List<SearchPageItem> getSearchPageList() {
        return searchPageList;
    }
    public void setSugInfo(String sugInfo) {
        this.sugInfo = sugInfo;
    }

    public void setSearchPageList(List<SearchPageItem> searchPageList) {
        this.searchPageList = searchPageList;
    }

    public String getSugInfo() {
        return sugInfo;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setForceVersion(String forceVersion) {
        this.forceVersion = forceVersion;
    }

    public String getForceVersion() {
        return forceVersion;
    }

    public void setForceInfo(String forceInfo) {
        this.forceInfo = forceInfo;
    }

    public String getForceInfo() {
        return forceInfo;
    }

    public void setConfigCrc(String configCrc) {
        this.configCrc = configCrc;
    }

    public String getConfigCrc() {
        return configCrc;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
