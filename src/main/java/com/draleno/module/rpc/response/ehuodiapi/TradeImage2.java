/*
 * Gson reads four keys of one JSON object (an image id, a trade number, an image URL and a
 * creation date) into text fields with plain accessors and no checks.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class TradeImage2 {
    /**
     * The id is text, so a numeric JSON id such as 17 arrives as "17" and compares as a string.
     */
    @SerializedName("goodstaxitradeimageid")
    private String goodsTaxiTradeImageId;
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("imageurl")
    private String imageUrl;
    @SerializedName("createdate")
    private String createDate;

    public String getGoodsTaxiTradeImageId() {
        return goodsTaxiTradeImageId;
    }

    public void setGoodsTaxiTradeImageId(String goodsTaxiTradeImageId) {
        this.goodsTaxiTradeImageId = goodsTaxiTradeImageId;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


}
