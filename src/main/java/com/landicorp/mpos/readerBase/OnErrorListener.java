package com.landicorp.mpos.readerBase;

/**
 * SDK中指令执行错误回调接口.
 */
public interface OnErrorListener {

	/**
	 * SDK中指令执行错误回调方法.
	 *
	 * @param errCode the err code
	 * @param errInfo the err info
	 */
	void onError(int errCode, String errInfo);

}
