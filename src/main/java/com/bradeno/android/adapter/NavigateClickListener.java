/*
 * Click handler for one waypoint row of ShuttleBusApproachAdapter: it starts map navigation to
 * that waypoint's coordinates and then closes the adapter's dialog. Every click goes through
 * ViewEventAspect. onClick builds a join point from the static part made once when the class
 * loads. onClickAround uses the aspect's shared last-view, force and fast-click state to decide
 * whether onClickBody runs, and it records the clicked view whether or not the body ran.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 地址导航
 */
class NavigateClickListener implements View.OnClickListener {
    /**
     * Describes the intercepted onClick; set once by initStaticParts at class load and reused for
     * every join point.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ShuttleBusApproachAdapter adapter;
    final WayPointInfo wayPoint;

    static {
        initStaticParts();
    }

    NavigateClickListener(ShuttleBusApproachAdapter adapter, WayPointInfo wayPoint) {
        this.adapter = adapter;
        this.wayPoint = wayPoint;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusApproachBaseadpter.java", NavigateClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.ShuttleBusApproachBaseadpter$1",
                "android.view.View", "v", "", "void"), 66);
    }

    private static final void onClickBody(NavigateClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        // Longitude is passed before latitude, and both label strings are empty.
        NavigationEntry navigateTarget = new NavigationEntry(listener.wayPoint.getLongitude(), listener.wayPoint.getLatitude(), "", "");
        NavigationHelper.navigate(listener.adapter.shuttleAdapter.fragment.getActivity(), navigateTarget,false); // 启动导航
        // Navigation is started first, then the waypoint list dialog is closed.
        listener.adapter.dialog.dismiss();
    }

    // 环绕通知：由切面状态决定是否执行本次点击
    private static final void onClickAround(NavigateClickListener listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        // The join point carries v as its only argument, so clickedView is normally v; an empty
        // argument array gives null.
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The body runs when this view differs from the last clicked one, a forced click is
        // pending, or the aspect reports no fast click. A repeat tap on the same view that counts
        // as fast is dropped.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
                // lastClickTime is set only when the body finishes; a thrown error is printed and
                // swallowed, so it never leaves onClick.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The force flag is used up once a click is let through, even if the body threw.
            ViewEventAspect.setForceClick(false);
        }
        // Recorded even for a dropped click, so the next tap is compared against this view.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    @Override
    public void onClick(View v) {
        // this serves as both the this and target objects, and v is the single argument that
        // onClickAround reads back.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
