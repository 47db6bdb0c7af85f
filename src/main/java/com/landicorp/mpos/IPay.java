package com.landicorp.mpos;

import android.content.Context;

import com.landicorp.mpos.pay.callback.ICheckBalanceListener;
import com.landicorp.mpos.pay.callback.IDefaultListener;
import com.landicorp.mpos.pay.callback.ILoadMasterKeyListener;
import com.landicorp.mpos.pay.callback.IOpenDeviceListener;
import com.landicorp.mpos.pay.callback.IPayListener;
import com.landicorp.mpos.pay.callback.SearchDeviceListener;
import com.landicorp.robert.comm.api.DeviceInfo;

/**
 * 支付接口
 */
public interface IPay {
	/**
	 * 搜索设备
	 * 
	 * @param context
	 *            上下文
	 * @param devicetype
	 *            设备类型
	 * @param listener
	 *            设备连接结果回调接口
	 */
	public boolean startSearchDev(Context context, int devicetype, SearchDeviceListener listener);

	/**
	 * 打开设备
	 * 
	 * @param context
	 *            上下文
	 * @param deviceInfo
	 *            设备信息
	 * @param listener
	 *            打开设备回调
	 */
	public boolean openDevice(Context context, DeviceInfo deviceInfo, IOpenDeviceListener listener);

	/**
	 * 设备是否连接
	 * 
	 * @return 是否已连接
	 */

	public boolean isConnect(Context context);

	/**
	 * 关闭设备
	 * 
	 */
	public boolean closeDevice(Context context);

	/**
	 * 加载商户主密钥
	 * 
	 * @param masterKeyIndex
	 *            主密钥索引
	 * @param masterKeyData
	 *            加密后的主密钥数据
	 * @param listener
	 *            加载主密钥回调
	 * @param checkvalue
	 *            加密后的校验值(KCV)
	 */
	public boolean loadMasterKey(Context context, int masterKeyIndex, String masterKeyData, ILoadMasterKeyListener listener, String checkvalue);

	/**
	 * 交易
	 * 
	 * @param context
	 *            上下文
	 * @param amount
	 *            金额
	 * @param currencyCode
	 *            货币编码码 156：人民币 344：港币 840：美元
	 * @param transactionType
	 *            交易类型
	 * @param paylistener
	 *            交易回调
	 * @param trackno
	 *            交易轨迹
	 */
	public boolean transaction(Context context, String amount, String currencyCode, String transactionType, IPayListener paylistener, String trackno);

	/**
	 * 查余额
	 * 
	 * @param context
	 *            上下文
	 * @param orderNo
	 *            平台生成的交易流水号
	 * @param listener
	 *            平台对象结果码回调
	 */
	public boolean checkBalance(Context context, String orderNo, ICheckBalanceListener listener);

	/**
	 * 重打印
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            重打印回调
	 */
	public boolean repay(Context context, IDefaultListener listener);

	/**
	 * 查询交易流水
	 * 
	 * @param context
	 *            上下文
	 * @param startDate
	 *            查询开始日期（yyyyMMdd）
	 * @param endDate
	 *            查询结束日期（yyyyMMdd）
	 * @param hasMerchant
	 *            商户号
	 * @param issuingFinancialCode
	 *            发卡行
	 * @param acquiringFinancialCode
	 *            收单行
	 * @param condition
	 *            查询条件
	 * @param listener
	 */
	public boolean searchTransactionRecord(Context context, String startDate, String endDate, String hasMerchant, String issuingFinancialCode, String acquiringFinancialCode,
			String condition, IDefaultListener listener);

	/**
	 * 上送凭证
	 * 
	 * @param context
	 *            上下文
	 * @param orderNo
	 *            交易流水号
	 * @param imageSource
	 *            凭证数据
	 * @param currencyCode
	 *            货币编码码 156：人民币 344：港币 840：美元
	 * @param listener
	 *            结果码回调
	 */
	public boolean updateDocument(Context context, String orderNo, String imageSource, String currencyCode, IDefaultListener listener);

	/**
	 * 带流水号上送凭证
	 * 
	 * @param context
	 *            上下文
	 * @param tranSeqNo
	 *            交易流水
	 * @param batchNo
	 *            批次号
	 * @param hasMerchant
	 *            商户号
	 * @param issuingFinancialCode
	 *            发卡行
	 * @param acquiringFinancialCode
	 *            收单行
	 * @param imageData
	 *            凭证数据
	 * @param transactionType
	 *            交易类型
	 * @param listener
	 */
	public boolean updateTransactiondocument(Context context, String tranSeqNo, String batchNo, String hasMerchant, String issuingFinancialCode, String acquiringFinancialCode,
			String imageData, IDefaultListener listener, String transactionType);

	/**
	 * 签名上传
	 * 
	 * @param context
	 *            上下文
	 * @param voucherType
	 *            签名类型
	 * @param signData
	 *            签名数据
	 * @param listener
	 *            签名结果回调
	 */
	public boolean sign(Context context, int voucherType, String signData, IDefaultListener listener);

	/**
	 * Uses orderNo together with the POS serial number and batch number; results arrive through
	 * the listener.
	 */
	public boolean checkWithOrderNo(Context context, String orderNo, String posSerialNo, String batchNo, IDefaultListener listener);

}
