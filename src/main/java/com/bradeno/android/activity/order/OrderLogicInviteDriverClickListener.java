/*
 * Starts the minicar invite screen for the team id fixed at construction and then dismisses
 * OrderLogic's current dialog, provided the click passes the state shared through ViewEventAspect.
 * onClick wraps the view in a join point from the once-built static part, onClickAdvice applies
 * and updates the shared last target, click time and suppression flag, and onClickBody does the
 * logging, navigation and dismissal in that order.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.minicarsteam.MinicarInviteActivity_;

/**
 * Click listener that opens the minicar invite screen for one team and then closes the OrderLogic
 * dialog.
 */
class OrderLogicInviteDriverClickListener implements View.OnClickListener {
    
    /**
     * Created once in the static block before any click.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Supplies both the fragment whose activity starts the invite screen and the dialog to close;
     * both are read at click time.
     */
    final OrderLogic orderLogic;
    /**
     * Fixed per listener instance, so each invite button carries its own team id to the builder.
     */
    final String teamId;

    static {
        initJoinPoint();
    }

    OrderLogicInviteDriverClickListener(OrderLogic orderLogic, String teamId) {
        this.orderLogic = orderLogic;
        this.teamId = teamId;
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory jp = new org.aspectj.runtime.reflect.Factory("OrderLogic.java", OrderLogicInviteDriverClickListener.class);
        // Describes an execution of onClick(View) on the named declaring type, for logViewClick.
        clickStaticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderLogic$5", "android.view.View", "v", "", "void"), 320);
    }

    private static final void onClickBody(OrderLogicInviteDriverClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The screen is started before the dialog is dismissed. If getActivity() fails, the dialog
        // stays open because the exception ends the body early.
        MinicarInviteActivity_.createBuilder(listener.orderLogic.fragment.getActivity()).withTeamId(listener.teamId).start();
        // The dialog field is not cleared here, so it still holds the dismissed dialog afterwards.
        listener.orderLogic.dialog.dismiss();
    }

    private static final void onClickAdvice(OrderLogicInviteDriverClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Object target;
        Log.e("LXL", "aroundViewClick");
        // Example: a double tap on the same invite button while isDebounced() is true starts the
        // invite screen once, since the second tap finds its view already stored as the last
        // target.
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The click runs unless it repeats the last target while not suppressed and isDebounced()
        // is true.
        if (ViewEventAspect.getLastClickTarget() != target || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
                // Stamped only when navigation and dismissal both returned normally, so a failed
                // click does not restart the debounce window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The suppression flag is cleared after every click that ran, whether it threw or not.
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is recorded for every click, including dropped ones.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        // The view becomes the join point's only argument, read back in onClickAdvice as the click
        // target.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
