/*
 * Handles taps on the main screen's side-menu tab, sending each one through ViewEventAspect's
 * repeated-click filter before acting on it. onClick wraps the tapped view in a join point.
 * aroundClick then decides, from the aspect's shared static last target, last time and suppression
 * flag, whether the click runs. handleClick logs the click and either opens the drawer or starts
 * MainActivity again for driver orders. The static part must exist before the first click, and the
 * class initializer guarantees that.
 */
package com.draleno.module.majorclient;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeftMenuTabClickListener implements View.OnClickListener {
    /**
     * The screen whose orderType, drawerLayout and startActivity the handler uses; it is read only
     * in handleClick.
     */
    final MainActivity mainActivity;

    LeftMenuTabClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The view is the join point's only argument, and the cast relies on Factory.makeJP
        // returning an object that also implements ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", LeftMenuTabClickListener.class);
        // The signature names the MainActivity inner class this listener stands for, so logged
        // clicks use that name.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.MainActivity$6", "android.view.View", "view", "", "void"), 296);
    }

    // Runs the click only when the aspect's repeated-click filter lets it through
    private static final void aroundClick(LeftMenuTabClickListener itself, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp){
        Log.e("XYZ", "aroundViewClick");
        // current ends up as the clicked view passed to makeJP, and stays null only if the
        // argument list is empty.
        Object current = null;
        Object[] args = pjp.getArgs();
        if(!(args.length == 0)){
            current = args[0];
        }
        // Only a repeat click on the same target within the debounce window is dropped; a new
        // target or set suppression lets it through.
        if(current != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()){
            try {
                handleClick(itself, view, pjp);
                // A handler that throws leaves the last click time unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Cleared after every click that passes, even one whose handler threw, so a single
            // suppression lets a single repeat through.
            ViewEventAspect.setSuppressed(false);
        }
        // Set even for dropped clicks so repeats are always compared against the latest target.
        ViewEventAspect.setLastClickTarget(current);
    }

    private static final void handleClick(LeftMenuTabClickListener itself, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // With orderType 1 the drawer opens after a location request; any other type starts a new
        // MainActivity with orderTypeKey 1.
        if (itself.mainActivity.orderType == OrderBaseFragment.TYPE_DRIVER) {
            LocationScheduler.requestPrimaryLocation();
            itself.mainActivity.drawerLayout.openDrawer(Gravity.LEFT);
        } else {
            // MainActivity.onCreate reads orderTypeKey, so the new screen opens with the driver
            // order tabs.
            Intent _intent = new Intent(itself.mainActivity, MainActivity.class);
            _intent.putExtra("orderTypeKey", OrderBaseFragment.TYPE_DRIVER);
            itself.mainActivity.startActivity(_intent);
        }
    }

    /**
     * Set once by the static block below; the field has no initializer, so nothing overwrites it
     * afterwards and onClick never sees null.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }
}
