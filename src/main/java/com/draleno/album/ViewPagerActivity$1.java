/*
 * Handles the back button of the photo pager. When a click passes the repeat-click gate, it hands
 * the activity's current photo list, including selection changes made while paging, back as the
 * result and finishes the activity. onClick builds a join point from the static part and passes
 * it, cast to ProceedingJoinPoint, to aroundOnClick, which decides whether returnFilesAndFinish
 * runs.
 */
package com.draleno.album;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewPagerActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
    final ViewPagerActivity activity;

    static {
        initJoinPoints();
    }

    ViewPagerActivity$1(ViewPagerActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ViewPagerActivity.java", ViewPagerActivity$1.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.album.ViewPagerActivity$1", "android.view.View", "v", "", "void"),
                58);
    }

    /**
     * Returns the whole list, selected and unselected items alike, under EXTRA_FILES with result
     * code 1122, the same value the activity keeps in its RESULT_OK field.
     */
    private static final void returnFilesAndFinish(ViewPagerActivity$1 listener, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(ViewPagerActivity.EXTRA_FILES, listener.activity.photoItems);
        listener.activity.setResult(1122, intent);
        listener.activity.finish();
    }

    // Around advice: skips repeated clicks on the same target unless the aspect allows them.
    private static final void aroundOnClick(ViewPagerActivity$1 listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ZQW", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The target is the clicked view, the join point's first argument; with no arguments it is
        // null.
        Object target = args.length == 0 ? null : args[0];
        // The body runs when the click is on a different target than the last one, or
        // isSuppressed() is true, or isDebounced() is false. A repeat on the same target while
        // debounced and not suppressed is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                returnFilesAndFinish(listener, v, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even for dropped clicks, so the next click is compared against this one.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        aroundOnClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
