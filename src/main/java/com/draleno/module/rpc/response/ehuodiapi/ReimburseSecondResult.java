/*
 * Holds two values, desc and imageurl3, as strings; the keys match the same-named fields of
 * ReimburseDetail.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReimburseSecondResult implements Serializable {
    @SerializedName("desc")
    private String desc;
    @SerializedName("imageurl3")
    private String imageUrl3;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }
}
