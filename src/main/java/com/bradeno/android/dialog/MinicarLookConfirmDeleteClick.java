/*
 * Carries out a confirmed member removal. The tap is logged and passed through ViewEventAspect's
 * repeat-tap filter. Then the confirmation closes, a loading box appears and removeTeamMember is
 * called with the sheet's deleteCallback. onClick builds a join point from a description prepared
 * once per class, and aroundClick decides whether onClickBody runs.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

class MinicarLookConfirmDeleteClick implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }


    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MinicarLookMemberInfo.java", MinicarLookConfirmDeleteClick.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.MinicarLookMemberInfo$4", "android.view.View", "v", "", "void"), 149);
    }

    private static final void onClickBody(MinicarLookConfirmDeleteClick minicarlookconfirmdeleteclick, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The loading box opened after this is closed only by deleteCallback: on failure, on an
        // unsuccessful or empty response, or in its finally block.
        minicarlookconfirmdeleteclick.confirmDialog.dismiss();
        MinicarLookMemberInfo memberInfo = minicarlookconfirmdeleteclick.memberInfo;
        // memberInfo.context must be an Activity for this cast to succeed.
        LoadingBoxDialog.show((Activity) memberInfo.context);
        // The request carries the fixed value "3", the member id given to the sheet and the party
        // id from its DriverInfo; the result arrives asynchronously on deleteCallback.
        memberInfo.steamService.removeTeamMember(memberInfo.deleteCallback, "3", memberInfo.memberId, memberInfo.driverInfo.getPartyId());
    }

    private static final void aroundClick(MinicarLookConfirmDeleteClick minicarlookconfirmdeleteclick, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinpoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        if (proceedingJoinpoint.getArgs().length != 0) {
            target = proceedingJoinpoint.getArgs()[0];
        }
        // Dropping a repeat tap here stops a second removal request from being sent, unless
        // suppression is set or isDebounced is false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(minicarlookconfirmdeleteclick, view, proceedingJoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    final Dialog confirmDialog;
    final MinicarLookMemberInfo memberInfo;

    MinicarLookConfirmDeleteClick(MinicarLookMemberInfo minicarlookmemberinfo, Dialog dialog1) {
        memberInfo = minicarlookmemberinfo;
        confirmDialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
