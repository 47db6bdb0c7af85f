/*
 * Lets the user pick a city, either to bind it as the driver's carrier city on the server
 * ("mycenter" mode) or to hand it back to the calling screen as a result (any other mode). Index 0
 * of cityList is a location card; its cityCode marks its state: "0" locating, "1" located, "2"
 * failed, "3" relocating. The rest of the list is filled by one server load after initViews starts
 * location, and a 6-second handler timeout reports failure if no BDLocation event arrives. Binding
 * and result delivery both finish the activity.
 */
package com.bradeno.android.activity.homePage.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.c.a.a.d_2;
import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;
import com.draleno.module.rpc.response.ehuodiapi.CityItem;
import com.bradeno.android.activity.homePage.GoodFieldActivity_;
import com.bradeno.android.adapter.SelectCityHomeAdapter;
import com.bradeno.common.util.AppState;
import com.bradeno.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@EActivity(R.layout.activity_select_city_home)
public class SelectCityHomeActivity extends BaseActivity implements ConfirmDialog2.ConfirmDialogListener, SelectCityHomeAdapter.OnHomeCityActionListener {

    public static final String EXTRA_CALLBACK_CITY = "callbackcity";
    public static final String EXTRA_IS_SELECT = "isselect";
    public static final String EXTRA_WHERE_COME = "WHERECOM";
    /**
     * Result code sent back to the caller with the chosen city under EXTRA_CALLBACK_CITY, both
     * from a direct list click and when forwarding a pick made in SearchCityActivity.
     */
    public static final int RESULT_SELECT_CITY = 0x1111;
    @ViewById(R.id.rl_select_city_home_select_city)
    RelativeLayout layoutSelectCity;
    @ViewById(R.id.xl_select_city_list)
    XCarListView cityListView;
    @ViewById(tf56.wallet.R.id.title)
    TextView titleView;
    @ViewById(R.id.go_back)
    ImageView goBackView;
    SelectCityHomeAdapter cityAdapter;
    @Extra("belongingCity")
    public String belongingCity;
    /**
     * Must exist before requestLocation runs, because requestLocation posts the location timeout
     * to it.
     */
    CityHandler handler;
    public String selectedCity;
    ConfirmDialog2 locationDialog;
    private View headerView;
    @Extra("openCityList")
    ArrayList<CityCardEntity> cityList = new ArrayList<>();
    boolean pendingLocate = true;
    @Extra("isSelectCity")
    public String selectCityType = "mycenter";

    @AfterViews
    void initViews() {
        // Inflated before setupCityList because setupCityList pins it as the list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_select_city_title, null, false);

        LoadingBoxDialog.show(this);
        //判断界面跳转过来
        if (getIntent().getStringExtra("WHERECOM") != null) {
            selectCityType = getIntent().getStringExtra("WHERECOM");
        }

        //设置列表
        setupCityList();

        // Any mode other than "mycenter" is titled "切换城市" (switch city).
        if (!"mycenter".equals(selectCityType)) {
            titleView.setText("切换城市");
        } else {
            titleView.setText("选择承运城市");
        }
        // The back arrow shows only once a city has been bound; onKeyDown also consumes the back
        // key until then, so an unbound user cannot leave without picking.
        if (!TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
            goBackView.setVisibility(View.VISIBLE);
        } else {
            goBackView.setVisibility(View.GONE);
        }
        // Registered so getLocationBack receives BDLocation events; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        handler = new CityHandler(this);
        // Runs after setupCityList, because requestLocation calls cityAdapter, and before the
        // load, so the location card is already at index 0 when the server list is appended.
        requestLocation(true);
        // "mycenter" lists only open cities for binding; other modes list every city.
        if ("mycenter".equals(selectCityType)) {
            loadOpenCities();
        } else {
            loadAllCities();
        }

    }

    private boolean locationReceived = false;

    @com.c.a.a.a.a_2(a = 100)
    public void onLocationPermissionDenied(d_2 request) {
        showLocationFailed();
        locationDialog = new ConfirmDialog2(this, "定位未开启", "您已关闭了定位访问权限\n请前往系统设置页面开启", "取消", "设置");
        locationDialog.show();
    }

