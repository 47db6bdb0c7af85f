/*
 * Inflates shared dialog layouts into dialogs built by DialogHelper and shows them on an Activity.
 * Static helpers show a one-button message or a QR-code invitation, while the instance method
 * showDialog shows a configurable non-cancelable prompt. The static helpers keep no state.
 * showDialog reports a confirm press through the instance's ItemSelectListener, passing back the
 * code it was given. Since setCallback keeps only the first listener, one instance reports to one
 * listener for its whole life.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.manager.ui.customUI.RevealLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 申请服务的弹框共同类
 */
public class BulletBoxServiceDialog {

    /**
     * Set at most once through setCallback. It is read when the button is clicked, not when
     * showDialog runs, so a listener set after the dialog appears still receives the press.
     */
    ItemSelectListener callback;
    public static ProgressDialog progressDialog;
    private static Logger LOG = LoggerFactory.getLogger("BulletBoxServiceDialog");
    private int index;

    /**
     * Once a listener is stored, later calls are ignored, including calls meant to replace it.
     * Passing null while none is set leaves it unset.
     */
    public void setCallback(ItemSelectListener callback) {
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    /**
     * The layout's cancel button is hidden, leaving one confirm button. The dialog can also be
     * closed by back or an outside touch, since it is cancelable.
     */
    public static void showMessage(Activity context, String message) {
        View layout = context.getLayoutInflater()
                .inflate(R.layout.dilog, null);
        final FrameLayout yes_bnt = (FrameLayout) layout.findViewById(R.id.message_btn);
        final TextView editText = (TextView) layout.findViewById(R.id.messagebody);
        final TextView title = (TextView) layout.findViewById(R.id.message_tilte);
        FrameLayout cancl = (FrameLayout) layout.findViewById(R.id.canll);
        TextView text = (TextView) layout.findViewById(R.id.text_01);
        cancl.setVisibility(View.GONE);
        text.setText("我的钱包");
        editText.setText(message);
        title.setText("确定");
        editText.setGravity(Gravity.FILL_HORIZONTAL);
        // createDialog may return null, in which case nothing is shown and no listener is
        // attached.
        final Dialog dialog = DialogHelper.createDialog(context, layout);
        if (dialog != null) {
            dialog.setCancelable(true);
            yes_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel(); // 确定按钮的响应方法
                    // Only the confirm button clears the "tantuo" preference to an empty string.
                    // Closing by back or an outside touch leaves it unchanged.
                    AppPreferences.putString("tantuo", "");
                }
            });
            dialog.show();
        }
    }


    /**
     * Shows the invitation code as text and the invite URL as a QR bitmap requested at 700 by 700
     * pixels. Tapping the RevealLayout dismisses it.
     */
    public static void showQrCodeDialog(Activity context, String mSign, String mInviteUrl) {
        View layout = LayoutInflater.from(context).inflate(R.layout.qcode_image_dialog, null);
        ImageView qrCode = (ImageView) layout.findViewById(R.id.qrCode);
        TextView mInvitationCode = (TextView) layout.findViewById(R.id.invitationCode);
        mInvitationCode.setText(mSign);
        qrCode.setImageBitmap(CommonUtils.createQrCode(mInviteUrl, 700, 700));
        RevealLayout mCanl = (RevealLayout) layout.findViewById(R.id.canl);
        final Dialog dialog = DialogHelper.createDialog(context, layout);
        if (dialog != null){
            dialog.show();
            mCanl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Same layout and behaviour as showMessage, except the text_01 label is emptied and confirming
     * touches no preference.
     */
    public static void showMessageWithoutTitle(Activity context, String message) {
        View layout = context.getLayoutInflater()
                .inflate(R.layout.dilog, null);
        final FrameLayout yes_bnt = (FrameLayout) layout.findViewById(R.id.message_btn);
        final TextView editText = (TextView) layout.findViewById(R.id.messagebody);
        final TextView title = (TextView) layout.findViewById(R.id.message_tilte);
        FrameLayout cancl = (FrameLayout) layout.findViewById(R.id.canll);
        TextView text = (TextView) layout.findViewById(R.id.text_01);
        cancl.setVisibility(View.GONE);
        text.setText("");
        editText.setText(message);
        title.setText("确定");
        editText.setGravity(Gravity.FILL_HORIZONTAL);
        final Dialog dialog = DialogHelper.createDialog(context, layout);
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.show();
            yes_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel(); // 确定按钮的响应方法
                }
            });
        }
    }

    /**
     * A tilte_pic of -1 keeps the layout's own title image. The code is handed back unchanged to
     * the listener on confirm, and a code of -7 also turns part of the message into a link. isCanl
     * shows the cancel button, and keyback decides whether back closes the dialog or the Activity.
     */
    public void showDialog(final Activity context, final String message, final String tilte, int tilte_pic, final int code, final boolean isCanl, final boolean keyback) {
        // The call is dropped for a missing, finishing or destroyed Activity. isDestroyed exists
        // only from API 17, so older devices rely on the isFinishing check alone.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return;
        }
        View layout = context.getLayoutInflater()
                .inflate(R.layout.dilog, null);
        FrameLayout yes_bnt = (FrameLayout) layout.findViewById(R.id.message_btn);
        TextView editText = (TextView) layout.findViewById(R.id.messagebody);
        TextView title = (TextView) layout.findViewById(R.id.message_tilte);
        ImageView title_img = (ImageView) layout.findViewById(R.id.tilte_img);
        FrameLayout cancl = (FrameLayout) layout.findViewById(R.id.canll);

        if (tilte_pic != -1) {
            title_img.setImageResource(tilte_pic);
        }
        if (code == -7) {
            // The link span starts at index 31 (the 23-character prefix string plus 8) and ends at
            // 44 (23 plus the 12-character number string plus 9). The message must therefore be at
            // least 44 characters long, with its text laid out to match those offsets.
            SpannableString spannableString = new SpannableString(message);
            String url = "tel_svg:4000000000";
            spannableString.setSpan(new URLSpan(url), "三证认证司机才可参与抢单，请确保已上传三证！ ".length() + 8, "三证认证司机才可参与抢单，请确保已上传三证！ ".length() + "400-000-0000".length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setText(spannableString);
            // LinkMovementMethod makes the span respond to taps; without it the URLSpan is drawn
            // but cannot be clicked.
            editText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            editText.setText(message);

        }
        title.setText(tilte);
        final Dialog dialog = DialogHelper.createDialog(context, layout);
        if (dialog != null) {
            // Not cancelable, so back and outside touches do nothing by default; the key listener
            // below handles back itself.
            dialog.setCancelable(false);
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface,
                                     int keyCode, KeyEvent event) {
                    // The search key is swallowed. Releasing the back key either cancels the
                    // dialog or finishes the host Activity; other keys are ignored. Returning
                    // false lets the event continue to its default handling.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyback == true) {

                            dialog.cancel();
                        } else {
                            // With keyback false, the back key closes the whole screen rather than
                            // just the dialog.
                            context.finish();
                        }
                        return false;// 默认返回 false
                    }
                    return false;
                }
            });
            // When isCanl is false, the cancel button keeps whatever visibility the layout gives
            // it.
            if (isCanl == true) {
                cancl.setVisibility(View.VISIBLE);
                cancl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel(); // 取消按钮的响应方法
                    }
                });
            }
            yes_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog only closes when a callback is set. Without one, the confirm
                    // button does nothing and, since the dialog is not cancelable, only the back
                    // key can dismiss it.
                    if (callback != null) {
                        // The listener runs before the dialog is cancelled, so it sees the dialog
                        // still showing.
                        callback.onItemSelected(code);
                        dialog.cancel();
                    }

                }
            });
        }
    }
}
