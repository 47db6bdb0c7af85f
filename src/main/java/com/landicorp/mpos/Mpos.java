package com.landicorp.mpos;

import android.app.Activity;

import com.landicorp.mpos.pay.callback.ICheckBalanceListener;
import com.landicorp.mpos.pay.callback.IDefaultListener;
import com.landicorp.mpos.pay.callback.ILoadMasterKeyListener;
import com.landicorp.mpos.pay.callback.IOpenDeviceListener;
import com.landicorp.mpos.pay.callback.IPayListener;
import com.landicorp.mpos.pay.callback.SearchDeviceListener;
import com.landicorp.robert.comm.api.DeviceInfo;

/**
 * pos机操作接口
 */
public abstract interface Mpos {
	/**
	 * 用户登录接口
	 * 
	 * @param activity
	 *            Activtiy
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param listener
	 *            登录回调函数
	 */
	public boolean signin(Activity activity, String username, String pwd, IDefaultListener listener);

	/**
	 * 注册
	 * 
	 * @param activity
	 *            Activity
	 * @param username
	 *            手机号
	 * @param pwd
	 *            密码
	 * @param mchtId
	 *            商户ID
	 * @param vCode
	 *            验证码
	 * @param listener
	 *            注册回调
	 */
	public boolean signup(Activity activity, String username, String pwd, String mchtId, String vCode, IDefaultListener listener);

	/**
	 * 发送验证码
	 * 
	 * @param activity
	 *            Activity
	 * @param phone
	 *            手机号
	 * @param listener
	 *            获取验证码监听
	 */
	public boolean sendCode(Activity activity, String phone, IDefaultListener listener);

	/**
	 * 搜索设备
	 * 
	 * @param activity
	 *            Activity
	 * @param listener
	 *            连接设备结果回调接口
	 */
	public boolean startSearchDev(Activity activity, SearchDeviceListener listener);

	/**
	 * 打开设备
	 * 
	 * @param activity
	 *            Activity
	 * @param deviceInfo
	 *            设备信息
	 * @param listener
	 *            打开设备回调
	 */
	public boolean openDevice(Activity activity, DeviceInfo deviceInfo, IOpenDeviceListener listener);

	/**
	 * 加载商户主密钥
	 * 
	 * @param activity
	 *            Activity
	 * @param masterKeyData
	 *            加密后的主密钥数据
	 * @param listener
	 *            加载主密钥回调
	 */
	public boolean loadMasterKey(Activity activity, String masterKeyData, ILoadMasterKeyListener listener);

	/**
	 * 交易
	 * 
	 * @param activity
	 *            上下文
	 * @param amount
	 *            金额
	 * @param orderNo
	 *            平台生成的交易流水号
	 * @param transactionType
	 *            消费类型
	 * @param paylistener
	 *            交易回调
	 */
	public boolean transaction(Activity activity, String amount, String orderNo, String transactionType, IPayListener paylistener);

	/**
	 * 查余额
	 * 
	 * @param activity
	 *            Activity
	 * @param orderNo
	 *            平台生成的交易流水号
	 * @param listener
	 *            平台对象结果码回调
	 */
	public boolean checkBalance(Activity activity, String orderNo, ICheckBalanceListener listener);

	

	/**
	 * 上送银联交易凭证
	 * 
	 * @param activity
	 *            Activity
	 * @param tranSeqNo
	 *            交易流水
	 * @param batchNo
	 *            批次号
	 * @param hasMerchant
	 *            商户号
	 * @param imageData
	 *            凭证数据
	 * @param listener
	 *            回调
	 */
	public boolean updateTransactiondocument(Activity activity, String tranSeqNo, String batchNo, String hasMerchant, String imageData, IDefaultListener listener);

	/**
	 * 交易签名上传(pos机器上签名)
	 * 
	 * @param activity
	 *            Activity
	 * @param orderNo
	 *            平台生成的交易流水号
	 * @param listener
	 *            处理结果
	 */
	public boolean sign(Activity activity, String orderNo, IDefaultListener listener);

	/**
	 * 银联交易查询
	 * 
	 * @param activity
	 *            Activity
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param hasMerchant
	 *            是否带商户
	 * @param issuingFinancialCode
	 *            发卡行
	 * @param acquiringFinancialCode
	 *            收单行
	 * @param listener
	 *            回调
	 */
	public boolean searchTransactionRecord(Activity activity, String startDate, String endDate, String hasMerchant, String issuingFinancialCode, String acquiringFinancialCode,
			IDefaultListener listener);

}
