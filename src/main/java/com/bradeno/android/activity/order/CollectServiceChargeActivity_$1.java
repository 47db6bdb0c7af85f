/*
 * Listener that gates clicks on the send-out text view (attached by onViewChanged) and forwards
 * them to the activity's onViewClicked. onClick builds a join point from the class-wide static
 * part. aroundClick checks ViewEventAspect's shared static state to decide whether to run.
 * proceedClick logs the click and then calls the activity.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollectServiceChargeActivity_$1
        implements android.view.View.OnClickListener
{
    /**
     * Shared by every instance of this listener, and set once when the class loads.
     */
    private static JoinPoint.StaticPart joinPoint;

    final CollectServiceChargeActivity_ activity;

    CollectServiceChargeActivity_$1(CollectServiceChargeActivity_ collectservicechargeactivity_)
    {
        activity = collectservicechargeactivity_;
    }

    private static void initJoinPoint(){
        Factory factory = new Factory("CollectServiceChargeActivity_.java", CollectServiceChargeActivity_$1.class);
        // Built in the static initializer, so the static part is ready before any onClick can run.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.CollectServiceChargeActivity_$1", "android.view.View", "view", "", "void"),116);
    }


    private static final void proceedClick(CollectServiceChargeActivity_$1 activity_$1, View view, JoinPoint joinPoint) throws Throwable {
            ViewEventAspect.aspectOf().logViewClick(joinPoint);
            // Logging happens first, so a click is logged even if onViewClicked then throws.
            activity_$1.activity.onViewClicked(view);
    }

    // Runs the click unless it repeats the last clicked target while debouncing is active.
    private static final void aroundClick(CollectServiceChargeActivity_$1 activity_$1, View view, JoinPoint joinPoint, ViewEventAspect factory, ProceedingJoinPoint jp){
            Log.e("DEV", "aroundViewClick");
            Object[] args = jp.getArgs();
            Object tar = null;
            // The only argument passed to makeJP is the clicked view, so tar is that view; with no
            // arguments it stays null.
            if(args.length != 0){
                tar = args[0];
            }
            // Identity comparison. Example: two taps on the same view while isDebounced() is true
            // and isSuppressed() is false skip the second tap. A tap on a different view always
            // runs.
            if(tar != ViewEventAspect.getLastClickTarget() ||ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

                try {
                    proceedClick(activity_$1,view,jp);
                    // Reached only when the handler returns normally. A thrown error is printed
                    // and swallowed, and lastClickTime keeps its old value.
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }

                ViewEventAspect.setSuppressed(false);
            }
            // Recorded even for a skipped click, so further taps on the same view keep matching.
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
        CollectServiceChargeActivity_$1.initJoinPoint();
    }
}
