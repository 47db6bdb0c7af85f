/*
 * Click handler for RecruitmentHall's pending tab: it logs the click to ViewEventAspect and calls
 * switchTab with the default status and index 2. onClick wraps v in an AspectJ join point built
 * from a static part created once at class load. aroundViewClick then uses ViewEventAspect's
 * shared static click state to decide whether handleClick runs.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecruitmentHallPendingTabListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final RecruitmentHall activity;

    static {
        initStaticPart();
    }

    RecruitmentHallPendingTabListener(RecruitmentHall hall) {
        this.activity = hall;
    }

    /**
     * The onClick(View v) static part is built once, from the static block.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("RecruitmentHall.java", RecruitmentHallPendingTabListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.RecruitmentHall$3", "android.view.View",
                        "v", "", "void"), 120);
    }

    @Override
    public void onClick(View v) {
        // v becomes the join point's only argument and serves as the click target below.
        JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, v);
        aroundViewClick(this, v, jp, ViewEventAspect.newInstance(), (ProceedingJoinPoint) jp);
    }

    private static final void handleClick(RecruitmentHallPendingTabListener owner, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Index 2 colors tabViews index 1, pendingTab, and scrolls to tab 2, the same tab that
        // onWindowFocusChanged highlights first.
        owner.activity.switchTab("待报名",2);
    }

    // runs the click unless it repeats the last clicked target while suppressed by the aspect
    private static final void aroundViewClick(RecruitmentHallPendingTabListener owner, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace","aroundViewClick");
        Object[] target = proceedingJoinPoint.getArgs();
        Object targetAtIndexZero = target.length == 0 ? null : target[0];
        // Runs if this view isn't the last click target, if the aspect is suppressed, or if
        // isDebounced is false. Tapping the same tab again relies on the last two.
        if (targetAtIndexZero != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(owner,view,proceedingJoinPoint);
                // Set only when handleClick returns normally; an exception is printed and
                // suppression is still cleared.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even when the click was skipped.
        ViewEventAspect.setLastClickTarget(targetAtIndexZero);
    }

}
