/*
 * Plain serializable holder for the fields of a login result, with a getter and setter for each of
 * its fourteen string fields. It has no parsing of its own, so whatever code builds it must call
 * the setters. Nothing is validated or defaulted, so an unset field reads as null.
 */
package tf56.wallet.entity;

import java.io.Serializable;

public class LoginResult implements Serializable {
	/**
	 * A fixed serial version keeps saved instances readable across compatible changes to this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * accountNumber is camel-cased while the other fields are lower case, so any mapping by field
	 * name must match this spelling.
	 */
	private String accountNumber;
	private String app_stoken;
	private String email;
	private String mobilenumber;
	private String oldpartyid;
	private String operator;
	private String operatorid;
	private String organization;
	private String partyid;
	private String partyname;
	private String partytype;
	private String realname;
	private String securitypermission;
	private String tradetype;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getApp_stoken() {
		return app_stoken;
	}

	public String getEmail() {
		return email;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public String getOldpartyid() {
		return oldpartyid;
	}

	public String getOperator() {
		return operator;
	}

	public String getOperatorid() {
		return operatorid;
	}

	public String getOrganization() {
		return organization;
	}

	public String getPartyid() {
		return partyid;
	}

	public String getPartyname() {
		return partyname;
	}

	public String getPartytype() {
		return partytype;
	}

	public String getRealname() {
		return realname;
	}

	public String getSecuritypermission() {
		return securitypermission;
	}

	public String getTradetype() {
		return tradetype;
	}

	/**
	 * Setters assign directly; callers that copy values from a response must deal with null
	 * themselves.
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setApp_stoken(String app_stoken) {
		this.app_stoken = app_stoken;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public void setOldpartyid(String oldpartyid) {
		this.oldpartyid = oldpartyid;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public void setPartytype(String partytype) {
		this.partytype = partytype;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setSecuritypermission(String securitypermission) {
		this.securitypermission = securitypermission;
	}

	/**
	 * No field depends on another, so the setters may be called in any order.
	 */
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
