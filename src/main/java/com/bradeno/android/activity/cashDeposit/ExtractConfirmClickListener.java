/*
 * Sends taps on the extract confirm button of CashDepositExtractActivity_ to its gotoClick through
 * logging and a repeat-tap filter. Each tap becomes a join point in onClick. aroundViewClick
 * compares it with the last target kept statically in ViewEventAspect, which every listener using
 * that class shares, and runClick logs the tap before calling the activity.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExtractConfirmClickListener
    implements View.OnClickListener
{

    /**
     * Prepared once by the static block and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final CashDepositExtractActivity_ activity;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CashDepositExtractActivity_.java", ExtractConfirmClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositExtractActivity_$1", "android.view.View", "view", "", "void"), 98);
    }

    private static final void runClick(final ExtractConfirmClickListener target, final View view, JoinPoint call) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(call);
        target.activity.gotoClick(view);
    }

    private static final void aroundViewClick(final ExtractConfirmClickListener target, final View view, JoinPoint call, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The first join point argument is the tapped view; null stands in when there are no
        // arguments.
        Object target2 = (args.length == 0 ? null : args[0]);
        // A second tap on the same button is skipped unless suppression is set or isDebounced
        // returns false; a tap on any other view always runs.
        if ((((target2 != ViewEventAspect.getLastClickTarget())||ViewEventAspect.isSuppressed())||!ViewEventAspect.isDebounced())) {
            try {
                runClick(target, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                // Exceptions from the click are printed here and do not reach the view system.
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the tap was skipped, so the next comparison is always made against
        // the latest tapped view.
        ViewEventAspect.setLastClickTarget(target2);
    }

    ExtractConfirmClickListener(CashDepositExtractActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint call = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, call, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) call));
    }

}
