/*
 * Cancel-button listener for the change-request dialog. It only logs the click and dismisses the
 * dialog, leaving the order untouched. As with the other listeners, onClick builds a join point,
 * aroundClick filters repeat clicks through ViewEventAspect's shared static state, and invokeClick
 * does the work.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class BigCustomerPopups$3
    implements View.OnClickListener
{

    /**
     * Dialog to close, supplied by showApplicationChange.
     */
    final Dialog dialog;
    private static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPoint();
	}
    private static void initJoinPoint() {
		Factory factory = new Factory("BigCustomerPopups.java", BigCustomerPopups$3.class);
		
		// Built once when the class loads.
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", 
				"com.draleno.module.majorclient.ui.dialog.BigCustomerPopups$3", "android.view.View", "view", "", "void"), 65);
	}
	
    BigCustomerPopups$3(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
	public void onClick(View view) {
		JoinPoint jointPoint = Factory.makeJP(BigCustomerPopups$3.joinPoint, this, this, view);
		aroundClick(this, view, jointPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)jointPoint);
	}
	
	private static final void invokeClick(BigCustomerPopups$3 owner, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// The only action taken; no model call is made on cancel.
		owner.dialog.dismiss();
	}
	
	private static final void aroundClick(BigCustomerPopups$3 owner, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ViewClick","aroundViewClick");
		// The first argument, when present, is the clicked view.
		Object[] args = proceedingJoinPoint.getArgs();
		Object lastClickTarget;
		if (args.length == 0) {
			lastClickTarget = null;
		} else {
			lastClickTarget = args[0];
		}
		// A tap on cancel right after a tap on confirm always runs, because the targets differ.
		if (lastClickTarget != ViewEventAspect.getLastClickTarget() 
				|| ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				invokeClick(owner, view, proceedingJoinPoint);
				// Skipped if dismiss throws, so lastClickTime keeps its earlier value.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}catch(Throwable e) {
				e.printStackTrace();
			}
			// Reset on every attempted run.
			ViewEventAspect.setSuppressed(false);
		}
		// Stored even when the click was filtered out.
		ViewEventAspect.setLastClickTarget(lastClickTarget);
	}

}
