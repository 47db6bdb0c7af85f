/*
 * Sends taps on the equipment margin row of CashDepositExtractActivity_ to its gotoClick, after an
 * analytics and repeat-tap step. onClick wraps the tapped view in an AspectJ join point.
 * aroundViewClick checks ViewEventAspect's shared static state to decide whether the tap is a
 * repeat, and runClick logs the tap and calls the activity.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EquipmentMarginClickListener
    implements View.OnClickListener
{

    /**
     * Built once when the class loads; onClick reuses it for every tap.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final CashDepositExtractActivity_ activity;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CashDepositExtractActivity_.java", EquipmentMarginClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositExtractActivity_$3", "android.view.View", "view", "", "void"), 118);
    }

    private static final void runClick(final EquipmentMarginClickListener target, final View view, JoinPoint call) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(call);
        target.activity.gotoClick(view);
    }

    /**
     * A tap runs if it hits a different view from the last recorded target, if suppression is set,
     * or if isDebounced returns false; otherwise it is dropped. The view is recorded as last
     * target even for dropped taps.
     */
    private static final void aroundViewClick(final EquipmentMarginClickListener target, final View view, JoinPoint call, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target2 = (args.length == 0 ? null : args[0]);
        if ((((target2 != ViewEventAspect.getLastClickTarget())||ViewEventAspect.isSuppressed())||!ViewEventAspect.isDebounced())) {
            try {
                runClick(target, view, proceedingJoinPoint);
                // Reached only if the click returns normally; a thrown Throwable is printed and
                // swallowed, so the click time stays as it was.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target2);
    }

    EquipmentMarginClickListener(CashDepositExtractActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint call = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, call, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) call));
    }

}
