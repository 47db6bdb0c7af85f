/*
 * Handles taps on the invite dialog's close icon. A tap becomes an AspectJ join point, and
 * aroundClick lets it through unless it repeats the last target while isSuppressed is false and
 * isDebounced is true. handleClick then logs the tap and hides the invite.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SigningInviteDialog$1 implements View.OnClickListener {
	/**
	 * Shared static join-point description of onClick(View), set by the static initializer before
	 * first use.
	 */
	private static JoinPoint.StaticPart CLICK_POINTCUT = null;

    static {
        initPointcuts();
    }
	
	final SigningInviteDialog inviteDialog;

	SigningInviteDialog$1(SigningInviteDialog signinginvitedialog) {
		inviteDialog = signinginvitedialog;
	}

	private static void initPointcuts() {
        Factory factory = new Factory(
                "SigningInviteDialog.java", SigningInviteDialog$1.class);
        CLICK_POINTCUT =
                factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.bradeno.android.dialog.SigningInviteDialog$1",
                        "android.view.View", "v", "", "void"), 88);
    }

	@Override
    public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        // The same join-point object is passed both as a JoinPoint and as a ProceedingJoinPoint.
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}

	private static final void handleClick(SigningInviteDialog$1 listener, View view, JoinPoint jp) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(jp);
		
		// Dismisses the inner BaseDialog directly through the package-private field; this is the
		// dialog that SigningInviteDialog.show displays.
		listener.inviteDialog.dialog.dismiss();
	}
	
	private static final void aroundClick(SigningInviteDialog$1 listener, View view, JoinPoint jp, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        Object target = (args.length == 0) ? null : args[0];
        if ((target != viewEventAspect.getLastClickTarget())
                ||
                viewEventAspect.isSuppressed()
                ||
                !viewEventAspect.isDebounced()) {

            try {
                handleClick(listener, view, pjp);
                // The time is stored only after a normal return; any Throwable is printed and
                // swallowed here.
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        // Updated for every tap, whether handled or skipped.
        viewEventAspect.setLastClickTarget(target);
    }
}
