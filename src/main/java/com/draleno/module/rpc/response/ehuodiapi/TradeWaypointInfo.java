/*
 * Gson reads one waypoint object into an id, an address and an amount kept as text, plus a boolean
 * flag that setChecked can change after parsing.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeWaypointInfo implements Serializable {
    @SerializedName("tradewaypointid")
    private String tradeWaypointId;
    @SerializedName("pointaddress")
    private String pointAddress;
    @SerializedName("delegateamount")
    private String delegateAmount;

    /**
     * Bound to the camelCase key isCheck. A missing or null value leaves false; a quoted "true"
     * reads as true, and any other string reads as false.
     */
    @SerializedName("isCheck")
    private boolean checked;


    public void setTradeWaypointId(String tradeWaypointId) {
        this.tradeWaypointId = tradeWaypointId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTradeWaypointId() {
        return tradeWaypointId;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }
}
