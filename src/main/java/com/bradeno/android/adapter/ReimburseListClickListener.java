/*
 * Opens the reimbursement list screen when a message center item is clicked, unless a repeat-click
 * filter held in static members of ViewEventAspect drops the click. onClick wraps the click in an
 * AspectJ join point, and aroundViewClick applies the filter and keeps its shared state.
 * performOnClick logs the click and starts the screen.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.exploration.carsticker.reimburse.ReimburseListActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReimburseListClickListener implements View.OnClickListener {

    final MessageCenterAdapter2 adapter;

    ReimburseListClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }
    static {
        // Runs when the class is first initialized, so the static part exists before any onClick
        // call builds a join point from it.
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", ReimburseListClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$7", "android.view.View", "v", "", "void"), 414);
    }

    private static final void performOnClick(ReimburseListClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        // Logged before the intent is built, so a failure to start the screen still leaves a
        // logged click.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context, ReimburseListActivity.class);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(ReimburseListClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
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
        // Runs after the filter check even for a skipped click, which still becomes the new last
        // target.
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both this and target of the join point.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
