/*
 * Holds one merged trade as Gson maps it from JSON, with a list of SubTrade entries, and flattens
 * it into list rows. initMergedTrade fills every field with fixed sample values and one to three
 * sample SubTrades. toOrderItems copies the shared merged-trade fields into one OrderItem per
 * sub-trade, or into a single OrderItem with no sub-trade when the list is null or empty. Fields
 * are otherwise filled by setters or by Gson.
 */
package com.draleno.module.rpc.response.partload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MergedTrade implements Serializable {

    /**
     * Gson matches the lowercase JSON keys through these annotations. Renaming a Java field keeps
     * the wire format, but changing an annotation value makes that key stop parsing and the field
     * keeps its default.
     */
    @SerializedName("mergetradenumber")
    private String mergeTradeNumber;
    @SerializedName("unloadcount")
    private int unloadCount;
    @SerializedName("tradenum")
    private int tradeNum;
    @SerializedName("usecarstartdate")
    private String useCarStartDate;
    @SerializedName("usecarenddate")
    private String useCarEndDate;
    @SerializedName("cancel")
    private String cancel;
    @SerializedName("driverincome")
    private double driverIncome;
    @SerializedName("status")
    private String status;
    /**
     * Null when Gson reads JSON without a subtrades key or before initMergedTrade or setSubTrades
     * runs; toOrderItems treats null and empty alike.
     */
    @SerializedName("subtrades")
    private List<SubTrade> subTrades;

    public String getMergeTradeNumber() {
        return mergeTradeNumber;
    }

    public void setDriverIncome(double driverIncome) {
        this.driverIncome = driverIncome;
    }

    public void setUnloadCount(int unloadCount) {
        this.unloadCount = unloadCount;
    }

    public void setMergeTradeNumber(String mergeTradeNumber) {
        this.mergeTradeNumber = mergeTradeNumber;
    }

    public void setSubTrades(List<SubTrade> subTrades) {
        this.subTrades = subTrades;
    }

    public int getUnloadCount() {
        return unloadCount;
    }

    public void setTradeNum(int tradeNum) {
        this.tradeNum = tradeNum;
    }

    public void setUseCarStartDate(String useCarStartDate) {
        this.useCarStartDate = useCarStartDate;
    }

    public int getTradeNum() {
        return tradeNum;
    }

    public void setUseCarEndDate(String useCarEndDate) {
        this.useCarEndDate = useCarEndDate;
    }

    public String getUseCarStartDate() {
        return useCarStartDate;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getUseCarEndDate() {
        return useCarEndDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCancel() {
        return cancel;
    }

    /**
     * Overwrites every field, including replacing any existing subTrades list with a new one. The
     * trade number is the fixed prefix followed by dateTime unchanged, so dateTime "123" ends the
     * number with "123"; a null dateTime appends the text "null".
     */
    public void initMergedTrade(String dateTime) {

        mergeTradeNumber = "EHUODIPDMERGEXXXXXXXX" + dateTime;
        unloadCount = 3;
        tradeNum = 4;
        useCarStartDate = "2016-08-22 17:00:00";
        useCarEndDate = "2016-08-22 19:00:00";
        cancel = "1";
        driverIncome = 603;
        status = "待出车";
        subTrades = new ArrayList<>();
        Random random = new Random();
        // nextInt(3) yields 0 to 2, so count is 1 to 3 and the list is never empty after this
        // call; a new Random each call lets the count differ between calls.
        int count = random.nextInt(3) + 1;

        for (int i = 0; i < count; i++) {
            SubTrade s = new SubTrade();
            s.fillSample();
            subTrades.add(s);
        }

    }

    public double getDriverIncome() {
        return driverIncome;
    }

    public String getStatus() {
        return status;
    }

    public List<SubTrade> getSubTrades() {
        return subTrades;
    }

    /**
     * Always returns at least one item. Each OrderItem builds its own TradeInfo in its field
     * initializer, so items do not share header fields, while the SubTrade objects are the same
     * instances held in subTrades.
     */
    public List<OrderItem> toOrderItems() {
        List<OrderItem> rtn = new ArrayList<>();

        if (subTrades != null && subTrades.size() > 0) {
            for (SubTrade subTrade : subTrades) {
                OrderItem orderItem = new OrderItem();
                orderItem.setSubTrades(subTrade);
                orderItem.setMergeTradeNumber(mergeTradeNumber);
                orderItem.setUnloadCount(unloadCount);
                orderItem.setTradeNum(tradeNum);
                orderItem.setUseCarStartDate(useCarStartDate);
                orderItem.setUseCarEndDate(useCarEndDate);
                orderItem.setCancel(cancel);
                // driverIncome goes in through setFromLng, which stores it in
                // TradeInfo.driverIncome.
                orderItem.setFromLng(driverIncome);
                orderItem.setStatus(status);
                rtn.add(orderItem);
            }
        } else {
            // Keeps a merged trade with no sub-trades visible as one row; getSubTrades and
            // getDetail on this item return null.
            OrderItem orderItem = new OrderItem();
            orderItem.setSubTrades(null);

            orderItem.setMergeTradeNumber(mergeTradeNumber);
            orderItem.setUnloadCount(unloadCount);
            orderItem.setTradeNum(tradeNum);
            orderItem.setUseCarStartDate(useCarStartDate);
            orderItem.setUseCarEndDate(useCarEndDate);
            orderItem.setCancel(cancel);
            orderItem.setFromLng(driverIncome);

            orderItem.setStatus(status);
            rtn.add(orderItem);
        }
        return rtn;
    }
}
