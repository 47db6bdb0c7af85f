/*
 * Holds one trade order summary read by Gson. It covers trade number, route type and name,
 * required and use-car dates, from and to addresses, sender name and mobile, delegate amount and
 * status, a receipt flag, goods name, status, point count, driver and oil-card incomes, the owning
 * enterprise, a delegate-button flag, a transfer flag, a third-system id, pos and data source.
 * Each field has a getter and setter with no logic. Nothing is parsed or checked, so callers
 * handle nulls and string formats themselves.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeOrderInfo2 implements Serializable {
	/**
	 * Keys here mix all-lowercase names with camelCase ones such as "fromRealName" and
	 * "useCarDate". Gson matches case-sensitively, and TradeDetail spells those two as
	 * "fromrealname" and "usecardate", so the spellings cannot be copied between the classes.
	 */
	@SerializedName("tradenumber")
	private String tradeNumber;

	@SerializedName("routetype")
	private String routeType;
	@SerializedName("routename")
	private String routeName;

	@SerializedName("requiredate")
	private String requireDate;

	@SerializedName("fromaddress")
	private String fromAddress;
	@SerializedName("toaddress")
	private String toAddress;

	@SerializedName("fromRealName")
	private String fromRealName;
	@SerializedName("frommobilenumber")
	private String fromMobileNumber;

	/**
	 * 委托信息金额
	 */
	@SerializedName("delegateamount")
	private String delegateAmount;
	/**
	 * 是否回单
	 */
	@SerializedName("isreceipt")
	private String isReceipt;

	/**
	 * 货物名称
	 */
	@SerializedName("goodsname")
	private String goodsName;
	/**
	 * 运单状态
	 */
	@SerializedName("status")
	private String status;
	/**
	 * TradeDetail keeps "pointnum" as a string, but here it is a boxed Integer: it is null when
	 * absent, and Gson throws JsonSyntaxException on a non-numeric value.
	 */
	@SerializedName("pointnum")
	private Integer pointNum;
	/**
	 * 收入
	 */
	@SerializedName("driverincome")
	private String driverIncome;
	/**
	 * 运单所属企业
	 */
	@SerializedName("enterprisepartyid")
	private String enterprisePartyId;
	/**
	 * A primitive boolean, so an absent key reads as false, the same as an explicit false.
	 */
	@SerializedName("showDelegateBtn2")
	private boolean showDelegateBtn2;
	@SerializedName("delegatestatus")
	private String delegateStatus;

	/**
	 * 油卡收入
	 */
	@SerializedName("oilCardIncome")
	private String oilCardIncome;

	/**
	 * 用车日期
	 */
	@SerializedName("useCarDate")
	private String useCarDate;

	@SerializedName("transferflg")
	private String transferFlag;

	/*
	 * 第三方id
	 */
	@SerializedName("thirdsystemid")
	private String thirdSystemId;

	/**
	 * The getter sits above the field it returns; Java allows this, and Gson maps the field by its
	 * annotation wherever it is declared.
	 */
	public String getPos() {
		return pos;
	}

	@SerializedName("pos")
	private String pos;

	@SerializedName("datasource")
	private String dataSource;

	public void setPointNum(Integer pointNum) {
		this.pointNum = pointNum;
	}

	public void setPos(String p) {
		this.pos = p;
	}

	public void setShowDelegateBtn2(boolean showDelegateBtn2) {
		this.showDelegateBtn2 = showDelegateBtn2;
	}

	public String getThirdSystemId() {
		return thirdSystemId;
	}

	public void setThirdSystemId(String thirdSystemId) {
		this.thirdSystemId = thirdSystemId;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getTransferFlag() {
		return transferFlag;
	}

	public void setTransferFlag(String transferFlag) {
		this.transferFlag = transferFlag;
	}

	public String getDriverIncome() {
		return driverIncome;
	}

	public void setDriverIncome(String driverIncome) {
		this.driverIncome = driverIncome;
	}

	public String getDelegateStatus() {
		return delegateStatus;
	}

	public void setDelegateStatus(String delegateStatus) {
		this.delegateStatus = delegateStatus;
	}

	public void setEnterprisePartyId(String enterprisePartyId) {
		this.enterprisePartyId = enterprisePartyId;
	}

	/**
	 * The getter uses the "is" prefix, but Gson reads the field rather than the method, so the
	 * JSON key stays "showDelegateBtn2".
	 */
	public boolean isShowDelegateBtn2() {
		return showDelegateBtn2;
	}

	public String getEnterprisePartyId() {
		return enterprisePartyId;
	}

	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRequireDate(String requireDate) {
		this.requireDate = requireDate;
	}

	public String getRequireDate() {
		return requireDate;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setFromMobileNumber(String fromMobileNumber) {
		this.fromMobileNumber = fromMobileNumber;
	}

	public String getFromMobileNumber() {
		return fromMobileNumber;
	}

	public void setDelegateAmount(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}

	public String getDelegateAmount() {
		return delegateAmount;
	}

	public void setIsReceipt(String isReceipt) {
		this.isReceipt = isReceipt;
	}

	public String getIsReceipt() {
		return isReceipt;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setFromRealName(String fromRealName) {
		this.fromRealName = fromRealName;
	}

	public Integer getPointNum() {
		return pointNum;
	}

	public void setUseCarDate(String useCarDate) {
		this.useCarDate = useCarDate;
	}

	public String getFromRealName() {
		return fromRealName;
	}

	public void setOilCardIncome(String oilCardIncome) {
		this.oilCardIncome = oilCardIncome;
	}

	public String getUseCarDate() {
		return useCarDate;
	}

	public String getOilCardIncome() {
		return oilCardIncome;
	}
}
