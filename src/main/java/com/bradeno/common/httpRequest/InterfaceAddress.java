/*
 * Holds the addresses of the server endpoints the app calls as string constants, plus a key, a
 * host and a port. Every field that is not a joined path, except the literal insure, is read from
 * a string resource through ChApplication.getContext(), so a context must exist before any of
 * these fields is first read. Each endpoint is a fixed path joined to a base: headUrl for most
 * calls, LOGINGEXTRANET for login and tokenlive, and PAYEXTRANET for the bank-card,
 * trade-password, withdrawal and SMS calls at the end. Most paths start without "/", so a base
 * must end with one for them to land under it.
 */
package com.bradeno.common.httpRequest;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.core.ChApplication;

/**
 * Every field is implicitly public, static and final, and the fields are set in textual order when
 * the interface is initialized. Each base must therefore stay above the paths joined to it; a
 * forward reference by simple name would not compile. insure is a compile-time constant, so code
 * reading it gets the inlined value and does not trigger initialization. Reading any other field
 * runs all the getString calls at once. An exception from any of them surfaces as
 * ExceptionInInitializerError, and later reads of the interface then fail with
 * NoClassDefFoundError.
 */
public interface InterfaceAddress {
	/** 接口 **********/
	/** 保险 **/
	// 我要投保
	public static final String insure = "http://static.example/ehuodi/driverApp/insure/insure.html?source=android";
	/*********************************** 外网域名***********************************************/
	/** 登陆注册的地址域名 */
	public static final String LOGINGEXTRANET = ChApplication.getContext().getString(R.string.production_login_url);
	/** 支付安全的地址 域名 */
	public static final String PAYEXTRANET = ChApplication.getContext().getString(R.string.production_Me_walletAndPaymentSecurity_url);
	/** 后台的地址域名 */
	public static final String headUrl = ChApplication.getContext().getString(R.string.production_all_url);
	/** 定位的地址域名 */
	public static final String GEXTRANET = ChApplication.getContext().getString(R.string.production_Track_url);
	/**key*/
	public static final String key = ChApplication.getContext().getString(R.string.production_mewally_key);
	/***********长连接**/
	public static final String host = ChApplication.getContext().getString(R.string.production_xmmp_host);
	/**
	 * port is parsed during initialization by Integer.parseInt, which accepts only an optional
	 * sign and decimal digits. A resource of "80" gives 80, while "80 " with a trailing space
	 * throws NumberFormatException and fails initialization of the whole interface.
	 */
	public static final int port = Integer.parseInt(ChApplication.getContext().getString(R.string.production_xmmp_port));


	/*************************************************运营活动*************************************************/
	//邀请有奖
	public static final String invitationPrize =ChApplication.getContext() .getString(R.string.invitationPrize);
	//帮助中心
	public static final String help =ChApplication.getContext() .getString(R.string.help);
	//优惠首付
	public static final String preferential =ChApplication.getContext() .getString(R.string.preferential);
	//优惠活动
	public static final String banner =ChApplication.getContext() .getString(R.string.banner);


	/**** 查询在用的宣传列表 ****/
	public static final String selectUsingDrumbeatingList = headUrl
			+ "drumbeatingcs/selectUsingDrumbeatingList";
	// 货源列表
	public static final String FINDGOODS_URL = headUrl
			+ "goodstaxiappcs/selectGoodsSourceByDriver";
	// 通知
	public static final String getNotice = headUrl
			+ "goodstaxiappcs/getNotice";
	/**
	 * 对货源是否可抢单
	 */
	public static final String selectGoodsIsAbleToGrab = headUrl
			+ "goodstaxiappcs/selectGoodsIsAbleToGrab";

	// 底单评论
	public static final String Comment = headUrl
			+ "goodstaxiappcs/selectCommentInformation";

	// 货源明细
	public static final String DETAILS_URL = headUrl
			+ "goodstaxiappcs/selectGoodsseasByNumberAndTopartyid";
	/**
	 * 查询车主业务权限
	 */
	public static final String selectBusinessPermissionByPartyId = headUrl
			+ "goodstaxiappcs/selectBusinessPermissionByPartyId";

