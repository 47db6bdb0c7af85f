package com.draleno.module.common;

/** Toasts, shown through the app's one toast (ToastShow). */
public class ToastUtils extends com.draleno.module.majorclientSupport.ToastUtils {
}
