/*
 * Closes the activity's timePopup when its cancel control is tapped, without touching timeView.
 * onClick wraps the tapped view in a join point built from a static part set up at class load, and
 * aroundClick decides from ViewEventAspect's static state whether dismissPopup runs. The last
 * target and time are shared with every other listener, so the order of taps across different
 * views decides which taps are dropped.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that closes the activity's time popup, with the same click gating as the other
 * listeners.
 */
class TimeCancelListener implements View.OnClickListener {

	/**
	 * Supplies timePopup, which is read on each allowed click rather than once.
	 */
	final SocialInsuranceActivity activity;

	/**
	 * Stays null until the static block at the bottom of the class runs initJoinPoints, which
	 * happens before any constructor call.
	 */
	private static JoinPoint.StaticPart clickJoinPoint = null;

	private static void initJoinPoints(){
		Factory factory = new Factory("SocialInsuranceActivity.java", TimeCancelListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.SocialInsuranceActivity$6", "android.view.View", "v", "", "void"), 340);
	}

	@Override
	public void onClick(View view){
		// The tapped view is the only argument of the join point, and aroundClick reads it back as
		// the target.
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void dismissPopup(TimeCancelListener listener, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Dismissing is the whole action, so a dropped tap leaves the popup showing.
		listener.activity.timePopup.dismiss();
	}

	// Around advice for onClick, inlined by the aspect weaver
	private static final void aroundClick(TimeCancelListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("LXL","aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		// An empty argument list gives a null target, which still gets stored as the last target
		// below.
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// The body runs on a new target, when suppression is set, or when the debounce check
		// fails.
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				// A failure here is printed and swallowed, and lastClickTime is then not set.
				dismissPopup(listener, view, proceedingJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			// Cleared after any click the gate let through, whether or not the dismiss threw.
			ViewEventAspect.setSuppressed(false);
		}
		// Recorded every time, so the next click on the same view is compared against this one.
		ViewEventAspect.setLastClickTarget(target);
	}

	static{
		initJoinPoints();
	}

	TimeCancelListener(SocialInsuranceActivity activity) {
		this.activity = activity;
	}
}
