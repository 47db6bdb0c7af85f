/*
 * Carries the outcome of finishing an EMV transaction: an AC decision plus response DOL data, both
 * plain and tagged. All three fields start null and are set independently.
 */
package com.landicorp.mpos.commonClass;

/**
 * KernelResult 内核处理结果
 */
public class MPosEMVCompleteResult {

	public enum AC {

		/**
		 * 交易拒绝
		 */
		AC_DENIAL,

		/**
		 * 交易认可
		 */
		AC_APPROVE,

		/**
		 * IC卡认证时，发现终端有发现黑名单，通讯失败或者内核崩溃等问题，应做失败交易，由用户选择是否联机处理。<br>
		 * 如果不联机处理，则可当做AC_APPROVE，联机处理则当做ONLINE_REQUEST交易。
		 */
		IC_TRADE_FAILED,
	};

	/**
	 * 交易处理完成需要执行到的方法
	 */
	private AC ac = null;
	/**
	 * dol请求数据响应数据
	 */
	private byte[] responDOL = null;
	/**
	 * 带Tag的dol响应数据
	 */

	private byte[] responDOLWithTag = null;

	/**
	 * Returns null until setAc has been called, so a switch on the result must handle null first.
	 */
	public AC getAc() {
		return ac;
	}

	public byte[] getResponDOL() {
		return responDOL;
	}

	public byte[] getResponDOLWithTag() {
		return responDOLWithTag;
	}

	public void setAc(AC ac) {
		this.ac = ac;
	}

	public void setResponDOL(byte[] responDOL) {
		this.responDOL = responDOL;
	}

	public void setResponDOLWithTag(byte[] terminalResponDOLWithTag) {
		this.responDOLWithTag = terminalResponDOLWithTag;
	}
}
