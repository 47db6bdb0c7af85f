/*
 * Validates the amount typed into CompleteDischargeActivity's collection dialog and, when it is
 * valid, hands it to the activity. onClick builds an AspectJ join point whose only argument is the
 * tapped view. onClickAround checks ViewEventAspect's shared static repeat-click state and only
 * then calls onClickBody.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm handler for the collection-amount dialog; it validates the typed amount before passing
 * it on and closing the dialog.
 */
class CollectionAmountConfirmClickListener implements View.OnClickListener {
    /**
     * The null initializer must stay above the static block; Java runs static initializers in text
     * order, so moving it below would wipe out the part that initStaticPart builds.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CompleteDischargeActivity activity;
    final EditText amountInput;
    final Dialog dialog;

    static {
        initStaticPart();
    }

    CollectionAmountConfirmClickListener(CompleteDischargeActivity completeDischargeActivity, EditText editText, Dialog dialog) {
        this.activity = completeDischargeActivity;
        this.amountInput = editText;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CompleteDischargeActivity.java", CollectionAmountConfirmClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity$12", "android.view.View", "v", "", "void"), 582);
    }

    private static final void onClickBody(CollectionAmountConfirmClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // The text is trimmed, so input made only of spaces counts as empty.
        String trim = listener.amountInput.getText().toString().trim();
        // Checks run in order: empty, then at most 0, then above 100000. So 0.5 and 100000 pass,
        // while 0 and 100000.01 are rejected. Once the text is non-empty, text that is not a
        // number makes parseDouble throw NumberFormatException; onClickAround catches and prints
        // it, so no toast appears and the dialog stays open.
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToast("请输入代收金额");
        } else if (Double.parseDouble(trim) <= 0.0) {
            ToastUtils.showToast("代收金额不可为0");
        } else if (Double.parseDouble(trim) > 100000.0d) {
            ToastUtils.showToast("代收金额不可超过10万");
        } else {
            // The trimmed string, not the parsed double, is passed on, so the amount keeps the
            // user's own digits.
            CompleteDischargeActivity.callStartCollection(listener.activity, trim);
            // Dismissed only after a valid amount has been handed over; every rejected case keeps
            // the dialog open for correction.
            listener.dialog.dismiss();
        }
    }

    // Woven around-advice: skips a repeated click on the same view unless the aspect allows it.
    private static final void onClickAround(CollectionAmountConfirmClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged for every tap, dropped ones included.
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length == 0 ? null : args[0];
        // Only a repeat click on the same view while debounced and not suppressed is skipped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Stamped only after the body returns normally, so a tap that failed to parse does
                // not start a new debounce window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Suppression is cleared after every run, even one that threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Set for dropped taps too, so the next comparison uses this view.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
