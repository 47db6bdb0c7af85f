/*
 * Handles clicks on the dispose screen's done button. Each click gets a join point, and
 * aroundViewClick applies ViewEventAspect's last-target and debounce check. An accepted click is
 * logged and forwarded to the owning activity's gotoClick.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DoneButtonClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Join point for onClick, built once in the static initializer. Its signature names the
     * activity's listener type so analytics attribute clicks to that screen.
     */
    private static JoinPoint.StaticPart gotoClick = null;
    final CashDepositDisposeActivity_ activity;
    static {
    	initStaticJoinPoints();
    }

    DoneButtonClickListener(CashDepositDisposeActivity_ activity)
    {
        this.activity = activity;
    }
    
    private static void initStaticJoinPoints()
    {
        Factory joinPointFactory = new Factory("CashDepositDisposeActivity_.java", DoneButtonClickListener.class);
        gotoClick = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositDisposeActivity_$1", "android.view.View", "view", "", "void"), 102);
    }
    
    private static final void aroundViewClick(DoneButtonClickListener listener,View view,JoinPoint joinPoint,ViewEventAspect viewEventAspect,ProceedingJoinPoint proceedingJoinPoint){
		Log.e("XYZ", "aroundViewClick");

    	Object[] arguments = proceedingJoinPoint.getArgs();
		Object args = (arguments.length == 0) ? null : arguments[0];

		// Same gate as the explain screen: a repeat click on the same view is dropped unless
		// suppression is set or isDebounced() reports false.
		if (args != viewEventAspect.getLastClickTarget() || viewEventAspect.isSuppressed() || !viewEventAspect.isDebounced()) {
			try {
				listener.proceedClick(listener,view, proceedingJoinPoint);
				viewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable thr) {
				thr.printStackTrace();
			}
			// Suppression is cleared after every accepted click, so setting it lets only one click
			// through.
			viewEventAspect.setSuppressed(false);
		}

		viewEventAspect.setLastClickTarget(args);

    }
    
    private static final void proceedClick(final DoneButtonClickListener listener,View view,JoinPoint joinPoint)throws Throwable{
    	ViewEventAspect.newInstance().logViewClick(joinPoint);
    	// gotoClick is inherited from CashDepositDisposeActivity, so the done-button behaviour
    	// lives there.
    	listener.activity.gotoClick(view);
    }


    @Override
    public void onClick(View view)
    {

    	JoinPoint joinPoint = Factory.makeJP(gotoClick, this, this, view);
        ViewEventAspect viewEventAspect = ViewEventAspect.newInstance();
        aroundViewClick(this, view, joinPoint,viewEventAspect, (ProceedingJoinPoint) joinPoint);
    }


}
