/*
 * Retry listener for the system-message fragment's network-error layout. Each click passes through
 * AspectJ around advice that may skip a repeated click on the same view. When the advice proceeds,
 * the listener logs the click and reloads page 0 through the fragment's presenter. The join point
 * descriptor is made once in the static initializer and paired with the clicked view on every
 * onClick.
 */
package com.draleno.module.majorclient.ui.fragment;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SystemMessageFragment$3 implements View.OnClickListener {
   /**
    * Built once by initStaticParts and reused for every click.
    */
   private static JoinPoint.StaticPart staticPart = null;
   final SystemMessageFragment fragment;

   static {
      initStaticParts();
   }

   SystemMessageFragment$3(SystemMessageFragment fragment) {
      this.fragment = fragment;
   }

   private static void initStaticParts() {
      Factory factory = new Factory("MySystemMessageFragment.java", SystemMessageFragment$3.class);
      staticPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.fragment.MySystemMessageFragment$3",
              "android.view.View", "v", "", "void"), 140);
   }

   private static final void onClickBody(SystemMessageFragment$3 listener, View v, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect.aspectOf().logViewClick(joinPoint);
      // presenter is read at click time. Page 0 with false repeats the fragment's first-load
      // request.
      listener.fragment.presenter.loadSystemMessagesPage(listener.fragment.getActivity(), 0, false);
   }

   // Around advice woven into onClick: runs the click body unless it is a repeated click on the same target
   private static final void onClickAround(SystemMessageFragment$3 listener, View v, JoinPoint joinPoint,
                                           ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("LXL", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      Object target;
      if (args.length == 0) {
         target = null;
      } else {
         target = args[0];
      }
      // The body is skipped only when the same view was clicked last and the aspect reports
      // neither suppression nor a missing debounce. Any throw from the body is printed and
      // swallowed, and lastClickTime is then left unchanged.
      if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
         try {
            onClickBody(listener, v, proceedingJoinPoint);
            ViewEventAspect.lastClickTime = System.currentTimeMillis();
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }
         ViewEventAspect.setSuppressed(false);
      }
      // Updated on every click, including skipped ones.
      ViewEventAspect.setLastClickTarget(target);
   }

   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
      onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }
}
