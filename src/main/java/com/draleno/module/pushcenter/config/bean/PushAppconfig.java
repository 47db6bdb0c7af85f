/*
 * Driver-side PushBaseConfig. It reads the login token and the party and operator ids from
 * AppPreferences, and the device uuid from DeviceUtil, on every call, so the values follow a new
 * login without a new object.
 */
package com.draleno.module.pushcenter.config.bean;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.pushcenter.config.base.PushBaseConfig;
import com.ixlaria.goodstaxi.R;

/**
 * 司机端推送配置：账号信息每次从登录存储中读取，MQTT 服务器取自设置 mqtt_host / mqtt_port
 */
public class PushAppconfig extends PushBaseConfig {

    private String appName;

    public PushAppconfig(String appName) {
        this.appName = appName;
    }

    @Override
    public String getReserved1() {
        // An empty string, not null, comes back when the key is absent.
        return AppPreferences.getString("app_stoken", "");
    }

    @Override
    public String getReserved2() {
        return AppPreferences.getString("partyid", "");
    }

    @Override
    public String getReserved3() {
        return AppPreferences.getString("operatorid", "");
    }

    @Override
    public String getReserved4() {
        return DeviceUtil.getUuid(AppContext.getContext());
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getTopicPrefix() {
        // The topic prefix is the operator id, so it stays empty until an operator id is stored.
        return getReserved3();
    }

    @Override
    public String getMqttHost() {
        return AppContext.getContext().getString(R.string.mqtt_host);
    }

    @Override
    public int getMqttPort() {
        // The port resource is parsed on every call; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(AppContext.getContext().getString(R.string.mqtt_port));
    }

    @Override
    public String toString() {
        // The token and the uuid are left out of this text.
        return "PushAppconfig{appName='" + appName + "', partyId='" + getReserved2() + "', operatorId='" + getReserved3() + "'}";
    }
}
