/*
 * Gson copies the splashimg key of a JSON object into a single text field with a plain getter and
 * setter.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class SplashInfo {
    @SerializedName("splashimg")
    private String splashImg;

    public String getSplashImg() {
        return splashImg;
    }

    public void setSplashImg(String splashimg) {
        this.splashImg = splashimg;
    }
}
