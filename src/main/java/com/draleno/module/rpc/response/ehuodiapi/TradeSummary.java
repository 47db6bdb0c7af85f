/*
 * Summarises trading with an overall amount as text, an integer trade count and a list of
 * per-party rows read from the "list" key. The outer class and its nested rows are Serializable,
 * and Gson binds each field to the lowercase key in its annotation.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TradeSummary implements Serializable {
    @SerializedName("amount")
    private String amount;//订货量
    /**
     * An int here, so a missing key reads 0, the same as no trades, while a non-numeric value
     * makes Gson throw during parsing.
     */
    @SerializedName("tradecount")
    private int tradeCount;//接单量
    @SerializedName("list")
    private List<PartyTrade> items;


    public String getAmount() {
        return amount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setItems(List<PartyTrade> items) {
        this.items = items;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public List<PartyTrade> getItems() {
        return items;
    }

    public static class PartyTrade implements Serializable {
        /**
         * The party id is an int here but a String in RankItem, so matching rows across the two
         * needs a conversion.
         */
        @SerializedName("partyid")
        private int partyId;//标识

        @SerializedName("amount")
        private String amount;//交易额
        @SerializedName("url")
        private String url;//头像
        @SerializedName("realname")
        private String realName;//姓名

        public int getPartyId() {
            return partyId;
        }

        public void setPartyId(int partyId) {
            this.partyId = partyId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount() {
            return amount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }
    }
}
