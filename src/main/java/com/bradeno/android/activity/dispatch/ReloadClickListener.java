/*
 * Handles the retry button of a GrabOrderLogic load-failure dialog, with a repeat-click filter in
 * front. onClick builds a join point from the static joinPointStaticPart and the view.
 * interceptViewClick uses the static ViewEventAspect state (last target, suppression flag,
 * debounce check, lastClickTime) to decide whether handleViewClick runs. handleViewClick logs,
 * dismisses the dialog, shows a loading box and starts a reload chosen by orderType. The order
 * type is fixed when the listener is built, so one listener always retries the same kind of load.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Retry button of the load-failure dialog. Dismisses the dialog, shows a loading box, and reloads
 * by order type.
 */
class ReloadClickListener implements View.OnClickListener {


    /**
     * Filled by the static block below after this null initializer runs. Keep the declaration
     * above the block.
     */
    private static JoinPoint.StaticPart joinPointStaticPart
            = null;

    static {
        createJoinPoints();
    }

    final GrabOrderLogic outer;
    final Dialog dialog;
    /**
     * The order type picks the reload call: 6 goes to loadMergeTradeDetail, and any other value is
     * passed to loadGoodsSeasByNumber.
     */
    final int orderType;

    ReloadClickListener(GrabOrderLogic logic, Dialog dialog, int orderType) {
        outer = logic;
        this.dialog = dialog;
        this.orderType = orderType;
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("RobLogic.java", ReloadClickListener.class);
        // The signature names RobLogic$2 as the declaring type of onClick(View view) returning
        // void. It is created once per class load.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.RobLogic$2", "android.view.View", "view", "", "void"), 214);
    }

    private static final void handleViewClick(ReloadClickListener listener, View view, JoinPoint joinPoint)
            throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.outer.logger.info("\u8d27\u6e90\u52a0\u8f7d\u5931\u8d25\uff0c\u6b63\u5728\u91cd\u65b0\u8bf7\u6c42");
        listener.dialog.dismiss();
        // The loading box is shown before the request starts, and this method never hides it. If a
        // load call throws, interceptViewClick catches and prints the exception.
        LoadingBoxDialog.show(listener.outer.activity);
        // Type 6 reloads merged-trade detail. Every other type reloads goods by number.
        if (listener.orderType == 6) {
            listener.outer.loadMergeTradeDetail();
            return;
        } else {
            // Example: orderType 3 dismisses the dialog, shows the loading box and calls
            // loadGoodsSeasByNumber(3).
            listener.outer.loadGoodsSeasByNumber(listener.orderType);
            return;
        }
    }

    private static final void interceptViewClick(ReloadClickListener listener, View view,
                                                JoinPoint joinPoint, ViewEventAspect aspect,
                                                ProceedingJoinPoint jp) {


        Log.e("JDOE", "aroundViewClick");
        Object tag = null;
        Object[] args = jp.getArgs();
        if (args.length > 0) {
            tag = args[0];
        }
//       判断最后一次点击操作的View是否等于当前操作的View
        if (tag == ViewEventAspect.getLastClickTarget()) {
//            判断是否要屏蔽
            if (ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
                // A repeat on the same view runs only when suppression is set or debounce is off.
                // A skipped repeat leaves the suppression flag untouched.
                try {
                    handleViewClick(listener, view, jp);
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ViewEventAspect.setSuppressed(false);
            }
        } else {
            // A click on a different view always runs, then clears suppression.
            try {
                handleViewClick(listener, view, jp);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is updated whether or not the click ran.
        ViewEventAspect.setLastClickTarget(tag);
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        interceptViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
