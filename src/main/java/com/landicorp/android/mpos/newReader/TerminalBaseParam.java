/*
 * Plain holder for six terminal and merchant strings. Every field starts null, and no setter
 * checks format or length, so callers must validate values before use.
 */
package com.landicorp.android.mpos.newReader;

/**
 * 
 * 终端的基本参数
 * 
 * @category TerminalBaseParam
 */
public class TerminalBaseParam {

	private String customParam;
	private String merchantNO;
	private String merchantName;
	private String serialNO; // 流水号
	private String bathcNO;
	private String terminalNO;

	public String getBathcNO() {
		return bathcNO;
	}

	public String getCustomParam() {
		return customParam;
	}

	public String getMerchantNO() {
		return merchantNO;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getSerialNO() {
		return serialNO;
	}

	public String getTerminalNO() {
		return terminalNO;
	}

	public void setBathcNO(String bathcNO) {
		this.bathcNO = bathcNO;
	}

	public void setCustomParam(String customParam) {
		this.customParam = customParam;
	}

	public void setMerchantNO(String merchantNO) {
		this.merchantNO = merchantNO;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setSerialNO(String serialNO) {
		this.serialNO = serialNO;
	}

	public void setTerminalNO(String terminalNO) {
		this.terminalNO = terminalNO;
	}
}