	/**
	 * 待回单接口
	 */
	public static final String NEW_ORDER_URL = headUrl
			+ "goodstaxiappcs/selectGoodsTaxiTradeVoListByDriver";

	/**
	 * 查询车主可获取运费、运费情况明细
	 */
	public static final String selectCostDetailByDriver = headUrl
			+ "goodsseascs/selectCostDetailByDriver";

	// 订单详情地址
	public static final String ORDERQUAN_URL = headUrl
			+ "goodstaxiappcs/selectGoodsseasTradeDetailByTradeNumber";

	/**
	 * 查询运单影像接口
	 */
	public static final String selectGoodsTaxiTradeImageList = headUrl
			+ "goodstaxitradeimagecs/selectGoodsTaxiTradeImageList";

	/**
	 * 查询运单详情接口
	 */
	public static final String selectTradeDetailByPayNum = headUrl
			+ "/goodstaxitradecs/selectTradeDetailByPayNum";

	/**
	 * 查询到达时间
	 */
	public static final String getHowTimeToComplete = headUrl
			+ "goodstaxitradeimagecs/getHowTimeToComplete";

	/**
	 * 添加抢单评价
	 */
	public static final String COMMENT_URL = headUrl
			+ "goodstaxiappcs/insertGoodsTaxiEvaluationByDriver";

	// 检查更新

	public static final String Version_update = InterfaceAddress.headUrl
			+ "goodstaxiappcs/getVersion";

	// 记录行为接口
	public static final String insertActionLogByPartyId = headUrl
			+ "goodstaxiappcs/insertActionLogByPartyId";
	// 查询是否有人为机器行为
	public static final String selectActionLogActionByPartyId = headUrl
			+ "goodstaxiappcs/selectActionLogActionByPartyId";

	/********* 汽运 搬新版本验证接口 ********/
	public static final String checkOnlineApp = headUrl
			+ "goodstaxiappcs/checkOnlineApp";

	/*********** 爱配货新版权限接口 start ********************************/
	// 验证权限 接口
	public static final String checkPartyProductRole = headUrl
			+ "partycs/checkPartyProductRole";
	// 新增用户权限信息
	public static final String insertPartyProductRole = headUrl
			+ "partycs/insertPartyProductRole";
	// 更新爱配货用户权限过期时间

	public static final String updatePartyProductRole = headUrl
			+ "partycs/updatePartyProductRole";
	/*********** 爱配货 end ********************************/

	/********** 排行榜接口 *****************************/
	// 按周显示排行榜list
	public static final String selectListByWeek = headUrl
			+ "goodstaxiappcs/selectListByWeek";
	/**
	 * 显示排行榜日期
	 *
	 */
	public static final String selectPeriodList = headUrl
			+ "goodstaxiappcs/selectPeriodList";
	/**
	 * 排行榜车主数量
	 *
	 */
	public static final String selectTopRank = headUrl
			+ "goodstaxiappcs/selectTopRank";


	// 登录
	public static final String login = LOGINGEXTRANET + "loginApp";

	/**
	 * Like login, tokenlive is appended directly to LOGINGEXTRANET with no separator, so a base
	 * without a trailing "/" would merge its last segment with the name. Because every field is
	 * final and set once during initialization, these addresses do not follow later changes to the
	 * resources they were built from.
	 */
	public static final String tokenlive = LOGINGEXTRANET + "tokenlive";
	// 信息推送
	public static final String Information_push = headUrl
			+ "goodstaxiappcs/selectGoodsseasIdByToPartyId";
	// 注册
	public static final String Registration_01 = headUrl
			+ "goodstaxiappcs/insertPartyAndAccountNew";
	// 获取验证码
	public static final String Verification_code = headUrl
			+ "goodstaxiappcs/sendSmsCodeByMobileNumber";
	// 完善资料修改提交
	public static final String info = headUrl
			+ "goodstaxiappcs/updateCertificateNumberCarInfo";

