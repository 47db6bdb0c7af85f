/*
 * Shows a centred, non-cancelable notice with an image and a close button after a cash payment
 * succeeds. The constructor inflates the layout into an inner dialog, and show and cancel are
 * overridden to act on that inner dialog, so the close button, through PayCashSuccessClick,
 * dismisses what is on screen.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class PayCashSuccessDialog extends BaseDialog {

    private BaseDialog dialog ;
    private View contentView ;
    public PayCashSuccessDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cash_success, null);
        dialog = new BaseDialog.BaseDialogBuilder(context)
                .setContentView(contentView)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create(50)
        ;

        bindViews(contentView);
    }

    public void bindViews(View rootView) {
        TextView okView = (TextView) rootView.findViewById(R.id.tv_cash_success_close);
        okView.setOnClickListener(new PayCashSuccessClick(this));
        ImageView imageView = (ImageView) rootView.findViewById(R.id.im_cash_success_picture);
        imageView.setBackgroundResource(R.drawable.ic_cash_pay_success2);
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
