/*
 * Handles taps on the invite dialog's contact button, which bindData attaches for statuses 0 and
 * 1. A tap that aroundClick lets through is logged and dials the sender's mobile number through
 * PhoneDialer, with the dialog's context cast to Activity.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SigningInviteDialog$3 implements View.OnClickListener {
	/**
	 * Static join-point description, built once by the static initializer and reused for every
	 * tap.
	 */
	private static JoinPoint.StaticPart CLICK_POINTCUT = null;

    static {
        initPointcuts();
    }
	
	final SigningInviteDialog inviteDialog;

	SigningInviteDialog$3(SigningInviteDialog signinginvitedialog) {
		inviteDialog = signinginvitedialog;
	}

	private static void initPointcuts() {
        Factory factory = new Factory(
                "SigningInviteDialog.java", SigningInviteDialog$3.class);
        CLICK_POINTCUT =
                factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.bradeno.android.dialog.SigningInviteDialog$3",
                        "android.view.View", "view", "", "void"), 169);
    }

	@Override
    public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        // A ViewEventAspect reference is fetched on each tap; the filter state lives on whatever
        // newInstance returns.
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}

	private static final void handleClick(SigningInviteDialog$3 listener, View view, JoinPoint jp) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(jp);
		
		// mobile is filled by bindData from the invite. A context that is not an Activity makes
		// the cast throw, and aroundClick prints the error without recording the tap time.
		PhoneDialer.callPhone((Activity) listener.inviteDialog.context,
                listener.inviteDialog.mobile);
	}
	
	private static final void aroundClick(SigningInviteDialog$3 listener, View view, JoinPoint jp, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        Object target = (args.length == 0) ? null : args[0];
        // Handled for a tap on a different view than last time, or when isSuppressed is true or
        // isDebounced is false.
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
