/*
 * Handles the push broadcasts that MqttPush registers for. It first checks that the intent names
 * this app's package. For message actions, it reads a ProtbufClient.Msgs batch from the "data"
 * extra and logs each body as UTF-8 text. Only single-message broadcasts go further: each body is
 * passed to the MqttPush singleton to be reported with type 1. Personal messages are sorted by
 * type for logging only, and the offline, online and kick-out actions are just logged.
 */
package com.draleno.module.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import basic.ProtbufClient;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqttBroadcastReceiver extends BroadcastReceiver {

    public static final Logger logger = LoggerFactory.getLogger("MultiMqttPushBroadcastReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = context.getPackageName();

        String extraPackageName = intent.getStringExtra("package_name");

        // Logged before the package check, so broadcasts that are about to be dropped still appear
        // in the log.
        logger.info("onReceive action " + action + ", packageName " + packageName + ", extraPackageName " + extraPackageName + ", " + context.getPackageName().equals(extraPackageName));

        // Drops broadcasts meant for another package, and any without a package_name extra,
        // because equals(null) returns false.
        if (!context.getPackageName().equals(extraPackageName)) {
            return;
        }

        if ("tf_push_broadcast_action".equals(action)) {
            //广播消息
            ProtbufClient.Msgs msgs = (ProtbufClient.Msgs) intent.getSerializableExtra("data");
            List<ProtbufClient.ClientMsg> list = msgs.getMsgListList();
            for (ProtbufClient.ClientMsg msg : list) {
                logger.info("receiver|broadcast: " + msg.getBody().toStringUtf8());
            }
        }
        //个人消息
        else if ("tf_push_personal_action".equals(action)) {
            ProtbufClient.Msgs msgs = (ProtbufClient.Msgs) intent.getSerializableExtra("data");
            List<ProtbufClient.ClientMsg> list = msgs.getMsgListList();
            for (ProtbufClient.ClientMsg msg : list) {
                int mtype = msg.getMtype();
                // Type 2000 is logged as chat and 2001 as file transfer; every other type is still
                // logged, under UnKnow, and none of them is reported.
                if (mtype == 2000) {
                    logger.info("receiver|personal|Chat: " + msg.getBody().toStringUtf8());
                } else if (mtype == 2001) {
                    logger.info("receiver|personal|FileTransfer: " + msg.getBody().toStringUtf8());
                } else {
                    logger.info("receiver|personal|UnKnow: " + msg.getBody().toStringUtf8());
                }
            }
        }
        //单条消息
        else if ("tf_push_single_action".equals(action)) {
            ProtbufClient.Msgs msgs = (ProtbufClient.Msgs) intent.getSerializableExtra("data");
            List<ProtbufClient.ClientMsg> list = msgs.getMsgListList();

            for (ProtbufClient.ClientMsg msg : list) {
                logger.info("receiver|single: " + msg.getBody().toStringUtf8());
                // Each body is reported on its own, so a batch of three messages produces three
                // reports.
                MqttPush.getInstance().onReportMessage(msg.getBody().toStringUtf8(), 1);
            }
        } else  if ("tf_push_offline_action".equals(action)) {
            logger.info("receiver|system: disconnected");

        } else  if ("tf_push_online_action".equals(action)) {
            logger.info("receiver|system: connected");

        } else  if ("tf_push_kickout_action".equals(action)) {
            logger.info("receiver|system: kickOut");

        }
    }
}
