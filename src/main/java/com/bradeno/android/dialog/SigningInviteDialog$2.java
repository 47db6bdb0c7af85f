/*
 * Handles taps on the invite dialog's protocol row. aroundClick checks each tap against the last
 * tapped target kept by ViewEventAspect. A tap that gets through is logged and opens
 * SchemeWebManager with the driver signing protocol as its web view type, leaving the invite
 * dialog open behind it.
 */
package com.bradeno.android.dialog;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.H5Url;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SigningInviteDialog$2 implements View.OnClickListener {
	/**
	 * Set in the static initializer, so it exists before the first tap builds a join point from
	 * it.
	 */
	private static JoinPoint.StaticPart CLICK_POINTCUT = null;

    static {
        initPointcuts();
    }
	
	final SigningInviteDialog inviteDialog;

	SigningInviteDialog$2(SigningInviteDialog signinginvitedialog) {
		inviteDialog = signinginvitedialog;
	}

	private static void initPointcuts() {
        Factory factory = new Factory(
                "SigningInviteDialog.java", SigningInviteDialog$2.class);
        CLICK_POINTCUT =
                factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.bradeno.android.dialog.SigningInviteDialog$2",
                        "android.view.View", "v", "", "void"), 103);
    }

	@Override
    public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}

	/**
	 * Reads context from the owning SigningInviteDialog, which is the object passed to this
	 * listener's constructor.
	 */
	private static final void handleClick(SigningInviteDialog$2 listener, View view, JoinPoint jp) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(jp);
		
		Intent i = new Intent(listener.inviteDialog.context, SchemeWebManager.class);
        i.putExtra("webViewType", H5Url.driverSigningProtocol);
        // Calls context.startActivity directly. If it throws, aroundClick prints the error and
        // skips the time update.
        listener.inviteDialog.context.startActivity(i);
	}
	
	private static final void aroundClick(SigningInviteDialog$2 listener, View view, JoinPoint jp, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        Object target = (args.length == 0) ? null : args[0];
        // A tap passes in three cases: a new target, isSuppressed true, or isDebounced false. With
        // the same target and neither flag set, the tap is dropped but is still recorded as the
        // last target.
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
