/*
 * Forwards to LoadingBoxDialog. showLoading shows the single shared box, while hideLoading and
 * dismissProgress both close it and re-enable any view it disabled.
 */
package com.draleno.module.majorclientSupport;

import android.content.Context;

/** The loading box under the names the older screens use (LoadingBoxDialog). */
public class SupportHelper {

    public static void showLoading(Context context) {
        LoadingBoxDialog.show(context);
    }

    public static void hideLoading() {
        LoadingBoxDialog.dismiss();
    }

    public static void dismissProgress() {
        LoadingBoxDialog.dismiss();
    }
}
