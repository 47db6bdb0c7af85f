/*
 * Shows a centered confirmation popup for the login screen whose confirm button places a direct
 * phone call and whose cancel button only closes it. The constructor inflates the layout, builds a
 * separate BaseDialog from it and wires both buttons. show then displays that built dialog, not
 * this instance.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclient.R;

/**
 * @Description: 登录界面 弹窗
 */
public class EsqAtLoginDialog extends BaseDialog {

    private TextView cancelView;
    private TextView confirmView;
    BaseDialog dialog;
    Context context;

    public EsqAtLoginDialog(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.login_esq_dialog, null);
        dialog = new BaseDialog.BaseDialogBuilder(context)
                .setContentView(view)
                .setGravity(Gravity.CENTER)
                .createWithMargin(50);
        initViews(view);
    }

    private void initViews(View view) {
        cancelView = (TextView) view.findViewById(R.id.tv_esq_dialog_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_esq_dialog_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before dialing, so it is gone whether or not the call
                // starts.
                dialog.dismiss();
                try {
                    // ACTION_CALL dials without asking the user and needs the CALL_PHONE
                    // permission. Without it, startActivity throws a SecurityException, which is
                    // only logged here.
                    Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    context.startActivity(dialIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }

}
