/*
 * Gson fills the four private fields from the JSON keys named in @SerializedName. There are no
 * setters, so values come only from parsing. Serializable lets an item travel in a Bundle or
 * Intent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the home page's function strip ("searchpagelist" of the preload config): a title,
 * an icon, a code that picks the native screen and a URL for H5 entries.
 */
public class HomeMenuItem implements Serializable {
    @SerializedName("title")
    private String title;
    /**
     * The JSON key is all lower case, "iconurl". The field may be renamed, but the key must stay.
     */
    @SerializedName("iconurl")
    private String iconUrl;
    @SerializedName("url")
    private String url;
    /**
     * Compared by screen code to pick the native target. A missing key leaves it null.
     */
    @SerializedName("code")
    private String code;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
