/*
 * Holds one row of a ranking as Gson reads it: name, party id, rank, amount and image link, all
 * strings. Because rank and amount are text, sorting rows by them needs numeric parsing, since
 * "10" sorts before "2" as a string.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankEntry implements Serializable {
    @SerializedName("realname")
    private String realName;
    @SerializedName("partyid")
    private String partyId;
    @SerializedName("rank")
    private String rank;
    @SerializedName("amount")
    private String amount;
    @SerializedName("imageurl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
