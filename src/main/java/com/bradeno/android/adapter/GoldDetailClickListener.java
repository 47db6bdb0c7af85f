/*
 * Handles a tap on a gold detail message in the message center by marking it read and opening
 * GoldDetailActivity. Each tap goes from onClick to onClickAdvice as an AspectJ join point holding
 * the view. onClickAdvice compares that view and static ViewEventAspect flags to decide whether
 * onClickBody runs. That static state is shared with the other message listeners, so their taps
 * count toward repeat checks here.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.exploration.GoldDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoldDetailClickListener implements android.view.View.OnClickListener {
    /**
     * Filled once by the static initializer and read by every onClick call.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    final PushRecord pushRecord;
    final int position;

    static {
        initStaticPart();
    }

    GoldDetailClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", GoldDetailClickListener.class);
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$12", "android.view.View", "v", "", "void"), 568);
    }

    /**
     * Order matters only in that the read mark is sent before the new screen starts. Throwables
     * escape to onClickAdvice.
     */
    private static final void onClickBody(GoldDetailClickListener golddetailclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // The guid is passed as a string and the row position as a boxed Integer.
        golddetailclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(golddetailclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(golddetailclicklistener.position));
        // Writes the adapter's shared intent field, which the other listeners also overwrite.
        golddetailclicklistener.adapter.intent = new Intent(golddetailclicklistener.adapter.activity, GoldDetailActivity.class);
        golddetailclicklistener.adapter.activity.startActivity(golddetailclicklistener.adapter.intent);
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(GoldDetailClickListener golddetailclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        // With no arguments the target becomes null.
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // The same view tapped again is dropped only when suppression is off and isDebounced is
        // true.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(golddetailclicklistener, view, proceedingjoinpoint);
                // Only set when the body completes normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reached after the catch, so the flag is cleared whether or not the body failed.
            ViewEventAspect.setSuppressed(false);
        }
        // Kept even for dropped taps.
        ViewEventAspect.setLastClickTarget(obj);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
