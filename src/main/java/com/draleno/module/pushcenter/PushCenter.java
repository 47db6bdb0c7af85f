/*
 * A process-wide coordinator for the push channels. Its constructor creates a PushDispatcher and
 * tries to load three channel classes by name, adding each one that loads; a missing class is only
 * logged, so the set of channels depends on what is packaged. init must run before the other
 * instance methods, because it stores the Context they use and passes the config to every channel.
 * startPush arms a one-minute repeating alarm aimed at PushPersistReceiver and starts the pre-bind
 * step on all channels; stopPush cancels the alarm and unbinds them all. Channels call bindAccount
 * when they are ready to bind.
 */
package com.draleno.module.pushcenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.draleno.module.common.utils.CacheHelper;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.pushcenter.manager.MultiPushManager;
import com.draleno.module.pushcenter.dispatch.PushDispatcher;
import com.draleno.module.pushcenter.dispatch.api.PushChannel;
import com.draleno.module.pushcenter.dispatch.api.PushManager;
import com.draleno.module.pushcenter.manager.store.PushStore;
import com.draleno.module.pushcenter.net.PushApiClient;
import com.draleno.module.pushcenter.net.api.PushApi;
import com.draleno.module.pushcenter.receiver.PushPersistReceiver;
import com.draleno.module.rpc.response.ApiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Callback;

public class PushCenter {

    //定义常量用于控制推送的开关，默认是打开的
    public static final String MULTI_PUSH_ENABLE_KEY = "push.multi.enable";

    private static class PushCenterHolder {

        private static final PushCenter INSTANCE = new PushCenter();

    }

    private static final Logger LOGGER = LoggerFactory.getLogger("MultiPushCenter");

    //暴露single端的方法接口给应用用户
    public static PushCenter getInstance() {
        return PushCenterHolder.INSTANCE;
    }

    private PushApi multiPushApi = new PushApiClient();
    private PushManager pushManager;
    private Context context;

    public PushCenter() {//添加的时候，默认会初始化XMPP
        LOGGER.info("PushCenter add push start");

        pushManager = new PushDispatcher();

        try {
            LOGGER.info("PushCenter add XmppPush start");
            Class<?> xmppPushClass = Class.forName("com.draleno.module.transxmpp.pushcenter.XmppPush");
            // newInstance needs an accessible no-argument constructor. Any failure, whether a
            // missing class, access or a failed cast, is caught and logged, so one absent channel
            // does not stop the others loading.
            PushChannel xmppPush = (PushChannel)xmppPushClass.newInstance();
            pushManager.addChannel(xmppPush);
        } catch (Exception e) {
            LOGGER.info("XmppPush is not loaded " + e);
        }

        try {
            LOGGER.info("PushCenter add XiaomiPush start");
            Class<?> xiaomiPushClass = Class.forName("com.draleno.push.xiaomi.a");
            PushChannel xiaomiPush = (PushChannel)xiaomiPushClass.newInstance();
            pushManager.addChannel(xiaomiPush);
        } catch (Exception e) {
            LOGGER.info("XiaomiPush is not loaded " + e);
        }

        try {
            LOGGER.info("PushCenter add XmppPush MqttPush");
            Class<?> mqttPushClass = Class.forName("com.draleno.module.mqtt.MqttPush");
            PushChannel mqttPush = (PushChannel)mqttPushClass.newInstance();
            pushManager.addChannel(mqttPush);
        } catch (Exception e) {
            LOGGER.info("MqttPush is not loaded " + e);
        }

        LOGGER.info("PushCenter add push end");
    }

    /**
     * 读取多通道推送开关，默认打开
     */
    public static boolean isMultiPushEnabled() {
        // Reads the flag through CacheHelper and falls back to true when nothing is stored.
        return CacheHelper.get(MULTI_PUSH_ENABLE_KEY, true);
    }

    /**
     * 开启定时器
     */
    public void startAlarm(Context context) {
        LOGGER.info("PushPersistReceiver startAlarm");
        // Cancelling first with an equal PendingIntent (same receiver, request code 0) means
        // repeated calls leave one alarm, not several.
        cancelAlarm(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentToFire = new Intent(context, PushPersistReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        // First fires 60,000 ms after now on the elapsed-realtime clock, then every 60,000 ms,
        // waking the device; newer Android versions may batch repeating alarms, so the timing is
        // not exact.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60 * 1000L, 60 * 1000, pendingIntent);
    }

    public void init(@NonNull Context mContext, PushAppconfig pushDefine, PushStore store) {
        this.context = mContext;
        MultiPushManager.getInstance().setStore(store);
        pushManager.initAll(mContext, pushDefine);
    }


    public void bindAccount(String androidMqtt) {
        // Uses the Context stored by init; MqttPush calls this with "MQTT" once its server init
        // succeeds.
        pushManager.bindChannel(context, androidMqtt);
    }

    public void bindPushToken(String uuid, String partyId, String appName, Callback<ApiResponse<String>> callback) {
        // The ids go to the server's push-received report call.
        multiPushApi.reportPushReceived(uuid, partyId, appName, callback);
    }

    public void startPush() {
        startAlarm(context);//调用开启定时器的方法
        pushManager.beforeBindAll(context);


    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intentToFire = new Intent(context, PushPersistReceiver.class);
        // The Intent and request code must match those in startAlarm, or cancel would not find the
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }
    public void stopPush() {
        cancelAlarm(context);
        pushManager.unBindAll(context);
    }

    public void unbindPush(){
        // Asks every channel to wake up; nothing is unbound here.
        pushManager.wakeUpAll(context);
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Context getContext() {
        return context;
    }
}
