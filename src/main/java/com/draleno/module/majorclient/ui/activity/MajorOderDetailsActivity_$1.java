/*
 * Handles taps on the copy button by sending each one through an AspectJ join point. onClick
 * builds the join point from the static part made in the static initializer, and aroundViewClick
 * then decides whether invokeOnClick runs. invokeOnClick logs the click and asks the owning
 * activity to copy the order number. The repeat-click state it reads and writes lives in static
 * members of ViewEventAspect, so every listener that uses them shares it.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MajorOderDetailsActivity_$1 implements View.OnClickListener {
    /**
     * Built once per class by the static initializer and reused for every click. It must be set
     * before onClick first runs.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final MajorOderDetailsActivity_ activity;

    static {
        initJoinPoints();
    }


    MajorOderDetailsActivity_$1(MajorOderDetailsActivity_ majorOderDetailsActivity_) {
        this.activity = majorOderDetailsActivity_;
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("MajorOderDetailsActivity_.java", MajorOderDetailsActivity_$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_$1", "android.view.View", "view", "", "void"), 143);

    }

    /**
     * Logging comes before the action, so a click whose copy throws has already been logged.
     */
    private static final void invokeOnClick(MajorOderDetailsActivity_$1 owner, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        owner.activity.copyOrderNumber();
    }

    private static final void aroundViewClick(MajorOderDetailsActivity_$1 owner, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint point) {
        Log.e("DevLog", "aroundViewClick");
        Object[] args = point.getArgs();

        // The clicked view is read from the join point arguments, not from the view parameter;
        // with no arguments the target is null.
        Object clickTarget = args.length == 0 ? null : args[0];
        // A repeated click on the same target only proceeds when the aspect allows it
        if (clickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {

                invokeOnClick(owner, view, point);
                // Reached only when the action returns normally, so a failed click leaves
                // lastClickTime unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();

            } catch (Throwable o) {
                // Any Throwable is printed and swallowed, so it never leaves onClick.
                o.printStackTrace();
            }
            // Cleared whether or not the action threw, so a set suppression flag is used up by the
            // first click that gets through.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even for dropped clicks, so each check compares against the latest tap; a
        // second tap on the same view is dropped while isDebounced is true and nothing is
        // suppressed.
        ViewEventAspect.setLastClickTarget(clickTarget);
    }

    @Override
    public void onClick(View v) {

        JoinPoint join = Factory.makeJP(joinPoint, this, this, v);
        aroundViewClick(this, v, join, ViewEventAspect.newInstance(), (ProceedingJoinPoint) join);

    }

}
