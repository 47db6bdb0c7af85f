/*
 * Handles a tap on a row's accept button in the apply list. onClick wraps the tap in a join point,
 * and the advice method decides whether to run it. If it runs, the body logs the click, writes the
 * row index into the adapter's shared selectedPosition, shows the loading dialog and sends the
 * accept request. The adapter's applyCallback later reads that same selectedPosition to mark the
 * accepted row.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ApplyAcceptListener implements View.OnClickListener{
	/**
	 * Row index fixed when getView binds the button; each bind creates a new listener, so a
	 * recycled row never keeps an old index.
	 */
	final int position;
	final MinicarApplyAdapter adapter;
	ApplyAcceptListener(MinicarApplyAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	private static final JoinPoint.StaticPart ajc$tjp_0;

	static {
		// Static descriptor of onClick, built once per class and reused to make each click's join
		// point.
		Factory factory = new Factory("MinicarApplelyAdapter.java", ApplyAcceptListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MinicarApplelyAdapter$1", "android.view.View", "view", "", "void"), 109);
	}

	private static final void onClick_aroundBody0(ApplyAcceptListener applyAcceptListener, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		applyAcceptListener.adapter.selectedPosition = applyAcceptListener.position;
		LoadingBoxDialog.show(applyAcceptListener.adapter.activity);
		// The partyId comes from applyList at selectedPosition, the value written at the start of
		// this method, so the request and the callback refer to the same row.
		applyAcceptListener.adapter.presenter.acceptInvitation(applyAcceptListener.adapter.applyCallback, "2", applyAcceptListener.adapter.orderId, applyAcceptListener.adapter.applyList.get(applyAcceptListener.adapter.selectedPosition).getPartyId());
	}

	private static final void onClick_aroundBody1$advice(ApplyAcceptListener applyAcceptListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target = args.length == 0 ? null : args[0];
		// The body runs when the view differs from the last clicked target, when suppression is
		// set, or when isDebounced() returns false; otherwise a repeated tap on the same button is
		// dropped.
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				onClick_aroundBody0(applyAcceptListener, view, proceedingJoinPoint);
				// lastClickTime is updated only when the body returns without throwing.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable th) {
				// Any throwable from the body, such as an index out of range, is printed and
				// swallowed here, so it does not reach the click dispatcher.
				th.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// The target is recorded even when the click was skipped.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View view) {
		// The only argument is the view, so args[0] in the advice is the tapped view.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
		onClick_aroundBody1$advice(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	} 
}
