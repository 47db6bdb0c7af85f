/*
 * Shows the recorded delivery track for one trade number on a map screen. onCreate wires the views
 * and sets up the map with the user's location layer. reloadTrack then clears the map and asks the
 * trajectory API for the points between the start and end dates taken from the intent extras. The
 * callback stores those points, and buildTrackPoints filters them, places markers and draws dotted
 * arrow polylines, split wherever consecutive points lie far apart. fitMapToTrack later zooms to
 * the points' bounding box, location updates from the event bus move the user's dot, and clicks
 * pass through a debounce before dispatchClick.
 */
package com.bradeno.android.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.util.GeoMath;
import com.draleno.module.locationAndMap.util.GeoPoint;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.QueryTrajectoryApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.QueryTrajectoryapi.SelectLbsTrackByPartyId;
import com.draleno.module.rpc.response.TrajectoryResponse;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ViewTrackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static join-point descriptors built once in initJoinPoints and handed to ViewEventAspect for
     * lifecycle and click logging.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    /**
     * Intent extra keys read by reloadTrack; callers must put the trade number and date range
     * under these names, which are assigned in the static block.
     */
    public static String tradeNumberKey;
    public static String startDateKey;
    public static String endDateKey;

    private ImageView backButton;
    private TextView refreshButton;
    private ImageView locationButton;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * When true, the next location update recenters the map and resets it to false; it starts
     * true, and the location button sets it again.
     */
    private boolean followLocation = true;
    private BitmapDescriptor arrowTexture = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
    /**
     * Points from the last query. reloadTrack empties the list and buildTrackPoints removes
     * entries from it in place, so after a load it holds only the points that fitMapToTrack
     * bounds.
     */
    private List<SelectLbsTrackByPartyId> trackPoints = new ArrayList<SelectLbsTrackByPartyId>();


    static {
        // Runs before any instance exists, so the join points are ready for the first onCreate.
        initJoinPoints();
        tradeNumberKey = "tradeNumber";
        startDateKey = "startDate";
        endDateKey = "endDate";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logOnCreate(joinPoint);
        getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        super.onCreate(savedInstanceState);
        // Registration happens before the map exists, which is why onCoordinateReturn guards
        // against a null mapView; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.view_tack);
        // initViews must come first because initMap reads mapView, and initMap must precede
        // reloadTrack, which clears baiduMap.
        initViews();
        initMap();
        reloadTrack();
    }


    /**
     * Parses the string coordinates through GeoPoint and, as a side effect, adds a marker for the
     * point's mark, so each call places one marker when the mark is 1, 2 or 3. A non-numeric
     * latitude, longitude or mark throws NumberFormatException.
     */
    private LatLng convertPoint(SelectLbsTrackByPartyId partyIdModel) {
        GeoPoint geoPoint = new GeoPoint(Double.parseDouble(partyIdModel.getLatitude())
                , Double.parseDouble(partyIdModel.getLongitude()));
        LatLng latLng = new LatLng(geoPoint.getLatitude(),
                geoPoint.getLongitude());
        addMarker(Integer.parseInt(StringUtils.nullToDefault(partyIdModel.getMark(), "0")), latLng);
        return latLng;
    }

    private void reloadTrack() {
        // Emptying the list and the map before each query keeps a refresh from stacking old points
        // and overlays under the new ones.
        if (trackPoints.size() > 0) trackPoints.clear();
        // The callback's onFinished dismisses this dialog.
        LoadingBoxDialog.show(this);
        baiduMap.clear();
        queryTrack(getIntent().getStringExtra(tradeNumberKey)
                , getIntent().getStringExtra(startDateKey)
                , getIntent().getStringExtra(endDateKey));
    }

    /**
     * Only marks 1, 2 and 3 get a marker, each with its own icon; any other value adds nothing.
     * Markers share zIndex 9 with the polylines and use the grow animation.
     */
    private void addMarker(int type, LatLng latLng) {
        if (type == 1 || type == 2 || type == 3) {
            MarkerOptions overlayOptions = new MarkerOptions().position(latLng)
                    .zIndex(9).draggable(true);
            //不同制定状态下设置不同的图标
            switch (type) {
                case 1:
                    overlayOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.out_bus_track));
                    break;
                case 2:
                    overlayOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_st));
                    break;
                case 3:
                    overlayOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_en));
                    break;
            }

            //生长型
            overlayOptions
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            //地图上添加Marker
            baiduMap.addOverlay(overlayOptions);
        }
    }

    /**
     * Runs a click once the debounce lets it through: it logs the click, then the location button
     * re-enables followLocation and requests a fresh fix, back finishes the screen, and the
     * refresh text reloads the track.
     */
    private static final void dispatchClick(ViewTrackActivity activity, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.imgCurrentLocation:
                activity.followLocation = true;
                LocationScheduler.requestPrimaryLocation();

                break;
            case R.id.go_back:
                activity.finish();
                break;
            case R.id.z_skip:
                activity.reloadTrack();
                break;
            default:
                break;
        }

    }


    /**
     * Debounce around dispatchClick, where the click target is the first join-point argument, the
     * clicked View. A click is dropped when it hits the same target as the previous one while
     * ViewEventAspect reports debounced and not suppressed. Otherwise it is dispatched, the click
     * time is stored and suppression is reset, and any exception from dispatch is printed rather
     * than propagated.
     */
    private static final void aroundViewClick(ViewTrackActivity activity, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint joinPoint1) {
        Log.e("LXL", "aroundViewClick");
        Object lastClickTarget;
        Object[] args = joinPoint1.getArgs();
        if (args.length == 0) {
            lastClickTarget = null;
        } else {
            lastClickTarget = args[0];
        }
        if (lastClickTarget == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced()) {

        } else {
            try {
                dispatchClick(activity, view, joinPoint1);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored whether or not the click ran, so repeated taps on one view keep comparing against
        // it.
        ViewEventAspect.setLastClickTarget(lastClickTarget);
    }


    /**
     * Draws one dotted line of width 20 with the arrow texture through the given points. Any
     * exception from the map call is caught, so one segment failing does not stop the segments
     * drawn after it.
     */
    private void drawTrackLine(List<LatLng> latLngs) {

        try {
            PolylineOptions ooPolyline = new PolylineOptions().width(20)
                    .zIndex(9).points(latLngs).dottedLine(true).customTexture(arrowTexture);
            baiduMap.addOverlay(ooPolyline);
        } catch (Exception e) {

        }
    }

    /**
     * The location layer uses normal mode with direction shown and a custom marker icon. Because
     * followLocation starts true, the first location update received recenters the map.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromResource(R.drawable.tf_map_mark));
        baiduMap.setMyLocationConfigeration(config);
        baiduMap.setMyLocationEnabled(true);
        LocationScheduler.requestPrimaryLocation();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        refreshButton = (TextView) findViewById(R.id.z_skip);
        refreshButton.setText("刷新");
        refreshButton.setTextColor(Color.parseColor("#3F3F3F"));
        refreshButton.setOnClickListener(this);
        refreshButton.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(tf56.wallet.R.id.title);
        title.setText("轨迹记录");

        mapView = (MapView) findViewById(R.id.buMapView);
        locationButton = (ImageView) findViewById(R.id.imgCurrentLocation);
        locationButton.setOnClickListener(this);
    }

    /**
     * Finds the bounding box of trackPoints by scanning for the minimum and maximum latitude and
     * longitude, then sets the map to show it. For points (30.1, 120.2) and (30.3, 120.0), the
     * corners become (30.1, 120.2) and (30.3, 120.0). It does nothing when the list is empty and
     * runs later, from the Handler post in onResult.
     */
    private synchronized void fitMapToTrack() {


        if (trackPoints.size() >= 1) {
            GeoPoint geoPoint = new GeoPoint(Double.parseDouble(trackPoints.get(0).getLatitude())
                    , Double.parseDouble(trackPoints.get(0).getLongitude()));

            LatLng latLng = new LatLng(geoPoint.getLatitude(),
                    geoPoint.getLongitude());
            double minLatitude = latLng.latitude;
            double maxLongitude = latLng.longitude;
            double maxLatitude = latLng.latitude;
            double minLongitude = latLng.longitude;
            for (int index = 0; index < trackPoints.size(); index++) {
                GeoPoint geoPoint1 = new GeoPoint(Double.parseDouble(trackPoints.get(index).getLatitude())
                        , Double.parseDouble(trackPoints.get(index).getLongitude()));
                LatLng latLngTemp = new LatLng(geoPoint1.getLatitude(),
                        geoPoint1.getLongitude());
                if (latLngTemp.latitude < minLatitude) {
                    minLatitude = latLngTemp.latitude;
                }
                if (latLngTemp.latitude > maxLatitude) {
                    maxLatitude = latLngTemp.latitude;
                }
                if (latLngTemp.longitude > maxLongitude) {
                    maxLongitude = latLngTemp.longitude;
                }
                if (latLngTemp.longitude < minLongitude) {
                    minLongitude = latLngTemp.longitude;
                }
            }
            LatLng p1 = new LatLng(minLatitude, maxLongitude); // 东南角坐标;
            LatLng p2 = new LatLng(maxLatitude, minLongitude); // 西北角坐标;
            // 由两个对角点构建范围
            LatLngBounds bound = new LatLngBounds.Builder().include(p1).include(p2).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bound);
            if (baiduMap != null && u != null) {
                baiduMap.setMapStatus(u);
            }
        }
    }


    /**
     * Walks trackPoints once. It always drops the first point and every point marked "2", though
     * marked points still get a marker; each remaining point gets a marker and its coordinates are
     * collected into latLngs. When a point is more than 500 from its predecessor, as
     * GeoMath.haversineDistance measures, the collected run is drawn if it has two or more points.
     * Example: for A, B, C, D with D far from C, A is dropped, the run [B, B, C] is drawn at D,
     * and D alone is never drawn as a line.
     */
    private void buildTrackPoints() {
        List<LatLng> latLngs = new ArrayList<>();
        boolean firstPending = true;
        for (int index = 0; index < trackPoints.size(); index++) {
            SelectLbsTrackByPartyId partyIdModel = trackPoints.get(index);
            // A null mark counts as no mark here, as in convertPoint.
            if ("2".equals(partyIdModel.getMark())) {
                convertPoint(partyIdModel);
            }
            if (firstPending || "2".equals(partyIdModel.getMark())) {
                // Removing shifts the next element into this index, so the index steps back to
                // visit it.
                firstPending = false;
                trackPoints.remove(index);
                index--;
                continue;
            }
            // The predecessor is the previous surviving point, since removals have already
            // compacted the list. A run of one point is neither drawn nor cleared here, so it
            // joins the next run.
            if (index > 0 && GeoMath.haversineDistance(Double.parseDouble(partyIdModel.getLongitude())
                    , Double.parseDouble(partyIdModel.getLatitude())
                    , Double.parseDouble(trackPoints.get(index - 1).getLongitude())
                    , Double.parseDouble(trackPoints.get(index - 1).getLatitude())) > 500) {
                if (latLngs.size() > 1) {
                    drawTrackLine(latLngs);
                    latLngs.clear();
                }
            }

            LatLng latLng = convertPoint(partyIdModel);

            latLngs.add(latLng);
            // The first kept point sits at index 0 and is added twice, so a run starting with it
            // already has two entries and passes the size check even if no second point follows.
            if (index == 0) {
                latLngs.add(latLng);
            }



            // Closes the run on the last point. The check after the loop covers a list whose final
            // points were removed and so never reached this branch.
            if (index == trackPoints.size() - 1 && latLngs.size() > 1) {
                drawTrackLine(latLngs);
                latLngs.clear();
            }
        }
        if (latLngs.size() > 1) {
            drawTrackLine(latLngs);
        }
    }

    /**
     * Describes onCreate, onClick, onResume and onDestroy as method-execution join points, which
     * the lifecycle methods and onClick pass to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ViewTrackActivity.java", ViewTrackActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.order.ViewTrackActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 77);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ViewTrackActivity", "android.view.View", "v",
                        "", "void"), 149);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.bradeno.android.activity.order.ViewTrackActivity", "", "", "", "void"), 172);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.order.ViewTrackActivity", "", "", "", "void"),
                179);
    }

    /*
    *
    * 查询物流轨迹
    * */
    public void queryTrack(String tradeNumber, String startDate, String endDate) {
        // Handles the trajectory reply. The request below sends the trade number and date range
        // together with the party id and session token read from AppPreferences, which default to
        // empty strings.
        ApiCallback<TrajectoryResponse<List<SelectLbsTrackByPartyId>>> callback =
                new ApiCallback<TrajectoryResponse<List<SelectLbsTrackByPartyId>>>(this) {
            @Override
            public void onResult(TrajectoryResponse<List<SelectLbsTrackByPartyId>> response) {
                // An error whose message is authorityFailure logs the user out to the login screen
                // with a re-login notice, and any other error message is toasted. An error with an
                // empty message, or a success with no data, leaves the map cleared and empty.
                if (response.isError() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(ViewTrackActivity.this,
                                "权限失效，请重新登录！");
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                } else if (!response.isError() && response.getData() != null && response.getData().size() > 0) {
                    // Appends to the list that reloadTrack emptied, then buildTrackPoints prunes
                    // it in place before the bounds are fitted.
                    ViewTrackActivity.this.trackPoints.addAll(response.getData());
                    ViewTrackActivity.this.buildTrackPoints();
                    // The bounds fit waits 600 ms on a Handler bound to the looper of the thread
                    // running onResult.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewTrackActivity.this.fitMapToTrack();
                        }
                    }, 600L);
                }
            }

            @Override
            public void onFinished(Call<TrajectoryResponse<List<SelectLbsTrackByPartyId>>> call, boolean failed) {
                super.onFinished(call, failed);
                // Dismissing here ties the loading box shown by reloadTrack to the end of the
                // call.
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(QueryTrajectoryApi.class)
                .selectLbsTrackByPartyIdV2(tradeNumber, startDate, endDate, AppPreferences.getString("partyid", ""),
                        AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }


    @Override
    public void onClick(View v) {
        // Every click on the three registered views goes through aroundViewClick rather than
        // reaching dispatchClick directly.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Receives locations on the main thread. The user's dot updates on every fix, using the fix's
     * radius as accuracy and direction 0, while the camera moves to the fix only once per
     * followLocation request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onCoordinateReturn(BDLocation location) {
        if (location != null && mapView != null) {
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            baiduMap.setMyLocationData(locData);
            if (followLocation) {
                followLocation = false;
                LatLng des = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(des);
                //移动到当前位置
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    protected void onDestroy() {

        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(joinPoint);
        // The map view is destroyed before the base class, and the loading box is dismissed
        // afterwards in case a query is still pending.
        mapView.onDestroy();
        super.onDestroy();
        LoadingBoxDialog.dismiss();
        // Unregistering stops location events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        baiduMap.setMyLocationEnabled(false);
    }

    @Override
    protected void onPause() {
        // The map view follows the activity's pause and resume, and analytics page timing starts
        // in onResume and ends here.
        mapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("ViewTrackActivity");
    }

    @Override
    protected void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentOpenOnResume(joinPoint);
        // Resumes the map view before the base class and then starts the analytics page timer that
        // onPause ends.
        mapView.onResume();
        super.onResume();
        MobclickAgent.onPageStart("ViewTrackActivity");

    }
}
