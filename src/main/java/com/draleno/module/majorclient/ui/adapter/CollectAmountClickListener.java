/*
 * Checks the collect-on-delivery amount typed into a dialog and, if it passes, hands it to the
 * adapter and closes the dialog. A click enters onClick, which wraps the view in a join point and
 * passes it to onClickAround. That method drops a quick repeat click on the same view, using
 * static state shared in ViewEventAspect, and otherwise runs onClickBody. The static initializer
 * must fill the static join-point part before the first click, because every onClick reads it.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 代收款
 */
class CollectAmountClickListener implements View.OnClickListener {
    /**
     * Stays null until the static block runs initJoinPoints. After that it is shared by every
     * instance of this listener.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * All four references are captured at construction, so a later click acts on the same adapter,
     * input box, order and dialog.
     */
    final MajorOrderListAdapter adapter;
    final EditText input;
    final TradeOrderInfo2 order;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    CollectAmountClickListener(MajorOrderListAdapter adapter, EditText input, TradeOrderInfo2 order, Dialog dialog) {
        this.adapter = adapter;
        this.input = input;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The join point holds this listener as both this and target, and holds v as its only
        // argument, so args[0] in onClickAround is the clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MajorOrderListAdapter.java", CollectAmountClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$11", "android.view.View", "v", "", "void"), 403);
    }

    // 同一视图短时间内重复点击时不执行点击逻辑
    private static final void onClickAround(CollectAmountClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The body runs when the view differs from the last one clicked, when checking is turned
        // off, or when isFastClick reports false. A repeat on the same view while isFastClick is
        // true is dropped.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isCheckDisabled() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // The time is stamped only after the body returns normally. A throw skips the
                // stamp, but the disable flag is still reset below.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setCheckDisabled(false);
        }
        // The view is recorded even when the click was dropped, so the next click is compared
        // against it.
        ViewEventAspect.setLastClickView(clickedView);
    }

    private static final void onClickBody(CollectAmountClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().origin_onClick(joinPoint);
        String amount = listener.input.getText().toString().trim();
        // The checks run in order: empty text, then not above zero, then above 100000. For
        // example, "0" is rejected, while "0.5" and "100000" pass because the upper bound is
        // strictly greater. Text that is not a number makes parseDouble throw. onClickAround
        // catches and prints that, so no toast appears and the dialog stays open.
        if(TextUtils.isEmpty(amount)) {
            ToastUtils.showToast("请输入代收金额");
        } else if(Double.parseDouble(amount) <= 0.0D) {
            ToastUtils.showToast("代收金额不可为0");
        } else if(Double.parseDouble(amount) > 100000.0D) {
            ToastUtils.showToast("代收金额不可超过10万");
        } else {
            // The trimmed text is passed on, not the parsed double. The dialog is dismissed only
            // after a valid amount is submitted.
            MajorOrderListAdapter.callCollectAmount(listener.adapter, listener.order, amount);
            listener.dialog.dismiss();
        }
    }
}
