/*
 * Reports whether an Activity can still be used: non-null, not finishing, and, from API 17 where
 * isDestroyed exists, not destroyed.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Activity;
import android.os.Build;

public class ActivityStateUtils {

    /**
     * 判断Activity是否还存活
     */
    public static boolean isActivityAlive(Activity target){
        return target != null
                && !target.isFinishing()
                && (17 > Build.VERSION.SDK_INT
                || !target.isDestroyed());
    }

}
