package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.b.b.c_2;
import org.b.c.b.e;

class MinicarFoundActivity$6
  implements AdapterView.OnItemClickListener
{
  private static c_2.b_2 onItemClickJoinPoint = null;
  final MinicarFoundActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MinicarFoundActivity$6(MinicarFoundActivity paramMinicarFoundActivity)
  {
    this.activity = paramMinicarFoundActivity;
  }
  
  private static void initJoinPoints()
  {
    e localJoinPointFactory = new e("MinicarFoundActivity.java", MinicarFoundActivity$6.class);
    onItemClickJoinPoint = localJoinPointFactory.a("method-execution", localJoinPointFactory.a("1", "onItemClick", "com.bradeno.android.activity.minicarsteam.MinicarFoundActivity$6", "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:index:l", "", "void"), 303);
  }
  
  private static final void performItemClick(MinicarFoundActivity$6 param6, AdapterView paramAdapterView, View paramView, int paramInt, long paramLong, c_2 paramJoinPoint)
  {
    param6.activity.selectedIndex = (paramInt + 1);
    MinicarFoundActivity.callUpdateHeadPortrait(param6.activity, paramInt);
    param6.activity.headPortraitPopup.dismiss();
  }
  
  private static final void aroundItemClick(MinicarFoundActivity$6 param6, AdapterView paramAdapterView, View paramView, int paramInt, long paramLong, c_2 paramJoinPoint, ViewEventAspect paramViewEventAspect, org.b.b.e paramProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewItemClick");
    Object localObject;
    if (paramProceedingJoinPoint.e().length == 0) {
      localObject = null;
    } else {
      localObject = paramProceedingJoinPoint.e()[0];
    }
    if ((localObject != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        performItemClick(param6, paramAdapterView, paramView, paramInt, paramLong, paramProceedingJoinPoint);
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
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      c_2 localJoinPoint = e.a(onItemClickJoinPoint, this, this, new Object[] { paramAdapterView, paramView, org.b.c.a.e.a(paramInt), org.b.c.a.e.a(paramLong) });
      ViewEventAspect.newInstance().logItemClick(localJoinPoint);
      aroundItemClick(this, paramAdapterView, paramView, paramInt, paramLong, localJoinPoint, ViewEventAspect.newInstance(), (org.b.b.e)localJoinPoint);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
