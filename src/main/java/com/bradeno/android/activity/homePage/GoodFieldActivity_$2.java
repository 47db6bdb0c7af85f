/*
 * Routes taps on the activity's jump text to onJumpClick, using the same repeat-click filter as
 * the other listeners. onClick wraps the view in an AspectJ join point. onClickAround reads the
 * tapped view back out of that join point's arguments and compares it with the shared last target.
 * onClickBody logs the click through ViewEventAspect and then hands control to the activity.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoodFieldActivity_$2 implements View.OnClickListener {
    /**
     * Holds the onClick signature. The static initializer fills it, so every instance shares it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final GoodFieldActivity_ activity;

    static {
        initJoinPoint();
    }

    GoodFieldActivity_$2(GoodFieldActivity_ goodfieldactivity_)
    {
        activity = goodfieldactivity_;
    }

    private static void initJoinPoint() {
        Factory jointpointfactory = new Factory("GoodFieldActivity_.java", GoodFieldActivity_$2.class);
        onClickJoinPoint = jointpointfactory.makeSJP("method-execution", jointpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.GoodFieldActivity_$2", "android.view.View", "view", "", "void"), 103);
    }

    private static final void onClickBody(GoodFieldActivity_$2 listener, View view, JoinPoint joinpoint) throws Throwable {
        ViewEventAspect.newInstance().beforeViewClick(joinpoint);
        listener.activity.onJumpClick();
    }

    private static final void onClickAround(GoodFieldActivity_$2 listener, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        // The join point was built with the clicked view as its only argument, so args[0] here is
        // that view.
        Object[] args = proceedingjoinpoint.getArgs();
        Object target;
        if(args.length == 0)
            target = null;
        else
            target = args[0];
        // Any of three conditions lets the tap run: a different view from the last tap, the
        // suppressed flag set, or isDebounced() returning false.
        if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try
            {
                onClickBody(listener, view, proceedingjoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable throwable)
            {
                // Exceptions from the body or from onJumpClick are printed and not rethrown, so
                // the tap never crashes the UI thread.
                throwable.printStackTrace();
            }
            // Cleared after every tap that ran, whether or not it succeeded, so a set flag lets
            // exactly one same-target tap through.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view)
    {
        JoinPoint joinpoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAround(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinpoint);
    }
}
