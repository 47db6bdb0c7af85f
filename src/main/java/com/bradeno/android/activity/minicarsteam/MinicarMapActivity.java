/*
 * Shows a team's drivers on a Baidu map. onCreate reads the driver list from the intent, binds
 * views and starts a location client. The first usable location fix centers the map, adds one
 * marker per driver with its list index as z-index, installs the marker and map click listeners,
 * and stops locating. The static baiduMap is shared with the helper listener classes, which show a
 * per-driver info window and its call button. Lifecycle calls and clicks are reported to
 * ViewEventAspect through join points prepared in the static initializer, and clicks pass through
 * guardClick before handleLocationClick runs.
 */
package com.bradeno.android.activity.minicarsteam;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinicarMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key. onCreate casts its value to an ArrayList of DriverInfo.
     */
    public static final String EXTRA_PEOPLE_KEY = "carteammappeople";
    /**
     * Static parts for the lifecycle and click join points. initJoinPoints builds them once in the
     * static initializer, before any instance uses them.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onStopPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static final Logger LOG;
    public DisplayImageOptions imageOptions;// 异步加载图片的属性
    public LocationReceiver locationListener = new LocationReceiver();
    /**
     * Drivers to show. Each driver's index here becomes its marker's z-index, which the marker and
     * call listeners use to find the driver again.
     */
    List<DriverInfo> drivers;
    /**
     * Static so the helper listener classes can reach the map. onDestroy clears it only if it
     * still belongs to this instance's map view.
     */
    static BaiduMap baiduMap;
    /**
     * The window most recently shown by the map status listener.
     */
    InfoWindow infoWindow;
    /**
     * Set by the marker click listener and cleared by the map status listener when it shows the
     * window.
     */
    boolean pendingInfoWindow = false; // 地图移动完毕后是否很快显示当前设置的infowindow

    /**
     * Reset at the start of addDriverMarkers. It is raised once per driver that gets a marker or
     * lacks coordinates; drivers with images are counted later, in their load callbacks.
     */
    int markerCount = 0;
    /**
     * Installed on the map only after the first location fix.
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new MinicarMapActivity$2(this);
    private MapView mapView;
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    /**
     * Map update to the last location fix. It is null until the first fix arrives and is used
     * again by the locate button.
     */
    private MapStatusUpdate locationUpdate;
    private ImageView locateButton;
    /**
     * Tapping empty map hides any open info window. POI taps are consumed and do nothing.
     */
    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            baiduMap.hideInfoWindow();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The creation event is logged before super.onCreate runs.
        ViewEventAspect.newInstance().logOnCreate(Factory.makeJP(onCreatePoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_minicar_map);
        //异步加载图片
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.light_coloured_head) //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.light_coloured_head) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.light_coloured_head) //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).considerExifParams(true).build();

        // Requires the intent to carry extras; a missing extras bundle throws a
        // NullPointerException at the next line.
        Bundle bundle = getIntent().getExtras();
        drivers = (ArrayList<DriverInfo>) bundle.get(EXTRA_PEOPLE_KEY);
        //根据收到的driver显示在地图上
        bindViews();
        initMap();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the list from the intent with the one that onSaveInstanceState saved under
        // "addressList".
        if (savedInstanceState != null)
            drivers = (ArrayList<DriverInfo>) savedInstanceState.get("addressList");
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        //打开交通流量，获取沿途实时路况
        baiduMap.setTrafficEnabled(true);
        //	定位服务
        locationClient = new LocationClient(getApplicationContext());
        //设置地图的默认缩放比例
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(14.0f);
        // The zoom of 14 is applied at once, without animation.
        baiduMap.setMapStatus(zoom);

        locationClient.registerLocationListener(locationListener);

        locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        // Requests GCJ02 coordinates and a 150000 ms interval between fixes, although locating
        // stops after the first usable fix.
        locationOption.setCoorType("GCJ02");
        locationOption.setIsNeedAddress(true);
        locationOption.setScanSpan(150000);
        locationClient.setLocOption(locationOption);
        // Fixes are delivered to locationListener, which adds the markers.
        locationClient.start();
    }

    private void bindViews() {
        mapView = (MapView) findViewById(R.id.mv_minicar_map);
        locateButton = (ImageView) findViewById(R.id.iv_chedui_location);
        locateButton.setOnClickListener(this);

    }


    private void refreshMarkers() {

        addDriverMarkers();
    }


    /**
     * Without a head image URL, the marker is built at once from the default image. With a URL, it
     * is built in the image loader callback, so some markers may appear after this method returns.
     */
    private void addDriverMarkers() {

        // A null or empty list adds no markers and leaves the count at zero.
        markerCount = 0;
        if (drivers == null || drivers.size() <= 0)
            return;

        for (int i = 0; i < drivers.size(); i++) {
            final View markerView = LayoutInflater.from(this).inflate(R.layout.driver_marker_layout, null);
            final ImageView civ = (ImageView) markerView.findViewById(R.id.civ);
            final ImageView iv_default = (ImageView) markerView.findViewById(R.id.iv_default);

            final DriverInfo driver = drivers.get(i);
            // Final copy of i, so the load callback can set the z-index.
            final int num = i;
            String headImageUrl = driver.getHeadImageUrl();
            // Only null selects the default image. An empty URL goes to the image loader, whose
            // options show the placeholder.
            if (headImageUrl == null) {

                iv_default.setImageResource(R.drawable.chedui_location_defaulthead);

                try {
                    // fromView snapshots the layout as it is now, so the default image must be set
                    // before this call.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
                    // Missing coordinates add no marker but still count. Unparseable ones throw
                    // NumberFormatException, which the empty catch swallows, so that driver gets
                    // neither a marker nor a count.
                    if (driver.getLatitude() != null && driver.getLongitude() != null) {
                        double latitude = Double.parseDouble(driver.getLatitude());
                        double longitude = Double.parseDouble(driver.getLongitude());

                        LatLng latLng = new LatLng(latitude, longitude);
                        // 构建MarkerOption，用于在地图上添加Marker
                        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(i);

                        // 在地图上添加Marker，并显示
                        MinicarMapActivity.baiduMap.addOverlay(option);
                        markerCount++;
                        LOG.info("count++++++++++++++++", String.valueOf(markerCount));
                    } else {
                        markerCount++;
                    }

                } catch (Exception e) {
                }
            } else {
                // The marker is added only in the load-complete callback, after civ holds the
                // image, so that fromView captures the loaded picture. If loading fails, the
                // marker is drawn with the fallback image.
                ImageLoader.getInstance().displayImage(headImageUrl, civ, imageOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // The failure path reuses the completion path. The null bitmap is never
                        // read, because onLoadingComplete builds the icon from markerView.
                        onLoadingComplete(imageUri, view, null);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        LOG.info("count++++++++++++++++", String.valueOf(markerCount));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
                        try {
                            if (driver.getLatitude() != null && driver.getLongitude() != null) {
                                // As in the no-image branch, unparseable coordinates skip this
                                // driver silently.
                                double latitude = Double.parseDouble(driver.getLatitude());
                                double longitude = Double.parseDouble(driver.getLongitude());

                                LatLng latLng = new LatLng(latitude, longitude);
                                // 构建MarkerOption，用于在地图上添加Marker
                                MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(num).draggable(true);

                                // 在地图上添加Marker，并显示
                                MinicarMapActivity.baiduMap.addOverlay(option);
                                markerCount++;
                            } else {
                                markerCount++;
                            }
                        } catch (Exception e) {
                        }


                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // A cancelled load adds no marker and no count for this driver.
                        Log.e("onLoadingCancelled++++", "1111");
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Called after the first usable fix and again from onDestroy. Exceptions from the client are
     * swallowed.
     */
    public void stopLocating() {
        if (locationClient != null) {
            try {
                locationClient.unRegisterLocationListener(locationListener);
                locationClient.stop();
                locationListener = null;
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected void onResume() {
        ViewEventAspect.newInstance().logOnResume(Factory.makeJP(onResumePoint, this, this));
        super.onResume();
        // The Baidu MapView needs the activity's resume, pause and destroy calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onClick(View v) {
        // Clicks are wrapped in a join point and routed through guardClick, which may skip
        // repeated taps.
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        guardClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * 执行定位成功后的显示界面
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix is ignored if location or mapView is null, and it does not stop locating.
            if (location != null) {
                if (mapView != null) {
                    baiduMap.setMyLocationEnabled(true);
                    MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude())
                            .build();
                    baiduMap.setMyLocationData(data);

                    // NORMAL mode, with direction enabled and a null custom marker icon.
                    MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
                    baiduMap.setMyLocationConfigeration(configuration);

                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Kept in a field so the locate button can return the map here later.
                    locationUpdate = MapStatusUpdateFactory.newLatLng(latLng);

                    // Map animation, marker creation and listener registration are posted to the
                    // UI thread because they inflate and change views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                baiduMap.animateMapStatus(locationUpdate);
                                refreshMarkers();
                                // The marker and map click listeners are installed only after the
                                // markers, so taps before the first fix are not handled by them.
                                baiduMap.setOnMarkerClickListener(markerClickListener);
                                baiduMap.setOnMapClickListener(mapClickListener);
                            } catch (Exception e) {
                                LOG.info("update 的值为 ->{}", locationUpdate);
                            }

                        }
                    });


                    // Stops locating after this first usable fix. The posted runnable does not use
                    // the location client, so it still works if it runs after this.
                    stopLocating();
                }
            }
        }
    }

    /**
     * Builds the join point static parts once, from the static initializer.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MinicarMapActivity.java", MinicarMapActivity.class);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarMapActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 77);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.bradeno.android.activity.minicarsteam.MinicarMapActivity", "", "", "", "void"), 129);
        onStopPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "com.bradeno.android.activity.minicarsteam.MinicarMapActivity", "", "", "", "void"), 141);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.minicarsteam.MinicarMapActivity", "", "", "", "void"), 147);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarMapActivity", "android.view.View", "view", "", "void"), 167);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "addressList" for onRestoreInstanceState. The cast requires the list to be
        // Serializable.
        outState.putSerializable("addressList", (Serializable) drivers);
    }

    /**
     * Handles only the locate button: the map animates back to the last fix and any info window is
     * hidden.
     */
    private static final void handleLocationClick(MinicarMapActivity target, View view, JoinPoint joinPoint) throws Throwable {

        ViewEventAspect.newInstance().logViewClick(joinPoint);
        int id = view.getId();
        switch (id) {
            case R.id.iv_chedui_location:
                baiduMap.animateMapStatus(target.locationUpdate);
                baiduMap.hideInfoWindow();
                break;
        }
    }

    /**
     * Follows the same rule as the call button's guard: a tap is skipped only when it hits the
     * same view as the last tap, suppression is off and isDebounced returns true. For example, a
     * second tap on the locate button in that state does nothing, yet lastClickTarget is still
     * updated.
     */
    private static final void guardClick(MinicarMapActivity target, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object objArr[] = proceedingJoinPoint.getArgs();
        Object viewArg = objArr.length == 0 ? null : objArr[0];
        if (viewArg != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleLocationClick(target, view, proceedingJoinPoint);
                // The click time is stored only when the handler returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(viewArg);
    }

    @Override
    protected void onStop() {
        ViewEventAspect.newInstance().logFragmentHiddenOnStop(Factory.makeJP(onStopPoint, this, this));
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(Factory.makeJP(onDestroyPoint, this, this));
        // Locating stops before the map is released.
        stopLocating();
        // The shared map is cleared only if it still belongs to this instance, so a newer activity
        // that set baiduMap keeps it.
        if (baiduMap == mapView.getMap()) {
            baiduMap = null;
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    static {
        // The join point static parts are ready before any instance method builds a join point.
        initJoinPoints();
        LOG = LoggerFactory.getLogger("MinicarMapActivity");
    }

    
}
