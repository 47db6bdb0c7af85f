/*
 * Schedules one broadcast to AlarmBroadcast a given number of milliseconds from now on the wall
 * clock, waking the device.
 */
package tf56.wallet.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import tf56.wallet.broadcast.AlarmBroadcast;

/**
 * 定时刷新付款码：到时由 AlarmBroadcast 接收。
 */
public class AlarmManagerUtil {

    public static void setAlarm(Context context, int requestCode, long intervalMillis) {
        setAlarmTime(context, intervalMillis);
    }

    public static void setAlarmTime(Context context, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same intent are used on every call, so a new alarm replaces any
        // pending one instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadcast.class), 0);
        long triggerAt = System.currentTimeMillis() + intervalMillis;
        // From KitKat on, set is inexact, so setExact keeps the firing time; for example, 60000
        // fires about one minute later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }
}
