/*
 * Closes the activity's term pop-up when its cancel entry is tapped, passing the click through the
 * same fast-repeat filter as the activity: onClick builds a join point, aroundViewClick decides
 * whether to proceed, and handleClick logs the click and dismisses yearPopup. The join-point
 * descriptor is built once when the class loads.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class YearLimitCancelListener
    implements android.view.View.OnClickListener
{
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Activity whose yearPopup is dismissed; showYearPicker sets that pop-up before attaching this
     * listener.
     */
    final SocialInsuranceActivity activity;

    static
    {
        initJoinPoints();
    }

    YearLimitCancelListener(SocialInsuranceActivity activity)
    {
        this.activity = activity;
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("SocialInsuranceActivity.java", YearLimitCancelListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.SocialInsuranceActivity$3", "android.view.View", "v", "", "void"), 276);
    }

    private static final void handleClick(YearLimitCancelListener listener, View view, JoinPoint joinPoint) throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.yearPopup.dismiss();
    }

    // 同一视图的快速重复点击会被过滤
    private static final void aroundViewClick(YearLimitCancelListener listener, View view, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // Same filter as the activity: a repeat on the same view within the fast-click window is
        // skipped, and lastClickTime and the last view are static fields of ViewEventAspect shared
        // with every other listener.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isForceProceed() || !ViewEventAspect.isFastClick()) {
            try {
                handleClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setForceProceed(false);
        }
        ViewEventAspect.setLastClickView(clickedView);
    }

    @Override
    public void onClick(View v)
    {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
