/*
 * Handles taps on the vehicle grid inside the head-portrait popup. onItemClick builds a join point
 * and logs every tap, then passes through aroundItemClick, which applies the same repeat-click
 * check as the cancel listener using ViewEventAspect's shared state. performItemClick stores the
 * 1-based choice in the activity's selectedIndex, refreshes the head image and closes the popup.
 */
package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarFoundActivity$6
  implements AdapterView.OnItemClickListener
{
  private static JoinPoint.StaticPart onItemClickJoinPoint = null;
  /**
   * Used to write selectedIndex and reach the popup and updateHeadPortrait, none of which are
   * public.
   */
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
    Factory localJoinPointFactory = new Factory("MinicarFoundActivity.java", MinicarFoundActivity$6.class);
    onItemClickJoinPoint = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.minicarsteam.MinicarFoundActivity$6", "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:index:l", "", "void"), 303);
  }
  
  private static final void performItemClick(MinicarFoundActivity$6 listener, AdapterView paramAdapterView, View paramView, int paramInt, long paramLong, JoinPoint paramJoinPoint)
  {
    // Converts the 0-based grid position to the 1-based value sent to the server, where 0 means no
    // choice; for example position 2 becomes 3. It must be set before the next call because
    // updateHeadPortrait picks its background from selectedIndex.
    listener.activity.selectedIndex = (paramInt + 1);
    // Passes the 0-based position, which updateHeadPortrait uses to index vehicleImageIds.
    MinicarFoundActivity.callUpdateHeadPortrait(listener.activity, paramInt);
    listener.activity.headPortraitPopup.dismiss();
  }
  
  private static final void aroundItemClick(MinicarFoundActivity$6 listener, AdapterView paramAdapterView, View paramView, int paramInt, long paramLong, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, org.aspectj.lang.ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewItemClick");
    Object target;
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      // The first argument is the AdapterView, not the tapped item view, so two quick taps on
      // different cells of the same grid count as the same target.
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The tap is skipped only when the target matches the last one, suppression is off and
    // isDebounced() reports true.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        performItemClick(listener, paramAdapterView, paramView, paramInt, paramLong, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Errors from the selection are printed and swallowed.
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // The int and long arguments are boxed so they fit the join point's Object array.
      JoinPoint localJoinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[] { paramAdapterView, paramView, org.aspectj.runtime.internal.Conversions.intObject(paramInt), org.aspectj.runtime.internal.Conversions.longObject(paramLong) });
      // Logging happens before the repeat check, so skipped taps are logged too.
      ViewEventAspect.newInstance().logItemClick(localJoinPoint);
      aroundItemClick(this, paramAdapterView, paramView, paramInt, paramLong, localJoinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint)localJoinPoint);
    }
    catch (Throwable undeclared)
    {
      // Rethrows without wrapping, so checked throwables reach the caller unchanged.
      throw rethrow(undeclared);
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
