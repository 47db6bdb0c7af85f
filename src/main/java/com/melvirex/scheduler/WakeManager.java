/*
 * Keeps the device awake for a short time and schedules a repeating wake-up alarm. acquireWakeLock
 * holds a partial wake lock for about three seconds on a background thread. scheduleAlarm fires
 * the supplied intent every five minutes and remembers it so cancelAlarm can remove it later.
 */
package com.melvirex.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.PowerManager;

import com.valradex.util.LogUtils;

public class WakeManager {
	PowerManager.WakeLock wakeLock;
	private PendingIntent pendingIntent;
	private long interval = 5 * 60 * 1000;

	public void acquireWakeLock(Context context) {
		PowerManager mgr = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// Does nothing while the lock is held, so overlapping calls do not start a second holder
		// thread; the lock object is created once and reused.
		if (wakeLock == null || !wakeLock.isHeld()) {
			if (wakeLock == null) {
				wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						"OnlineService");
			}
			new Thread() {
				public void run() {
					super.run();
					LogUtils.d("wakeLock acquire");
					wakeLock.acquire();
					synchronized (wakeLock) {
						try {
							// The timed wait on the lock's monitor limits the hold to about 3000
							// ms, because nothing in this class notifies it.
							wakeLock.wait(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					wakeLock.release();
					LogUtils.d("wakeLock release");
				};
			}.start();
		}
	}

	public void scheduleAlarm(Context context, PendingIntent pi) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		pendingIntent = pi;
		// The first alarm comes one interval (300000 ms) from now and then repeats at that
		// interval, and RTC_WAKEUP makes it wake the device.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + interval, interval, pi);
	}

	public void cancelAlarm(Context context) {
		if (pendingIntent != null) {
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		}

	}

}
