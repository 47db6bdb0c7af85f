/*
 * Handles the confirm tap of a text-entry dialog that sets sealCarYards on a ConfirmGoodsDialog.
 * onClick wraps the clicked View in an AspectJ join point built from this class's static part and
 * hands it to aroundClick. aroundClick checks the static click state in ViewEventAspect to decide
 * whether to run performClick. performClick logs the click, stores the trimmed text on the owner
 * and shows it in the owner's input field, refreshes the bid button and closes the dialog.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ApplyTextClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ConfirmGoodsDialog owner;

    ApplyTextClickListener(ConfirmGoodsDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Built once by the static initializer below. onClick reads it as this.joinPoint, which names
     * this static field, not the local variable of the same name being declared.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", ApplyTextClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$25", "android.view.View", "v", "", "void"), 815);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(ApplyTextClickListener listener, View v, JoinPoint
            clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // The only argument given to makeJP is the clicked View, so target is that View; if there
        // are no arguments, target is null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // This runs when the View is not the one clicked last, when the suppressed flag is
            // set, or when isDebounced() returns false. Otherwise a repeat tap on the same View
            // only updates the last target.
            try {
                performClick(listener, v, proceedingJoinPoint);
                // This is set only if performClick returns normally. A thrown error is printed and
                // swallowed here, so it never reaches the click dispatcher.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded after every tap, whether or not it ran, in static state shared by
        // all listeners that use ViewEventAspect.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(ApplyTextClickListener listener, View v, JoinPoint
            clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // The owner's field and input are set before updateSfBidButtonState runs, and dismiss
        // comes last, so the dialog closes only after the owner holds the new value.
        listener.owner.sealCarYards = listener.owner.sealCarYardsEdit.getText().toString().trim();
        listener.owner.sealCarYardsInput.setText(listener.owner.sealCarYards);
        listener.owner.updateSfBidButtonState();
        listener.dialog.dismiss();
    }
}