    /**
     * Sends nothing when cityName is empty. cityCode may be "" (the location-card click passes no
     * code).
     */
    public void bindCity(final String cityName, String cityCode) {
        ApiCallback<ApiResponse<String>> cb = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(ApiResponse<String> response) {
                if (!response.isFailed()) {
                    ToastUtils.showToast("绑定城市成功!");
                    // An existing binding means the user came to change the city, so saving and
                    // closing is enough. A first binding also opens GoodFieldActivity_ and returns
                    // result 22 with the city under "tvgBelongingCity".
                    if (!TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
                        AppPreferences.putString("BindCity", cityName);
                        SelectCityHomeActivity.this.finish();
                    } else {
                        AppPreferences.putString("BindCity", cityName);
                        GoodFieldActivity_.intent(SelectCityHomeActivity.this).start();
                        Intent intent = new Intent();
                        intent.putExtra("tvgBelongingCity", cityName);
                        SelectCityHomeActivity.this.setResult(22, intent);
                        SelectCityHomeActivity.this.finish();
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean succeed) {
                super.onComplete(call, succeed);
                // Runs on success and failure alike, closing the loading box shown by the load or
                // set by the caller.
                LoadingBoxDialog.dismiss();
            }
        };
        if (!TextUtils.isEmpty(cityName)) {
            ApiClient.create(EhuodiApi.class).updateCityInfoByPartyIdNew(AppPreferences.getString("partyid", ""), "司机", cityName, cityCode, AppPreferences.getString("app_stoken", "")).enqueue(cb);
        }
    }

    @com.c.a.a.a.c_2(a = 100, b = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void requestLocation(boolean showLocating) {
        if (showLocating) {
            if (cityList.size() == 0) {
                CityCardEntity tempCardEntity = new CityCardEntity();
                tempCardEntity.setCityCode("0");
                cityList.add(tempCardEntity);
                cityAdapter.notifyDataSetChanged();
            } else {
                cityList.get(0).setCityCode("0");
                cityAdapter.notifyDataSetChanged();
            }
        }
        AppState.locationRequested = true;
        locationReceived = false;
        // Clears locationReceived before asking for a fix so the 6-second check below measures
        // this request only.
        LocationScheduler.requestPrimaryLocation();

        // report a failed location if no result arrived within 6 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only when no BDLocation event has arrived within 6 s is message 2 sent, which
                // CityHandler turns into the "定位失败" card. An event that arrives later still passes
                // the guard in getLocationBack and replaces that card.
                if (!locationReceived) {
                    Message locationMsg = new Message();
                    locationMsg.what = 2;
                    handler.sendMessage(locationMsg);
                }
            }
        }, 6000L);
    }

    public void setupCityList() {
        cityListView.setmEnablePullRefresh(false);
        cityListView.setPullLoadEnable(false);
        cityListView.setPinnedHeader(headerView);
        // The last argument is true for every mode except "mycenter".
        cityAdapter = new SelectCityHomeAdapter(cityList, this, !"mycenter".equals(selectCityType));
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnScrollListener(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one above list indexes, so position 1 is the location card
                // at index 0.
                belongingCity = cityList.get(position - 1).getCityName();
                if ("mycenter".equals(selectCityType)) {
                    // The location card is bound by name with an empty code, and is ignored while
                    // it shows "定位失败". Any other row is bound with its own code.
                    if (position == 1) {
                        if (!"定位失败".equals(cityList.get(position - 1).getCityName())) {
                            if (position == 0) {
                                LogManager.reportEvent(SelectCityHomeActivity.this, "A041906");
                            } else {
                                if (position == 0) {
                                    LogManager.reportEvent(SelectCityHomeActivity.this, "A041907");
                                }
                            }
                            // trimCityName cuts the name at "市" so it matches the server's names,
                            // e.g. "杭州市" becomes "杭州".
                            bindCity(trimCityName(belongingCity), "");
                        }
                    } else {
                        bindCity(trimCityName(belongingCity), cityList.get(position - 1).getCityCode());
                    }
                } else {
                    // In non-"mycenter" modes the tapped name is returned to the caller without a
                    // server call.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_CALLBACK_CITY, belongingCity);
                    setResult(RESULT_SELECT_CITY, intent);
                    finish();
                }
            }
        });
    }

    @Click(R.id.go_back)
    public void onBackClicked() {
        finish();
    }

    @Click(R.id.rl_select_city_home_select_city)
    public void openSearchCity() {
        // Passes the current list and the mode ("yes" for "mycenter") to the search screen; its
        // pick comes back through onActivityResult.
        Intent intent = new Intent(this, SearchCityActivity.class);
        Bundle bundle = new Bundle();
        if ("mycenter".equals(selectCityType)) {
            bundle.putString("isselect", "yes");
        } else {
            bundle.putString("isselect", "no");
        }
        bundle.putSerializable("carteammappeople", cityList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onSettingsClicked() {
        // Opens the system settings screen so the user can turn location access back on, then
        // closes the dialog.
        startActivityForResult(
                new Intent("android.settings.SETTINGS"), 1);
        //埋点
        LogManager.reportEvent(SelectCityHomeActivity.this, "A041904");
        locationDialog.dismissDialog();
    }

    @Override
    public void onRelocate() {
        // A card already at "1" has a location, so relocating is skipped. Any other state shows
        // "3" and starts a new request without the locating reset.
        if (!"1".equals(cityList.get(0).getCityCode())) {
            showLoadingItem();
            LogManager.reportEvent(SelectCityHomeActivity.this, "A041901");
            requestLocation(false);
        }
    }

    /**
     * Marks the location card located ("1") with the trimmed city name. selectedCity is set only
     * when the card has to be created.
     */
    private void updateCityItem(String bdLocation) {
        if (cityList.size() == 0) {
            selectedCity = bdLocation;
            CityCardEntity tempCardEntity = new CityCardEntity();
            tempCardEntity.setCityName(bdLocation);
            tempCardEntity.setCityCode("1");
            cityList.add(tempCardEntity);
        } else {
            cityList.get(0).setCityCode("1");
            cityList.get(0).setCityName(bdLocation);
        }
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Sets or creates the card with the failure text and code "2"; the click listener checks that
     * text to refuse binding.
     */
    private void showLocationFailed() {
        if (cityList.size() != 0) {
            cityList.get(0).setCityName("定位失败");
            cityList.get(0).setCityCode("2");
        } else {
            CityCardEntity tempCardEntity = new CityCardEntity();
            tempCardEntity.setCityName("定位失败");
            tempCardEntity.setCityCode("2");
            cityList.add(tempCardEntity);
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void showLoadingItem() {
        if (cityList.size() == 0) {
            CityCardEntity tempCardEntity = new CityCardEntity();
            tempCardEntity.setCityCode("3");
            cityList.add(tempCardEntity);
        } else {
            cityList.get(0).setCityCode("3");
        }
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty becomes "". Otherwise everything from the first "市" on is dropped, e.g. "苏州市"
     * becomes "苏州". A name without "市" is returned unchanged.
     */
    private String trimCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        } else if (cityName.contains("市")) {
            cityName = cityName.substring(0, cityName.indexOf("市"));
        }
        return cityName;
    }

    @Override
    public void onRevertClick() {
        LogManager.reportEvent(SelectCityHomeActivity.this, "A041909");
        LoadingBoxDialog.show(this);
        loadOpenCities();
    }

    /**
     * Holds the activity through a WeakReference and ignores messages once it is gone. Only what
     * == 2 (location timeout) has an effect.
     */
    public class CityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public CityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 2:
                        showLocationFailed();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void getLocationBack(BDLocation bdLocation) {
        // Only the first event after each requestLocation is used; later events are ignored until
        // the next request resets the flag.
        if (!locationReceived) {
            locationReceived = true;
            // An event without a city name counts as a failure rather than a located card.
            if (TextUtils.isEmpty(bdLocation.getCity())) {
                showLocationFailed();
            } else {
                updateCityItem(trimCityName(bdLocation.getCity()));
            }
        }
    }

    public void loadAllCities() {
        ApiCallback<ApiResponse<List<CityItem>>> cb = new ApiCallback<ApiResponse<List<CityItem>>>(this) {
            @Override
            public void onResult(ApiResponse<List<CityItem>> response) {
                if (!response.isFailed()) {
                    List<CityCardEntity> tempList = new ArrayList<>();
                    // Adds the location placeholder if initViews' card is missing, then converts
                    // each CityItem into a CityCardEntity with name and code.
                    if (cityList.size() == 0) {
                        CityCardEntity tempCardEntity = new CityCardEntity();
                        tempCardEntity.setCityCode("0");
                        cityList.add(tempCardEntity);
                    }
                    for (int i = 0; i < response.getData().size(); i++) {
                        CityCardEntity cityCardEntity = new CityCardEntity();
                        cityCardEntity.setCityName(response.getData().get(i).getCityName());
                        cityCardEntity.setCityCode(response.getData().get(i).getCityCode());
                        tempList.add(cityCardEntity);
                    }
                    // At most 1 entry means only the location card is present. A longer list is
                    // not appended to again, which keeps repeated loads from duplicating cities.
                    if (cityList.size() <= 1) {
                        cityList.addAll(tempList);
                    }
                    cityAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<List<CityItem>>> call, boolean succeed) {
                super.onComplete(call, succeed);
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(this);
        ApiClient.create(EhuodiApi.class).selectAllCityInterface("true", AppPreferences.getString("app_stoken", "")).enqueue(cb);
    }

    public void loadOpenCities() {
        ApiCallback<ApiResponse<List<CityCardEntity>>> cb = new ApiCallback<ApiResponse<List<CityCardEntity>>>(this) {
            @Override
            public void onResult(ApiResponse<List<CityCardEntity>> response) {
                if (!response.isFailed()) {
                    List<CityCardEntity> tempList = response.getData();
                    // Same guard as loadAllCities. The location card created by requestLocation
                    // keeps index 0, with the server's cities after it.
                    if (cityList.size() <= 1) {
                        cityList.addAll(tempList);
                    }
                    cityAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<List<CityCardEntity>>> call, boolean succeed) {
                super.onComplete(call, succeed);
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(this);
        ApiClient.create(EhuodiApi.class).selectOpenCityList().enqueue(cb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to the result code, not the request code. A city from search is forwarded to this
        // screen's caller with RESULT_SELECT_CITY; without one, the screen just closes.
        if (resultCode == SearchCityActivity.RESULT_CITY_SELECTED) {
            if (data != null && data.getStringExtra(EXTRA_CALLBACK_CITY) != null) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CALLBACK_CITY, data.getStringExtra(EXTRA_CALLBACK_CITY));
                setResult(RESULT_SELECT_CITY, intent);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While "BindCity" is empty the back press is swallowed by returning true; once a city
            // is bound it is handled normally.
            if (TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
                // no city bound yet: the back key is consumed
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
