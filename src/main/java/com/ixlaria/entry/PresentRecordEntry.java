package com.ixlaria.entry;

import java.io.Serializable;

/**
 * 提现记录实体类
 */
public class PresentRecordEntry implements Serializable {
	
	private String amount;     // 金额
	/**
	 * Number of withdrawals in this record, kept as text.
	 */
	private String amountcount;// 提现笔数
	private String inputdate;  // 申请日期
	private String status;     // 审核状态
	
	/**
	 * 获取金额
	 * @return
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * 获取申请日期
	 * @return
	 */
	public String getInputdate() {
		return inputdate;
	}
	/**
	 * 获取审核状态
	 * @return
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * 获取提现笔数
	 * @return
	 */
	public String getAmountcount() {
		return amountcount;
	}
	
}
