/*
 * Holds one evaluation record. Gson reads content, goodstaxievaluationid, gttradeid, inputdate,
 * partyid, score and topartyid into string fields, which are exposed through plain getters and
 * setters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsTaxEvaluation implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible when fields are added or
     * removed, as long as the value stays 1L. Change it only when old serialized forms must be
     * rejected.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("content")
    private String content;
    /**
     * The key spelling goodstaxievaluationid differs from the field name, and Gson needs the key
     * exactly as written to fill this field.
     */
    @SerializedName("goodstaxievaluationid")
    private String goodsTaxEvaluationId;
    @SerializedName("gttradeid")
    private String gtTradeId;
    @SerializedName("inputdate")
    private String inputDate;
    @SerializedName("partyid")
    private String partyId;
    /**
     * score is text, so callers must parse a value such as 4.5 themselves, and no range is
     * enforced here.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("topartyid")
    private String toPartyId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoodsTaxEvaluationId() {
        return goodsTaxEvaluationId;
    }

    public void setGoodsTaxEvaluationId(String goodsTaxEvaluationId) {
        this.goodsTaxEvaluationId = goodsTaxEvaluationId;
    }

    public String getGtTradeId() {
        return gtTradeId;
    }

    public void setGtTradeId(String gtTradeId) {
        this.gtTradeId = gtTradeId;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getToPartyId() {
        return toPartyId;
    }

    public void setToPartyId(String toPartyId) {
        this.toPartyId = toPartyId;
    }
}
