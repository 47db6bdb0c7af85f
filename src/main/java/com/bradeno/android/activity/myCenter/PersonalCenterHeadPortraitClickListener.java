/*
 * Passes clicks on one view of PersonalCenterFragment2 to its onViewClick only when the click gate
 * kept in static members of ViewEventAspect admits them. The static block prepares an AspectJ
 * static part once. onClick turns each click into a join point carrying the view. aroundViewClick
 * compares that view with the stored last target and checks the suppression flag and isDebounced.
 * When admitted, proceedOnClick logs the click and calls the fragment. The same static state is
 * read and written by the other personal-center listeners.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener that logs a click through ViewEventAspect, then calls the fragment's onViewClick.
 */
class PersonalCenterHeadPortraitClickListener implements View.OnClickListener {

	/**
	 * Declared ahead of the static block, so its null initializer runs before initJoinPoints
	 * assigns it.
	 */
	private static JoinPoint.StaticPart joinPointInfo = null;

	/**
	 * Handler of admitted clicks; set in the constructor and never changed.
	 */
	final PersonalCenterFragment2 owner;

	PersonalCenterHeadPortraitClickListener(PersonalCenterFragment2 owner) {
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
				PersonalCenterHeadPortraitClickListener.class);

		// The join point's static part is built once and shared by all instances of this class.
		joinPointInfo = factory.makeSJP("method-execution",
				factory.makeMethodSig(
						"1",
						"onClick",
						"com.bradeno.android.activity.myCenter.PersonalCenterFragment_$5",
						"android.view.View", "view", "", "void"), 151);
	}

	/**
	 * Logs before calling onViewClick, so a click whose handler throws has still been logged, and
	 * the Throwable goes to aroundViewClick's catch.
	 */
	private static final void proceedOnClick(PersonalCenterHeadPortraitClickListener self,
											 View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		self.owner.onViewClick(view);
	}

	private static final void aroundViewClick(PersonalCenterHeadPortraitClickListener self,
											  View view, JoinPoint joinPoint, ViewEventAspect aspect,
											  ProceedingJoinPoint joinPoint1) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = joinPoint1.getArgs();
		// Compared by reference. Example: head view H clicked twice; the second click sees H as
		// the last target and runs only if isSuppressed() is true or isDebounced() is false, while
		// any other view runs at once.
		Object target = args.length == 0 ? null : args[0];
		// A repeated click on the same view is dropped unless suppression is set or isDebounced()
		// returns false.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				proceedOnClick(self, view, joinPoint1);
				// The timestamp is written only after the handler succeeds.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable t) {
				// Swallowed here, so onClick never throws and the state updates after the catch
				// still happen.
				t.printStackTrace();
			}
			// Reset after each click that ran, successful or not.
			ViewEventAspect.setSuppressed(false);
		}
		// Always stores the target, so the duplicate check sees skipped clicks too.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view) {
		// The listener is both this and target; the view is the single argument, which
		// aroundViewClick reads as args[0].
		JoinPoint joinPoint = Factory.makeJP(joinPointInfo, this, this, view);
		aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
