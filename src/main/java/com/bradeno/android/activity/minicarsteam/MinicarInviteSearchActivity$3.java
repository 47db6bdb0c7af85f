package com.bradeno.android.activity.minicarsteam;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.b.b.c_2;
import org.b.c.b.e;

/**
 * Click handler for the first dialog action, which only dismisses the dialog; each click goes
 * through the click-tracking aspect.
 */
class MinicarInviteSearchActivity$3 implements View.OnClickListener
{
    private static c_2.b_2 joinPoint = null;
    final MinicarInviteSearchActivity activity;
    final Dialog dialog;

    static {
        // The join point must exist before any click, since onClick passes it to e.a.
        initJoinPoint();
    }

    MinicarInviteSearchActivity$3(MinicarInviteSearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    private static void initJoinPoint() {
        final e factory = new e("MinicarInviteSearchActivity.java", MinicarInviteSearchActivity$3.class);
        // The join point describes onClick(View) of this class, so the aspect can log and debounce
        // it.
        joinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarInviteSearchActivity$3", "android.view.View", "v", "", "void"), 255);
    }
    
    private static final void dismissDialog(final MinicarInviteSearchActivity$3 listener, final View view, final c_2 joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.dialog.dismiss();
    }
    
    private static final void aroundClick(final MinicarInviteSearchActivity$3 listener, final View view, final c_2 joinPoint, final ViewEventAspect viewEventAspect, final org.b.b.e proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        final Object[] args = proceedingJoinPoint.e();
        Object target;
        if (args.length == 0) {
            target = null;
        }
        else {
            target = args[0];
        }
        // 判断是否执行本次点击
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                dismissDialog(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable t) {
                // Errors from the dismissal are only printed, so the suppression reset and target
                // update below still happen.
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even when the click was dropped, so the next click is compared
        // against it.
        ViewEventAspect.setLastClickTarget(target);
    }
    
    @Override
    public void onClick(final View view) {
        final c_2 clickJoinPoint = e.a(joinPoint, this, this, view);
        aroundClick(this, view, clickJoinPoint, ViewEventAspect.newInstance(), (org.b.b.e) clickJoinPoint);
    }
}
