/*
 * Inherits the support ToastUtils and adds showMessage, which calls ToastShow.show directly.
 */
package com.bradeno.common.util;

/** Toasts, shown through the app's one toast (ToastShow). */
public class ToastHelper extends com.draleno.module.majorclientSupport.ToastUtils {

    public static void showMessage(String msg) {
        ToastShow.show(msg);
    }
}
