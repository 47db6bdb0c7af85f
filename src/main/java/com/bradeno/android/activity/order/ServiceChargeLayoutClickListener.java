/*
 * Forwards clicks on one view of OrderQuantity_ to gotoClick inside an AspectJ join point, letting
 * ViewEventAspect log each click and ignore repeated ones. onClick makes the join point from a
 * static part built when the class loads. aroundClick compares the clicked view with the aspect's
 * last target and checks its suppression and debounce state. Only then does performClick log the
 * click and call gotoClick.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServiceChargeLayoutClickListener implements View.OnClickListener {
        final OrderQuantity_ orderQuantity;


        ServiceChargeLayoutClickListener(OrderQuantity_ orderQuantity) {
            this.orderQuantity = orderQuantity;
        }
        private static void createJoinPointStaticPart() {
            Factory factory = new Factory("OrderQuantity_.java", ServiceChargeLayoutClickListener.class);
            // The declaring type name is taken from this string, so the join point is logged under
            // that name rather than under ServiceChargeLayoutClickListener.
            CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity_$6", "android.view.View", "view", "", "void"), 201);
        }
        
        private static final void performClick(ServiceChargeLayoutClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            // Called before gotoClick, so a click that later fails is still logged.
            ViewEventAspect.newInstance().logViewClick(joinPoint);
            listener.orderQuantity.gotoClick(view);
        }
        private static StaticPart CLICK_JOIN_POINT;
        static {
            createJoinPointStaticPart();
        }
        private static final void aroundClick(ServiceChargeLayoutClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("LXL","aroundViewClick");
            Object[] args=proceedingJoinPoint.getArgs();
            // onClick passes only the view to makeJP, so args[0] is the clicked view, and the null
            // case does not arise from onClick.
            Object target=args.length==0?null:args[0];//被点击的目标view
            // For example, a first tap on this view after a tap on another view runs. An immediate
            // second tap on the same view runs only if suppression is on or isDebounced() returns
            // false.
            if (target!=viewEventAspect.getLastClickTarget()
                    ||viewEventAspect.isSuppressed()
                    ||!viewEventAspect.isDebounced()){
                try {
                    performClick(listener, view, proceedingJoinPoint);
                    // Set only when gotoClick completes, because a throw jumps to the catch, which
                    // prints it and goes on.
                    viewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Runs for every tap that was let through, successful or not.
                viewEventAspect.setSuppressed(false);
            }
            // The target is recorded whether the tap ran or was skipped.
            viewEventAspect.setLastClickTarget(target);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);
            aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
        }

    }
