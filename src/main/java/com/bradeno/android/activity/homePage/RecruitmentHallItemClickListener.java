/*
 * Handles a row tap in the RecruitmentHall list by opening RecruitmentDetails for the tapped
 * entry. Before that, the tap passes through ViewEventAspect for logging and repeat-tap filtering.
 * onItemClick builds a join point from the shared static part and logs it, then aroundItemClick
 * decides from the aspect's static last target, suppressed and debounce state whether
 * handleItemClick runs. The outcome of the detail screen comes back to the hall under request code
 * 1.
 */
package com.bradeno.android.activity.homePage;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class RecruitmentHallItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Built once when the class loads, and names onItemClick of RecruitmentHall$7 at source
     * position 169, so the aspect records every tap under that signature.
     */
    private static JoinPoint.StaticPart joinPoint;

    /**
     * Supplies the entry list, the logger and the Activity used to start the detail screen.
     */
    final RecruitmentHall hall;

    static {
        initJoinPoint();
    }

    RecruitmentHallItemClickListener(RecruitmentHall hall) {
        this.hall = hall;
    }


    private static void initJoinPoint() {
        Factory factory
                = new Factory("RecruitmentHall.java", RecruitmentHallItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.homePage.RecruitmentHall$7", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 169);
    }

    private static final void handleItemClick(RecruitmentHallItemClickListener listener, AdapterView parent, View view, int position, long id,
                                              JoinPoint joinPoint) {
        // Position 0 is the list header, so position n opens items.get(n - 1); only a position inside
        // `items` opens the detail screen, a click on any other row logs the position and list size.
        if (listener.hall.items != null && listener.hall.items.size() >= position && position > 0) {
            Intent intent = new Intent();
            intent.setClass(listener.hall, RecruitmentDetails.class);
            intent.putExtra("status", listener.hall.items.get(position - 1).getRouteType());
            // The id is sent as a String through String.valueOf, not as a number.
            intent.putExtra("katenderid", String.valueOf(listener.hall.items.get(position - 1).getKatenderId()));
            intent.putExtra("biddingStatus", listener.hall.items.get(position - 1).getStatus());
            // Request code 1 sends the detail screen's result back to the hall's onActivityResult.
            listener.hall.startActivityForResult(intent, 1);
        } else {
            listener.hall.logger.info("RecruitmentHall onItemClick,position = {},recruitmentHallEntries.size = {}",
                    position, listener.hall.items.size());
        }
    }

    private static final void aroundItemClick(RecruitmentHallItemClickListener listener, AdapterView parent, View view, int position, long id,
                                              JoinPoint joinPoint, ViewEventAspect aspectOf, ProceedingJoinPoint joinPoint1) {
        Log.e("LXL", "aroundViewItemClick");
        Object[] args = joinPoint1.getArgs();
        // The target is the first join-point argument, which is the AdapterView `parent`.
        Object target = args.length == 0 ? null : args[0];
        // 只有点击目标变化或切面允许时才执行原来的点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                handleItemClick(listener, parent, view, position, id, joinPoint1);
                // The click time is only stamped when handleItemClick returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The suppress flag is cleared after every click that ran, so it only ever lets one
            // click through.
            ViewEventAspect.setSuppressed(false);
        }
        // Set for skipped taps too, so a run of taps on the same list keeps matching the last
        // target.
        ViewEventAspect.setLastClickTarget(target);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The argument order (parent, view, position, id) must match the parameter list given in
        // initJoinPoint.
        JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        // Logging runs before the repeat filter, so every tap is logged, including taps the filter
        // then skips.
        ViewEventAspect.newInstance().logItemClick(joinPoint1);
        ViewEventAspect aspect = ViewEventAspect.newInstance();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint1;
        // The same join point goes in both as JoinPoint and as ProceedingJoinPoint, and
        // aroundItemClick reads the click target from the latter.
        aroundItemClick(this, parent, view, position, id, joinPoint1, aspect, proceedingJoinPoint);
    }
}
