package com.bradeno.manager.entry;

import java.io.Serializable;

/**
 * Serializable holder for one wallet or payment transaction record. Amounts, dates and status
 * codes are all kept as text, with no parsing or checks here.
 */
public class ViewdetailsEntry implements Serializable{

	/**
	 * Changing this value makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String billid;
	/**
	 * @return the billid
	 */
	public String getBillid() {
		return billid;
	}
	/**
	 * @param billid the billid to set
	 */
	public void setBillid(String billid) {
		this.billid = billid;
	}
	
	
    /**
     * These four fields have no notes; each is kept and returned exactly as set.
     */
    private String fromrealname;
    private String kind;
    private String facilityname;
    private String transactionnumber;
    
	//APPID ，由订单号12位+钱包机构号+时间+2位随机数；
	private String appid;
	//中间平台回调URL
	private String backurl;
	//资金托管方ID  
	private String securedpartyid;
	//资金托管方账户 
	
	private String securedaccountnumber;
	
	//交易更新日期 
	
	private String updatedate;
	
	//第三方交易流水号  
	private String merchantaccountnumber;
	
	//钱包交易总金额
	
	private String billamount;
	
	//资金下发状态 
	private String flag;
	// 代发商家名称  

	private String merchantname;
	// 收货人姓名*  
	private String torealname;

	// 交易完成后资金托管状态 
	private String paytype;
	
	// 友商订单号*  
	private String businessnumber;
	
	// 流水单备注说明  
	private String description;
	
	// 付款方账号*  
	private String fromaccountnumber;
	
	// 付款方ID  
	private String frompartyid;
	
	// 交易发生时间*  
	private String inputdate;
	
	// 交易流水状态 
	private String status;
	
	// 收款方账号*  
	private String toaccountnumber;
	
	// 收款方ID  
	private String topartyid;
	
	// 交易后实际体现金额*  
	
	private String transactionamount;
	
	// 交易完成时间*  
	private String transactiondate;
	
	// 用于查询时使用  
	// 机构单号*  
	private String businessrecordnumber;
	
	// 第三方交易名称或地点  
	private String transactionsite;
	
	// 交易或充值等操作类型*  
	
	private String transactiontype;
	
	//收支环节
	private String cashflow;
	
