/*
 * Handles a tap on a cooperation message in the message center by marking it read and opening the
 * Cooperation_owner screen. onClick builds an AspectJ join point whose only argument is the tapped
 * view and passes it to onClickAdvice. onClickAdvice checks the static click state on
 * ViewEventAspect and, if the tap passes, runs onClickBody. The other message listeners share that
 * static state, so a tap on any of them changes what counts as a repeat here.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.myCenter.Cooperation_owner;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CooperationClickListener implements android.view.View.OnClickListener {
    /**
     * Set by the static initializer before any instance exists, so onClick never sees it null.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    final PushRecord pushRecord;
    final int position;

    static {
        initStaticPart();
    }

    CooperationClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", CooperationClickListener.class);
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$14", "android.view.View", "v", "", "void"), 599);
    }

    /**
     * Logs the click, then marks the message read, then navigates. Throwables go back to
     * onClickAdvice.
     */
    private static final void onClickBody(CooperationClickListener cooperationclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // position is the list row this listener was created for, and the guid is passed as its
        // string form.
        cooperationclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(cooperationclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(cooperationclicklistener.position));
        // Overwrites the adapter's shared intent field before starting the activity.
        cooperationclicklistener.adapter.intent = new Intent(cooperationclicklistener.adapter.activity, Cooperation_owner.class);
        cooperationclicklistener.adapter.activity.startActivity(cooperationclicklistener.adapter.intent);
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(CooperationClickListener cooperationclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        // With no arguments the target is null, which matches a stored null target.
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // A second tap on the same view is skipped only if suppression is off and isDebounced
        // returns true.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(cooperationclicklistener, view, proceedingjoinpoint);
                // Recorded only after the body finished without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reset after each allowed run, including one that threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Updated for skipped taps as well, so the next tap compares against this view.
        ViewEventAspect.setLastClickTarget(obj);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
