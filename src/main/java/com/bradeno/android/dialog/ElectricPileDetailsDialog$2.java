/*
 * Click listener for the navigation icon of the charging station details. It wraps the click in a
 * join point and passes it through the static repeat-click gate. A click that gets through checks
 * the station coordinates and then picks a navigation route from the installed map apps. With both
 * Baidu and Gaode maps present it shows a NavigationDialog chooser, with one it opens that app's
 * navigation directly, and with neither it shows a toast.
 */
package com.bradeno.android.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.LatLngPoint;
import com.bradeno.android.activity.huiLianChargingPile.ChargingPileActivity;
import com.bradeno.common.util.ToastUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ElectricPileDetailsDialog$2 implements View.OnClickListener {
    ElectricPileDetailsDialog$2(ElectricPileDetailsDialog owner, ChargingPileActivity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ViewEventAspect.newInstance(), (ProceedingJoinPoint) point);
    }

    private static final void handleClick(ElectricPileDetailsDialog$2 listener, View view, JoinPoint point) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(point);
        // Both coordinates must be non-empty strings; otherwise a toast is shown and nothing is
        // parsed.
        if (TextUtils.isEmpty(listener.owner.station.getLatitude()) || TextUtils.isEmpty(listener.owner.station.getLongitude())) {
            ToastUtils.showToast("\u6ca1\u6709\u83b7\u53d6\u5230\u5750\u6807");
            return;
        }

        boolean bdMap = DeviceUtil.isBaiduMapInstalled(listener.activity);
        boolean gdMap = DeviceUtil.isGaodeMapInstalled(listener.activity);
        // Double.parseDouble throws on non-empty text that is not a number. The gate in
        // aroundClick catches and prints the exception, so such a click does nothing visible.
        LatLngPoint latLngPoint = new LatLngPoint(Double.parseDouble(listener.owner.station.getLatitude()), Double.parseDouble(listener.owner.station.getLongitude()));
        String city = listener.owner.station.getCity();
        // Example: with only Gaode installed, bdMap is false and gdMap is true, so the third
        // branch opens Gaode navigation to the station point.
        if (bdMap && gdMap) {
            NavigationDialog navigationDialog = new NavigationDialog(listener.activity, latLngPoint, city);
            navigationDialog.show();
        } else if (bdMap && !gdMap) {
            // The city is passed to Baidu navigation and to the chooser, but not to Gaode
            // navigation.
            DeviceUtil.openBaiduNavigation(listener.activity, latLngPoint, "", city);
        } else if (gdMap && !bdMap) {
            DeviceUtil.openGaodeNavigation(listener.activity, "", latLngPoint, "");
        } else {
            ToastUtils.showToast("");
        }

    }

    private static final void aroundClick(ElectricPileDetailsDialog$2 listener, View view, JoinPoint point, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // A repeat on the same target runs only when suppressed is set or isDebounced is false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(listener, view, proceedingPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        ViewEventAspect.setLastClickTarget(target);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ElectricPileDetailsDialog.java", ElectricPileDetailsDialog$2.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "", "", "void"), 87);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    final ElectricPileDetailsDialog owner;
    /**
     * The ChargingPileActivity from the dialog's constructor, used as the context for the app
     * checks, the navigation calls and the chooser dialog.
     */
    final ChargingPileActivity activity;


    static {
        initJoinPoint();
    }
}
