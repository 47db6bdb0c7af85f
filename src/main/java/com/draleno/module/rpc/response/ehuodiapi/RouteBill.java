/*
 * Models a route bill: a red-packet value, a total, a route id and a list of RouteCostItem lines,
 * each a cost name with the owner's amount. All amounts are strings, and nothing here sums the
 * lines or checks them against totalAmount. The alias getters at both levels forward to base
 * getters without any conversion.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteBill {
    @SerializedName("redpacket")
    private String redPacket;
    @SerializedName("totalamount")
    private String totalAmount;
    /**
     * Null when the items key is missing; getChargeItems returns this same list, not a copy.
     */
    @SerializedName("items")
    private List<RouteCostItem> items;
    @SerializedName("rsrouteid")
    private String rsRouteId;

    public String getRsRouteId() {
        return rsRouteId;
    }

    public void setRsRouteId(String rsRouteId) {
        this.rsRouteId = rsRouteId;
    }

    public void setItems(List<RouteCostItem> items) {
        this.items = items;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    public List<RouteCostItem> getItems() {
        return items;
    }


    /**
     * getName and getAmount return costItem and ownerAmount unchanged.
     */
    public static class RouteCostItem {
        @SerializedName("costitem")
        private String costItem;
        @SerializedName("owneramount")
        private String ownerAmount;

        public String getOwnerAmount() {
            return ownerAmount;
        }

        public void setOwnerAmount(String ownerAmount) {
            this.ownerAmount = ownerAmount;
        }

        public String getCostItem() {
            return costItem;
        }

        public void setCostItem(String costItem) {
            this.costItem = costItem;
        }

        public String getName() {
            return getCostItem();
        }

        public String getAmount() {
            return getOwnerAmount();
        }
    }

    /**
     * getIncomeSum, getChargeItems and getCircuitId return totalAmount, items and rsRouteId.
     */
    public String getIncomeSum() {
        return getTotalAmount();
    }

    public List<RouteCostItem> getChargeItems() {
        return getItems();
    }

    public String getCircuitId() {
        return getRsRouteId();
    }
}
