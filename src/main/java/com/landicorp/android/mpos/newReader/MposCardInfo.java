/*
 * Plain holder for the data from one successful card read: track strings, account and expiry date,
 * IC sequence number, two raw byte arrays and a BasicReaderListeners.CardType.
 * PublicInterface.ReadCardListener passes it to readCardSuccess, requestInputPin and both
 * emvSecondIssuance callbacks. Every field starts null, and the setters store values without any
 * checks.
 */
package com.landicorp.android.mpos.newReader;

import com.landicorp.mpos.readerBase.BasicReaderListeners;

/**
 * 读卡成功后返回的卡信息
 */
public class MposCardInfo {
	private String track1Data;
	private String track2Data;
	private String track3Data;
	private String account;
	private String cardExpDate;
	private String icCardSeqNumber;
	private byte[] icTag55Data;
	private BasicReaderListeners.CardType cardType;
	private byte[] encrypPin;

	
	public String getAccount() {
		return account;
	}
	public String getCardExpDate() {
		return cardExpDate;
	}
	public BasicReaderListeners.CardType getCardType() {
		return cardType;
	}
	public byte[] getEncrypPin() {
		return encrypPin;
	}
	public String getIcCardSeqNumber() {
		return icCardSeqNumber;
	}
	public byte[] getIcTag55Data() {
		return icTag55Data;
	}

	public String getTrack1Data() {
		return track1Data;
	}
	public String getTrack2Data() {
		return track2Data;
	}
	public String getTrack3Data() {
		return track3Data;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setCardExpDate(String cardExpDate) {
		this.cardExpDate = cardExpDate;
	}
	public void setCardType(BasicReaderListeners.CardType cardType) {
		this.cardType = cardType;
	}
	/**
	 * The array is kept by reference, so later changes to the caller's array show through
	 * getEncrypPin; setIcTag55Data behaves the same way.
	 */
	public void setEncrypPin(byte[] encrypPin) {
		this.encrypPin = encrypPin;
	}
	public void setIcCardSeqNumber(String icCardSeqNumber) {
		this.icCardSeqNumber = icCardSeqNumber;
	}
	public void setIcTag55Data(byte[] icTag55Data) {
		this.icTag55Data = icTag55Data;
	}
	public void setTrack1Data(String track1Data) {
		this.track1Data = track1Data;
	}
	public void setTrack2Data(String track2Data) {
		this.track2Data = track2Data;
	}
	public void setTrack3Data(String track3Data) {
		this.track3Data = track3Data;
	}
}
