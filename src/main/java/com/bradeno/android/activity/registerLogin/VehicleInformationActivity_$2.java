/*
 * Sends clicks on the save button to the activity's onSubmitClicked, with the same repeat filter
 * as the other click listener. onClick builds an AspectJ join point from the static descriptor
 * made in the class initializer and hands it to aroundClick. aroundClick checks the shared static
 * state in ViewEventAspect before runClick logs the click and calls the activity.
 */
package com.bradeno.android.activity.registerLogin;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VehicleInformationActivity_$2
    implements android.view.View.OnClickListener
{

    private static JoinPoint.StaticPart clickJoinPoint;
    final VehicleInformationActivity_ activity;

    private static final void runClick(VehicleInformationActivity_$2 listener, View view, JoinPoint joinpoint)
        throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinpoint);
        listener.activity.onSubmitClicked();
    }

    private static final void aroundClick(VehicleInformationActivity_$2 listener, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        Log.e("LXL", "aroundViewClick");
        // The join point carries one argument, the clicked view, which becomes the target compared
        // with the last one; an empty argument list would give null.
        Object aobj[] = proceedingjoinpoint.getArgs();
        Object aobj1;
        if(aobj.length == 0)
            aobj1 = null;
        else
            aobj1 = aobj[0];
        if(aobj1 != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
        {
            try
            {
                runClick(listener, view, proceedingjoinpoint);
                // Stamped only after the handler returns normally; a throw skips this but is still
                // swallowed below.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Updated on every click, whether it ran or was dropped, so the next click compares
        // against it.
        ViewEventAspect.setLastClickTarget(aobj1);
    }

    private static void createJoinPoints()
    {
        Factory joinpointfactory = new Factory("VehicleInformationActivity_.java", VehicleInformationActivity_$2.class);
        clickJoinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.registerLogin.VehicleInformationActivity_$2", "android.view.View", "view", "", "void"), 114);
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

    VehicleInformationActivity_$2(VehicleInformationActivity_ activity)
    {
        this.activity = activity;
    }
}
