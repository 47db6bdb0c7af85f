/*
 * Shows a driving route on a Baidu map through an ordered list of trade points passed in by the
 * launching Intent, along with the device's own location. onCreate binds the views, registers this
 * activity as the RoutePlanSearch listener, starts location updates and then requests a driving
 * route. That route runs from the first point to the last, with each inner point added as a
 * pass-by node and a labelled marker. The result comes back in onGetDrivingRouteResult, which
 * draws it with an overlay whose start and end markers show the first and last point addresses.
 * Lifecycle methods and clicks first pass analytics join points to ViewEventAspect. The location
 * client is stopped and dropped in onStop and built again in onRestart.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.AppResources.DrawableResource;
import com.draleno.module.majorclient.AppResources.IdResource;
import com.draleno.module.majorclient.AppResources.LayoutResource;
import com.draleno.module.majorclient.ui.view.ZoomControlView;
import com.draleno.module.majorclient.ui.view.overlay.DrivingRouteOverlay;
import com.draleno.module.majorclient.ui.view.overlay.RouteOverlay;
import com.draleno.module.majorclient.ui.view.overlay.TransitRouteOverlay;
import com.draleno.module.majorclient.ui.view.overlay.WalkingRouteOverlay;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LargeCustomerMapActivity extends BaseActivity implements View.OnClickListener,
        BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

    private ImageView locateButton;
    private ZoomControlView zoomControl;
    private MapView mapView;
    /**
     * Ordered trip points from the Intent: index 0 is the route start, the last index is the
     * destination, and every index in between is a candidate waypoint.
     */
    private List<TradeDetail3> routePoints;
    private BaiduMap baiduMap = null;
    private RoutePlanSearch routePlanSearch = null;
    /**
     * Holds the first route line of the latest successful route result.
     */
    private RouteLine currentRouteLine = null;
    private MyLocationConfiguration.LocationMode locationMode;

    // 定位相关
    private LocationClient locationClient;
    private BitmapDescriptor locationIcon;

    /**
     * Read by all three overlay subclasses; while true their start and terminal markers get icons,
     * otherwise they return null. Nothing in this class changes it.
     */
    private boolean iconsEnabled = true;
    /**
     * Overlay drawn for the latest successful route result; each new result replaces the
     * reference.
     */
    private RouteOverlay currentOverlay = null;

    /**
     * Intent extra key under which the caller puts the Serializable List of TradeDetail3 read in
     * initViews.
     */
    public static String tradeKey = "trade";
    /**
     * Loaded from the app's assets when the activity is constructed, handed to the driving
     * overlay, and recycled in onDestroy.
     */
    private BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
    /**
     * One-shot flag: the next location fix clears it and centres the map on the device. It starts
     * true so the first fix recentres, and the locate button sets it again.
     */
    private boolean followLocation = true;

    /**
     * Static join-point descriptions of the lifecycle and click methods. They are built once in
     * the static initializer, and each call wraps them with the current arguments for
     * ViewEventAspect.
     */
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    /*************************** 页面统计注解 *********************************/
    private static JoinPoint.StaticPart onStopPart = null;

    static {
        initJoinPoints();
    }

    /**
     * Fills the five StaticPart fields. It runs from the static block, so the parts exist before
     * any instance method builds a JoinPoint from them.
     */
    private static void initJoinPoints() {
        /*************************** 页面统计编译时期注解*********************************/
        Factory factory = new Factory("LargeCustomerMapActivity.java", LargeCustomerMapActivity.class);

        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerMapActivity",
                        "android.os.Bundle", "savedInstanceState", "",
                        "void"), 77);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerMapActivity",
                        "android.view.View", "v", "",
                        "void"), 85);

        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerMapActivity",
                        "", "", "",
                        "void"), 102);

        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerMapActivity",
                        "", "", "",
                        "void"), 109);

        /*************************** 页面统计编译时期注解*********************************/
        onStopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerMapActivity",
                        "", "", "",
                        "void"), 129);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*************************** 页面统计执行注解 *********************************/
        JoinPoint onCreate = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        // Logged before super.onCreate so the analytics event is recorded even if setup below
        // fails.
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(onCreate);
        /*************************** 页面统计执行注解 *********************************/
        super.onCreate(savedInstanceState);
        setContentView(LayoutResource.activity_large_customer_map);
        // initViews must run after setContentView because it looks views up by id. bindListeners
        // must come after initViews, which assigns locateButton.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        // Only the locate button is wired here; map clicks go through setOnMapClickListener in
        // initViews.
        locateButton.setOnClickListener(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        locateButton = (ImageView) findViewById(IdResource.imgCurrentocation);
        // Unchecked cast of the serialized extra; a missing extra leaves routePoints null.
        routePoints = (List<TradeDetail3>) intent
                .getSerializableExtra(tradeKey);
        mapView = (MapView) findViewById(IdResource.map);
        // The built-in zoom buttons are hidden because the custom ZoomControlView bound below
        // drives the map instead.
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        zoomControl = (ZoomControlView) findViewById(IdResource.ZoomControlView);
        zoomControl.setMapView(mapView);
        // 初始化搜索模块，注册事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        // The listener is registered before planRoute issues a search, so the async result reaches
        // onGetDrivingRouteResult.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // Clearing happens before planRoute, because buildWaypoints adds marker overlays that a
        // later clear would wipe.
        baiduMap.clear();
        // Passes the current zoom rounded to the nearest whole level, e.g. 12.6 becomes 13.
        zoomControl.updateZoomButtons(Math.round(baiduMap.getMapStatus().zoom));
        initLocation();
        planRoute();

    }

    /**
     * Called from initViews and again from onRestart whenever onStop has nulled the client. Each
     * call builds a new client and listener.
     */
    private void initLocation() {
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        locationIcon = null;
        // The true argument turns on direction display for the location marker.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(getApplication());
        // The listener is an inner class, so it reads this activity's mapView, baiduMap and
        // followLocation directly.
        MyLocationListenner myListener = new MyLocationListenner();
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02");// 设置坐标类型
        // 3分钟
        option.setScanSpan(180000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 路线规划
     */
    private void planRoute() {
        // Requires a non-null, non-empty routePoints. With a single point, start and end are the
        // same entry and no waypoints are built.
        String startStr = routePoints.get(0)
                .getLatitude();
        String startStr1 = routePoints.get(0)
                .getLongitude();
        String endStr = routePoints.get(routePoints.size() - 1)
                .getLatitude();
        String endStr1 = routePoints.get(routePoints.size() - 1)
                .getLongitude();

        // All four coordinate strings must be non-empty, otherwise a toast is shown and no search
        // runs. A non-numeric string makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(startStr1) && !TextUtils.isEmpty(endStr) && !TextUtils
                .isEmpty(endStr1)) {
            // buildWaypoints is evaluated as an argument, so the inner-point markers are on the
            // map before the search is sent.
            searchDrivingRoute(Double.parseDouble(startStr),
                    Double.parseDouble(startStr1),
                    Double.parseDouble(endStr),
                    Double.parseDouble(endStr1), buildWaypoints());
        } else {
            ToastUtils.showToast("没有获取出发地或者目的地的坐标！");
        }
    }

    /**
     * Turns each inner trip point with both coordinates into a PlanNode and a labelled, draggable
     * marker. For five points, indices 1, 2 and 3 are considered; for two points the list stays
     * empty.
     */
    private List<PlanNode> buildWaypoints() {
        List<PlanNode> waypoints = new ArrayList<PlanNode>();
        if (routePoints != null && routePoints.size() > 0) {
            for (int i = 0; i < routePoints.size(); i++) {
                // The first and last points are skipped here because they are the route's start
                // and end nodes.
                if (i > 0 && i < routePoints.size() - 1) {
                    TradeDetail3 currition = routePoints.get(i);
                    // A point missing either coordinate is skipped silently: it gets no marker and
                    // the route does not pass through it.
                    if (!TextUtils.isEmpty(currition.getLatitude()) && !TextUtils.isEmpty(currition.getLongitude())) {
                        LatLng p = new LatLng(Double.parseDouble(currition.getLatitude()),
                                Double.parseDouble(currition.getLongitude()));
                        waypoints.add(PlanNode.withLocation(p));

                        // add marker
                        BitmapDescriptor bd;
                        // Load type "0" takes the start icon, "1" takes the end icon, and any
                        // other value takes the jing icon. The label is the point's address.
                        String is_start = currition.getLoadType();
                        if (is_start.equals("0")) {
                            bd = createMarkerIcon(currition.getPointAddress(), DrawableResource.icon_st);
                        } else if (is_start.equals("1")) {
                            bd = createMarkerIcon(currition.getPointAddress(), DrawableResource.icon_en);
                        } else {
                            bd = createMarkerIcon(currition.getPointAddress(), DrawableResource.jing);
                        }
                        MarkerOptions options = new MarkerOptions().position(p).icon(bd).zIndex(9)
                                .draggable
                                        (true);
                        baiduMap.addOverlay(options);
                    }
                }
            }
        }
        return waypoints;
    }

    /**
     * Sends one asynchronous driving search. The answer arrives in onGetDrivingRouteResult, not as
     * a return value.
     */
    private void searchDrivingRoute(double startLat, double startLong, double endLat, double endLong,
            List<PlanNode> waypoints) {
        LatLng start = new LatLng(startLat, startLong);
        LatLng end = new LatLng(endLat, endLong);

        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);

        // With no waypoints the option is built without passBy, so the plan goes directly from
        // start to end.
        if (waypoints.size() > 0) {
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).passBy(waypoints).to(enNode));
        } else {
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
        }
    }

    @Override
    public void onClick(final View v) {
        // The click is not handled here; a JoinPoint carrying the view goes through
        // aroundViewClick, which decides whether the handler runs.
        JoinPoint onClick = Factory.makeJP(onClickPart, this, this, v);
        aroundViewClick(this, v, onClick, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) onClick);
    }

    /**
     * 点击拦截：同一视图的快速重复点击不执行
     */
    private static final void aroundViewClick(LargeCustomerMapActivity activity, View v, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        // args[0] is the clicked View, used as the identity for repeat-click detection; with no
        // args the target is null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickTarget;
        if (args.length == 0) {
            clickTarget = null;
        } else {
            clickTarget = args[0];
        }
        // The handler runs when the target differs from the last one, when ViewEventAspect says to
        // ignore the check, or when it reports no double click. Two quick taps on the locate
        // button therefore run the handler once.
        if (clickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isIgnoreCheck()
                || !ViewEventAspect.isDoubleClick()) {
            try {
                handleLocateClick(activity, v, proceedingJoinPoint);
                // The timestamp is updated only after the handler returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Handler failures are printed and swallowed, so a throwing handler never
                // propagates out of onClick.
                e.printStackTrace();
            }
            // The ignore flag is cleared after use, so a bypass lasts for one handled click only.
            ViewEventAspect.setIgnoreCheck(false);
        }
        // The last target is recorded even when the click was suppressed.
        ViewEventAspect.setLastClickTarget(clickTarget);
    }

    private static final void handleLocateClick(LargeCustomerMapActivity activity, View v, JoinPoint joinPoint)
            throws Throwable {
        // Logs the click first, then acts only for the locate button; any other view is just
        // logged.
        ViewEventAspect.aspectOf().logViewOnClick(joinPoint);
        if (v.getId() == IdResource.imgCurrentocation) {
            // Re-arms following and asks for an immediate fix instead of waiting for the next scan
            // period; the listener then recentres the map.
            activity.followLocation = true;
            // locationClient is null between onStop and onRestart, so a tap in that window only
            // re-arms the flag.
            if (activity.locationClient != null) {
                activity.locationClient.requestLocation();
            }
        }
    }

    /**
     * 生成带标题文字的标注图标
     *
     * @param label 标注标题
     * @param img 标注图片资源
     * @return 标注图标
     */
    public BitmapDescriptor createMarkerIcon(String label, int img) {
        // Inflates a new marker layout each call and renders it to a bitmap, so every marker gets
        // its own descriptor.
        View views = LayoutInflater.from(this).inflate(
                LayoutResource.map_mark_view, null);
        ImageView status = (ImageView) views
                .findViewById(IdResource.mark_img);
        status.setImageResource(img);
        TextView labelPrice = (TextView) views
                .findViewById(IdResource.titlename);
        labelPrice.setText(label);
        return BitmapDescriptorFactory
                .fromView(views);
    }

    /**
     * searchDrivingRoute is the only search this class sends, but walking results would be drawn
     * the same way as driving ones, with unlabelled icons.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null result or any error code other than NO_ERROR shows a toast and draws nothing.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is drawn. The overlay is also set as the marker click
            // listener.
            currentRouteLine = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new LargeCustomerWalkingOverlay(
                    baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            currentOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = result.getRouteLines().get(0);
            TransitRouteOverlay overlay = new LargeCustomerTransitOverlay(
                    baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            currentOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    /**
     * Mass transit, indoor and biking results are ignored.
     */
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Same handling as the other results: a null result or any error shows a toast and
        // returns.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = result.getRouteLines().get(0);
            // The driving overlay receives arrowIcon and, through the subclass below, labelled
            // start and end markers.
            DrivingRouteOverlay overlay = new LargeCustomerDrivingOverlay(
                    baiduMap, arrowIcon);
            currentOverlay = overlay;
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    // 定制RouteOverly
    private class LargeCustomerDrivingOverlay extends DrivingRouteOverlay {
        public LargeCustomerDrivingOverlay(BaiduMap baiduMap,
                BitmapDescriptor overlayMarker) {
            super(baiduMap, overlayMarker);
        }

        /**
         * Builds a labelled icon from the first trip point's address, so it needs a non-empty
         * routePoints.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return iconsEnabled
                    ? createMarkerIcon(
                    routePoints.get(0)
                            .getPointAddress(), DrawableResource.icon_st)
                    : null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            // Labels the terminal marker with the last trip point's address, matching the end node
            // used in searchDrivingRoute.
            return iconsEnabled
                    ? createMarkerIcon(
                    routePoints.get(
                            routePoints.size() - 1)
                            .getPointAddress(), DrawableResource.icon_en)
                    : null;
        }
    }

    /**
     * Unlike the driving overlay, uses plain start and end drawables with no address label.
     */
    private class LargeCustomerTransitOverlay extends TransitRouteOverlay {
        public LargeCustomerTransitOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return iconsEnabled
                    ? BitmapDescriptorFactory
                    .fromResource(DrawableResource.icon_st)
                    : null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return iconsEnabled
                    ? BitmapDescriptorFactory
                    .fromResource(DrawableResource.icon_en)
                    : null;
        }
    }

    /**
     * Same plain start and end icons as the transit overlay.
     */
    private class LargeCustomerWalkingOverlay extends WalkingRouteOverlay {

        public LargeCustomerWalkingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return iconsEnabled
                    ? BitmapDescriptorFactory
                    .fromResource(DrawableResource.icon_st)
                    : null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return iconsEnabled
                    ? BitmapDescriptorFactory
                    .fromResource(DrawableResource.icon_en)
                    : null;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        // Returning false leaves POI clicks unconsumed; map clicks are likewise ignored below.
        return false;
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    /**
     * 地图定位监听事件
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Every fix moves the location dot, including periodic ones while followLocation is
            // false.
            baiduMap.setMyLocationData(locData);
            if (followLocation) {
                // 移动地图到地图中心
                followLocation = false;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(
                        new LatLng(location.getLatitude(), location
                                .getLongitude()));
                baiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onDestroy() {
        /*************************** 页面统计执行注解 *********************************/
        JoinPoint onDestroy = Factory.makeJP(onDestroyPart, this, this);
        ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(onDestroy);
        /*************************** 页面统计执行注解 *********************************/
        if (arrowIcon != null) {
            // arrowIcon was handed to the driving overlay; it is recycled here at teardown.
            arrowIcon.recycle();
        }
        super.onDestroy();
        LoadingBoxDialog.dismiss();
        // 退出时销毁定位
        baiduMap.setMyLocationEnabled(false);
        routePlanSearch.destroy();
        mapView.onDestroy();
        // Nulling mapView makes late location callbacks return early instead of touching a
        // destroyed map.
        mapView = null;
    }

    @Override
    protected void onResume() {
        /*************************** 页面统计执行注解 *********************************/
        JoinPoint onResume = Factory.makeJP(onResumePart, this, this);
        ViewEventAspect.aspectOf().logFragmentOpenOnResume(onResume);
        /*************************** 页面统计执行注解 *********************************/
        mapView.onResume();
        super.onResume();
        MobclickAgent.onPageStart("LargeCustomerMapActivity");
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        // Pauses the map view and ends the page timing started in onResume.
        super.onPause();
        MobclickAgent.onPageEnd("LargeCustomerMapActivity");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重新开启定位
        if (locationClient == null) {
            initLocation();
        }
    }

    @Override
    protected void onStop() {
        /*************************** 页面统计执行注解 *********************************/
        JoinPoint onStop = Factory.makeJP(onStopPart, this, this);
        ViewEventAspect.aspectOf().logFragmentHiddenOnStop(onStop);
        /*************************** 页面统计执行注解 *********************************/
        // 关闭定位
        if (locationClient != null)
            locationClient.stop();
        super.onStop();
        locationClient = null;
    }

}
