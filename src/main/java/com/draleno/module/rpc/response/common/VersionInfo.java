/*
 * Describes an available app version as Gson reads it from a response. Getters expose the name,
 * version, description, force-update flag, download link and file checksum. The flag is kept as
 * the raw string and is interpreted only by isForceUpdate.
 */
package com.draleno.module.rpc.response.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfo implements Serializable{
    @SerializedName("versionname")
    private String versionName;//版本名称

    @SerializedName("version")
    private String version;//版本

    @SerializedName("description")
    private String description;//更新描述

    @SerializedName("isforceupdate")
    private String forceUpdate;//是否强制更新

    @SerializedName("downloadurl")
    private String downloadUrl;//下载地址

    @SerializedName("filemd5")
    private String fileMd5;//md5 码

    @SerializedName("sparedownloadurl")
    private String spareDownloadUrl;//备用下载地址


    @SerializedName("os")
    private String os;

    @SerializedName("product")
    private String product;

    @SerializedName("device")
    private String device;

    @SerializedName("role")
    private String role;

    @SerializedName("code")
    private String code;

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    /**
     * True only when the raw value is exactly "1". Null, "0", "true" and " 1" all give false,
     * while getForceUpdate still returns the raw text.
     */
    public boolean isForceUpdate(){
        if("1".equals(forceUpdate)){
            return true;
        }
        return false;

    }

}
