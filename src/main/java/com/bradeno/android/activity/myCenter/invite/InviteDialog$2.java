/*
 * Item-click listener for the invite grid that turns the tapped menu label into a sharing action.
 * onItemClick logs every tap through the analytics aspect, then calls aroundViewItemClick, which
 * applies the same repeat-click guard as the button listener before running onItemClickBody. The
 * body looks up the label at the tapped position in the dialog's menuItems, the same list the
 * grid's adapter displays. It reads the invite URL, share text and image fields from the dialog at
 * click time, so values changed through the dialog's setters after build are the ones used.
 */
package com.bradeno.android.activity.myCenter.invite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.webview.share.WeChatShareHelper;
import com.bradeno.android.activity.myCenter.webview.share.QShare;
import com.bradeno.android.dialog.BulletBoxServiceDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class InviteDialog$2 implements android.widget.AdapterView.OnItemClickListener
{
    static {
        InviteDialog$2.initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * Gives access to the dialog's share fields and menu list. The separate activity is used for
     * installed-app checks, starting intents and showing the QR dialog.
     */
    final InviteDialog inviteDialog;
    final Activity activity;
    
    InviteDialog$2(final InviteDialog dialog, final Activity activity) {
        this.inviteDialog = dialog;
        this.activity = activity;
    }
    
    private static void initJoinPoint() {
        final Factory factory = new Factory("InviteDialog.java", InviteDialog$2.class);
        InviteDialog$2.joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.myCenter.webview.helper.InviteDialog$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 198);
    }
    
    private static final void onItemClickBody(final InviteDialog$2 listener, final AdapterView<?> adapterView, final View view, final int position, final long n, final JoinPoint joinPoint) {
        // Labels are compared as exact strings, and a label matching none of the branches does
        // nothing. Example: with menuItems ["QQ", "扫码邀请"], position 1 opens the QR code dialog
        // with qrCodeUrl and inviteUrl.
        if (listener.inviteDialog.menuItems.get(position).equals("短信")) {
            // The smsto: URI carries no recipient, so the user picks one in the messaging app, and
            // the body text comes from smsContent.
            final Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            intent.putExtra("sms_body", listener.inviteDialog.smsContent);
            listener.activity.startActivity(intent);
        }
        else if (listener.inviteDialog.menuItems.get(position).equals("微信")) {
            // Stops with a toast, without building the share helper, when the app is missing.
            if (!AppUtil2.isWeChatInstalled(listener.activity)) {
                ToastUtils.showToast("您没有安装微信应用软件");
                return;
            }
            new WeChatShareHelper(listener.inviteDialog.activity, listener.inviteDialog.shareTitle, listener.inviteDialog.shareImageUrl, listener.inviteDialog.shareDescription, listener.inviteDialog.inviteUrl, false, listener.inviteDialog.wxApi).shareToWeChat();
        }
        else if (listener.inviteDialog.menuItems.get(position).equals("朋友圈")) {
            if (!AppUtil2.isWeChatInstalled(listener.activity)) {
                ToastUtils.showToast("您没有安装微信应用软件");
                return;
            }
            // Same as the previous branch except that the boolean passed to WeChatShareHelper is
            // true.
            new WeChatShareHelper(listener.inviteDialog.activity, listener.inviteDialog.shareTitle, listener.inviteDialog.shareImageUrl, listener.inviteDialog.shareDescription, listener.inviteDialog.inviteUrl, true, listener.inviteDialog.wxApi).shareToWeChat();
        }
        else if (listener.inviteDialog.menuItems.get(position).equals("QQ")) {
            if (!AppUtil2.isQqInstalled(listener.activity)) {
                ToastUtils.showToast("您没有安装QQ应用软件");
                return;
            }
            // A new QShare replaces whatever helper the builder supplied, so each QQ tap uses a
            // fresh instance. The dialog's IUiListener is passed along with the share data.
            listener.inviteDialog.qqShareHelper = new QShare(listener.activity);
            listener.inviteDialog.qqShareHelper.shareToQq(listener.inviteDialog.shareTitle, listener.inviteDialog.inviteUrl, listener.inviteDialog.shareDescription, listener.inviteDialog.shareImageUrl, listener.inviteDialog.listener);
        }
        else if (listener.inviteDialog.menuItems.get(position).equals("扫码邀请")) {
            BulletBoxServiceDialog.showQrCodeDialog(listener.activity, listener.inviteDialog.qrCodeUrl, listener.inviteDialog.inviteUrl);
        }
        else if (listener.inviteDialog.menuItems.get(position).equals("复制邀请链接")) {
            CommonUtils.copyToClipboard(listener.activity, listener.inviteDialog.inviteUrl);
        }
    }

    // 防止同一视图被快速重复点击
    private static final void aroundViewItemClick(final InviteDialog$2 listener, final AdapterView<?> adapterView, final View view, final int position, final long n, final JoinPoint joinPoint, final ViewEventAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ABC", "aroundViewItemClick");
        final Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            // For this listener args[0] is the AdapterView, not the tapped cell. Every tap on the
            // grid is therefore compared against the same recorded view, so fast taps on different
            // items are also suppressed when isFastClick reports true.
            clickedView = args[0];
        }
        if (clickedView != ViewEventAspect.getLastView() || ViewEventAspect.isAllowRepeat() || !ViewEventAspect.isFastClick()) {
            try {
                onItemClickBody(listener, adapterView, view, position, n, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setAllowRepeat(false);
        }
        ViewEventAspect.setLastView(clickedView);
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(InviteDialog$2.joinPointStaticPart, this, this, new Object[] { adapterView, view, Conversions.intObject(n), Conversions.longObject(n2) });
            // Unlike the button listener, logging happens before the guard, so suppressed taps are
            // still logged.
            ViewEventAspect.newInstance().logViewItemClick(joinPoint);
            aroundViewItemClick(this, adapterView, view, n, n2, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 将异常原样抛出，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
