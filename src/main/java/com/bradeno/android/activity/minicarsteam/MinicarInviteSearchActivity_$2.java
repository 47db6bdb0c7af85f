/*
 * Handles a click on the activity's clear layout by passing it through a click aspect and then
 * calling onClearClick. onClick packs the view into a join point for aroundOnClick. aroundOnClick
 * takes the first argument as the target and runs the handler only if the target differs from the
 * last one, the suppressed flag is set, or isDebounced is false. The last target, last click time
 * and suppressed flag are static on ViewEventAspect, so all listeners that read them share them.
 */
package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarInviteSearchActivity_$2 implements View.OnClickListener {
    /**
     * This is created once in the static initializer and reused for every join point this listener
     * builds.
     */
    private static  JoinPoint.StaticPart joinPointStaticPart;
    static {initJoinPointStaticPart();}

    MinicarInviteSearchActivity_$2(MinicarInviteSearchActivity_ activity) {
        this.activity = activity;
    }


    private static void initJoinPointStaticPart() {
        Factory factory = new Factory("MinicarInviteSearchActivity_.java", MinicarInviteSearchActivity_$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarInviteSearchActivity_$2", "android.view.View", "view", "", "void"), 111);
    }

    private static final  void invokeOnClick(MinicarInviteSearchActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable{
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        listener.activity.onClearClick();
    }

    // Runs the click unless the aspect filters it as a repeat on the last clicked target.
    private static final  void aroundOnClick(MinicarInviteSearchActivity_$2 listener, View view, JoinPoint joinPoint, ViewEventAspect aspectOf,ProceedingJoinPoint joinPoint1) {
        Log.e("LXL","aroundViewClick");
        Object[] agrs = joinPoint1.getArgs();
        Object target;
        // With no arguments the target is null, which matches a null last target and can be
        // filtered as a repeat.
        if (agrs.length == 0){
            target = null;
        } else {
            target = agrs[0];
        }
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()){
            try {
                invokeOnClick(listener,view,joinPoint1);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The flag is cleared only after a click that ran; a dropped click leaves it as it
            // was.
            ViewEventAspect.setSuppressed(false);
        }
        // This is always recorded, whether or not the handler ran.
        ViewEventAspect.setLastClickTarget(target);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint,ViewEventAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
    }

    final MinicarInviteSearchActivity_ activity;
}
