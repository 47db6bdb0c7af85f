/*
 * Shows a centred dialog saying that a cargo owner, named from the DeliveryResultInfo, accepted
 * the user's signing request. The layout is inflated once and given to an inner BaseDialog from
 * BaseDialogBuilder, and show and cancel both act on that inner dialog rather than on this one.
 * The right button opens Cooperation_owner and then cancels; the left button only cancels.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

/**
 * 签约成功弹窗
 *
 */
public class SignedSuccessDialog extends BaseDialog {

    private TextView contentText;
    private Button leftButton;
    private Button rightButton;
    private View dialogView;
    private BaseDialog dialog;
    private StringBuilder contentBuilder;
    private DeliveryResultInfo contract;

    public SignedSuccessDialog(Context context, DeliveryResultInfo contract) {
        super(context);
        this.contract = contract;
        dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_signed_success, null);

        dialog = new BaseDialog.BaseDialogBuilder(context).setView(dialogView)
                .setGravity(Gravity.CENTER).setBottomMargin(50);
        initViews(dialogView, context);
    }

    private void initViews(View view, Context context) {
        contentBuilder = new StringBuilder();
        // contract and its getOwner() must be non-null. The text is the owner's name, then a line
        // break, then a prompt to go and look.
        contentBuilder.append("货主").append(contract.getOwner().getName()).append("同意您的签约申请");
        contentBuilder.append("\n");
        contentBuilder.append("快去看看吧");

        contentText = (TextView) view.findViewById(R.id.tvSignedContent);
        contentText.setText(contentBuilder.toString());

        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);

        rightButton.setOnClickListener(new SignedSuccessDialog$1(this, context));

        leftButton.setOnClickListener(new SignedSuccessDialog$2(this));

    }

    @Override
    public void cancel() {
        // Both button listeners close the dialog through this method.
        dialog.dismiss();
    }

    @Override
    public void show() {
        dialog.show();
    }
}
