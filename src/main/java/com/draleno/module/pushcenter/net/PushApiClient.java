/*
 * Sends the push center's four server calls through ApiClient. Each method creates an EhuodiApi
 * service, builds the Retrofit call and enqueues it. It therefore returns at once, and the result
 * or failure arrives later on the supplied callback.
 */
package com.draleno.module.pushcenter.net;

import com.draleno.module.pushcenter.model.PushInitRequest;
import com.draleno.module.pushcenter.net.api.PushApi;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ApiResponse;

import retrofit2.Callback;

public class PushApiClient implements PushApi {

    @Override
    public void requestInit(PushInitRequest pushInitRequest, Callback<ApiResponse<String>> callback) {
        // The request is sent as the map from toMap, so only the keys that map contains reach the
        // server.
        ApiClient.create(EhuodiApi.class).initPushdata(pushInitRequest.toMap()).enqueue(callback);
    }

    @Override
    public void bindPush2(String channel, String deviceId, String tag, String alias, Callback<ApiResponse<String>> callback) {
        ApiClient.create(EhuodiApi.class).bindPush(channel, deviceId, tag, alias).enqueue(callback);
    }

    @Override
    public void unBindPush2(String channel, String deviceId, String tag, Callback<ApiResponse<String>> callback) {
        ApiClient.create(EhuodiApi.class).unBindPush(channel, deviceId, tag).enqueue(callback);
    }

    @Override
    public void reportPushReceived(String channel, String sequenceId, String platform, Callback<ApiResponse<String>> callback) {
        ApiClient.create(EhuodiApi.class).onPushReceived(channel, sequenceId, platform).enqueue(callback);
    }
}
