package com.landicorp.mpos.pay.callback;

/**
* SDK默认回调
*/
public interface IDefaultListener {
    /**
    * 设备操作成功
    * @param msg 提示字串
    */
    void onSuccess(String msg);
	
    /**设备操作失败*/
    void onError();
}
