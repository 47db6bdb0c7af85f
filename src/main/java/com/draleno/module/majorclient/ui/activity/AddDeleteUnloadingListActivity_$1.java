/*
 * Click listener the subclass attaches to the add-point button; after reporting the click to
 * ViewEventAspect it calls the activity's onAddPointClick. Each click goes through onClick, which
 * builds an AspectJ join point, then through onClickAround, which checks the static click state
 * shared with the dialog listeners before running onClickBody.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddDeleteUnloadingListActivity_$1
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickStaticPart = null;
  /**
   * Typed as the subclass, because the subclass is the instance that creates this listener in
   * onViewChanged.
   */
  final AddDeleteUnloadingListActivity_ activity;

  static
  {
    initJoinPoints();
  }

  AddDeleteUnloadingListActivity_$1(AddDeleteUnloadingListActivity_ paramAddDeleteUnloadingListActivity_)
  {
    this.activity = paramAddDeleteUnloadingListActivity_;
  }

  private static void initJoinPoints()
  {
    Factory factory = new Factory("AddDeleteUnloadingListActivity_.java", AddDeleteUnloadingListActivity_$1.class);
    onClickStaticPart = factory.makeSJP("method-execution",
      factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.AddDeleteUnloadingListActivity_$1",
      "android.view.View", "view", "", "void"), 99);
  }

  private static final void onClickBody(AddDeleteUnloadingListActivity_$1 listener, View view, JoinPoint joinPoint) throws Throwable
  {
    ViewEventAspect.aspectOf().onViewClick(joinPoint);
    // onAddPointClick may still do nothing when the list already holds more than 100 entries.
    listener.activity.onAddPointClick();
  }

  // Runs the click body unless it repeats a recent click on the same view
  private static final void onClickAround(AddDeleteUnloadingListActivity_$1 listener, View view, JoinPoint joinPoint,
                                          ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("ClickTrace", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object clickedView;
    if (args.length == 0) {
      clickedView = null;
    } else {
      clickedView = args[0];
    }
    // The body runs when any of three holds: the view differs from the last one recorded, the
    // aspect's next-click flag is set, or isFastClick reports false. Only when all three fail, a
    // repeat on the same view with the flag clear and isFastClick true, is the click dropped.
    if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isNextClickAllowed()
        || !ViewEventAspect.isFastClick()) {
      try {
        onClickBody(listener, view, proceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      } catch (Throwable e) {
        e.printStackTrace();
      }
      // Cleared once a body has been attempted, even one that threw.
      ViewEventAspect.setNextClickAllowed(false);
    }
    ViewEventAspect.setLastClickedView(clickedView);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, paramView);
    onClickAround(this, paramView, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
