/*
 * Carries a single busy flag that Gson reads from the "busyflag" key. The value is kept as raw
 * text and is null when the key is absent.
 */
package com.draleno.module.rpc.response.trade;

import com.google.gson.annotations.SerializedName;

public class BusyStatus {

    @SerializedName("busyflag")
    private String busyFlag;

    public String getBusyFlag() {
        return busyFlag;
    }

    public void setBusyFlag(String busyFlag) {
        this.busyFlag = busyFlag;
    }
}
