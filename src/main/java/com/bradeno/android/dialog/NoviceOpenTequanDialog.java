/*
 * Shows a centred prompt with an optional title, a message and two buttons, built from an inner
 * BaseDialog. The constructor stores the texts, takes the Activity as the listener when it
 * implements NoviceListener, inflates the layout, builds the inner dialog and then binds the
 * views, so the text fields must be set before bindViews runs. The right button notifies the
 * listener and then dismisses; the left button and a tap on the parent layout only dismiss.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class NoviceOpenTequanDialog extends BaseDialog {

    private String message;
    private String title;
    private LinearLayout parentLayout;
    private String leftText;
    private String rightText;
    View contentView;
    private BaseDialog dialog;

    /**
     * Null unless the Activity implements NoviceListener or a caller assigns it afterwards.
     */
    public NoviceListener listener;

    public NoviceOpenTequanDialog(Activity mContext, String title, String message, String leftText, String rightText) {
        super(mContext);
        this.message = message;
        this.title = title;
        if (mContext instanceof NoviceListener) {
            listener = (NoviceListener) mContext;
        }
        this.leftText = leftText;
        this.rightText = rightText;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        contentView = layoutInflater.inflate(R.layout.dialog_novice_open_tequan, null);
        // show and dismissDialog act on this inner dialog, not on this object.
        dialog = new BaseDialogBuilder(mContext).setGravity(Gravity.CENTER_HORIZONTAL).setView(contentView).createWithOffset(50);
        bindViews(contentView);
    }

    /**
     * Dismisses only while showing, so the second of two quick taps does nothing.
     */
    public synchronized void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void bindViews(View contentView) {
        TextView tv_dialog_novice_message = (TextView) contentView.findViewById(R.id.tv_dialog_novice_message);
        TextView tv_dialog_novice_title = (TextView) contentView.findViewById(R.id.tv_dialog_novice_title);

        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            tv_dialog_novice_message.setText(message);
        }

        // With no title the view is set to GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            tv_dialog_novice_title.setVisibility(View.VISIBLE);
            tv_dialog_novice_title.setText(title);
        } else {
            tv_dialog_novice_title.setVisibility(View.GONE);
        }
        TextView tv_dialog_novice_left = (TextView) contentView.findViewById(R.id.tv_dialog_novice_left);
        // With an empty leftText the left view is made visible and keeps its layout text;
        // otherwise only its text is replaced and its visibility stays as the layout sets it.
        if (TextUtils.isEmpty(leftText)) {
            tv_dialog_novice_left.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_novice_left.setText(leftText);
        }


        // A tap on the parent layout dismisses unless a child view handles the tap first.
        parentLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_novice_parent);
        parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        TextView tv_dialog_novice_rigth = (TextView) contentView.findViewById(R.id.tv_dialog_novice_rigth);
        // Set unconditionally, unlike leftText, so a null or empty value leaves the button blank.
        tv_dialog_novice_rigth.setText(rightText);
        tv_dialog_novice_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tv_dialog_novice_rigth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, while the dialog is still showing.
                if (listener != null) {
                    listener.onRightClick();
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }


    /**
     * Callback for the right button; an Activity implementing it is picked up automatically by the
     * constructor.
     */
    public interface NoviceListener {
        void onRightClick();
    }
}
