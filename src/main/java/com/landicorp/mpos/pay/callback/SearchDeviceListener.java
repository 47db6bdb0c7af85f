package com.landicorp.mpos.pay.callback;

import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.List;

/**
* 低层搜索设备回调
*/
public interface SearchDeviceListener {
    /**
    * 获取设备完成
    * @param devices 设备列表
    */
    public void OnComplete(List<DeviceInfo> devices);
}
