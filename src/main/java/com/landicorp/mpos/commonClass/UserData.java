/*
 * Holds terminal and merchant identification (trace number, terminal number, merchant number and
 * name, batch number) together with a raw byte array. The values are public fields that are also
 * exposed through getters and setters.
 */
package com.landicorp.mpos.commonClass;

public class UserData {

	public String traceNo;
	public String terminalNo;
	public String merchantNo;
	public String merchantName;
	public String batchNo;
	/**
	 * The array is kept by reference; neither the setter nor the getter copies it.
	 */
	public byte[] taximeterData;

	/**
	 * The getters return the public fields directly, so a value written straight to a field is
	 * what the getter reports.
	 */
	public String getBatchNo() {
		return batchNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public byte[] getTaximeterData() {
		return taximeterData;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public void setTaximeterData(byte[] taximeterData) {
		this.taximeterData = taximeterData;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

}
