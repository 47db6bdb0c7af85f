/*
 * Serializable error report that gathers a party ID, mobile number, real name, operating system,
 * phone model, app version, the called interface's address and parameters, the exception data, a
 * creation date and an ID. Every value is a string with a plain getter and setter, so nothing here
 * validates or formats any field. The fixed serialVersionUID keeps serialized copies compatible
 * while the fields stay unchanged.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

public class ErrorLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;
	private String mobileNumber;
	private String realName;
	private String operationSystem;
	private String phoneModelNumber;
	/**
	 * The field keeps its name as it stands and holds the version value as a plain string.
	 */
	private String ehuodiVersion;
	private String interfaceSite;//接口地址
	private String interfaceParam;//接口参数
	private String exceptionData;//异常数据
	/**
	 * The creation date is stored as text, so its format is whatever the setter's caller supplies.
	 */
	private String createDate;
	/**
	 * eid is set and read like the other fields, with no generation or uniqueness check here.
	 */
	private String eid;

	public String getPartyId() {
		return partyId;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getOperationSystem() {
		return operationSystem;
	}
	public void setOperationSystem(String operationSystem) {
		this.operationSystem = operationSystem;
	}
	public String getPhoneModelNumber() {
		return phoneModelNumber;
	}
	public void setPhoneModelNumber(String phoneModelNumber) {
		this.phoneModelNumber = phoneModelNumber;
	}
	public String getEhuodiVersion() {
		return ehuodiVersion;
	}
	public void setEhuodiVersion(String ehuodiVersion) {
		this.ehuodiVersion = ehuodiVersion;
	}
	public String getInterfaceSite() {
		return interfaceSite;
	}
	public void setInterfaceSite(String interfaceSite) {
		this.interfaceSite = interfaceSite;
	}
	public String getInterfaceParam() {
		return interfaceParam;
	}
	public void setInterfaceParam(String interfaceParam) {
		this.interfaceParam = interfaceParam;
	}
	public String getExceptionData() {
		return exceptionData;
	}
	public void setExceptionData(String exceptionData) {
		this.exceptionData = exceptionData;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getEid() {
		return eid;
	}
	public void setEid(String eid) {
		this.eid = eid;
	}

}
