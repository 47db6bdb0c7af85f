/*
 * Turns clicks on the view it is attached to into calls to the activity's onXszClicked, filtered
 * for repeats. onClick wraps the call in an AspectJ join point, aroundClick decides whether to run
 * it, and runClick logs the click and calls the activity. The static join-point descriptor is
 * built in the class initializer, so it exists before any click. The filter state lives in static
 * members of ViewEventAspect and is shared across listeners.
 */
package com.bradeno.android.activity.registerLogin;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VehicleInformationActivity_$1
    implements android.view.View.OnClickListener
{

    private static JoinPoint.StaticPart clickJoinPoint;
    final VehicleInformationActivity_ activity;

    private static final void runClick(VehicleInformationActivity_$1 listener, View view, JoinPoint joinpoint)
        throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinpoint);
        listener.activity.onXszClicked();
    }

    private static final void aroundClick(VehicleInformationActivity_$1 listener, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        Log.e("LXL", "aroundViewClick");
        Object aobj[] = proceedingjoinpoint.getArgs();
        Object aobj1;
        if(aobj.length == 0)
            aobj1 = null;
        else
            aobj1 = aobj[0];
        // The click runs when the target differs from the last one, when suppression is set, or
        // when isDebounced is false; a repeat on the same view with none of these is dropped.
        if(aobj1 != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
        {
            try
            {
                runClick(listener, view, proceedingjoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable throwable)
            {
                // A failing handler is only printed, not rethrown, so the suppression reset below
                // still happens.
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the click was dropped.
        ViewEventAspect.setLastClickTarget(aobj1);
    }

    private static void createJoinPoints()
    {
        Factory joinpointfactory = new Factory("VehicleInformationActivity_.java", VehicleInformationActivity_$1.class);
        clickJoinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.registerLogin.VehicleInformationActivity_$1", "android.view.View", "view", "", "void"), 104);
    }

    @Override
    public void onClick(View view)
    {
        JoinPoint joinpoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinpoint);
    }

    static 
    {
        createJoinPoints();
    }

    VehicleInformationActivity_$1(VehicleInformationActivity_ activity)
    {
        this.activity = activity;
    }
}
