/*
 * Handles a tap on the deposit row. If PublicAuditHelper returns a default image, it is shown in a
 * dialog titled with the deposit label. Otherwise the cash-deposit home screen opens through
 * CashDepositHomeActivity_'s intent builder.
 */
package com.bradeno.android.adapter;

import android.view.View;

import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_;
import com.bradeno.common.util.PublicAuditHelper;

class DepositClickListener implements View.OnClickListener {
    final PopupPrivilegeLabelAdapter adapter;

    DepositClickListener(PopupPrivilegeLabelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        if (PublicAuditHelper.getDefaultShellsImage() != null) {
            PublicAuditShellsImgDialog shellsImgDialog = new PublicAuditShellsImgDialog(
                    adapter.owner.getActivity(), PublicAuditHelper.getDefaultShellsImage(),
                    "保证金");
            shellsImgDialog.show();
        } else {
            CashDepositHomeActivity_.intent(adapter.owner.getActivity()).start();
        }
    }
}
