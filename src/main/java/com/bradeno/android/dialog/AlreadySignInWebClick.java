/*
 * Opens the sign-in dialog's advert link in WebPageDisplayActivity when the advert image is
 * tapped. Before that, it logs the click and passes the tap through ViewEventAspect's repeat-tap
 * filter. onClick wraps the tapped view in a join point built from a static description, and
 * aroundClick decides whether the tap counts. onClickBody then reads adUrl from the owning
 * AlreadySignIn.
 */
package com.bradeno.android.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.H5Url;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;

class AlreadySignInWebClick implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AlreadySignIn.java", AlreadySignInWebClick.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.AlreadySignIn$1", "android.view.View", "v", "", "void"), 75);
    }

    private static final void onClickBody(AlreadySignInWebClick alreadySignInWebClick, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // adUrl is filled by the asynchronous advert response, so a tap before it arrives, or
        // after a response without a link, only logs the click.
        if (!TextUtils.isEmpty(alreadySignInWebClick.alreadySignIn.adUrl)){
            Intent intent = new Intent(alreadySignInWebClick.alreadySignIn.activity, WebPageDisplayActivity.class);
            // The page type constant and the link travel as two separate extras.
            intent.putExtra("webViewType", H5Url.currencyUrl);
            intent.putExtra("url", alreadySignInWebClick.alreadySignIn.adUrl);
            alreadySignInWebClick.alreadySignIn.activity.startActivity(intent);
        }
    }

    private static final void aroundClick(AlreadySignInWebClick alreadySignInWebClick, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        // The join point was created with the tapped view as its argument, so target is normally
        // that view; with no arguments it stays null.
        if (proceedingJoinpoint.getArgs().length != 0) {
            target = proceedingJoinpoint.getArgs()[0];
        }
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(alreadySignInWebClick, view, proceedingJoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Exceptions from the body are printed instead of reaching the click dispatcher,
                // and the suppression flag is still cleared afterwards.
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    final AlreadySignIn alreadySignIn;

    AlreadySignInWebClick(AlreadySignIn alreadysignin) {
        alreadySignIn = alreadysignin;
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
