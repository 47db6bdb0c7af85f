/*
 * Attaches one view of OrderQuantity_ to its gotoClick method through an AspectJ join point that
 * ViewEventAspect logs and uses to suppress repeated taps. onClick builds the join point from the
 * static part made at class load. aroundClick compares the clicked view with the aspect's last
 * target and checks its suppression flag and debounce test. If the tap passes, performClick logs
 * it and calls gotoClick; the target is recorded either way.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TrackRecordClickListener implements View.OnClickListener {
        final OrderQuantity_ orderQuantity;

        TrackRecordClickListener(OrderQuantity_ orderQuantity) {
            this.orderQuantity = orderQuantity;
        }
        private static void createJoinPointStaticPart() {
            Factory factory = new Factory("OrderQuantity_.java", TrackRecordClickListener.class);
            // The declaring type is given as this name string, so logs built from the join point
            // show it instead of TrackRecordClickListener.
            CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity_$4", "android.view.View", "view", "", "void"), 181);
        }
        
        private static final void performClick(TrackRecordClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            ViewEventAspect.newInstance().logViewClick(joinPoint);
            listener.orderQuantity.gotoClick(view);
        }
        private static StaticPart CLICK_JOIN_POINT;
        static {
            // Runs at class load, so CLICK_JOIN_POINT is ready before the first onClick uses it.
            createJoinPointStaticPart();
        }
        private static final void aroundClick(TrackRecordClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("LXL","aroundViewClick");
            Object[] args=proceedingJoinPoint.getArgs();
            // args[0] is the view that onClick passed to makeJP.
            Object target=args.length==0?null:args[0];//被点击的目标view
            // Only a repeat on the last target, with suppression off and isDebounced() true, is
            // dropped. Every other tap runs.
            if (target!=viewEventAspect.getLastClickTarget()
                    ||viewEventAspect.isSuppressed()
                    ||!viewEventAspect.isDebounced()){
                try {
                    performClick(listener, view, proceedingJoinPoint);
                    // Not reached when gotoClick throws. The catch prints the error and keeps it
                    // from reaching the view system.
                    viewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Cleared after each attempted click, whatever its outcome.
                viewEventAspect.setSuppressed(false);
            }
            // Recorded even for dropped taps.
            viewEventAspect.setLastClickTarget(target);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);

            aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
        }

    }
