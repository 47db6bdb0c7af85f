/*
 * Sends clicks on one view of OrderQuantity_ to gotoClick, wrapped in an AspectJ join point that
 * ViewEventAspect logs and uses to drop repeated taps. onClick builds the join point from the
 * static part made at class load. aroundClick checks the last clicked target, the suppression flag
 * and the debounce test. Only when one of these lets the tap through does performClick log it and
 * call gotoClick, and the target is recorded either way.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServiceChargeButtonClickListener implements View.OnClickListener {
        final OrderQuantity_ orderQuantity;

        ServiceChargeButtonClickListener(OrderQuantity_ orderQuantity) {
            this.orderQuantity = orderQuantity;
        }
        private static void createJoinPointStaticPart() {
            Factory factory = new Factory("OrderQuantity_.java", ServiceChargeButtonClickListener.class);
            // The signature gives its declaring type as the string here rather than as
            // ServiceChargeButtonClickListener, so any log built from it shows that name.
            CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity_$5", "android.view.View", "view", "", "void"), 191);
        }
        
        private static final void performClick(ServiceChargeButtonClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            // Logging comes before gotoClick, so a click is logged even when gotoClick then
            // throws.
            ViewEventAspect.newInstance().logViewClick(joinPoint);
            listener.orderQuantity.gotoClick(view);
        }
        private static StaticPart CLICK_JOIN_POINT;
        static {
            createJoinPointStaticPart();
        }
        private static final void aroundClick(ServiceChargeButtonClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("LXL","aroundViewClick");
            Object[] args=proceedingJoinPoint.getArgs();
            // The only argument onClick gives makeJP is the clicked view, so target is that view.
            Object target=args.length==0?null:args[0];//被点击的目标view
            // A tap runs if its view is not the last recorded target, if suppression is on, or if
            // isDebounced() returns false. A repeat on the same view, with suppression off and
            // isDebounced() true, is skipped.
            if (target!=viewEventAspect.getLastClickTarget()
                    ||viewEventAspect.isSuppressed()
                    ||!viewEventAspect.isDebounced()){
                try {
                    performClick(listener, view, proceedingJoinPoint);
                    // Updated only after gotoClick returns without throwing.
                    viewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Cleared after every attempted run, whether or not the click threw.
                viewEventAspect.setSuppressed(false);
            }
            // Recorded for skipped taps too, so the next tap compares against this view.
            viewEventAspect.setLastClickTarget(target);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);
            aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
        }

    }
