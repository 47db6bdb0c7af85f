/*
 * Click listener for the right button that opens the service page through openServiceHome, but
 * only after the shared click filter accepts the click. onClick wraps the call in an AspectJ join
 * point, and aroundClick reads the clicked view from it and compares it with the last click target
 * held statically in ViewEventAspect. performClick logs the click before opening the page. Because
 * that state is static, it is shared with every listener that reads ViewEventAspect.
 */
package com.bradeno.android.activity.dispatch;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnSubscribePushActivity_$2
    implements android.view.View.OnClickListener
{

    final UnSubscribePushActivity_ activity;
    private static JoinPoint.StaticPart onClickSignature;

     /**
      * Keeps the activity so performClick can call its handler.
      */
     UnSubscribePushActivity_$2(UnSubscribePushActivity_ activity) {
        this.activity = activity;
    }

    private static void initSignature() {
        Factory factory = new Factory("UnSubscribePushActivity_.java", UnSubscribePushActivity_$2.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.UnSubscribePushActivity_$2", "android.view.View", "view", "", "void"), 99);
    }

    static {
        initSignature();
    }

    private static final void performClick(UnSubscribePushActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.openServiceHome();
    }

    private static final void aroundClick(UnSubscribePushActivity_$2 listener, View view, final JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // a repeated click on the same view is dropped unless the aspect lets it through
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                performClick(listener, view, proceedingJoinPoint);
                // Set only after openServiceHome returns normally, recording the time of the last
                // accepted click.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Updated for dropped clicks too, so repeated taps on the same button keep matching the
        // stored target.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
