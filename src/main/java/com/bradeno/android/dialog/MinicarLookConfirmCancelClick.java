/*
 * Closes the delete confirmation when its cancel action is tapped and leaves the member-info sheet
 * open. Before that, it logs the click and applies ViewEventAspect's repeat-tap filter. onClick
 * builds a join point from a description prepared at class load, and aroundClick decides whether
 * to run onClickBody.
 */
package com.bradeno.android.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class MinicarLookConfirmCancelClick implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MinicarLookMemberInfo.java", MinicarLookConfirmCancelClick.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.MinicarLookMemberInfo$3", "android.view.View", "v", "", "void"), 143);
    }

    private static final void onClickBody(MinicarLookConfirmCancelClick minicarlookconfirmcancelclick, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Only the confirmation is closed; no request is sent and the member sheet is left as it
        // is.
        minicarlookconfirmcancelclick.confirmDialog.dismiss();
    }

    private static final void aroundClick(MinicarLookConfirmCancelClick minicarlookconfirmcancelclick, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        if (proceedingJoinpoint.getArgs().length != 0) {
            target = proceedingJoinpoint.getArgs()[0];
        }
        // A tap on the same view as the last one runs only while suppression is set or isDebounced
        // is false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(minicarlookconfirmcancelclick, view, proceedingJoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Suppression is cleared after each run, so a suppression set elsewhere covers only
            // the next run.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * The dialog created by showConfirmDialog; each confirmation gets its own pair of handlers.
     */
    final Dialog confirmDialog;
    final MinicarLookMemberInfo memberInfo;

    MinicarLookConfirmCancelClick(MinicarLookMemberInfo minicarlookmemberinfo, Dialog dialog1) {
        memberInfo = minicarlookmemberinfo;
        confirmDialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
