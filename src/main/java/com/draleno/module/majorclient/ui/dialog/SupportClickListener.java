/*
 * Starts a QR code scan from the owner's activity when tapped, behind the same ViewEventAspect
 * click gate as the other dialog listeners. onClick builds a join point around the tapped View.
 * aroundClick decides whether to run performClick and records the tap in the shared static state.
 * performClick logs the click and calls QrScanLauncher.startQRCodeScan.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.QrScanLauncher;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SupportClickListener implements View.OnClickListener {
    final ConfirmGoodsDialog owner;

    SupportClickListener(ConfirmGoodsDialog owner) {
        this.owner = owner;
    }

    /**
     * Created once by the static block and shared by all instances of this listener.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", SupportClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$26", "android.view.View", "v", "", "void"), 824);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(SupportClickListener listener, View v, JoinPoint
            clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // target is the tapped View, the only join point argument; an empty list gives null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // A tap runs for a new View, while the suppressed flag is set, or when isDebounced()
            // returns false.
            try {
                performClick(listener, v, proceedingJoinPoint);
                // The time is recorded only if launching the scan did not throw; errors are
                // printed and swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Every tap updates the last target, so a quick repeat on this View is checked against it.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(SupportClickListener listener, View v, JoinPoint
            clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // Uses owner.activity rather than a stored activity of its own.
        QrScanLauncher.startQRCodeScan(listener.owner.activity);
    }
}
