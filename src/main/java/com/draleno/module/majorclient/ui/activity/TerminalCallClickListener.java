/*
 * Runs a trade draft's phone action through a hand-written version of the repeat-click filter kept
 * in ViewEventAspect. onClick wraps the clicked view in a join point built from a static part made
 * once. onClickAround then decides whether to run onClickBody, which logs the click and passes the
 * draft's phone to the activity. The last target, last click time and force flag are static in
 * ViewEventAspect. Clicks elsewhere that use the aspect therefore affect whether this one runs,
 * and the reverse also holds.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.TradeDraft;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for a trade draft: it calls the draft's phone, with the same repeat-click
 * filtering as the picture list.
 */
class TerminalCallClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final NeiBuDetailsActivity activity;
    /**
     * The draft is held by the listener, so the click calls the phone of the draft this view was bound to.
     */
    final TradeDraft tradeDraft;

    static {
        // makeJP in onClick needs the static part, and this static block ensures it exists before
        // the first click.
        initStaticParts();
    }

    TerminalCallClickListener(NeiBuDetailsActivity activity, TradeDraft tradeDraft) {
        this.activity = activity;
        this.tradeDraft = tradeDraft;
    }

    private static void initStaticParts() {
        // The kind, signature strings and number given here are carried as they are into every
        // join point this listener builds.
        Factory factory = new Factory("NeiBuDetailsActivity.java", TerminalCallClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity$3",
                "android.view.View", "v", "", "void"), 297);
    }

    /**
     * Unlike the list listener, logging happens inside the body, so clicks dropped as repeats are
     * not logged.
     */
    private static final void onClickBody(TerminalCallClickListener listener, View view, JoinPoint joinPoint)
            throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // A null phone becomes an empty string before it reaches showNoPhoneTip.
        listener.activity.showNoPhoneTip(StringUtils.nullToEmpty(listener.tradeDraft.getPhone()));
    }

    // Runs the click unless it repeats the last target within the aspect's double-click window.
    private static final void onClickAround(TerminalCallClickListener listener, View view, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // This error-level log line is written on every click, whether it runs or is dropped.
        Log.e("XYZ", "aroundViewClick");
        // For a plain click the only argument is the clicked View, so repeat detection is per
        // view.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // A click on a different view from the last one always runs. A repeat on the same view
        // runs only if the force flag is set or isDoubleClick returns false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isForceClick()
                || !ViewEventAspect.isDoubleClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Stamped only on success; a throwing body leaves the previous click time in
                // place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The force flag is cleared after any attempt, so one forced click lets exactly one
            // repeat through.
            ViewEventAspect.setForceClick(false);
        }
        // Recorded whether or not the click ran, so a burst of taps on one view stays suppressed.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        // The view is passed as the single join point argument that onClickAround later reads back
        // as the target.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
