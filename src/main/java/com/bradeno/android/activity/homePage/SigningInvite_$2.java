/*
 * Click listener for the pending-registration tab of SigningInvite_, routing each tap through a
 * debounce check shared in ViewEventAspect's static fields before it reaches the activity's
 * gotoClick. The static join-point part is prepared once at class load, and onClick pairs it with
 * this listener and the view. aroundViewClick filters repeats, and invokeClick logs the click and
 * then delegates.
 */
package com.bradeno.android.activity.homePage;

import com.draleno.module.analytics.ViewEventAspect;

class SigningInvite_$2
  implements android.view.View.OnClickListener
{

  @Override
  public void onClick(android.view.View view)
  {
    org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(SigningInvite_$2.joinPoint, this, this, view);
    aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
  }

  /**
   * Static part shared by every instance of this listener; only the per-click join point is made
   * fresh in onClick.
   */
  private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint()
  {
     org.aspectj.runtime.reflect.Factory joinPointFactory= new org.aspectj.runtime.reflect.Factory("SigningInvite_.java", SigningInvite_$2.class);
    joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.SigningInvite_$2", "android.view.View", "view", "", "void"), 106);
  }

  private static final void aroundViewClick(SigningInvite_$2 clickListener, android.view.View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint pJoinPoint)
  {
    android.util.Log.e("ClickTrace", "aroundViewClick");

    java.lang.Object lastClickTarget;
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
      // Because the debounce state is static in ViewEventAspect, a tap here is judged against the
      // last target recorded by any listener using it, including the other tabs and the back icon.
      try {
        invokeClick(clickListener, view, pJoinPoint);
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

  private static final void invokeClick( SigningInvite_$2 invite_, android.view.View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(joinPoint);
    invite_.invite.gotoClick(view);
  }

  final SigningInvite_ invite;
  SigningInvite_$2(SigningInvite_ invite)
  {
    this.invite = invite;
  }
}
