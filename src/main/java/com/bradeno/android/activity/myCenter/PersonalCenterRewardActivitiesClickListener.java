/*
 * Forwards clicks on one view of PersonalCenterFragment2 to its onViewClick through a gate whose
 * state is held statically in ViewEventAspect. initJoinPoints runs at class load and builds the
 * AspectJ static part used for every click. onClick creates a join point holding the view and
 * passes it to aroundViewClick. aroundViewClick checks the last target, the suppression flag and
 * isDebounced, then runs proceedOnClick, which logs the click and calls the fragment. The other
 * personal-center listeners share this state, so their clicks change what this listener admits.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that records an analytics event for each click and then hands the click to the
 * owning fragment's onViewClick.
 */
class PersonalCenterRewardActivitiesClickListener implements View.OnClickListener {

	/**
	 * The static block assigns this after the null initializer has run, which holds only while
	 * this declaration stays above that block.
	 */
	private static JoinPoint.StaticPart joinPointInfo = null;

	/**
	 * Fragment that receives each admitted click; assigned once.
	 */
	final PersonalCenterFragment2 owner;

	PersonalCenterRewardActivitiesClickListener(PersonalCenterFragment2 owner) {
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
				PersonalCenterRewardActivitiesClickListener.class);

		// The static join point describes the onClick being wrapped; it is built once per class
		// and shared by every instance.
		joinPointInfo = factory.makeSJP("method-execution",
				factory.makeMethodSig(
						"1",
						"onClick",
						"com.bradeno.android.activity.myCenter.PersonalCenterFragment_$2",
						"android.view.View", "view", "", "void"), 121);
	}

	/**
	 * Logs first, then calls onViewClick, so a logged click may still end in a Throwable, which is
	 * caught by aroundViewClick.
	 */
	private static final void proceedOnClick(PersonalCenterRewardActivitiesClickListener self,
			View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		self.owner.onViewClick(view);
	}

	private static final void aroundViewClick(PersonalCenterRewardActivitiesClickListener self,
			View view, JoinPoint joinPoint, ViewEventAspect aspect,
			ProceedingJoinPoint joinPoint1) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = joinPoint1.getArgs();
		// The check is by reference. Example: reward view R clicked, then R again; the repeat runs
		// only when suppression is set or isDebounced() returns false, whereas clicking another
		// view first would let the later click on R run.
		Object target = args.length == 0 ? null : args[0];
		// A click runs if it targets a different view than the last one, if suppression is set, or
		// if isDebounced() returns false.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				proceedOnClick(self, view, joinPoint1);
				// The click time is stamped only when the handler returns normally.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable t) {
				// Printed and dropped, so onClick never propagates a handler failure.
				t.printStackTrace();
			}
			// Suppression is a one-shot flag, cleared after any click that ran.
			ViewEventAspect.setSuppressed(false);
		}
		// The target is recorded even for a skipped click, so later repeats compare against it.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view) {
		// The view passed here becomes args[0] of the join point that the gate compares with the
		// last target.
		JoinPoint joinPoint = Factory.makeJP(joinPointInfo, this, this, view);
		aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
