/*
 * Shows the list instruction popup once, tracked by the hasShowedInstruction preference, and only
 * over an activity that is neither finishing nor destroyed.
 */
package com.draleno.module.majorclient.model.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.view.MajorListInstructionPopup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserGuideHelper {
    private static Logger LOG = LoggerFactory.getLogger("ShowUserGuide");

    public static void showUserGuide(View parentView, Activity activity) {
        try {
            if(null!=parentView && null!=activity && canContinue(activity)) {
                if (!AppPreferences.getBoolean("hasShowedInstruction", false)) {
                    // The flag is set before the popup is built, so an exception while showing it
                    // still marks the guide as shown, and the empty catch hides that exception.
                    AppPreferences.putBoolean("hasShowedInstruction", true);
                    MajorListInstructionPopup popup = new MajorListInstructionPopup(activity);
                    popup.showAtLocation(parentView, 0, 0, 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for a null or finishing activity, and on API 17 and above also for a destroyed
     * one. isDestroyed does not exist before API 17, so on older devices any activity that is not
     * finishing passes.
     */
    public static boolean canContinue(Activity activity) {
        if (activity == null) {
            LOG.warn("canContinue return false: activity is null");
        } else if (activity.isFinishing()) {
            LOG.warn("canContinue return false: activity.isFinishing");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                LOG.warn("canContinue return false, SDK_INT={}", Build.VERSION.SDK_INT);
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
