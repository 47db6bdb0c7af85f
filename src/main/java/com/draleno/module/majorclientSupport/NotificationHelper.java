/*
 * Builds one notification from the given texts and an activity intent and posts it under the given
 * id. On Android O and later, the channel is made on demand.
 */
package com.draleno.module.majorclientSupport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Posts a push message as a notification that opens the given screen. */
public class NotificationHelper {

    private static final String CHANNEL_ID = "push";

    /**
     * @param target the screen opened when the intent names none
     * @param id     the notification's id: a later one with the same id replaces it
     */
    public static void showNotification(Context context, Class<?> target, String content, Intent intent,
                                        String title, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent == null) {
            intent = new Intent();
        }
        // An intent that already names a component keeps it; target is used only when none is set.
        if (intent.getComponent() == null && target != null) {
            intent.setClass(context, target);
        }
        // NEW_TASK lets the activity start from the notification, outside any existing activity
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code gives each id its own PendingIntent, and UPDATE_CURRENT
        // lets a repeated id carry new extras. FLAG_IMMUTABLE only exists from API 23, hence the
        // version check.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Falls back to a platform icon when the app declares none (icon 0), and auto-cancel
        // removes the notification once it is tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content)
                .setContentIntent(pending).setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
