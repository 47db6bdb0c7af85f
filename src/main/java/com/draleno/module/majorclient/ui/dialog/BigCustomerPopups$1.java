/*
 * Click listener for the confirm button of the connection-failure dialog. It dismisses the dialog
 * and asks the fragment to reload its data. Each click goes through onClick, which builds a join
 * point from the class's static part; then aroundClick, which filters repeat clicks using
 * ViewEventAspect's static state; then invokeClick, which logs the click and acts.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class BigCustomerPopups$1
    implements View.OnClickListener
{

    /**
     * Both references are fixed by showConnectionFailure when it builds the listener.
     */
    final Dialog dialog;
    final OrderBaseFragment fragment;
    
    BigCustomerPopups$1(Dialog dialog, OrderBaseFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }
    
    private static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPoint();
	}
    private static void initJoinPoint() {
		Factory factory = new Factory("BigCustomerPopups.java", BigCustomerPopups$1.class);
		
		// Prepared once when the class loads and reused by every onClick.
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", 
				"com.draleno.module.majorclient.ui.dialog.BigCustomerPopups$1", "android.view.View", "view", "", "void"), 31);
	}
	@Override
	public void onClick(View view) {
		JoinPoint jointPoint = Factory.makeJP(BigCustomerPopups$1.joinPoint, this, this, view);
		aroundClick(this, view, jointPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)jointPoint);
	}
	
	private static final void invokeClick(BigCustomerPopups$1 owner, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Dismissed before refreshData, so the dialog closes even if the refresh throws;
		// aroundClick prints any such error.
		owner.dialog.dismiss();
        owner.fragment.refreshData();
	}
	
	private static final void aroundClick(BigCustomerPopups$1 owner, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ViewClick","aroundViewClick");
		// The clicked view is the first argument; with none, the target becomes null.
		Object[] args = proceedingJoinPoint.getArgs();
		Object lastClickTarget;
		if (args.length == 0) {
			lastClickTarget = null;
		} else {
			lastClickTarget = args[0];
		}
		// Dropped only as a repeat of the last target while unsuppressed and debounced. A double
		// tap on this confirm button therefore reaches refreshData once.
		if (lastClickTarget != ViewEventAspect.getLastClickTarget() 
				|| ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				invokeClick(owner, view, proceedingJoinPoint);
				// Not reached when invokeClick throws, so the stored time stays at the previous
				// successful click.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}catch(Throwable e) {
				e.printStackTrace();
			}
			// Suppression is cleared whether or not the handler threw.
			ViewEventAspect.setSuppressed(false);
		}
		// Updated even for a skipped click, keeping the shared record current.
		ViewEventAspect.setLastClickTarget(lastClickTarget);
	}
}
