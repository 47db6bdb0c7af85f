package com.draleno.module.majorclientSupport;

/** Toasts, shown through the app's one toast (ToastShow). */
public class MajorClientToast extends ToastUtils {
}
