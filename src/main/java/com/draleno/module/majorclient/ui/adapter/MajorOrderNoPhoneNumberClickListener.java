/*
 * Offers a call to the shipper from a MajorOrderListAdapter dialog and then closes that dialog,
 * behind the same repeat-click check as the dismiss listener. onClick builds a join point from the
 * static part set when the class loads, and onClickAround checks ViewEventAspect's shared static
 * state to decide whether onClickBody runs. onClickBody logs the click, hands the adapter's
 * activity, the phone string and a no-number tip to PhoneDialer, then dismisses. Exceptions from
 * any of these steps are printed and swallowed, so a failed call neither crashes the click nor
 * updates the last click time.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 拨打货主电话
 */
class MajorOrderNoPhoneNumberClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set once in the static block.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MajorOrderListAdapter adapter;
    final String phone;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    /**
     * The adapter must not be null, since the click reads its activity field; the phone string is
     * stored as given.
     */
    MajorOrderNoPhoneNumberClickListener(MajorOrderListAdapter adapter, String phone, Dialog dialog) {
        this.adapter = adapter;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked view becomes the join point's only argument, which onClickAround compares
        // with the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MajorOrderListAdapter.java", MajorOrderNoPhoneNumberClickListener.class);
        // The signature names MajorOrderListAdapter$13, so analytics reports under that name.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$13", "android.view.View", "v", "", "void"), 483);
    }

    // 同一视图短时间内重复点击时不执行点击逻辑
    private static final void onClickAround(MajorOrderNoPhoneNumberClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // A repeat fast tap on the same view is skipped unless checking has been switched off.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isCheckDisabled() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Set only after the call and the dismiss both finish without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Resets the switch after any click that passes the check, so turning checking off
            // only covers one click.
            ViewEventAspect.setCheckDisabled(false);
        }
        // Stored whether or not the body ran, so repeated fast taps on this view keep being
        // compared against it.
        ViewEventAspect.setLastClickView(clickedView);
    }

    private static final void onClickBody(MajorOrderNoPhoneNumberClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        // Logging comes first, so a click that the dialer fails on has still been logged.
        ViewEventAspect.aspectOf().origin_onClick(joinPoint);
        // The phone string is passed as given, and the tip text is what the dialer is handed for
        // the case where there is no number.
        PhoneDialer.callPhoneWithTip(listener.adapter.activity, listener.phone, "该货主没有留下电话号码");
        // Dismissed after the dialer call, so an exception from the call leaves the dialog open.
        listener.dialog.dismiss();
    }
}
