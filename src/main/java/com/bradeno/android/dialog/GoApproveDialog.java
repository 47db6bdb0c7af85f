/*
 * Tells the user that a named feature needs real-name verification and offers to open
 * RealNameAuthenticationActivity_. The constructor builds the message from the feature argument,
 * inflates dialog_approve_layout into an inner BaseDialog and sets this class as the listener for
 * both buttons. A click goes from onClick through onClickAround, which drops quick repeats on the
 * same view, to onClickBody, which closes the dialog or starts the verification screen and then
 * closes it.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GoApproveDialog extends BaseDialog implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;
    private View rootView;
    private BaseDialog dialog;

    /**
     * Used to start RealNameAuthenticationActivity_ when the user chooses to verify.
     */
    private Context context;

    static {
        initJoinPoints();
    }

    public GoApproveDialog(Context context, String feature) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_approve_layout, null);
        dialog = new BaseDialog.BaseDialogBuilder(context).setGravity(Gravity.CENTER_HORIZONTAL).setView(rootView).build(50);

        bindViews(rootView, feature);
    }

    private void bindViews(View rootView, String feature) { /// 获取控件

        TextView dialogMessage = (TextView) rootView.findViewById(R.id.tv_approve_message);
        TextView dialogCancel = (TextView) rootView.findViewById(R.id.tv_approve_cancel);
        TextView dialogGo = (TextView) rootView.findViewById(R.id.tv_approve_go);

        // The feature text is put between two fixed parts; for example, a feature of 抢单 gives
        // 通过实名认证方可使用抢单功能 on the first line.
        dialogMessage.setText("通过实名认证方可使用" + feature + "功能\n" + "请上传并认证身份信息");
        dialogCancel.setOnClickListener(this);
        dialogGo.setOnClickListener(this);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GoApproveDialog.java", GoApproveDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.GoApproveDialog", "android.view.View", "v", "",
                "void"), 54);
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(GoApproveDialog approveDialog, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // Any other view id does nothing, and the dialog stays open.
        if (v.getId() == R.id.tv_approve_cancel) {
            approveDialog.dismissDialog();
        } else if (v.getId() == R.id.tv_approve_go) {
            // The new screen is started before the dialog is closed.
            RealNameAuthenticationActivity_.intent(approveDialog.context).start();
            approveDialog.dismissDialog();
        }
    }

    // Runs the click unless it repeats the last clicked view too quickly
    private static final void onClickAround(GoApproveDialog approveDialog, View v, JoinPoint joinPoint,
                                            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The body runs when the view differs from the last one, when the skip flag is set, or
        // when isFastClick reports false; a quick second tap on the go button is dropped, so the
        // screen is not opened twice.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isClickCheckSkipped()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(approveDialog, v, proceedingJoinPoint);
                // Not updated if the body throws.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setClickCheckSkipped(false);
        }
        // Recorded for every click, including dropped ones.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    public void dismissDialog() {
        // Closes the inner dialog without checking whether it is showing.
        dialog.dismiss();
    }

}
