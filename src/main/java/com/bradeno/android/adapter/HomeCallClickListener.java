/*
 * Handles a tap on a driver row's telephone icon: onClick builds a join point, the advice method
 * applies the shared target and debounce check, and the body logs the click and dials the mobile
 * number of the driver at the captured position. The adapter's context is cast to Activity for the
 * dialer; if it is not one, the cast throws and the advice prints the error.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCallClickListener implements View.OnClickListener{
	/**
	 * Index captured when getView binds the icon; a new listener is attached on every bind.
	 */
	final int position;
	final MinicarHomeAdapter adapter;
	HomeCallClickListener(MinicarHomeAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	private static final JoinPoint.StaticPart ajc$tjp_0;

	static {
		Factory factory = new Factory("MinicarHomeAdapter.java", HomeCallClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MinicarHomeAdapter$1", "android.view.View", "v", "", "void"), 122);
	}

	private static final void onClick_aroundBody0(HomeCallClickListener homeCallClickListener, View v, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// The number is looked up at tap time, so it reflects whatever items holds at this index
		// when the user taps.
		PhoneDialer.callPhone((Activity) homeCallClickListener.adapter.context, homeCallClickListener.adapter.items.get(homeCallClickListener.position).getMobileNumber());
	}

	private static final void onClick_aroundBody1$advice(HomeCallClickListener homeCallClickListener, View v, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target = args.length == 0 ? null : args[0];
		// Same rule as the other click listeners: run unless this is the last target, no
		// suppression is set and isDebounced() returns true.
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				onClick_aroundBody0(homeCallClickListener, v, proceedingJoinPoint);
				// Set only after a successful dial attempt; a thrown exception skips it.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable th) {
				th.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// Updated whether or not the body ran.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View v) {
		// The view is the join point's only argument and becomes args[0] for the target check.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
		onClick_aroundBody1$advice(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	} 
}
