/*
 * Opens the OutOfOrderQuantityFull screen for one delivery when its message center item is
 * clicked, unless a repeat-click filter kept in static state on ViewEventAspect drops it. The
 * delivery record is captured at construction, and onClick wraps the click as an AspectJ join
 * point. aroundViewClick applies the filter, and performOnClick logs the click and launches the
 * screen with the order id, party id and party name.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderQuantityFull;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OutOfOrderQuantityFullClickListener implements View.OnClickListener {

    final MessageCenterAdapter2 adapter;
    /**
     * Read only when a click proceeds, so the screen receives the values it holds at that moment.
     */
    final DeliveryResultInfo deliveryInfo;

    OutOfOrderQuantityFullClickListener(MessageCenterAdapter2 adapter, DeliveryResultInfo deliveryInfo) {
        this.adapter = adapter;
        this.deliveryInfo = deliveryInfo;
    }

    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", OutOfOrderQuantityFullClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$4", "android.view.View", "v", "", "void"), 367);
    }

    private static final void performOnClick(OutOfOrderQuantityFullClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context, OutOfOrderQuantityFull.class);
        listener.adapter.intent.putExtra("outoforderid", listener.deliveryInfo.getOrderId());
        // getPartyInfo() is dereferenced for both party extras; if it returns null, the exception
        // is caught in aroundViewClick, no screen starts and the last click time is left
        // unchanged.
        listener.adapter.intent.putExtra("outoforderpartyid", listener.deliveryInfo.getPartyInfo().getPartyId());
        listener.adapter.intent.putExtra("outtosharename", listener.deliveryInfo.getPartyInfo().getPartyName());
        // Started only after all three extras are set, so the screen is never launched with only
        // some of them.
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(OutOfOrderQuantityFullClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reset even when the launch failed, so a suppressed state is used up by this attempt.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
