/*
 * Handles the exit button of a GrabOrderLogic dialog by dismissing the dialog and finishing the
 * host activity, with a repeat-click filter in front. onClick creates a join point from the static
 * joinPointStaticPart and the view. interceptViewClick then checks the static state in
 * ViewEventAspect (last target, suppression flag, debounce check, lastClickTime) before
 * handleViewClick runs. The filter state is shared with every listener that uses ViewEventAspect.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Exit button of the dialog. Dismisses it and then finishes the host activity.
 */
class ExitClickListener implements View.OnClickListener {


    /**
     * This field is set to null and then filled by the static block below it. Moving that block
     * above this declaration would let the initializer reset it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart
            = null;

    static {
        createJoinPoints();
    }

    final GrabOrderLogic outer;
    final Dialog dialog;

    ExitClickListener(GrabOrderLogic logic, Dialog dialog) {
        outer = logic;
        this.dialog = dialog;
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("RobLogic.java", ExitClickListener.class);
        // The signature names RobLogic$3 as the declaring type of onClick(View view) returning
        // void. It is built once and reused by every click.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.RobLogic$3", "android.view.View", "view", "", "void"), 227);
    }

    private static final void handleViewClick(ExitClickListener listener, View view, JoinPoint joinPoint)
            throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The dialog is dismissed before the activity finishes so it is not left attached to a
        // finishing window.
        listener.dialog.dismiss();
        listener.outer.activity.finish();
    }

    private static final void interceptViewClick(ExitClickListener listener, View view,
                                                JoinPoint joinPoint, ViewEventAspect aspect,
                                                ProceedingJoinPoint jp) {
        Log.e("JDOE", "aroundViewClick");
        // tag stays null only for a join point without arguments. onClick always passes the view,
        // so in practice it is the clicked view.
        Object tag = null;
        Object[] args = jp.getArgs();
        if (args.length > 0) {
            tag = args[0];
        }
//       判断最后一次点击操作的View是否等于当前操作的View
        if (tag == ViewEventAspect.getLastClickTarget()) {
//            判断是否要屏蔽
            if (ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
                // A repeat on the same view runs only when suppression is set or the debounce
                // check reports false. Otherwise nothing runs, and the suppression flag is left as
                // it was.
                try {
                    handleViewClick(listener, view, jp);
                    // The timestamp is set only after the handler succeeds, and suppression is
                    // cleared either way.
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ViewEventAspect.setSuppressed(false);
            }
        } else {
            // A different view always runs the click, whatever the suppression and debounce state.
            try {
                handleViewClick(listener, view, jp);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded on every path, including a skipped repeat, so the next click compares against
        // this view.
        ViewEventAspect.setLastClickTarget(tag);
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        interceptViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
