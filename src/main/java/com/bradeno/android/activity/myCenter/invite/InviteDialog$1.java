/*
 * Click listener for the dialog's invite button that closes the dialog's inner BaseDialog, guarded
 * against fast repeat clicks on the same view. onClick builds a join point from the static part
 * set up at class load and passes it to aroundViewClick. That method reads the clicked view from
 * the join point's arguments. It runs dismissOnClick only when that view differs from the last
 * recorded one, when repeats are allowed, or when ViewEventAspect.isFastClick returns false.
 */
package com.bradeno.android.activity.myCenter.invite;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InviteDialog$1 implements android.view.View.OnClickListener
{
    static {
        InviteDialog$1.initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPointStaticPart;
    final InviteDialog inviteDialog;
    
    InviteDialog$1(final InviteDialog dialog) {
        this.inviteDialog = dialog;
    }
    
    private static void initJoinPoint() {
        final Factory factory = new Factory("InviteDialog.java", InviteDialog$1.class);
        InviteDialog$1.joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.webview.helper.InviteDialog$1", "android.view.View", "arg0", "", "void"), 189);
    }
    
    private static final void dismissOnClick(final InviteDialog$1 listener, final View view, final JoinPoint joinPoint) throws Throwable {
        // Logging sits inside the guarded body, so clicks suppressed by the repeat guard are not
        // logged.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.inviteDialog.dialog.dismiss();
    }

    // 防止同一视图被快速重复点击
    private static final void aroundViewClick(final InviteDialog$1 listener, final View view, final JoinPoint joinPoint, final ViewEventAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ABC", "aroundViewClick");
        final Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        if (clickedView != ViewEventAspect.getLastView() || ViewEventAspect.isAllowRepeat() || !ViewEventAspect.isFastClick()) {
            try {
                dismissOnClick(listener, view, proceedingJoinPoint);
                // Only reached when the body completes without throwing, so a failed dismiss
                // leaves lastClickTime unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setAllowRepeat(false);
        }
        // Runs whether or not the body ran, so the next click is compared against this view.
        ViewEventAspect.setLastView(clickedView);
    }
    
    public void onClick(final View view) {
        final JoinPoint joinPoint = Factory.makeJP(InviteDialog$1.joinPointStaticPart, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
