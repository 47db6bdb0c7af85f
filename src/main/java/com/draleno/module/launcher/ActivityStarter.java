/*
 * Static front for starting activities: every call is forwarded to one StarterApiImpl created when
 * the class loads. initialize must run first, because the implementation takes the package name
 * from that context to build explicit intents in createIntent. The transition helpers start an
 * activity and then replace its window animations with ones looked up by name through
 * ResourceProxy.
 */
package com.draleno.module.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.draleno.module.launcher.api.StarterApi;
import com.draleno.module.launcher.impl.StarterApiImpl;

public class ActivityStarter {

    private static StarterApi delegate;

    static {
        delegate = new StarterApiImpl();
    }

    public static void initialize(Context context) {
        delegate.initialize(context);
    }

    public static Intent createIntent(String key, String activityClassName) {
        return delegate.createIntent(key, activityClassName);
    }

    /**
     * The plugin variants forward to the plain methods and add nothing.
     */
    public static Intent createPluginIntent(String key, String activityClassName) {
        return createIntent(key, activityClassName);
    }

    public static void startPluginActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {

        delegate.startActivity(context, intent);
    }

    /**
     * Passes the same anim name for both enter and exit.
     */
    public static void startActivityWithDefaultTransition(Activity activity, Intent intent) {
        startActivityWithTransition(activity, intent, "new_out_to_up", "new_out_to_up");
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        delegate.startActivityForResult(activity, intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        delegate.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivityDirectly(Context context, Intent intent) {
        delegate.startActivityDirectly(context, intent);
    }

    public static void startActivityWithTransition(Activity activity, Intent intent, String enterAnim, String exitAnim) {
        ActivityStarter.startActivity(activity, intent);

        // overridePendingTransition is meant to be called right after startActivity, so this order
        // has to be kept.
        ActivityStarter.applyTransition(activity, enterAnim, exitAnim);
    }

    public static void applyTransition(Activity activity, String enterAnim, String exitAnim) {
        // Each name is resolved in the app package; an unknown name gives 0, which the platform
        // treats as no animation.
        activity.overridePendingTransition(
          ResourceProxy.getIdentifier(activity, "anim", enterAnim), ResourceProxy.getIdentifier(activity, "anim", exitAnim));
    }
}
