/*
 * Handles a tap on a wallet message in the message center by marking it read and opening the
 * Wallet screen. onClick wraps the tap in an AspectJ join point holding the view and calls
 * onClickAdvice. onClickAdvice checks static ViewEventAspect state, shared with the other message
 * listeners, then runs onClickBody when the tap is not a repeat.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.draleno.module.walletmodule.ui.activity.Wallet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WalletClickListener implements android.view.View.OnClickListener {
    /**
     * Built once in the static block and reused by every join point of this class.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    final PushRecord pushRecord;
    final int position;

    static {
        initStaticPart();
    }

    WalletClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", WalletClickListener.class);
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$15", "android.view.View", "v", "", "void"), 615);
    }

    /**
     * Logs, marks the row read, then starts Wallet. Any throwable is caught by onClickAdvice.
     */
    private static final void onClickBody(WalletClickListener walletclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // The guid is passed as its string form and the row position as a boxed Integer.
        walletclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(walletclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(walletclicklistener.position));
        // Overwrites the adapter-wide intent field that the other listeners also use.
        walletclicklistener.adapter.intent = new Intent(walletclicklistener.adapter.activity, Wallet.class);
        walletclicklistener.adapter.activity.startActivity(walletclicklistener.adapter.intent);
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(WalletClickListener walletclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        // No arguments means a null target.
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // A different view always runs. The same view runs again only with suppression set or
        // isDebounced false.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(walletclicklistener, view, proceedingjoinpoint);
                // Not updated if the body threw.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Done after the catch, so suppression is cleared after any allowed run.
            ViewEventAspect.setSuppressed(false);
        }
        // Saved even when the tap was dropped.
        ViewEventAspect.setLastClickTarget(obj);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
