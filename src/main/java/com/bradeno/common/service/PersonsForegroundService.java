/*
 * Runs as a started, unbound service whose only job is to hold the app in the foreground with an
 * ongoing notification that opens HomePage when tapped. Each onStartCommand rebuilds the
 * notification and calls startForeground with it. The cancel, the pending intent request code,
 * notify and startForeground all use id 39, so repeated starts replace one notification instead of
 * adding more.
 */
package com.bradeno.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.bradeno.android.activity.HomePage;

/**
 * 在前台显示通知
 *
 */
public class PersonsForegroundService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no component can bind; the service runs only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //显示前台通知
        showForegroundNotification();
        // The incoming flags are replaced by 0 before reaching the base class, and its default
        // return value decides how the system restarts the service after killing it.
        return super.onStartCommand(intent, 0, startId);

    }


    /**
     * 显示前台通知
     */
    public void showForegroundNotification() {

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.huode_icon);
        try {
            NotificationManager notificationManager = (NotificationManager) PersonsForegroundService.this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes any notification already shown under id 39 before it is posted again.
            notificationManager.cancel(39);
            Intent baiduOrderIntent = new Intent(this, HomePage.class);
            PendingIntent pendingIntent;
            // From Jelly Bean on, the parent stack declared for HomePage is rebuilt so Back from
            // the opened page navigates up; older releases get a single-activity pending intent.
            // FLAG_UPDATE_CURRENT keeps one pending intent for code 39 and refreshes its extras.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(HomePage.class);
                stackBuilder.addNextIntent(baiduOrderIntent);
                pendingIntent = stackBuilder.getPendingIntent(39, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 39, baiduOrderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification notification;
            // Notification.Builder.build exists only from Jelly Bean, so earlier releases go
            // through NotificationCompat.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new Notification.Builder(this)
                        .setWhen(System.currentTimeMillis())
                        .setTicker("系统正在自动为您搜索附近订单")
                        .setContentTitle(StringUtils.nullToDefault("快运宝司机上班中", "快运宝"))
                        .setSmallIcon(R.drawable.huode_icon)
                        .setLargeIcon(bmp)
                        .setContentText("系统正在自动为您搜索附近订单")
                        .setContentIntent(pendingIntent)
                        .build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(PersonsForegroundService.this)
                        .setWhen(System.currentTimeMillis())
                        .setTicker("系统正在自动为您搜索附近订单")
                        .setContentTitle("快运宝司机上班中")
                        .setSmallIcon(R.drawable.huode_icon)
                        .setLargeIcon(bmp)
                        .setContentText("系统正在自动为您搜索附近订单")
                        .setContentIntent(pendingIntent);
                notification = builder.build();

            }
            notificationManager.notify(39, notification);
            startForeground(39, notification);
        } catch (Exception e) {
            // Any failure here is only printed, which leaves the service running without
            // foreground status.
            e.printStackTrace();
        }


    }

}
