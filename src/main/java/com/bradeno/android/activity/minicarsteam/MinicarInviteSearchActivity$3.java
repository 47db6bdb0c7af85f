/*
 * Dismisses a dialog when one of its actions is clicked, but only after an AspectJ-style around
 * step decides whether the click should run. onClick combines a static part, built once when the
 * class loads, with the clicked view to form a join point. aroundClick checks the last-target,
 * suppression and debounce state that ViewEventAspect holds for every listener. It then logs the
 * click and dismisses the dialog, and records the view as the last target.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarInviteSearchActivity$3 implements View.OnClickListener
{
    /**
     * Describes the onClick(View) signature. It is built once in the static block and reused by
     * every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MinicarInviteSearchActivity activity;
    final Dialog dialog;

    static {
        initJoinPoint();
    }

    MinicarInviteSearchActivity$3(MinicarInviteSearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    private static void initJoinPoint() {
        final Factory factory = new Factory("MinicarInviteSearchActivity.java", MinicarInviteSearchActivity$3.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarInviteSearchActivity$3", "android.view.View", "v", "", "void"), 255);
    }
    
    /**
     * The guarded click body: it reports the click to ViewEventAspect and then dismisses the
     * dialog. It runs only when aroundClick lets it.
     */
    private static final void dismissDialog(final MinicarInviteSearchActivity$3 listener, final View view, final JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.dialog.dismiss();
    }
    
    private static final void aroundClick(final MinicarInviteSearchActivity$3 listener, final View view, final JoinPoint joinPoint, final ViewEventAspect viewEventAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        // The first join-point argument is the clicked view, so the target is null only for a join
        // point built with no arguments.
        final Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        }
        else {
            target = args[0];
        }
        // 判断是否执行本次点击
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // A repeat click on the same view runs only if the suppression flag is set or
            // isDebounced() returns false. A click on a different view always runs.
            try {
                dismissDialog(listener, view, proceedingJoinPoint);
                // The click time is stored only when the body completes without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable t) {
                // Failures in the body are printed and swallowed, so they never reach the view's
                // click dispatch.
                t.printStackTrace();
            }
            // The suppression flag is cleared after every click that was allowed through, even one
            // that failed.
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is updated on every click, including skipped ones.
        ViewEventAspect.setLastClickTarget(target);
    }
    
    @Override
    public void onClick(final View view) {
        // The listener is passed as both this and target, and the view is the only argument, which
        // is what aroundClick reads as args[0].
        final JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, clickJoinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) clickJoinPoint);
    }
}
