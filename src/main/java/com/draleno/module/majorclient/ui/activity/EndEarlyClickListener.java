/*
 * Handles the confirm button of CompleteDischargeActivity's operation dialog. onClick builds an
 * AspectJ join point with the tapped view as its only argument and hands it to onClickAround.
 * onClickAround applies ViewEventAspect's shared static repeat-click gate before it calls
 * onClickBody. The body's steps run in a fixed order, with the dialog closed and its field cleared
 * last; ContinueTransportClickListener clears the same field.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the activity's operation dialog: shows the loading box, logs an analytics
 * event, asks the activity for a fresh location, then closes the dialog.
 */
class EndEarlyClickListener implements View.OnClickListener {
    /**
     * The null initializer must stay above the static block, since Java runs them in text order
     * and a later null would overwrite the built part.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CompleteDischargeActivity activity;

    static {
        initStaticPart();
    }

    EndEarlyClickListener(CompleteDischargeActivity completeDischargeActivity) {
        this.activity = completeDischargeActivity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CompleteDischargeActivity.java", EndEarlyClickListener.class);
        // The static part describes the onClick being advised; the join point built from it per
        // click carries the clicked view as its first argument.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity$9", "android.view.View", "v", "", "void"), 459);
    }

    /**
     * Assumes operationDialog is non-null; a second run after it was cleared would throw, and that
     * throwable is caught and printed by onClickAround.
     */
    private static final void onClickBody(EndEarlyClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // If a later step throws, the loading box stays shown, since neither this method nor
        // onClickAround hides it.
        LoadingBoxDialog.show(listener.activity);
        MobclickAgent.onEvent(listener.activity, "A020308");
        listener.activity.refreshLocation();
        // Dismiss before clearing the field so the dialog that is showing is the one closed;
        // clearing first would leave it on screen.
        listener.activity.operationDialog.dismiss();
        listener.activity.operationDialog = null;
    }

    // Woven around-advice: skips a repeated click on the same view unless the aspect allows it.
    private static final void onClickAround(EndEarlyClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged for every tap, dropped ones included.
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length == 0 ? null : args[0];
        // Runs the body when the view differs from the last one clicked, when suppression is set,
        // or when the debounce check reports false; otherwise the repeat click is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // The click time is recorded only after the body returns normally, so a failed
                // click does not reset the debounce window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Suppression is reset after each run, including one where the body threw.
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is updated even for a dropped click, so the next comparison uses this
        // view.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        // The tapped view becomes the join point's only argument, which onClickAround reads back
        // as the click target.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
