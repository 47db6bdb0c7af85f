/*
 * Passes clicks to PersonalCenterFragment2.onViewClick through a join point and ViewEventAspect's
 * shared repeat filter. It takes the aspect object from ViewEventAspect.newInstance() in both
 * onClick and proceedOnClick. onClick builds the join point, aroundViewClick checks the static
 * last target and flags, and proceedOnClick logs the click before delegating.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for a different view of the same fragment; it logs the click for analytics before
 * delegating to onViewClick.
 */
class PersonalCenterWalletClickListener implements View.OnClickListener {

	/**
	 * Must be set before onClick runs. The static block below assigns it after this = null
	 * initializer, and that order keeps the value from being reset.
	 */
	private static JoinPoint.StaticPart joinPointInfo = null;

	/**
	 * The fragment whose onViewClick receives every click that passes the filter.
	 */
	final PersonalCenterFragment2 owner;

	PersonalCenterWalletClickListener(PersonalCenterFragment2 owner) {
		this.owner = owner;
	}

	static {
		// 整个初始化都由类加载器来锁上。因此静态初始化也是线程安全的
		// 静态创建 JoinPoint
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory(
				"PersonalCenterFragment_.java",
				PersonalCenterWalletClickListener.class);

		// Built once in the static initializer, so all instances share this static part.
		joinPointInfo = factory.makeSJP("method-execution",
				factory.makeMethodSig(
						"1",
						"onClick",
						"com.bradeno.android.activity.myCenter.PersonalCenterFragment_$3",
						"android.view.View", "view", "", "void"), 131);
	}

	private static final void proceedOnClick(PersonalCenterWalletClickListener self,
											 View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Reached only when logViewClick returns normally; a throw there skips the fragment
		// handler.
		self.owner.onViewClick(view);
	}

	private static final void aroundViewClick(PersonalCenterWalletClickListener self,
											  View view, JoinPoint joinPoint, ViewEventAspect aspect,
											  ProceedingJoinPoint joinPoint1) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = joinPoint1.getArgs();
		// onClick passes the view as the only argument, so target is that view and the null branch
		// is not taken from there.
		Object target = args.length == 0 ? null : args[0];
		// Skips a repeated click on the same target unless suppression is set or isDebounced()
		// returns false.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				proceedOnClick(self, view, joinPoint1);
				// Not reached if the handler throws, so a failed click leaves the previous click
				// time in place.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			// Cleared even when the handler threw, so suppression covers at most one click.
			ViewEventAspect.setSuppressed(false);
		}
		// Updated whether or not the click ran.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(joinPointInfo, this, this, view);
		// The join point is cast to ProceedingJoinPoint, the form from which aroundViewClick reads
		// arguments and which it passes to proceedOnClick.
		aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
