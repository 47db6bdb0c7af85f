/*
 * Click listener that the subclass attaches to the first-time hint image. A click builds a join
 * point with the view as its argument and goes through aroundClick. If the click passes the checks
 * against ViewEventAspect's shared last target, suppression flag and debounce state, it is logged
 * and hideFirstUnloadInfo runs on the owning activity.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnloadingListActivity_$1
    implements View.OnClickListener
{

    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Activity whose hint this listener hides, set once in the constructor.
     */
    final UnloadingListActivity_ activity;

    static {
        initJoinPoints();
    }

    UnloadingListActivity_$1(UnloadingListActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UnloadingListActivity_.java", UnloadingListActivity_$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.UnloadingListActivity_$1", "android.view.View", "view", "", "void"), 105);
    }

    /**
     * Logging sits inside this method, so a click dropped by aroundClick is not logged.
     */
    private static final void onClickInternal(UnloadingListActivity_$1 instance, View view, JoinPoint jp_) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(jp_);
        instance.activity.hideFirstUnloadInfo();
    }

    // 仅当点击对象变化或允许点击时才执行原点击逻辑
    private static final void aroundClick(UnloadingListActivity_$1 instance, View view, JoinPoint jp_, ViewEventAspect eventAspect, ProceedingJoinPoint pjp_) {
        Log.e("AOP", "aroundViewClick");
        Object[] args = pjp_.getArgs();
        Object target = args.length == 0 ? null : args[0];
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickInternal(instance, view, pjp_);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) joinPoint));
    }

}
