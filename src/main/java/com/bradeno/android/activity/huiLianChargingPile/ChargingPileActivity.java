/*
 * Shows charging stations on a Baidu map around the driver's position or a chosen city, and offers
 * sorting, station search, QR code scanning and a shortcut to any charging order in progress.
 * initView registers for EventBus and then initMap asks LocationScheduler for a fix, which arrives
 * in onCoordinateReturn; on the first usable fix that method centres the map and asks the
 * presenter for the city's stations. Picking a city instead runs a DistrictSearch whose result, in
 * onGetDistrictResult, draws the boundary and requests stations for selectedCity. The presenter
 * calls back into onCityChanged and updateChargingState. The needsLocate flag decides whether a
 * location callback may move the map, and skipNextResume keeps onResume from reloading the current
 * order right after a scan.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.QrScanLauncher;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity;
import com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity_;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.droidsonroids.gif.GifImageView;

@EActivity(R.layout.activity_charging_pile)
public class ChargingPileActivity extends BaseActivity implements OnGetDistricSearchResultListener, ConfirmDialog2.ConfirmDialogListener {
    private static Logger logger = LoggerFactory.getLogger("ChargingPileActivity");
    @ViewById
    ImageView ivRecommendArrow;
    @ViewById
    ImageView ivNearestArrow;
    @ViewById
    ImageView ivMoreArrow;
    @ViewById
    TextView cityText;
    @ViewById
    TextView sortLabel;
    @ViewById
    TextView titleText;
    @ViewById
    MapView mapView;
    @ViewById
    FrameLayout filterAnchor;

    @ViewById
    LinearLayout chargingButton;
    @ViewById
    GifImageView chargingGif;
    /**
     * Obtained in initMap, so it stays null until the views are injected.
     */
    public BaiduMap baiduMap;
    private ConfirmDialog2 orderDialog;


    private DistrictSearch districtSearch;
    private MyLocationConfiguration.LocationMode locationMode;

    /**
     * Set only from a fix that passes isValidLocation; while either is empty, marker taps, the
     * nearest sort and search results show a toast instead of querying.
     */
    String latitude, longitude;
    PopupWindow sortPopup;
    String city;
    /**
     * Filled anew each time showSortPopup inflates the popup; index 0 is the recommendation icon,
     * 1 the closest, 2 the lowest price, matching sortType.
     */
    private ImageView[] sortIcons = new ImageView[3];

    /**
     * Recycled in onDestroy.
     */
    public BitmapDescriptor stationIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.power_station_icon);
    /**
     * When true, the next location callback recentres the map and reloads the city, then clears
     * the flag so later fixes only move the position dot.
     */
    boolean needsLocate = true;
    int sortType = 0;
    /**
     * Request codes matched in onActivityResult; the scan result is matched on the literal 100
     * instead.
     */
    private int cityRequestCode = 111;
    private int searchRequestCode = 222;
    /**
     * 1 while the sort popup is closed, 2 while it is open; the tab click and each popup option
     * keep it in step with the arrow image.
     */
    int moreState = 1;
    ChargingPilePresenter presenter = new ChargingPilePresenter(this);
    private OrderDetail2 chargingOrder;//当前充电订单
    private String selectedCity; //当前选择的城市
    /**
     * Set when a scan result arrives so the onResume that follows skips loadCurrentOrder; onResume
     * clears it again.
     */
    private boolean skipNextResume = false;

    /**
     * Shows only the icon whose index equals type and hides the rest, so a type outside 0 to 2
     * hides all three.
     */
    private void updateSortIcon(int type) {
        for (int i = 0; i < sortIcons.length; ++i) {
            if (i == type) {
                sortIcons[i].setVisibility(View.VISIBLE);
            } else {
                sortIcons[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static bridge so code outside this class, such as LowestPriceClickListener, can call the
     * private updateSortIcon.
     */
    static void updateSortIconOf(ChargingPileActivity activity, int type) {
        activity.updateSortIcon(type);
    }

    /**
     * 校验经纬度合法性
     * @param latitude
     * @param longitude
     * @return true:合法
     * false：不合法
     */
    private boolean isValidLocation(String latitude, String longitude) {
        // A pair is accepted only when both strings are non-empty, numeric per isNumeric and
        // strictly positive: "39.9","116.4" passes, while "0","116.4" or "-33.8","151.2" fails;
        // each rejection is logged.
        boolean isValid = false;
        // This is the text Java produces for Double.MIN_VALUE, which reaches here through the
        // string concatenation in onCoordinateReturn.
        if (TextUtils.equals(latitude, "4.9E-324") || TextUtils.equals(longitude, "4.9E-324")) {
            logger.info("mLatitude=4.9E-324");
        } else if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            if (ChargingPileActivity.isNumeric(latitude) && ChargingPileActivity.isNumeric(longitude)) {
                if (Double.parseDouble(latitude) <= 0D || Double.parseDouble(longitude) <= 0D) {
                    logger.info("mLatitude<0&&mLongitude<0");
                } else {
                    isValid = true;
                }
            } else {
                logger.info("mLatitude=" + latitude + "&&mLongitude=" + longitude);
            }
        } else {
            logger.info("mLatitude=null&&mLongitude=null");
        }
        return isValid;
    }

    private static boolean isNumeric(String str) {
        boolean flag = false;
        if (!TextUtils.isEmpty(str)) {
            // The pattern takes optional digits followed by an optional group of any one character
            // and at least one digit, so "116.4" and "12" match but a leading minus sign does not.
            Pattern pattern = Pattern.compile("^\\d*(.\\d+)?$");
            if (!TextUtils.isEmpty(str)) {
                flag = pattern.matcher(str).matches();
            }
        }
        return flag;
    }

    private void initMap() {
        // The listener is set before any district search can start, since both the city picker and
        // the location fallback call searchDistrict.
        districtSearch = DistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(this); // 设置城市行政区划查询监听者
        // Removes the MapView child at index 2.
        mapView.removeViewAt(2);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, BitmapDescriptorFactory.fromResource(R.drawable.tf_map_mark)));

        // The fix comes back through EventBus to onCoordinateReturn, which is why initView
        // registers before calling initMap.
        LocationScheduler.requestPrimaryLocation();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    ToastUtils.showToast("没有获取到当前司机的坐标");
                    return true;
                }
                // Each marker carries its station id under "entityId"; the last argument is false
                // here and true on the search-result path in onActivityResult.
                Bundle bundle = marker.getExtraInfo();
                String infoWindowName = bundle.getString("entityId");
                LoadingBoxDialog.show(ChargingPileActivity.this);
                presenter.loadStationDetail(infoWindowName, longitude, latitude, false);
                return true;
            }
        });
    }

    /**
     * Maps sortType to the visible icon; an unknown value leaves the icons as inflated.
     */
    private void updateSortState() {
        switch (sortType) {
            case 0:
                updateSortIcon(0);
                break;
            case 1:
                updateSortIcon(1);
                break;
            case 2:
                updateSortIcon(2);
                break;
            default:
                break;
        }
    }

    @AfterViews
    void initView() {
        // Must precede initMap so the location result requested there is not delivered before this
        // activity is subscribed.
        EventBus.getDefault().register(this);
        initMap();
    }

    @Click({R.id.imgLeftArrow, R.id.llCodeScan, R.id.imgCurrentLocation, R.id.tvRecharge,
            R.id.flIntelligentRecommendation, R.id.flCitySelect, R.id.imgCharging, R.id.laySearchChargingStation})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeftArrow: {
                finish();
                break;
            }
            case R.id.laySearchChargingStation:
                SearchChargingPileActivity_.builder(this).startForResult(searchRequestCode);
                break;
            case R.id.flCitySelect: {
                SelectCityHomeActivity_.intentFor(this).withSelectCity("1").startForResult(cityRequestCode);
                break;
            }
            case R.id.flIntelligentRecommendation:

                // Each tap toggles the popup and the arrow image together with moreState.
                if (moreState == 1) {
                    ivMoreArrow.setImageResource(R.drawable.tf_tab_more_2);
                    moreState = 2;
                    showSortPopup();
                } else if (moreState == 2) {
                    moreState = 1;
                    ivMoreArrow.setImageResource(R.drawable.tf_tab_more);
                    sortPopup.dismiss();
                }
                break;
            case R.id.imgCharging: {
                logger.info("jump Charging");
                // With no order remembered from updateChargingState the tap does nothing.
                if (chargingOrder == null) {
                    break;
                }
                // Order state picks the screen: the settling state opens the end screen, the
                // charging state the start screen, and any other state does nothing.
                if ("结算中".equals(chargingOrder.getOrderState())) {
                    ChargingEndActivity_.builder(this).orderDetail(chargingOrder).start();
                } else if ("充电中".equals(chargingOrder.getOrderState())) {
                    ChargingStartActivity_.builder(this).orderDetail(chargingOrder).start();
                }


            }
            break;
            case R.id.tvRecharge: {
                logger.info("jump Recharge");
                ReChargeMainActivity_.builder(this).start();
                break;
            }
            case R.id.imgCurrentLocation: {
                // Forces the next fix to recentre the map and reload the city's stations.
                needsLocate = true;
                LocationScheduler.requestPrimaryLocation();
                break;
            }
            case R.id.llCodeScan: {
                logger.info("jump CodeScan");
                QrScanLauncher.startCameraScan(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on the UI thread, so the presenter may call it from any thread; an empty city is
     * ignored and any exception is only printed.
     */
    @UiThread
    public void onCityChanged(String city) {
        try {
            if (!TextUtils.isEmpty(city)) {
                cityText.setText(city);
                presenter.searchPois(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once and reused; while charging, the button shows the animation and
     * stops taking clicks until a later call passes false.
     */
    public void updateChargingState(boolean isCharging, OrderDetail2 order) {
        logger.info("jump Charging orderDialog：" + isCharging);
        if (isCharging) {

            chargingOrder = order;
            if (orderDialog == null) {
                orderDialog = new ConfirmDialog2(this, "您有一笔充电订单正在进行中", "取消", "查看订单");
            }
            orderDialog.show();

            chargingGif.setVisibility(View.VISIBLE);
            chargingButton.setBackgroundResource(R.drawable.charge_charging_invalid);
            chargingButton.setClickable(false);
        } else {
            chargingGif.setVisibility(View.INVISIBLE);
            chargingButton.setBackgroundResource(R.drawable.selector_cash_deposit_btn_back);
            chargingButton.setClickable(true);
        }
    }

    /**
     * The popup is rebuilt on every open, so its icons and listeners always point at the newly
     * inflated view.
     */
    public void showSortPopup() {
        if (null != sortPopup) {
            sortPopup = null;
        }
        View popView = LayoutInflater.from(ChargingPileActivity.this).inflate(R.layout.dialog_charging_pile, null);

        ImageView imgIntelligentRecommendation = (ImageView) popView.findViewById(R.id.imgIntelligentRecommendation);
        ImageView imgMyClosest = (ImageView) popView.findViewById(R.id.imgMyClosest);
        ImageView imgLowestPrice = (ImageView) popView.findViewById(R.id.imgLowestPrice);

        sortIcons[0] = imgIntelligentRecommendation;
        sortIcons[1] = imgMyClosest;
        sortIcons[2] = imgLowestPrice;
        // Must follow the sortIcons assignments above, since updateSortIcon reads every entry.
        updateSortState();
        sortPopup = new PopupWindow(popView);
        View flIntelligentRecommendation = popView.findViewById(R.id.flIntelligentRecommendation);
        flIntelligentRecommendation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortLabel.setText("智能推荐");
                updateSortIcon(0);
                if (moreState == 2) {
                    ivMoreArrow.setImageResource(R.drawable.tf_tab_more);
                    moreState = 1;
                }
                // Recommendation reloads through the location path: the new fix lands in
                // onCoordinateReturn with needsLocate set and requests the city's stations again.
                needsLocate = true;
                LocationScheduler.requestPrimaryLocation();
                sortPopup.dismiss();
                sortType = 0;
            }
        });

        View flNearest = popView.findViewById(R.id.flMyClosest);
        flNearest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortLabel.setText("离我最近");
                updateSortIcon(1);
                if (moreState == 2) {
                    ivMoreArrow.setImageResource(R.drawable.tf_tab_more);
                    moreState = 1;
                }
                // The nearest sort needs the stored driver coordinates, so without a fix it only
                // shows a toast and still closes the popup.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    ToastUtils.showToast("没有获取到当前司机的坐标");
                } else {
                    presenter.loadNearestStation(city, longitude, latitude);
                }

                sortPopup.dismiss();
                sortType = 1;
            }
        });
        View flPrice = popView.findViewById(R.id.flLowestPrice);
        // The lowest-price option lives in its own class and reaches the icons through
        // updateSortIconOf.
        flPrice.setOnClickListener(new LowestPriceClickListener(this));

        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Neither focusable nor closed by outside touches, so the popup closes only through an
        // option or the sort tab toggle.
        sortPopup.setFocusable(false);
        sortPopup.setOutsideTouchable(false);
        sortPopup.showAsDropDown(filterAnchor);
    }

    @Override
    public void onRightButtonClick() {
        //跳转充电订单
        logger.info("jump Charging rigthOnclickEvent");
        if ("结算中".equals(chargingOrder.getOrderState())) {
            ChargingEndActivity_.builder(this).orderDetail(chargingOrder).start();
        } else if ("充电中".equals(chargingOrder.getOrderState())) {
            ChargingStartActivity_.builder(this).orderDetail(chargingOrder).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen city starts a district search; selectedCity is stored so onGetDistrictResult
        // can load that city's stations once the boundary arrives.
        if (requestCode == cityRequestCode && resultCode == SelectCityHomeActivity.RESULT_SELECT_CITY) {
            String city = data.getStringExtra("callbackcity");
            if (data != null && !TextUtils.isEmpty(city)) {
                districtSearch.searchDistrict(new DistrictSearchOption().cityName(city));
                cityText.setText(city);
                selectedCity = city;
            }
        } else if (requestCode == searchRequestCode && resultCode == SearchChargingPileActivity.resultCode) {
            if (data == null || TextUtils.isEmpty(data.getStringExtra("address"))) {
                return;
            }
            String address = data.getStringExtra("address");
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                ToastUtils.showToast("没有获取到当前司机的坐标");
                return;
            }
            LoadingBoxDialog.show(this);
            presenter.loadStationDetail(address, longitude, latitude, true);
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            // Flags the coming onResume so it does not reload the current order while the scanned
            // code is being processed.
            skipNextResume = true;
            String result = data.getStringExtra("result");
            //跳转充电
            logger.info("jump CodeScan onActivityResult：" + result);
            try {
                int istart = result.indexOf(".");
                int ideno = result.length();
                if (istart == -1 && ideno > 0) {
                    String deno = result.substring(0, ideno);
                    presenter.loadBusinessPolicy(deno, null, "");
                } else if (ideno > 7 && istart > 7) {
                    String qrcode = result.substring(0, 4);
                    if ("hlht".equals(qrcode)) {
                        String companyid = result.substring(7, istart);
                        String deno = result.substring(istart + 1, ideno);
                        presenter.loadBusinessPolicy(companyid, deno, "");
                    } else {
                        Toast.makeText(this, "扫不出二维码，请对准", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, "扫不出二维码，请对准", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Receives each fix sent through EventBus on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onCoordinateReturn(BDLocation location) {
        // Without a usable fix the screen falls back to Beijing, but only while needsLocate is
        // set; later bad fixes are ignored. The district search started here leads
        // onGetDistrictResult to request stations for the same city once more.
        if (location == null || mapView == null
                || !isValidLocation(location.getLatitude() + "", location.getLongitude() + "")) {
            if (needsLocate) {
                needsLocate = false;
                districtSearch.searchDistrict(new DistrictSearchOption().cityName("北京"));
                cityText.setText("北京");
                selectedCity = "北京";
                presenter.searchPois(selectedCity);
            }
            return;
        }
        if (!TextUtils.isEmpty(location.getCity())) {
            // Any city name containing 市 loses its last character, so "上海市" becomes "上海".
            if (location.getCity().indexOf("市") != -1) {
                city = location.getCity().substring(0, location.getCity().length() - 1);
            } else {
                city = location.getCity();
            }
        }
        // Every valid fix updates the stored coordinates and the position dot, even when the map
        // is not recentred.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        baiduMap.setMyLocationData(locData);
        if (needsLocate) {
            needsLocate = false;
            // On the first fix the city label and station list follow the driver, and the map
            // animates to zoom 12 around them.
            onCityChanged(city);
            LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(cenpt).zoom(12.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops location events from reaching a map that is being destroyed.
        EventBus.getDefault().unregister(this);
        if (districtSearch != null) {
            districtSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        if (stationIcon != null) {
            stationIcon.recycle();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        //清除地图上的内容
        baiduMap.clear();

        if (districtResult != null && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            //接口请求成功
            List<List<LatLng>> polyLines = districtResult
                    .getPolylines();

            // With no polylines the map stays cleared and no stations are requested.
            if (polyLines == null) {
                return;
            }
            // The bounds take in every point of every boundary line, so the camera fits the whole
            // district.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (List<LatLng> polyline : polyLines) {
                PolylineOptions ooPolyline = new PolylineOptions().width(5)
                        .points(polyline).dottedLine(true).color(0xffff0000);
                baiduMap.addOverlay(ooPolyline);
                for (LatLng mLatLng : polyline) {
                    builder.include(mLatLng);
                }
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            //请求表示点信息
            if (!TextUtils.isEmpty(selectedCity)) {
                LoadingBoxDialog.show(this);
                presenter.searchPois(selectedCity);
            }
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        // Each resume reloads the current charging order unless a scan result has just set
        // skipNextResume.
        if (!skipNextResume) {
            presenter.loadCurrentOrder();
        }
        skipNextResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the analytics page session under this page name when the screen stops.
        MobclickAgent.onPageEnd("ThermodynamicDiagram");
    }
}
