/*
 * Click listener for the call button in a driver row. onClick builds an AspectJ join point from
 * the static part prepared once in the class initializer and hands it to aroundClick. aroundClick
 * uses ViewEventAspect's shared static state to drop a repeated click on the same view. When the
 * click passes, handleClick logs it and either dials the driver's mobile number or shows a toast.
 * The adapter supplies the activity used for dialing, and the driver is fixed when getView creates
 * the listener.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;

class InviteDriverAdapter$1 implements View.OnClickListener {
	/**
	 * Static part describing onClick's execution. It is null until the static block runs
	 * initJoinPoints, and onClick needs it set.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
	final InviteDriverAdapter adapter;
	final DriverInfo driver;

	static {
		initJoinPoints();
	}

	InviteDriverAdapter$1(InviteDriverAdapter adapter, DriverInfo driver)
	{
		this.adapter = adapter;
		this.driver = driver;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory(
				"InviteDriverAdapter.java",
				InviteDriverAdapter$1.class);
		joinPoint = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onClick",
						"com.draleno.module.majorclient.ui.adapter.InviteDriverAdapter$1",
						"android.view.View", "v", "", "void"), 82);
	}

	private static final void handleClick(InviteDriverAdapter$1 listener, View view, org.aspectj.lang.JoinPoint point) throws Throwable
	{
		ViewEventAspect.newInstance().logViewClick(point);
		// TextUtils.isEmpty is true for both null and an empty string, so either case shows a
		// toast instead of dialing.
		if (TextUtils.isEmpty(listener.driver.getMobileNumber()))
			ToastUtils.showToast("没有获取到司机的电话号码");
		else
			PhoneDialer.callPhone(listener.adapter.activity, listener.driver.getMobileNumber());
	}

	private static final void aroundClick(InviteDriverAdapter$1 listener, View view, org.aspectj.lang.JoinPoint point, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint)
	{
		Log.e("LXL", "aroundViewClick");
		Object[] args = proceedingPoint.getArgs();
		Object target;
		// makeJP was given the clicked View as its only argument, so target is that view; with no
		// arguments it falls back to null.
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
				// lastClickTime only moves when handleClick returns normally; a thrown error is
				// printed and the old time stays.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// The target is recorded even when the click was filtered, so the next click is compared
		// against this view.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view)
	{
		org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view);
		aroundClick(this, view, point, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) point);
	}
}
