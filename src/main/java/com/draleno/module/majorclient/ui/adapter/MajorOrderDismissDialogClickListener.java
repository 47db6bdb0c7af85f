/*
 * Dismisses a dialog shown from MajorOrderListAdapter, with a repeat-click check around it.
 * onClick wraps the clicked view in a join point built from the static part prepared when the
 * class loads. onClickAround then checks ViewEventAspect's shared static state (last clicked view,
 * check-disabled switch, fast-click test) to decide whether onClickBody runs. onClickBody logs the
 * click through the aspect and then dismisses. That state is static, so every listener using
 * ViewEventAspect takes part in the same check.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 关闭对话框
 */
class MajorOrderDismissDialogClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set once in the static block.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MajorOrderListAdapter adapter;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    MajorOrderDismissDialogClickListener(MajorOrderListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is both this and target, and the clicked view is the only argument, which
        // onClickAround reads back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MajorOrderListAdapter.java", MajorOrderDismissDialogClickListener.class);
        // The signature names MajorOrderListAdapter$12, so analytics reports under that name.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$12", "android.view.View", "v", "", "void"), 477);
    }

    // 同一视图短时间内重复点击时不执行点击逻辑
    private static final void onClickAround(MajorOrderDismissDialogClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        // An empty argument array falls back to null; onClick always passes v, so here the array
        // holds one element.
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // A repeat fast tap on the same view is skipped unless checking has been switched off.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isCheckDisabled() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Set only when dismiss returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Resets the switch after any click that passes the check, so turning checking off
            // only covers one click.
            ViewEventAspect.setCheckDisabled(false);
        }
        // Recorded even when the body was skipped, so in a burst of taps on one view each tap
        // still matches the last view.
        ViewEventAspect.setLastClickView(clickedView);
    }

    private static final void onClickBody(MajorOrderDismissDialogClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        // The click is logged before dismissing, so it is logged even when dismiss throws; if
        // logging throws, the dialog stays open.
        ViewEventAspect.aspectOf().origin_onClick(joinPoint);
        // Only closes the dialog and passes no result to the adapter.
        listener.dialog.dismiss();
    }
}
