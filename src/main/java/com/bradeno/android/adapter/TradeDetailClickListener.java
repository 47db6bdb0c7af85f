/*
 * Opens the shuttle-bus detail screen for one trade, behind the shared click throttle. onClick
 * builds a join point carrying the clicked view, and onClickAround compares that view with the
 * last clicked one and checks ViewEventAspect's force and fast-click flags. Only then does
 * onClickBody run. It reports the click and starts ShuttleBusDetailsActivity_ through its intent
 * builder, using the activity of the adapter's fragment.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.trade.TradeSummary;
import com.bradeno.android.activity.order.ShuttleBusDetailsActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击进入详情
 */
class TradeDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Only its fragment is read, to get the activity that launches the detail screen.
     */
    final ShuttleBusAdapter adapter;
    /**
     * Fixed at construction; its trade number is read at click time.
     */
    final TradeSummary trade;

    static {
        initStaticParts();
    }

    TradeDetailClickListener(ShuttleBusAdapter adapter, TradeSummary trade) {
        this.adapter = adapter;
        this.trade = trade;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusAdapter.java", TradeDetailClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.ShuttleBusAdapter$2", "android.view.View", "v",
                "", "void"), 123);
    }

    private static final void onClickBody(TradeDetailClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        // The click is reported before navigation, so it is logged even if starting the screen
        // then throws.
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        // The detail screen receives the trade number as its id.
        ShuttleBusDetailsActivity_.intent(listener.adapter.fragment.getActivity()).id(listener.trade.getTradeNumber()).start();
    }

    // 环绕通知：由切面状态决定是否执行本次点击
    private static final void onClickAround(TradeDetailClickListener listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // A repeat tap on the same view within the fast-click window is dropped, which prevents
        // opening the detail screen twice.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
            try {
                // Runs only when the guard above passes. For example, a second tap on the same row
                // inside the fast-click window, with no forced click pending, skips this call.
                onClickBody(listener, v, proceedingJoinPoint);
                // The click time is updated only after the screen starts successfully.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Any failure while starting the screen is printed and swallowed, so the tap ends
                // with no new screen and no crash.
                e.printStackTrace();
            }
            // The force flag is cleared whether or not the body threw.
            ViewEventAspect.setForceClick(false);
        }
        // The view is recorded even when the click is dropped.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    @Override
    public void onClick(View v) {
        // v is passed as the join point's single argument, which is what onClickAround reads back
        // as the clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
