/*
 * Opens a detail dialog for a tapped row of the bid list, behind analytics logging and the shared
 * click debounce. onItemClick first builds a join point from all four arguments and logs the item
 * click. It then calls onItemClick_aroundBody2, which decides from ViewEventAspect's static state
 * whether onItemClickBody runs. The body reads the owning activity's bidList, context and
 * detailDialog fields directly.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.dialog.SigningInviteDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SigningInvite$1 implements AdapterView.OnItemClickListener
{
  private static JoinPoint.StaticPart onItemClickJoinPoint = null;
  final SigningInvite activity;

  static
  {
    initJoinPoints();
  }

  SigningInvite$1(SigningInvite paramSigningInvite)
  {
    activity = paramSigningInvite;
  }

  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("SigningInvite.java", SigningInvite$1.class);
    onItemClickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.homePage.SigningInvite$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 110);
  }

  /**
   * Row positions are shifted by one: position 0 is ignored and position n shows bidList element
   * n-1. With three tenders, position 3 opens get(2), while position 4 fails the size check and
   * does nothing.
   */
  private static final void onItemClickBody(SigningInvite$1 param1AnonymousObject, AdapterView paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong, JoinPoint paramAnonymousJoinPoint)
  {
    if (paramAnonymousInt <= param1AnonymousObject.activity.bidList.size() && param1AnonymousObject.activity.bidList.size() > 0 && paramAnonymousInt != 0)
    {
      // The new dialog replaces the activity's reference, so the activity always holds the most
      // recently opened one.
      param1AnonymousObject.activity.detailDialog = new SigningInviteDialog(param1AnonymousObject.activity.context, param1AnonymousObject.activity.bidList.get(paramAnonymousInt - 1));
      param1AnonymousObject.activity.detailDialog.show();
    }
  }

  private static final void onItemClick_aroundBody2(SigningInvite$1 param1AnonymousObject, AdapterView paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong, JoinPoint paramAnonymousJoinPoint, ViewEventAspect paramAnonymousViewEventAspect, ProceedingJoinPoint paramAnonymousProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewItemClick");
    Object[] args = paramAnonymousProceedingJoinPoint.getArgs();
    Object target;
    // The debounce target here is args[0], which is the AdapterView, not the row view. Taps on
    // different rows of the same list therefore count as repeats of one target.
    if (args.length == 0)
      target = null;
    else
      target = args[0];
    // Runs the body unless the same target was last, suppression is off and isDebounced() holds.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
    {
      try
      {
        onItemClickBody(param1AnonymousObject, paramAnonymousAdapterView, paramAnonymousView, paramAnonymousInt, paramAnonymousLong, paramAnonymousProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Throwables from the body, such as an out-of-range list access, are printed and swallowed
        // here.
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded even when the tap was dropped.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // Primitive arguments are boxed so that getArgs() returns them in declaration order.
      JoinPoint localJoinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[] { paramAdapterView, paramView, Conversions.intObject(paramInt), Conversions.longObject(paramLong) });
      // Logged before the debounce gate, so dropped taps are still reported as item clicks.
      ViewEventAspect.newInstance().logItemClick(localJoinPoint);
      onItemClick_aroundBody2(this, paramAdapterView, paramView, paramInt, paramLong, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T) paramThrowable;
  }
}
