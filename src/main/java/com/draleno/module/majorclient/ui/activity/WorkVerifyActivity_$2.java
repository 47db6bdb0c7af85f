/*
 * Click listener for the workload-supplement area of WorkVerifyActivity_, attached in
 * onViewChanged. It calls the activity's onSupplementClick. onClick wraps each click in a join
 * point, aroundClick filters repeats through ViewEventAspect's static state shared with the other
 * listeners, and invokeClick logs the click before calling the activity.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkVerifyActivity_$2
    implements View.OnClickListener
{

    /**
     * Owning activity; onSupplementClick is called on it.
     */
    final WorkVerifyActivity_ activity;
    
    WorkVerifyActivity_$2(WorkVerifyActivity_ activity1) {
        activity = activity1;
    }

    //工作量补录区域点击
	private static JoinPoint.StaticPart joinPoint;
    static {    	   
        initJoinPoint();
	}
    private static void initJoinPoint() {
		Factory factory = new Factory("WorkVerifyActivity_.java", WorkVerifyActivity_$2.class);
		
		// Static descriptor of this onClick, created once and reused for every click event.
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.WorkVerifyActivity_$2", "android.view.View", "view", "", "void"), 112);
	}

	@Override
	public void onClick(View view) {
    	JoinPoint joinPoint = Factory.makeJP(WorkVerifyActivity_$2.joinPoint, this, this, view);
		aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
	}
    
    private static final void invokeClick(WorkVerifyActivity_$2 owner, View view, JoinPoint joinPoint) throws Throwable {
    	ViewEventAspect.newInstance().logViewClick(joinPoint);	
        // Runs after the click is logged, so the log entry exists even if this call throws.
        owner.activity.onSupplementClick();
    }
    
    private static final void aroundClick(WorkVerifyActivity_$2 owner, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
    	Log.e("ViewClick","aroundViewClick");
    	// A click with no arguments gives a null target.
    	Object[] args = proceedingJoinPoint.getArgs();
        Object lastClickTarget;
		if (args.length == 0) {
    		lastClickTarget = null;
    	} else 
    		lastClickTarget = args[0];
    	// Skips the click only when the same view was clicked last, suppression is off and
    	// isDebounced is true. A tap on the confirm button followed by a tap here always runs,
    	// because the targets differ.
    	if (lastClickTarget != ViewEventAspect.getLastClickTarget()
    			 || ViewEventAspect.isSuppressed()
    			 || !ViewEventAspect.isDebounced()) {
    		try {
    			invokeClick(owner, view, proceedingJoinPoint);
    			// Only a click that completes without throwing moves lastClickTime forward.
    			ViewEventAspect.lastClickTime = System.currentTimeMillis();
    		} catch(Throwable t) {
    			t.printStackTrace();
    		}
    		// Reset after any attempted run, whether it succeeded or failed.
    		ViewEventAspect.setSuppressed(false);
    	}
    	// Stored on every path, including skipped clicks.
    	ViewEventAspect.setLastClickTarget(lastClickTarget);
    }
    
}
