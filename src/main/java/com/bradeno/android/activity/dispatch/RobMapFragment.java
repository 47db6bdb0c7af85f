/*
 * Shows a set of addresses on a Baidu map inside a fragment and plans a driving route through
 * them. newInstance packs a page index and an address list into the arguments, onCreate copies the
 * addresses into points, and onViewCreated builds the map, location layer and route search.
 * searchFromPoints then sends a driving search, and onGetDrivingRouteResult draws the result with
 * start, pass-by and end markers. Location fixes arrive over EventBus while the fragment is
 * visible to the user and move the my-location dot, centering the map once per follow request.
 * Clicks go through a repeat-click filter before handleViewClick acts on them, and onDestroy
 * releases the icon, search, subscription and map view.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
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
import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.ZoomControlView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抢单页面的地图显示
 */

public class RobMapFragment extends Fragment implements View.OnClickListener, BaiduMap.OnMapClickListener,OnGetRoutePlanResultListener {

    /**
     * Bundle keys for the page index and the address list; onCreate reads them with the same
     * literal strings, so a change here must be made there too.
     */
    private static final String ARG_INDEX = "param1";
    private static final String ARG_ADDRESSES= "param2";
    /**
     * Page index from the arguments, echoed back in the ValueHolder posted when the back-to-order
     * view is clicked.
     */
    private int index;
    private MapAddressesList addresses;
    /**
     * Arrow texture handed to DrivingOverlay; onDestroy recycles it, so it must not be used after
     * the fragment is destroyed.
     */
    private BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
    //百度地图控件
    private MapView mapView;
    private BaiduMap baiduMap=null;
    private MyLocationConfiguration.LocationMode locationMode;
    private BitmapDescriptor locationMarker;
    private RelativeLayout backOrder;
    private ZoomControlView zoomControlView;
    private ImageView currentlocation;
    private RoutePlanSearch mSearch = null;
    private RouteLine route = null;
    private boolean useDefaultIcon = true;
    /**
     * Overlay for the latest successful route result; each new result replaces it and also becomes
     * the map's marker-click listener.
     */
    private com.bradeno.android.activity.findGoods.overlay.OverlayManager overlay = null;
    /**
     * Ordered stops: the first is the route start, the last the end, and any in between become
     * pass-by nodes with their own markers. onCreate refills it from the arguments.
     */
    private List<LocationInfo> points =new ArrayList<LocationInfo>();
    /**
     * When true, the next location fix recenters the map; onCoordinateReturn clears it after one
     * use and the current-location click sets it again. It starts true, so the first fix after
     * creation centers the map.
     */
    private boolean follow = true;

    /**
     * Packs index and addresses into the arguments bundle so they survive fragment recreation;
     * onCreate unpacks them.
     */
    public static RobMapFragment newInstance(int index, MapAddressesList addresses) {
        RobMapFragment fragment = new RobMapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putParcelable(ARG_ADDRESSES,addresses);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends an asynchronous driving search, whose answer comes back through
     * onGetDrivingRouteResult. With an empty nodes list passBy is left out, so a two-point route
     * becomes a plain start-to-end search.
     */
    private void searchRoute(double startLatitude,double startLont,double endLatitude,double endLont,List<PlanNode> nodes){
        LatLng startNode = new LatLng(startLatitude,startLont);
        LatLng endNode = new LatLng(endLatitude,endLont);
        final PlanNode stNode = PlanNode.withLocation(startNode);
        final PlanNode enNode = PlanNode.withLocation(endNode);
        if(nodes.size()>0){
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .passBy(nodes)
                    .to(enNode));
        }else{
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        }

    }

    /**
     * Wires up the map, zoom control and route search; it must run before searchFromPoints, which
     * uses mSearch and baiduMap. The map is cleared before the location layer is set up and before
     * any markers are added.
     */
    private void initViews(View rootView){
        backOrder = (RelativeLayout) rootView.findViewById(R.id.tvBackOrder);
        //获得百度地图控件
        mapView = (MapView) rootView.findViewById(R.id.map);
        //是否显示缩放控件
        mapView.showZoomControls(false);
        //得到百度地图对象
        baiduMap=mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        zoomControlView = (ZoomControlView) rootView.findViewById(R.id.ZoomControlView);
        // The zoom control is given the map view so it can drive and reflect zoom changes.
        zoomControlView.setMapView(mapView);

        mSearch = RoutePlanSearch.newInstance();
        // Route results from this search object are delivered to this fragment's
        // onGet...RouteResult methods.
        mSearch.setOnGetRoutePlanResultListener(this);
        currentlocation = (ImageView) rootView.findViewById(R.id.currentlocation);
        currentlocation.setOnClickListener(this);

        baiduMap.clear();
        updateZoom();
        initLocation();
    }

