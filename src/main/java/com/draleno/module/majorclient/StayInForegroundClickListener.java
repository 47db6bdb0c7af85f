/*
 * Handles the dialog button that keeps the driver in the app: it logs the choice and dismisses the
 * dialog, leaving MainActivity as it is. onClick builds an AspectJ join point with the tapped view
 * as its argument and hands it to aroundClick. aroundClick runs handleClick only if
 * ViewEventAspect's shared repeat-click state allows it. The static initializer must set the
 * static part before the first click.
 */
package com.draleno.module.majorclient;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StayInForegroundClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Dialog dialog;

    StayInForegroundClickListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Passing this twice fills both the this and target slots; the view goes in as the only
        // argument, which aroundClick compares against the last target.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", StayInForegroundClickListener.class);
        // The signature names the MainActivity inner class this listener stands for, so logged
        // clicks use that name.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.MainActivity$11", "android.view.View", "v", "", "void"), 622);
    }

    // Runs the click only when the aspect's repeated-click filter lets it through
    private static final void aroundClick(StayInForegroundClickListener itself, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp){
        // Written for every tap, whether or not the filter drops it.
        Log.e("XYZ", "aroundViewClick");
        Object current = null;
        Object[] args = pjp.getArgs();
        if(!(args.length == 0)){
            current = args[0];
        }
        // Only a repeat click on the same target within the debounce window is dropped.
        if(current != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()){
            try {
                handleClick(itself, view, pjp);
                // Not recorded if the handler throws.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Suppression lasts one run and is reset here even if handleClick threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Set even for dropped clicks so the next comparison uses the latest target.
        ViewEventAspect.setLastClickTarget(current);
    }

    private static final void handleClick(StayInForegroundClickListener itself, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // The log line comes first, so it is written even if dismissing the dialog throws.
        MainActivity.LOGGER.info("司机点击留在示例应用");
        // Closes the dialog and keeps the activity in the foreground.
        itself.dialog.dismiss();
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }
}
