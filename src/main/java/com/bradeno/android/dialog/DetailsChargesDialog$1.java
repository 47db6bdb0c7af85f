/*
 * Click listener for the tariff description row of the charges dialog. Each click is wrapped in a
 * join point and passed through a repeat-click gate kept in static ViewEventAspect state. Only a
 * click that passes the gate is logged and opens the web page activity with the payment
 * explanation page type. The static join point part must be built by the class initializer before
 * any click, because onClick hands it to Factory.makeJP.
 */
package com.bradeno.android.dialog;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.H5Url;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetailsChargesDialog$1 implements View.OnClickListener {
    DetailsChargesDialog$1(DetailsChargesDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Wraps the view as the only argument, so aroundClick reads it back as args[0] for the
        // repeat check.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ViewEventAspect.newInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * Logs the click, then starts the web page activity through the owning dialog's context, with
     * H5Url.payExplain in the webViewType extra.
     */
    private static final void handleClick(DetailsChargesDialog$1 listener, View view, JoinPoint point) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(point);
        // The H5 container is named, not linked: it is built separately from the order screens.
        Intent intent = new Intent().setClassName(listener.owner.context, "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
        intent.putExtra("webViewType", H5Url.payExplain);
        listener.owner.context.startActivity(intent);
    }

    private static final void aroundClick(DetailsChargesDialog$1 listener, View view, JoinPoint point, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // The handler runs when the clicked view differs from the last recorded target, when the
        // suppressed flag is set, or when isDebounced returns false. Otherwise a second click on
        // the same view does nothing.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(listener, view, proceedingPoint);
                // The time is stamped only after the handler returns normally. If the handler
                // throws, lastClickTime stays unchanged and the error is printed instead of
                // reaching the view.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // The target is recorded whether or not the handler ran, so the next click is compared
        // against this view.
        ViewEventAspect.setLastClickTarget(target);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DetailsChargesDialog.java", DetailsChargesDialog$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"), 59);
    }

    /**
     * Static initializers run in text order, so this null assignment runs before the static block
     * below and initJoinPoint then fills the field. If the two were swapped, the field would end
     * up null.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final DetailsChargesDialog owner;

    static {
        initJoinPoint();
    }
}
