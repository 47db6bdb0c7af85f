/*
 * Contract for one push channel: lifecycle hooks driven by PushDispatcher, a reportMessage entry
 * for delivering received messages, and getPushChanel, whose value PushDispatcher.bindChannel
 * compares with equals to pick the channel to bind.
 */
package com.draleno.module.pushcenter.dispatch.api;

import android.content.Context;

import com.draleno.module.pushcenter.config.base.PushBaseConfig;
import com.draleno.module.pushcenter.model.PushMessage;

public interface PushChannel {
    /**
     * 绑定推送前做一些工作
     */
    void beforeBindPush(Context context);

    /**
     * 初始化推送
     */
    void initPush(Context context, PushBaseConfig pushBaseConfig);

    /**
     * 绑定推送
     */
    void bindPush(Context context);

    /**
     * 解绑推送
     */
    void unBindPush(Context context);

    /**
     * 唤醒推送
     */
    void wakeUp(Context context);

    /**
     * 用于提供给推送的消息 上报给pushCenter
     */
    public void reportMessage(PushMessage pushMessage);

    /**
     * 获得推送的channel
     */
    String getPushChanel();
}
