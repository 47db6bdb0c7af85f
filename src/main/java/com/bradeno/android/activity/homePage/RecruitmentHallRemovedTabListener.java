/*
 * Click handler for RecruitmentHall's removed tab: it logs the click to ViewEventAspect and then
 * switches the list to the removed status. It does this by repeating switchTab's steps directly on
 * the activity's fields rather than calling switchTab. onClick builds an AspectJ join point from a
 * static part made at class load. aroundViewClick then uses ViewEventAspect's shared static click
 * state to decide whether handleClick runs.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecruitmentHallRemovedTabListener implements View.OnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;
	final RecruitmentHall activity;

	static {
		initStaticPart();
	}

	RecruitmentHallRemovedTabListener(RecruitmentHall hall) {
		this.activity = hall;
	}

	/**
	 * Creates the onClick(View v) static part once, from the static block.
	 */
	private static void initStaticPart() {
		Factory factory = new Factory("RecruitmentHall.java", RecruitmentHallRemovedTabListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.RecruitmentHall$6", "android.view.View",
						"v", "", "void"), 147);
	}

	@Override
	public void onClick(View v) {
		// The join point's single argument is v, read back as the click target.
		JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, jp, ViewEventAspect.newInstance(), (ProceedingJoinPoint) jp);
	}

	private static final void handleClick(RecruitmentHallRemovedTabListener owner, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// setTabColor is private, so recoloring goes through callSetTabColor. Index 4 is
		// removedTab, and scrolling to 5 follows the same one-based rule as switchTab.
		RecruitmentHall.callSetTabColor(owner.activity, 4);
		owner.activity.leftScrolling.scrollToTab(5);
		owner.activity.listView.headerHelper.reset();
		owner.activity.listView.pendingReset = true;

		// Clearing and redrawing before onRefresh keeps the old status's rows from showing during
		// its one-second delay.
		if (owner.activity.items.size() > 0) {
			owner.activity.items.clear();
		}
		owner.activity.adapter.notifyDataSetChanged();
		// Set before onRefresh; the delayed runnable reads it when it fires.
		owner.activity.currentStatus = "已撤标";
		owner.activity.onRefresh();
	}

	// runs the click unless it repeats the last clicked target while suppressed by the aspect
	private static final void aroundViewClick(RecruitmentHallRemovedTabListener owner, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ClickTrace","aroundViewClick");
		Object[] target = proceedingJoinPoint.getArgs();
		Object targetAtIndexZero = target.length == 0 ? null : target[0];
		// The click proceeds if the view is not the last target, or suppression is set, or
		// isDebounced is false. A repeat tap on this tab needs one of the last two.
		if (targetAtIndexZero != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				handleClick(owner,view,proceedingJoinPoint);
				// Only a normal return sets lastClickTime; suppression is cleared regardless.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// Recorded whether or not the click ran.
		ViewEventAspect.setLastClickTarget(targetAtIndexZero);
	}

}
