/*
 * Dismisses a dialog when a view is clicked, but only after the click passes a shared repeat-click
 * check. onClick wraps the clicked view in an AspectJ join point, using the static descriptor
 * built once in the static block, and passes it to interceptViewClick. That method reads the last
 * target, the suppression flag and the click time, all held statically in ViewEventAspect and
 * shared with the other click listeners in these files, to decide whether onDismissClick runs.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    /**
     * Set once by the static block and read on every click. It describes an onClick execution that
     * takes one View.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private static void initPointcut() {
        Factory factory = new Factory("MajorOrderListAdapter.java", DialogDismissClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$15", "android.view.View", "view", "", "void"), 515);
    }

    /**
     * The click is logged before the dialog is dismissed, so it is recorded even if dismiss
     * throws. Any such exception ends up in interceptViewClick's catch.
     */
    private static final void onDismissClick(DialogDismissClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.dialog.dismiss();
    }

    // Filters repeated clicks on the same view before running the click body.
    private static final void interceptViewClick(DialogDismissClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspectInstance, ProceedingJoinPoint aroundJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object target = null;
        Object[] args = aroundJoinPoint.getArgs();
        if (args.length != 0) {
            target = args[0];
        }
        // The body runs when the clicked view differs from the last recorded target, or the
        // suppression flag is set, or isDebounced returns false. A second click on the same view
        // runs only through one of the last two.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onDismissClick(listener, view, aroundJoinPoint);
                // Stamped only when the body returns normally, because a throw skips this line.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded on every click, including dropped ones, so the next comparison is always
        // against the latest clicked view.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        interceptViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
