/*
 * Opens the Wallet activity when tapped, behind the same click throttle as the other listeners in
 * this package. onClick builds a join point around the clicked view and hands it to aroundClick.
 * aroundClick uses ViewEventAspect's shared static state (last target, suppressed flag, debounce
 * check) to decide whether handleClick runs. handleClick reports the click to the aspect, stores a
 * new Wallet intent on the adapter and starts it from the adapter's context.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.walletmodule.ui.activity.Wallet;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the Wallet screen, using the shared click debounce.
 */
class WalletClickListener2 implements View.OnClickListener{
    final MessageCenterAdapter2 adapter;

    WalletClickListener2(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Written once by the static block below and shared by every instance; each tap builds its own
     * join point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        // The join point is built once per class so every click reuses the same static signature
        // for click analytics.
        Factory factory = new Factory("MessageCenterBaseApter.java", WalletClickListener2.class);
        joinPointStaticPart = factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig("1", "onClick",
                                "com.bradeno.android.baseAdapter.MessageCenterBaseApter$16",
                                "android.view.View", "v", "", "void"), 584);

    }

    @Override
    public void onClick(View v) { JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        {
            // All clicks pass through aroundClick, so a rapid repeat on the same view is dropped
            // before handleClick runs.
            aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
    private static final void handleClick(WalletClickListener2 walletClickListener, View view, JoinPoint joinPoint) throws Throwable {ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The intent is stored on the adapter's intent field before it is started, so the adapter
        // keeps a reference to the last Wallet intent launched.
        walletClickListener.adapter.intent = new Intent(walletClickListener.adapter.context, Wallet.class);
        walletClickListener.adapter.context.startActivity(walletClickListener.adapter.intent);
    }
    private static final void aroundClick(WalletClickListener2 walletClickListener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint1) {
        Log.e("QMW", "aroundViewClick");
        Object[] args = joinPoint1.getArgs();
        Object o;
        if (args.length == 0) {
            o = null;
        } else {
            o = args[0];
        }
        // Run the click unless it repeats the last target too quickly
        if (!(o == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())) {
            // Reached when the target differs from the last one, isSuppressed is true, or
            // isDebounced is false. For example, a second quick tap on the same view with
            // suppressed false and debounced true never gets here.
            try {
                handleClick(walletClickListener, view, joinPoint1);
                // lastClickTime is updated only after handleClick succeeds, so a failed click does
                // not restart the debounce window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reset after every attempt, including one that threw, so a single setSuppressed(true)
            // lets through exactly one click.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even for skipped clicks, so repeated fast taps keep being
        // compared against the same view.
        ViewEventAspect.setLastClickTarget(o);
    }
}
