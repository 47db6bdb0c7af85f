/*
 * Shows a centred dialog from the login_esq_dialog layout with a cancel and a confirm button. Each
 * button gets its own static nested listener that keeps a reference to the dialog, so the click
 * code reaches the inner BaseDialog and the Activity through that owner field. Confirm closes the
 * dialog and then places a phone call through PhoneDialer. Cancel only closes it. Both listeners
 * send a click from onClick through onClickAround, which drops quick repeats on the same view,
 * into onClickBody, which logs the click and then acts.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EsqAtLoginDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView confirmButton;
    BaseDialog dialog;
    /**
     * Kept for PhoneDialer, which needs the Activity to start the call.
     */
    Activity activity;
    public EsqAtLoginDialog(Activity activity) {
        super(activity);
        this.activity=activity;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.login_esq_dialog, null);
        // show and both listeners act on this inner dialog rather than on the BaseDialog this
        // class extends.
        dialog = new BaseDialog.BaseDialogBuilder(activity).setView(rootView).setGravity(Gravity.CENTER).build(50);

        bindViews(rootView);
    }

    private void bindViews(View rootView) { /// 获取控件
        // Both views must exist in login_esq_dialog; a missing id leaves the field null and the
        // setOnClickListener calls below throw.
        cancelButton = (TextView) rootView.findViewById(R.id.tv_esq_dialog_cancel);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_esq_dialog_confirm);

        cancelButton.setOnClickListener(new CancelClickListener(this));

        confirmButton.setOnClickListener(new ConfirmClickListener(this));

    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * Dismisses the dialog and dials the service hotline.
     */
    static class ConfirmClickListener implements View.OnClickListener {
        /**
         * Created once when the class loads and shared by all instances; onClick pairs it with
         * this listener and the clicked view.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final EsqAtLoginDialog owner;

        static {
            initJoinPoints();
        }

        ConfirmClickListener(EsqAtLoginDialog owner) {
            this.owner = owner;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("EsqAtLoginDialog.java", ConfirmClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.EsqAtLoginDialog$1", "android.view.View", "v", "",
                    "void"), 35);
        }

        private static final void onClickBody(ConfirmClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
            ViewEventAspect.aspectOf().logViewClick(joinPoint);
            // The dialog is closed before dialing, so it is gone even when the call cannot be
            // placed.
            listener.owner.dialog.dismiss();
            try {
                // A SecurityException from dialing is caught and printed, so the click ends
                // quietly with the dialog already closed.
                PhoneDialer.callPhone(listener.owner.activity, "4000000000");

            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // Runs the click unless it repeats the last clicked view too quickly
        private static final void onClickAround(ConfirmClickListener listener, View v, JoinPoint joinPoint,
                                                ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("XYZ", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object clickedView;
            if (args.length == 0) {
                clickedView = null;
            } else {
                clickedView = args[0];
            }
            // The body runs when the clicked view differs from the last one, when the skip flag is
            // set, or when isFastClick reports false; otherwise the repeated tap is ignored.
            if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isClickCheckSkipped()
                    || !ViewEventAspect.isFastClick()) {
                try {
                    onClickBody(listener, v, proceedingJoinPoint);
                    // Set only after the body returns normally; a thrown exception leaves the
                    // previous click time in place.
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                ViewEventAspect.setClickCheckSkipped(false);
            }
            // Stored even when the click was dropped, so every later click is compared against
            // this view.
            ViewEventAspect.setLastClickedView(clickedView);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // The join point is passed both as itself and cast to ProceedingJoinPoint so
            // onClickAround can take the clicked view from its arguments.
            onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }
    }

    /**
     * Dismisses the dialog.
     */
    static class CancelClickListener implements View.OnClickListener {
        /**
         * Separate from ConfirmClickListener's static part, so the two buttons are logged as two
         * distinct click handlers.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final EsqAtLoginDialog owner;

        static {
            initJoinPoints();
        }

        CancelClickListener(EsqAtLoginDialog owner) {
            this.owner = owner;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("EsqAtLoginDialog.java", CancelClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.EsqAtLoginDialog$2", "android.view.View", "v", "",
                    "void"), 46);
        }

        private static final void onClickBody(CancelClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
            ViewEventAspect.aspectOf().logViewClick(joinPoint);
            // Only closes the dialog; no other state changes.
            listener.owner.dialog.dismiss();
        }

        // Runs the click unless it repeats the last clicked view too quickly
        private static final void onClickAround(CancelClickListener listener, View v, JoinPoint joinPoint,
                                                ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("XYZ", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object clickedView;
            if (args.length == 0) {
                clickedView = null;
            } else {
                clickedView = args[0];
            }
            // Uses the same repeat-click rule as the confirm button, and the last clicked view is
            // shared through ViewEventAspect, so tapping confirm and then cancel quickly still
            // runs both.
            if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isClickCheckSkipped()
                    || !ViewEventAspect.isFastClick()) {
                try {
                    onClickBody(listener, v, proceedingJoinPoint);
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                ViewEventAspect.setClickCheckSkipped(false);
            }
            // Recorded whether or not the body ran.
            ViewEventAspect.setLastClickedView(clickedView);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }
    }

}
