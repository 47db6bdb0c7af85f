/*
 * Sends the user to the enterprise login screen after clearing session state. Each login method
 * stops push, blanks the nonLanding, posnumber and set_payment_password preferences, and then
 * starts EnterpriseLoginActivity in the plugin package through ActivityStarter. The two variants
 * that take a check string also blank app_stoken and the saved device value, and they pass the
 * string as the checkOnline extra.
 */
package com.draleno.module.majorclient.model.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.pushcenter.PushCenter;

/**
 * 企业登陆跳转导航器
 *
 */

public class EnterpriseLoginNavigator {

    /**
     * 跳转到登陆页
     */
    public static void navigateToLogin(Activity activity) {

        // Push is stopped before the preferences are cleared, so it ends first.
        PushCenter.getInstance().stopPush();
        AppPreferences.putString("nonLanding", "");
        AppPreferences.putString("posnumber", "");
        AppPreferences.putString("set_payment_password", "");

        // This variant leaves app_stoken and the DeviceUtil value untouched, unlike the two
        // variants below.
        Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin", "com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity");
        ActivityStarter.startActivityWithDefaultTransition(activity, intent);
    }

    /**
     * Starts the intent directly, then applies the transition resources named new_out_to_up and
     * new_in_from_down.
     */
    public static void startWithAnimation(Activity activity, Intent intent) {

        activity.startActivity(intent);
        ActivityStarter.applyTransition(activity, "new_out_to_up", "new_in_from_down");
    }

    /**
     * 跳转到登陆页
     */
    public static void navigateToLoginWithCheck(Activity activity,String check) {

        PushCenter.getInstance().stopPush();
        AppPreferences.putString("nonLanding", "");
        AppPreferences.putString("posnumber", "");
        AppPreferences.putString("set_payment_password", "");
        AppPreferences.putString("app_stoken", "");

        // The device value is cleared only when DeviceUtil reports that it is available.
        if(DeviceUtil.isAvailable())
        DeviceUtil.save("");
        Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin", "com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity");
        intent.putExtra("checkOnline",check);
        ActivityStarter.startActivityWithDefaultTransition(activity, intent);
    }

    /**
     * 跳转到登陆页
     */
    public static void navigateToLoginFromContext(Context context,String check) {
        PushCenter.getInstance().stopPush();
        AppPreferences.putString("nonLanding", "");
        AppPreferences.putString("posnumber", "");
        AppPreferences.putString("set_payment_password", "");
        AppPreferences.putString("app_stoken", "");
        if(DeviceUtil.isAvailable())
        DeviceUtil.save("");
        Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin", "com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity");
        // A plain Context may not be an Activity, and starting an activity from outside an
        // activity task requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("checkOnline",check);
        ActivityStarter.startActivity(context, intent);
    }
}
