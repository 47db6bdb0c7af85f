/*
 * Handles a tap on the golden-bean row. Unlike the deposit and car-sticker handlers, it asks
 * PublicAuditHelper for the image stored under goldenBeanKey rather than the default image. If
 * that image exists it is shown in a dialog. Otherwise SchemeWebManager is started with the
 * driverGoldenLottery web-view type as its only extra.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.view.View;

import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.common.util.PublicAuditHelper;

class GoldenBeanClickListener implements View.OnClickListener {
    final PopupPrivilegeLabelAdapter adapter;

    GoldenBeanClickListener(PopupPrivilegeLabelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (PublicAuditHelper.getShellsImage(PublicAuditHelper.goldenBeanKey, false) != null) {
            PublicAuditShellsImgDialog shellsImgDialog = new PublicAuditShellsImgDialog(
                    adapter.owner.getActivity(), PublicAuditHelper.getShellsImage(PublicAuditHelper.goldenBeanKey, false), "金豆");
            shellsImgDialog.show();
        } else {
            // H5
            Intent intent = new Intent(adapter.owner.getActivity(), SchemeWebManager.class);
            intent.putExtra("webViewType", H5Url.driverGoldenLottery);
            adapter.owner.getActivity().startActivity(intent);

        }
    }
}
