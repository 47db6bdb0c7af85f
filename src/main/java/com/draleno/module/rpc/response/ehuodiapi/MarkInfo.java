/*
 * Holds one mark entry, with Gson filling markname, imageurl, description and status as strings.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class is Serializable without a serialVersionUID, so the JVM derives one from its shape, and
 * changing members stops previously serialized copies from being read.
 */
public class MarkInfo implements Serializable {
    @SerializedName("markname")
    private String markName;

    /**
     * imageurl is stored as received, and no URL validation or resolution happens here.
     */
    @SerializedName("imageurl")
    private String imageUrl;

    @SerializedName("description")
    private String description;

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
