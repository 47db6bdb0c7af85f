/*
 * Handles the left button of ShareSuccessDialog: only the "上班查询" status closes the dialog, and for
 * any other status the tap does nothing.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final ShareSuccessDialog dialog;
    final String status;
    LeftButtonClickListener(ShareSuccessDialog dialog, String status) {
        this.dialog = dialog;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        if ("上班查询".equals(status)) {
            // 关闭弹窗
            dialog.cancel();
        }
    }
}
