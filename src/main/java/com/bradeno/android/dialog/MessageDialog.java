/*
 * Pushed-order notice with two buttons. The skip button goes to SkipClickListener, which acts on
 * messageType and extra and then calls cancel. The other button goes to CloseClickListener, which
 * only calls cancel. show and cancel both act on the inner BaseDialog built in the constructor.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class MessageDialog extends BaseDialog {

    private BaseDialog dialog;
    private TextView skipView;
    private TextView cancelView;
    private TextView messageView;
    private View contentView;
    /**
     * Read by SkipClickListener to pick its action; it is set before setupViews runs, which also
     * reads it.
     */
    String messageType = null;
    private String extra;

    public MessageDialog(Context context, String type, String extra) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_shuche_xiadan_push, null);
        dialog = new BaseDialogBuilder(context)
                .setContentView(contentView)
                .setGravity(Gravity.CENTER)
                .setOffsetY(50);
        this.messageType = type;
        this.extra = extra;
        setupViews(contentView, context, extra);
    }

    private void setupViews(View view, Context context, String extra) {
        this.skipView = (TextView) view.findViewById(R.id.tv_shuche_xiadan_skip);
        this.cancelView = (TextView) view.findViewById(R.id.tv_shuche_cancel);
        this.messageView = (TextView) view.findViewById(R.id.tv_shuche_message);

        // Only the bus order type changes the message and cancel labels; other types keep the
        // layout text.
        if ("busInsertOrderDriverMessage".equals(messageType)) {
            this.messageView.setText("您有新的班车订单，请点击查看");
            this.cancelView.setText("关闭");
        }

        this.skipView.setOnClickListener(new SkipClickListener(this, context, extra));
        this.cancelView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

}
