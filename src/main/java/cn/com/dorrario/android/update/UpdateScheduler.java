/*
 * Schedules one-shot alarms that broadcast to FingerprintUpdateReceiver after a set delay, through
 * one shared instance. init must run first to supply the Context and AlarmManager, and
 * setIntervalMillis must give a nonzero delay, or scheduleNext only logs and returns. scheduleNext
 * cancels the pending alarm before setting a new one, and the static enabled flag turns both
 * methods into logging only.
 */
package cn.com.dorrario.android.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.com.dorrario.android.log.AppLogger;

/*
    更新调度器: 设定检查间隔时间, 并通过闹钟定时发送更新广播.
 */
public class UpdateScheduler {
    private AlarmManager alarmManager;
    private Context context;
    private long intervalMillis;
    public static boolean enabled = true;

    public static UpdateScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void init(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void scheduleNext() {
        if (enabled) {
            if (context == null || alarmManager == null) {
                AppLogger.error("Start Sending Next Update Broadcast failed");
                return;
            }
            if (intervalMillis == 0) {
                AppLogger.warn("Interval Time too close");
                return;
            }
            cancelScheduled();
            AppLogger.info("Start Sending Next Update Broadcast");
            Intent intent = new Intent(context, FingerprintUpdateReceiver.class);
            intent.putExtra("TAG", "DORRARIO");
            // Request code 0 and the same target class make this PendingIntent match the one
            // cancelScheduled builds; extras take no part in that match, the TAG is only for the
            // receiver's check.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
            // RTC fires once at wall-clock now plus the interval, e.g. 60000 gives one minute
            // later, and does not wake a sleeping device.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()
                    + intervalMillis, pi);
        } else {
            AppLogger.info("Self update service closed");
        }
    }

    public void cancelScheduled() {
        if (enabled) {
            if (context == null || alarmManager == null) {
                AppLogger.error("Cancel Sending Next Update Broadcast failed");
                return;
            }
            AppLogger.info("Cancel Sending Next Update Broadcast");
            Intent intent = new Intent(context, FingerprintUpdateReceiver.class);
            intent.putExtra("TAG", "DORRARIO");
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.cancel(pi);
        } else {
            AppLogger.info("Self update service closed");
        }
    }
}
