/*
 * Confirm-button listener for the change-request dialog. It shows a loading box over the
 * fragment's activity, asks the fragment's order model to accept or reject the change for orderId,
 * and dismisses the dialog. Clicks take the same path as the other listeners: onClick creates a
 * join point, aroundClick applies the shared repeat-click filter, and invokeClick logs and
 * performs the action.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class BigCustomerPopups$2
    implements View.OnClickListener
{

    /**
     * 1 means accept; every other value, including 0 and negatives, means reject.
     */
    final int actionType;
    final Dialog dialog;
    final OrderBaseFragment fragment;
    final String orderId;
    
    /**
     * All four values are captured from showApplicationChange and never change.
     */
    BigCustomerPopups$2(OrderBaseFragment fragment, int actionType, String orderId, Dialog dialog) {
        this.fragment = fragment;
        this.actionType = actionType;
        this.orderId = orderId;
        this.dialog = dialog;
    }
    
    private static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPoint();
	}
    private static void initJoinPoint() {
		Factory factory = new Factory("BigCustomerPopups.java", BigCustomerPopups$2.class);
		
		// Static descriptor for this onClick, created once per class.
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", 
				"com.draleno.module.majorclient.ui.dialog.BigCustomerPopups$2", "android.view.View", "view", "", "void"), 53);
	}
	
	@Override
	public void onClick(View view) {
		JoinPoint jointPoint = Factory.makeJP(BigCustomerPopups$2.joinPoint, this, this, view);
		aroundClick(this, view, jointPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)jointPoint);
	}
	
	private static final void invokeClick(BigCustomerPopups$2 owner, View view, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Shown before the model call; this class never hides it.
		LoadingBoxDialog.show(owner.fragment.getActivity());
        // Example: actionType 1 calls acceptChange, while 2 or 0 calls rejectChange.
        if (owner.actionType == 1) {
            owner.fragment.orderModel.acceptChange(owner.orderId);
        } else {
            owner.fragment.orderModel.rejectChange(owner.orderId);
        }
        // Dismissed last, so if the model call throws, the dialog stays open and aroundClick only
        // prints the error.
        owner.dialog.dismiss();
	}
	
	private static final void aroundClick(BigCustomerPopups$2 owner, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ViewClick","aroundViewClick");
		// A missing argument gives a null target.
		Object[] args = proceedingJoinPoint.getArgs();
		Object lastClickTarget;
		if (args.length == 0) {
			lastClickTarget = null;
		} else {
			lastClickTarget = args[0];
		}
		// A second tap on the same confirm button is skipped unless suppression is set or
		// isDebounced is false, so the change request is normally sent once.
		if (lastClickTarget != ViewEventAspect.getLastClickTarget() 
				|| ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				invokeClick(owner, view, proceedingJoinPoint);
				// Set only after a successful run.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}catch(Throwable e) {
				e.printStackTrace();
			}
			// Cleared after any attempted run.
			ViewEventAspect.setSuppressed(false);
		}
		// Recorded for every click, run or skipped.
		ViewEventAspect.setLastClickTarget(lastClickTarget);
	}
}
