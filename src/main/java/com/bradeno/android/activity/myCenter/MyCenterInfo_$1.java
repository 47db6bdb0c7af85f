/*
 * Routes clicks on one view of MyCenterInfo_ through ViewEventAspect's repeat-click filter before
 * handing them to the owner's onGoToClick. onClick pairs the static join point built at class load
 * with the clicked view, and aroundViewClick checks the aspect's shared static state (last target,
 * suppressed and debounced flags) to decide whether the click runs.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyCenterInfo_$1 implements View.OnClickListener {
    MyCenterInfo_$1(final MyCenterInfo_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        // The view becomes the join point's sole argument, which aroundViewClick later reads back
        // as the comparison key.
        final JoinPoint j = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("MyCenterInfo_.java",
                MyCenterInfo_$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1",
                "onClick",
                "com.bradeno.android.activity.myCenter.MyCenterInfo_$1",
                "android.view.View", "view", "",
                "void"), 102);
    }

    static {
        ajc$preClinit();
    }

    final MyCenterInfo_ owner;
    private static JoinPoint.StaticPart joinPoint;

    private static final void aroundViewClick(final MyCenterInfo_$1 target, final View view,
                                      final JoinPoint joinPoint, final ViewEventAspect aspect, final ProceedingJoinPoint pJP) {

        Log.e("LXL", "aroundViewClick");


        final Object[] args = pJP.getArgs();
        // A call with no arguments yields null, so it counts as a repeat whenever the last target
        // is also null.
        final Object tempTarget = args.length == 0 ? null : args[0];
        // A repeated click on the last target only proceeds when the aspect's flags allow it.
        if (tempTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                performClick(target, view, pJP);
                // Only a click that returned normally updates the time; a thrown click keeps the
                // previous value.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (final Throwable e) {
                e.printStackTrace();
            }
            // Cleared after every click that ran, thrown or not, so a suppressed state lets at
            // most one repeat through.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even for skipped clicks: with isDebounced true and isSuppressed false, tapping
        // view A twice runs only the first tap, and a tap on view B then runs.
        ViewEventAspect.setLastClickTarget(tempTarget);
    }

    private static final void performClick(MyCenterInfo_$1 target, final View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        target.owner.onGoToClick(view);
    }
}
