package com.landicorp.mpos.pay.callback;

/**
* 低层连接设备响应
*/
public interface IOpenDeviceListener {
    /**
    * 连接成功
    */
    public void onSuccess();
	
    /**连接失败*/
    public void onError();
}
