/*
 * Closes the supplement dialog from its close icon without touching extraWorkMap or the status
 * line. The next showSupplementDialog rebuilds the views from the map, so toggles and text entered
 * since the last submit do not carry over. The click still goes through aroundViewClick and
 * updates ViewEventAspect's shared last target.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkVerifyActivity$7 implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint = null;
   final WorkVerifyActivity activity;
   final Dialog dialog;


   static {
      initPointcuts();
   }

   WorkVerifyActivity$7(WorkVerifyActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   private static void initPointcuts() {
      Factory factory = new Factory("WorkVerifyActivity.java", WorkVerifyActivity$7.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.WorkVerifyActivity$7", "android.view.View", "v", "", "void"), 249);
   }

   private static final void performClick(WorkVerifyActivity$7 listener, View view, JoinPoint joinPoint) throws Throwable {
      // Logs the click through a new ViewEventAspect instance before dismissing.
      ViewEventAspect.newInstance().logViewClick(joinPoint);
      listener.dialog.dismiss();
   }

   //点击切面：同一控件的重复点击按切面状态过滤
   private static final void aroundViewClick(WorkVerifyActivity$7 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      Object clickedView;
      if(args.length == 0) {
         clickedView = null;
      } else {
         clickedView = args[0];
      }

      // The last target is stored even when a click is filtered, so a later tap on the close icon
      // is still compared against the icon itself.
      if(clickedView != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
         try {
            performClick(listener, view, proceedingJoinPoint);
            ViewEventAspect.lastClickTime = System.currentTimeMillis();
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }

         ViewEventAspect.setSuppressed(false);
      }

      ViewEventAspect.setLastClickTarget(clickedView);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
   }
}
