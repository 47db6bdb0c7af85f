/*
 * Dismisses a PrivilegeDialog when its parent layout is tapped, behind the shared repeated-click
 * guard. onClick builds an AspectJ join point from a static description made at class load and
 * passes it to aroundClick. aroundClick consults the guard state kept statically in
 * ViewEventAspect before running performClick. performClick logs the click and dismisses the
 * owner's inner dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class PrivilegeBackgroundListener implements View.OnClickListener {

    /**
     * Owning dialog; its package-visible inner dialog field is what gets dismissed.
     */
    final PrivilegeDialog owner;

    PrivilegeBackgroundListener(PrivilegeDialog owner) {
        this.owner = owner;
    }

    /**
     * Assigned by ajc$preClinit in the static initializer, before any onClick.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("privilegeDialog.java", PrivilegeBackgroundListener.class);
        // Metadata for the logged click; the strings and number are used as they stand.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.privilegeDialog$1", "android.view.View", "v", "", "void"), 63);
    }

    private static final void performClick(PrivilegeBackgroundListener privilegeBackgroundListener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Goes straight to the inner dialog, the same effect as owner.cancel().
        privilegeBackgroundListener.owner.dialog.dismiss();
    }

    private static final void aroundClick(PrivilegeBackgroundListener privilegeBackgroundListener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect viewEventAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object object;
        // onClick passes the view as the only argument, so args[0] is the tapped view; no
        // arguments gives null.
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            object = null;
        } else {
            object = args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if (object != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Runs for a new target, when suppressed, or when isDebounced() is false; a repeated
            // tap on the same view otherwise does nothing.
            try {
                performClick(privilegeBackgroundListener, view, proceedingJoinPoint);
                // Stamped only if performClick returned normally; a Throwable is printed and
                // dropped.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Suppression is reset after a handled click, limiting it to one click.
            ViewEventAspect.setSuppressed(false);
        }
        // Kept even for skipped clicks, so the next tap is compared with this view.
        ViewEventAspect.setLastClickTarget(object);
    }

    @Override
    public void onClick(View view) {
        // this is both this and target, and the view is the single argument aroundClick reads.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(PrivilegeBackgroundListener.joinPoint, this, this, view);
        ViewEventAspect newInstance = ViewEventAspect.newInstance();
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (org.aspectj.lang.ProceedingJoinPoint) joinPoint;
        aroundClick(this, view, joinPoint, newInstance, proceedingJoinPoint);
    }
}
