/*
 * Dismisses DetailNormalActivity's photo popup on a mask click, with the click passing through
 * ViewEventAspect first. The static initializer prepares one join-point static part. onClick wraps
 * each click in a join point and hands it to aroundClick. aroundClick uses the aspect's shared
 * state (the last click target, the suppression flag and the debounce check) to decide whether
 * dispatchClick runs, and dispatchClick logs the click and dismisses the popup. Because aspectOf
 * returns one shared aspect, that state carries across every click the aspect sees.
 */
package com.bradeno.android.activity.exploration.carsticker;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the photo popup of DetailNormalActivity; every click goes through aroundClick
 * so the view-event aspect can log and filter repeats.
 */
class PhotoPopupMaskListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // The join point wraps this listener and the clicked view, so aroundClick reads the view
        // back as the first join-point argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The same object goes in as both join-point parameters; aroundClick reads the click's
        // arguments only through the ProceedingJoinPoint one.
        aroundClick(this, v, joinPoint, ViewEventAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }

    /**
     * Reached by dispatchClick to find the popup to dismiss; fixed at construction.
     */
    final DetailNormalActivity activity;
    /**
     * Set once by the static initializer before any instance exists, so onClick always finds it
     * ready.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static 
    {
        initJoinPoint();
    }

    PhotoPopupMaskListener(DetailNormalActivity detailnormalactivity)
    {
        activity = detailnormalactivity;
    }

    private static void initJoinPoint()
    {
        // The factory is keyed to DetailNormalActivity.java, so logged clicks are attributed to
        // that activity's onClick.
        Factory joinpointfactory = new Factory("DetailNormalActivity.java", PhotoPopupMaskListener.class);
        // The signature names an onClick that takes a View v and returns void; every click's join
        // point shares this one static part.
        onClickJoinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.carsticker.DetailNormalActivity$5", "android.view.View", "v", "", "void"), 280);
    }

    // 实际的点击处理：关闭弹窗
    private static final void dispatchClick(PhotoPopupMaskListener listener, View v, JoinPoint joinpoint)
        throws Throwable
    {
        ViewEventAspect.aspectOf().logViewClick(joinpoint);
        // Assumes photoPopup was already created and shown; a null popup here throws and is only
        // printed by aroundClick.
        listener.activity.photoPopup.dismiss();
    }

    // 点击切面的环绕处理，按上次点击目标决定是否执行点击
    private static final void aroundClick(PhotoPopupMaskListener listener, View v, JoinPoint joinpoint, ViewEventAspect vieweventaspect, org.aspectj.lang.ProceedingJoinPoint proceedingjoinpoint)
    {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingjoinpoint.getArgs();
        Object target;
        // With no join-point arguments the target is null, which still compares equal to a null
        // last target.
        if (args.length == 0)
            target = null;
        else
            target = args[0];
        // A click runs when its target differs from the previous one, when suppression is set, or
        // when the debounce check fails; otherwise a repeat on the same view is dropped.
        if (target != vieweventaspect.getLastClickTarget() || vieweventaspect.isSuppressed() || !vieweventaspect.isDebounced())
        {
            try
            {
                dispatchClick(listener, v, proceedingjoinpoint);
                // lastClickTime is only stamped after a successful dispatch, so a click that
                // throws does not restart the debounce window.
                vieweventaspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
            // Cleared after any click that got through, so one suppression lets at most one click
            // past the repeat check.
            vieweventaspect.setSuppressed(false);
        }
        // The target is recorded even for dropped clicks, so the next click is compared against
        // it.
        vieweventaspect.setLastClickTarget(target);
        return;
    }
}
