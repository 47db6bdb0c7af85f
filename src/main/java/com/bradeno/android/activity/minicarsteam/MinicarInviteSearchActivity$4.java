/*
 * Handles the invite action of the not-registered dialog: it closes the dialog and opens the SMS
 * app addressed to the phone number the user searched for, with a prefilled invitation. onClick
 * wraps the click in a join point built from a static part prepared at class load. aroundClick
 * then uses ViewEventAspect's shared last-target, suppression and debounce state to decide whether
 * sendInviteSms runs. The number is read from the activity's input field at click time, so an edit
 * made after the search changes the recipient.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarInviteSearchActivity$4 implements View.OnClickListener
{
    /**
     * The onClick signature description, built once in the static block and combined with each
     * clicked view.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MinicarInviteSearchActivity activity;
    final Dialog dialog;

    static {
        initJoinPoint();
    }

    MinicarInviteSearchActivity$4(MinicarInviteSearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    private static void initJoinPoint() {
        final Factory factory = new Factory("MinicarInviteSearchActivity.java", MinicarInviteSearchActivity$4.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarInviteSearchActivity$4", "android.view.View", "v", "", "void"), 261);
    }
    
    /**
     * Runs only when aroundClick allows the click. It logs it, closes the dialog, and then hands
     * the invite off to the system SMS activity.
     */
    private static final void sendInviteSms(final MinicarInviteSearchActivity$4 listener, final View view, final JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.dialog.dismiss();
        // 给搜索的手机号发出邀请短信
        final String realname = AppPreferences.getString("realname", "");
        // SENDTO with an smsto: URI opens a messaging app on the compose screen. The recipient is
        // the trimmed text of the search field, for example " 13800138000 " becomes
        // smsto:13800138000.
        final Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("smsto:" + listener.activity.phoneInput.getText().toString().trim()));
        // The stored realname, or an empty string when none is saved, is placed in front of a
        // fixed invitation text that ends with a download link.
        intent.putExtra("sms_body", realname + "\u8bda\u9080\u60a8\u52a0\u5165\u2018\u901f\u8fbe\u2019\uff01\u8bf7\u70b9\u51fb\u5982\u4e0b\u94fe\u63a5\u4e0b\u8f7d\u3001\u5b89\u88c5\u5e76\u6ce8\u518c\u3002https://wap.app-download.example?pagekey=appDownLoad");
        // This relies on activity.context, which initAfterViews sets to the activity itself.
        listener.activity.context.startActivity(intent);
    }
    
    private static final void aroundClick(final MinicarInviteSearchActivity$4 listener, final View view, final JoinPoint joinPoint, final ViewEventAspect viewEventAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        final Object[] args = proceedingJoinPoint.getArgs();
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
                sendInviteSms(listener, view, proceedingJoinPoint);
                // The timestamp is stored only if the SMS intent was started without an exception.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable t) {
                // Exceptions, including a failure to start the SMS activity, are printed and
                // dropped.
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded for every click, whether or not the body ran.
        ViewEventAspect.setLastClickTarget(target);
    }
    
    @Override
    public void onClick(final View view) {
        final JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, clickJoinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) clickJoinPoint);
    }
}
