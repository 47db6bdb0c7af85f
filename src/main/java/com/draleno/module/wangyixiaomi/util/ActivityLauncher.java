/*
 * Starts an activity with a custom pair of enter and exit animations and swallows failures, so
 * callers need no try/catch of their own.
 */
package com.draleno.module.wangyixiaomi.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.draleno.module.wangyixiaomi.AppResources;

/**
 * 从下向上弹出activity统一处理
 */

public class ActivityLauncher {

    public static void start(Activity activity, Intent intent) {
        try {
            // makeCustomAnimation takes the enter animation first and the exit animation second.
            // If the start throws, a SecurityException is printed, any other exception is dropped,
            // and the activity does not open.
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.
                    makeCustomAnimation(activity, AppResources.AnimResources.new_out_to_up, AppResources.AnimResources.new_in_from_down).toBundle());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }
}
