/*
 * Toggles the over-long-time-service option in the supplement dialog. It flips tvCallBack's tag
 * between "1" and "2" and switches the view's background drawable and text color to match. Clicks
 * pass through aroundViewClick, which shares ViewEventAspect's static last target and flags with
 * the other dialog listeners, so a repeated tap may skip performClick. The submit listener reads
 * the tag set here and copies it into extraWorkMap, and updateStatusText checks it.
 */
package com.draleno.module.majorclient.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkVerifyActivity$5 implements View.OnClickListener {
   /**
    * Filled once by initPointcuts from the static initializer; onClick builds each per-click join
    * point from it.
    */
   private static JoinPoint.StaticPart clickJoinPoint = null;
   final WorkVerifyActivity activity;


   static {
      initPointcuts();
   }

   WorkVerifyActivity$5(WorkVerifyActivity activity) {
      this.activity = activity;
   }

   private static void initPointcuts() {
      Factory factory = new Factory("WorkVerifyActivity.java", WorkVerifyActivity$5.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.WorkVerifyActivity$5", "android.view.View", "v", "", "void"), 221);
   }

   //切换超长时间服务的选中状态
   private static final void performClick(WorkVerifyActivity$5 listener, View view, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect aspect = ViewEventAspect.newInstance();
      aspect.logViewClick(joinPoint);
      // A tag of "1" becomes "2" with the red drawable. Any other tag, including null, falls to
      // the else branch and becomes "1" with the gray drawable, so a tap on a view whose tag is
      // unset turns it off rather than on.
      if(TextUtils.equals((CharSequence)listener.activity.tvCallBack.getTag(), "1")) {
         listener.activity.tvCallBack.setTag("2");
         listener.activity.tvCallBack.setBackgroundResource(AppResources.DrawableResource.app_bg_supplement_red);
         listener.activity.tvCallBack.setTextColor(Color.parseColor("#e62828"));
      } else {
         listener.activity.tvCallBack.setTag("1");
         listener.activity.tvCallBack.setBackgroundResource(AppResources.DrawableResource.app_bg_supplement_gray);
         listener.activity.tvCallBack.setTextColor(Color.parseColor("#6e7382"));
      }

   }

   //点击切面：同一控件的重复点击按切面状态过滤
   private static final void aroundViewClick(WorkVerifyActivity$5 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      Object clickedView;
      if(args.length == 0) {
         clickedView = null;
      } else {
         clickedView = args[0];
      }

      if(clickedView != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
         try {
            performClick(listener, view, proceedingJoinPoint);
            // Only reached when performClick returns normally. A thrown Throwable is printed and
            // leaves lastClickTime unchanged, though the suppressed flag is still cleared below.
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
      // The cast relies on makeJP returning an object that also implements ProceedingJoinPoint;
      // the same object serves as both the plain and the proceeding join point.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
   }
}