	/**
	 * 修改头像接口地址配置
	 */
	public static final String updateimg = headUrl
			+ "goodstaxiappcs/uploadImage";

	// 回单图片新增
	public static final String uploadTradeImage = headUrl
			+ "goodstaxitradeimagecs/uploadTradeImage";
	/**
	 * ** 个人中心修改资料接口
	 *
	 */
	public static final String updatePartyAndCarInformation = headUrl
			+ "goodstaxiappcs/updatePartyAndCarInformation";

	/**
	 * ** 验证忘记密码
	 *
	 */
	public static final String forgetpassword = headUrl
			+ "goodstaxiappcs/updatePassword";
	/**
	 * ** 保存验证码发送记录
	 *
	 */
	public static final String saveSmsSendInfo = headUrl
			+ "rediscs/saveSmsSendInfo";

	// 上传即时定位
	public static final String updateLocationInfomation = headUrl
			+ "goodstaxiappcs/updateLocationInfomation";
	// 查询车主信息
	public static final String selectPartyInformationByDriverCenter = headUrl
			+ "goodstaxiappcs/selectPartyInformationByDriverCenter";
	// 查看货车信息
	public static final String selectPartyImage = headUrl
			+ "goodstaxiappcs/selectPartyImage";

	/*************** 预约 ****************************/
	/**
	 * 改变货源跟进状态的接口
	 */
	public static final String UPDTACALLED = headUrl
			+ "goodstaxiappcs/updateOfferIsCalled";
	// 预约或承运货源查询
	public static final String selectIsExistTradeByGoodsSeasId = headUrl
			+ "goodstaxiappcs/selectIsExistTradeByGoodsSeasId";

	/**
	 * 云党状态查询
	 */
	public static final String selectBusinessPermissionApplyListByPartyId = headUrl
			+ "goodstaxiappcs/selectBusinessPermissionApplyListByPartyId";
	/**
	 * 云党开通货源接口
	 */
	public static final String insertBusinessPermissionApply = headUrl
			+ "goodstaxiappcs/insertBusinessPermissionApply";
	/**
	 * 意见反馈
	 */
	public static final String OPINION = headUrl
			+ "ehuodiApi/profeedbackcs/insertProFeedback";
	/* 出发 */
	public static final String setOutTrade = headUrl
			+ "goodstaxitradecs/setOutTrade";
	/* 装货 */
	public static final String loadTrade = headUrl
			+ "goodstaxitradecs/loadTrade";
	/* 卸货 */
	public static final String unloadTrade = headUrl
			+ "goodstaxitradecs/unloadTrade";

	/* 查询个人信息 */
	public static final String selectPartyPersonInformationByPartyId = headUrl
			+ "goodstaxiappcs/selectPartyPersonInformationByPartyId";

	/* 更新订单状态 */

	public static final String updateStatusToTrade = headUrl
			+ "goodstaxiappcs/updateStatusToTrade";

	/* 查询待评信息 */
	public static final String selectListBypartyId = headUrl
			+ "goodstaxiappcs/selectListBypartyId";
	/* 查询待评价数量 */
	public static final String selectNoEvaluationCountByPartyid = headUrl
			+ "goodstaxiappcs/selectNoEvaluationCountByPartyid";
	/* 查询标签列表 */
	public static final String selectServiceTags = headUrl
			+ "goodstaxiappcs/selectServiceTags";

	/**
	 * 查询该用户有没有申请过金牌司机
	 */
	public static final String isPassedApplyByStatus = headUrl
			+ "goodstaxiappcs/isPassedApplyByStatus";
	/**
	 * 添加金牌司机
	 */
	public static final String insertPartyManageByGoldDriverStatus = headUrl
			+ "goodstaxiappcs/insertPartyManageByGoldDriverStatus";
	/**
	 * 到付退单
	 */
	public static final String insertPartyManageByPaymentBackStatus = headUrl
			+ "goodstaxiappcs/insertPartyManageByPaymentBackStatus";

