/*
 * Handles taps on the success dialog's left button. Each tap is turned into an AspectJ join point
 * and checked by aroundClick against the last tapped target held by ViewEventAspect. A tap that
 * passes is logged and cancels the dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignedSuccessDialog$2 implements View.OnClickListener {
	/**
	 * Filled by the static initializer when the class initialises, so onClick never sees it null.
	 */
	private static JoinPoint.StaticPart CLICK_POINTCUT = null;

    static {
        initPointcuts();
    }
	
	final SignedSuccessDialog dialog;

	SignedSuccessDialog$2(SignedSuccessDialog signedsuccessdialog) {
		dialog = signedsuccessdialog;
	}

	private static void initPointcuts() {
        Factory factory = new Factory(
                "SignedSuccessDialog.java", SignedSuccessDialog$2.class);
        CLICK_POINTCUT =
                factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.bradeno.android.dialog.SignedSuccessDialog$2",
                        "android.view.View", "v", "", "void"), 61);
    }

	@Override
    public void onClick(View v) {
		// The single argument is the clicked view, which aroundClick later reads back as the tap
		// target.
		JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}

	private static final void handleClick(SignedSuccessDialog$2 listener, View v, JoinPoint jp) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(jp);
		
		// Only closes the dialog, because SignedSuccessDialog.cancel dismisses its inner
		// BaseDialog.
		listener.dialog.cancel();
	}
	
	private static final void aroundClick(SignedSuccessDialog$2 listener, View v, JoinPoint jp, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        // An empty argument list gives null, which then matches only a null last target.
        Object target = (args.length == 0) ? null : args[0];
        if ((target != viewEventAspect.getLastClickTarget())
                ||
                viewEventAspect.isSuppressed()
                ||
                !viewEventAspect.isDebounced()) {

            try {
                handleClick(listener, v, pjp);
                // Recorded only when handleClick returns normally; a thrown Throwable is printed
                // instead.
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        viewEventAspect.setLastClickTarget(target);
    }
}
