package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclientSupport.DialogHelper;

/**
 * Two static helpers each show a modal notice. Each one inflates a layout, wraps it in a dialog
 * from DialogHelper, makes the dialog non-cancelable, and wires its btnKnow button to a listener
 * that dismisses it.
 */
public class WeighingDialogs {

    /**
     * 等待称重的提示
     */
    public static void showInWeighing(final Activity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(AppResources.LayoutResource.dialog_in_weighing, null);
        final Dialog dialog = DialogHelper.createDialog(activity, dialogView);
        // The back key cannot cancel it, so the btnKnow button is the way to close it here.
        dialog.setCancelable(false);
        View viewById = dialogView.findViewById(AppResources.IdResource.btnKnow);
        // Wired before show so the button works as soon as the dialog appears.
        viewById.setOnClickListener(new WeighingDialogs$1(dialog));
        dialog.show();
    }

    public static void showUnloadingAddress(Activity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(AppResources.LayoutResource.dialog_unloading_address, null);
        TextView textView = (TextView) dialogView.findViewById(AppResources.IdResource.tvMessage);
        // The embedded newline breaks the message onto two lines.
        textView.setText("平台正在向业务方请求信息, 卸货地址大\n约2分钟内以消息的方式告知您");
        final Dialog dialog = DialogHelper.createDialog(activity, dialogView);
        dialog.setCancelable(false);
        View viewById = dialogView.findViewById(AppResources.IdResource.btnKnow);
        // Gets the same dialog that is shown just below, so the tap closes this dialog.
        viewById.setOnClickListener(new WeighingDialogs$2(dialog));
        dialog.show();

    }

}
