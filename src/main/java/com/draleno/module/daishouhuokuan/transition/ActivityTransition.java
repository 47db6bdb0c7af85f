/*
 * Starts an activity and replaces the default window animation with the platform slide_in_left and
 * slide_out_right animations.
 */
package com.draleno.module.daishouhuokuan.transition;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the next collection screen sliding in from the right.
 */
public class ActivityTransition {

    public static void startActivityWithAnimation(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Must follow startActivity directly to apply to this transition.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
