/*
 * Logs a click on the contact list's cancel control and calls cancel on the owning
 * ContactListDialog, which dismisses its inner dialog if it is showing. The click is debounced by
 * aroundViewClick against the last target, repeat flag and click time held statically on
 * ViewEventAspect.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContactListCancelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;
    /**
     * The owning ContactListDialog; cancel resolves to its override, which dismisses the inner
     * dialog rather than this base one.
     */
    final ContactListDialog dialog;


    static {
        prepareOnClick();
    }

    ContactListCancelClickListener(ContactListDialog dialog) {
        this.dialog = dialog;
    }

    private static void prepareOnClick() {
        Factory factory = new Factory("ContactListDialog.java", ContactListCancelClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ContactListDialog$1", "android.view.View", "v", "", "void"), 34);
    }

    private static final void onClickBody(ContactListCancelClickListener listener, View view, JoinPoint clickPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickPoint);
        listener.dialog.cancel();
    }

    // Runs the click body unless it is a repeated fast click on the same target.
    private static final void aroundViewClick(ContactListCancelClickListener listener, View view, JoinPoint clickPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // Runs unless the same view was clicked last, no repeat is allowed and isFastClick is
        // true.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatAllowed() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingPoint);
                // Updated only after cancel returns normally; a throw leaves the last click time
                // as it was.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setRepeatAllowed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, clickPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) clickPoint);
    }
}
