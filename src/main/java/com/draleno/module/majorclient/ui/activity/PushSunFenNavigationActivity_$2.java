/*
 * Click listener for the activity's detail action, guarded by the same static click filter on
 * ViewEventAspect as the close listener. onClick builds a join point over the clicked view from
 * the signature prepared in the static block. The advice method runs the body only if the filter
 * allows it, and the body logs the click and then calls onDetailClicked on the stored activity.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PushSunFenNavigationActivity_$2 implements View.OnClickListener {
    /**
     * This is filled by the static block, so it is ready before the first onClick.
     */
    private static JoinPoint.StaticPart onClickSignature = null;
    final PushSunFenNavigationActivity_ activity;

    static {
      ajc$preClinit();
    }

    PushSunFenNavigationActivity_$2(PushSunFenNavigationActivity_ activity) {
      this.activity = activity;
    }

    private static void ajc$preClinit()
    {
      Factory factory = new Factory("PushSunFenNavigationActivity_.java", PushSunFenNavigationActivity_$2.class);
      onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.PushSunFenNavigationActivity_$2", "android.view.View", "view", "", "void"), 106);
    }

    private static final void onClick_aroundBody0(PushSunFenNavigationActivity_$2 outerInstance, View view, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect.newInstance().logViewClick(joinPoint);
      outerInstance.activity.onDetailClicked();
    }

    private static final void onClick_aroundBody1$advice(PushSunFenNavigationActivity_$2 outerInstance, View view, JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("LXL", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      // The target is the clicked view taken from the join point arguments, or null when there are
      // none.
      Object clickTarget = args.length == 0 ? null : args[0];
      // A repeated click on the same target only runs when suppression is set or filtering is off
      if (clickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
        try {
          // Only an admitted click is logged and reaches onDetailClicked. Any throwable is printed
          // and then swallowed.
          onClick_aroundBody0(outerInstance, view, proceedingJoinPoint);
          ViewEventAspect.lastClickTime = System.currentTimeMillis();
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
        // Resetting after each admitted click means a single set flag admits only one repeat.
        ViewEventAspect.setSuppressed(false);
      }
      // Storing the target even when the click was skipped keeps repeated taps on this view
      // filtered.
      ViewEventAspect.setLastClickTarget(clickTarget);
    }

    @Override
    public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
