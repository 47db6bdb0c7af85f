/*
 * Shows a centred feedback dialog from the dialog_feedback layout that closes when its flClose
 * area is tapped. A static nested listener keeps a reference to the dialog and calls its cancel
 * override, which dismisses the inner BaseDialog built in the constructor. Each tap goes from
 * onClick through onClickAround, which drops quick repeats on the same view, to onClickBody, which
 * logs the tap and closes the dialog.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FeedbackDialog extends BaseDialog {
    private BaseDialog dialog;
    private View rootView;

    public FeedbackDialog(Context context) {
        super(context);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
        // show and cancel act on this inner dialog, not on the BaseDialog this class extends.
        dialog = new BaseDialog.BaseDialogBuilder(context).setView(rootView).setGravity(Gravity.CENTER).build(50);

        bindViews(rootView);
    }

    private void bindViews(View rootView) { /// 获取控件
        // flClose must exist in dialog_feedback, or the next line throws.
        FrameLayout close = (FrameLayout) rootView.findViewById(R.id.flClose);
        close.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void cancel() {
        // Routed to the inner dialog, so cancel and the close button both end up dismissing the
        // same window.
        dialog.dismiss();
    }

    /**
     * Closes the feedback dialog.
     */
    static class CloseClickListener implements View.OnClickListener {
        /**
         * Created once when the class loads; onClick pairs it with the listener and the tapped
         * view.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final FeedbackDialog owner;

        static {
            initJoinPoints();
        }

        CloseClickListener(FeedbackDialog owner) {
            this.owner = owner;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("FeedbackDialog.java", CloseClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.FeedbackDialog$1", "android.view.View", "v", "",
                    "void"), 30);
        }

        private static final void onClickBody(CloseClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
            ViewEventAspect.aspectOf().logViewClick(joinPoint);
            listener.owner.cancel();
        }

        // Runs the click unless it repeats the last clicked view too quickly
        private static final void onClickAround(CloseClickListener listener, View v, JoinPoint joinPoint,
                                                ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("XYZ", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object clickedView;
            if (args.length == 0) {
                clickedView = null;
            } else {
                clickedView = args[0];
            }
            // The close action runs when the view differs from the last one, when the skip flag is
            // set, or when isFastClick reports false.
            if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isClickCheckSkipped()
                    || !ViewEventAspect.isFastClick()) {
                try {
                    onClickBody(listener, v, proceedingJoinPoint);
                    // Left unchanged when the body throws.
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                ViewEventAspect.setClickCheckSkipped(false);
            }
            // Recorded whether or not the close action ran.
            ViewEventAspect.setLastClickedView(clickedView);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Passed twice so onClickAround can read the tapped view from the ProceedingJoinPoint
            // arguments.
            onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }
    }

}
