/*
 * Gson sets name from the key "name". If the key is missing, getName returns null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the preferential (offers) list: only its name is shown.
 */
public class PreferentialItem implements Serializable {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
