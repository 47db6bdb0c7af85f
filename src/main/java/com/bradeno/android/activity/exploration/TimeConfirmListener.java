/*
 * Confirms the time picker: it reads the indexes of the activity's yearPicker and monthPicker,
 * looks up the matching strings in the two arrays it was built with, writes them joined into
 * timeView, and closes timePopup. onClick builds a join point for the tapped view, and aroundClick
 * lets the body run only if ViewEventAspect's shared static click state allows it. The arrays must
 * line up with the pickers' value ranges for the lookup to succeed.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that writes the picked year and month into timeView and closes the time popup.
 */
class TimeConfirmListener implements View.OnClickListener {

	final SocialInsuranceActivity activity;
	/**
	 * The array reference is stored as given, so a caller that changes its entries changes what
	 * the next confirm writes.
	 */
	final String[] yearValues;
	/**
	 * Indexed by monthPicker's value in the same way yearValues is indexed by yearPicker's.
	 */
	final String[] monthValues;
	/**
	 * Set once from the static block, so every instance shares the same signature part.
	 */
	private static JoinPoint.StaticPart clickJoinPoint = null;

	private static void initJoinPoints(){
		Factory factory = new Factory("SocialInsuranceActivity.java", TimeConfirmListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.SocialInsuranceActivity$5", "android.view.View", "v", "", "void"), 332);
	}

	@Override
	public void onClick(View view){
		// The tapped view becomes the join point's only argument, and aroundClick uses it as the
		// target.
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * The picker values index straight into the arrays, so each picker's range must stay within
	 * the length of its array.
	 */
	private static final void applyCitySelection(TimeConfirmListener listener, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// The picker value is used directly as the index; for example, a value of 2 picks
		// yearValues[2], and a value past the end throws ArrayIndexOutOfBoundsException.
		String year = listener.yearValues[listener.activity.yearPicker.getValue()];
		String month = listener.monthValues[listener.activity.monthPicker.getValue()];
		// Concatenated with no separator, e.g. "2020" and "05" give "202005".
		listener.activity.timeView.setText(year + month);
		// The text is set before the popup closes, so a throw in either lookup leaves the popup
		// open and timeView unchanged.
		listener.activity.timePopup.dismiss();
	}

	// Around advice for onClick, inlined by the aspect weaver
	private static final void aroundClick(TimeConfirmListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("LXL","aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		// A null target is compared with the stored last target like any other value.
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// Same gate as the other listeners: it skips a repeat click on the same target unless
		// suppression is set or the debounce check fails.
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				// Exceptions, including an out-of-range picker index, are printed and swallowed,
				// and lastClickTime is then left unchanged.
				applyCitySelection(listener, view, proceedingJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			// Any click that reached the body spends the suppression flag, including a click that
			// threw.
			ViewEventAspect.setSuppressed(false);
		}
		// The target is recorded whether or not the body ran.
		ViewEventAspect.setLastClickTarget(target);
	}

	static{
		initJoinPoints();
	}

	TimeConfirmListener(final SocialInsuranceActivity activity, String[] yearValues, String[] monthValues) {
		this.activity = activity;
		this.yearValues = yearValues;
		this.monthValues = monthValues;
	}
}
