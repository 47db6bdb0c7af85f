/*
 * Gates clicks on one MyCenterInfo_ view with ViewEventAspect before calling the owner's
 * onGoToClick. The static join point set at class load plus the clicked view form each click's
 * join point; the view is compared against the aspect's last click target and the suppressed and
 * debounced flags decide whether the click proceeds.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyCenterInfo_$4 implements View.OnClickListener {
    MyCenterInfo_$4(final MyCenterInfo_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final JoinPoint j = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("MyCenterInfo_.java", MyCenterInfo_$4.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.MyCenterInfo_$4", "android.view.View", "view", "", "void"), 132);
    }

    static {
        ajc$preClinit();
    }

    final MyCenterInfo_ owner;
    private static JoinPoint.StaticPart joinPoint;

    private static final void aroundViewClick(final MyCenterInfo_$4 target, final View view,
                                      final JoinPoint jp, final ViewEventAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        final Object[] args = proceedingJoinPoint.getArgs();
        // Missing arguments give a null key, which matches a null last target and so counts as a
        // repeat.
        final Object tempTarget = (args.length == 0) ? null : args[0];
        // A repeated click on the last target only proceeds when the aspect's flags allow it.
        if (tempTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                // Runs the aspect's click logging first and then onGoToClick with this click's
                // view.
                performClick(target, view, (JoinPoint) proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (final Throwable throwable) {
                // Any failure is printed and swallowed, and the click time keeps its earlier
                // value.
                throwable.printStackTrace();
            }
            // Suppression is spent by this one click, whether it succeeded or threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the click was skipped, so tapping the same view again stays filtered.
        ViewEventAspect.setLastClickTarget(tempTarget);
    }

    private static final void performClick(MyCenterInfo_$4 target, final View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        target.owner.onGoToClick(view);
    }
}
