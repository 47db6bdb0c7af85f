/*
 * Click handler for RecruitmentHall's back button: it logs the click to ViewEventAspect and
 * finishes the activity. Every onClick turns v into an AspectJ join point built from a static part
 * made at class load. aroundViewClick then consults ViewEventAspect's static last-target,
 * suppression and debounce state to decide whether handleClick is run.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecruitmentHallBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final RecruitmentHall activity;

    static {
        initStaticPart();
    }

    RecruitmentHallBackClickListener(RecruitmentHall hall) {
        this.activity = hall;
    }

    /**
     * Builds the onClick(View v) static part once, from the static block.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("RecruitmentHall.java", RecruitmentHallBackClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.RecruitmentHall$1", "android.view.View",
                        "v", "", "void"), 102);
    }

    @Override
    public void onClick(View v) {
        // The join point's single argument is v, which aroundViewClick uses as the click target.
        JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, v);
        aroundViewClick(this, v, jp, ViewEventAspect.newInstance(), (ProceedingJoinPoint) jp);
    }

    private static final void handleClick(RecruitmentHallBackClickListener owner, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Closing the activity is the whole action; no list state is touched.
        owner.activity.finish();
    }

    // runs the click unless it repeats the last clicked target while suppressed by the aspect
    private static final void aroundViewClick(RecruitmentHallBackClickListener owner, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace","aroundViewClick");
        Object[] target = proceedingJoinPoint.getArgs();
        Object targetAtIndexZero = target.length == 0 ? null : target[0];
        // Proceeds when this view is not the last click target, when ViewEventAspect reports
        // suppression, or when isDebounced is false. A repeated tap on the same button passes only
        // through the last two.
        if (targetAtIndexZero != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(owner,view,proceedingJoinPoint);
                // Updated only after handleClick returns normally; an exception is printed and not
                // rethrown.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded whether or not the click ran, so the next tap compares against this view.
        ViewEventAspect.setLastClickTarget(targetAtIndexZero);
    }

}
