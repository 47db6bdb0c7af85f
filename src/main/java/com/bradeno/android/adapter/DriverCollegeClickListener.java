/*
 * Handles a tap on a driver college message in the message center by marking it read and opening
 * DriverCollegeActivity_. onClick wraps the tap in an AspectJ join point carrying the view and
 * calls onClickAdvice. onClickAdvice decides from static ViewEventAspect state whether this counts
 * as a repeat, then runs onClickBody. That static state is shared with the sibling message
 * listeners, so their taps affect repeat detection here.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DriverCollegeClickListener implements android.view.View.OnClickListener {
    /**
     * Built once in the static block and shared by every instance's join points.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    final PushRecord pushRecord;
    final int position;

    static {
        initStaticPart();
    }

    DriverCollegeClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", DriverCollegeClickListener.class);
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$16", "android.view.View", "v", "", "void"), 631);
    }

    /**
     * Runs in three steps: log the click, mark the row read, start the activity. A throw from any
     * step is caught in onClickAdvice.
     */
    private static final void onClickBody(DriverCollegeClickListener driverclgclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // The read call gets the guid's string form and the boxed row position.
        driverclgclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(driverclgclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(driverclgclicklistener.position));
        // Replaces the value of the adapter-wide intent field.
        driverclgclicklistener.adapter.intent = new Intent(driverclgclicklistener.adapter.activity, DriverCollegeActivity_.class);
        driverclgclicklistener.adapter.activity.startActivity(driverclgclicklistener.adapter.intent);
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(DriverCollegeClickListener driverclgclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        // An empty argument list makes the target null.
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // Any one condition lets the tap through. For example, a new view always passes, while the
        // same view passes only with suppression set or isDebounced false.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(driverclgclicklistener, view, proceedingjoinpoint);
                // Skipped when the body throws, because the catch is reached first.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Runs after the catch, so suppression is cleared even after an error.
            ViewEventAspect.setSuppressed(false);
        }
        // Done for every tap, allowed or not.
        ViewEventAspect.setLastClickTarget(obj);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
