/*
 * Shows a notice whose title, prompt and buttons depend on a status string. The constructor
 * inflates the layout, builds an inner horizontally centered BaseDialog with margin 50 and then
 * fills the views for the status. Both buttons get listeners that carry the same status and close
 * the dialog through the overridden cancel, and show and cancel act on the inner dialog instead of
 * this object.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.R2;

public class ShareSuccessDialog extends BaseDialog {
    private View contentView;
    private BaseDialog dialog;

    public ShareSuccessDialog(final Activity activity, final String status) {
        super(activity);
        contentView = LayoutInflater.from(activity).inflate(R2.Layout.dialog_public_audit_shells, null);

        dialog = new BaseDialogBuilder(activity)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setView(contentView).buildWithMargin(50);

        initViews(activity, contentView, status);
    }

    private void initViews(final Activity activity, View v, final String status) {
        TextView tvTitle = v.findViewById(R2.Id.tvTitle);
        TextView tvPrompt = v.findViewById(R2.Id.tvPrompt);
        TextView tvLeft = v.findViewById(R2.Id.tvLeft);
        TextView tvRight = v.findViewById(R2.Id.tvRight);

        // "三证认证审核中" and both share-success statuses hide the left button and leave one right
        // button; "上班查询" shows both buttons; any other status keeps the texts from the layout.
        if ("三证认证审核中".equals(status)) {
            tvTitle.setText("三证认证审核中");
            tvPrompt.setText("请稍后再试");
            tvLeft.setVisibility(View.GONE);
            tvRight.setText("知道了");
        } else if ("上班查询".equals(status)) {
            tvTitle.setText("三证认证审核中");
            tvPrompt.setText("可以先阅读入门教程");
            tvLeft.setText("知道了");
            tvRight.setText("入门教程");
        } else if ("分享成功".equals(status) || "分享成功finish".equals(status)) {
            tvTitle.setText("分享成功");
            tvPrompt.setText("上班空闲的队友将收到此消息\n订单交易成功后，50金豆自动到账");
            tvLeft.setVisibility(View.GONE);
            tvRight.setText("知道了");
        }

        // The left listener is attached even when the button is hidden, but it acts only for
        // "上班查询".
        tvLeft.setOnClickListener(new LeftButtonClickListener(this, status));
        tvRight.setOnClickListener(new RightButtonClickListener(this, status, activity));
    }

    @Override
    public void cancel() {
        // Dismisses only a showing inner dialog, so repeated calls from the button listeners do
        // nothing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void show() {
        dialog.show();
    }

}
