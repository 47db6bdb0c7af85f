/*
 * Collects the inputs for starting an EMV transaction: date and time strings, authorized and other
 * amounts, transaction type, PIN key index and a force-online flag.
 */
package com.landicorp.mpos.commonClass;

public class MPosEMVStartParameter {
	// 日期
	private  String  date;
	// 时间
	private  String  time;
	// 授权金额
	private  String  authorizedAmount;
	// 其他金额
	private  String  otherAmount;
	//交易类型
	private  Byte transactionType;
	//PIN 密钥的索引
	private byte pinkeyIndex;
	
	/**
	 * A boxed Boolean that stays null until setForceOnline is called. Unboxing getForceOnline()
	 * into a boolean before then throws NullPointerException.
	 */
	private Boolean forceOnline;
	
	
	
	public String getAuthorizedAmount() {
		return authorizedAmount;
	}
	

	public String getDate() {
		return date;
	}
	
	public Boolean getForceOnline() {
		return forceOnline;
	}
	

	public String getOtherAmount() {
		return otherAmount;
	}
	

	/**
	 * A primitive byte, so it reads 0 until set, not null.
	 */
	public byte getPinkeyIndex() {
		return pinkeyIndex;
	}
	

	public String getTime() {
		return time;
	}
	
	

	/**
	 * The setter takes a primitive byte, so this getter returns null only before the first call.
	 */
	public Byte getTransactionType() {
		return transactionType;
	}

	public void setAuthorizedAmount(String authorizedAmount) {
		this.authorizedAmount = authorizedAmount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setForceOnline(boolean forceOnline) {
		this.forceOnline = forceOnline;
	}

	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	public void setPinkeyIndex(byte pinkeyIndex) {
		this.pinkeyIndex = pinkeyIndex;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTransactionType(byte transactionType) {
		this.transactionType = transactionType;
	}
}
