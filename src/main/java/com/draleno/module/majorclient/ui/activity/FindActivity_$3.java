/*
 * Handles clicks on the layPreferentialCarPurchase view, where FindActivity_ attaches it. onClick
 * builds an AspectJ join point, and handleViewClick decides from ViewEventAspect's static state
 * whether the click is a blocked repeat. An allowed click is logged and then calls
 * openPreferentialCarPurchase on the owning activity.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FindActivity_$3 implements View.OnClickListener {
   /**
    * Created in the static initializer through initJoinPoints, so it is set before the first
    * onClick.
    */
   private static JoinPoint.StaticPart joinPoint = null;
   final FindActivity_ activity;


   static {
      initJoinPoints();
   }

   FindActivity_$3(FindActivity_ activity) {
      this.activity = activity;
   }

   private static void initJoinPoints() {
      Factory _rjpf = new Factory("FindActivity_.java", FindActivity_$3.class);
      joinPoint = _rjpf.makeSJP("method-execution", _rjpf.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.FindActivity_$3", "android.view.View", "view", "", "void"), 117);
   }

   private static final void proceedClick(FindActivity_$3 listener, View view, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect aspect = ViewEventAspect.newInstance();
      aspect.logViewClick(joinPoint);

      listener.activity.openPreferentialCarPurchase();
   }

   private static final void handleViewClick(FindActivity_$3 listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("LXL", "aroundViewClick");
      // The target is the clicked view, taken from the join point's first argument; it stays null
      // if there are no arguments.
      Object[] args = proceedingJoinPoint.getArgs();
      Object target = null;
      if(args.length != 0) {
         target = args[0];
      }

      // A repeated click on the last target is skipped unless the aspect lets it through
      if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
         // Example: the sequence this view, this view skips the second tap when it is not
         // suppressed and isDebounced() is true. The sequence this view, another view, this view
         // runs all three taps.
         try {
            proceedClick(listener, view, proceedingJoinPoint);
            // Recorded only when proceedClick returns normally; an exception skips this line and
            // is only printed.
            ViewEventAspect.lastClickTime = System.currentTimeMillis();
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }

         ViewEventAspect.setSuppressed(false);
      }

      // Recorded even for a skipped tap, so the next tap is compared with it.
      ViewEventAspect.setLastClickTarget(target);
   }

   @Override
   public void onClick(View view) {
      JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
      ViewEventAspect aspect = ViewEventAspect.newInstance();
      handleViewClick(this, view, clickJoinPoint, aspect, (ProceedingJoinPoint)clickJoinPoint);
   }
}
