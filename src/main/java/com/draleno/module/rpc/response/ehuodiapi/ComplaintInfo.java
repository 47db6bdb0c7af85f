/*
 * Holds one complaint record that Gson parses from the API response. Each field is bound to its
 * lowercase JSON key by @SerializedName. The accessors are plain reads and writes with no checks,
 * so a missing key leaves a String null and an int 0. The three getters at the end give callers
 * other names for reason, dealResult and description. They read through the ordinary getters, so
 * they always match the latest setter call.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComplaintInfo implements Serializable {
	@SerializedName("complaintmanageid")
	private int complaintManageId;//主键标识
	@SerializedName("createdate")
	private String createDate;//投诉日期
	@SerializedName("updatedate")
	private String updateDate;//处理更新时间
	@SerializedName("tradenumber")
	private String tradeNumber;//交易单号
	@SerializedName("frompartyid")
	private int fromPartyId;//投诉人
	@SerializedName("frompartyname")
	private String fromPartyName;//投诉人姓名
	@SerializedName("trademobilenumber")
	private String tradeMobileNumber;//投诉人电话
	@SerializedName("topartyid")
	private int toPartyId;//被投诉人
	@SerializedName("fromcity")
	private String fromCity;//始发地
	@SerializedName("reason")
	private String reason;//投诉原因
	@SerializedName("description")
	private String description;//投诉描述
	@SerializedName("jobcard")
	private String jobCard;//话务号码
	@SerializedName("dealdate")
	private String dealDate;//处理日期
	@SerializedName("status")
	private String status;//状态
	@SerializedName("dealresult")
	private String dealResult;//处理结果
	@SerializedName("dealreason")
	private String dealReason;//处理说明
	
	public int getComplaintManageId() {
		return complaintManageId;
	}
	public void setComplaintManageId(int complaintManageId) {
		this.complaintManageId = complaintManageId;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}
	public String getTradeNumber() {
		return tradeNumber;
	}
	public void setFromPartyId(int fromPartyId) {
		this.fromPartyId = fromPartyId;
	}
	public int getFromPartyId() {
		return fromPartyId;
	}
	public void setFromPartyName(String fromPartyName) {
		this.fromPartyName = fromPartyName;
	}
	public String getFromPartyName() {
		return fromPartyName;
	}
	public void setToPartyId(int toPartyId) {
		this.toPartyId = toPartyId;
	}
	public void setTradeMobileNumber(String tradeMobileNumber) {
		this.tradeMobileNumber = tradeMobileNumber;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getTradeMobileNumber() {
		return tradeMobileNumber;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getToPartyId() {
		return toPartyId;
	}
	public void setJobCard(String jobCard) {
		this.jobCard = jobCard;
	}
	public String getFromCity() {
		return fromCity;
	}
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
	public String getReason() {
		return reason;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDescription() {
		return description;
	}
	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}
	public String getJobCard() {
		return jobCard;
	}
	public void setDealReason(String dealReason) {
		this.dealReason = dealReason;
	}
	public String getDealDate() {
		return dealDate;
	}
	public String getStatus() {
		return status;
	}
	public String getDealResult() {
		return dealResult;
	}
	public String getDealReason() {
		return dealReason;
	}

    /**
     * Returns the same value as getReason(), so a setReason call changes both.
     */
    public String getComplaintType() {
        return getReason();
    }

    /**
     * Alias of getDealResult(); null when the response has no dealresult key.
     */
    public String getProcessResult() {
        return getDealResult();
    }

    /**
     * Alias of getDescription().
     */
    public String getComplaintContent() {
        return getDescription();
    }
}
