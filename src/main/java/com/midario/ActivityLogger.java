/*
 * Tracks page views from activity lifecycle callbacks and writes each one as a JSON LogEvent to
 * the "event_log" logger. activitiesByName holds the started activities, grouped by class.
 * onActivityStarted adds to it and may start a new session id. onActivityStopped removes from it
 * and broadcasts "action_upload_mx_file" once no started activity remains. lastActivityName and
 * lastPauseTime are shared across the callbacks, so an opening page can name the page hidden just
 * before it. getInstance returns one shared instance, whose constructor resolves the process name
 * once.
 */
package com.midario;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midario.filter.EventFilter;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityLogger implements Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "com.midario.LogActivityLifecycleCallbacks";
    private static ActivityLogger instance = null;
    private static String processName = "";
    protected static Logger eventLogger = null;
    /**
     * Keys are fully qualified class names, and each value holds the instances of that class that
     * are started and not yet stopped, so the sum of the set sizes is the number of started
     * activities.
     */
    private Map<String, Set<Activity>> activitiesByName = new ConcurrentHashMap<>();
    /**
     * Window in ms within which an opening page records lastActivityName as the page it came from.
     * Example: A paused at 5000 ms and B resumed at 5400 ms gives pagefrom A, while B resumed at
     * 6200 ms gives an empty pagefrom.
     */
    static final int RESUME_WINDOW_MS = 1000;
    /**
     * Set by every hiding callback (pause, save state, stop, destroy), so it names whichever
     * activity hid most recently.
     */
    String lastActivityName = "";
    long lastPauseTime = System.currentTimeMillis();
    private ActivityLogger(Context context) {
        processName = DeviceUtil.getProcessName(context);
        eventLogger = LoggerFactory.getLogger("event_log");
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static ActivityLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityLogger.class) {
                if (instance == null) {
                    instance = new ActivityLogger(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    private Set<Activity> getActivitiesFor(@NonNull Activity activity) {
        return getActivitiesForClass(activity.getClass());
    }

    /**
     * Counting stops at the first non-empty set, since any started activity rules out the
     * broadcast. The broadcast goes out on each drop to zero, that is, each time the last started
     * activity stops.
     */
    private void notifyIfAllStopped() {
        int count = 0;
        if (activitiesByName == null || activitiesByName.size() == 0) {
            return;
        }

        Collection<Set<Activity>> activitySet = activitiesByName.values();
        if (activitySet == null || activitySet.size() == 0) {
            return;
        }

        for (Set<Activity> activity : activitySet) {
            if (activity == null) {
                continue;
            }
            count = count + activity.size();
            if (count > 0) {
                break;
            }
        }
        if (0 == count) {
            // 统一处理日志, 发送广播上传全部日志
            Context context = AppContext.getInstance();
            Intent intent = new Intent("action_upload_mx_file");
            context.sendBroadcast(intent);
        }
    }

    /**
     * A true result from EventFilter.filter drops the event; otherwise the JSON goes to
     * eventLogger, whose name "event_log" is what LogFilterEncoder routes on. Any Throwable is
     * printed and swallowed, so a logging failure never leaves a lifecycle callback.
     */
    private void logActivityEvent(String viewFrom, String viewTo, String className, String methodName, String event) {
        try {
            LogEvent logEvent = new LogEvent();
            logEvent.logType = "auto";
            logEvent.page = viewTo;
            logEvent.className = className;
            logEvent.event = event;
            logEvent.methodName = methodName;
            logEvent.pageFrom = viewFrom;
            logEvent.process = processName;
            boolean logFilter = EventFilter.filter(logEvent);
            if (!logFilter) {
                String eventLog = logEvent.toJson();
                if (!TextUtils.isEmpty(eventLog)) {
                    eventLogger.info(eventLog);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs right after the starting activity was added, so a count of exactly one means it is the
     * only started activity and a fresh UUID becomes LogConfig.sSessionId. Example: from the
     * background, starting A gives 1 and a new id; starting B while A is started gives 2 and keeps
     * the id.
     */
    private void resetSessionUuid() {
        int count = 0;
        if (activitiesByName == null || activitiesByName.size() == 0) {
            return;
        }

        Collection<Set<Activity>> activitySet = activitiesByName.values();
        if (activitySet == null || activitySet.size() == 0) {
            return;
        }

        for (Set<Activity> activity : activitySet) {
            if (activity == null) {
                continue;
            }
            count = count + activity.size();
            if (count > 1) {
                break;
            }
        }
        if (1 == count) {
            LogConfig.sSessionId = UUID.randomUUID().toString();
        }
    }

    @NonNull
    public Set<Activity> getActivitiesForClass(@NonNull Class<?> activityClass) {
        String name = activityClass.getName();
        Set<Activity> activities = activitiesByName.get(name);

        if (activities == null) {
            activities = new CopyOnWriteArraySet<>();
            activitiesByName.put(name, activities);
        }

        return activities;
    }

    @NonNull
    public Set<Activity> getActivitiesForName(String className) {
        Set<Activity> activities = activitiesByName.get(className);

        if (activities == null) {
            activities = new CopyOnWriteArraySet<>();
            activitiesByName.put(className, activities);
        }

        return activities;
    }

    /**
     * Created, started and resumed each log an "openpage" event, so a new activity normally yields
     * three, told apart by methodName.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String toActivity = activity.getClass().getName();
        long nowTime = System.currentTimeMillis();
        String fromActivity = nowTime - lastPauseTime < RESUME_WINDOW_MS ? lastActivityName : "";
        logActivityEvent(fromActivity, toActivity, LOG_TAG, "onCreate", "openpage");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityName = activity.getClass().getName();
        lastPauseTime = System.currentTimeMillis();
        lastActivityName = activityName;
        logActivityEvent("", activityName, LOG_TAG, "onDestroy", "hidenpage");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityName = activity.getClass().getName();
        lastPauseTime = System.currentTimeMillis();
        lastActivityName = activityName;
        logActivityEvent("", activityName, LOG_TAG, "onPause", "hidenpage");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String toActivity = activity.getClass().getName();
        long nowTime = System.currentTimeMillis();
        String fromActivity = nowTime - lastPauseTime < RESUME_WINDOW_MS ? lastActivityName : "";
        logActivityEvent(fromActivity, toActivity, LOG_TAG, "onResume", "openpage");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        String activityName = activity.getClass().getName();
        lastPauseTime = System.currentTimeMillis();
        lastActivityName = activityName;
        logActivityEvent("", activityName, LOG_TAG, "onSaveInstanceState", "hidenpage");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Must come before resetSessionUuid so the count includes this activity.
        getActivitiesFor(activity).add(activity);
        resetSessionUuid();
        String toActivity = activity.getClass().getName();
        long nowTime = System.currentTimeMillis();
        String fromActivity = nowTime - lastPauseTime < RESUME_WINDOW_MS ? lastActivityName : "";
        logActivityEvent(fromActivity, toActivity, LOG_TAG, "onStart", "openpage");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removing before notifyIfAllStopped lets the last stop see a count of zero and trigger
        // the upload broadcast.
        getActivitiesFor(activity).remove(activity);
        String activityName = activity.getClass().getName();
        lastPauseTime = System.currentTimeMillis();
        lastActivityName = activityName;
        logActivityEvent("", activityName , LOG_TAG, "onStop", "hidenpage");
        notifyIfAllStopped();
    }
}
