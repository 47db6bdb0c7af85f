/*
 * Routes taps on the activity's "picked it" text to its onPickedItClick method, but only after a
 * shared repeat-click filter lets the tap through. onClick builds an AspectJ join point for the
 * tap. onClickAround applies the filter. onClickBody reports the click to ViewEventAspect and then
 * calls the activity. The filter state lives in static members of ViewEventAspect, so every
 * listener that uses the same check reads and writes the same state.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoodFieldActivity_$1 implements View.OnClickListener {
    /**
     * Created once by the static initializer and reused as the static part of every join point
     * this listener builds.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final GoodFieldActivity_ activity;

    static {
        initJoinPoint();
    }

    GoodFieldActivity_$1(GoodFieldActivity_ goodfieldactivity_) {
        super();
        activity = goodfieldactivity_;
    }

    private static void initJoinPoint() {
        Factory jointpointfactory = new Factory("GoodFieldActivity_.java", GoodFieldActivity_$1.class);
        onClickJoinPoint = jointpointfactory.makeSJP("method-execution", jointpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.GoodFieldActivity_$1", "android.view.View", "view", "", "void"), 93);
    }

    private static final void onClickBody(GoodFieldActivity_$1 listener, View view, JoinPoint joinpoint) throws Throwable {
        ViewEventAspect.newInstance().beforeViewClick(joinpoint);
        listener.activity.onPickedItClick();
    }

    private static final void onClickAround(GoodFieldActivity_$1 listener, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingjoinpoint.getArgs();
        Object target;
        if(args.length == 0)
            target = null;
        else
            target = args[0];
        // A tap is dropped only when its view is the last target, the suppressed flag is clear and
        // isDebounced() is true. For example, a second tap on the same text while isDebounced()
        // holds does nothing.
        if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try
            {
                onClickBody(listener, view, proceedingjoinpoint);
                // This runs only when the body returns normally, so a failed click leaves the
                // stored time unchanged. The suppressed flag is still cleared below.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Dropped taps are recorded here as well, so the next check always compares against the
        // most recent tap.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view)
    {
        JoinPoint joinpoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAround(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinpoint);
    }
}
