/*
 * Hands each start request to AppUpdateManager, using the most recently tracked activity as the
 * host, then stops itself. It keeps no state between starts.
 */
package com.ixlaria.goodstaxi.Update.shell;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.draleno.module.appupdate.AppUpdateManager;
import com.draleno.module.majorclientSupport.ActivityTracker;

import java.util.List;

/**
 * The shell's update service, which AppUpdateManager.checkUpdate starts when the shell update is
 * available: it runs the update check (extra "userCheck") for the screen in front, then stops.
 */
public class ShellUpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<Activity> activities = ActivityTracker.getInstance().getActivities();
        // With no tracked activity there is nowhere to show the check, so the request is dropped.
        if (intent != null && !activities.isEmpty()) {
            AppUpdateManager.getInstance().checkUpdateInApp(activities.get(activities.size() - 1),
                    intent.getBooleanExtra("userCheck", false));
        }
        // stopSelf(startId) stops the service only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
