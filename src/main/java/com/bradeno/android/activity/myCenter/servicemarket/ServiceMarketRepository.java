/*
 * Wraps the service-market network calls used by the service screens: list, detail and subscribe.
 * Each method builds an EhuodiApi client through ApiClient, passes the session token stored under
 * "app_stoken" (an empty string when none is stored) and enqueues the call, so the result arrives
 * asynchronously on the caller's Callback. pay adds no logic of its own.
 */
package com.bradeno.android.activity.myCenter.servicemarket;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.query.ServiceConfigRequest;

import retrofit2.Callback;

public class ServiceMarketRepository {

    /**
     * 获取服务市场列表
     */
    public void loadServiceMarket(Callback callback) {
        ApiClient.create(EhuodiApi.class).selectServiceMarket(AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * 获取服务市场详情
     */
    public void loadServiceDetail(String tagId, Callback callback) {
        ApiClient.create(EhuodiApi.class)
                .selectServiceMarketDetailInterface(tagId, "20", AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /** ServicePayActivity's name for subscribeService. */
    public void pay(ServiceConfigRequest req, Callback callback) {
        // Delegates unchanged, so pay and subscribeService send the same request to the same
        // endpoint.
        subscribeService(req, callback);
    }

    /**
     * 订购服务
     */
    public void subscribeService(ServiceConfigRequest req, Callback callback) {
        ApiClient.create(EhuodiApi.class).subscribeServiceInterface(req, AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

}
