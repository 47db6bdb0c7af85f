/*
 * Gates clicks on one view of PersonalCenterFragment2 through click state held in static members
 * of ViewEventAspect. onClick wraps each click in an AspectJ join point built from a static part
 * prepared at class load. aroundViewClick compares the join point's view with the last clicked
 * target, the suppression flag and isDebounced. It runs proceedOnClick only when one of them
 * allows it, and proceedOnClick logs the click and then calls the fragment's onViewClick. The
 * other personal-center listeners read and write the same static state, so a click here changes
 * the gate they see.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener that logs each accepted click through ViewEventAspect and then forwards it to the
 * fragment.
 */
class PersonalCenterBasicSettingsClickListener implements View.OnClickListener {

	/**
	 * Assigned by the static block below. This declaration comes before that block, so its null
	 * initializer runs first; moving it after the block would reset the value to null.
	 */
	private static JoinPoint.StaticPart joinPointInfo = null;

	/**
	 * Receives every click that passes the gate; set once by the constructor and never reassigned.
	 */
	final PersonalCenterFragment2 owner;

	PersonalCenterBasicSettingsClickListener(PersonalCenterFragment2 owner) {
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
				PersonalCenterBasicSettingsClickListener.class);

		// The static part is created once under the class-loader lock and reused for every click.
		joinPointInfo = factory.makeSJP("method-execution",
				factory.makeMethodSig(
						"1",
						"onClick",
						"com.bradeno.android.activity.myCenter.PersonalCenterFragment_$4",
						"android.view.View", "view", "", "void"), 141);
	}

	/**
	 * Logging comes before onViewClick, so a click is logged even when the fragment then throws,
	 * and the exception reaches the catch in aroundViewClick.
	 */
	private static final void proceedOnClick(PersonalCenterBasicSettingsClickListener self,
											 View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		self.owner.onViewClick(view);
	}

	private static final void aroundViewClick(PersonalCenterBasicSettingsClickListener self,
											  View view, JoinPoint joinPoint, ViewEventAspect aspect,
											  ProceedingJoinPoint joinPoint1) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = joinPoint1.getArgs();
		// The check is by reference, so only the very same View object counts as a repeat. For
		// example, clicking A, then B, then B runs A and the first B because each differs from the
		// stored target; the second B runs only if isSuppressed() is true or isDebounced() is
		// false.
		Object target = args.length == 0 ? null : args[0];
		// The first argument of the join point is the clicked view; an empty argument list
		// compares as null.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				// Logging happens inside proceedOnClick, so skipped clicks are never logged.
				proceedOnClick(self, view, joinPoint1);
				// Not written when the handler throws, so a failed click leaves the previous time
				// in place.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable t) {
				// Exceptions from the handler are printed and swallowed so the bookkeeping below
				// still runs.
				t.printStackTrace();
			}
			// Reached after both the success path and the caught failure, so suppression is
			// cleared after every click that ran.
			ViewEventAspect.setSuppressed(false);
		}
		// The last target is kept for the next comparison, including after a skipped click.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view) {
		// The listener is both this and target, and the clicked view is the only argument, which
		// aroundViewClick reads back as args[0].
		JoinPoint joinPoint = Factory.makeJP(joinPointInfo, this, this, view);
		aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
