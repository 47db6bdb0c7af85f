/*
 * Closes the activity's yearPopup when its mask is tapped. onClick builds a join point for the
 * tapped view from a static part created at class load, and aroundClick consults ViewEventAspect's
 * static last target, suppression flag and debounce check before dismissPopup logs the click and
 * closes the popup. These values are shared with the time and money listeners, so their taps also
 * decide whether a tap here is dropped.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that records the click through ViewEventAspect and then closes the activity's
 * year popup.
 */
class YearMaskListener implements View.OnClickListener {

	/**
	 * Supplies yearPopup, which is read on each allowed click.
	 */
	final SocialInsuranceActivity activity;
	/**
	 * Null only until the static block runs initJoinPoints at class load.
	 */
	private static JoinPoint.StaticPart clickJoinPoint = null;

	private static void initJoinPoints(){
		Factory factory = new Factory("SocialInsuranceActivity.java", YearMaskListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.SocialInsuranceActivity$4", "android.view.View", "v", "", "void"), 282);
	}

	@Override
	public void onClick(View view){
		// The tapped view is the only join point argument, and aroundClick reads it back as the
		// target.
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void dismissPopup(YearMaskListener listener, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Only yearPopup is closed; no year value is written anywhere.
		listener.activity.yearPopup.dismiss();
	}

	// Around advice for onClick, inlined by the aspect weaver
	private static final void aroundClick(YearMaskListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("LXL","aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		// An empty argument list gives a null target, which is stored like any other.
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// Runs the body when the clicked view differs from the last one, when suppression is set,
		// or when the debounce check fails; a repeat click on the same view otherwise does
		// nothing.
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				// A Throwable from the body is printed and swallowed, so lastClickTime is not
				// updated when the dismiss fails.
				dismissPopup(listener, view, proceedingJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			// The flag is spent even when the dismiss threw, because this line sits after the try.
			ViewEventAspect.setSuppressed(false);
		}
		// The last target is always recorded, even when the body was skipped.
		ViewEventAspect.setLastClickTarget(target);
	}

	static{
		initJoinPoints();
	}

	YearMaskListener(SocialInsuranceActivity activity) {
		this.activity = activity;
	}
}
