/*
 * Accepts an application by working out the row from the clicked view's place in its list instead
 * of from a stored index, so one instance can serve every row. onClick creates a join point for
 * the view, and the advice method applies the same target and debounce check as the other click
 * listeners. The body then sends the accept request through the adapter's presenter with
 * applyCallback. It writes the adapter's selectedPosition, which applyCallback reads when the
 * response arrives.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Sends the accept request for the row that holds the clicked view, found through the list it
 * sits in at click time.
 */
class SubmitClickListener implements View.OnClickListener{


	/**
	 * Supplies the presenter, orderId, applyList and applyCallback used for the request.
	 */
	final MinicarApplyAdapter adapter;

	SubmitClickListener(MinicarApplyAdapter adapter){
		this.adapter = adapter;
	}
	
	private static final JoinPoint.StaticPart ajc$tjp_0;

	static {
		Factory factory = new Factory("MinicarApplelyAdapter.java", SubmitClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MinicarApplelyAdapter$2", "android.view.View", "view", "", "void"), 152);
	}

	/**
	 * selectedPosition is set to the clicked row before the request, as in ApplyAcceptListener, so
	 * the callback's success branch marks that row.
	 */
	private static final void onClick_aroundBody0(SubmitClickListener submitClickListener, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		ViewParent list = view.getParent();
		// Climbs parent by parent to the first AdapterView ancestor; a button nested inside row
		// layouts needs several steps.
		while (!(list instanceof AdapterView)) {
			list = list.getParent();
		}
		// getPositionForView returns -1 when the view is not inside a visible row; applyList.get
		// then throws, and the advice prints the error.
		submitClickListener.adapter.selectedPosition = ((AdapterView<?>) list).getPositionForView(view);
		LoadingBoxDialog.show(submitClickListener.adapter.activity);
		submitClickListener.adapter.presenter.acceptInvitation(submitClickListener.adapter.applyCallback, "2", submitClickListener.adapter.orderId, submitClickListener.adapter.applyList.get(submitClickListener.adapter.selectedPosition).getPartyId());
	}

	private static final void onClick_aroundBody1$advice(SubmitClickListener submitClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target = args.length == 0 ? null : args[0];
		// The body runs for a new target, when suppression is set, or when isDebounced() returns
		// false.
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				onClick_aroundBody0(submitClickListener, view, proceedingJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable th) {
				th.printStackTrace();
			}
			// Suppression is cleared after every run, whether or not the body threw.
			ViewEventAspect.setSuppressed(false);
		}
		// The target is recorded even for skipped clicks.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view) {
		// The clicked view is the only argument and becomes the target compared in the advice.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
		onClick_aroundBody1$advice(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	} 
}
