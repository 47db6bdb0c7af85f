/*
 * Models a driver's cost bill as Gson builds it: a header with the total driver amount, the paying
 * party and a goods id, plus a list of CostItem lines. Amounts stay strings in both the header and
 * the lines, and nothing here adds the lines up or checks them against totalDriverAmount. getItems
 * returns the list field itself, so a caller that changes that list changes the bill.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DriverCostBill implements Serializable {
    /**
     * The total arrives as a string, so comparing it with the line amounts needs parsing in the
     * caller.
     */
    @SerializedName("totaldriveramount")
    private String totalDriverAmount;
    @SerializedName("frompartyid")
    private String fromPartyId;
    @SerializedName("goodsseasid")
    private String goodsSeasId;
    /**
     * Null when the JSON has no items key and empty for an empty array, so callers iterating it
     * must handle both.
     */
    @SerializedName("items")
    private List<CostItem> items;

    public String getTotalDriverAmount() {
        return totalDriverAmount;
    }

    public void setTotalDriverAmount(String totalDriverAmount) {
        this.totalDriverAmount = totalDriverAmount;
    }

    public void setItems(List<CostItem> items) {
        this.items = items;
    }

    public String getFromPartyId() {
        return fromPartyId;
    }

    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public String getGoodsSeasId() {
        return goodsSeasId;
    }

    public void setGoodsSeasId(String goodsSeasId) {
        this.goodsSeasId = goodsSeasId;
    }

    public List<CostItem> getItems() {
        return items;
    }

    /**
     * One cost line. Serializing the whole bill needs every element of items to be Serializable,
     * which is why this nested class implements it as the outer class does.
     */
    public static class CostItem implements Serializable {

        /**
         * costdetailid is read into an int: a missing key gives 0 and a non-numeric value makes
         * Gson throw. The other line fields are strings.
         */
        @SerializedName("costdetailid")
        private int costDetailId;
        @SerializedName("driveramount")
        private String driverAmount;
        @SerializedName("tradenumber")
        private String tradeNumber;
        @SerializedName("goodssourcenumber")
        private String goodsSourceNumber;
        @SerializedName("costitem")
        private String costItem;
        @SerializedName("updatedate")
        private String updateDate;
        @SerializedName("createdate")
        private String createDate;

        public String getDriverAmount() {
            return driverAmount;
        }

        public void setCostDetailId(int costDetailId) {
            this.costDetailId = costDetailId;
        }

        public void setDriverAmount(String driverAmount) {
            this.driverAmount = driverAmount;
        }

        public int getCostDetailId() {
            return costDetailId;
        }

        public void setTradeNumber(String tradeNumber) {
            this.tradeNumber = tradeNumber;
        }

        public String getTradeNumber() {
            return tradeNumber;
        }

        public void setGoodsSourceNumber(String goodsSourceNumber) {
            this.goodsSourceNumber = goodsSourceNumber;
        }

        public String getGoodsSourceNumber() {
            return goodsSourceNumber;
        }

        public void setCostItem(String costItem) {
            this.costItem = costItem;
        }

        public String getCostItem() {
            return costItem;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDate() {
            return createDate;
        }

    }
}
