/*
 * Shows an arrival notice for the loading place (type 1) or the unloading place (type 2) and
 * closes it by itself after a countdown on the submit button. The constructor wraps the inflated
 * layout in an inner BaseDialog. setupView fills the text, wires SubmitClickListener and posts the
 * first countdown message. Each handled message relabels the button and posts the next one. At
 * zero the handler calls cancel, which drops pending messages and dismisses the inner dialog. show
 * and cancel do nothing once the host activity is finishing or destroyed.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class LoadingAndUnloadingPlaceDialog extends BaseDialog {

    private View view;
    private BaseDialog dialog;
    private TextView submitView;
    private Activity activity;

    public LoadingAndUnloadingPlaceDialog(Activity activity, final int type) {
        super(activity);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_and_unloading_place, null);
        dialog = new BaseDialogBuilder(activity)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(view)
                .setOffsetY(48);
        // countdownHandler is already set here because field initializers run right after super
        // returns, before the rest of the constructor.
        setupView(view, type);
    }

    private void setupView(View view, final int type) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContext = (TextView) view.findViewById(R.id.tvContext);
        // Any type other than 1 or 2 leaves the layout's own title and body text.
        switch (type) {
            case 1:
                tvTitle.setText("到达装货地");
                tvContext.setText("检测到您已到达装货地附近\n系统开始计算您的等待时间\n该时间为超时等待费做参考");
                break;
            case 2:
                tvTitle.setText("到达卸货地");
                tvContext.setText("检测到您已到达卸货地附近\n系统开始计算您的等待时间\n该时间为超时等待费做参考");
                break;
        }
        submitView = (TextView) view.findViewById(R.id.tvSubmit);


        submitView.setOnClickListener(new SubmitClickListener(this));
        // Starts the countdown at 4: the button reads 4, 3, 2, 1 at one-second steps, and the
        // message carrying 0 arrives about five seconds after setup and closes the dialog.
        Message message = countdownHandler.obtainMessage(1000, 4);
        countdownHandler.sendMessageDelayed(message, 1000);
    }

    private boolean isActivityGone() {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions rely on
        // isFinishing alone.
        return activity == null || activity.isFinishing() || (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT && activity.isDestroyed());
    }

    @Override
    public void show() {
        try {
            if (!isActivityGone() && dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void cancel() {
        try {
            if (!isActivityGone()) {
                if (countdownHandler != null) {
                    countdownHandler.removeMessages(1000);
                    // Nulled so a later cancel skips this block; the pending messages with what
                    // 1000 were removed just above, so the countdown stops.
                    countdownHandler = null;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    // Counts down on the submit button once per second and closes the dialog at zero.
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    int time = (Integer) msg.obj;
                    if (time == 0) {
                        cancel();
                    } else {
                        // If submitView is null, no further message is posted and the countdown
                        // stops without closing the dialog.
                        if (submitView != null) {
                            submitView.setText("知道了(" + time + "S)");
                            time--;
                            sendMessageDelayed(countdownHandler.obtainMessage(1000, time), 1000);
                        }
                    }
                    break;
            }
        }
    };

}
