/*
 * Handles a tap on the back image of the reject dialog's slide-out description panel by taking
 * focus off the description field, making it unfocusable and closing the sliding menu. onClick
 * wraps the tapped view in an AspectJ join point. aroundClick then uses click state shared through
 * static members of ViewEventAspect to decide whether to call handleClick. handleClick logs the
 * click before acting on the owning RejectOrderDialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    /**
     * Static join point description built once in the static initializer; every onClick passes it
     * to Factory.makeJP, so it must be set before the first click.
     */
    private static JoinPoint.StaticPart CLICK_POINTCUT = null;
    final RejectOrderDialog rejectOrderDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RejectOrderDialog.java", BackClickListener.class);
        CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.RejectOrderDialog$8", "android.view.View", "v", "", "void"), 128);
    }

    BackClickListener(RejectOrderDialog rejectOrderDialog) {
        this.rejectOrderDialog = rejectOrderDialog;
    }

    private static final void handleClick(BackClickListener backClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        backClickListener.rejectOrderDialog.descEdit.clearFocus();
        backClickListener.rejectOrderDialog.descEdit.setFocusable(false);
        backClickListener.rejectOrderDialog.slidingLayout.closeMenu();
    }

    // Filters repeated clicks on the same view before running the handler
    private static final void aroundClick(BackClickListener backClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length != 0 ? args[0] : null;
        // Runs the handler when the tapped view differs from the last recorded target, when the
        // suppress flag is set, or when isDebounced() is false; a second tap on the same view is
        // dropped only when none of these hold.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(backClickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
