/*
 * Sends taps on the service margin row of CashDepositExtractActivity_ to its gotoClick, after an
 * analytics and debounce step. onClick turns the tap into an AspectJ join point. aroundViewClick
 * consults ViewEventAspect's static last-target, suppression and debounce state, and runClick
 * reports the tap and then calls the activity.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServiceMarginClickListener
    implements View.OnClickListener
{

    /**
     * Static and set once at class load, before any instance can call onClick.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final CashDepositExtractActivity_ activity;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CashDepositExtractActivity_.java", ServiceMarginClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositExtractActivity_$2", "android.view.View", "view", "", "void"), 108);
    }

    private static final void runClick(final ServiceMarginClickListener target, final View view, JoinPoint call) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(call);
        target.activity.gotoClick(view);
    }

    /**
     * The cast in onClick relies on the runtime's join point object also being a
     * ProceedingJoinPoint, whose arguments here hold only the view.
     */
    private static final void aroundViewClick(final ServiceMarginClickListener target, final View view, JoinPoint call, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target2 = (args.length == 0 ? null : args[0]);
        // Repeats on the same row are dropped unless suppression is on or isDebounced returns
        // false; suppression is cleared after any tap that runs.
        if ((((target2 != ViewEventAspect.getLastClickTarget())||ViewEventAspect.isSuppressed())||!ViewEventAspect.isDebounced())) {
            try {
                runClick(target, view, proceedingJoinPoint);
                // Updated only when gotoClick completes, because a throw jumps past it to the
                // catch that prints and discards the error.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target2);
    }

    ServiceMarginClickListener(CashDepositExtractActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint call = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, call, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) call));
    }

}
