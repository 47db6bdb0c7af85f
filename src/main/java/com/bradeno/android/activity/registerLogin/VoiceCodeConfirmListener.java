/*
 * Routes a tap on the voice-code dialog's confirm button through a repeat-click filter before
 * asking Registration for a voice code and closing the dialog. onClick builds a join point from
 * the static part made in the static block, and aroundOnClick decides whether onClickBody runs.
 * That decision reads static state in ViewEventAspect (last view, skip flag, last click time),
 * which every listener using the aspect shares, so clicks elsewhere affect the check here.
 */
package com.bradeno.android.activity.registerLogin;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for a Registration dialog, with the click-tracking aspect inlined: each click is
 * logged, passed to handleDialogClick("") and then the dialog is cancelled.
 */
class VoiceCodeConfirmListener implements View.OnClickListener
{
    /**
     * Built once in the static block and shared by every instance, since the join point signature
     * is the same for all clicks.
     */
    private static JoinPoint.StaticPart pointcut = null;
    /**
     * Lets the body call back into the owning activity after the click passes the filter.
     */
    final Registration registration;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    VoiceCodeConfirmListener(Registration registration, Dialog dialog)
    {
        this.registration = registration;
        this.dialog = dialog;
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("Registration.java", VoiceCodeConfirmListener.class);
        // Describes a public onClick(View) returning void on an inner class of Registration; the
        // analytics aspect reads this from each join point.
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.registerLogin.Registration$2", "android.view.View",
                "v", "", "void"), 317);
    }

    private static final void onClickBody(VoiceCodeConfirmListener listener, View view, JoinPoint joinPoint) throws Throwable
    {
        // Tracks the click before acting, so it is recorded even if handleDialogClick throws.
        ViewEventAspect.newInstance().trackViewClick(joinPoint);
        // The handler runs before cancel(), so it still sees the dialog as open.
        listener.registration.handleDialogClick("");
        listener.dialog.cancel();
    }

    // 点击切面：同一个 View 的重复点击会被过滤
    private static final void aroundOnClick(VoiceCodeConfirmListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        Log.e("XYZ", "aroundViewClick");
        // The view is taken from the join point's arguments rather than the view parameter; with
        // no arguments it is null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The body runs when the view differs from the last clicked one, when a skip flag is set,
        // or when isRepeatClick() says the click is not a repeat. Otherwise a repeat click on the
        // same view is dropped.
        if (clickedView != ViewEventAspect.getLastView() || ViewEventAspect.isSkipCheck() || !ViewEventAspect.isRepeatClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // The time is recorded only after a successful body; a throwing body leaves
                // lastClickTime unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The skip flag is cleared after any attempt, successful or not, so one setting lets
            // through at most one click.
            ViewEventAspect.setSkipCheck(false);
        }
        // This updates even when the click is dropped, so the next duplicate-click check compares
        // against this view.
        ViewEventAspect.setLastView(clickedView);
    }

    @Override
    public void onClick(View view)
    {
        // this is both the this and the target of the join point, and the clicked view is its
        // single argument.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
        aroundOnClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }
}
