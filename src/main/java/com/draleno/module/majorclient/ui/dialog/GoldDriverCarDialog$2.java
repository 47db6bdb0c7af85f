/*
 * Handles taps on GoldDriverCarDialog's cancel button. onClick builds a join point for the tap,
 * and aroundViewClick checks the shared click state in ViewEventAspect before it lets handleClick
 * run. handleClick logs the click and dismisses the owner's dialog. Apart from the dialog it
 * closes, the gating is the same as for the action button, and both buttons share one record of
 * the last target and time.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoldDriverCarDialog$2 implements android.view.View.OnClickListener
{

	GoldDriverCarDialog$2(GoldDriverCarDialog goldDrivercardialog)
	{
		// The owner's dialog field is read at click time, not here.
		owner = goldDrivercardialog;
	}

	@Override
	public void onClick(View view)
	{
		// The view passed in becomes the target that aroundViewClick compares with the previous
		// tap.
		JoinPoint joinpoint1 = Factory.makeJP(joinPointStaticPart, this, this, view);
		aroundViewClick(this, view, joinpoint1, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint1);
	}

	private static JoinPoint.StaticPart joinPointStaticPart = null;
	static
	{
		initJoinPoints();
	}
	// Describes this onClick for the click-tracking aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("GoldDriverEcao.java",GoldDriverCarDialog$2.class);
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.GoldDriverEcao$2", "android.view.View", "v", "", "void"), 63);
	}
	private static final void handleClick(GoldDriverCarDialog$2 listener,View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Only logs and dismisses. No status is checked and no activity is started.
		listener.owner.dialog.dismiss();

	}
	// Runs the click unless the aspect treats it as a repeated click on the same target
	private static final void aroundViewClick(GoldDriverCarDialog$2 listener,View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
		Log.e("ClickAspect", "aroundViewClick");
		Object target;
		if (pjp.getArgs().length == 0)
			target = null;
		else
			target = pjp.getArgs()[0];
		// A repeated tap on this same view is skipped only when debouncing is active and
		// suppression is off.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				handleClick(listener,view, pjp);
				// Skipped if handleClick throws. The error is printed and not passed on.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// Stored even for skipped taps, so repeated taps keep being compared with this view.
		ViewEventAspect.setLastClickTarget(target);
	}

	final GoldDriverCarDialog owner;

}
