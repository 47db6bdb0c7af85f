/*
 * Turns the fields of a PushAppconfig into the three push-server requests the MQTT channel makes:
 * init, bind and unbind. Each request goes through a PushApiClient with the caller's Retrofit
 * callback. The reserved fields have fixed roles: reserved4 is sent as uuid, tag and track;
 * reserved2 as party id and alias; reserved3 as device id. MqttPush sends init first, bind after
 * an MQTT login succeeds, and unbind on teardown. The Context parameters are not read.
 */
package com.draleno.module.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.pushcenter.net.PushApiClient;
import com.draleno.module.pushcenter.net.api.PushApi;
import com.draleno.module.pushcenter.model.PushInitRequest;
import com.draleno.module.rpc.response.ApiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Callback;

public class MqttHelper {

    //日志对象
    public static final Logger logger = LoggerFactory.getLogger("MultiMqttHelper");

    private PushAppconfig pushDefine;
    private PushApi multiPushApi;

    public MqttHelper(PushAppconfig pushDefine) {
        this.multiPushApi = new PushApiClient();
        this.pushDefine = pushDefine;
    }

    public void bindPush(Context mContext, Callback<ApiResponse<String>> callback) {
        String track = pushDefine.getReserved4();
        String partyId = pushDefine.getReserved2();
        String appName = pushDefine.getAppName();
        // The channel name sent with the bind is always "MQTT".
        multiPushApi.bindPush2(track, partyId, appName, "MQTT", callback);
    }

    public void initPush(Context mContext, Callback<ApiResponse<String>> callback) {
        PushInitRequest request = new PushInitRequest();
        String deviceid = pushDefine.getReserved3();
        String operatorId = pushDefine.getReserved2();
        String track = pushDefine.getReserved4();

        request.setDeviceId(deviceid);
        request.setUuid(track);
        // Tag and uuid both carry the same reserved4 value, and the version is fixed at 1.
        request.setTag(track);
        request.setAlias(operatorId);
        request.setAppName(pushDefine.getAppName());
        request.setVersion(1);
        request.setChannelType("MQTT");

        multiPushApi.requestInit(request, callback);
    }

    public void unBindPush(Context mContext,  Callback<ApiResponse<String>> callback) {
        String track = pushDefine.getReserved4();
        String partyId = pushDefine.getReserved2();
        String appName = pushDefine.getAppName();

        logger.info("unBindPush uuid " + track + ", partyid " + partyId);

        // With an empty or null party id, the unbind request is never sent and the callback never
        // fires; the values are still logged above.
        if (TextUtils.isEmpty(partyId)) {
            return;
        }
        multiPushApi.unBindPush2(track, partyId, appName, callback);
    }
}
