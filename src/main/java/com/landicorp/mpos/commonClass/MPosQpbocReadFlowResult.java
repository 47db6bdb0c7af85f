/*
 * Carries the outcome of a card read flow: amount, card expire date, money code, pan and its
 * serial, post date and time, plus raw flow and user byte arrays. Each property has a plain getter
 * and setter with no validation, so every value stays null until a caller sets it.
 */
package com.landicorp.mpos.commonClass;

public class MPosQpbocReadFlowResult {

	private String amount;
	private String cardExpireDate;
	/**
	 * Byte arrays are stored and returned by reference, so changing an array after setting it also
	 * changes what the matching getter later returns.
	 */
	private byte[] flowData;
	
	private String moneyCode;
	private String pan;
	private String panSerial;
	private String postDate;
	
	private String postTime;
	
	private byte[] userData;
	
	public String getAmount() {
		return amount;
	}

	public String getCardExpireDate() {
		return cardExpireDate;
	}

	public byte[] getFlowData() {
		return flowData;
	}

	public String getMoneyCode() {
		return moneyCode;
	}
	
	public String getPan() {
		return pan;
	}
		
	public String getPanSerial() {
		return panSerial;
	}
	
	public String getPostDate() {
		return postDate;
	}
	
	public String getPostTime() {
		return postTime;
	}
	
	public byte[] getUserData() {
		return userData;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCardExpireDate(String cardExpireDate) {
		this.cardExpireDate = cardExpireDate;
	}

	/**
	 * No copy or null check; whatever reference is passed becomes the stored value.
	 */
	public void setFlowData(byte[] flowData) {
		this.flowData = flowData;
	}

	public void setMoneyCode(String moneyCode) {
		this.moneyCode = moneyCode;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanSerial(String panSerial) {
		this.panSerial = panSerial;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setUserData(byte[] userData) {
		this.userData = userData;
	}

}
