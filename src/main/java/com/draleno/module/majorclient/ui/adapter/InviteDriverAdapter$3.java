/*
 * Click listener for the cancel button of the transfer dialog. After the same aspect filtering as
 * the row listeners, handleClick logs the click, dismisses the adapter's dialog and clears the
 * adapter's dialog field.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class InviteDriverAdapter$3 implements View.OnClickListener {
	private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
	/**
	 * Only the adapter is captured, because cancelling needs no driver or party data.
	 */
	final InviteDriverAdapter adapter;

	static {
		initJoinPoints();
	}

	InviteDriverAdapter$3(InviteDriverAdapter adapter)
	{
		this.adapter = adapter;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory(
				"InviteDriverAdapter.java",
				InviteDriverAdapter$3.class);
		joinPoint = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onClick",
						"com.draleno.module.majorclient.ui.adapter.InviteDriverAdapter$3",
						"android.view.View", "v", "", "void"), 120);
	}

	private static final void handleClick(InviteDriverAdapter$3 listener, View view, org.aspectj.lang.JoinPoint point) throws Throwable
	{
		ViewEventAspect.newInstance().logViewClick(point);
		// Relies on dialog being non-null; showTransferDialog assigns it before attaching this
		// listener.
		listener.adapter.dialog.dismiss();
		// Clearing the field means the next showTransferDialog call sees no stored dialog and
		// builds a new one.
		listener.adapter.dialog = null;
	}

	private static final void aroundClick(InviteDriverAdapter$3 listener, View view, org.aspectj.lang.JoinPoint point, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint)
	{
		Log.e("LXL", "aroundViewClick");
		Object[] args = proceedingPoint.getArgs();
		Object target;
		if (args.length == 0)
			target = null;
		else
			target = args[0];
		// proceeds unless the aspect filters this as a repeated click on the same target
		if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
		{
			try
			{
				handleClick(listener, view, proceedingPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// Records the clicked cancel view for the repeated-click check, whether or not this click
		// ran.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view)
	{
		org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view);
		aroundClick(this, view, point, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) point);
	}
}
