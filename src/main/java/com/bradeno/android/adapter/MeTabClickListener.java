/*
 * Handles a tap on a message-center row by opening HomePage with a fixed tag extra. It applies the
 * same analytics logging and repeat-tap filter as the adapter's other row listeners. onClick wraps
 * the tapped view in an AspectJ join point built from the class-level static part. aroundViewClick
 * then uses ViewEventAspect's shared last-target and timing state to decide whether the tap goes
 * through. performOnClick logs the click and starts the activity through the adapter's context and
 * intent fields.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.HomePage;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MeTabClickListener implements View.OnClickListener {
    static {
        initJoinPoint();
    }

    private static JoinPoint.StaticPart ME_TAB_POINTCUT;

    final MessageCenterAdapter2 adapter;

    MeTabClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", MeTabClickListener.class);
        ME_TAB_POINTCUT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$18", "android.view.View", "v", "", "void"), 612);
    }

    /**
     * Replaces the adapter's shared intent field on every accepted tap, then launches HomePage
     * with StatusBar set to true and the tag bundle merged in as extras.
     */
    private static final void performOnClick(MeTabClickListener clickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "我的");
        clickListener.adapter.intent = new Intent();
        clickListener.adapter.intent.putExtra("StatusBar", true);
        clickListener.adapter.intent.setClass(clickListener.adapter.context, HomePage.class);
        clickListener.adapter.intent.putExtras(bundle);
        clickListener.adapter.context.startActivity(clickListener.adapter.intent);
    }
    private static final void aroundViewClick(MeTabClickListener clickListener, View view, JoinPoint joinPoint,
                                              ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object viewTaget;
        if (args.length == 0) {
            viewTaget = null;
        } else {
            viewTaget = args[0];
        }
        // 同一目标的快速重复点击被过滤
        if (viewTaget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isFilterDisabled()
                || !ViewEventAspect.isFastClick()) {
            // The tap proceeds if it hits a different view than the previous tap, if filtering is
            // off, or if ViewEventAspect does not report a fast click, so a second quick tap on
            // the same row is dropped. lastClickTime is only updated when the action does not
            // throw.
            try {
                performOnClick(clickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Set even for dropped taps, so each tap is compared with the one just before it.
        ViewEventAspect.setLastClickTarget(viewTaget);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ME_TAB_POINTCUT, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
