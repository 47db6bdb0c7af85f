package com.draleno.module.walletmodule.ui.view;

/**
 * The wallet's toasts: the app's one toast (com.draleno.module.common.ToastUtils).
 */
public class ToastUtil extends com.draleno.module.common.ToastUtils {
}
