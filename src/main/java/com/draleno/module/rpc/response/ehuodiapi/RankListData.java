/*
 * Groups three ranking lists from one response, each bound to its own JSON key by Gson; the first
 * two hold RankItem rows and the third holds RankEntry rows.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankListData {

    /**
     * A list absent from the response stays null, so check for null before iterating.
     */
    @SerializedName("huodikatoplist")
    private List<RankItem> kaTopList;

    @SerializedName("huodiranktoplist")
    private List<RankItem> rankTopList;

    @SerializedName("huodiranklist")
    private List<RankEntry> rankList;

    public List<RankItem> getKaTopList() {
        return kaTopList;
    }

    public void setKaTopList(List<RankItem> kaTopList) {
        this.kaTopList = kaTopList;
    }

    public List<RankItem> getRankTopList() {
        return rankTopList;
    }

    public void setRankTopList(List<RankItem> rankTopList) {
        this.rankTopList = rankTopList;
    }

    public List<RankEntry> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankEntry> rankList) {
        this.rankList = rankList;
    }
}
