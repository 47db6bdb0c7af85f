/*
 * Item-click listener for the result list; it forwards the row position to onStationSelected
 * through the same ViewEventAspect repeat filter used for the click listeners. onItemClick boxes
 * the position and id with Conversions into a join point, logs it through logItemClick, then calls
 * aroundOnItemClick. Unlike the click listeners, the log happens before filtering, so a filtered
 * repeat is still logged, and proceed only forwards the position. The filter's target is the join
 * point's first argument, the AdapterView itself, not the row. So a second tap anywhere in the
 * list counts as a repeat of the same target. A passed tap stamps lastClickTime, and the list is
 * stored as the last target each time.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SearchChargingPileActivity_$4 implements AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart onItemClickStaticPart = null;
    /**
     * Activity that receives the selected position.
     */
    final SearchChargingPileActivity_ activity;

    SearchChargingPileActivity_$4(SearchChargingPileActivity_ searchChargingPileActivity_) {
        activity = searchChargingPileActivity_;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SearchChargingPileActivity_.java", SearchChargingPileActivity_$4.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.huiLianChargingPile.SearchChargingPileActivity_$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 127);
    }

    private static final void proceed(SearchChargingPileActivity_$4 searchChargingPileActivity_$4, AdapterView adapterview, View view, int position, long l, JoinPoint joinpoint) {
        // Only position is used; the row View and id are ignored.
        searchChargingPileActivity_$4.activity.onStationSelected(position);
    }

    private static final void aroundOnItemClick(SearchChargingPileActivity_$4 searchChargingPileActivity_$4, AdapterView adapterview, View view, int position, long l, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewItemClick");
        Object target = null;
        Object args[] = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            // args[0] here is the AdapterView, so taps on different rows share one target.
            target = args[0];
        }
        if (target != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceed(searchChargingPileActivity_$4, adapterview, view, position, l, proceedingJoinPoint);
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable tb) {
                // Exceptions from onStationSelected are printed and swallowed.
                tb.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        viewEventAspect.setLastClickTarget(target);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            JoinPoint joinPoint = Factory.makeJP(
                    SearchChargingPileActivity_$4.onItemClickStaticPart,
                    this,
                    this,
                    new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(l)});

            ViewEventAspect.newInstance().logItemClick(joinPoint);
            aroundOnItemClick(this, adapterView, view, position, l, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        } catch (Throwable throwable) {
            // Any Throwable raised by logging or filtering is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Lets a checked Throwable escape without a throws clause through the unchecked cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
