/*
 * Wraps a single text status flag read from the "resultstatus" key, and is Serializable so it can
 * be written with Java serialization.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultStatus implements Serializable {

    @SerializedName("resultstatus")
    private String resultStatus;//是否开启

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
