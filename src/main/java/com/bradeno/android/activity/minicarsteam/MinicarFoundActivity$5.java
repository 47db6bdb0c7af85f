package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.b.b.c_2;
import org.b.c.b.e;

class MinicarFoundActivity$5
  implements View.OnClickListener
{
  private static c_2.b_2 onClickJoinPoint = null;
  final MinicarFoundActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MinicarFoundActivity$5(MinicarFoundActivity paramMinicarFoundActivity)
  {
    this.activity = paramMinicarFoundActivity;
  }
  
  private static void initJoinPoints()
  {
    e localJoinPointFactory = new e("MinicarFoundActivity.java", MinicarFoundActivity$5.class);
    onClickJoinPoint = localJoinPointFactory.a("method-execution", localJoinPointFactory.a("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarFoundActivity$5", "android.view.View", "v", "", "void"), 287);
  }
  
  private static final void performClick(MinicarFoundActivity$5 param5, View paramView, c_2 paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    param5.activity.headPortraitPopup.dismiss();
  }
  
  private static final void aroundViewClick(MinicarFoundActivity$5 param5, View paramView, c_2 paramJoinPoint, ViewEventAspect paramViewEventAspect, org.b.b.e paramProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewClick");
    Object localObject;
    if (paramProceedingJoinPoint.e().length == 0) {
      localObject = null;
    } else {
      localObject = paramProceedingJoinPoint.e()[0];
    }
    if ((localObject != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        performClick(param5, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    ViewEventAspect.setLastClickTarget(localObject);
  }
  
  @Override
  public void onClick(View paramView)
  {
    c_2 localJoinPoint = e.a(onClickJoinPoint, this, this, paramView);
    aroundViewClick(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (org.b.b.e)localJoinPoint);
  }
}
