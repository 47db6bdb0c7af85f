/*
 * Shows a map with a search box so the user can pick a start, end or reported location and return
 * it to the calling activity. Typed text runs a city POI search. If a POI name equals the keyword
 * exactly, the POI list fills the adapter; otherwise a server address search is sent and its
 * entries are merged with the POI ones. Dragging the map reverse-geocodes the new centre into
 * currentAddress and address, and redraws a dropping marker. Location fixes arriving on the
 * EventBus set the location dot and the fallback centre, and submit hands address back with the
 * mode. The flag fields (firstLocate, hasLocated, fromSearch, skipNextReverse, pendingEmptyResult,
 * firstPoi) coordinate these asynchronous callbacks, so their order of updates matters.
 */
package com.bradeno.android.activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.LbsPoiApi;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PartyAddress;
import com.draleno.module.rpc.response.ehuodiapi.PartyAddress2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.adapter.SearchAdapter;
import com.bradeno.common.model.Stage;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.StringUtils;
import com.bradeno.manager.ui.customUI.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One object receives the geocoder, POI search, search view and Retrofit callbacks, so all of them
 * read and write the shared fields below.
 */
public class LocationSearchActivity extends BaseActivity implements
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, SearchView.SearchViewListener, Callback<ApiResponse<List<PartyAddress2>>> {
    private static Logger LOG = LoggerFactory.getLogger("LocationSearchActivity");
    private InputMethodManager inputMethodManager;
    private ImageView gpsCatchImage;// 定位或移动
    private RelativeLayout searchMapLayout;

    /**
     * 完整地图
     */
    public BaiduMap baiduMap;
    /**
     * The single marker overlay on the map; refreshMarker and onSearch remove the old one before
     * anything else is shown.
     */
    Marker marker;
    BitmapDescriptor markerIcon;
    MarkerOptions markerOptions;
    /**
     * Coordinates stored in preferences as strings; initMap parses them only when hasCoordinates
     * says they are valid.
     */
    String latitude;
    String longitude;
    /**
     * MapView 是地图主控件
     */
    private MapView mapView;
    /**
     * Map centre after a drag or a chosen search entry; refreshMarker places the marker here and
     * reverse-geocode results copy it into currentAddress, so it must be set before either runs.
     */
    private LatLng currentLatLng;
    private Gson gson;
    /**
     * POI results built by the latest onGetPoiResult; onResponse reads this list again to merge it
     * after the server entries.
     */
    private List<PartyAddress2> searchResults;
    private List<PoiInfo> poiInfos;

    private SearchView searchView;// 搜索
    private SearchAdapter adapter;// 搜索适配
    /**
     * The same list instance the adapter was built with; it is cleared and refilled on every POI
     * result.
     */
    private List<PartyAddress2> addressList; // 返回列表集合


    /**
     * Address handed back by submit; replaced by the intent extra, then updated by onSearch and by
     * reverse-geocode results.
     */
    PartyAddress address = new PartyAddress();

    /**
     * 是否首次定位
     */
    boolean firstLocate = true;

    /**
     * Set by the first reverse-geocode result or by a fix that carries a street; until then
     * reverse results leave currentAddress and the search text alone.
     */
    private boolean hasLocated = false;

    GeoCoder geoCoder = null;
    /**
     * Fallback centre used when preferences lack valid coordinates and when onSearch gets null;
     * each valid location fix overwrites it.
     */
    private double defaultLatitude = 30.239755877119133;
    private double defaultLongitude = 120.24106760866918;
    /**
     * Working copy that several paths overwrite: onGetPoiResult reassigns it per POI, so it ends
     * as the last POI, and reverse geocode and location fixes then set its fields. submit requires
     * its name to be non-blank.
     */
    protected PartyAddress2 currentAddress = new PartyAddress2();

    /**
     * Read from the "mode_type" extra; it picks the input hint and is echoed back in the result.
     */
    protected Stage mode = Stage.Start;

    /**
     * Last text sent to the POI search; onGetPoiResult compares POI names with it, and the server
     * search sends it.
     */
    private String keyword = "";


    public PoiSearch poiSearch = null;// poi搜索容器
    private boolean hasExactMatch = false;// 是否有精确匹配
    private boolean fromSearch = false;// 搜索地址
    /**
     * Only the first result list built while the intent address has x and y gets that address
     * inserted at the top; after that this stays false.
     */
    private boolean firstPoi = true;// 首次查询Poi时的第一条数据
    private String city = "全国";//当前的定位城市
    /**
     * Set when the map opens without an initial address, so the next reverse result that has a
     * street leaves the search text unchanged; that result then clears it.
     */
    private boolean skipNextReverse = false;
    /**
     * Set when the map opens hidden on an initial address; the next POI callback without NO_ERROR
     * shows the map layout once and clears it.
     */
    private boolean pendingEmptyResult = false;
    private boolean hasInitialAddress = false;

    private boolean hasCoordinates = false;
    /**
     * 异步更新适配器中的数据
     *
     * @param list
     */
    private void updateAdapter(final List<PartyAddress2> list) {
        // Posting to the UI thread lets any caller update the adapter without regard to which
        // thread it is on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setResults(list);
            }
        });
    }

    /**
     * 从intent中获取信息并显示在views中
     */
    private void initViewsFromIntent() {
        Intent intent = getIntent();
        // Both extras must be supplied: if mode_address is missing, address is null and the next
        // line throws.
        mode = (Stage) intent.getSerializableExtra("mode_type");
        address = (PartyAddress) intent.getSerializableExtra("mode_address");
        // This city scopes the POI search; it falls back to FirstPageFragment.cityName when the
        // passed address has no city.
        city = address.getCity() == null ? FirstPageFragment.cityName : address.getCity();
        gpsCatchImage = (ImageView) findViewById(R.id.img_gps_catch);
        searchMapLayout = (RelativeLayout) findViewById(R.id.search_map_layout);
        // The icon is loaded once here and reused by every refreshMarker call.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_long);

    }

    /**
     * 初始化views
     */
    private void initViews() {
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        gson = new GsonBuilder().create();
        addressList = new ArrayList<PartyAddress2>();
        searchView = (SearchView) findViewById(R.id.view_search);
        // The adapter is built on addressList itself, and onGetPoiResult and onResponse later hand
        // it that same list again.
        adapter = new SearchAdapter(LocationSearchActivity.this, addressList);
        searchView.setSearchViewListener(this);
        searchView.setAdapter(adapter);
        // Any mode other than Start or End, including null, gets the report-location hint.
        if (mode == Stage.Start) {
            searchView.setHitInput("请输入起点");
        } else if (mode == Stage.End) {
            searchView.setHitInput("请输入终点");
        } else {
            searchView.setHitInput("请输入上报的位置");
        }
        latitude = AppPreferences.getString("latitude", "");
        longitude = AppPreferences.getString("longitude", "");
        // Decides both the initMap branch and where the first location fix centres the map.
        hasInitialAddress = StringUtils.isValidCoordinate(address.getX(), address.getY());
        hasCoordinates = StringUtils.isValidCoordinate(latitude, longitude);
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // Starts from the stored coordinates when they are valid, otherwise from the defaults, at
        // zoom 18.
        double initLatitude = defaultLatitude;
        double initLongitude = defaultLongitude;
        if (hasCoordinates) {
            initLatitude = Double.parseDouble(latitude);
            initLongitude = Double.parseDouble(longitude);
        }
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(initLatitude, initLongitude))
                .zoom(18).build());
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(msu);
        mapView.showZoomControls(false);
        baiduMap.setMyLocationEnabled(true);// 实时定位
        // Requests a fix; getLocationReturn handles the BDLocation events that arrive on the bus.
        LocationScheduler.requestPrimaryLocation();
        // The map view's child at index 1 is hidden only if it is an ImageView or ZoomControls.
        View child = mapView.getChildAt(1);
        // 去处缩放按钮
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        baiduMap.isBuildingsEnabled();// 查看地图是否显示3D建筑
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // While dragging, the dropped marker is replaced by the short pin image as a
                // floating centre indicator.
                if (marker != null)
                    marker.remove();
                gpsCatchImage.setVisibility(View.VISIBLE);
                gpsCatchImage.setBackgroundResource(R.drawable.map_pin_short);
            }

            /**
             * 地图状态变化结束
             *
             * @param status 当前地图状态
             */
            public void onMapStatusChangeFinish(MapStatus status) {
                // When a drag ends, the centre becomes currentLatLng and a reverse geocode is
                // requested, but the marker is redrawn at once. The address fields are filled only
                // later, in onGetReverseGeoCodeResult.
                LatLng mCenterLatLng = status.target;
                currentLatLng = mCenterLatLng;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterLatLng));
                refreshMarker();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            /**
             * 地图状态改变中
             *
             * @param status 当前地图状态
             */
            public void onMapStatusChange(MapStatus status) {

            }
        });

        // With a valid initial address that has a city, or valid stored coordinates, the map
        // layout is hidden and centred on the address (x as latitude, y as longitude). The address
        // name is put in the search box, and pendingEmptyResult is set so that a failed POI search
        // reveals the map again.
        if (hasInitialAddress && (CommonUtils.isNotBlank(address.getCity()) || hasCoordinates)) {
            searchMapLayout.setVisibility(View.GONE);
            MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(address.getX()), Double.parseDouble(address.getY())));
            baiduMap.animateMapStatus(center);
            searchView.setInputText(address.getName(), true, 4);
            pendingEmptyResult = true;
        } else {
            // Without an initial address, the map is shown with the long pin, and the next reverse
            // result is kept from overwriting the search text.
            skipNextReverse = true;
            searchMapLayout.setVisibility(View.VISIBLE);
            gpsCatchImage.setBackgroundResource(R.drawable.map_pin_long);
        }
    }

    /**
     * Requires currentLatLng to be non-null; it swaps in a new marker at that point, starts the
     * drop animation and hides the floating pin image.
     */
    private void refreshMarker(){
        if (null != marker) {
            marker.remove();
        }

        markerOptions = new MarkerOptions()
                .icon(markerIcon)
                .position(currentLatLng);
        marker = (Marker) baiduMap.addOverlay(markerOptions);
        animateMarkerDrop(marker);
        gpsCatchImage.setVisibility(View.GONE);
    }

    /**
     * 关键字检索回调方法
     */
    @Override
    public void onGetPoiResult(PoiResult result) {

        // A fresh list each call, so that onResponse merges only the latest search's POIs.
        searchResults = new ArrayList<PartyAddress2>();

        // Cleared on every path; the server path then adds its entries before the POI ones.
        addressList.clear();
        // A null result is treated like a not-found result;
        // this branch only clears the exact-match flag for a not-found result.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            hasExactMatch = false;
        }
        // Each POI with a location becomes a PartyAddress2 whose latitude and mapX both hold the
        // latitude, and whose longitude and mapY both hold the longitude; POIs without a location
        // are skipped.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<String> poiName = new ArrayList<String>();
            poiInfos = result.getAllPoi();
            if (CommonUtils.isListNotEmpty(poiInfos)) {
                for (PoiInfo p : poiInfos) {
                    LatLng npLatLng = p.location;
                    if (npLatLng != null) {
                        currentAddress = new PartyAddress2();
                        currentAddress.setAddress(p.address);
                        currentAddress.setName(p.name);
                        currentAddress.setCity(p.city);
                        currentAddress.setLatitude("" + p.location.latitude);
                        currentAddress.setLongitude("" + p.location.longitude);
                        currentAddress.setMapX("" + p.location.latitude);
                        currentAddress.setMapY("" + p.location.longitude);
                        searchResults.add(currentAddress);
                        poiName.add(p.name);
                    }
                }
            }
            // Exact match means some POI name equals the keyword with String.equals: keyword "A"
            // matches a POI named "A" but not one named "A Road".
            if (poiName.contains(keyword)) {
                hasExactMatch = true;
            } else {
                hasExactMatch = false;
            }
            if (hasExactMatch) {
                if (CommonUtils.isListNotEmpty(searchResults)) {
                    // On the first pass with an initial address, index 0 becomes a new entry with
                    // the first POI's address text but the intent address's name, city and
                    // coordinates, standing in for POI 0. The loop then appends POIs from index 1,
                    // so 3 POIs give [intent entry, poi1, poi2].
                    if (CommonUtils.isNotBlank(address.getX()) && CommonUtils.isNotBlank(address.getY()) && firstPoi) {
                        firstPoi = false;
                        PartyAddress2 cadr = new PartyAddress2(searchResults.get(0).getAddress(), address.getName(), address.getCity(), address.getLat(), address.getLng(), address.getX(), address.getY());
                        addressList.add(0, cadr);
                        for (int i = 1; i < searchResults.size(); i++) {
                            addressList.add(i, searchResults.get(i));
                        }
                    } else {
                        addressList.addAll(searchResults);
                    }
                }
                updateAdapter(addressList);
            } else {
                // With no exact match, the server is queried with the stored party id, token,
                // FirstPageFragment.cityName (not the city field) and the keyword; this object's
                // onResponse receives the reply.
                String userId = AppPreferences.getString("partyid", "");
                String authToken = AppPreferences.getString("app_stoken", "");

                ApiClient.create(LbsPoiApi.class).addressSerch(userId, authToken, FirstPageFragment.cityName, keyword, "HuoDiShipper").enqueue(this);
            }

        } else if (pendingEmptyResult) {
            searchMapLayout.setVisibility(View.VISIBLE);
            gpsCatchImage.setBackgroundResource(R.drawable.map_pin_long);
            pendingEmptyResult = false;
        }
    }

    /**
     * 根据经纬度取得城市中文名搜索地点
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        LOG.info("LocationSearchActivity:onGetReverseGeoCodeResult");
        try {
            if (result.getAddressDetail() != null) {
                // Runs only after a prior locate and after the first-locate centring. When the
                // centre came from a chosen search entry (fromSearch), the street-based name is
                // not applied, so the entry's name survives.
                if (hasLocated && !firstLocate) {
                    currentAddress.setProvince(result.getAddressDetail().province);
                    currentAddress.setCity(result.getAddressDetail().city);
                    currentAddress.setRegion(result.getAddressDetail().district);
                    if (!fromSearch) {
                        if (CommonUtils.isNotBlank(result.getAddressDetail().streetNumber))
                            currentAddress.setName(result.getAddressDetail().street + result.getAddressDetail().streetNumber);
                        else
                            currentAddress.setName(result.getAddressDetail().street);
                    }
                    currentAddress.setMapX("" + currentLatLng.latitude);
                    currentAddress.setMapY("" + currentLatLng.longitude);
                    currentAddress.setLatitude("" + currentLatLng.latitude);
                    currentAddress.setLongitude("" + currentLatLng.longitude);
                    // address is rebuilt by a Gson JSON round trip from currentAddress; only
                    // fields whose serialized names PartyAddress also declares carry over, because
                    // Gson skips unknown names.
                    address = gson.fromJson(gson.toJson(currentAddress), new TypeToken<PartyAddress>() {
                    }.getType());
                }
            }
            // The search text is updated only for a non-empty street, and only when the centre did
            // not come from a search selection.
            if (result.getAddressDetail() != null) {
                if (result.getAddressDetail().street != null && !result.getAddressDetail().street.equals("")) {
                    if (hasLocated && !fromSearch) {
                        if (skipNextReverse) {
                            skipNextReverse = false;
                        } else {
                            searchView.setInputText(currentAddress.getName(), false, View.VISIBLE);
                        }
                    }
                }
            }
            // Each result clears fromSearch, so the next drag names the address from its street
            // again; it also sets hasLocated, so the first reverse result enables later updates.
            fromSearch = false;
            hasLocated = true;
        } catch (Exception e) {

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * The marker starts 50 screen pixels above its target, converted back to a LatLng, and falls
     * along a bounce curve over 800 ms, reposting every 16 ms until the interpolated value reaches
     * 1. At 400 ms the input is 0.5 and the position is t times the target plus (1 − t) times the
     * start. With no projection, the marker simply stays where it was added.
     */
    public void animateMarkerDrop(final Marker marker) {
        final Handler handler = new Handler();

        final long startTime = SystemClock.uptimeMillis();

        Projection proj = baiduMap.getProjection();
        if (proj != null) {
            final LatLng markerLatlng = marker.getPosition();
            Point startPoint = proj.toScreenLocation(markerLatlng);
            int dropHeight = 50;
            startPoint.offset(0, -dropHeight);
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);

            final int duration = 800;

            final Interpolator interpolator = new BounceInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - startTime;
                    float t = interpolator.getInterpolation((float) elapsed / duration);
                    double lng = t * markerLatlng.longitude + (1 - t)
                            * startLatLng.longitude;
                    double lat = t * markerLatlng.latitude + (1 - t)
                            * startLatLng.latitude;
                    marker.setPosition(new LatLng(lat, lng));
                    if (t < 1.0) {
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }
    }

    /**
     * Called with the chosen list entry, or with null. fromSearch is set so the following reverse
     * result keeps the entry's name. With null, the map centres on the default point, the marker
     * is removed and the long pin image is shown.
     */
    @Override
    public void onSearch(PartyAddress2 address2) {
        searchMapLayout.setVisibility(View.VISIBLE);
        fromSearch = true;
        if (address2 == null) {
            currentLatLng = new LatLng(defaultLatitude, defaultLongitude);
            LOG.info("location onSearch:=======x{},y{}", defaultLatitude, defaultLongitude);
            MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(currentLatLng);
            baiduMap.setMapStatus(center);
            if (null != marker) {
                marker.remove();
            }
            gpsCatchImage.setVisibility(View.VISIBLE);
            gpsCatchImage.setBackgroundResource(R.drawable.map_pin_long);
        } else {
            // Only latitude is checked, yet longitude is parsed as well, so both must be numeric.
            // If latitude is blank, refreshMarker reuses the previous currentLatLng.
            if (CommonUtils.isNotBlank(address2.getLatitude())) {
                currentLatLng = new LatLng(Double.parseDouble(address2.getLatitude()),
                        Double.parseDouble(address2.getLongitude()));
                MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(currentLatLng);
                baiduMap.setMapStatus(center);
                // The entry's map and geographic coordinates are copied into address, which submit
                // returns.
                address.setX(address2.getMapX());
                address.setY(address2.getMapY());
                address.setLat(address2.getLatitude());
                address.setLng(address2.getLongitude());
            }
            LOG.info("location onSearch:x{},y{}", address2.getMapX(), address2.getMapY());
            refreshMarker();
        }
    }

    /**
     * Each text change starts a first-page search of up to 20 POIs in city; onGetPoiResult
     * receives the result.
     */
    @Override
    public void onSearchText(String text, int isVisible) {
        keyword = text;
        searchView.setSubmitIsVisible(isVisible);
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city).keyword(text).pageCapacity(20).pageNum(0));
    }

    /**
     * A result is set only when currentAddress has a non-blank name; the returned name is then
     * whatever is in the search box. Otherwise the activity finishes without setResult, so the
     * caller sees RESULT_CANCELED.
     */
    @Override
    public void submit() {
        LOG.info("LocationSearchActivity:submit,"+currentAddress.getName());
        if (CommonUtils.isNotBlank(currentAddress.getName())) {
            address.setName(searchView.getInput());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", address);
            if (mode == Stage.Start) {
                bundle.putSerializable("mode_type", Stage.Start);
            }
            if (mode == Stage.End) {
                bundle.putSerializable("mode_type", Stage.End);
            }
            if (mode == Stage.Other) {
                bundle.putSerializable("mode_type", Stage.Other);
            }
            intent.putExtras(bundle);
            LOG.info("location onSubmit:x{},y{}", address.getX(), address.getY());
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    /**
     * 判断触摸点是否位于获得焦点的EditText之外，并返回一个判断结果
     *
     * @param v
     * @param event
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = new int[2];
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean touch = false;
        // On ACTION_DOWN, a touch outside the focused EditText hides the keyboard before normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            //判断当前获得焦点的View是EditText否
            if (isOutsideEditText(v, ev) && inputMethodManager != null) {
                // 强制隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent when no view
            // consumes them.
            touch = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
            return touch;
        }
    }


    /**
     * Runs on the main thread. It sets the location dot from the fix's accuracy radius with a
     * fixed direction of 100, and replaces the default centre only when the coordinates pass
     * StringUtils.isValidCoordinate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationReturn(BDLocation location) {
        try {
            if (location != null && mapView != null) {
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                if (StringUtils.isValidCoordinate(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))) {
                    defaultLatitude = location.getLatitude();
                    defaultLongitude = location.getLongitude();
                }
                // Entered only when the street is non-null and the street number is blank; it
                // fills currentAddress from the fix and sets hasLocated.
                if (location.getStreet() != null && !CommonUtils.isNotBlank(location.getStreetNumber())) {
                    currentAddress.setProvince(location.getProvince());
                    currentAddress.setCity(location.getCity());
                    currentAddress.setRegion(location.getDistrict());
                    if (CommonUtils.isNotBlank(location.getStreetNumber())) {
                        currentAddress.setName(location.getStreet() + location.getStreetNumber());
                    } else {
                        currentAddress.setName(location.getStreet());
                    }
                    currentAddress.setMapX("" + location.getLatitude());
                    currentAddress.setLongitude("" + location.getLongitude());
                    currentAddress.setLatitude("" + location.getLatitude());
                    currentAddress.setMapY("" + location.getLongitude());
                    hasLocated = true;
                }
                // The first fix with location data centres the map: on the intent address under
                // the same condition as initMap, otherwise on the fix. firstLocate then turns
                // false, which lets reverse results update the address.
                if (baiduMap.getLocationData() != null && firstLocate) {
                    MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(
                            hasInitialAddress && (CommonUtils.isNotBlank(address.getCity()) || hasCoordinates) ?
                                    new LatLng(Double.parseDouble(address.getX()),
                                            Double.parseDouble(address.getY())) :
                                    new LatLng(defaultLatitude, defaultLongitude));
                    baiduMap.animateMapStatus(center);
                    firstLocate = false;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initMap requests a fix, so that fix can reach
        // getLocationReturn.
        EventBus.getDefault().register(this);

        // 进入页面时显示软键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_VISIBLE);
        // 设置页面布局
        setContentView(R.layout.activity_search_gps_list);
        // 从intent中获取信息并显示在views中
        initViewsFromIntent();
        // Order matters: initViewsFromIntent sets address, initViews reads it and builds
        // searchView, and initMap uses both together with the flags set here.
        initViews();
        // 地图初始化
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first and nulling mapView afterwards make getLocationReturn skip any late
        // event, since it checks mapView.
        EventBus.getDefault().unregister(this);
        LoadingBoxDialog.dismiss();
        baiduMap.setMyLocationEnabled(false);
        geoCoder.destroy();
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * Server entries go in first, then the POIs. On the first pass with an initial address, [s1,
     * s2] plus POIs [p0, p1, p2] become [intent entry, p1, p2, s1, s2], because add(0) and add(i)
     * insert ahead of the server entries. A null body or an unsuccessful response changes nothing.
     */
    @Override
    public void onResponse(Call<ApiResponse<List<PartyAddress2>>> call, Response<ApiResponse<List<PartyAddress2>>> response) {
        if (response.body() != null && response.isSuccessful()) {
            List<PartyAddress2> serviceList = response.body().getData();
            if (CommonUtils.isListNotEmpty(serviceList)) {
                addressList.addAll(serviceList);
            }
            if (CommonUtils.isListNotEmpty(searchResults)) {
                if (CommonUtils.isNotBlank(address.getX()) && CommonUtils.isNotBlank(address.getY()) && firstPoi) {
                    firstPoi = false;
                    PartyAddress2 cadr = new PartyAddress2(searchResults.get(0).getAddress(), address.getName(), address.getCity(), address.getLat(), address.getLng(), address.getX(), address.getY());
                    addressList.add(0, cadr);
                    for (int i = 1; i < searchResults.size(); i++) {
                        addressList.add(i, searchResults.get(i));
                    }
                } else {

                    addressList.addAll(searchResults);
                }
            }
            updateAdapter(addressList);
        }
    }


    @Override
    public void onFailure(Call<ApiResponse<List<PartyAddress2>>> call, Throwable t) {

    }

    @Override
    protected void onResume() {

        // Forwards the activity lifecycle to the map view, which the map SDK requires.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


}
