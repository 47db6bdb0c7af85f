/*
 * Switches MainActivity's order ViewPager to the page whose index is stored in the tapped view's
 * tag. onClick wraps the tap in an AspectJ join point. aroundClick checks ViewEventAspect's static
 * repeat-click state, which all such listeners share, and only then calls handleClick to log the
 * click and change the page. Because the gate compares against the last target, tapping one tab
 * and then another runs both, while a quick second tap on the same tab is dropped.
 */
package com.draleno.module.majorclient;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderTabClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    OrderTabClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The view passed here becomes the join point's only argument, which aroundClick uses as
        // the click target.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", OrderTabClickListener.class);
        // The signature names the MainActivity inner class this listener stands for, so logged
        // clicks use that name.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.MainActivity$4", "android.view.View", "view", "", "void"), 281);
    }

    // Runs the click only when the aspect's repeated-click filter lets it through
    private static final void aroundClick(OrderTabClickListener itself, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp){
        // Written for every tap, including dropped ones.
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
            // Cleared after every run, even when handleClick threw on a bad tag.
            ViewEventAspect.setSuppressed(false);
        }
        // Set even for dropped clicks so the next comparison uses the latest target.
        ViewEventAspect.setLastClickTarget(current);
    }

    private static final void handleClick(OrderTabClickListener itself, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // The clicked view's tag must be an Integer page index; a missing or non-Integer tag
        // throws, and the exception is caught and printed by aroundClick.
        int index = (Integer) view.getTag();
        // Example: a tab tagged with Integer 2 shows page 2 of orderViewPager.
        itself.mainActivity.orderViewPager.setCurrentItem(index);
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }
}
