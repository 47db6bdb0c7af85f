/*
 * Handles taps on the success dialog's right button. Each tap becomes an AspectJ join point for
 * aroundClick, which screens out repeat taps using state kept on a ViewEventAspect. Only a tap
 * that passes reaches handleClick, which logs it, opens Cooperation_owner and cancels the dialog.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.Cooperation_owner;
import com.bradeno.common.util.AppUtil2;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignedSuccessDialog$1 implements View.OnClickListener {
	/**
	 * Set once by the static initializer, before any onClick can run, and shared by every
	 * instance.
	 */
	private static JoinPoint.StaticPart CLICK_POINTCUT = null;

    static {
        initPointcuts();
    }
	
	final Context context;

	final SignedSuccessDialog dialog;

	SignedSuccessDialog$1(SignedSuccessDialog signedsuccessdialog, Context context) {
		dialog = signedsuccessdialog;
		this.context = context;
	}

	private static void initPointcuts() {
        Factory factory = new Factory(
                "SignedSuccessDialog.java", SignedSuccessDialog$1.class);
        CLICK_POINTCUT =
                factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.bradeno.android.dialog.SignedSuccessDialog$1",
                        "android.view.View", "v", "", "void"), 52);
    }

	@Override
    public void onClick(View v) {
		// This listener is both this and target, and the clicked view is the only argument, which
		// aroundClick reads back as the click target.
		JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}

	private static final void handleClick(SignedSuccessDialog$1 listener, View v, JoinPoint jp) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(jp);
		
		Intent i = new Intent();
        i.setClass(listener.context, Cooperation_owner.class);
        AppUtil2.startActivity(listener.context, i);

        // Runs after the activity start is requested, so the dialog closes behind the new screen.
        listener.dialog.cancel();
	}
	
	private static final void aroundClick(SignedSuccessDialog$1 listener, View v, JoinPoint jp, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        Object target = (args.length == 0) ? null : args[0];
        // Handled if the tap comes from a different view than the last one, or isSuppressed is
        // true, or isDebounced is false. A repeat tap on the same view passes only through the
        // last two checks.
        if ((target != viewEventAspect.getLastClickTarget())
                ||
                viewEventAspect.isSuppressed()
                ||
                !viewEventAspect.isDebounced()) {

            try {
                handleClick(listener, v, pjp);
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Cleared after every handled tap, even when handleClick threw and lastClickTime was
            // left unchanged.
            viewEventAspect.setSuppressed(false);
        }
        // Runs for skipped taps too, so it always holds the latest tapped target.
        viewEventAspect.setLastClickTarget(target);
    }
}
