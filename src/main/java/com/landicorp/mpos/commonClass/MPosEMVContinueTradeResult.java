/*
 * Carries the kernel's choice after an EMV step (offline approve, offline deny or go online)
 * together with the DOL request data, with and without tags. Every field starts null until set.
 */
package com.landicorp.mpos.commonClass;

public class MPosEMVContinueTradeResult {
	/** 内核处理返回的信息 **/
	public static enum EMVContinueTradeOption {
		/**
		 * 脱机通过
		 */
		APPROVE,
		/**
		 * 脱机拒绝
		 */
		DENIAL,

		/**
		 * 联机交易
		 */
		ONLINE_REQUEST;
	};

	/**
	 * 内核处理返回的信息
	 */
	private EMVContinueTradeOption option = null;
	/**
	 * dol请求数据
	 */
	private byte[] dol = null;
	/**
	 * 带Tag的dol请求数据
	 */
	private byte[] dolWithTag = null;

	public byte[] getDol() {
		return dol;
	}

	public byte[] getDolWithTag() {
		return dolWithTag;
	}

	public EMVContinueTradeOption getOption() {
		return option;
	}

	public void setDol(byte[] dol) {
		this.dol = dol;
	}

	public void setDolWithTag(byte[] dolWithTag) {
		this.dolWithTag = dolWithTag;
	}

	public void setOption(EMVContinueTradeOption option) {
		this.option = option;
	}
}
