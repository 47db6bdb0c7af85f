/*
 * Turns itself into a foreground service with a notification whose tap opens MainActivity. Each
 * start command rebuilds the notification and posts it again under the same id, so repeated starts
 * update one notification instead of adding more.
 */
package com.draleno.module.majorclient.model.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.draleno.module.majorclient.MainActivity;
import com.draleno.module.majorclient.R;

/**
 * Keeps the enterprise client in the foreground while a driver is logged in, under notification
 * 39 (the id SettingActivity cancels on logout); tapping it opens the order tabs.
 */
public class ForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Request code 39 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every start.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 39, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.dark_head)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .build();
        startForeground(39, notification);
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read, so a restart with a null intent takes the same path.
        return START_STICKY;
    }
}
