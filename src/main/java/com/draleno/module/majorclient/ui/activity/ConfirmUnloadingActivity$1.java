/*
 * Click listener for the amount dialog's cancel button. Each click builds an AspectJ join point
 * that carries the clicked view and hands it to aroundViewClick, which decides whether the click
 * runs. A click that runs is logged through ViewEventAspect and then dismisses the dialog.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmUnloadingActivity$1 implements View.OnClickListener {
	
	final Dialog dialog;
	
	final ConfirmUnloadingActivity activity;
	
	ConfirmUnloadingActivity$1(ConfirmUnloadingActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
	static {
		initJoinPoints();
	}
	private static void initJoinPoints() {
		Factory joinPointFactory = new Factory ("ConfirmUnloadingActivity.java",ConfirmUnloadingActivity$1.class);
		ON_CLICK_JOIN_POINT = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.ConfirmUnloadingActivity$1", "android.view.View", "v", "", "void"), 233);
	}
	private final static void invokeOnClick (ConfirmUnloadingActivity$1 listener,View v,JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		 listener.dialog.dismiss();
	}
	private final static void aroundViewClick (ConfirmUnloadingActivity$1 listener,View v,JoinPoint joinPoint,ViewEventAspect aspect,ProceedingJoinPoint pjp){
		Log.e("XYZ","aroundViewClick");
		Object[] args = pjp.getArgs();
		Object object = args.length == 0 ? null : args[0];
		// The click runs when its view differs from the last recorded target, when the suppressed
		// flag is set, or when isDebounced() returns false. Otherwise a repeat on the same view is
		// dropped, but it is still recorded as the last target below.
		boolean isVm = object != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced();
		if (isVm){
			try {
				invokeOnClick(listener,v,pjp);
				// This line is reached only when the click finished without throwing. A thrown
				// error is printed and swallowed, so lastClickTime stays unchanged, while the
				// suppressed flag is reset either way.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}catch (Throwable t){
				t.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		ViewEventAspect.setLastClickTarget(object);
	}
	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT,this,this,view);

		aroundViewClick(this,view,joinPoint,ViewEventAspect.newInstance(),(ProceedingJoinPoint)joinPoint);
	}
}
