/*
 * Starts navigation to a destination in an installed map app, and can finish the calling activity
 * afterwards. navigate checks that at least one of the two supported apps is present, builds a
 * GeoPoint from the entry's coordinates, logs an event and hands off to the private
 * startNavigation. That method opens the app directly when only one is installed, or shows a
 * bottom dialog to choose when both are. finishIfNeeded runs after each direct launch and after
 * each dialog button.
 */
package com.draleno.module.majorclient.util.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.midario.LogManager;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.GeoPoint;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.R;
import com.draleno.module.majorclientSupport.ToastUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationHelper {
    static Logger logger = LoggerFactory.getLogger("NavigationHelp");

    /**
     * Reaches the dialog only when both checks are true, because navigate has already returned
     * when neither app is installed.
     */
    private static void startNavigation(final Activity activity, final GeoPoint endPoint, final String endAddress, final boolean finish) {

        boolean hasBaiDuMap = DeviceUtil.hasBaiduMap(activity);
        boolean hasGaoDeMap = DeviceUtil.hasGaodeMap(activity);

        //如果只安装了百度地图,就直接打开百度地图
        if (hasBaiDuMap && !hasGaoDeMap) {

            DeviceUtil.openBaiduNavigation(activity, endPoint, "", endAddress);
            finishIfNeeded(finish, activity);
            return;
        }

        //如果只安装了高德地图,就直接打开高德地图
        if (!hasBaiDuMap && hasGaoDeMap) {

            DeviceUtil.openGaodeNavigation(activity, "", endPoint, "");
            finishIfNeeded(finish, activity);
            return;
        }

        //如果百度地图和高德地图都安装了,就弹出选择框
        showNavigationDialog(activity, endPoint, endAddress, finish);
    }


    /**
     * 导航到装货地
     */
    public static void navigate(Activity activity, NavigationEntry navigationEntry, boolean finish) {

        if (!hasMapApp(activity)) {
            ToastUtils.showToast("");
            return;
        }

        // 获取经纬度
        String latitude = TextUtils.isEmpty(navigationEntry.getLatitude()) ? "-1" : navigationEntry.getLatitude();
        String longitude = TextUtils.isEmpty(navigationEntry.getLongitude()) ? "-1" : navigationEntry.getLongitude();
        GeoPoint xyPoint = new GeoPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));

        LogManager.logEvent("", "ORDER", 7, "整车导航到装货地");

        // 开始导航

        startNavigation(activity, xyPoint, navigationEntry.getAddress(), finish);
    }

    /**
     * Public overload that just forwards to navigate. The NavigationEntry parameter tells it apart
     * from the private startNavigation that takes a GeoPoint.
     */
    public static void startNavigation(Activity activity, NavigationEntry navigationEntry, boolean finish) {
        navigate(activity, navigationEntry, finish);
    }

    /**
     * 是否安装了地图应用(至少得有一个)
     */
    private static boolean hasMapApp(Activity activity) {

        boolean hasBaiDuMap = DeviceUtil.hasBaiduMap(activity);
        boolean hasGaoDeMap = DeviceUtil.hasGaodeMap(activity);
        return hasBaiDuMap || hasGaoDeMap;
    }

    /**
     * If DialogHelper returns null, no dialog is shown and the activity is not finished. Each
     * button dismisses the dialog before finishIfNeeded runs, so the dialog is closed before the
     * activity may end.
     */
    private static void showNavigationDialog(final Activity activity, final GeoPoint point, final String address, final boolean finishActivitySelf) {
        View view = activity.getLayoutInflater().inflate(R.layout.view_navigation, null);
        //创建dialog
        final Dialog dialog = DialogHelper.createDialogWithMarginAndGravity(activity, view, 0, Gravity.BOTTOM);
        if (dialog != null) {
            logger.info("daohang==showdaohang");
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.info("");
                    dialog.dismiss();
                    finishIfNeeded(finishActivitySelf, activity);
                }
            });
            view.findViewById(R.id.tvBaiDu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.info("");
                    DeviceUtil.openBaiduNavigation(activity, point, address, address);
                    dialog.dismiss();
                    finishIfNeeded(finishActivitySelf, activity);
                }
            });
            view.findViewById(R.id.tvGaoDe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.openGaodeNavigation(activity, address, point, "");
                    dialog.dismiss();
                    finishIfNeeded(finishActivitySelf, activity);
                }
            });
            dialog.show();
        }
    }

    /**
     * Finishes the activity only when the caller asked for it and the activity is not null.
     */
    static void finishIfNeeded(boolean finishActivitySelf, Activity activity) {
        if (finishActivitySelf && activity != null) {
            activity.finish();
        }
    }
}
