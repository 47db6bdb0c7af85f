/*
 * Opens the delete confirmation when the member sheet's submit button is tapped, after logging the
 * click and filtering repeats through ViewEventAspect's shared state. onClick wraps the view in a
 * join point from a description built once per class. aroundClick applies the filter, and
 * onClickBody calls showConfirmDialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class MinicarLookDeleteClick implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MinicarLookMemberInfo.java", MinicarLookDeleteClick.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.MinicarLookMemberInfo$2", "android.view.View", "view", "", "void"), 102);
    }

    private static final void onClickBody(MinicarLookDeleteClick minicardeleteclick, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Only asks for confirmation; the removal itself is sent by MinicarLookConfirmDeleteClick.
        // Each accepted tap builds a new confirmation dialog.
        minicardeleteclick.memberInfo.showConfirmDialog("删除成员","请确认是否删除该成员");
    }

    private static final void aroundClick(MinicarLookDeleteClick minicardeleteclick, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        if (proceedingJoinpoint.getArgs().length != 0) {
            target = proceedingJoinpoint.getArgs()[0];
        }
        // A repeat tap on the same button is skipped unless suppression is set or isDebounced
        // returns false, which limits duplicate confirmation dialogs.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(minicardeleteclick, view, proceedingJoinpoint);
                // Updated only when the body finishes without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * The sheet whose showConfirmDialog is called; assigned once by the constructor.
     */
    final MinicarLookMemberInfo memberInfo;

    MinicarLookDeleteClick(MinicarLookMemberInfo minicarlookmemberinfo) {
        memberInfo = minicarlookmemberinfo;
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
