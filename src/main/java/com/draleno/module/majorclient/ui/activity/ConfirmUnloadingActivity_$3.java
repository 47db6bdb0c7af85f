/*
 * Routes a click on the confirm-unloading button through the ViewEventAspect click filter and then
 * to the activity's onSubmitClick. onClick wraps the view in a join point, the advice method
 * applies the filter, and onClick_aroundBody0 calls the handler after the aspect's beforeViewClick
 * hook. The last target, suppression and timing state are static on ViewEventAspect and shared
 * with the other listeners.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmUnloadingActivity_$3
    implements View.OnClickListener
{

    /**
     * Filled once in the static block and reused by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ConfirmUnloadingActivity_ activity;

    static {
        ConfirmUnloadingActivity_$3.ajc$tjp_0 = null;
        ajc$preClinit();
    }

    ConfirmUnloadingActivity_$3(ConfirmUnloadingActivity_ activity) {
        super();
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConfirmUnloadingActivity_.java", ConfirmUnloadingActivity_$3.class);
        ConfirmUnloadingActivity_$3.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.ConfirmUnloadingActivity_$3", "android.view.View", "view", "", "void"), 129);
    }

    /**
     * The hook runs before onSubmitClick. A throwing submit is caught and printed by the advice,
     * not passed to the view.
     */
    private static final void onClick_aroundBody0(ConfirmUnloadingActivity_$3 ajc$this, View view, JoinPoint ajc$thisJoinPoint) throws Throwable {
        ViewEventAspect.aspectOf().beforeViewClick(ajc$thisJoinPoint);
        ajc$this.activity.onSubmitClick();
    }

    // Runs the click unless it repeats the last target too quickly.
    private static final void onClick_aroundBody1$advice(ConfirmUnloadingActivity_$3 _aroundJpObject, View view, JoinPoint _aroundJp, ViewEventAspect ajc$aspectInstance, ProceedingJoinPoint _aroundJp2) {
        {
            Log.e("ClickLog", "aroundViewClick");
            Object[] _args = _aroundJp2.getArgs();
            // The view given to makeJP, or null if onClick got null.
            Object _clickedTarget = ((_args.length == 0)?null:_args[0]);
            if (((_clickedTarget!= ViewEventAspect.getLastClickTarget())||(ViewEventAspect.isSuppressed()))||(!ViewEventAspect.isDebounced())) {
                try {
                    ConfirmUnloadingActivity_$3.onClick_aroundBody0(_aroundJpObject, view, _aroundJp2);
                    // Only a submit that completes normally updates the shared time.
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                ViewEventAspect.setSuppressed(false);
            }
            // Recorded even when the click was filtered out.
            ViewEventAspect.setLastClickTarget(_clickedTarget);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint local = Factory.makeJP(ajc$tjp_0, this, this, view);
        // Depends on makeJP's result also implementing ProceedingJoinPoint.
        onClick_aroundBody1$advice(this, view, local, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) local);
    }

}
