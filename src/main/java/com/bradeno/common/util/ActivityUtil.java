/*
 * Starts the given screen, then applies the new_out_to_up and new_in_from_down animations through
 * ActivityStarter for that switch.
 */
package com.bradeno.common.util;

import android.app.Activity;
import android.content.Intent;

import com.draleno.module.launcher.ActivityStarter;

/** Opens a screen with the app's slide-up transition. */
public class ActivityUtil {

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        ActivityStarter.applyTransition(activity, "new_out_to_up", "new_in_from_down");
    }
}
