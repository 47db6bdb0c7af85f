/*
 * Dismisses a PrivilegeDialog when its close area is tapped, behind the shared repeated-click
 * guard. A tap goes onClick → aroundClick → performClick. onClick builds an AspectJ join point
 * from a static description made when the class loads. aroundClick checks the static guard state
 * in ViewEventAspect, and performClick logs the click and dismisses the owner's inner dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class PrivilegeCloseListener implements View.OnClickListener {

    /**
     * Owner whose package-visible inner dialog is dismissed; fixed at construction.
     */
    final PrivilegeDialog owner;

    PrivilegeCloseListener(PrivilegeDialog owner) {
        this.owner = owner;
    }

    /**
     * Filled by ajc$preClinit during class initialization, so it is non-null when onClick runs.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("privilegeDialog.java", PrivilegeCloseListener.class);
        // Click metadata for logViewClick; the strings and number are passed as they stand.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.privilegeDialog$3", "android.view.View", "v", "", "void"), 76);
    }

    private static final void performClick(PrivilegeCloseListener privilegeCloseListener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Dismisses the inner dialog directly, the same as owner.cancel().
        privilegeCloseListener.owner.dialog.dismiss();
    }

    private static final void aroundClick(PrivilegeCloseListener privilegeCloseListener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect viewEventAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object object;
        // The view passed by onClick is the join point's only argument; an empty array yields a
        // null target.
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            object = null;
        } else {
            object = args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if (object != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Taken when the view differs from the last target, when suppressed, or when
            // isDebounced() is false; otherwise a repeated tap is skipped.
            try {
                performClick(privilegeCloseListener, view, proceedingJoinPoint);
                // Written only after a normal return; a failure is printed and the time is not
                // updated.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Resetting suppression confines it to a single handled click.
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even when the click was skipped, so the next tap compares against this view.
        ViewEventAspect.setLastClickTarget(object);
    }

    @Override
    public void onClick(View view) {
        // The view becomes the join point's single argument for aroundClick to read.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(PrivilegeCloseListener.joinPoint, this, this, view);
        ViewEventAspect newInstance = ViewEventAspect.newInstance();
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (org.aspectj.lang.ProceedingJoinPoint) joinPoint;
        aroundClick(this, view, joinPoint, newInstance, proceedingJoinPoint);
    }
}
