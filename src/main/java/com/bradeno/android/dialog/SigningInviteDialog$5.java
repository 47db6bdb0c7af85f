/*
 * Handles taps on the invite dialog's apply-to-sign button, which bindData wires only for status
 * 3. A tap that aroundClick lets through is logged, hides the invite, shows a loading box and
 * sends the bid status change through changeBidStatus2, whose callback reports the outcome.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SigningInviteDialog$5 implements View.OnClickListener {
	/**
	 * Set by the static initializer before any instance can receive a tap.
	 */
	private static JoinPoint.StaticPart CLICK_POINTCUT = null;

    static {
        initPointcuts();
    }
	
	final SigningInviteDialog inviteDialog;

	SigningInviteDialog$5(SigningInviteDialog signinginvitedialog) {
		inviteDialog = signinginvitedialog;
	}

	private static void initPointcuts() {
        Factory factory = new Factory(
                "SigningInviteDialog.java", SigningInviteDialog$5.class);
        CLICK_POINTCUT =
                factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.bradeno.android.dialog.SigningInviteDialog$5",
                        "android.view.View", "view", "", "void"), 185);
    }

	@Override
    public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}

	private static final void handleClick(SigningInviteDialog$5 listener, View view, JoinPoint jp) throws Throwable {
		// Logging happens before any of the actions below.
		ViewEventAspect.newInstance().logViewClick(jp);
		
		// Order matters: the invite is dismissed before the loading box is shown on the same
		// Activity. changeBidStatus2's onFailure dismisses that box.
		listener.inviteDialog.dialog.dismiss();
        LoadingBoxDialog.show((Activity) listener.inviteDialog.context);
        // The party id comes from the "partyid" preference, with an empty default, and the tender
        // id is the orderId stored by bindData. The call returns at once because the request is
        // enqueued.
        listener.inviteDialog.changeBidStatus2(AppPreferences.getString("partyid", ""), listener.inviteDialog.orderId);
	}
	
	private static final void aroundClick(SigningInviteDialog$5 listener, View view, JoinPoint jp, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        Object target = (args.length == 0) ? null : args[0];
        // A repeat tap on the same view is dropped unless isSuppressed is true or isDebounced is
        // false.
        if ((target != viewEventAspect.getLastClickTarget())
                ||
                viewEventAspect.isSuppressed()
                ||
                !viewEventAspect.isDebounced()) {

            try {
                handleClick(listener, view, pjp);
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        viewEventAspect.setLastClickTarget(target);
    }
}
