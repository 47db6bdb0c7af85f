/*
 * Starts a phone call to a fixed hotline number when the PrivilegeDialog hotline button is tapped,
 * behind the shared repeated-click guard. onClick builds an AspectJ join point from a static
 * description set up at class load and passes it to aroundClick. aroundClick checks the static
 * guard state in ViewEventAspect, and performClick logs the click and dials through PhoneDialer.
 * The dialog itself is left open.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;

class PrivilegeHotlineListener implements View.OnClickListener {

    /**
     * Owner whose package-visible activity is used as the context for the call.
     */
    final PrivilegeDialog owner;

    PrivilegeHotlineListener(PrivilegeDialog owner) {
        this.owner = owner;
    }

    /**
     * Set by ajc$preClinit from the static block, before any click arrives.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("privilegeDialog.java", PrivilegeHotlineListener.class);
        // Logging metadata for this click; the strings and number are used as they stand.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.privilegeDialog$2", "android.view.View", "v", "", "void"), 69);
    }

    private static final void performClick(PrivilegeHotlineListener privilegeHotlineListener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Only the owner's activity and the fixed number string are passed; no dialog field
        // changes here.
        PhoneDialer.callPhone(privilegeHotlineListener.owner.activity, "4000000000");
    }

    private static final void aroundClick(PrivilegeHotlineListener privilegeHotlineListener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect viewEventAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object object;
        // args[0] is the tapped view from onClick; with no arguments the target is null.
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            object = null;
        } else {
            object = args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if (object != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Runs for a different target, when suppressed, or when isDebounced() is false; a
            // repeat tap on the same button otherwise does not dial again.
            try {
                performClick(privilegeHotlineListener, view, proceedingJoinPoint);
                // Updated only if dialing returned without throwing; a Throwable is printed and
                // swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Suppression is cleared after a handled click, so it affects at most one.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even for skipped taps, so the next comparison uses this view.
        ViewEventAspect.setLastClickTarget(object);
    }

    @Override
    public void onClick(View view) {
        // The view is passed as the join point's single argument that aroundClick reads back.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(PrivilegeHotlineListener.joinPoint, this, this, view);
        ViewEventAspect newInstance = ViewEventAspect.newInstance();
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (org.aspectj.lang.ProceedingJoinPoint) joinPoint;
        aroundClick(this, view, joinPoint, newInstance, proceedingJoinPoint);
    }
}
