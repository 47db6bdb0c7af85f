/*
 * Holds one entry of a deposit history as Gson builds it from JSON, with every value kept as the
 * raw string it arrived as. getType and getTime are aliases over transactionType and createDate
 * and do no conversion.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class CautionMoneyBill {
    /**
     * transactionType - 交易类型
     */
    @SerializedName("transactiontype")
    private String transactionType;
    /**
     * createDate - 获取或使用保证金的时间
     */
    @SerializedName("createdate")
    private String createDate;
    /**
     * amount - 获取或使用保证金的金额
     */
    @SerializedName("amount")
    private String amount;
    /**
     * remark - 备注
     */
    @SerializedName("remark")
    private String remark;

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The same value as getTransactionType; both getters must stay in step if the field changes.
     */
    public String getType() {
        return getTransactionType();
    }

    /**
     * createDate is returned as sent, so any time parsing or formatting happens in the caller.
     */
    public String getTime() {
        return getCreateDate();
    }
}
