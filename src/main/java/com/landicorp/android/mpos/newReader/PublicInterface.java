/*
 * Groups the callback contracts and one key-kind enum for a card reader. ReadCardListener receives
 * prompts, failures, timeouts and the MposCardInfo results of a read and PIN flow.
 * ConnectDeviceListener receives link success, failure and disconnect. Both nested interfaces and
 * the enum are implicitly public and static, so they are named as PublicInterface.ReadCardListener
 * and so on.
 */
package com.landicorp.android.mpos.newReader;

/**
 * 刷卡读卡流程监听及密码键盘数据获取流程监听
 */
public interface PublicInterface {

	/**
	 * Implementers must supply all fourteen methods; several of them, such as readCardSuccess,
	 * requestInputPin and the two emvSecondIssuance ones, receive an MposCardInfo.
	 */
	interface ReadCardListener {

		/**
		 * 用户取消读取磁条卡部分或者是已经输入了PIN的结果
		 * 
		 */
		void cancelInputPin();

		/**
		 * 用户取消读卡，然后就可以进入下次读卡或者退出读卡了
		 * 
		 */
		void cancelReadCard();

		/**
		 * 二次发卡失败的时候，子类需要去处理的接口
		 * 
		 * @param cardinfo
		 *            MposCardInfo
		 */
		void emvSecondIssuanceFail(MposCardInfo cardinfo);

		/**
		 * 二次发卡成功的将，子类需要去处理的
		 * 
		 * @param cardinfo
		 *            MposCardInfo
		 */
		void emvSecondIssuanceSuccess(MposCardInfo cardinfo);

		/**
		 * 读磁条卡失败的时候，需要做进一步的处理的接口，比如提示用户重新刷卡，进一步尝试
		 * 
		 */
		void failReadCard();

		/**
		 * 输入PIN失败后的回调，在此方法中判断是否继续尝试还是停止
		 * 
		 */
		void failReadPin();

		/**
		 * 在刷卡上电的时候没有找到IC卡，用户应该重新将IC卡插入读卡器
		 * 
		 */
		void insertICcard();

		/**
		 * 请求用户输入PIN的时候，提示可以执行该操作了
		 * 
		 */
		void notifyInputPin();

		/**
		 * 请求用户刷卡的时候，提示可以进行刷卡操作了
		 * 
		 */
		void notifyReadCard();

		/**
		 * 使用设备的低功耗功能， 请求刷卡的时候会回调这个接口，提示可以进行刷卡操作了
		 * 
		 */
		void notifyReadCardAndLowPower();

		/**
		 * 刷卡操作超时，用户没有在指定时间内完成刷卡操作
		 * 
		 */
		void operaTimeOut();

		/**
		 * 读卡成功，返回卡信息
		 * 
		 * @param mcardinfo
		 *            MposCardInfo
		 */
		void readCardSuccess(MposCardInfo mcardinfo);

		/**
		 * 请求用户输入密码的时候子类需要去实现的方法，做进一步的输入密码的处理。
		 * 
		 * @param cardinfo
		 *            MposCardInfo
		 */
		void requestInputPin(MposCardInfo cardinfo);

		/**
		 * 请求用户重新刷卡的时候，提示可进行刷卡操作了
		 * 
		 */
		void reswipeCard();

	}

	interface ConnectDeviceListener {
		/**
		 * * 当设备连接成功时会回调此函数
		 * 
		 */
		void connectSuccess();

		/**
		 * * 当设备连接失败调用此函数
		 * 
		 * 
		 * **函数参数1**（必选）,error: 失败时，表示错误的原因；成功时，为null
		 */
		void connectFailed(String error);

		/**
		 * * 当设备断开连接时会回调此函数
		 */
		void deviceDisconnect();
	}

	/**
	 * ordinal() follows declaration order, from MASTER_KEY at 0 to TDK_KEY at 3, so reordering the
	 * constants changes any stored ordinals.
	 */
	enum KeyType {
		MASTER_KEY, PIN_KEY, MAC_KEY, TDK_KEY
	}

}
