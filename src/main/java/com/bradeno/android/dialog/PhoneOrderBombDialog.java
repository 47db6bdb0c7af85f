/*
 * Offers a bottom sheet with rows to call the shipper or the loader and a cancel row. The
 * constructor inflates the layout into a separate BaseDialog built with bottom gravity, and show
 * and cancel act on that inner dialog. The three click listeners read the package-private activity
 * and dialog fields to dial or dismiss.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseDialog;

public class PhoneOrderBombDialog extends BaseDialog {
    Activity activity;
    /**
     * The dialog that holds the inflated view and is actually displayed; show and cancel delegate
     * to it.
     */
    BaseDialog dialog;

    public PhoneOrderBombDialog(Activity activity, String shipperPhone, String loaderPhone) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_phone_order_bomb, null);
        dialog = new BaseDialog.Builder(activity)
                .setContentView(view)
                .setGravity(Gravity.BOTTOM)
                .build(0);
        setupViews(view, shipperPhone, loaderPhone);
    }

    private void setupViews(View view, String shipperPhone, String loaderPhone) {
        TextView tvShipperCall = view.findViewById(R.id.tvShipperCall);
        TextView tvLoaderTelephone = view.findViewById(R.id.tvLoaderTelephone);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        // TextUtils.isEmpty treats null and the empty string alike, so a missing number hides its
        // row instead of showing a label.
        if (TextUtils.isEmpty(shipperPhone)) {
            tvShipperCall.setVisibility(View.GONE);
        } else {
            tvShipperCall.setText("货主:" + StringUtils.nullToDefault(shipperPhone, "未填写"));
        }
        if (TextUtils.isEmpty(loaderPhone)) {
            tvLoaderTelephone.setVisibility(View.GONE);
        } else {
            tvLoaderTelephone.setText("装货人:" + StringUtils.nullToDefault(loaderPhone, "未填写"));
        }

        // Listeners are attached even to hidden rows; a GONE view receives no taps, so those
        // listeners stay idle.
        tvShipperCall.setOnClickListener(new PhoneOrderBombDialog$1(this, shipperPhone));
        tvLoaderTelephone.setOnClickListener(new PhoneOrderBombDialog$2(this, loaderPhone));
        tvCancel.setOnClickListener(new PhoneOrderBombDialog$3(this));
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void show() {
        dialog.show();
    }
}
