/*
 * Closes a dialog when the view it is attached to is clicked, with the click passed through the
 * click-analytics hooks. onClick builds a join point from the static part made once in the class
 * initializer. onClickAroundAdvice then checks the shared ViewEventAspect state (last target,
 * multi-click flag, fast-click check) to decide whether onClickBody runs. When it runs,
 * onClickBody reports the click and dismisses the dialog.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogDismissListener implements View.OnClickListener {
	/**
	 * Starts as null and is set by the static block below. In textual order this initializer runs
	 * first, so the value that initJoinPoints assigns is kept.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	final LessOrderDetailActivity activity;
	final Dialog dialog;

	static {
		initJoinPoints();
	}

	DialogDismissListener(LessOrderDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("LessOrderDetailActivity.java", DialogDismissListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.LessOrderDetailActivity$2", "android.view.View", "v", "", "void"), 413);
	}

	private static final void onClickBody(DialogDismissListener listener, View v, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().beforeViewClick(joinPoint);
		listener.dialog.dismiss();
	}

	// Runs the click unless it repeats the last clicked target too quickly.
	private static final void onClickAroundAdvice(DialogDismissListener listener, View v, JoinPoint joinPoint,
			ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("WJQ", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// The click goes through if it is on a different view, if a multi-click was allowed, or if
		// it is not a fast repeat. The target is recorded either way, so a dropped click still
		// counts as the last one.
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isMultiClickAllowed()
				|| !ViewEventAspect.isFastClick()) {
			try {
				onClickBody(listener, v, proceedingJoinPoint);
				// The click time is stamped only when the body finishes without throwing. Any
				// exception is printed and swallowed, and the multi-click flag is still reset.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			ViewEventAspect.setMultiClickAllowed(false);
		}
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		onClickAroundAdvice(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
