/*
 * Click listener for the cancel control of the add-point dialog: it hides the soft keyboard if an
 * input method is active, then dismisses the dialog. onClick wraps each click in an AspectJ join
 * point and hands it to onClickAround. onClickAround checks static click state shared through
 * ViewEventAspect and drops a repeated fast click on the same view. Otherwise it calls
 * onClickBody, which reports the click to the aspect before doing the listener's own work.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddDeleteUnloadingListActivity$6 implements View.OnClickListener {
    /**
     * Built once by initJoinPoints when the class loads and reused for every click; makeJP needs
     * it to describe each onClick execution.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final AddDeleteUnloadingListActivity activity;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    AddDeleteUnloadingListActivity$6(AddDeleteUnloadingListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AddDeleteUnloadingListActivity.java", AddDeleteUnloadingListActivity$6.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.AddDeleteUnloadingListActivity$6",
                "android.view.View", "v", "", "void"), 166);
    }

    private static final void onClickBody(AddDeleteUnloadingListActivity$6 listener, View view, JoinPoint joinPoint) throws Throwable {
        // The analytics hook runs first, so a click is reported even if the keyboard or dismiss
        // step after it throws.
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        InputMethodManager inputManager = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            // toggleSoftInput with show flags 0 and HIDE_NOT_ALWAYS flips the keyboard's current
            // state; the isActive check skips it when no view is connected to the input method.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        listener.dialog.dismiss();
    }

    // Runs the click body unless it repeats a recent click on the same view
    private static final void onClickAround(AddDeleteUnloadingListActivity$6 listener, View view, JoinPoint joinPoint,
                                            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isNextClickAllowed()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Stamped only after the body returns normally; if the body throws, the earlier
                // time is kept and the Throwable is printed and swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setNextClickAllowed(false);
        }
        // Recorded whether or not the body ran, so a suppressed click still counts as the latest
        // one for the next comparison.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's only argument, which is what onClickAround reads
        // back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
