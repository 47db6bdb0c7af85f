/*
 * Carries the result of an application selection step: a status drawn from the nested enum, plus
 * card details such as holder name, expire date, pan, pan serial, track 2 data in plain and cipher
 * form, and a random code. Every field is read and written through plain accessors with no checks.
 */
package com.landicorp.mpos.commonClass;

public class MPosSelectApplicationResult {

	private String cardHolderName;
	private String expireDate;
	private String pan;
	private String panSerial;
	private String randomCode;
	/**
	 * Starts as null and stays null until setResult runs, so null means no outcome recorded and is
	 * separate from all four enum constants.
	 */
	private SelectApplication result = null;
	private String track2;
	private String tracke2Cipher;

	/**
	 * Only these four constants exist. Code that branches on getResult() must also handle null.
	 */
	public enum SelectApplication {
		SELECT_COMPLETE,

		SELECT_MANUAL,

		IC_CARD_FALLBACK,

		IC_CARD_DATA_ERROR
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getPan() {
		return pan;
	}

	public String getPanSerial() {
		return panSerial;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public SelectApplication getResult() {
		return result;
	}

	public String getTrack2() {
		return track2;
	}

	public String getTracke2Cipher() {
		return tracke2Cipher;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanSerial(String panSerial) {
		this.panSerial = panSerial;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public void setResult(SelectApplication result) {
		this.result = result;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public void setTracke2Cipher(String tracke2Cipher) {
		this.tracke2Cipher = tracke2Cipher;
	}

}
