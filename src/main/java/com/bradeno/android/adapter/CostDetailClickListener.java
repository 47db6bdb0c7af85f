/*
 * Handles the cost-detail tap for one trade in ShuttleBusAdapter. The tap passes the shared
 * repeat-click filter; if let through, the listener records analytics, shows the loading box and
 * asks the fragment's presenter for that trade's cost detail. The adapter and trade are fixed at
 * construction, so each listener serves a single row's trade. The filter state (last clicked view,
 * force flag, last click time) is static in ViewEventAspect and shared by all listeners.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.trade.TradeSummary;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that records the click, shows a loading box and asks for the cost detail of the
 * trade held in this instance.
 */
class CostDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * The trade number is read at click time, not at construction.
     */
    final TradeSummary trade;
    final ShuttleBusAdapter adapter;

    static {
        // The static part must exist before any onClick, since every join point built in onClick
        // refers to it.
        initStaticParts();
    }

    CostDetailClickListener(ShuttleBusAdapter adapter, TradeSummary trade) {
        this.adapter = adapter;
        this.trade = trade;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusAdapter.java", CostDetailClickListener.class);
        // Describes a public onClick(View) returning void, in the form the aspect expects to read
        // from each join point.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.ShuttleBusAdapter$1", "android.view.View", "v",
                "", "void"), 104);
    }

    private static final void onClickBody(CostDetailClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        // The analytics event is sent before the loading box and the request, so it is recorded
        // even if showCostDetail throws.
        MobclickAgent.onEvent(listener.adapter.fragment.getActivity(), "A020108");
        // Nothing in this listener dismisses the loading box; it stays up until something on the
        // presenter side closes it.
        LoadingBoxDialog.show(listener.adapter.fragment.getActivity());
        listener.adapter.fragment.presenter.showCostDetail(listener.trade.getTradeNumber());
    }

    // 环绕通知：由切面状态决定是否执行本次点击
    private static final void onClickAround(CostDetailClickListener listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        // The view checked is the join point's first argument, which onClick set to v; with no
        // arguments it is null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // Runs the body when the clicked view differs from the last one, a forced click is
        // pending, or the click is not fast; otherwise it drops the click.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
                // The click time is stored only after the body finishes; if the body throws, the
                // earlier time stays in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A forced click counts once and is cleared after any attempt, including a failed one.
            ViewEventAspect.setForceClick(false);
        }
        // The view is recorded even for a dropped click, so a repeat tap on the same view is
        // compared against it.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    @Override
    public void onClick(View v) {
        // this is both the this and the target of the join point, and v is its only argument,
        // which onClickAround reads back.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
