/*
 * Handles taps on the sign-in dialog's gold count text by logging the click and opening
 * SchemeWebManager with the lottery page type. Each tap is first filtered through
 * ViewEventAspect's shared repeat-click state. onClick wraps the view in a join point built from a
 * description prepared once at class load, and aroundClick decides whether to run onClickBody.
 */
package com.bradeno.android.dialog;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.H5Url;
import com.bradeno.android.activity.exploration.SchemeWebManager;

class AlreadySignInGoldenClick implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }


    /**
     * Built once in the static initializer; every click reuses this description of onClick(View).
     */
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AlreadySignIn.java", AlreadySignInGoldenClick.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.AlreadySignIn$2", "android.view.View", "v", "", "void"), 87);
    }

    private static final void onClickBody(AlreadySignInGoldenClick alreadySignInGoldenClick, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The owning dialog's activity serves both as the Intent context and as the starter of the
        // screen, and this body does not close the dialog.
        Intent intent = new Intent(alreadySignInGoldenClick.alreadySignIn.activity, SchemeWebManager.class);
        intent.putExtra("webViewType", H5Url.driverGoldenLottery);
        alreadySignInGoldenClick.alreadySignIn.activity.startActivity(intent);
    }

    private static final void aroundClick(AlreadySignInGoldenClick alreadySignInGoldenClick, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        if (proceedingJoinpoint.getArgs().length != 0) {
            target = proceedingJoinpoint.getArgs()[0];
        }
        // Skips the body for a repeat tap on the same view unless suppression is set or
        // isDebounced returns false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(alreadySignInGoldenClick, view, proceedingJoinpoint);
                // Recorded only when the body returns normally; an exception skips this line and
                // is just printed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is stored even when the body was skipped, so the next tap is compared against
        // this view.
        ViewEventAspect.setLastClickTarget(target);
    }


    final AlreadySignIn alreadySignIn;

    AlreadySignInGoldenClick(AlreadySignIn alreadysignin) {
        alreadySignIn = alreadysignin;
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
