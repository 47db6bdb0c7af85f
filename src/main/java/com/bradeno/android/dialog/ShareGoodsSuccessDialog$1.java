/*
 * Skip-button listener for the share-goods dialog. onClick passes the clicked view through
 * aroundClick, which filters repeat clicks using shared ViewEventAspect state. trackedClick then
 * opens OutOfOrderQuantityFull with the order id and any share-party name and id, and cancels the
 * dialog.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderQuantityFull;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareGoodsSuccessDialog$1
  implements View.OnClickListener
{
  /**
   * Static description of this onClick, made once in the static initializer and shared by every
   * join point.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  final ShareGoodsSuccessDialog dialog;
  /**
   * The context given to the dialog constructor, used both to build the intent and to start the
   * activity.
   */
  final Context context;
  
  static
  {
    initJoinPoint();
  }
  
  ShareGoodsSuccessDialog$1(ShareGoodsSuccessDialog paramShareGoodsSuccessDialog, Context paramContext)
  {
    this.dialog = paramShareGoodsSuccessDialog;
    this.context = paramContext;
  }
  
  private static void initJoinPoint()
  {
    Factory localFactory = new Factory("ShareGoodsSuccessDialog.java", ShareGoodsSuccessDialog$1.class);
    joinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.ShareGoodsSuccessDialog$1", "android.view.View", "v", "", "void"), 46);
  }
  
  private static final void trackedClick(ShareGoodsSuccessDialog$1 paramListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    Intent intent = new Intent(paramListener.context, OutOfOrderQuantityFull.class);
    // goodsInfo must not be null. If it is, a NullPointerException is thrown here and caught and
    // printed by aroundClick.
    intent.putExtra("outoforderid", paramListener.dialog.goodsInfo.getOrderId());
    // The activity is started and the dialog cancelled only when a share party exists. Otherwise
    // the click only logs, and the intent is discarded with the dialog still open.
    if (paramListener.dialog.goodsInfo.getShareParty() != null)
    {
      // A blank name or party id is left out, so the receiving activity finds that extra absent
      // rather than empty.
      if (!TextUtils.isEmpty(paramListener.dialog.goodsInfo.getShareParty().getShareName())) {
        intent.putExtra("outtosharename", paramListener.dialog.goodsInfo.getShareParty().getShareName());
      }
      if (!TextUtils.isEmpty(paramListener.dialog.goodsInfo.getShareParty().getPartyId())) {
        intent.putExtra("outoforderpartyid", paramListener.dialog.goodsInfo.getShareParty().getPartyId());
      }
      paramListener.context.startActivity(intent);
      paramListener.dialog.cancel();
    }
  }
  
  private static final void aroundClick(ShareGoodsSuccessDialog$1 paramListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("ClickTrack", "aroundViewClick");
    Object target;
    // The target is the clicked view from onClick, or null if the join point has no arguments.
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The click runs when the target changed, the suppressed flag is set, or isDebounced returns
    // false. A blocked click only updates the recorded target.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        trackedClick(paramListener, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Failures from starting the activity are printed and swallowed.
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(joinPoint, this, this, paramView);
    aroundClick(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
  }
}
