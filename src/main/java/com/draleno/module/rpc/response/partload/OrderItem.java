/*
 * Forms one row of a header-grouped list: a TradeInfo holding merged-trade fields plus at most one
 * SubTrade. getHeaderTitle returns the merged trade number, so rows built from the same
 * MergedTrade give the same header title. Each field setter writes into whatever TradeInfo is
 * current.
 */
package com.draleno.module.rpc.response.partload;

import com.draleno.module.headerlistview.HeaderTitleProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItem implements HeaderTitleProvider, Serializable {
    /**
     * Starts as a fresh TradeInfo so the field setters can write at once. After
     * setOrderGroup(null), those setters and getHeaderTitle throw NullPointerException.
     */
    @SerializedName("mOrderGroup")
    public TradeInfo orderGroup = new TradeInfo();
    @SerializedName("mSubTradesBean")
    public SubTrade subTrades;

    @Override
    public String getHeaderTitle() {
        // Null until setMergeTradeNumber or setOrderGroup supplies a number.
        return orderGroup.mergeTradeNumber;
    }

    public void setOrderGroup(TradeInfo orderGroup) {
        this.orderGroup = orderGroup;
    }

    public void setSubTrades(SubTrade subTrades) {
        this.subTrades = subTrades;
    }

    public void setMergeTradeNumber(String mergeTradeNumber) {
        this.orderGroup.mergeTradeNumber = mergeTradeNumber;
    }

    public void setUnloadCount(int unloadCount) {
        this.orderGroup.unloadCount = unloadCount;
    }

    public void setTradeNum(int tradeNum) {
        this.orderGroup.tradeNum = tradeNum;
    }


    public void setUseCarStartDate(String useCarStartDate) {
        this.orderGroup.useCarStartDate = useCarStartDate;
    }

    public void setUseCarEndDate(String useCarEndDate) {
        this.orderGroup.useCarEndDate = useCarEndDate;
    }

    public void setCancel(String cancel) {
        this.orderGroup.cancel = cancel;
    }

    /**
     * Despite the method name, the argument is stored in driverIncome, as its parameter name says.
     */
    public void setFromLng(double driverIncome) {
        this.orderGroup.driverIncome = driverIncome;
    }

    public void setStatus(String status) {
        this.orderGroup.status = status;
    }

    /**
     * Same field as setSubTrades; getSubTrades and getDetail both return it.
     */
    public void setSubTradesBean(SubTrade mSubTradesBean) {
        this.subTrades = mSubTradesBean;
    }

    public TradeInfo getOrderGroup() {
        return orderGroup;
    }

    public SubTrade getSubTrades() {
        return subTrades;
    }

    public SubTrade getDetail() { return subTrades; }


    /**
     * Public fields without SerializedName, so Gson uses the Java field names as JSON keys.
     */
    public static class TradeInfo implements Serializable {

        public String mergeTradeNumber;
        public int unloadCount;
        public int tradeNum;
        public String useCarStartDate;
        public String useCarEndDate;

        public String cancel;
        public double driverIncome;
        public String status;


    }
}
