/*
 * Handles a tap on a shuttle bus message by marking it read and opening the shuttle bus details
 * screen for the listener's order id. onClick turns the tap into an AspectJ join point holding the
 * view and calls onClickAdvice. onClickAdvice uses static ViewEventAspect state, shared with the
 * other message listeners, to decide whether onClickBody runs.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.order.ShuttleBusDetailsActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusClickListener implements android.view.View.OnClickListener {
    /**
     * Set once by the static initializer and used by every onClick call.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    /**
     * Given to the details screen as the order to show. It is fixed per row when the listener is
     * built.
     */
    final String orderId;
    final PushRecord pushRecord;
    final int position;

    static {
        initStaticPart();
    }

    ShuttleBusClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position, String orderId) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
        this.orderId = orderId;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", ShuttleBusClickListener.class);
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$13", "android.view.View", "v", "", "void"), 584);
    }

    /**
     * Throwables from the read call or the launch are caught in onClickAdvice.
     */
    private static final void onClickBody(ShuttleBusClickListener shuttlebusclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // The guid is sent in string form together with the boxed row position.
        shuttlebusclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(shuttlebusclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(shuttlebusclicklistener.position));
        // Launches through the ShuttleBusDetailsActivity_ intent builder rather than
        // adapter.intent, so that shared field is not changed by this listener.
        ShuttleBusDetailsActivity_.intent(shuttlebusclicklistener.adapter.activity).orderId(shuttlebusclicklistener.orderId).start();
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(ShuttleBusClickListener shuttlebusclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        // The target is null when there are no arguments.
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // A repeat tap on the same view is dropped unless suppression is set or isDebounced
        // returns false.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(shuttlebusclicklistener, view, proceedingjoinpoint);
                // Only reached after a normal return from the body.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Cleared after each allowed run, including a failed one.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded for every tap.
        ViewEventAspect.setLastClickTarget(obj);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
