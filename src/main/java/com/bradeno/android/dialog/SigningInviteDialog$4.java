/*
 * Handles taps on the invite dialog's "view my signed owners" button, which bindData wires only
 * for status 1. Each tap passes through aroundClick's repeat filter. A tap that gets through is
 * logged and opens Cooperation_owner through AppUtil2, and the invite dialog stays open.
 */
package com.bradeno.android.dialog;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.Cooperation_owner;
import com.bradeno.common.util.AppUtil2;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SigningInviteDialog$4 implements View.OnClickListener {
	/**
	 * Filled once at class initialisation and read by every onClick.
	 */
	private static JoinPoint.StaticPart CLICK_POINTCUT = null;

    static {
        initPointcuts();
    }
	
	final SigningInviteDialog inviteDialog;

	SigningInviteDialog$4(SigningInviteDialog signinginvitedialog) {
		inviteDialog = signinginvitedialog;
	}

	private static void initPointcuts() {
        Factory factory = new Factory(
                "SigningInviteDialog.java", SigningInviteDialog$4.class);
        CLICK_POINTCUT =
                factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.bradeno.android.dialog.SigningInviteDialog$4",
                        "android.view.View", "view", "", "void"), 176);
    }

	@Override
    public void onClick(View view) {
		// The join point holds this listener as this and as target, and the tapped view as its
		// single argument.
		JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}

	private static final void handleClick(SigningInviteDialog$4 listener, View view, JoinPoint jp) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(jp);
		
		Intent i = new Intent();
        i.setClass(listener.inviteDialog.context, Cooperation_owner.class);
        // Unlike the protocol row, this start goes through AppUtil2 rather than
        // Context.startActivity.
        AppUtil2.startActivity(listener.inviteDialog.context, i);
	}
	
	private static final void aroundClick(SigningInviteDialog$4 listener, View view, JoinPoint jp, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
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
                // A Throwable skips this line, but not the suppression reset and target update
                // below.
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        // Runs whether or not the tap was handled, so the next tap is compared against this value.
        viewEventAspect.setLastClickTarget(target);
    }
}
