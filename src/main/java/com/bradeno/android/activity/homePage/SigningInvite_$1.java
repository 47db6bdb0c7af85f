/*
 * Click listener for the back icon of SigningInvite_, sending each tap through a debounce check
 * kept in ViewEventAspect's static state before it reaches the activity. onClick pairs the static
 * join-point part, prepared once at class load, with this listener and the view. aroundViewClick
 * then decides whether the click runs and records the target, and invokeClick logs the click and
 * calls the activity's gotoClick.
 */
package com.bradeno.android.activity.homePage;

import com.draleno.module.analytics.ViewEventAspect;

class SigningInvite_$1
  implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
     org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(SigningInvite_$1.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;

  static {
    initJoinPoint();
  }

    private static void initJoinPoint()
    {
         org.aspectj.runtime.reflect.Factory joinPointFactory= new org.aspectj.runtime.reflect.Factory("SigningInvite_.java", SigningInvite_$1.class);
         joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.SigningInvite_$1", "android.view.View", "view", "", "void"), 96);
    }
 private static final void aroundViewClick(SigningInvite_$1 clickListener, android.view.View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint pJoinPoint)
 {
     android.util.Log.e("ClickTrace", "aroundViewClick");

     java.lang.Object lastClickTarget;
     // args[0] is the clicked view, the only argument onClick put into the join point, and it is
     // compared by reference with the last target; e.g. two taps on this icon while isDebounced()
     // is true and isSuppressed() is false run only the first.
     Object args[] = pJoinPoint.getArgs();
     if (args.length == 0) {
         lastClickTarget = null;
     } else {
         lastClickTarget = args[0];
     }
     /**
      * 这里是做了按钮防抖处理
      */
     //点击目标与上次不同、isSuppressed()为真或未处于防抖状态时才执行点击
     if (lastClickTarget != ViewEventAspect.getLastClickTarget() ||
             ViewEventAspect.isSuppressed() ||
             !ViewEventAspect.isDebounced()) {
         try {
             invokeClick(clickListener, view, pJoinPoint);
             // Set only when gotoClick returns normally; a thrown click is printed and swallowed,
             // yet the suppressed flag is still cleared and the target still recorded.
             ViewEventAspect.lastClickTime = System.currentTimeMillis();
         } catch (Throwable t) {
             t.printStackTrace();
         }

         //只要处于可点击的状态就需要设置这个标记位
         ViewEventAspect.setSuppressed(false);
     }

     //把当前的点击目标记录下来
     ViewEventAspect.setLastClickTarget(lastClickTarget);
 }

 private static final void invokeClick( SigningInvite_$1 invite_, android.view.View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable
 {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        invite_.invite.gotoClick(view);
    }

     final SigningInvite_ invite;
    SigningInvite_$1(SigningInvite_ invite)
    {
        this.invite = invite;
    }
}
