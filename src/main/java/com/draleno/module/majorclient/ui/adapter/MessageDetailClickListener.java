/*
 * Opens a details activity for one trade number when a message row's details button is clicked.
 * onClick builds a join point around the clicked view and passes it to interceptViewClick. That
 * method uses the click state shared in ViewEventAspect to decide whether onDetailsClick runs.
 * onDetailsClick logs the click and starts the activity from the adapter's Activity, which it
 * reaches through the holder that created this listener.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MessageDetailClickListener implements View.OnClickListener {
    /**
     * Used only to reach the outer adapter's activity. The trade number is captured separately
     * when the listener is created.
     */
    final MessageCenterBaseAdapter.MessageHolder holder;
    final String tradeNumber;
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    MessageDetailClickListener(MessageCenterBaseAdapter.MessageHolder holder, String tradeNumber) {
        this.holder = holder;
        this.tradeNumber = tradeNumber;
    }

    private static void initPointcut() {
        Factory factory = new Factory("MessageCenterBaseApter.java", MessageDetailClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MessageCenterBaseApter$MessageHold$1", "android.view.View", "v", "", "void"), 103);
    }

    private static final void onDetailsClick(MessageDetailClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        Intent intent = new Intent();
        // The target activity is named by a string, so it is resolved only at run time. A missing
        // class fails at startActivity, and interceptViewClick catches the exception.
        intent.setComponent(new ComponentName(listener.holder.getAdapter().activity,
                "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_"));
        // Sent under the key "tradeNumber"; the receiving activity must read the same key.
        intent.putExtra("tradeNumber", listener.tradeNumber);
        listener.holder.getAdapter().activity.startActivity(intent);
    }

    // Filters repeated clicks on the same view before running the click body.
    private static final void interceptViewClick(MessageDetailClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspectInstance, ProceedingJoinPoint aroundJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object target = null;
        Object[] args = aroundJoinPoint.getArgs();
        if (args.length != 0) {
            target = args[0];
        }
        // When the same button is clicked twice, whether the second click runs depends only on the
        // suppression flag and isDebounced.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onDetailsClick(listener, view, aroundJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared after every run, even one that threw, so the flag has to be set again to let
            // another repeat through.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the only argument, so getArgs()[0] in interceptViewClick is that
        // view.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        interceptViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
