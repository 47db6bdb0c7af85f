package com.draleno.module.pushcenter.net.api;

import com.draleno.module.pushcenter.model.PushInitRequest;
import com.draleno.module.rpc.response.ApiResponse;

import retrofit2.Callback;

public interface PushApi {

    void requestInit(PushInitRequest pushInitRequest, Callback<ApiResponse<String>> callback);

    /**
     * <br/>功能描述:推送绑定新
     *
     * @param deviceId 设备id
     * @param sequence sequence
     * @param platform platform
     * @param clientID clientID
     */
    void bindPush2(String deviceId, String sequence, String platform, String clientID, Callback<ApiResponse<String>> callback);

    /**
     * <br/>功能描述:推送解绑
     *
     * @param deviceId 设备id
     * @param sequence sequence
     * @param platform platform
     */
    void unBindPush2(String deviceId, String sequence, String platform, Callback<ApiResponse<String>> callback);

    /**
     * <br/>功能描述:推送到达
     */
    void reportPushReceived(String deviceId, String sequence, String platform, Callback<ApiResponse<String>> callback);
}
