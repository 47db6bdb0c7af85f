package com.draleno.module.launcher.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import com.draleno.module.launcher.api.StarterApi;

/**
 * Logs each launch, then starts it through the given context or activity.
 */
public class StarterApiImpl implements StarterApi {

    /**
     * Stays null until initialize runs.
     */
    private String packageName;

    @Override
    public void initialize(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    public Intent createIntent(String key, String activityClassName) {
        Intent intent = new Intent();
        // Combines the stored package name with the class name; key is not used.
        intent.setComponent(new ComponentName(packageName, activityClassName));
        return intent;
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        // The log line reads intent.getComponent() and falls back to the action when the intent has
        // no explicit component.
        Log.d("StarterImpl", "startActivity:" + (intent.getComponent() != null
                ? intent.getComponent().getClassName() : intent.getAction()));
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Log.d("StarterImpl", "startActivityForResult:" + intent.getComponent().getClassName());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        // The options Bundle overload exists only from API 16 (JELLY_BEAN); on older releases the
        // options are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.d("StarterImpl", "startActivityForResult:" + intent.getComponent().getClassName());
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            Log.d("StarterImpl", "startActivityForResult:" + intent.getComponent().getClassName());
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public  void startActivityDirectly(Context context, Intent intent) {
        // Starts the activity without writing the log line, so it also works for intents that have
        // no component. Its caller (StartPage) starts FrmsService through it, so a service
        // component is started as a service.
        if (context.getPackageManager().resolveService(intent, 0) != null) {
            context.startService(intent);
            return;
        }
        context.startActivity(intent);
    }
}
