/*
 * Sends clicks from its view to PersonalCenterFragment2.onViewClick through a join point and a
 * repeat filter. onClick creates the join point, and aroundViewClick checks and updates
 * ViewEventAspect's static click state. proceedViewClick logs the click and then calls the
 * fragment, so the fragment only runs after logging succeeds.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that routes its view to the fragment's onViewClick, passing each click through
 * the shared click state in ViewEventAspect.
 */
class PersonalCenterServiceMarketClickListener implements View.OnClickListener {

    /**
     * Shared by all instances and filled by the static block below. That block must stay after
     * this = null initializer, or its value would be reset to null.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    final PersonalCenterFragment2 fragment;

    static {
        initJoinPoints();
    }

    /**
     * Creates the click listener for the given fragment.
     *
     * @param fragment Fragment
     */
    PersonalCenterServiceMarketClickListener(PersonalCenterFragment2 fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalCenterFragment_.java", PersonalCenterServiceMarketClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.PersonalCenterFragment_$13", "android.view.View", "view", "", "void"), 231);
    }

    // Runs the click only when the target changed or the aspect lets it through
    private static final void aroundViewClick(PersonalCenterServiceMarketClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");

        Object[] args = proceedingJoinPoint.getArgs();
        // args[0] is the clicked view, since onClick passes it as the join point's only argument.
        // It is compared to the last target by identity, not equals.
        Object self = args.length == 0 ? null : args[0];
        // A click passes if the target changed, suppression is set, or isDebounced is false.
        if (self != ViewEventAspect.getLastClickTarget() ||
                ViewEventAspect.isSuppressed() ||
                !ViewEventAspect.isDebounced()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                // Set only on normal return from the handler.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Catches throws from both logViewClick and onViewClick, so neither escapes
                // onClick.
                throwable.printStackTrace();
            }
            // One suppressed pass is consumed per run.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the click was skipped.
        ViewEventAspect.setLastClickTarget(self);
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The same join point is cast to ProceedingJoinPoint, the form aroundViewClick reads the
        // arguments from and hands to proceedViewClick.
        aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void proceedViewClick(PersonalCenterServiceMarketClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // Called only after logViewClick returns normally, so every click the fragment handles has
        // been logged.
        listener.fragment.onViewClick(view);
    }
}
