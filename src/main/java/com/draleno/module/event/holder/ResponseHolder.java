/*
 * Stores the DeliveryResultInfo given at construction, null included, and getResponse returns that
 * same reference; subclasses differ only in type.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

/**
 * EventBus 推送消息载体：持有推送内容，各类消息以子类区分
 */
public class ResponseHolder {

    private DeliveryResultInfo response;

    public ResponseHolder(DeliveryResultInfo response) {
        this.response = response;
    }

    public DeliveryResultInfo getResponse() {
        return response;
    }
}
