/*
 * Holds one feedback category decoded by Gson: a type code, its description and a list of reason
 * strings, each bound to its lowercase JSON key.
 */
package com.draleno.module.rpc.response.trade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackInfo {

    @SerializedName("feedbacktypedesc")
    private String feedbackTypeDesc;

    @SerializedName("feedbacktype")
    private String feedbackType;

    /**
     * This is null when the payload omits the key and an empty list when the JSON array is empty,
     * so callers should check both cases before reading reasons.
     */
    @SerializedName("feedbackreasons")
    private List<String> feedbackReasons;

    public String getFeedbackTypeDesc() {
        return feedbackTypeDesc;
    }

    public void setFeedbackTypeDesc(String feedbackTypeDesc) {
        this.feedbackTypeDesc = feedbackTypeDesc;
    }

    public void setFeedbackReasons(List<String> feedbackReasons) {
        this.feedbackReasons = feedbackReasons;
    }

    public List<String> getFeedbackReasons() {
        return feedbackReasons;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackType() {
        return feedbackType;
    }
}
