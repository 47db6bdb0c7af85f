/*
 * Opens the car sticker list screen from a message center item click, but lets a shared filter
 * drop a repeated click first. onClick wraps the view in an AspectJ join point. aroundViewClick
 * checks the filter, which is kept in static state on ViewEventAspect. performOnClick then logs
 * the click and starts the screen through the adapter's context.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerListActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CarsTickerListClickListener implements View.OnClickListener {

    final MessageCenterAdapter2 adapter;

    CarsTickerListClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }

    static {
        // The field below has no initializer, so the value set here survives; adding "= null"
        // there would reset it after this block runs.
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", CarsTickerListClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$8", "android.view.View", "v", "", "void"), 428);
    }

    private static final void performOnClick(CarsTickerListClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context, CarsTickerListActivity.class);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(CarsTickerListClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        // The view is the join point's first argument, so it is what the last-target check
        // compares; with no arguments the target is null.
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                // Reached only if performOnClick returns normally; a thrown error leaves the time
                // unchanged, though the suppressed flag is still cleared below.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
