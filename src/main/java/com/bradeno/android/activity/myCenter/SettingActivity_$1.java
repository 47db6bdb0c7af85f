/*
 * Click listener that SettingActivity_.onViewChanged attaches to the view found by
 * R.id.rlVersionUpdate, held in driverDetectionLayout. onClick wraps the click in an AspectJ join
 * point and passes it to aroundClick. aroundClick checks click state that ViewEventAspect holds
 * statically and shares with the other SettingActivity_ listeners. If the click is accepted,
 * proceedClick logs it and calls the activity's gotoClick.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SettingActivity_$1
        implements android.view.View.OnClickListener
{

    final SettingActivity_ activity;
    private static JoinPoint.StaticPart methodInfo;

    static 
    {
        initMethodInfo();
    }

    SettingActivity_$1(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    private static void initMethodInfo()
    {
        Factory joinpointfactory = new Factory("SettingActivity_.java", SettingActivity_$1.class);

        methodInfo = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.SettingActivity_$1", "android.view.View", "view", "", "void"), 106);
    }

    @Override
    public void onClick(View view)
    {
        // The view is the join point's single argument, which aroundClick later reads back as the
        // click target.
        JoinPoint joinPoint = Factory.makeJP(methodInfo, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) joinPoint));
    }

    private static final void proceedClick(SettingActivity_$1 activitySetting, View view, JoinPoint joinPoint) throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        activitySetting.activity.gotoClick(view);
    }

    private static final void aroundClick(SettingActivity_$1 activitySetting, View view, JoinPoint joinPoint, ViewEventAspect _aspect, ProceedingJoinPoint p)
    {
        Log.e("DEV", "aroundViewClick");
        Object[] args = p.getArgs();

        Object target;
        target = args.length == 0 ? null : args[0];
        // The click runs if it lands on a different view than the previous one, if suppression is
        // on, or if isDebounced() returns false; otherwise a repeat on the same view is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
        {
            try
            {
                proceedClick(activitySetting, view, p);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

}
