/*
 * Listener that ReChargeMainActivity_ sets on the detail tip text. Each tap goes through
 * aroundOnClick, which checks the shared ViewEventAspect state to decide whether it reaches the
 * activity's onViewClicked. proceedOnClick logs the click before forwarding it.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReChargeMainActivity_$2
    implements View.OnClickListener
{
     final ReChargeMainActivity_ activity;

    /**
     * Must stay declared above the static block: static initializers run in text order, so a null
     * assignment placed after the block would erase the join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoint();
    }

    ReChargeMainActivity_$2(ReChargeMainActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint(){
        Factory factory = new Factory("ReChargeMainActivity_.java", ReChargeMainActivity_$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.bradeno.android.activity.huiLianChargingPile.ReChargeMainActivity_$2", "android.view.View", "view", "", "void"), 101);
    }

    private static final void proceedOnClick(ReChargeMainActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onViewClicked(view);
    }

    //切片方法
    private static final void aroundOnClick(ReChargeMainActivity_$2 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        Object obj = null;
        Log.e("LXL", "aroundViewClick");
        // The join point was built with the view as its only argument, so objs[0] is the tapped
        // view; the empty case maps to a null target.
        Object[] objs=proceedingJoinPoint.getArgs();
        if(objs.length==0){
            obj=null;
        }else{
            obj=objs[0];
        }
        if (obj != aspect.getLastClickTarget() || aspect.isSuppressed() || !aspect.isDebounced()) {
            try {
                // Exceptions from onViewClicked are caught and printed so a failing handler does
                // not escape onClick, and the suppressed flag is cleared after every attempt, even
                // a failed one.
                proceedOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
            aspect.setSuppressed(false);
        }
        aspect.setLastClickTarget(obj);
    }

    //切入点
    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundOnClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }
}
