/*
 * One static call that hands the context to DeviceUtil.isNetworkAvailable and returns its answer
 * unchanged.
 */
package com.bradeno.common.util;

import android.content.Context;

import com.draleno.module.common.utils.DeviceUtil;

/** Whether the device is online (DeviceUtil). */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtil.isNetworkAvailable(context);
    }
}
