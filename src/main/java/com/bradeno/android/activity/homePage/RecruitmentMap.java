/*
 * Shows a tender's driving route on a Baidu map along with the user's own location. onCreate
 * registers with EventBus and calls initViews, which reads a TenderDetail from the intent and sets
 * up the map, zoom control and route search. planRoute then sends one driving search from the
 * first route node to the last, passing through the nodes in between, whose labelled markers
 * buildWaypoints adds straight away. The result arrives in onGetDrivingRouteResult, which draws
 * the first returned route through an overlay subclass that labels the start and end with the
 * first and last node names. Location fixes arrive through onCoordinateReturn, and clicks pass
 * through aroundViewClick before performClick.
 */
package com.bradeno.android.activity.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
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
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.PointLocation;
import com.draleno.module.rpc.response.ehuodiapi.TenderDetail;
import com.bradeno.android.activity.findGoods.overlay.DrivingRouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.RouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.TransitRouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.WalkingRouteOverlay;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for the back and locate buttons, as the map click
 * listener, and as the route-plan result listener.
 */
public class RecruitmentMap extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener,
        OnGetRoutePlanResultListener {
    /**
     * 地图控件
     */
    private MapView mapView;
    /**
     * Taken from mapView in initViews and stays null until then; onDestroy switches its location
     * layer off.
     */
    private BaiduMap baiduMap = null;
    /**
     * 查询线路的对象
     */
    private RoutePlanSearch routeSearch = null;
    private ImageView backButton;
    private ImageView locationButton;
    /**
     * Ordered route points from the TenderDetail extra: index 0 is the start, the last index is
     * the end, and the ones in between become pass-by nodes. It stays null when the extra is
     * absent, so planRoute does nothing and the driving overlay supplies no labelled end markers.
     */
    private List<PointLocation> routeNodes;
    /**
     * Set by the driving and walking callbacks to the first route line of the latest result.
     */
    private RouteLine currentRouteLine = null;
    /**
     * Loaded from assets when the activity object is built, handed to the driving overlay, and
     * recycled in onDestroy.
     */
    private BitmapDescriptor arrowIcon;
    /**
     * Starts true and is not changed here, so the overlay helpers hand out start and end icons
     * whenever their other conditions hold.
     */
    private boolean showMarkers = true;
    /**
     * The overlay most recently drawn by a route callback; it is also the map's marker click
     * listener.
     */
    private RouteOverlay activeOverlay = null;
    // 地图相关参数
    private BitmapDescriptor locationIcon;
    private MyLocationConfiguration.LocationMode locationMode;
    private LocationClient locationClient;
    /**
     * True means the next location fix should also recentre the map. onCoordinateReturn clears it
     * after one recentre, and the locate button sets it again.
     */
    private boolean locationCentered = true;
    private ZoomControlView zoomControl;

    /**
     * Built once by initJoinPoints. Each matching lifecycle method wraps its call in a JoinPoint
     * so ViewEventAspect can log it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onStopJoinPoint;
    static {
        initJoinPoints();
    }

    /**
     * Intent extra key under which callers must put the Serializable TenderDetail that initViews
     * reads.
     */
    public static String routeExtraKey = "trade";

    public RecruitmentMap() {
        arrowIcon = BitmapDescriptorFactory
                .fromAsset("icon_road_green_arrow.png");
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
    }

    /**
     * The first coordinate pair becomes the from node and the second becomes the to node. The
     * answer comes back asynchronously in onGetDrivingRouteResult.
     */
    private void searchDrivingRoute(double latitude, double longitude, double toLatitude, double toLongitude,
                                    List<PlanNode> nodes) {
        LatLng start = new LatLng(latitude, longitude);
        LatLng curPosition = new LatLng(toLatitude, toLongitude);
        PlanNode curPositionNode = PlanNode.withLocation(start);
        PlanNode stNode = PlanNode.withLocation(curPosition);
        // passBy is set only when there are middle nodes; a two-point route sends a plain from-to
        // option.
        if (nodes.size() > 0) {
            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(curPositionNode).passBy(nodes)
                    .to(stNode));
        } else {
            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(curPositionNode)
                    .to(stNode));
        }
    }

    @Override
    public void onClick(View v) {
        // Builds a JoinPoint carrying this activity and the clicked view, then routes the click
        // through aroundViewClick instead of handling it directly.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        ViewEventAspect aspect = ViewEventAspect.newInstance();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        aroundViewClick(this, v, joinPoint, aspect, proceedingJoinPoint);
    }


    /**
     * Logs the click, then dispatches on the view id; any other id is ignored.
     */
    private static final void performClick(RecruitmentMap recruitmentMap, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.go_back:
                recruitmentMap.finish();
                break;
            // 点击定位图标时切换到地图的中心为用户的当前位置
            case R.id.imgCurrentocation:
                // The flag is set before the request so that the fix it produces recentres the
                // map.
                recruitmentMap.locationCentered = true;
                LocationScheduler.requestPrimaryLocation();
                break;
            default:
                break;
        }

    }

    /**
     * Decides whether the click reaches performClick, based on the last clicked target and the
     * flags kept in ViewEventAspect.
     */
    private static final void aroundViewClick(RecruitmentMap recruitmentMap, View view, JoinPoint joinPoint, ViewEventAspect aspectOf, ProceedingJoinPoint joinPoint1) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = joinPoint1.getArgs();
        // The first argument of the join point is the clicked View, or null if there are no
        // arguments.
        Object target = args.length == 0 ? null : args[0];
        // 只有点击目标变化或切面允许时才执行原来的点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performClick(recruitmentMap, view, joinPoint1);
                // The click time is recorded only when performClick returns normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                // Exceptions from the click handler are printed and swallowed, so they never reach
                // the view.
                t.printStackTrace();
            }
            // The suppress flag is reset after every run, whether or not the handler threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even when the click was skipped, so repeated taps on one view keep being compared
        // with that same view.
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * EventBus delivers this on the main thread. It receives events from onCreate's registration
     * until onDestroy unregisters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoordinateReturn(BDLocation bdLocation) {
        if (bdLocation != null) {
            // mapView is null after onDestroy, so a fix that arrives late is ignored.
            if (mapView != null) {
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(data);
                if (locationCentered) {
                    locationCentered = false;
                    LatLng cenpt = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                            .newLatLng(cenpt);
                    baiduMap.animateMapStatus(mapStatusUpdate);
                }
            }
        }
    }

    /**
     * Views, the map, the location request, the route search and then the route plan are set up in
     * that order, because planRoute needs baiduMap and routeSearch to exist.
     */
    private void initViews() {
        TextView title = (TextView) findViewById(tf56.wallet.R.id.title);
        title.setText("班车路线");
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        locationButton = (ImageView) findViewById(R.id.imgCurrentocation);
        // A missing extra leaves routeNodes null, so no route is planned.
        TenderDetail detail = (TenderDetail) intent.getSerializableExtra(routeExtraKey);
        if (detail != null)
            this.routeNodes = detail.getRouteWaypoints();
        mapView = (MapView) findViewById(R.id.map);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        baiduMap.setMyLocationEnabled(true);
        // The resulting fix arrives in onCoordinateReturn. Because locationCentered starts true,
        // that first fix recentres the map.
        LocationScheduler.requestPrimaryLocation();
        zoomControl = (ZoomControlView) findViewById(R.id.ZoomControlView);
        zoomControl.setMapView(mapView);
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        // The map is cleared before planRoute, so the waypoint markers added by buildWaypoints are
        // not removed.
        baiduMap.clear();
        // The zoom buttons are enabled or disabled from the current zoom rounded to a whole level.
        zoomControl.refreshZoomButtonStatus(Math.round(baiduMap.getMapStatus().zoom));
        planRoute();
    }

    private void planRoute() {
        if (routeNodes != null) {
            // stlongtitude holds the first node's latitude and stlatitude its longitude. They are
            // passed in that order as latitude and longitude.
            String stlongtitude = String.valueOf(routeNodes.get(0).getLatitude());
            String stlatitude = String.valueOf(routeNodes.get(0).getLongitude());

            String entongtitude = String.valueOf(routeNodes.get(routeNodes.size() - 1).getLatitude());
            String enlatitude = String.valueOf(routeNodes.get(routeNodes.size() - 1).getLongitude());
            // Both endpoints need non-null coordinates. Otherwise a toast says the start or
            // destination coordinates are missing, and no search is sent.
            if (routeNodes.get(0).getLatitude() != null && routeNodes.get(0).getLongitude() != null
                    && routeNodes.get(routeNodes.size() - 1).getLatitude() != null && routeNodes.get(routeNodes.size() - 1).getLongitude() != null
                    && !TextUtils.isEmpty(stlongtitude) && !TextUtils.isEmpty(stlatitude) && !TextUtils.isEmpty(entongtitude) && !TextUtils.isEmpty(enlatitude)) {
                // buildWaypoints runs while the arguments are evaluated, so its markers appear
                // before the search is sent. With 5 nodes, node 0 is the origin, node 4 the
                // destination, and nodes 1 to 3 are passed by.
                searchDrivingRoute(Double.parseDouble(stlongtitude),
                        Double.parseDouble(stlatitude),
                        Double.parseDouble(entongtitude),
                        Double.parseDouble(enlatitude), buildWaypoints());
            } else {
                ToastUtils.showToast("没有获取出发地或者目的地的坐标！");
            }
        }
    }

    /**
     * Returns a PlanNode for each middle node with both coordinates, and also draws a labelled
     * marker for each one; nodes with a null coordinate get neither.
     */
    private List<PlanNode> buildWaypoints() {
        List<PlanNode> nodes = new ArrayList<PlanNode>();
        if (routeNodes != null && routeNodes.size() > 0) {
            for (int j = 0; j < routeNodes.size(); j++) {
                // Indices 0 and size-1 are skipped because they are the route's origin and
                // destination.
                if (j > 0 && j < routeNodes.size() - 1) {
                    if (routeNodes.get(j).getLatitude() != null && routeNodes.get(j).getLongitude() != null) {
                        PointLocation entity = routeNodes.get(j);
                        LatLng latLng = new LatLng(entity.getLatitude(), entity.getLongitude());
                        nodes.add(PlanNode.withLocation(latLng));
                        String type = StringUtils.nullToEmpty(entity.getType());
                        BitmapDescriptor icon;
                        // Type "0" gets the start icon, "1" gets the end icon, and anything else,
                        // including null (turned into empty), gets the jing icon.
                        if (type.equals("0")) {
                            icon = createMarkerIcon(entity.getName(), R.drawable.icon_st);
                        } else if (type.equals("1")) {
                            icon = createMarkerIcon(entity.getName(), R.drawable.icon_en);
                        } else {
                            icon = createMarkerIcon(entity.getName(), R.drawable.jing);
                        }
                        MarkerOptions option = new MarkerOptions()
                                .position(latLng).icon(icon).zIndex(9).draggable(true);
                        baiduMap.addOverlay(option);  // 将标记尝试的 图标添加到 地图上
                    }

                }
            }
        }

        return nodes;
    }

    /**
     * Runs once from the static initializer, so the static parts exist before any instance builds
     * a JoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RecruitmentMap.java", RecruitmentMap.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.homePage.RecruitmentMap", "android.os.Bundle", "savedInstanceState", "", "void"), 85);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.RecruitmentMap", "android.view.View", "v", "", "void"), 104);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.homePage.RecruitmentMap", "", "", "", "void"), 117);
        onStopJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "com.bradeno.android.activity.homePage.RecruitmentMap", "", "", "", "void"), 133);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
        super.onCreate(savedInstanceState);
        // Registration comes before initViews, so the location requested there can already be
        // delivered to onCoordinateReturn.
        EventBus.getDefault().register(this);
        setContentView(R.layout.large_customer_map);
        initViews();
        bindClickListeners();
    }

    /**
     * Inflates map_mark_view, fills in its image and label, and snapshots the view into a map
     * icon. It is used for waypoint markers and for the driving route's end markers.
     */
    public BitmapDescriptor createMarkerIcon(String text, int resource) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_mark_view,
                null);
        ImageView img = (ImageView) view.findViewById(R.id.mark_img);
        img.setImageResource(resource);
        TextView title = (TextView) view.findViewById(R.id.titlename);
        title.setText(text);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);// 显示图标
        return icon;
    }

    @Override
    protected void onStop() {
        JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentHiddenOnStop(joinPoint);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(joinPoint);
        // Releases the arrow bitmap loaded in the constructor.
        if (arrowIcon != null) {
            arrowIcon.recycle();
        }
        super.onDestroy();
        // Closes any loading dialog before the activity goes away.
        LoadingBoxDialog.dismiss();
        EventBus.getDefault().unregister(this);

        baiduMap.setMyLocationEnabled(false);
        routeSearch.destroy();
        mapView.onDestroy();
        // Clearing the field makes onCoordinateReturn ignore any fix that arrives afterwards.
        mapView = null;
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {

    }

    // 驾车路线查询
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code shows a "no result found" toast and draws nothing.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first returned route is kept and drawn.
            currentRouteLine = result.getRouteLines().get(0);
            DrivingRouteOverlayHelper overlay = new DrivingRouteOverlayHelper(baiduMap, arrowIcon);
            activeOverlay = overlay;
            // The overlay becomes the marker click listener, replacing any earlier overlay.
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setRouteLine(result.getRouteLines().get(0));
            overlay.addToMap();
            // Moves and zooms the map so that the whole route is visible.
            overlay.zoomToSpan();
        }
    }


    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

    }

    // 公交路线查询
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        // Unlike the driving and walking callbacks, this one does not update currentRouteLine.
        if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && result.error == SearchResult.ERRORNO.NO_ERROR) {
            TransitRouteLine routeLine = result.getRouteLines().get(0);
            TransitRouteOverlay overlay = new TransitRouteOverlayHelper(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            activeOverlay = overlay;
            overlay.setRouteLine(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && result.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new WalkingRouteOverlayHelper(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            activeOverlay = overlay;
            overlay.setRouteLine(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    /**
     * An inner class, so it reads the activity's showMarkers and routeNodes and uses
     * createMarkerIcon for the route's end markers.
     */
    private class DrivingRouteOverlayHelper extends DrivingRouteOverlay {

        public DrivingRouteOverlayHelper(BaiduMap map, BitmapDescriptor arrowIcon) {
            super(map, arrowIcon);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            // Labels the end with the last node's name; with no route nodes it returns null.
            if (showMarkers && routeNodes != null) {
                return createMarkerIcon(routeNodes.get(routeNodes.size() - 1).getName(),
                        R.drawable.icon_en);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // Labels the start with node 0's name.
            if (showMarkers && routeNodes != null) {
                return createMarkerIcon(routeNodes.get(0).getName(),
                        R.drawable.icon_st);
            }
            return null;
        }
    }


    /**
     * Uses the plain start and end drawables with no name label.
     */
    private class TransitRouteOverlayHelper extends TransitRouteOverlay {
        public TransitRouteOverlayHelper(BaiduMap map) {
            super(map);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }
    }


    /**
     * Like the transit helper, it uses the plain start and end drawables with no label.
     */
    private class WalkingRouteOverlayHelper extends WalkingRouteOverlay {

        public WalkingRouteOverlayHelper(BaiduMap map) {
            super(map);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }
    }
}
