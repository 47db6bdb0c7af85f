/*
 * Announces push connection changes and received messages to the app as broadcast intents. Each
 * kind of event has its own action string, and every method goes through one shared helper.
 */
package com.melvirex.message;

import android.content.Context;
import android.content.Intent;

import basic.ProtbufClient;

public class MessageBroadcaster {

    public static void sendOnline(Context context) {
        sendAction(context, "tf_push_online_action", null);
    }

    public static void sendPersonal(Context context, ProtbufClient.Msgs msg) {
        sendAction(context, "tf_push_personal_action", msg);
    }

    /**
     * Only intents that carry a message get the payload under "data", the sender's package name,
     * and a package restriction that keeps delivery inside this app. The online, offline and
     * kickout notices go out with no extras and no package restriction.
     */
    public static void sendAction(Context context, String action, ProtbufClient.Msgs msg) {
        Intent intent = new Intent(action);
        if (null != msg) {
            intent.putExtra("data", msg);
            intent.putExtra("package_name", context.getPackageName());
            intent.setPackage(context.getPackageName());
        }
        context.sendBroadcast(intent);
    }

    public static void sendOffline(Context context) {
        sendAction(context, "tf_push_offline_action", null);
    }

    public static void sendSingle(Context context, ProtbufClient.Msgs msg) {
        sendAction(context, "tf_push_single_action", msg);
    }

    public static void sendKickout(Context context) {
        sendAction(context, "tf_push_kickout_action", null);
    }

    public static void sendBroadcast(Context context, ProtbufClient.Msgs msg) {
        sendAction(context, "tf_push_broadcast_action", msg);
    }

}
