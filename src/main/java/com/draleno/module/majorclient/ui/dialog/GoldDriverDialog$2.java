/*
 * Handles taps on GoldDriverDialog's cancel button. onClick builds a join point, aroundViewClick
 * checks it against the click state shared in ViewEventAspect, and handleClick logs the tap and
 * dismisses the owner's dialog. No activity is started, so tapping this button only closes the
 * dialog.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoldDriverDialog$2 implements android.view.View.OnClickListener
{

	GoldDriverDialog$2(GoldDriverDialog golddriverdialog)
	{
		// Held so that handleClick can reach the owner's dialog field when a tap arrives.
		owner = golddriverdialog;
	}

	@Override
	public void onClick(View view)
	{
		// The view passed in is the target checked against the previous tap.
		JoinPoint joinpoint = Factory.makeJP(joinPointStaticPart, this, this, view);
		aroundViewClick(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
	}

	private static JoinPoint.StaticPart joinPointStaticPart = null;
	static
	{
		initJoinPoints();
	}
	// Describes this onClick for the click-tracking aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("GoldDriver.java",GoldDriverDialog$2.class);
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.GoldDriver$2", "android.view.View", "v", "", "void"), 91);
	}
	private static final void handleClick(GoldDriverDialog$2 listener,View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Dismisses the inner dialog that the owner shows, the same one dismissDialog closes.
		listener.owner.dialog.dismiss();
	}
	// Runs the click unless the aspect treats it as a repeated click on the same target
	private static final void aroundViewClick(GoldDriverDialog$2 listener,View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
		Log.e("ClickAspect", "aroundViewClick");
		Object target;
		if (pjp.getArgs().length == 0)
			target = null;
		else
			target = pjp.getArgs()[0];
		// A second tap on this button is dropped only while isDebounced is true and suppression is
		// off.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				handleClick(listener,view, pjp);
				// Only successful runs update the shared click time that the debounce check relies
				// on.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Suppression is reset after each run that was let through.
			ViewEventAspect.setSuppressed(false);
		}
		// Updated even when the tap was skipped.
		ViewEventAspect.setLastClickTarget(target);
	}
	
	final GoldDriverDialog owner;

}
