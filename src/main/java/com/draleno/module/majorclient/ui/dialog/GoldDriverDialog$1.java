/*
 * Handles taps on GoldDriverDialog's action button. Each tap is wrapped in an AspectJ join point,
 * and aroundViewClick passes it through the click gate shared in ViewEventAspect. handleClick then
 * logs the tap, dismisses the owner's dialog, and opens an activity in the plugin package chosen
 * by the status string. The status reaches this class unchanged from the dialog's constructor, so
 * the status decides the action, not the label shown on the button.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.launcher.ActivityStarter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoldDriverDialog$1 implements android.view.View.OnClickListener
{

	/**
	 * status is the string the dialog was built with, not the button's displayed text.
	 */
	GoldDriverDialog$1(GoldDriverDialog owner, String status)
	{
		this.owner = owner;
		this.status = status;
	}

	@Override
	public void onClick(View view)
	{
		// The tapped view is the join point's single argument and acts as the click target.
		JoinPoint joinpoint = Factory.makeJP(joinPointStaticPart, this, this, view);
		aroundViewClick(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
	}

	private static JoinPoint.StaticPart joinPointStaticPart = null;
	static
	{
		initJoinPoints();
	}
	// Describes this onClick for the click-tracking aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("GoldDriver.java",GoldDriverDialog$1.class);
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.GoldDriver$1", "android.view.View", "v", "", "void"), 68);
	}

	/**
	 * Closes the dialog first, then picks a destination by exact string match. "去认证", "身份认证" and
	 * "实名认证" open RealNameAuthenticationActivity_. "参加考试" and "司机学院" open DriverCollegeActivity_.
	 * Any other status, such as "新司机学院", only dismisses.
	 */
	private static final void handleClick(GoldDriverDialog$1 listener,View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		listener.owner.dialog.dismiss();
		// status must be non-null, because the first comparison calls equals on it.
		if (listener.status.equals("去认证"))
		{
			Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_");
			// The owner's context is cast to Activity, so the dialog must have been built with an
			// Activity or this throws ClassCastException. That exception is caught and printed in
			// aroundViewClick.
			ActivityStarter.startActivityWithDefaultTransition((Activity)listener.owner.context, intent);
		} else
		if (listener.status.equals("参加考试"))
		{
			Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_");
			ActivityStarter.startActivityWithDefaultTransition((Activity)listener.owner.context, intent);
		} else
		if (listener.status.equals("司机学院"))
		{
			Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_");
			ActivityStarter.startActivityWithDefaultTransition((Activity)listener.owner.context, intent);
		} else
		if (listener.status.equals("身份认证"))
		{
			Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_");
			ActivityStarter.startActivityWithDefaultTransition((Activity)listener.owner.context, intent);
		} else
		if ("实名认证".equals(listener.status))
		{
			Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_");
			ActivityStarter.startActivityWithDefaultTransition((Activity)listener.owner.context, intent);
		}
	}
	// Runs the click unless the aspect treats it as a repeated click on the same target
	private static final void aroundViewClick(GoldDriverDialog$1 listener,View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
		Log.e("ClickAspect", "aroundViewClick");
		Object target;
		if (pjp.getArgs().length == 0)
			target = null;
		else
			target = pjp.getArgs()[0];
		// Runs the tap if the target changed, if suppression is on, or if debouncing is off.
		// Otherwise the repeat is ignored.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				handleClick(listener,view, pjp);
				// Updated only after the handler completes without throwing.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Clears suppression after each run, so it affects at most one click.
			ViewEventAspect.setSuppressed(false);
		}
		// Saved for every tap, run or skipped, as the reference for the next one.
		ViewEventAspect.setLastClickTarget(target);
	}
	


	final GoldDriverDialog owner;
	final String status;

}
