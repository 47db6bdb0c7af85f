/*
 * Holds one row of a reimbursement list: amount, date, status and the check id that identifies the
 * full record, all strings read by Gson from lowercase keys.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReimburseListItem implements Serializable {
//报销列表项
    @SerializedName("quoteprice")
    private String quotePrice;
    @SerializedName("producedate")
    private String produceDate;
    @SerializedName("status")
    private String status;
    /**
     * Uses the same key as ReimburseDetail, so this value links a list row to its detail record.
     */
    @SerializedName("reimbursecheckid")
    private String reimburseCheckId;

    public String getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        this.quotePrice = quotePrice;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReimburseCheckId() {
        return reimburseCheckId;
    }

    public void setReimburseCheckId(String reimburseCheckId) {
        this.reimburseCheckId = reimburseCheckId;
    }
}
