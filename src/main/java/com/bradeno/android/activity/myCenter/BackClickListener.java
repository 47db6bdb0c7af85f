/*
 * Handles taps on the navigation settings screen's back button by finishing that activity, but
 * only after passing each tap through ClickAspect. onClick builds an AspectJ join point from a
 * static part that is prepared once in the class initializer. aroundViewClick then uses
 * ClickAspect's shared static state to decide whether to run performClick.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, and reused by every onClick, so it must exist before any
     * click arrives.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SelectNavigationApplication activity;

    static {
        initStaticParts();
    }

    BackClickListener(SelectNavigationApplication activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SelectNavigationApplication.java", BackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.SelectNavigationApplication$1", "android.view.View", "v", "", "void"), 60);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    /**
     * 执行原点击逻辑
     */
    private static final void performClick(BackClickListener target, View view, JoinPoint joinPoint) throws Throwable {
        ClickAspect.aspectOf().beforePerformClick(joinPoint);
        target.activity.finish();
    }


    /**
     * 拦截方法：同一目标在未处理中且切面启用时跳过重复点击
     */
    private static final void aroundViewClick(BackClickListener target, View view, JoinPoint joinPoint, ClickAspect asp, ProceedingJoinPoint pjp) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = pjp.getArgs();
        Object lastTarget = args.length == 0 ? null : args[0];
        // The tapped view is args[0]. The tap runs if it comes from a different view than the last
        // one recorded, or if the aspect reports a click in progress, or if the aspect is
        // disabled. For example, a second tap on the same back button is dropped while the aspect
        // is enabled and nothing is in progress.
        if (lastTarget != ClickAspect.getLastTarget() || ClickAspect.isInProgress() || !ClickAspect.isAspectEnabled()) {
            try {
                performClick(target, view, pjp);
                ClickAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ClickAspect.setInProgress(false);
        }
        // Recorded whether or not the tap ran, so the next tap is compared against this view.
        ClickAspect.setLastTarget(lastTarget);
    }
}
