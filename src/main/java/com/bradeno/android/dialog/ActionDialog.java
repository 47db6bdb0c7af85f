/*
 * Shows a centred dialog whose layout is chosen by the caller and forwards clicks on its optional
 * left and right buttons to a Listener2, closing the dialog after either one. The constructor
 * inflates the layout, scales it with AutoUtils, wraps it in an inner BaseDialog and wires the
 * buttons, so show, dismissIfShowing and setCancelable all act on that inner dialog. Each click
 * passes from onClick through onClickAround, which drops quick repeats on the same view, to
 * onClickBody, which logs the click and dispatches it by view id.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseDialog;
import com.zhy.autolayout.utils.AutoUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 开始考试Dialog
 */
public class ActionDialog extends BaseDialog implements View.OnClickListener {
    BaseDialog dialog;
    Listener2 listener;
    /**
     * Kept package-visible so subclasses such as ExamLoadingDialog can look up their own views in
     * the inflated layout.
     */
    View rootView;
    Context context;


    /**
     * Built once when the class loads and shared by every instance; onClick combines it with the
     * current dialog and the clicked view to make a per-click join point for ViewEventAspect.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }


    public ActionDialog(Context context, int layout, Listener2 listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(layout, null);
        AutoUtils.auto(rootView);
        // All showing and dismissing goes through this inner dialog, not through the BaseDialog
        // this class extends.
        dialog = new BaseDialogBuilder(context).setGravity(Gravity.CENTER_HORIZONTAL).setView(rootView).build(50);
        bindButtons();
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("ExamDialog.java", ActionDialog.class);
        joinPoint = jpf.makeSJP("method-execution",
                jpf.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.ExamDialog", "android.view.View", "v", "", "void"), 52);
    }

    /**
     * 目前只绑定左右点击事件
     */
    private void bindButtons() {
        // Both buttons are optional, so a layout without tv_left or tv_right simply gets no click
        // handling.
        if (rootView.findViewById(R.id.tv_left) != null) {
            rootView.findViewById(R.id.tv_left).setOnClickListener(this);
        }

        if (rootView.findViewById(R.id.tv_right) != null) {
            rootView.findViewById(R.id.tv_right).setOnClickListener(this);
        }
    }


    @Override
    public void show() {
        // Skips the call while the dialog is already visible, so calling show twice does not stack
        // a second window.
        if (!dialog.isShowing())
            dialog.show();

    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        // The same join point object is passed twice: once as the join point and once cast to
        // ProceedingJoinPoint so onClickAround can read the clicked view from its arguments.
        onClickAround(this, v, point, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void onClickBody(ActionDialog actionDialog, View v, JoinPoint point) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(point);
        switch (v.getId()) {
            case R.id.tv_left:
                // The listener may be null (ExamLoadingDialog passes null), and the dialog is
                // still dismissed in that case.
                if (actionDialog.listener != null) {
                    actionDialog.listener.onLeftClick();
                }
                actionDialog.dismissIfShowing();
                break;
            case R.id.tv_right:
                if (actionDialog.listener != null) {
                    actionDialog.listener.onRightClick();
                }
                actionDialog.dismissIfShowing();
                break;
            default:
                break;
        }
    }

    // Runs the click unless it repeats the last clicked view too quickly
    private static final void onClickAround(ActionDialog actionDialog, View v, JoinPoint point,
                                            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The body runs when the view differs from the last clicked one, when the skip flag is
        // set, or when isFastClick reports false; a second tap on the same button that isFastClick
        // counts as fast is dropped.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isClickCheckSkipped()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(actionDialog, v, proceedingJoinPoint);
                // Only reached when the body finished without throwing, so a failed click does not
                // refresh the click time.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setClickCheckSkipped(false);
        }
        // Recorded whether or not the body ran, so the next click is always compared with this
        // view.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    /**
     * 安全吧dialog取消
     */
    public void dismissIfShowing() {
        // Does nothing unless there is a context and the inner dialog is currently showing.
        if (context == null || dialog == null || !dialog.isShowing()) return;
        // The context must be an Activity here; any other Context type makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        TextView tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        // A null or empty message leaves the text already in tv_msg unchanged, and layouts without
        // tv_msg are ignored.
        if (tv_msg != null && !TextUtils.isEmpty(message)) {
            tv_msg.setText(message);
        }
    }

    /**
     * 左右点击监听
     */
    public interface Listener2 {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * The single-action form the part-load list uses: the right (confirm) button runs the action,
     * the left one only closes the dialog.
     */
    public interface DialogActionListener extends Listener2 {
        /**
         * Called for the right button only; both buttons still close the dialog afterwards in
         * onClickBody.
         */
        void doPositiveAction();

        default void onLeftClick() {
        }

        default void onRightClick() {
            doPositiveAction();
        }
    }

}