	/**
	 * 无运单发票退单
	 */
	public static final String insertPartyManageByInvoiceBackStatus = headUrl
			+ "goodstaxiappcs/insertPartyManageByInvoiceBackStatus";

	/**
	 * 抹掉取消订单
	 */
	public static final String driverTradeCancelReason = headUrl
			+ "goodstaxitradecs/driverTradeCancelReason";

	/**
	 * 更新车主身份证号
	 */
	public static final String updateCertificateNumberByPartyId = headUrl
			+ "goodstaxiappcs/updateCertificateNumberByPartyId";

	/* 提交身份证号 */
	public static final String updateCertificateNumberCarInfo = headUrl
			+ "goodstaxiappcs/updateCertificateNumberCarInfo";

	/**
	 * 通过手机号查询车主信息
	 */
	public static final String selectPartyByPartyIdAndPartyName = headUrl
			+ "goodstaxiappcs/selectPartyByPartyIdAndPartyName";

	/**
	 * 日常任务
	 */
	public static final String activeConfig = headUrl
			+ "goodstaxiappcs/activeConfig";

	/**
	 * 提交身份证号和车牌号
	 */
	public static final String insertOrUpdateCertificateNumberCarInfo = headUrl
			+ "goodstaxiappcs/insertOrUpdateCertificateNumberCarInfo";
	/**
	 * 语音短信
	 */
	public static final String sendVoiceCode = headUrl
			+ "goodstaxiappcs/sendVoiceCodeShortMessage";

	/**
	 * 错误日志记录
	 */
	public static final String insertAppExceptionLog = headUrl
			+ "goodstaxiappcs/insertAppExceptionLog";
	/** 查询列表的银行卡 **/
	public static final String selectPartyBankAccountListByPartyId = PAYEXTRANET
			+ "clientPartyBankAccountc/selectPartyBankAccountListByPartyId";
	/***
	 * 是否设置了交易密码
	 */
	public static final String selectSetTradepwd = PAYEXTRANET
			+ "clientPartyAccountc/selectSetTradepwd";
	/** 查询接口 */
	public static final String selectAccountByPartyIdAndAccountNumber = PAYEXTRANET
			+ "clientPartyAccountc/selectAccountByPartyIdAndAccountNumber";

	/**
	 * 执行提现接口
	 */
	public static final String insertAccountWithdrawOrderForPwd = PAYEXTRANET
			+ "clientWithdrawOrderc/insertAccountWithdrawOrderForPwd";

	/**
	 * 修改密码
	 */
	public static final String updatePartyAccountTradePwdByPartyIdAndAccountNumber = PAYEXTRANET
			+ "clientPartyAccountc/updatePartyAccountTradePwdByPartyIdAndAccountNumber";
	/**
	 * 输入原密码
	 */
	public static final String updatePartyAccountTradePwdByOldTradePwd = PAYEXTRANET
			+ "clientPartyAccountc/updatePartyAccountTradePwdByOldTradePwd";
	/**
	 * 添加银行卡
	 *
	 */
	public static final String insertPartyBankAccount = PAYEXTRANET
			+ "clientPartyBankAccountc/insertPartyBankAccount";
	/**
	 * 删除银行卡
	 */
	public static final String deletePartyBankAccountByPartyBankAccountId = PAYEXTRANET
			+ "clientPartyBankAccountc/deletePartyBankAccountByPartyBankAccountId";
	/**
	 * 明细接口
	 */
	public static final String selectDetailPageListByPartyIdAndConditions = PAYEXTRANET
			+ "clientPartyAccountc/selectDetailByConditions";
	/**
	 * 查询提现列表
	 */
	public static final String selectAccountWithdrawOrderList = PAYEXTRANET
			+ "clientWithdrawOrderc/selectAccountWithdrawOrderList";
	/**
	 * 发送验证码接口
	 */
	public static final String smsSendMessage = PAYEXTRANET
			+ "clientSmsc/smsSendMessage";
	/**
	 * 语音
	 */
	public static final String smsSendVoiceShortMessage = PAYEXTRANET
			+ "clientSmsc/smsSendVoiceShortMessage";
}
