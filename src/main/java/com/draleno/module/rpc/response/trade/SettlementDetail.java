/*
 * Describes one settlement decoded by Gson, pairing its number and period with the orders it
 * covers, each held as a SettlementOrder. Both classes implement Serializable, so a whole detail,
 * order list included, can be Java-serialized when the list implementation allows it.
 */
package com.draleno.module.rpc.response.trade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SettlementDetail implements Serializable {

    /**
     * The field name drops the "rs" prefix of the key "rssettlenumber". Only the annotation ties
     * the two together, so it must be kept if the field is renamed.
     */
    @SerializedName("rssettlenumber")
    private String settleNumber;

    @SerializedName("period")
    private String period;

    @SerializedName("orderdetaillist")
    private List<SettlementOrder> orderDetailList;

    public String getSettleNumber() {
        return settleNumber;
    }

    public void setSettleNumber(String settleNumber) {
        this.settleNumber = settleNumber;
    }

    public void setOrderDetailList(List<SettlementOrder> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public List<SettlementOrder> getOrderDetailList() {

        return orderDetailList;
    }
}
