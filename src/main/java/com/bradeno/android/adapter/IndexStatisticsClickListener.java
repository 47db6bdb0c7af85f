/*
 * Opens the IndexStatistics screen from a message center click, using the same repeat-click filter
 * as the sibling listeners. onClick turns each click into an AspectJ join point, and
 * aroundViewClick checks it against the shared last target and flags in ViewEventAspect.
 * performOnClick then logs it and starts the screen.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.homePage.IndexStatistics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class IndexStatisticsClickListener implements View.OnClickListener {

    final MessageCenterAdapter2 adapter;

    IndexStatisticsClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }
    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", IndexStatisticsClickListener.class);
        // Builds the static part once per class; the signature strings reach only the join point
        // passed to logViewClick and do not choose which screen opens.
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$6", "android.view.View", "v", "", "void"), 400);
    }

    private static final void performOnClick(IndexStatisticsClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context, IndexStatistics.class);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(IndexStatisticsClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Any Throwable from logging or starting the screen stops here and does not reach
                // the caller of onClick.
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Runs for skipped and performed clicks alike, so the next click is compared against this
        // view.
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
