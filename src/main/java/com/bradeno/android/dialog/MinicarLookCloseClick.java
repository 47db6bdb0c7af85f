/*
 * Closes the member-info sheet when its close icon is tapped, after recording the click for
 * analytics and filtering repeat taps through ViewEventAspect's shared state. onClick turns the
 * view into a join point from a description prepared once per class. aroundClick applies the
 * filter, and onClickBody does the work.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class MinicarLookCloseClick implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MinicarLookMemberInfo.java", MinicarLookCloseClick.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.MinicarLookMemberInfo$1", "android.view.View", "v", "", "void"), 88);
    }

    private static final void onClickBody(MinicarLookCloseClick minicarlookclosecallback, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Dismisses the sheet's inner dialog directly, with no isShowing check.
        minicarlookclosecallback.memberInfo.dialog.dismiss();
    }

    /**
     * Runs the body unless the same view was the last target while suppression is off and
     * isDebounced is true; lastClickTime is set only after a body that returns normally.
     */
    private static final void aroundClick(MinicarLookCloseClick minicarlookclosecallback, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        if (proceedingJoinpoint.getArgs().length != 0) {
            target = proceedingJoinpoint.getArgs()[0];
        }
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(minicarlookclosecallback, view, proceedingJoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded for every tap, whether the body ran or was skipped.
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * The sheet whose dialog field is closed; set once in the constructor.
     */
    final MinicarLookMemberInfo memberInfo;

    MinicarLookCloseClick(MinicarLookMemberInfo minicarlookmemberinfo) {
        memberInfo = minicarlookmemberinfo;
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
