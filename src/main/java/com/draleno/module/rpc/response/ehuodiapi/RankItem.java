/*
 * One entry in a ranking list: a party key, a trade amount, an image link and a name, all strings
 * bound by Gson to lowercase JSON keys.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class RankItem {
    @SerializedName("partyid")
    private String partyId;//车主标识
    /**
     * The amount is text, so ranking by it needs parsing; compared as strings, "900" sorts above
     * "1000".
     */
    @SerializedName("amount")
    private String amount;//交易量
    @SerializedName("url")
    private String url;//头像
    @SerializedName("realname")
    private String realName;//姓名

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
