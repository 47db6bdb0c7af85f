/*
 * Handles taps on the sign-in dialog's close icon: it logs the click for analytics and closes the
 * dialog, unless ViewEventAspect's shared click state marks the tap as a repeat. onClick builds a
 * join point from a static description made once per class. aroundClick applies the repeat filter,
 * and onClickBody does the work.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class AlreadySignInCloseClick implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }


    /**
     * Describes the onClick(View) method once at class load, so each click only has to wrap its
     * view in a new join point.
     */
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AlreadySignIn.java", AlreadySignInCloseClick.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.AlreadySignIn$3", "android.view.View", "v", "", "void"), 95);
    }

    private static final void onClickBody(AlreadySignInCloseClick alreadySignInCloseClick, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // dismissDialog checks isShowing, so a tap that slips through after the dialog has closed
        // does nothing.
        alreadySignInCloseClick.alreadySignIn.dismissDialog();
    }

    private static final void aroundClick(AlreadySignInCloseClick alreadySignInCloseClick, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        if (proceedingJoinpoint.getArgs().length != 0) {
            target = proceedingJoinpoint.getArgs()[0];
        }
        // The body runs when the view differs from the last recorded target, when suppression is
        // set, or when isDebounced is false; a second tap on the same view with neither flag set
        // is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(alreadySignInCloseClick, view, proceedingJoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    final AlreadySignIn alreadySignIn;

    AlreadySignInCloseClick(AlreadySignIn alreadysignin) {
        alreadySignIn = alreadysignin;
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
