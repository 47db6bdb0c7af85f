package com.ixlaria.entry;

import java.io.Serializable;

/**
 * 查看明细
 */
public class ViewdetailsEntry implements Serializable {
	
	private String businessnumber;  // 交易单号
	private String businesstype;    // 业务类型
	/**
	 * Holds the party id of the other side of the transaction, not a name.
	 */
	private String frompartyid;     // 交易对象
	private String inputdate;       // 日期
	private String transactionamount;// 金额
	private String transactiontype;    // 类型

	/**
	 * 获取交易单号
	 * @return
	 */
	public String getBusinessnumber() {
		return businessnumber;
	}
	/**
	 * 获取业务类型
	 * @return
	 */
	public String getBusinesstype() {
		return businesstype;
	}
	/**
	 * 获取交易对象
	 * @return
	 */
	public String getFrompartyid() {
		return frompartyid;
	}
	/**
	 * 获取日期
	 * @return
	 */
	public String getInputdate() {
		return inputdate;
	}
	/**
	 * 获取金额
	 * @return
	 */
	public String getTransactionamount() {
		return transactionamount;
	}
	/**
	 * 获取类型
	 * @return
	 */
	public String getTransactiontype() {
		return transactiontype;
	}
	
}
