package com.bradeno.android.activity.registerLogin;

import android.util.Log;
import android.view.View;

import com.draleno.module.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VehicleInformationClosure1 implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        JoinPoint joinpoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinpoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    final VehicleInformation activity;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static 
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("VehicleInformation.java", VehicleInformationClosure1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.registerLogin.VehicleInformationClosure1", "android.view.View", "v", "", "void"), 132);
    }

    /**
     * Runs the aspect's before-click hook and then closes the owning activity.
     */
    private static final void goBack(VehicleInformationClosure1 listener, View view, JoinPoint joinpoint)
        throws Throwable
    {
        ClickAspect.aspectOf().beforeOnClick(joinpoint);
        listener.activity.finish();
    }

    // 同一视图的重复点击在过滤开启时被忽略
    private static final void aroundClick(VehicleInformationClosure1 listener, View view, JoinPoint onclickjoinpoint, ClickAspect clickaspect, ProceedingJoinPoint joinpoint)
    {
        Log.e("HWT", "aroundViewClick");
        Object[] args = joinpoint.getArgs();
        Object clickedView;
        if(args.length == 0)
            clickedView = null;
        else
            clickedView = args[0];
        // The action runs when the click is on a different view, a repeat is allowed once, or
        // filtering is off. Failures are printed, not thrown, and the last view is recorded either
        // way.
        if(clickedView != ClickAspect.getLastView() || ClickAspect.isRepeatAllowed() || !ClickAspect.isFilterEnabled())
        {
            try
            {
                goBack(listener, view, joinpoint);
                // The click time is only updated when the action finishes without throwing.
                ClickAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
            ClickAspect.setRepeatAllowed(false);
        }
        ClickAspect.setLastView(clickedView);
    }

    VehicleInformationClosure1(VehicleInformation vehicleinformation)
    {
        activity = vehicleinformation;
    }
}
