/*
 * Opens MinicarInviteActivity_ carrying the activity's team id, but first records the click with
 * ViewEventAspect and filters out rapid repeats. onClick wraps each call in a join point built
 * from the shared static descriptor. aroundViewClick decides whether the body runs, and
 * onClick_aroundBody1 logs the click and starts the screen.
 */
package com.bradeno.android.activity.minicarsteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.common.util.AppUtil2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Click listener of the empty-state submit button, woven with the view-click aspect.
class MinicarApplyForActivity$4 implements View.OnClickListener {

   /**
    * Describes the onClick execution; it is filled once by the static initializer and reused by
    * every click to build its join point.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;

   final MinicarApplyForActivity arg$0;

   static {
      ajc$preClinit();
   }

   MinicarApplyForActivity$4(MinicarApplyForActivity activity) {
      this.arg$0 = activity;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MinicarApplyForActivity.java", MinicarApplyForActivity$4.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarApplyForActivity$4", "android.view.View", "v", "", "void"), 208);
   }

   private static final void onClick_aroundBody1(MinicarApplyForActivity$4 listener, View view, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect.newInstance().logViewClick(joinPoint);

      Intent intent = new Intent(listener.arg$0.context, MinicarInviteActivity_.class);
      Bundle bundle = new Bundle();
      // The bundle key is MiniCarTeamConfig's teamIdKey, and the value is the activity's teamId
      // extra.
      bundle.putString(MiniCarTeamConfig.getInstance().teamIdKey, listener.arg$0.teamId);
      intent.putExtras(bundle);
      AppUtil2.startActivity((Context) listener.arg$0.context, intent);
   }

   // Skips a repeated click on the same view unless the aspect allows it.
   private static final void aroundViewClick(MinicarApplyForActivity$4 listener, View view, JoinPoint joinPoint,
         ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("DBG", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      Object target;
      if (args.length == 0) {
         target = null;
      } else {
         target = args[0];
      }
      // The body runs when the tapped view differs from the last one, a forced click is pending,
      // or isFastClick returns false. lastClickTime advances only after the body completes without
      // throwing, and the forced flag is cleared after every run.
      if (target != ViewEventAspect.getLastView() || ViewEventAspect.isClickForced() || !ViewEventAspect.isFastClick()) {
         try {
            onClick_aroundBody1(listener, view, proceedingJoinPoint);
            ViewEventAspect.lastClickTime = System.currentTimeMillis();
         } catch (Throwable t) {
            t.printStackTrace();
         }
         ViewEventAspect.setClickForced(false);
      }
      // The last view is recorded even when the click was dropped, so the next tap is compared
      // against this one.
      ViewEventAspect.setLastView(target);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
   }
}
