/*
 * Holds one evaluation as a Serializable bean of String fields, each null until its setter runs
 * and returned exactly as stored. OrderQuantityEntry keeps two of these, so they are serialized
 * together with an order.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

/**
 * 评论
 *
 */
public class Pinlun  implements Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * 评论内容
     */
	private String content;
	/**
	 * 评论ID
	 */
	private String goodstaxievaluationid;
	/**
	 * 交易订单ID
	 */
	private String gttradeid;
	
	/**
	 * 评论时间
	 */
	private String inputdate;
	/**
	 * 评论人ID
	 */
	private String partyid;
	/**
	 * 评分1，2，3，4，5
	 */
	private String score;
	/**
	 * 接收评论订单的用户ID
	 */
	private String topartyid;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getGoodstaxievaluationid() {
		return goodstaxievaluationid;
	}
	public void setGoodstaxievaluationid(String goodstaxievaluationid) {
		this.goodstaxievaluationid = goodstaxievaluationid;
	}
	public String getGttradeid() {
		return gttradeid;
	}
	public void setGttradeid(String gttradeid) {
		this.gttradeid = gttradeid;
	}
	public String getInputdate() {
		return inputdate;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public String getPartyid() {
		return partyid;
	}
	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}
	/**
	 * The score is text, so averaging needs Integer.parseInt on each value: for "4" and "5" int
	 * arithmetic gives 9 / 2 = 4 unless the sum is cast to double first.
	 */
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getTopartyid() {
		return topartyid;
	}
	public void setTopartyid(String topartyid) {
		this.topartyid = topartyid;
	}


}
