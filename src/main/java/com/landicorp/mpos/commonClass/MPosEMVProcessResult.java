/*
 * Holds card and cardholder data gathered during EMV processing: card number, sequence number,
 * random value, track 2 in plain and cipher form, expiry, name, credential details and the chosen
 * cardholder verification method. Every field starts null, and the setters store values unchecked.
 */
package com.landicorp.mpos.commonClass;

/**
 * AC 联机请求使用的
 */
public class MPosEMVProcessResult {
	public static enum CardHolderAuthentication {

		/**
		 * 脱机通过
		 **/
		WITHOUT_ONLINE_PIN((byte) 0x00),
		/**
		 * 联机密码
		 **/
		ONLINE_PIN_AUTH((byte) 0x01),

		/**
		 * 脱机密码
		 **/
		OFFLINE_PIN_AUTH((byte) 0x02),

		/**
		 * This constant has no comment; like the others, it carries a fixed byte code, here 0x03.
		 */
		CREDENTIAL_AUTH((byte) 0x03),
		;

		/**
		 * Set once per constant by the private constructor; for example, ONLINE_PIN_AUTH holds
		 * 0x01 and OFFLINE_PIN_AUTH holds 0x02.
		 */
		private byte value;

		private CardHolderAuthentication(byte value) {
			this.value = value;
		}

		/**
		 * Returns the fixed byte code, so code that sends or compares codes should use value()
		 * rather than ordinal(). The two happen to match today only because the constants are
		 * declared in order 0 to 3.
		 */
		public byte value() {
			return this.value;
		}
	};

	/**
	 * No comment in the code; like every field here, it stays null until setCardHolderName is
	 * called.
	 */
	private String cardHolderName;

	/**
	 * 卡号
	 */
	private String pan;

	/**
	 * 卡片序列号
	 */
	private String panSerial;

	/**
	 * 随机数
	 */
	private String randomCode;

	/**
	 * 2磁道数据密文
	 */
	private String tracke2Cipher;

	/**
	 * 卡有效期
	 */
	private String expireData;

	/**
	 * 持卡人认证方式
	 */
	private CardHolderAuthentication authentication;

	/**
	 * 2磁道数据
	 */
	private String track2;

	/**
	 * 证件类型
	 */
	private String credentialType;

	/**
	 * 证件号码
	 */
	private String credentialNo;

	public CardHolderAuthentication getAuthentication() {
		return authentication;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public String getCredentialNo() {
		return credentialNo;
	}

	public String getCredentialType() {
		return credentialType;
	}

	public String getExpireData() {
		return expireData;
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

	public String getTrack2() {
		return track2;
	}

	public String getTracke2Cipher() {
		return tracke2Cipher;
	}

	public void setAuthentication(CardHolderAuthentication authentication) {
		this.authentication = authentication;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setCredentialNo(String credentialNo) {
		this.credentialNo = credentialNo;
	}

	public void setCredentialType(String credentialType) {
		this.credentialType = credentialType;
	}

	public void setExpireData(String expireData) {
		this.expireData = expireData;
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

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public void setTracke2Cipher(String tracke2Cipher) {
		this.tracke2Cipher = tracke2Cipher;
	}
}
