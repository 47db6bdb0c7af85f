/*
 * Closes the bank list screen when its back arrow is tapped, by way of a repeat-click guard.
 * onClick packs the tapped view into an AspectJ join point and hands it to aroundClick.
 * aroundClick reads and updates static click state held in ViewEventAspect: the last target, the
 * last click time and the suppressed flag. When the guard lets the click through, proceedClick
 * logs it and finishes the owning BankAccount.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BankAccount$1 implements View.OnClickListener {
	/**
	 * Built once by the static initializer and reused for every click; only the per-call join
	 * point carries the tapped view.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	final BankAccount activity;

	static {
		initJoinPoints();
	}

	BankAccount$1(BankAccount bankaccount) {
		activity = bankaccount;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BankAccount.java", BankAccount$1.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.BankAccount$1", "android.view.View", "v", "", "void"), 71);
	}

	private static final void proceedClick(BankAccount$1 listener, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		listener.activity.finish();
	}

	// Runs the click unless it repeats the last clicked target while ViewEventAspect blocks repeats
	private static final void aroundClick(BankAccount$1 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("TKW", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target = null;
		// onClick passes exactly one argument, the tapped view, so that view becomes the target;
		// an empty argument array would give a null target.
		if(args.length != 0) {
			target = args[0];
		} else {
			target = null;
		}

		if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				proceedClick(listener, view, proceedingJoinPoint);
				// Set only when proceedClick returns normally; a thrown error is printed below and
				// leaves the time unchanged.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}

			ViewEventAspect.setSuppressed(false);
		}

		// Recorded even when the click was skipped, so the next tap on the same arrow is compared
		// against it.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
