/*
 * Compares Environment's external storage state with MEDIA_MOUNTED, so a read-only mount reports
 * false.
 */
package com.bradeno.common.util;

import android.os.Environment;

/** Whether external storage is mounted. */
public class SDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
