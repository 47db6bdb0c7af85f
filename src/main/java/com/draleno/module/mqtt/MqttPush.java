/*
 * The MQTT push channel for the push center, reached as one shared instance through getInstance.
 * initPush must run first, because it stores the config and creates the helper that every later
 * call uses. beforeBindPush asks the server to initialise. A reply reporting success makes the
 * push center bind the "MQTT" channel through bindAccount. bindPush registers the broadcast
 * receiver, subscribes to the single-message topic and logs in to MQTT; only after that login
 * succeeds is the bind request sent. unBindPush reverses these steps, and wakeUp logs in again
 * when the connection has dropped.
 */
package com.draleno.module.mqtt;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.base.PushBaseConfig;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.pushcenter.dispatch.BasePushReceiver;
import com.draleno.module.pushcenter.model.PushMessage;
import com.draleno.module.rpc.response.ApiResponse;
import com.valradex.client.PushClient;
import com.melvirex.message.Subscription;
import com.melvirex.message.TopicPrefixer;
import com.melvirex.message.TopicType;
import com.melvirex.message.Topics;
import com.valradex.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MqttPush extends BasePushReceiver {

    public final String TAG = "MultiMqttPush";// 日志TAG
    PushAppconfig pushDefine;// 消息的配置
    private MqttHelper mqttHelper;// MQTT的辅助类

    private MqttBroadcastReceiver receiver = new MqttBroadcastReceiver();// 广播接收器

    Subscription single;// 设置订阅
    /**
     * In this class, the only write to this field is on login failure, where it is set to false.
     */
    public boolean isLoginSuccess = false;// 是否登录成功

    // api的回调接口处理注册内容
    private Callback<ApiResponse<String>> callback = new Callback<ApiResponse<String>>() {
        @Override
        public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
            if (response.body() != null) {
                LogUtils.log(TAG + ", onResponse " + response.body());
                if (!response.body().isFailed() && response.body().getMessage().equals("初始化成功")) {// 初始化成功
                    onMqttPushInitSuccess();
                }
            }
        }

        // Network failures are neither logged nor retried here.
        @Override
        public void onFailure(Call<ApiResponse<String>> call, Throwable t) {

        }
    };

    /**
     * 连接Mqtt,首先注册广播
     */
    private void connectMqtt(final Context mContext) {
        registerReceiver(mContext);// step.1 注册广播
        // The same Topics, built from the configured prefix, is used both for the subscription and
        // for the login.
        final Topics topics = new Topics(TopicPrefixer.prefixTopic(pushDefine.getTopicPrefix()));
        single = new Subscription(TopicType.SINGLE, topics);// step.2 设置订阅
        PushClient.getInstance().setSubscriptions(single);
        String operatorId = pushDefine.getReserved3();
        // With no reserved3 value, the receiver is still registered and the subscription set, but
        // no login happens, so no bind follows.
        if (!TextUtils.isEmpty(operatorId)) {
            LogUtils.log(TAG + ", connectMqtt login operatorid " + operatorId + "，clientType " + topics);
            PushClient.getInstance().setHost(pushDefine.getMqttHost(), pushDefine.getMqttPort());// step.3 设置域名
            PushClient.getInstance().login(operatorId, "", "", topics, new org.fusesource.mqtt.client.Callback() {// step.4 登录
                @Override
                public void onSuccess(Object value) {
                    LogUtils.log(TAG + ", login onSuccess value bindPush " + value);
                    // Runs on the MQTT client's callback; the bind reply comes back through the
                    // shared callback above.
                    mqttHelper.bindPush(mContext, callback);// step.5 绑定ID
                }
                @Override
                public void onFailure(Throwable e) {
                    LogUtils.log(TAG + ", login onFailure value " + e);
                    isLoginSuccess = false;

                }
            });
        }
    }


    /**
     * The holder class is loaded on the first call, so the instance is created lazily, exactly
     * once, under the JVM's class-initialisation locking.
     */
    public static MqttPush getInstance() {
        return MqttPush.MqttPushHolder.INSTANCE;
    }

    static class MqttPushHolder {
        public static final MqttPush INSTANCE = new MqttPush();
    }

    /**
     * 注册广播
     */
    private void registerReceiver(Context mContext) {
        // Each connect registers; the receiver of an earlier connect goes first, so a push is handled once.
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is how the first connect is recognised.
            mContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.log(TAG + ", registerReceiver first connect");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tf_push_broadcast_action");
        intentFilter.addAction("tf_push_kickout_action");
        intentFilter.addAction("tf_push_offline_action");
        intentFilter.addAction("tf_push_online_action");
        intentFilter.addAction("tf_push_personal_action");
        intentFilter.addAction("tf_push_single_action");
        mContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * 取消订阅，注销广播
     */
    private void unRegisterReceiver(Context mContext) {
        try {
            // If no connect has run, single is null, so this line throws, the unregister below is
            // skipped, and the catch only logs it.
            PushClient.getInstance().unsubscribe(single.getType());
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.log(TAG + ", unRegisterReceiver Exception " + e);
        }
    }

    /**
     * 利用Retrofit 初始化推送服务
     */
    @Override
    public void beforeBindPush(Context mContext) {
        mqttHelper.initPush(mContext, callback);
    }

    /**
     * 连接mqtt
     */
    @Override
    public void bindPush(Context mContext) {
        String token = pushDefine.getReserved1();
        LogUtils.log(TAG + ", bindPush appToken present " + !TextUtils.isEmpty(token));
        // The MQTT connection is attempted only when reserved1, logged as the app token, is
        // non-empty; otherwise this call does nothing.
        if (!TextUtils.isEmpty(token)) {
            connectMqtt(mContext);
        }
    }

    /**
     * 获取推送通道
     */
    @Override
    public String getPushChanel() {
        return "MQTT";
    }

    /**
     * pushClient 初始化
     */
    @Override
    public void initPush(Context mContext, PushBaseConfig config) {
        LogUtils.log(TAG + ", initPush");
        // Assumes the push center passes this channel a PushAppconfig; any other config type fails
        // this cast.
        this.pushDefine = (PushAppconfig) config;
        mqttHelper = new MqttHelper(pushDefine);
        LogUtils.log(TAG + ", MqttPush pushDefine " + pushDefine);
        PushClient.getInstance().init(mContext);
    }

    /**
     * 推送初始化成功，绑定账户
     */
    protected void onMqttPushInitSuccess() {
        PushCenter.getInstance().bindAccount("MQTT");
    }

    /**
     * 上传消息
     */
    public void onReportMessage(String message, int message1) {
        LogUtils.info("MultiMqttPush", "onReportMessage message " + message + ", messageType " + message1);
        // Wraps the text with the given message type and a fixed third value of 2, then hands it
        // to the base class for reporting.
        reportMessage(new PushMessage(message, message1, 2));
    }

    //解除推送
    @Override
    public void unBindPush(Context mContext) {
        LogUtils.log(TAG + ", unBindPush");
        // The server unbind is requested first, then the receiver is torn down, then the client
        // logs out; the unbind reply still arrives through the shared callback.
        mqttHelper.unBindPush(mContext, callback);
        unRegisterReceiver(mContext);
        PushClient.getInstance().logout();
    }

    //唤醒Mqtt
    @Override
    public void wakeUp(Context mContext) {
        boolean alive = PushClient.getInstance().isMqttAlive();
        // The client is re-initialised and logged in again only when the connection is down, so
        // calling this often is cheap while connected.
        if (!alive) {
            LogUtils.info("MultiMqttPush", "wakeUp isMqttAlive " + alive);
            PushClient.getInstance().init(mContext);
            PushClient.getInstance().reLogin();
        }
    }
}