	//业务类型*  
	private String businesstype;
	/**
	 * @return the paytype
	 */
	public String getPaytype() {
		// Holds the custody status after the trade finishes, as noted on the field, not a payment
		// method.
		return paytype;
	}
	/**
	 * @param paytype the paytype to set
	 */
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	/**
	 * @return the fromrealname
	 */
	public String getFromrealname() {
		return fromrealname;
	}
	/**
	 * @param fromrealname the fromrealname to set
	 */
	public void setFromrealname(String fromrealname) {
		this.fromrealname = fromrealname;
	}
	/**
	 * @return the kind
	 */
	public String getKind() {
		return kind;
	}
	/**
	 * @param kind the kind to set
	 */
	public void setKind(String kind) {
		this.kind = kind;
	}
	/**
	 * @return the facilityname
	 */
	public String getFacilityname() {
		return facilityname;
	}
	/**
	 * @param facilityname the facilityname to set
	 */
	public void setFacilityname(String facilityname) {
		this.facilityname = facilityname;
	}
	/**
	 * @return the transactionnumber
	 */
	public String getTransactionnumber() {
		return transactionnumber;
	}
	/**
	 * @param transactionnumber the transactionnumber to set
	 */
	public void setTransactionnumber(String transactionnumber) {
		this.transactionnumber = transactionnumber;
	}
	/**
	 * @return the appid
	 */
	public String getAppid() {
		return appid;
	}
	/**
	 * @param appid the appid to set
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}
	/**
	 * @return the backurl
	 */
	public String getBackurl() {
		return backurl;
	}
	/**
	 * @param backurl the backurl to set
	 */
	public void setBackurl(String backurl) {
		this.backurl = backurl;
	}
	/**
	 * @return the securedpartyid
	 */
	public String getSecuredpartyid() {
		return securedpartyid;
	}
	/**
	 * @param securedpartyid the securedpartyid to set
	 */
	public void setSecuredpartyid(String securedpartyid) {
		this.securedpartyid = securedpartyid;
	}
	/**
	 * @return the securedaccountnumber
	 */
	public String getSecuredaccountnumber() {
		return securedaccountnumber;
	}
	/**
	 * @param securedaccountnumber the securedaccountnumber to set
	 */
	public void setSecuredaccountnumber(String securedaccountnumber) {
		this.securedaccountnumber = securedaccountnumber;
	}
	/**
	 * @return the updatedate
	 */
	public String getUpdatedate() {
		return updatedate;
	}
	/**
	 * @param updatedate the updatedate to set
	 */
	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
	/**
	 * @return the merchantaccountnumber
	 */
	public String getMerchantaccountnumber() {
		return merchantaccountnumber;
	}
	/**
	 * @param merchantaccountnumber the merchantaccountnumber to set
	 */
	public void setMerchantaccountnumber(String merchantaccountnumber) {
		this.merchantaccountnumber = merchantaccountnumber;
	}
	/**
	 * @return the billamount
	 */
	public String getBillamount() {
		return billamount;
	}
	/**
	 * @param billamount the billamount to set
	 */
	public void setBillamount(String billamount) {
		this.billamount = billamount;
	}
	/**
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}
	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * @return the merchantname
	 */
	public String getMerchantname() {
		return merchantname;
	}
	/**
	 * @param merchantname the merchantname to set
	 */
	public void setMerchantname(String merchantname) {
		this.merchantname = merchantname;
	}
	/**
	 * @return the torealname
	 */
	public String getTorealname() {
		return torealname;
	}
	/**
	 * @param torealname the torealname to set
	 */
	public void setTorealname(String torealname) {
		this.torealname = torealname;
	}
	/**
	 * @return the businessnumber
	 */
	public String getBusinessnumber() {
		return businessnumber;
	}
	/**
	 * @param businessnumber the businessnumber to set
	 */
	public void setBusinessnumber(String businessnumber) {
		this.businessnumber = businessnumber;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the fromaccountnumber
	 */
	public String getFromaccountnumber() {
		return fromaccountnumber;
	}
	/**
	 * @param fromaccountnumber the fromaccountnumber to set
	 */
	public void setFromaccountnumber(String fromaccountnumber) {
		this.fromaccountnumber = fromaccountnumber;
	}
	/**
	 * @return the frompartyid
	 */
	public String getFrompartyid() {
		return frompartyid;
	}
	/**
	 * @param frompartyid the frompartyid to set
	 */
	public void setFrompartyid(String frompartyid) {
		this.frompartyid = frompartyid;
	}
	/**
	 * @return the inputdate
	 */
	public String getInputdate() {
		return inputdate;
	}
	/**
	 * @param inputdate the inputdate to set
	 */
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the toaccountnumber
	 */
	public String getToaccountnumber() {
		return toaccountnumber;
	}
	/**
	 * @param toaccountnumber the toaccountnumber to set
	 */
	public void setToaccountnumber(String toaccountnumber) {
		this.toaccountnumber = toaccountnumber;
	}
	/**
	 * @return the topartyid
	 */
	public String getTopartyid() {
		return topartyid;
	}
	/**
	 * @param topartyid the topartyid to set
	 */
	public void setTopartyid(String topartyid) {
		this.topartyid = topartyid;
	}
	/**
	 * @return the transactionamount
	 */
	public String getTransactionamount() {
		return transactionamount;
	}
	/**
	 * @param transactionamount the transactionamount to set
	 */
	public void setTransactionamount(String transactionamount) {
		this.transactionamount = transactionamount;
	}
	/**
	 * @return the transactiondate
	 */
	public String getTransactiondate() {
		return transactiondate;
	}
	/**
	 * @param transactiondate the transactiondate to set
	 */
	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}
	/**
	 * @return the transactionsite
	 */
	public String getTransactionsite() {
		return transactionsite;
	}
	/**
	 * @param transactionsite the transactionsite to set
	 */
	public void setTransactionsite(String transactionsite) {
		this.transactionsite = transactionsite;
	}
	/**
	 * @return the transactiontype
	 */
	public String getTransactiontype() {
		return transactiontype;
	}
	/**
	 * @param transactiontype the transactiontype to set
	 */
	public void setTransactiontype(String transactiontype) {
		this.transactiontype = transactiontype;
	}
	/**
	 * @return the exteriorshow
	 */
	public String getExteriorshow() {
		// Reads exteriorshow, which is declared at the end of the class; Java fields may appear
		// after the methods that use them.
		return exteriorshow;
	}
	/**
	 * @param exteriorshow the exteriorshow to set
	 */
	public void setExteriorshow(String exteriorshow) {
		this.exteriorshow = exteriorshow;
	}
	/**
	 * @return the cashflow
	 */
	public String getCashflow() {
		return cashflow;
	}
	/**
	 * @param cashflow the cashflow to set
	 */
	public void setCashflow(String cashflow) {
		this.cashflow = cashflow;
	}
	/**
	 * @return the businesstype
	 */
	public String getBusinesstype() {
		return businesstype;
	}
	/**
	 * @param businesstype the businesstype to set
	 */
	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}
	/**
	 * @return the businessrecordnumber
	 */
	public String getBusinessrecordnumber() {
		return businessrecordnumber;
	}
	/**
	 * @param businessrecordnumber the businessrecordnumber to set
	 */
	public void setBusinessrecordnumber(String businessrecordnumber) {
		this.businessrecordnumber = businessrecordnumber;
	}
	//付款方展示名称对外显
	private String exteriorshow;

	
	
	
}
