/*
 * Handles a click on a ViewUtilised marker by passing it through a click-tracking aspect. onClick
 * builds a join point and hands it to aroundClick, which uses the aspect's last target,
 * suppression and debounce state to decide whether onClickBody runs. The body logs the click,
 * tells the owner's sliding listener the tapped marker's index, and highlights markers up to that
 * index.
 */
package com.draleno.module.majorclient.ui.view;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UtilisedClickListener implements View.OnClickListener {
    final ViewUtilised utilised;
    final TextView tagView;

    UtilisedClickListener(ViewUtilised utilised, TextView tagView) {
        this.utilised = utilised;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        // pointcut is filled in by the static initializer, so it is ready before any click
        // arrives.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);


    }
    private static final void onClickBody(UtilisedClickListener viewClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        if (viewClickListener.utilised.slidingListener != null) {
            // The tag is the Integer marker index set in ViewUtilised.addMarkers. The listener
            // hears it before the highlight changes.
            viewClickListener.utilised.slidingListener.onIndexChanged((int) viewClickListener.tagView.getTag());
        }
        viewClickListener.utilised.setIndex((int) viewClickListener.tagView.getTag());
}

    private static final void aroundClick(UtilisedClickListener viewClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The clicked view is the join point's only argument. With no arguments the target counts
        // as null.
        Object lastClickTarget = args.length == 0 ? null : args[0];
        // The body runs when the target differs from the previous click, or the aspect is
        // suppressed, or it does not report debounced; otherwise the click is dropped.
        if (lastClickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(viewClickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even for dropped clicks, so a repeat tap on the same marker is compared against
        // this value.
        ViewEventAspect.setLastClickTarget(lastClickTarget);
    }
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory joinPointFactory = new Factory("ViewUtilised.java", UtilisedClickListener.class);
        pointcut = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.view.ViewUtilised$2", "android.view.View", "v", "", "void"), 80);
    }


}
