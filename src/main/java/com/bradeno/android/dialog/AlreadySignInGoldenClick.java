package com.bradeno.android.dialog;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.H5Url;
import com.bradeno.android.activity.exploration.SchemeWebManager;

/**
 * Gold-count click: opens the golden lottery page, using the same logging and repeat-click filter.
 */
class AlreadySignInGoldenClick implements View.OnClickListener {
    private static org.b.b.c_2.b_2 pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.b.c.b.e factory = new org.b.c.b.e("AlreadySignIn.java", AlreadySignInGoldenClick.class);
        // Named as the dialog's second anonymous onClick so analytics keep that identity.
        pointcut = factory.a("method-execution", factory.a("1", "onClick", "com.bradeno.android.dialog.AlreadySignIn$2", "android.view.View", "v", "", "void"), 87);
    }

    private static final void onClickBody(AlreadySignInGoldenClick alreadySignInGoldenClick, View view, org.b.b.c_2 joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Always starts the page; unlike the ad click there is no precondition.
        Intent intent = new Intent(alreadySignInGoldenClick.alreadySignIn.activity, SchemeWebManager.class);
        intent.putExtra("webViewType", H5Url.driverGoldenLottery);
        alreadySignInGoldenClick.alreadySignIn.activity.startActivity(intent);
    }

    /**
     * Same gate as the other listeners: a repeat on the same target is dropped unless suppression
     * is set or the debounce window has passed.
     */
    private static final void aroundClick(AlreadySignInGoldenClick alreadySignInGoldenClick, View view, org.b.b.c_2 joinPoint, ViewEventAspect aspect, org.b.b.e proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object localObject = null;
        if (proceedingJoinpoint.e().length != 0) {
            localObject = proceedingJoinpoint.e()[0];
        }
        if (localObject != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(alreadySignInGoldenClick, view, proceedingJoinpoint);
                // Only a body that finishes without throwing updates lastClickTime.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded whether or not the body ran.
        ViewEventAspect.setLastClickTarget(localObject);
    }


    final AlreadySignIn alreadySignIn;

    AlreadySignInGoldenClick(AlreadySignIn alreadysignin) {
        alreadySignIn = alreadysignin;
    }

    @Override
    public void onClick(View view) {
        // Join point for this listener with the view as its argument.
        org.b.b.c_2 joinPoint = org.b.c.b.e.a(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.b.b.e) joinPoint);
    }
}
