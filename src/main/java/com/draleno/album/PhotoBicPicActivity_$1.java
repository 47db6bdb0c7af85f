/*
 * Handles taps on the cancel view of the big-picture photo activity. Each tap builds an AspectJ
 * join point and passes through a repeat-click filter kept as static state in ViewEventAspect.
 * Only a click that passes is logged before the activity's onCancel runs.
 */
package com.draleno.album;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoBicPicActivity_$1 implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance; onClick pairs it with the
     * tapped view to make a join point for each click.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }
    private final PhotoBicPicActivity_ activity;


    PhotoBicPicActivity_$1(PhotoBicPicActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PhotoBicPicActivity_.java", PhotoBicPicActivity_$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.album.PhotoBicPicActivity_$1", "android.view.View", "view", "", "void"), 96);
    }

    private static final void proceedClick(PhotoBicPicActivity_$1 $this$outer, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect aspect = ViewEventAspect.newInstance();
        aspect.logViewClick(joinPoint);
        $this$outer.activity.onCancel();
    }

    // Runs the click unless it repeats the last target and the aspect filters it out.
    private static final void aroundClick(PhotoBicPicActivity_$1 $this$outer, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ABC", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // onClick makes the join point with the view as its only argument, so target is the tapped
        // view; an empty argument list yields null.
        Object target = args.length == 0 ? null : args[0];
        // A tap is skipped only when all three hold: it is the same view as the last tap, the
        // suppression flag is clear, and isDebounced returns true.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceedClick($this$outer, view, proceedingJoinPoint);
                // Reached only when proceedClick returns normally, so a click that threw leaves
                // the previous time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even when the click was skipped, so the next tap is compared against this view.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, jp, ViewEventAspect.newInstance(), (ProceedingJoinPoint) jp);
    }
}
