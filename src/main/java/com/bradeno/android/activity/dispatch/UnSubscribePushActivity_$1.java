/*
 * Click listener for the left button that calls closePage on the host activity, subject to the
 * shared click filter. onClick turns the click into an AspectJ join point whose single argument is
 * the clicked view. aroundClick uses that view, together with the static last-target, suppressed
 * and debounce state on ViewEventAspect, to decide whether performClick runs. performClick logs
 * the click and then finishes the page through closePage.
 */
package com.bradeno.android.activity.dispatch;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnSubscribePushActivity_$1
    implements android.view.View.OnClickListener
{

    final UnSubscribePushActivity_ activity;
    /**
     * Created once by the static initializer; every onClick reuses it.
     */
    private static JoinPoint.StaticPart onClickSignature;

     UnSubscribePushActivity_$1(UnSubscribePushActivity_ activity) {
        this.activity = activity;
    }

    private static void initSignature() {
        Factory factory = new Factory("UnSubscribePushActivity_.java", UnSubscribePushActivity_$1.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.UnSubscribePushActivity_$1", "android.view.View", "view", "", "void"), 89);
    }

    static {
        initSignature();
    }

    private static final void performClick(UnSubscribePushActivity_$1 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.closePage();
    }

    private static final void aroundClick(UnSubscribePushActivity_$1 listener, View view, final JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // Here the arguments always hold the clicked view; an empty array would make the target
        // null.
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
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // A thrown handler is only printed; the click still counts as the last target and
                // clears the suppressed flag.
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
