/*
 * Keeps a list of activities that have been created and not yet destroyed, by listening to
 * lifecycle callbacks. There is one shared instance, and every access to the list is synchronized
 * on it. Queries return new lists, so callers can iterate while activities come and go.
 */
package com.draleno.module.majorclientSupport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Knows the live activities; the Application registers it (AppContext.init). */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker instance = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized List<Activity> getActivities() {
        // A copy, so later creations or destructions don't change a list the caller already holds.
        return new ArrayList<>(activities);
    }

    /** The live activities, the given one among them (it is added when not yet known). */
    public synchronized List<Activity> getActivities(Activity current) {
        // An activity missing from the list, e.g. one created before registration, is added here;
        // a known one is not added twice.
        if (current != null && !activities.contains(current)) {
            activities.add(current);
        }
        return getActivities();
    }

    /** Activities found, each once; the screens take them as a List or as a Set. */
    public static class Found extends ArrayList<Activity> implements Set<Activity> {
    }

    /** The live activities of that class (or a subclass of it). */
    public synchronized Found getActivitiesByClass(Class<?> cls) {
        Found result = new Found();
        for (Activity activity : activities) {
            // isInstance matches subclasses too, so asking for a base activity class returns every
            // activity derived from it.
            if (cls.isInstance(activity)) {
                result.add(activity);
            }
        }
        return result;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removes one occurrence, so destroyed activities don't stay listed.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