    private void bindListeners(){
        backOrder.setOnClickListener(this);
    }

    /**
     * NORMAL mode leaves map movement to this class; the SDK only draws the custom marker, and the
     * positions themselves are fed in by onCoordinateReturn.
     */
    private void initLocation() {
        //启用图层定位
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        locationMarker = BitmapDescriptorFactory.fromResource(R.drawable.tf_map_mark);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationMarker));

        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * The float zoom is rounded to the nearest whole level for the control: 15.6 becomes 16 and
     * 15.4 becomes 15.
     */
    private void updateZoom(){
        // 获取当前缩放级别
        float zoom = baiduMap.getMapStatus().zoom;
        // 更新ZoomControlView控件（底图标尺与上端的拉伸条）
        zoomControlView.refreshZoomButtonStatus(Math.round(zoom));
    }

    /**
     * The start is points[0] and the end is the last point, so a single point gives the same start
     * and end, while an empty list makes get(0) throw. The list must therefore hold at least one
     * entry before the view is created. buildWaypoints runs as an argument before the search is
     * sent and places the pass-by markers on the map.
     */
    private void searchFromPoints(){
        String startLatitude = String.valueOf(points.get(0).getLatitude());
        String startLongitude = String.valueOf(points.get(0).getLongitude());
        String endLatitude = String.valueOf(points.get(points.size()-1).getLatitude());
        String endLongitude = String.valueOf(points.get(points.size()-1).getLongitude());
        if (!TextUtils.isEmpty(startLatitude) && !TextUtils.isEmpty(startLongitude)
                && !TextUtils.isEmpty(endLatitude) && !TextUtils.isEmpty(endLongitude)) {
            searchRoute(Double.parseDouble(startLatitude), Double.parseDouble(startLongitude),
                    Double.parseDouble(endLatitude), Double.parseDouble(endLongitude), buildWaypoints());
        } else {
            ToastUtils.showToast("没有获取出发地或者目的地的坐标！");
        }
    }

    /**
     * The first and last entries are skipped, so fewer than three points give an empty list. For
     * example, five points give pass-by nodes for indexes 1, 2 and 3, and each is also drawn as a
     * labeled marker. The address field picks the icon: "0" uses the start icon, "1" the end icon,
     * and anything else, including null, the pass-by icon.
     */
    private List<PlanNode> buildWaypoints() {
        List<PlanNode> wayPointList = new ArrayList<PlanNode>();
        if(points.size()>=3){
            for (int i = 0; i < points.size(); i++) {
                if (i == 0 || i == points.size() - 1){
                    continue;
                }
                LocationInfo way = points.get(i);
                LatLng latLng = new LatLng(way.getLatitude(),way.getLongitude());

                PlanNode pn1 = PlanNode.withLocation(latLng);
                wayPointList.add(pn1);
                BitmapDescriptor mark = null;
                String address = StringUtils.nullToEmpty(way.getAddress());
                if (address.equals("0")) {
                    mark = createMarker(way.getName(), R.drawable.icon_st);
                } else if (address.equals("1")) {
                    mark = createMarker(way.getName(), R.drawable.icon_en);
                } else {
                    mark = createMarker(way.getName(), R.drawable.jing);
                }

                MarkerOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(mark)
                        .zIndex(9)
                        .draggable(true);

                baiduMap.addOverlay(option);
            }
        }
        return wayPointList;
    }

    /**
     * Static join-point descriptors for the analytics aspect, built once in ajc$preClinit and
     * passed to Factory.makeJP by the lifecycle and click methods.
     */
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT;
    private static JoinPoint.StaticPart ON_CREATE_JOIN_POINT;
    private static JoinPoint.StaticPart ON_DESTROY_JOIN_POINT;
    private static JoinPoint.StaticPart ON_RESUME_JOIN_POINT;

    private static Logger LOG;

    /**
     * Does the real click handling and is reached only through aroundViewClick's filter. The
     * current-location button re-arms follow and asks for a fresh fix, which onCoordinateReturn
     * then centers at zoom 18. The back-to-order view posts this fragment's index on EventBus, and
     * other ids are only logged.
     */
    private static final void handleViewClick(RobMapFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.currentlocation:
                fragment.follow = true;
                LocationScheduler.requestPrimaryLocation();
                break;
            case R.id.tvBackOrder:
                EventBus.getDefault().post(new ValueHolder(fragment.index));
                break;
        }
    }

    static {
        // Runs at class load, before any instance method can need the descriptors or LOG.
        ajc$preClinit();
        LOG = LoggerFactory.getLogger("RobMapFragment");
    }

    private static void ajc$preClinit() {
        Factory joinPointFactory = new Factory("RobMapFragment.java", RobMapFragment.class);
        ON_CREATE_JOIN_POINT = joinPointFactory.makeSJP(JoinPoint.METHOD_EXECUTION, joinPointFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.dispatch.RobMapFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 125);
        ON_DESTROY_JOIN_POINT = joinPointFactory.makeSJP(JoinPoint.METHOD_EXECUTION, joinPointFactory.makeMethodSig("1", "onDestroy", "com.bradeno.android.activity.dispatch.RobMapFragment", "", "", "", "void"), 206);
        ON_RESUME_JOIN_POINT = joinPointFactory.makeSJP(JoinPoint.METHOD_EXECUTION, joinPointFactory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.dispatch.RobMapFragment", "", "", "", "void"), 238);
        ON_CLICK_JOIN_POINT = joinPointFactory.makeSJP(JoinPoint.METHOD_EXECUTION, joinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.RobMapFragment", "android.view.View", "v", "", "void"), 291);
    }

    /**
     * Inflates the mark layout, sets its icon and title, and snapshots the view as a bitmap
     * descriptor. getActivity() supplies the inflation context, so the fragment needs to be
     * attached.
     */
    public BitmapDescriptor createMarker(String title, int drawable) {
        //创建一个自定义的图层
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.map_mark_view, null);
        ImageView markIv = (ImageView) customView.findViewById(R.id.mark_img);
        TextView nameTv = (TextView) customView.findViewById(R.id.titlename);
        markIv.setImageResource(drawable);
        nameTv.setText(title);
        return BitmapDescriptorFactory.fromView(customView);
    }

    /**
     * Wraps the click in a join point whose only argument is the view, so aroundViewClick treats
     * that view as the click target.
     */
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
        aroundViewClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Receives location fixes on the main thread while registered through setUserVisibleHint. A
     * non-null fix updates the dot, using the fix's radius as accuracy and no heading. Only when
     * follow is set does it also animate to the fix at zoom 18 and clear follow. Once onDestroy
     * has nulled mapView, events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoordinateReturn(BDLocation bdLocation) {
        if (bdLocation != null && this.mapView != null) {
            MyLocationData build = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).direction(0.0f).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
            this.baiduMap.setMyLocationData(build);
            if (this.follow) {
                this.follow = false;
                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Logs the open event, then fills points from the arguments. Clearing first keeps points equal
     * to the argument list instead of adding to earlier contents.
     */
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(makeJP);
        super.onCreate(savedInstanceState);
        LOG.info("onActivityCreated,onCreate");
        if (getArguments() != null) {
            index = getArguments().getInt("param1");
            addresses = getArguments().getParcelable("param2");
            if(points.size()>0){
                points.clear();
            }
            points.addAll(addresses.getAddresses());
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rob_map, container, false);
    }

    /**
     * Releases things in this order: arrow icon, my-location layer, route search, EventBus
     * subscription, then the map view. Nulling mapView makes later location events and onPause
     * skip the map.
     */
    public void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(ON_DESTROY_JOIN_POINT, this, this);
        ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(makeJP);
        if(arrowIcon != null){
            arrowIcon.recycle();
        }
        super.onDestroy();
        // 退出时销毁定位
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        // setUserVisibleHint may already have dropped the subscription, so unregistering happens
        // only while it is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;

        }
    }

    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * A null or failed result shows a "no result" toast and returns, so only NO_ERROR reaches the
     * drawing code. The first route line is drawn by a DrivingOverlay, which also takes marker
     * clicks, and the map then zooms to fit the route.
     */
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            route = drivingRouteResult.getRouteLines().get(0);
            com.bradeno.android.activity.findGoods.overlay.DrivingRouteOverlay overlay1 = new DrivingOverlay(baiduMap, arrowIcon);
            if (overlay1 != null) {
                overlay = overlay1;
                baiduMap.setOnMarkerClickListener(overlay1);
                overlay1.setData(drivingRouteResult.getRouteLines().get(0));
                overlay1.addToMap();
                overlay1.zoomToSpan();
            }
        }
    }

    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * Follows the driving handler's flow but draws with TransitOverlay, whose start and end
     * markers are plain icons without names.
     */
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        } else if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            route = transitRouteResult.getRouteLines().get(0);
            com.bradeno.android.activity.findGoods.overlay.TransitRouteOverlay overlay1 = new TransitOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay1);
            overlay = overlay1;
            overlay1.setData(transitRouteResult.getRouteLines().get(0));
            overlay1.addToMap();
            overlay1.zoomToSpan();
        }
    }

    /**
     * Follows the driving handler's flow but draws with WalkingOverlay, which uses the plain start
     * and end icons.
     */
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        } else if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            route = walkingRouteResult.getRouteLines().get(0);
            com.bradeno.android.activity.findGoods.overlay.WalkingRouteOverlay overlay1 = new WalkingOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay1);
            overlay = overlay1;
            overlay1.setData(walkingRouteResult.getRouteLines().get(0));
            overlay1.addToMap();
            overlay1.zoomToSpan();
        }
    }

    /**
     * Tapping the map closes any open info window.
     */
    public void onMapClick(LatLng latLng) {
        baiduMap.hideInfoWindow();
    }

    /**
     * Returning false leaves POI taps unhandled.
     */
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Pauses the map view and ends the analytics page that onResume started.
     */
    public void onPause() {
        if(mapView!=null){
            mapView.setVisibility(View.VISIBLE);
            mapView.onPause();
        }
        super.onPause();
        MobclickAgent.onPageEnd("RobMapFragment");
    }

    /**
     * If the map or analytics calls fail, for example because mapView is null, the exception is
     * logged so that super.onResume still runs.
     */
    public void onResume() {
        JoinPoint makeJP = Factory.makeJP(ON_RESUME_JOIN_POINT, this, this);
        ViewEventAspect.newInstance().logFragmentOpenOnResume(makeJP);
        try{
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
            MobclickAgent.onPageStart("RobMapFragment");
        }catch (Exception e){
            LOG.warn("", e);
        }

        super.onResume();
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views, listeners and the route search are set up for every new view, including when
        // state is restored.
        initViews(view);
        bindListeners();
        searchFromPoints();
    }

    /**
     * Labels the route's start and end markers with the names of the first and last points through
     * createMarker; with useDefaultIcon false both markers are null.
     */
    private class DrivingOverlay extends com.bradeno.android.activity.findGoods.overlay.DrivingRouteOverlay {
        public DrivingOverlay(BaiduMap baiduMap, BitmapDescriptor arrowIcon) {
            super(baiduMap, arrowIcon);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return RobMapFragment.this.useDefaultIcon ? createMarker(RobMapFragment.this.points.get(0).getName(), R.drawable.icon_st) : null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return RobMapFragment.this.useDefaultIcon ? createMarker(RobMapFragment.this.points.get(RobMapFragment.this.points.size()-1).getName(), R.drawable.icon_en) : null;
        }
    }

    /**
     * Uses the plain start and end icons, or none when useDefaultIcon is false.
     */
    private class TransitOverlay extends com.bradeno.android.activity.findGoods.overlay.TransitRouteOverlay {
        public TransitOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (RobMapFragment.this.useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (RobMapFragment.this.useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }


    /**
     * Applies the same marker rule as TransitOverlay to walking routes.
     */
    private class WalkingOverlay extends com.bradeno.android.activity.findGoods.overlay.WalkingRouteOverlay {
        public WalkingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (RobMapFragment.this.useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (RobMapFragment.this.useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }
    }

    /**
     * Ties the EventBus subscription to visibility, so location fixes reach onCoordinateReturn
     * only while the page is visible to the user.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            EventBus.getDefault().register(this);
        }else{
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Logs the outcome of three broadcast actions: key check failure, key check success and
     * network error. Any other action is ignored.
     */
    public class KeyCheckReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("permission check error")) {
                LOG.info("biadu key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (action.equals("permission check ok")) {
                LOG.info("biadu key 验证成功! 功能可以正常使用");
            } else if (action.equals("network error")) {
                LOG.info("biadu 网络出错");
            }
        }
    }


    /**
     * Filters repeat clicks, taking the target from the join point's first argument, which is the
     * view. The click is handled if the target differs from the last one, if isSuppressed() is
     * true, or if isDebounced() is false. A handled click that throws nothing stamps
     * lastClickTime, and a throwable is printed, not rethrown. Suppression is reset after each
     * attempt, and the target is recorded for every click. For example, a second tap on the same
     * button passes only through the suppression or debounce checks.
     */
    private static final void aroundViewClick(RobMapFragment robMapFragment, View view, JoinPoint makeJP, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object target;
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 过滤同一控件的重复点击
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleViewClick(robMapFragment, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }
}
