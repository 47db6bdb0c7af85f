/*
 * Declares, with no state of its own, the account, device and broker values that a push channel
 * needs; a subclass such as PushAppconfig decides where each value comes from.
 */
package com.draleno.module.pushcenter.config.base;

/**
 * 推送通道的公共配置：各通道从这里读取账号、设备和服务器信息
 */
public abstract class PushBaseConfig {

    /** 登录令牌 */
    public abstract String getReserved1();

    /** 会员 partyId */
    public abstract String getReserved2();

    /** 操作员 operatorId */
    public abstract String getReserved3();

    /** 设备 uuid */
    public abstract String getReserved4();

    public abstract String getAppName();

    public abstract String getTopicPrefix();

    public abstract String getMqttHost();

    public abstract int getMqttPort();
}
