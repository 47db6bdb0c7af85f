/*
 * Handles the submit button of the supplement dialog: it copies the activity's current choices
 * into extraWorkMap, refreshes the status line and dismisses the dialog. onClick builds an AspectJ
 * join point from the static part prepared when the class loads and passes it to aroundViewClick.
 * aroundViewClick decides whether performClick runs, using the last-clicked view and flags held
 * statically in ViewEventAspect. The last target recorded here is the same one the tvCallBack,
 * tvDistanceService and close-icon listeners compare against.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkVerifyActivity$4 implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint = null;
   final WorkVerifyActivity activity;
   final Dialog dialog;


   static {
      // Runs once when the class loads, so clickJoinPoint is set before any onClick passes it to
      // makeJP.
      initPointcuts();
   }

   WorkVerifyActivity$4(WorkVerifyActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   private static void initPointcuts() {
      Factory factory = new Factory("WorkVerifyActivity.java", WorkVerifyActivity$4.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.WorkVerifyActivity$4", "android.view.View", "v", "", "void"), 199);
   }

   //保存补录选项和输入内容，并关闭对话框
   private static final void performClick(WorkVerifyActivity$4 listener, View view, JoinPoint joinPoint) throws Throwable {
      // Each map key is written when its option is on and removed otherwise, so after this method
      // the map matches the dialog. For example, tvCallBack tagged "2" gives a "callBack" entry
      // holding its displayed text, and a tag of "1" drops that entry.
      ViewEventAspect aspect = ViewEventAspect.newInstance();
      aspect.logViewClick(joinPoint);
      if(TextUtils.equals(listener.activity.tvCallBack.getTag().toString(), "2")) {
         listener.activity.extraWorkMap.put("callBack", listener.activity.tvCallBack.getText().toString());
      } else {
         listener.activity.extraWorkMap.remove("callBack");
      }

      if(TextUtils.equals(listener.activity.tvDistanceService.getTag().toString(), "2")) {
         listener.activity.extraWorkMap.put("distanceService", listener.activity.tvDistanceService.getText().toString());
      } else {
         listener.activity.extraWorkMap.remove("distanceService");
      }

      // The text is trimmed before both the empty check and the store, so input of only spaces
      // removes "extraWork", and " note " is kept as "note".
      if(!TextUtils.isEmpty(listener.activity.etExtraWork.getText().toString().trim())) {
         listener.activity.extraWorkMap.put("extraWork", listener.activity.etExtraWork.getText().toString().trim());
      } else {
         listener.activity.extraWorkMap.remove("extraWork");
      }

      // Runs after the map update, so updateStatusText reads the same tags and text that were just
      // saved.
      listener.activity.updateStatusText();
      listener.dialog.dismiss();
   }

   //点击切面：同一控件的重复点击按切面状态过滤
   private static final void aroundViewClick(WorkVerifyActivity$4 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      Object clickedView;
      if(args.length == 0) {
         clickedView = null;
      } else {
         clickedView = args[0];
      }

      // performClick runs when the tapped view differs from the last target, when ViewEventAspect
      // reports suppression, or when isDebounced() is false. A repeat tap on the same view with
      // neither flag set is dropped, but the last target is recorded either way.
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
