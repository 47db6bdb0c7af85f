/*
 * Shows an explanation dialog with a single button that closes it. The constructor builds a
 * separate BaseDialog from the inflated layout through BaseDialogBuilder. Both show and
 * dismissDialog act on that inner dialog rather than on this instance.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class OrderCountDialog extends BaseDialog {

    private View contentView;
    private BaseDialog dialog;
    private Context context;

    public OrderCountDialog(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_count_explain, null);
        dialog = new BaseDialogBuilder(context).setGravity(Gravity.CENTER_HORIZONTAL).setView(contentView).create(48);
        initViews(contentView);
    }

    private void initViews(View view) {
        ((Button) view.findViewById(R.id.btn_order_count_explain_know)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();

            }
        });
    }

    public void dismissDialog() {
        // The check avoids dismissing a dialog that is already closed when the button or caller
        // fires again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void show() {
        // Overridden so that callers showing this object display the built inner dialog.
        dialog.show();
    }
}
