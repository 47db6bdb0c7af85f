/*
 * Click listener that SettingActivity_.onViewChanged attaches to the view found by
 * R.id.rlPOSManagement, held in serviceTariffLayout. A click flows from onClick to aroundClick to
 * proceedClick. The join point carries the view, and aroundClick checks it against the last target
 * and the flags kept statically in ViewEventAspect. proceedClick then logs the click and calls the
 * activity's gotoClick.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SettingActivity_$6
        implements android.view.View.OnClickListener
{

    final SettingActivity_ activity;
    private static JoinPoint.StaticPart methodInfo;

    static 
    {
        initMethodInfo();
    }

    SettingActivity_$6(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    private static void initMethodInfo()
    {
        Factory joinpointfactory = new Factory("SettingActivity_.java", SettingActivity_$6.class);

        methodInfo = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.SettingActivity_$6", "android.view.View", "view", "", "void"), 156);
    }

    @Override
    public void onClick(View view)
    {
        JoinPoint joinPoint = Factory.makeJP(methodInfo, this, this, view);
        // A fresh join point is made for each click, while methodInfo is reused.
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) joinPoint));
    }

    private static final void proceedClick(SettingActivity_$6 activitySetting, View view, JoinPoint joinPoint) throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        activitySetting.activity.gotoClick(view);
    }
    private static final void aroundClick(SettingActivity_$6 activitySetting, View view, JoinPoint joinPoint, ViewEventAspect _aspect, ProceedingJoinPoint p)
    {
        // Logs at error level on every click, whether it is accepted or dropped.
        Log.e("DEV", "aroundViewClick");
        Object[] args = p.getArgs();

        Object target;
        target = args.length == 0 ? null : args[0];
        // The click proceeds for a new target, while suppressed, or when isDebounced() is false;
        // otherwise clicking the same view again does nothing.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
        {
            try
            {
                proceedClick(activitySetting, view, p);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e)
            {
                // If gotoClick throws, lastClickTime keeps its old value, the trace is printed,
                // and the method carries on to clear suppression.
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }
}
