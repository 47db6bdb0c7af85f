package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

/**
 * Close-icon click: dismisses the sign-in dialog via dismissDialog, with the shared logging and
 * repeat-click filter.
 */
class AlreadySignInCloseClick implements View.OnClickListener {
    private static org.b.b.c_2.b_2 pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.b.c.b.e factory = new org.b.c.b.e("AlreadySignIn.java", AlreadySignInCloseClick.class);
        // Named as the dialog's third anonymous onClick for analytics.
        pointcut = factory.a("method-execution", factory.a("1", "onClick", "com.bradeno.android.dialog.AlreadySignIn$3", "android.view.View", "v", "", "void"), 95);
    }

    private static final void onClickBody(AlreadySignInCloseClick alreadySignInCloseClick, View view, org.b.b.c_2 joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // dismissDialog checks isShowing first, so a late click after closing is harmless.
        alreadySignInCloseClick.alreadySignIn.dismissDialog();
    }

    /**
     * Shared gate: same target plus active debounce and no suppression skips the body.
     */
    private static final void aroundClick(AlreadySignInCloseClick alreadySignInCloseClick, View view, org.b.b.c_2 joinPoint, ViewEventAspect aspect, org.b.b.e proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object localObject = null;
        if (proceedingJoinpoint.e().length != 0) {
            localObject = proceedingJoinpoint.e()[0];
        }
        if (localObject != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(alreadySignInCloseClick, view, proceedingJoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Failures are printed only; the suppressed flag is still cleared below.
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Kept after every click so the next one can be compared with it.
        ViewEventAspect.setLastClickTarget(localObject);
    }

    final AlreadySignIn alreadySignIn;

    AlreadySignInCloseClick(AlreadySignIn alreadysignin) {
        alreadySignIn = alreadysignin;
    }

    @Override
    public void onClick(View view) {
        org.b.b.c_2 joinPoint = org.b.c.b.e.a(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.b.b.e) joinPoint);
    }
}
