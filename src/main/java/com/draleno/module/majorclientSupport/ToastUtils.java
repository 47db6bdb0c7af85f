/*
 * Every overload ends in ToastShow.show with one string, and the resource-id form first turns the
 * id into text through the given context. MajorClientToast and ToastHelper inherit these methods.
 */
package com.draleno.module.majorclientSupport;

import android.content.Context;

import com.bradeno.common.util.ToastShow;

/** Toasts, shown through the app's one toast (ToastShow). */
public class ToastUtils {

    public static void showToast(String msg) {
        ToastShow.show(msg);
    }

    public static void show(String msg) {
        ToastShow.show(msg);
    }

    public static void showToast(Context context, String msg, int duration) {
        ToastShow.show(msg);
    }

    public static void showToast(Context context, int resId, int duration) {
        ToastShow.show(context.getString(resId));
    }
}
