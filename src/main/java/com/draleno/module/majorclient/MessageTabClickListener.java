/*
 * Handles taps on the main screen's message tab the same way the side-menu listener does. onClick
 * wraps the view in a join point, aroundClick applies ViewEventAspect's repeated-click filter, and
 * handleClick logs the click and opens the message screen. Both listeners read and write the same
 * static last-target, last-time and suppression values. Because the two tabs are different views,
 * a tap on one never counts as a repeat of a tap on the other.
 */
package com.draleno.module.majorclient;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.activity.MessageActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MessageTabClickListener implements View.OnClickListener {
    /**
     * Serves as the context for building the message screen's intent and as the screen that starts
     * it.
     */
    final MainActivity mainActivity;

    MessageTabClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The join point is made by hand so the click still goes through the aspect's filter and
        // logging.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", MessageTabClickListener.class);
        // The signature names the MainActivity inner class that this listener stands for, so
        // logged clicks are reported under that name.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.MainActivity$5", "android.view.View", "view", "", "void"), 289);
    }

    // Runs the click only when the aspect's repeated-click filter lets it through
    private static final void aroundClick(MessageTabClickListener itself, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp){
        Log.e("XYZ", "aroundViewClick");
        Object current = null;
        // These are the arguments given to makeJP in onClick, so current is the clicked view.
        Object[] args = pjp.getArgs();
        if(!(args.length == 0)){
            current = args[0];
        }
        // Runs when the target differs from the last click, suppression is on, or the debounce
        // check says no; only a repeated click on the same target inside the debounce window is
        // dropped.
        if(current != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()){
            try {
                handleClick(itself, view, pjp);
                // The click time is recorded only when the handler returns normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Cleared outside the try, so suppression ends even when the handler throws.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even for dropped clicks, so a burst on one view keeps being
        // compared against it.
        ViewEventAspect.setLastClickTarget(current);
    }

    private static final void handleClick(MessageTabClickListener itself, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // Opens the message screen through the enterprise login navigator.
        EnterpriseLoginNavigator.startWithAnimation(itself.mainActivity, MessageActivity.newIntent(itself.mainActivity));
    }

    /**
     * Filled by initStaticPart in the static block, which runs when the class is first
     * initialized, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }
}
