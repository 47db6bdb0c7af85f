/*
 * Handles taps on GoldDriverCarDialog's main action button. onClick wraps each tap in an AspectJ
 * join point and passes it to aroundViewClick. aroundViewClick uses click state held statically in
 * ViewEventAspect to decide whether to run handleClick. handleClick logs the click and closes the
 * owner's dialog, and for the "身份认证" status it also opens the real-name authentication activity in
 * the plugin package. The static join-point description is built once, when the class loads, and
 * is reused for every tap.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.launcher.ActivityStarter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoldDriverCarDialog$1 implements android.view.View.OnClickListener
{

	/**
	 * Keeps the owner so handleClick can reach its dialog and context, and keeps the status string
	 * that picks the action.
	 */
	GoldDriverCarDialog$1(GoldDriverCarDialog owner, String status)
	{
		this.owner = owner;
		this.status = status;
	}

	@Override
	public void onClick(View view)
	{
		// The tapped view is the join point's only argument, and aroundViewClick reads it back as
		// the click target.
		JoinPoint joinpoint = Factory.makeJP(joinPointStaticPart, this, this, view);
		aroundViewClick(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
	}

	/**
	 * Declared with its null initializer before the static block. Static initializers run in
	 * source order, so the block's assignment is the value that stays.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;
	static
	{
		initJoinPoints();
	}
	// Describes this onClick for the click-tracking aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("GoldDriverEcao.java",GoldDriverCarDialog$1.class);
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.GoldDriverEcao$1", "android.view.View", "v", "", "void"), 51);
	}

	private static final void handleClick(GoldDriverCarDialog$1 listener,View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Dismissal comes before the status check, so the dialog closes even when no activity is
		// started.
		listener.owner.dialog.dismiss();
		// status must be non-null, since equals is called on it.
		if (listener.status.equals("身份认证"))
		{
			Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_");
			// Only this path adds the boolean extra set to true. GoldDriverDialog$1 opens the same
			// activity without it.
			intent.putExtra("isDisableBoolean", true);
			// Starts the activity from the context the owner stored, not from view.getContext().
			ActivityStarter.startActivity(listener.owner.context, intent);
		}
	}
	// Runs the click unless the aspect treats it as a repeated click on the same target
	private static final void aroundViewClick(GoldDriverCarDialog$1 listener,View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
		Log.e("ClickAspect", "aroundViewClick");
		Object target;
		if (pjp.getArgs().length == 0)
			target = null;
		else
			target = pjp.getArgs()[0];
		// A tap runs if it hits a different target than the last tap, if suppression is set, or if
		// isDebounced returns false. Only a repeat on the same view while debounced and not
		// suppressed is dropped.
		if (target != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				handleClick(listener,view, pjp);
				// The time is stored only when handleClick returns normally. A thrown error leaves
				// lastClickTime unchanged.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Suppression is cleared after every run, so it lets through at most one click.
			ViewEventAspect.setSuppressed(false);
		}
		// Recorded whether or not the tap ran, so the next tap is compared with this view.
		ViewEventAspect.setLastClickTarget(target);
	}
 	final GoldDriverCarDialog owner;
	final String status;

}
