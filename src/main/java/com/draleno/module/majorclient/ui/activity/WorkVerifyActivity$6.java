/*
 * Toggles the over-distance-service option in the supplement dialog. It flips tvDistanceService's
 * tag between "1" and "2" and switches the view's background drawable and text color to match.
 * Clicks go through aroundViewClick, whose ViewEventAspect state is shared with the other dialog
 * listeners, so a repeated tap on the same view may be filtered out. The tag is only read back
 * when the submit listener saves it to extraWorkMap under "distanceService" and when
 * updateStatusText runs.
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

class WorkVerifyActivity$6 implements View.OnClickListener {
   /**
    * Set once by initPointcuts during class initialization and reused for every click.
    */
   private static JoinPoint.StaticPart clickJoinPoint = null;
   final WorkVerifyActivity activity;


   static {
      initPointcuts();
   }

   WorkVerifyActivity$6(WorkVerifyActivity activity) {
      this.activity = activity;
   }

   private static void initPointcuts() {
      Factory factory = new Factory("WorkVerifyActivity.java", WorkVerifyActivity$6.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.WorkVerifyActivity$6", "android.view.View", "v", "", "void"), 235);
   }

   //切换超距离服务的选中状态
   private static final void performClick(WorkVerifyActivity$6 listener, View view, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect aspect = ViewEventAspect.newInstance();
      aspect.logViewClick(joinPoint);
      // Same toggle as for tvCallBack: "1" becomes "2" with the red styling, and any other tag,
      // null included, becomes "1" with the gray styling. Nothing reaches extraWorkMap until the
      // submit listener copies the tag.
      if(TextUtils.equals((CharSequence)listener.activity.tvDistanceService.getTag(), "1")) {
         listener.activity.tvDistanceService.setTag("2");
         listener.activity.tvDistanceService.setBackgroundResource(AppResources.DrawableResource.app_bg_supplement_red);
         listener.activity.tvDistanceService.setTextColor(Color.parseColor("#e62828"));
      } else {
         listener.activity.tvDistanceService.setTag("1");
         listener.activity.tvDistanceService.setBackgroundResource(AppResources.DrawableResource.app_bg_supplement_gray);
         listener.activity.tvDistanceService.setTextColor(Color.parseColor("#6e7382"));
      }

   }

   //点击切面：同一控件的重复点击按切面状态过滤
   private static final void aroundViewClick(WorkVerifyActivity$6 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("ClickTrace", "aroundViewClick");
      // The args are those passed to makeJP in onClick, so args[0] is the tapped view. An empty
      // array leaves null as the target, which then counts as the same target when the stored last
      // target is also null.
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
            ViewEventAspect.lastClickTime = System.currentTimeMillis();
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }

         // Cleared after every click that ran, whether performClick succeeded or threw.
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
