/*
 * Click listener for the confirm button of the transfer dialog. It is created with the party id of
 * the driver whose transfer button opened the dialog. Once aroundClick lets the click past
 * ViewEventAspect's repeated-click filter, handleClick shows a loading box on the adapter's
 * activity. It then asks the activity to invite that driver and dismisses the dialog.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

class InviteDriverAdapter$4 implements View.OnClickListener {
	private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
	final InviteDriverAdapter adapter;
	/**
	 * Party id passed on to inviteDriver; captured when showTransferDialog attaches this listener.
	 */
	final String partyId;

	static {
		initJoinPoints();
	}

	InviteDriverAdapter$4(InviteDriverAdapter adapter, String partyId)
	{
		this.adapter = adapter;
		this.partyId = partyId;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory(
				"InviteDriverAdapter.java",
				InviteDriverAdapter$4.class);
		joinPoint = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onClick",
						"com.draleno.module.majorclient.ui.adapter.InviteDriverAdapter$4",
						"android.view.View", "v", "", "void"), 129);
	}

	private static final void handleClick(InviteDriverAdapter$4 listener, View view, org.aspectj.lang.JoinPoint point) throws Throwable
	{
		ViewEventAspect.newInstance().logViewClick(point);
		// The loading box is shown before inviteDriver is called, so it is already visible while
		// the invite runs.
		LoadingBoxDialog.show(listener.adapter.activity);
		listener.adapter.activity.inviteDriver(listener.partyId);
		// Unlike the cancel listener, this keeps the dialog reference. showTransferDialog still
		// opens a new dialog next time because its early return needs the dialog to be showing,
		// not just non-null.
		listener.adapter.dialog.dismiss();
	}

	private static final void aroundClick(InviteDriverAdapter$4 listener, View view, org.aspectj.lang.JoinPoint point, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint)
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
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view)
	{
		org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view);
		aroundClick(this, view, point, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) point);
	}
}
