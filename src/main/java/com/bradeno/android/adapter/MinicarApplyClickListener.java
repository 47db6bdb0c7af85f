/*
 * Handles a tap on a mini car team application message by marking it read and opening
 * MinicarApplyForActivity_ with the team id. onClick packs the tapped view into an AspectJ join
 * point and calls onClickAdvice. onClickAdvice checks static ViewEventAspect state, shared with
 * the sibling message listeners, and runs onClickBody only when the tap is not treated as a
 * repeat. The team id is fixed when the listener is built, so each row's listener carries its own
 * team.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarApplyForActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarApplyClickListener implements android.view.View.OnClickListener {
    /**
     * Built once by the static block and reused by all join points of this class.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    final PushRecord pushRecord;
    final int position;
    /**
     * Passed unchanged to the apply screen. A null value is stored in the bundle as null.
     */
    final String teamId;

    static {
        initStaticPart();
    }

    MinicarApplyClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position, String teamId) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
        this.teamId = teamId;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", MinicarApplyClickListener.class);
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$9", "android.view.View", "v", "", "void"), 487);
    }

    /**
     * Throwables from here are caught and printed by onClickAdvice, so a failed launch does not
     * stamp the click time.
     */
    private static final void onClickBody(MinicarApplyClickListener minicarapplyclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // The guid goes to markMessageRead as a string and the row as a boxed Integer.
        minicarapplyclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(minicarapplyclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(minicarapplyclicklistener.position));
        minicarapplyclicklistener.adapter.intent = new Intent(minicarapplyclicklistener.adapter.activity, MinicarApplyForActivity_.class);
        Bundle bundle = new Bundle();
        // The key comes from MiniCarTeamConfig, so the apply screen must read the same key.
        bundle.putString(MiniCarTeamConfig.getInstance().teamIdKey, minicarapplyclicklistener.teamId);
        // putExtras copies the team id entry into the intent.
        minicarapplyclicklistener.adapter.intent.putExtras(bundle);
        minicarapplyclicklistener.adapter.activity.startActivity(minicarapplyclicklistener.adapter.intent);
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(MinicarApplyClickListener minicarapplyclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        // With no arguments the target is null.
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // For example, tapping row A then row B runs both, but tapping A twice skips the second
        // tap if suppression is off and isDebounced is true.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(minicarapplyclicklistener, view, proceedingjoinpoint);
                // Set only when the body returns normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Cleared after each allowed run, whether or not it threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even for skipped taps.
        ViewEventAspect.setLastClickTarget(obj);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
