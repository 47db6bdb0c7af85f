/*
 * Listener for the high-speed-bridge frame, attached by onViewChanged, that applies a debounce
 * check before forwarding clicks to the activity's onViewClicked. onClick creates a join point
 * from the static part and the view. aroundClick consults ViewEventAspect's shared state.
 * proceedClick logs the click and then calls the activity.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollectServiceChargeActivity_$5
        implements android.view.View.OnClickListener
{
    /**
     * Shared static part, created when the class is loaded.
     */
    private static JoinPoint.StaticPart joinPoint;

    final CollectServiceChargeActivity_ activity;

    CollectServiceChargeActivity_$5(CollectServiceChargeActivity_ collectservicechargeactivity_)
    {
        activity = collectservicechargeactivity_;
    }

    private static void initJoinPoint(){
        Factory factory = new Factory("CollectServiceChargeActivity_.java", CollectServiceChargeActivity_$5.class);
        // Invoked from the static initializer, so the static part is set before any click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.CollectServiceChargeActivity_$5", "android.view.View", "view", "", "void"),156);
    }

    private static final void proceedClick(CollectServiceChargeActivity_$5 activity_$5, View view, JoinPoint joinPoint) throws Throwable {
        // The click is logged before the handler runs and is not undone if the handler throws.
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        activity_$5.activity.onViewClicked(view);
    }

    // Runs the click unless it repeats the last clicked target while debouncing is active.
    private static final void aroundClick(CollectServiceChargeActivity_$5 activity_$5, View view, JoinPoint joinPoint, ViewEventAspect factory, ProceedingJoinPoint jp){
        Log.e("DEV", "aroundViewClick");
        Object[] args = jp.getArgs();
        Object tar = null;
        // tar is the clicked view, the one argument supplied to makeJP, or null when there are no
        // arguments.
        if(args.length != 0){
            tar = args[0];
        }
        // Example: a first tap on this frame runs because it differs from the last target. An
        // immediate second tap is skipped only while isDebounced() is true and isSuppressed() is
        // false.
        if(tar != ViewEventAspect.getLastClickTarget() ||ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                proceedClick(activity_$5,view,jp);
                // Updated only on normal completion. A thrown error is printed and swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }
        // Stored even when the click was skipped.
        ViewEventAspect.setLastClickTarget(tar);
    }

    @Override
    public void onClick(View view)
    {
        JoinPoint joinPoint_ = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this,view,joinPoint_,ViewEventAspect.aspectOf(),(ProceedingJoinPoint)joinPoint_);
    }

    static
    {
        CollectServiceChargeActivity_$5.initJoinPoint();
    }
}
