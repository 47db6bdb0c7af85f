/*
 * Click listener for the transfer button in a driver row. onClick passes each click to
 * aroundClick, which may filter a repeated click through ViewEventAspect's static state. A click
 * that gets through reaches handleClick, which logs it and asks the owning adapter to open the
 * transfer confirmation dialog for the driver's party id. The party id is read from the driver at
 * click time, not when the listener is built.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;

class InviteDriverAdapter$2 implements View.OnClickListener {
	private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
	final InviteDriverAdapter adapter;
	final DriverInfo driver;

	static {
		initJoinPoints();
	}

	InviteDriverAdapter$2(InviteDriverAdapter adapter, DriverInfo driver)
	{
		this.adapter = adapter;
		this.driver = driver;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory(
				"InviteDriverAdapter.java",
				InviteDriverAdapter$2.class);
		joinPoint = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onClick",
						"com.draleno.module.majorclient.ui.adapter.InviteDriverAdapter$2",
						"android.view.View", "v", "", "void"), 93);
	}

	private static final void handleClick(InviteDriverAdapter$2 listener, View view, org.aspectj.lang.JoinPoint point) throws Throwable
	{
		ViewEventAspect.newInstance().logViewClick(point);
		// showTransferDialog is private to the adapter, so the call goes through the package-level
		// accessShowTransferDialog. Nothing new opens if a dialog is already showing.
		InviteDriverAdapter.accessShowTransferDialog(listener.adapter, listener.driver.getPartyId());
	}

	private static final void aroundClick(InviteDriverAdapter$2 listener, View view, org.aspectj.lang.JoinPoint point, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint)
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
			// Suppression is cleared after every click that was let through, including one whose
			// handler threw.
			ViewEventAspect.setSuppressed(false);
		}
		// Stored unconditionally, so a second quick click on the same transfer button is compared
		// with this one.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view)
	{
		org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view);
		aroundClick(this, view, point, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) point);
	}
}
