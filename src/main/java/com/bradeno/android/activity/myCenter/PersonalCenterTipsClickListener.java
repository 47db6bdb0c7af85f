/*
 * Hands clicks on its view to PersonalCenterFragment2.onViewClick after passing them through a
 * join point and ViewEventAspect's shared click filter. onClick makes the join point, and
 * aroundViewClick decides from the static last target, suppression flag and isDebounced() whether
 * to proceed. proceedViewClick logs the click before delegating to the fragment.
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
class PersonalCenterTipsClickListener implements View.OnClickListener {

    /**
     * Built once when the class loads; every onClick on any instance reuses it.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    final PersonalCenterFragment2 fragment;

    static {
        // Kept below the field's = null initializer, because static initializers run in order and
        // the later one wins.
        initJoinPoints();
    }

    /**
     * Creates the click listener for the given fragment.
     *
     * @param fragment Fragment
     */
    PersonalCenterTipsClickListener(PersonalCenterFragment2 fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalCenterFragment_.java", PersonalCenterTipsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.PersonalCenterFragment_$11", "android.view.View", "view", "", "void"), 211);
    }

    // Runs the click only when the target changed or the aspect lets it through
    private static final void aroundViewClick(PersonalCenterTipsClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");

        // Example: taps on this view, another view, then this view again all run, because each
        // changes the target. Two taps on this view in a row run twice only when suppression is on
        // or isDebounced() is false.
        Object[] args = proceedingJoinPoint.getArgs();
        Object self = args.length == 0 ? null : args[0];
        // Runs the handler if the target differs from the last, suppression is on, or isDebounced
        // returns false.
        if (self != ViewEventAspect.getLastClickTarget() ||
                ViewEventAspect.isSuppressed() ||
                !ViewEventAspect.isDebounced()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Handler failures are printed and swallowed, and in that case lastClickTime is
                // left unchanged.
                throwable.printStackTrace();
            }
            // Cleared after each run, whether or not the handler succeeded.
            ViewEventAspect.setSuppressed(false);
        }
        // Always records this target, even when the click was skipped.
        ViewEventAspect.setLastClickTarget(self);
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The join point is cast to ProceedingJoinPoint so aroundViewClick can read its arguments
        // and pass it on to proceedViewClick.
        aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void proceedViewClick(PersonalCenterTipsClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // The fragment is called only after the click has been logged.
        listener.fragment.onViewClick(view);
    }
}
