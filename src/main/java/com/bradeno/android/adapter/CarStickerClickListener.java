/*
 * Handles a tap on the car-sticker row. When PublicAuditHelper supplies a default image, that
 * image opens in a titled dialog and no request is made. Otherwise a loading dialog appears and a
 * request built from the stored app_stoken and partyid preferences is queued, and
 * CarStickerCallback closes the dialog and decides whether to navigate.
 */
package com.bradeno.android.adapter;

import android.view.View;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.bradeno.common.util.PublicAuditHelper;

class CarStickerClickListener implements View.OnClickListener {
    final PopupPrivilegeLabelAdapter adapter;

    CarStickerClickListener(PopupPrivilegeLabelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (PublicAuditHelper.getDefaultShellsImage() != null) {
            PublicAuditShellsImgDialog shellsImgDialog = new PublicAuditShellsImgDialog(
                    adapter.owner.getActivity(), PublicAuditHelper.getDefaultShellsImage(), "车贴");
            shellsImgDialog.show();
        } else {
            // 车贴
            CarStickerCallback carStickerCallback = new CarStickerCallback(this, adapter.owner.getActivity());

            // Shown before enqueue because the callback dismisses it on every outcome, whether
            // failure, error or success.
            LoadingBoxDialog.show(adapter.owner.getActivity());
            ApiClient.create(EhuodiApi.class).requestIsOrNotBlack(AppPreferences.getString("app_stoken", ""), AppPreferences.getString("partyid", "")).enqueue(carStickerCallback);


        }
    }
}
