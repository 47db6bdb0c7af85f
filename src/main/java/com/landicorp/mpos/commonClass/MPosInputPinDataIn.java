/*
 * Describes one PIN entry request: which key to use, the timeout, length limits, amount, card
 * number bytes, formatted card block, random bytes and the PinBlock algorithm code.
 * MposLibUtils.createMPosInputPinDataIn fills every field except minPinLen, maxPinLen and random.
 */
package com.landicorp.mpos.commonClass;

public class MPosInputPinDataIn {
	/**
	 * PIN输入密钥索引，必须先Load该Index的密钥
	 */
	private Byte pinKeyIndex;
	/**
	 * 超时时间，单位为秒，0时一直等待，不超时
	 */
	private Byte timeout;
	/**
	 * 可输入的最小PIN长度
	 */
	private int minPinLen = 0;
	/**
	 * 可输入的最大PIN长度
	 */
	private int maxPinLen = 0;
	/**
	 * 该金额会用于计算MAC的
	 */
	private byte[] amount;
	/**
	 * 算法采用的卡号（组PinBlock）
	 */
	private byte[] pan;

	/**
	 * 先让厂商在这儿保留一个random下行数据，目前不处理
	 */
	private byte[] random;
	/**
	 * 标识了具体参与计PinBlock的卡号
	 */
	private byte[] formatPANBlock;
	/**
	 * PinBlock算法 指定后，使用该算法算出PinBlock以后，使用pinKeyIndex的密钥加密
	 */
	private Byte manufacturerCode;

	/**
	 * Returns the stored array itself, not a copy; every byte[] getter here behaves the same way.
	 */
	public byte[] getAmount() {
		return amount;
	}

	public byte[] getFormatPANBlock() {
		return formatPANBlock;
	}

	public Byte getManufacturerCode() {
		return manufacturerCode;
	}

	/**
	 * Stays 0 unless setMaxPinLen is called; createMPosInputPinDataIn never sets it.
	 */
	public int getMaxPinLen() {
		return maxPinLen;
	}

	public int getMinPinLen() {
		return minPinLen;
	}

	public byte[] getPan() {
		return pan;
	}

	public Byte getPinKeyIndex() {
		return pinKeyIndex;
	}

	public byte[] getRandom() {
		return random;
	}

	public Byte getTimeout() {
		return timeout;
	}

	public void setAmount(byte[] amount) {
		this.amount = amount;
	}

	public void setFormatPANBlock(byte[] formatPANBlock) {
		this.formatPANBlock = formatPANBlock;
	}

	/**
	 * Accepts a boxed Byte, so null can be stored; the same applies to setPinKeyIndex and
	 * setTimeout.
	 */
	public void setManufacturerCode(Byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

	public void setMaxPinLen(int maxPinLen) {
		this.maxPinLen = maxPinLen;
	}

	public void setMinPinLen(int minPinLen) {
		this.minPinLen = minPinLen;
	}

	public void setPan(byte[] pan) {
		this.pan = pan;
	}

	public void setPinKeyIndex(Byte pinKeyIndex) {
		this.pinKeyIndex = pinKeyIndex;
	}

	public void setRandom(byte[] random) {
		this.random = random;
	}

	public void setTimeout(Byte timeout) {
		this.timeout = timeout;
	}
}
