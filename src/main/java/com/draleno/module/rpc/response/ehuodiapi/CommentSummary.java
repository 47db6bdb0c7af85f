/*
 * Holds a rating summary: a star level, three per-category values and a list of GoodComment
 * entries, all filled by Gson from lowercase keys. Every value is kept as the raw text from the
 * response, so callers must parse before doing arithmetic and guard against null when a key is
 * absent. The getters after the nested class are aliases that read the same fields through the
 * primary getters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentSummary {
    /**
     * 用户综合星级
     */
    @SerializedName("starlevel")
    private String starLevel;

    /**
     * 高效协助
     */
    @SerializedName("helpcarry")
    private String helpCarry;

    /**
     * 快速送达
     */
    @SerializedName("fastspeed")
    private String fastSpeed;

    /**
     * 顺利到达
     */
    @SerializedName("safearrive")
    private String safeArrive;

    @SerializedName("goodcommentlist")
    private List<GoodComment> goodCommentList;

    public String getStarLevel() {
        return starLevel;
    }

    public void setGoodCommentList(List<GoodComment> goodCommentList) {
        this.goodCommentList = goodCommentList;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getHelpCarry() {
        return helpCarry;
    }

    public void setHelpCarry(String helpCarry) {
        this.helpCarry = helpCarry;
    }

    public String getFastSpeed() {
        return fastSpeed;
    }

    public void setFastSpeed(String fastSpeed) {
        this.fastSpeed = fastSpeed;
    }

    public String getSafeArrive() {
        return safeArrive;
    }

    public void setSafeArrive(String safeArrive) {
        this.safeArrive = safeArrive;
    }

    public List<GoodComment> getGoodCommentList() {
        return goodCommentList;
    }

    public static class GoodComment {
        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Alias of getContent that returns the same string, which is null if the content key was
         * missing.
         */
        public String getText() {
            return getContent();
        }
    }

    public String getStarGrade() {
        return getStarLevel();
    }

    public String getCarryCount() {
        return getHelpCarry();
    }

    public String getSpeedCount() {
        return getFastSpeed();
    }

    public String getArriveCount() {
        return getSafeArrive();
    }

    /**
     * Returns the same list reference held in goodCommentList, so edits through either getter
     * affect one list; it is null when goodcommentlist is absent.
     */
    public List<GoodComment> getEvaluateList() {
        return getGoodCommentList();
    }
}
