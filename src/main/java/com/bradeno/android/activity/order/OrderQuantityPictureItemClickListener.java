/*
 * Opens ViewPictureActivity at the position of the picture that was tapped in the order's list.
 * onItemClick builds an AspectJ join point from the four callback arguments and logs the click. It
 * then hands off to aroundItemClick, which checks ViewEventAspect's static last-target,
 * suppression and debounce state before it calls openPictureViewer. Because that state is static,
 * a click handled by another listener also changes what counts as a repeat here.
 */
package com.bradeno.android.activity.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;
import com.bradeno.common.util.AppUtil2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the picture list; every click is logged, then it opens the picture viewer
 * unless the aspect's debounce rule drops it as a repeat.
 */
class OrderQuantityPictureItemClickListener implements AdapterView.OnItemClickListener
{
  /**
   * Stays null until the static block runs, and every onItemClick reads it, so it has to be set
   * before the first click.
   */
  private static JoinPoint.StaticPart methodSignature = null;
  final OrderQuantity orderQuantity;
  
  static {
    initSignature();
  }
  
  OrderQuantityPictureItemClickListener(OrderQuantity orderQuantity) {
    this.orderQuantity = orderQuantity;
  }
  
  private static void initSignature() {
    Factory factory = new Factory("OrderQuantity.java", OrderQuantityPictureItemClickListener.class);
    // The static join point is built once per class and shared by every click; the final number is
    // a source line kept only as metadata.
    methodSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.order.OrderQuantity$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 164);
  }
  
  private static final void openPictureViewer(OrderQuantityPictureItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
    // The activity is the Context both for the Intent and for the launch through AppUtil2.
    Intent intent = new Intent(listener.orderQuantity, ViewPictureActivity.class);
    
    // The viewer gets the whole URL list plus the tapped position, so the list order must match
    // the adapter order or the wrong picture opens first.
    intent.putStringArrayListExtra("pictureUrl", listener.orderQuantity.menuItems);
    // The extra key is spelled "imgpositon" and must match what the viewer reads.
    intent.putExtra("imgpositon", position);
    AppUtil2.startActivity(listener.orderQuantity, intent);
  }
  
  // Proceeds with the click unless it repeats the last target while debounced and not suppressed.
  private static final void aroundItemClick(OrderQuantityPictureItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // Logged at error level on every item click, including clicks that are then dropped.
    Log.e("LXL", "aroundViewItemClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0) {
      target = null;
    } else {
      // args[0] is the AdapterView parent, not the tapped row, so two different pictures in the
      // same list count as the same target. For example, tapping item 0 and then item 3 quickly
      // gets through only if suppression is set or isDebounced() returns false.
      target = args[0];
    }
    // A click passes if the target differs from the last one, if suppression is set, or if the
    // debounce window has passed; only a repeat on the same target inside the window is dropped.
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try
      {
        openPictureViewer(listener, parent, view, position, id, proceedingJoinPoint);
        // The timestamp is stamped only after a successful open, so a throwing handler does not
        // start a debounce window.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable) {
        // A Throwable from building the intent or starting the viewer is printed and swallowed, so
        // it never leaves onItemClick.
        throwable.printStackTrace();
      }
      // Cleared after every click that got through, failed or not, so suppression lets through a
      // single click.
      ViewEventAspect.setSuppressed(false);
    }
    // The target is recorded even for dropped clicks, so a run of quick repeats keeps being
    // compared against the same target.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position and id are boxed with Conversions so they can go into the Object[] arguments. The
    // order parent, view, position, id matches the parameter list in the signature.
    JoinPoint joinPoint = Factory.makeJP(methodSignature, this, this, new Object[] { parent, view, Conversions.intObject(position), Conversions.longObject(id) });
    // Logging happens before the debounce check, so dropped clicks are still counted.
    ViewEventAspect.aspectOf().logItemClick(joinPoint);
    // The cast works because the join point from makeJP also serves as a ProceedingJoinPoint, and
    // aroundItemClick reads the arguments back from it.
    aroundItemClick(this, parent, view, position, id, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
