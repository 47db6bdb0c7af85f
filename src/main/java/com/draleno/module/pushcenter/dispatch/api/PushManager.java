/*
 * Contract for coordinating several push channels: register them with addChannel, then drive all
 * of them, or a single named one, through the prepare, initialise, bind, unbind and wake-up steps;
 * PushDispatcher implements it over a list.
 */
package com.draleno.module.pushcenter.dispatch.api;

import android.content.Context;

import com.draleno.module.pushcenter.config.base.PushBaseConfig;

public interface PushManager {

    /**
     * 全部通道绑定前做一些工作
     */
    void beforeBindAll(Context context);

    /**
     * 初始化所有通道
     */
    void initAll(Context context, PushBaseConfig pushBaseConfig);

    /**
     * 绑定指定通道
     */
    void bindChannel(Context context, String pushChannel);

    /**
     * 增加推送通道
     */
    void addChannel(PushChannel pushChannel);


    /**
     * 绑定所有通道
     */
    void bindAll(Context context);

    /**
     * 解除所有通道
     */
    void unBindAll(Context context);

    /**
     * 唤醒所有通道
     */
    void wakeUpAll(Context context);

}
