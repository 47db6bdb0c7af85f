/*
 * Handles a tap on a message in the message center that leads back to HomePage. It marks the
 * message read, then starts HomePage with a status bar flag and a tag string. onClick turns the
 * tap into an AspectJ join point holding the view and calls onClickAdvice. onClickAdvice uses
 * static ViewEventAspect state, shared with the other message listeners, to filter repeat taps
 * before it runs onClickBody.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.HomePage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomePageClickListener implements android.view.View.OnClickListener {
    /**
     * Created once in the static initializer before any listener instance exists.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    final PushRecord pushRecord;
    final int position;

    static {
        initStaticPart();
    }

    HomePageClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", HomePageClickListener.class);
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$17", "android.view.View", "v", "", "void"), 647);
    }

    /**
     * Any throwable from this method is caught and printed by onClickAdvice.
     */
    private static final void onClickBody(HomePageClickListener homepageclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // Sends the guid's string form and the boxed row position so the adapter can mark this row
        // read.
        homepageclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(homepageclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(homepageclicklistener.position));
        Bundle bundle = new Bundle();
        // The value is a fixed string stored under the key "tag".
        bundle.putString("tag", "\u6211\u7684");
        // Built empty, with the target class set afterwards through setClass.
        homepageclicklistener.adapter.intent = new Intent();
        homepageclicklistener.adapter.intent.putExtra("StatusBar", true);
        homepageclicklistener.adapter.intent.setClass(homepageclicklistener.adapter.activity, HomePage.class);
        // putExtras copies the bundle entries into the intent beside the StatusBar extra.
        homepageclicklistener.adapter.intent.putExtras(bundle);
        homepageclicklistener.adapter.activity.startActivity(homepageclicklistener.adapter.intent);
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(HomePageClickListener homepageclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        // An empty argument list leaves the target null.
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // The body runs for a different view, with suppression set, or when isDebounced is false.
        // Otherwise a repeated tap on the same view does nothing.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(homepageclicklistener, view, proceedingjoinpoint);
                // Not reached if the body throws.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Cleared after each allowed run, even a failed one.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded whether or not the tap was allowed.
        ViewEventAspect.setLastClickTarget(obj);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
