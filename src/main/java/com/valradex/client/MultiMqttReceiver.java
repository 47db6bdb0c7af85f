/*
 * Receives MQTT events through the service binder and turns them into app broadcasts. Connect and
 * disconnect become online and offline notices. Each published payload arrives as bracketed byte
 * text, is parsed into a MsgsPack, decompressed by its policy into Msgs, then routed by topic
 * suffix: "-m" topics only look for a kick-out, while others pass a duplicate check for
 * single-message packs and the MessageFilter before being broadcast as broadcast, personal or
 * single messages.
 */
package com.valradex.client;

import android.content.Context;
import android.content.Intent;

import basic.ProtbufClient;

import com.melvirex.compress.Compressor;
import com.melvirex.message.MessageBroadcaster;
import com.melvirex.message.MessageFilter;
import com.valradex.util.LogUtils;
import com.valradex.util.MessageDeduplicator;
import com.basic.api.MqttReceiver;
import com.basic.api.MqttService;
import com.draleno.module.common.utils.DeviceUtil;

import java.io.IOException;

public class MultiMqttReceiver extends MqttReceiver.Stub {
    public final String TAG = "MultiMqttReceiver";
    public final String DEBUG_MESSAGE_ID = "888888";
    private Context context;
    private MessageFilter dataStore;

    public MultiMqttReceiver(Context context, MessageFilter dataStore) {
        this.context = context;
        this.dataStore = dataStore;
    }

    @Override
    public void onConnected() {
        LogUtils.logWithTag(TAG, "onConnected");
        MessageBroadcaster.sendOnline(context);
    }

    @Override
    public void onDisconnected() {
        LogUtils.logWithTag(TAG, "onDisconnected");
        MessageBroadcaster.sendOffline(context);
    }

    @Override
    public void onFailure(String value) {
        LogUtils.log("onFailure: " + value);
    }

    @Override
    public void onPublish(String topic, String payLoad) {
        try {
            LogUtils.logWithTag(TAG, "onPublish topic " + topic);
            // "[8, -1]" becomes the bytes 8 and -1, the same text form MqttClient publishes.
            String tempString = payLoad.substring(1, payLoad.length() - 1);
            final byte[] bytes = new byte[tempString.split(", ").length];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = Byte.valueOf(tempString.split(", ")[i]);
            }
            ProtbufClient.MsgsPack pack = ProtbufClient.MsgsPack.parseFrom(bytes);
            // getCompressMsg selects how Compressor decodes the body before it is parsed as Msgs.
            ProtbufClient.Msgs msgs = ProtbufClient.Msgs.parseFrom(Compressor.decompressByPolicy(pack.getCompressMsg(), pack.getBody().toByteArray()));

            String topicStr = topic.toString();
            LogUtils.logWithTag(TAG, "onPublish Data topicStr " + topicStr + ", msgs " + msgs
                    + "，endsWith TYPE_M " + topicStr.endsWith("-m"));
            // Multi-login topics are never filtered or broadcast; a message of type 6002 anywhere
            // in the pack sends a kick-out notice and starts MqttService with its kick-out action,
            // and any other pack is dropped.
            if (topicStr.endsWith("-m")) {//多端登录
                for (ProtbufClient.ClientMsg clientMsg : msgs.getMsgListList()) {
                    if (clientMsg.getMtype() == 6002) {//被踢下线
                        MessageBroadcaster.sendKickout(context);
                        Intent intent = new Intent(context, MqttService.class);
                        intent.setAction("com.basic.api.MqttService.action_kick_out");
                        context.startService(intent);
                        return;
                    }
                }
                return;
            }
            //msg过滤
            LogUtils.logWithTag(TAG, "onPublish 及时消息去重 " + topicStr + ", getMsgListCount " + msgs.getMsgListCount());
            // Only single-message packs are checked for repeats; packs with several messages
            // always go on.
            if (msgs.getMsgListCount() == 1) {
                String msgId = msgs.getMsgList(0).getMsgid();
                LogUtils.logWithTag(TAG, "onPublish 及时消息去重 msgId " + msgId + "， " + MessageDeduplicator.isReceived(msgId));
                if (MessageDeduplicator.isReceived(msgId)) {// 已经接收过该消息
                    LogUtils.log("onPublish repeat msg: " + msgId + " , isDebugable " + DeviceUtil.isDebuggable(context));
                    // In a debuggable build the id 888888 passes even when repeated, so one test
                    // message can be sent again and again.
                    if (DeviceUtil.isDebuggable(context) && DEBUG_MESSAGE_ID.equals(msgId)) {//debug model
                        LogUtils.log("onPublish debug model");
                    } else {
                        return;
                    }
                }
            }

            LogUtils.logWithTag(TAG, "onPublish Data iStore " + dataStore + ", msgs " + msgs);
            // A null filter accepts everything; a refusal drops the pack before it is marked or
            // broadcast.
            if (dataStore != null && !dataStore.accept(msgs)) {// 数据存储失败
                LogUtils.log("Data Store failure");
                return;
            }
            // The id is marked only after the filter accepts the pack, so a resend of a refused
            // pack is not dropped.
            if (msgs.getMsgListCount() == 1) {
                MessageDeduplicator.markReceived(msgs.getMsgList(0).getMsgid());
            }
            LogUtils.log(topicStr + ": " + msgs.getMsgListCount());
            // A topic with none of these suffixes is filtered and marked but not broadcast.
            if (topicStr.endsWith("-b")) {//广播消息
                LogUtils.logWithTag(TAG, "广播消息");
                MessageBroadcaster.sendBroadcast(context, msgs);
            } else if (topicStr.endsWith("-p")) {//私聊消息
                LogUtils.logWithTag(TAG, "私聊消息");
                MessageBroadcaster.sendPersonal(context, msgs);
            } else if (topicStr.endsWith("-s")) {//单推消息
                LogUtils.log("单推消息");
                MessageBroadcaster.sendSingle(context, msgs);
            }
        } catch (IOException e) {
            // Parse and decompression errors are only logged, so that payload is dropped.
            LogUtils.log("Data parser IOException " + e);
        }
    }
}
