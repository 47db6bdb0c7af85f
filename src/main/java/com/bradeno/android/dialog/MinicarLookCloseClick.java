package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

/**
 * Close-icon click for the member sheet: dismisses the inner dialog, with the shared logging and
 * repeat-click filter.
 */
class MinicarLookCloseClick implements View.OnClickListener {
    private static org.b.b.c_2.b_2 pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.b.c.b.e factory = new org.b.c.b.e("MinicarLookMemberInfo.java", MinicarLookCloseClick.class);
        // Named as the member dialog's first anonymous onClick for analytics.
        pointcut = factory.a("method-execution", factory.a("1", "onClick", "com.bradeno.android.dialog.MinicarLookMemberInfo$1", "android.view.View", "v", "", "void"), 88);
    }

    private static final void onClickBody(MinicarLookCloseClick minicarlookclosecallback, View view, org.b.b.c_2 joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Calls dismiss directly with no isShowing check.
        minicarlookclosecallback.memberInfo.dialog.dismiss();
    }

    /**
     * The body runs for a new target, when suppressed, or once the debounce window has passed.
     */
    private static final void aroundClick(MinicarLookCloseClick minicarlookclosecallback, View view, org.b.b.c_2 joinPoint, ViewEventAspect aspect, org.b.b.e proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object localObject = null;
        if (proceedingJoinpoint.e().length != 0) {
            localObject = proceedingJoinpoint.e()[0];
        }
        if (localObject != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(minicarlookclosecallback, view, proceedingJoinpoint);
                // The click time is stamped only after the body finishes without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Last target stored even for dropped clicks.
        ViewEventAspect.setLastClickTarget(localObject);
    }

    final MinicarLookMemberInfo memberInfo;

    MinicarLookCloseClick(MinicarLookMemberInfo minicarlookmemberinfo) {
        memberInfo = minicarlookmemberinfo;
    }

    @Override
    public void onClick(View view) {
        org.b.b.c_2 joinPoint = org.b.c.b.e.a(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.b.b.e) joinPoint);
    }
}
