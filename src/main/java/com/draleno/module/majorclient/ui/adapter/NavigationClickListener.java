/*
 * Starts navigation to one waypoint when the navigation area of a discharge row is clicked.
 * onClick wraps the view in a join point, using the descriptor built in the static block, and
 * passes it to interceptViewClick. That method consults the click state shared in ViewEventAspect
 * before it calls onNavigateClick. onNavigateClick logs the click, copies the waypoint's
 * longitude, latitude and address into a NavigationEntry, and hands it to NavigationHelper
 * together with the adapter's activity.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigationClickListener implements View.OnClickListener {
    final NavigationDischargeAdapter adapter;
    /**
     * Captured when the row is bound, so a click navigates to the waypoint that row was showing at
     * that time.
     */
    final SelectDistributeWaypointsEntry entry;
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    NavigationClickListener(NavigationDischargeAdapter adapter, SelectDistributeWaypointsEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    private static void initPointcut() {
        Factory factory = new Factory("NavigationDischargeAdapter.java", NavigationClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.NavigationDischargeAdapter$1", "android.view.View", "v", "", "void"), 82);
    }

    private static final void onNavigateClick(NavigationClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The arguments go longitude first, then latitude and address, with an empty string as the
        // fourth value.
        NavigationEntry entry = new NavigationEntry(listener.entry.getLongitude(), listener.entry.getLatitude(), listener.entry.getPointAddress(), "");
        // Any exception from navigation is caught in interceptViewClick, which then skips stamping
        // lastClickTime.
        NavigationHelper.navigate(listener.adapter.activity, entry, true);
    }

    // Filters repeated clicks on the same view before running the click body.
    private static final void interceptViewClick(NavigationClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspectInstance, ProceedingJoinPoint aroundJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object target = null;
        Object[] args = aroundJoinPoint.getArgs();
        if (args.length != 0) {
            target = args[0];
        }
        // A click on a different view always passes. A repeat on the same navigation area passes
        // only while suppression is set or isDebounced returns false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onNavigateClick(listener, view, aroundJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the body is skipped.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        // The view passed here becomes args[0], the target compared in interceptViewClick.
        interceptViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
