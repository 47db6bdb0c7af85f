/*
 * Opens DriverCollegeActivity_ from MessageCenterAdapter2, gated by the same static repeat-click
 * state in ViewEventAspect that the other listeners update. The static block prepares one join
 * point signature. Each onClick wraps the tapped view in a join point and passes it to
 * aroundClick, which reads the view back and decides whether handleClick runs. handleClick logs
 * the click, stores a fresh intent in the adapter and starts it from the adapter's context.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the driver college screen, using the shared click debounce.
 */
class DriverCollegeClickListener2 implements View.OnClickListener{
    /**
     * Provides the context and the intent field that each click writes.
     */
    final MessageCenterAdapter2 adapter;

    DriverCollegeClickListener2(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        // The join point is built once per class so every click reuses the same static signature
        // for click analytics.
        Factory factory = new Factory("MessageCenterBaseApter.java", DriverCollegeClickListener2.class);
        joinPointStaticPart = factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig("1", "onClick",
                                "com.bradeno.android.baseAdapter.MessageCenterBaseApter$17",
                                "android.view.View", "v", "", "void"), 598);

    }

    @Override
    public void onClick(View v) { JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        {
            // All clicks pass through aroundClick, so a rapid repeat on the same view is dropped
            // before handleClick runs.
            aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
    private static final void handleClick(DriverCollegeClickListener2 driverCollegeClickListener, View view, JoinPoint joinPoint) throws Throwable {ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Writes the same adapter.intent field as CooperationClickListener2, so the field holds
        // whichever of the two listeners fired last.
        driverCollegeClickListener.adapter.intent = new Intent(driverCollegeClickListener.adapter.context, DriverCollegeActivity_.class);
        driverCollegeClickListener.adapter.context.startActivity(driverCollegeClickListener.adapter.intent);
    }
    private static final void aroundClick(DriverCollegeClickListener2 driverCollegeClickListener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint1) {
        Log.e("QMW", "aroundViewClick");
        // With no arguments the target is null, which would match a null last target.
        Object[] args = joinPoint1.getArgs();
        Object o;
        if (args.length == 0) {
            o = null;
        } else {
            o = args[0];
        }
        // Run the click unless it repeats the last target too quickly
        if (!(o == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())) {
            try {
                handleClick(driverCollegeClickListener, view, joinPoint1);
                // lastClickTime is updated only after handleClick succeeds, so a failed click does
                // not restart the debounce window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clearing suppression here limits a forced click to one pass, whether or not
            // handleClick threw.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even for skipped clicks, so repeated fast taps keep being
        // compared against the same view.
        ViewEventAspect.setLastClickTarget(o);
    }
}
