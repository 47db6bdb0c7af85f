/*
 * Opens the minicar invitation screen when a message center item is clicked, after a repeat-click
 * filter shared through ViewEventAspect. onClick creates the join point for the click, and
 * aroundViewClick screens it and updates the shared click state. performOnClick logs the click and
 * starts the screen from the adapter's context.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.minicarsteam.MinicarInvitedActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarInvitedClickListener implements View.OnClickListener {
    /**
     * Only the adapter's context and intent field are used; the listener carries no per-item data,
     * so any item it is attached to opens the same screen.
     */
    final MessageCenterAdapter2 adapter;

    MinicarInvitedClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }
    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", MinicarInvitedClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$11", "android.view.View", "v", "", "void"), 484);
    }

    private static final void performOnClick(MinicarInvitedClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context, MinicarInvitedActivity.class);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(MinicarInvitedClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        // The argument list comes from onClick and holds only the view, so the target is that
        // view; an empty list would make it null.
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored whether or not the click ran, so a repeat tap is judged against the most recent
        // view rather than the most recent launch.
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
