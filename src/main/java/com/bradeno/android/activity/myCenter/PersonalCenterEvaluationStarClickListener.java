/*
 * Delivers clicks on one view of PersonalCenterFragment2 to its onViewClick, filtered by shared
 * click state stored statically in ViewEventAspect. A static part describing the wrapped onClick
 * is built once at class load. onClick combines it with the listener and the clicked view into a
 * join point and hands that to aroundViewClick. aroundViewClick decides whether proceedViewClick
 * runs, and proceedViewClick logs the click before calling the fragment. Because the last target,
 * the last click time and the suppression flag are static, clicks through any of the
 * personal-center listeners affect this one's gate.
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
class PersonalCenterEvaluationStarClickListener implements View.OnClickListener {

    /**
     * Set by the static block during class initialization; declaring it before that block keeps
     * its null initializer from overwriting the value.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Receiver of every admitted click, assigned once in the constructor.
     */
    final PersonalCenterFragment2 fragment;

    static {
        initJoinPoints();
    }

    /**
     * Creates the click listener for the given fragment.
     *
     * @param fragment Fragment
     */
    PersonalCenterEvaluationStarClickListener(PersonalCenterFragment2 fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalCenterFragment_.java", PersonalCenterEvaluationStarClickListener.class);
        // The static part is built once per class, and each onClick pairs it with the current
        // listener and view.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.PersonalCenterFragment_$1", "android.view.View", "view", "", "void"), 111);
    }

    // Runs the click only when the target changed or the aspect lets it through
    private static final void aroundViewClick(PersonalCenterEvaluationStarClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");

        Object[] args = proceedingJoinPoint.getArgs();
        // The comparison below is by reference, not equals. Example: view S clicked, then S again;
        // the second click finds S stored and runs only if isSuppressed() is true or isDebounced()
        // is false.
        Object self = args.length == 0 ? null : args[0];
        // Proceeds when the clicked target differs from the last one, when suppression is set, or
        // when isDebounced is false.
        if (self != ViewEventAspect.getLastClickTarget() ||
                ViewEventAspect.isSuppressed() ||
                !ViewEventAspect.isDebounced()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                // The click time is recorded only when the handler returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Any Throwable from the handler is printed and dropped, so a click never
                // propagates an error.
                throwable.printStackTrace();
            }
            // Runs after the try and catch, so suppression is cleared whether the handler
            // succeeded or threw.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even when the click was skipped, so repeated clicks on it stay
        // blocked until another condition opens the gate.
        ViewEventAspect.setLastClickTarget(self);
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The join point is passed once as JoinPoint and once cast to ProceedingJoinPoint; the
        // gate reads the clicked view from the cast one.
        aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logging precedes onViewClick, so a click is logged even if the fragment throws, and that
     * Throwable goes back to aroundViewClick's catch.
     */
    private static final void proceedViewClick(PersonalCenterEvaluationStarClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        listener.fragment.onViewClick(view);
    }
}
