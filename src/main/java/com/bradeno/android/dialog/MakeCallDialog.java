/*
 * Asks for confirmation before placing a call. An inner BaseDialog shows the number, optionally
 * behind a label, with a cancel button wired to CancelClickListener and a confirm button wired to
 * CallClickListener. Both listeners read the dialog field back from this object, and
 * CallClickListener also reads activity.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class MakeCallDialog extends BaseDialog {

    public BaseDialog dialog;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    Activity activity;

    public MakeCallDialog(Activity activity, String message, String extra) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_make_call, null);
        dialog = new BaseDialogBuilder(activity)
                .setContentView(view)
                .setGravity(Gravity.CENTER)
                .setOffsetY(50);
        setupViews(view, message, extra);
    }

    public void close() {
        dialog.dismiss();
    }

    public void setupViews(View view, final String message, String extra) {
        messageView = (TextView) view.findViewById(R.id.tv_make_call_message);
        cancelView = (TextView) view.findViewById(R.id.tv_make_call_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_make_call_confirm);
        // With extra "Office" and message "12345" the text is "Office:12345"; an empty or null
        // extra shows "12345" alone.
        if (TextUtils.isEmpty(extra)) {
            messageView.setText(message);
        } else {
            messageView.setText(extra + ":" + message);
        }
        cancelView.setOnClickListener(new CancelClickListener(this));
        // The listener gets the bare message, so the number dialed never includes the extra label.
        confirmView.setOnClickListener(new CallClickListener(this, message));
    }

    @Override
    public void show() {
        dialog.show();
    }

}
