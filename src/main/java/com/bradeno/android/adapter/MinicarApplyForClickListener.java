/*
 * Opens the minicar application screen for a given team when its message center item is clicked,
 * subject to a repeat-click filter held in static state on ViewEventAspect. onClick wraps the
 * click as an AspectJ join point, and aroundViewClick decides whether to proceed. performOnClick
 * logs the click and starts the screen with the team id in a Bundle.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarApplyForActivity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarApplyForClickListener implements View.OnClickListener {

    final MessageCenterAdapter2 adapter;
    /**
     * Set once at construction and sent with every click from this listener.
     */
    final String teamId;

    MinicarApplyForClickListener(MessageCenterAdapter2 adapter, String teamId) {
        this.adapter = adapter;
        this.teamId = teamId;
    }
    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", MinicarApplyForClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$10", "android.view.View", "v", "", "void"), 467);
    }

    private static final void performOnClick(MinicarApplyForClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context, MinicarApplyForActivity_.class);
        Bundle bundle = new Bundle();
        // The key is read from the MiniCarTeamConfig singleton at click time, so the id is stored
        // under whatever key that instance holds then; putExtras then copies the Bundle's entries
        // into the intent.
        bundle.putString(MiniCarTeamConfig.getInstance().teamIdKey, listener.teamId);
        listener.adapter.intent.putExtras(bundle);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(MinicarApplyForClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                // Only a completed launch updates the last click time.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Cleared after each attempt, whether or not it succeeded, so a set flag is used up by
            // the next click that proceeds.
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
