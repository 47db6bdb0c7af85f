/*
 * Handles the finish button of the photo pager in the same way the back button listener does. An
 * accepted click returns the activity's photo list, with its current selection flags, as the
 * result and finishes the activity. onClick builds the join point and aroundOnClick applies the
 * repeat-click gate before returnFilesAndFinish runs.
 */
package com.draleno.album;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewPagerActivity$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
    final ViewPagerActivity activity;

    static {
        initJoinPoints();
    }

    ViewPagerActivity$4(ViewPagerActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ViewPagerActivity.java", ViewPagerActivity$4.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.album.ViewPagerActivity$4", "android.view.View", "v", "", "void"),
                119);
    }

    /**
     * Every item is returned under EXTRA_FILES, not just selected ones, with result code 1122,
     * matching the activity's RESULT_OK field.
     */
    private static final void returnFilesAndFinish(ViewPagerActivity$4 listener, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(ViewPagerActivity.EXTRA_FILES, listener.activity.photoItems);
        listener.activity.setResult(1122, intent);
        listener.activity.finish();
    }

    // Around advice: skips repeated clicks on the same target unless the aspect allows them.
    private static final void aroundOnClick(ViewPagerActivity$4 listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ZQW", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The clicked view is the first argument; an empty argument array gives a null target.
        Object target = args.length == 0 ? null : args[0];
        // The body runs when the target differs from the last click, or isSuppressed() is true, or
        // isDebounced() is false; otherwise the click is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                returnFilesAndFinish(listener, v, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Errors are printed and swallowed, so lastClickTime only changes when the body
                // completes.
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even when the click was dropped, so repeats keep being compared to it.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        aroundOnClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
