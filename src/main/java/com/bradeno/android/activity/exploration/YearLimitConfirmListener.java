/*
 * Copies the chosen term label into the activity's yearView and closes the term pop-up. Clicks
 * take the path onClick, aroundViewClick, handleClick, with the same fast-repeat filter on static
 * ViewEventAspect state that the activity uses. The join-point descriptor is made once at class
 * load.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class YearLimitConfirmListener implements android.view.View.OnClickListener
{
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SocialInsuranceActivity activity;
    /**
     * The same array given to yearLimitPicker as its displayed values, so a picker index reads
     * back its own label.
     */
    final String[] yearLabels;

    static
    {
        initJoinPoints();
    }

    YearLimitConfirmListener(SocialInsuranceActivity activity, String[] yearLabels)
    {
        this.activity = activity;
        this.yearLabels = yearLabels;
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("SocialInsuranceActivity.java", YearLimitConfirmListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.SocialInsuranceActivity$2", "android.view.View", "v", "", "void"), 267);
    }

    private static final void handleClick(YearLimitConfirmListener listener, View view, JoinPoint joinPoint) throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // getValue returns an index from 0 to 19; e.g. 9 yields '10年', which submit later trims to
        // '10'.
        String year = listener.yearLabels[listener.activity.yearLimitPicker.getValue()];
        listener.activity.yearView.setText(year);
        listener.activity.yearPopup.dismiss();
    }

    // 同一视图的快速重复点击会被过滤
    private static final void aroundViewClick(YearLimitConfirmListener listener, View view, JoinPoint joinPoint,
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
        // Proceeds unless this is a fast repeat on the same view; handler errors are printed, and
        // the last view is still recorded afterwards.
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
