/*
 * Starts the Cooperation_owner screen when a message center item is clicked, once a click filter
 * shared through static fields on ViewEventAspect lets the click run. onClick builds the join
 * point, and aroundViewClick applies the filter and its bookkeeping. performOnClick logs the click
 * and launches the screen.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.Cooperation_owner;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CooperationOwnerClickListener implements View.OnClickListener {

    /**
     * Provides the context that launches the screen and the intent field, which each click
     * replaces.
     */
    final MessageCenterAdapter2 adapter;

    CooperationOwnerClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }

    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", CooperationOwnerClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$5", "android.view.View", "v", "", "void"), 385);
    }

    private static final void performOnClick(CooperationOwnerClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The new intent is kept on the adapter, overwriting whatever another listener of the same
        // adapter stored there.
        listener.adapter.intent=new Intent(listener.adapter.context, Cooperation_owner.class);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(CooperationOwnerClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        // The click proceeds when the view differs from the last target, when the suppressed flag
        // is set, or when isDebounced() is false; a second tap on the same view is dropped only
        // when none of these hold.
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
