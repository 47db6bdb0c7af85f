/*
 * Wraps each click on the bound-city row of PersonalCenterActivity_ in ViewEventAspect's
 * repeat-click filter and then calls onBoundCityClick on the owning activity. onClick makes a join
 * point from the static part created at class load and hands it to aroundClick. aroundClick
 * applies the filter using static state in ViewEventAspect that all the row listeners share, and
 * invokeClick logs the click and forwards it.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterActivity_$4
    implements android.view.View.OnClickListener
{

    final PersonalCenterActivity_ activity;
    /**
     * Prepared by initJoinPoints in the static block, so onClick never sees it unset.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initJoinPoints();
    }

    PersonalCenterActivity_$4(PersonalCenterActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalCenterActivity_.java", PersonalCenterActivity_$4.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.PersonalCenterActivity_$4", "android.view.View", "view", "", "void"), 132);
    }

    private static final void invokeClick(PersonalCenterActivity_$4 listener, View view, JoinPoint thisJoinPoint) throws Throwable {
        ViewEventAspect vea = ViewEventAspect.newInstance();
        vea.logViewClick(thisJoinPoint);
        listener.activity.onBoundCityClick();
    }

    // Inlined around-advice of ViewEventAspect for the click
    private static final void aroundClick(PersonalCenterActivity_$4 listener, View view, JoinPoint thisJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The clicked View is the join point's first and only argument; null if the argument list
        // is empty.
        Object target = args.length == 0 ? null: args[0];
        // Proceeds for a different view than last time, or for the same view when suppressed is
        // set or isDebounced() returns false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                invokeClick(listener, view, proceedingJoinPoint);
                // Only a normal return from the handler records the click time; a throw skips this
                // line.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reset after every passing click, so each suppression lets exactly one click through.
            ViewEventAspect.setSuppressed(false);
        }
        // Saved for both passed and dropped clicks, so the next click is compared with this one.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        ViewEventAspect aspectOf = ViewEventAspect.newInstance();
        aroundClick(this, view, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
    }
}
