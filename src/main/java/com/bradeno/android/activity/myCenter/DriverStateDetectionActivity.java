/*
 * Runs a timed, item-by-item check of conditions for taking orders and shows each item's progress
 * in a list. startDetection seeds three local items and fires two network requests whose callbacks
 * only set flags. DetectionHandler then walks the items with two messages: 291 marks an item in
 * progress and evaluates it, and 4660, sent two seconds later, records its result and schedules
 * the next item. Items 3 to 9 are appended only when the first three all pass, and they read the
 * flags the requests left behind. Any failure adds an entry to abnormalItems, which replaces the
 * list content when the run ends.
 */
package com.bradeno.android.activity.myCenter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.bintools.PatchArchiveUtils;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverStatusInfo;
import com.draleno.module.rpc.response.ehuodiapi.UpgradeInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.android.activity.myCenter.attribute.AttributeItem;
import com.bradeno.android.activity.myCenter.attribute.DetectionItem;
import com.bradeno.android.adapter.DriverStateAbnormalAdapter;
import com.bradeno.android.adapter.DriverStateDetectionAdapter;
import com.bradeno.common.util.DateFormatUtil;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Item states used throughout: 1 when an item is created, 2 while it is being checked, 3 when it
 * passes and 4 when it fails. detectionAdapter is notified after every state change.
 */
public class DriverStateDetectionActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private View headerView;
    /**
     * Both adapters are built in initViews on the same list instances held below, so the lists are
     * cleared and refilled in place, never replaced.
     */
    private DriverStateDetectionAdapter detectionAdapter;
    private DriverStateAbnormalAdapter abnormalAdapter;
    private ImageView backIcon;
    private FrameLayout emptyLayout;
    private TextView stateText;
    private ImageView circleImage;
    /**
     * Set by any failed check or by the request callbacks; at item 9 it chooses between the
     * abnormal list and the empty layout. Only onActivityResult resets it to false.
     */
    private boolean hasAbnormal = false;
    /**
     * Created in onCreate before startDetection runs, because every step of the run is posted to
     * it.
     */
    public DetectionHandler handler;
    /**
     * Item names are read at indices 3 to 9, and the abnormal and resolve names at indices 0 to 9,
     * so each array needs at least ten entries.
     */
    public String[] detectionNames;
    public String[] abnormalNames;
    public String[] resolveNames;
    /**
     * Result code for the item being checked: reset to 3 on each 291 message, lowered to 4 by a
     * failing check, then posted as that item's result.
     */
    public int currentState;
    private List<DetectionItem> detectionItems = new ArrayList<DetectionItem>();
    private List<AttributeItem> abnormalItems = new ArrayList<AttributeItem>();

    /**
     * gpsOff is computed by item 0 itself. cityUnbound and checkFourFailed to checkSevenFailed
     * come from requestDriverState, checkEightFailed from requestAppVersion, and timeSkewed from
     * the server clock. The handler reads each flag only when its own item runs, so a response
     * that arrives after that item's turn does not affect it.
     */
    private boolean gpsOff = false;
    private boolean cityUnbound = false;
    private boolean checkFourFailed = false;
    private boolean checkFiveFailed = false;
    private boolean checkSixFailed = false;
    private boolean checkSevenFailed = false;
    private boolean checkEightFailed = false;
    private boolean locationFailed = false;
    /**
     * Shared by getLocationBack and the six-second fallback in item 1, so only the first of the
     * two reports item 1's result.
     */
    private boolean locationHandled = false;
    private boolean timeSkewed = false;

    private String serverTime = null;

    private UpgradeInfo versionInfo;

    private static final Logger LOG = LoggerFactory.getLogger(DriverStateDetectionActivity.class);
    /**
     * Bundle keys for the 291 and 4660 messages; POSITION_KEY is the item index and RESULT_KEY is
     * 3 or 4.
     */
    private static final String RESULT_KEY = "result";
    public static final String SETTING_ACTIVITY_KEY = "issettingactivity";
    public static final String POSITION_KEY = "position";
    /**
     * One of two fixed keys, picked once when the class loads, according to whether DeviceUtil
     * reports a test environment. It is sent with the version request, and an UpgradeInfo app key
     * equal to it marks item 8 as failed.
     */
    private static String expectedVersion = DeviceUtil.isTestEnvironment(AppContext.getContext()) ? "<test-app-key>" : "<release-app-key>";

    /**
     * Intent extra passed on to abnormalAdapter. It is read in onCreate before initViews builds
     * that adapter.
     */
    private String settingActivityFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any check runs, so getLocationBack can receive location events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_driver_state_detection);
        handler = new DetectionHandler(this);
        // Must be read before initViews, which hands it to the abnormal adapter.
        settingActivityFlag = getIntent().getStringExtra(SETTING_ACTIVITY_KEY);
        initViews();
        // bindListeners starts the rotation on circleImage, so it has to follow initViews, which
        // looks that view up.
        bindListeners();
        // A fresh start runs the detection here. A restored activity runs it from
        // onRestoreInstanceState instead, so it is not started twice.
        if (savedInstanceState == null) {
            startDetection();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("DriverStateDetectionActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DriverStateDetectionActivity"); //统计页面
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LOG.info("onSaveInstanceState:{}", outState);
        super.onSaveInstanceState(outState);
        // Both fields are ArrayList instances, which is why the Serializable cast holds. The keys
        // must match the ones read in onRestoreInstanceState.
        outState.putSerializable("driverState", (Serializable) detectionItems);
        outState.putSerializable("driverStateDetection", (Serializable) abnormalItems);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LOG.info("onRestoreInstanceState:{}", savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
        // Restored lists replace the current ones only when they are non-empty. The detection
        // then runs from scratch below, since onCreate does not start it when state is restored.
        List<DetectionItem> savedDetectionItems = (List<DetectionItem>) savedInstanceState.getSerializable("driverState");
        if (savedDetectionItems != null && savedDetectionItems.size() > 0) {
            detectionItems.clear();
            detectionItems.addAll(savedDetectionItems);
        }
        List<AttributeItem> savedAbnormalItems = (List<AttributeItem>) savedInstanceState.getSerializable("driverStateDetection");
        if (savedAbnormalItems != null && savedAbnormalItems.size() > 0) {
            abnormalItems.clear();
            abnormalItems.addAll(savedAbnormalItems);
        }
        // startDetection clears both lists first, so the restored entries are replaced straight
        // away by the three fixed items.
        startDetection();
    }

    /**
     * 根据字符串列表，返回以逗号分隔的字符串。
     *
     * @param list 字符串列表
     * @return 以逗号分隔的字符串
     */
    private static String joinWithComma(final List<String> list) {
        // Each element gets a leading comma and the first comma is then removed: ["a","b"] builds
        // ",a,b" and returns "a,b". Null or empty input returns an empty string, and a null
        // element appears as "null".
        final StringBuilder builder = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (final String i : list) {
                builder.append(",").append(i);
            }
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    /**
     * Starts a run from item 0. Flags from earlier runs are not reset here; only onActivityResult
     * does that.
     */
    public void startDetection() {
        // Switches back from abnormalAdapter, which a previous run may have left on the list.
        listView.setAdapter(detectionAdapter);
        if (detectionItems.size() > 0) {
            detectionItems.clear();
        }
        if (abnormalItems.size() > 0) {
            abnormalItems.clear();
        }
        detectionItems.add(new DetectionItem(1, "网络是否异常"));
        detectionItems.add(new DetectionItem(1, "定位是否异常"));
        detectionItems.add(new DetectionItem(1, "电话权限是否开通"));

        // Both requests are asynchronous and item 0 is only queued, so nothing here blocks. On API
        // levels above 22, item 3 starts no sooner than about six seconds later, after three
        // two-second result delays.
        requestDriverState();
        startFirstCheck();
        requestAppVersion();
    }

    /**
     * Moves on to the next item by sending a 291 message for position + 1; for example, position 2
     * starts item 3. The message is sent from a posted Runnable, so it follows whatever is already
     * queued.
     */
    public void scheduleItemCheck(final int position) {
        handler.post(new Runnable() {
            public void run() {
                Message msg3 = new Message();
                msg3.what = 291;
                Bundle item2 = new Bundle();
                item2.putInt(POSITION_KEY, position + 1);
                msg3.setData(item2);
                handler.sendMessage(msg3);
            }
        });
    }

    /**
     * Sends a 4660 message carrying the position and result code after 2000 ms. That delay is how
     * long each item shows state 2. With every delay taken, item 9's result arrives about 20
     * seconds after item 0 starts when item 1 answers at once.
     */
    public void postItemResult(final int position, final int resultCode) {
        handler.postDelayed(new Runnable() {
            public void run() {
                Message msg4 = new Message();
                msg4.what = 4660;
                Bundle state = new Bundle();
                state.putInt(POSITION_KEY, position);
                state.putInt(RESULT_KEY, resultCode);
                msg4.setData(state);
                handler.sendMessage(msg4);
            }
        }, 2000);
    }

    public void initViews() {

        // The three arrays are parallel by item index: a failing item i adds resolveNames[i] with
        // abnormalNames[i].
        detectionNames = getResources().getStringArray(R.array.dectionName);
        abnormalNames = getResources().getStringArray(R.array.dectionNameAbnormal);
        resolveNames = getResources().getStringArray(R.array.dectionResolve);
        ((TextView) findViewById(tf56.wallet.R.id.title)).setText("接单异常检测");
        backIcon = (ImageView) findViewById(R.id.go_back);
        backIcon.setVisibility(View.VISIBLE);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_driver_state_detection_none);
        listView = (ListView) findViewById(R.id.lv_driver_state_detection_abnormal);
        headerView = View.inflate(this, R.layout.layout_drvier_state_listview_head, null);
        // The header is added before the first setAdapter call, which ListView requires on older
        // platform versions.
        listView.addHeaderView(headerView);
        stateText = (TextView) findViewById(R.id.tv_driver_state_detection_state);
        circleImage = (ImageView) findViewById(R.id.im_driver_state_detection_circle);
        detectionAdapter = new DriverStateDetectionAdapter(DriverStateDetectionActivity.this, detectionItems);
        abnormalAdapter = new DriverStateAbnormalAdapter(DriverStateDetectionActivity.this, abnormalItems, settingActivityFlag);
        listView.setAdapter(detectionAdapter);
    }

    public void bindListeners() {
        backIcon.setOnClickListener(this);
        startRotation();
    }

    /**
     * Sends a 291 message for position 0 without delay, so item 0 shows state 2 as soon as the
     * queue runs it.
     */
    public void startFirstCheck() {
        handler.post(new Runnable() {
            public void run() {
                Message msg11 = new Message();
                msg11.what = 291;
                Bundle item2 = new Bundle();
                item2.putInt(POSITION_KEY, 0);
                msg11.setData(item2);
                handler.sendMessage(msg11);
            }
        });
    }

    public void requestDriverState() {
        ApiCallback<ApiResponse<DriverStatusInfo>> callback = new ApiCallback<ApiResponse<DriverStatusInfo>>(DriverStateDetectionActivity.this) {
            @Override
            public void onResponse(ApiResponse<DriverStatusInfo> response) {
                super.onResponse(response);
                // On a failed response no flag is set. Items 4 to 7 and 9 then pass, and item 3
                // fails only if the stored BindCity is empty.
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    // Mapping of response fields to items: gold driver status to item 4,
                    // value-added service to item 6, car struct to item 5, work status to item 7.
                    if (!response.getData().isGoldDriverStatus()) {
                        checkFourFailed = true;
                    }
                    if (!response.getData().isValueAddedService()) {
                        checkSixFailed = true;
                    }
                    if (!response.getData().isCarStruct()) {
                        checkFiveFailed = true;
                    }
                    if (!response.getData().isWorkStatus()) {
                        checkSevenFailed = true;
                    }

                    if (!TextUtils.isEmpty(response.getData().getCurrentTime())) {
                        serverTime = response.getData().getCurrentTime();
                        Date serverDate = DateFormatUtil.parse(serverTime, "yyyy-MM-dd HH:mm:ss");
                        if (serverDate != null) {
                            Date local = new Date(System.currentTimeMillis());
                            // A difference of more than 60 000 ms in either direction counts as
                            // skewed. For example, server 12:00:00 and local 12:01:30 differ by 90
                            // 000 ms, which sets timeSkewed. An unparseable time leaves the flag
                            // unchanged.
                            if (serverDate.getTime() - local.getTime() > 60 * 1000 || local.getTime() - serverDate.getTime() > 60 * 1000) {
                                timeSkewed = true;
                            }
                        }
                    }

                    // An empty value leaves cityUnbound false. Any other value but "true" sets it,
                    // and it also sets hasAbnormal at once, before item 3 runs.
                    if (!TextUtils.isEmpty(response.getData().getIsInCity()) && !"true".equals(response.getData().getIsInCity())) {
                        cityUnbound = true;
                        hasAbnormal = true;
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DriverStatusInfo>> call, boolean shouldFinishCurrentActivity) {
                super.onFailure(call, shouldFinishCurrentActivity);
                // Dismisses the loading dialog and ends the activity only when the callback asks
                // for it.
                LoadingBoxDialog.dismiss();
                if (shouldFinishCurrentActivity) {
                    finish();
                }
            }
        };
        // Identity, token and last coordinates come from preferences, with empty strings when a
        // key is missing.
        ApiClient.create(EhuodiApi.class).selectDriverStateDetectionInterface(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", ""), AppPreferences.getString("longitude", ""),
                AppPreferences.getString("latitude", "")).enqueue(callback);
    }

    public void requestAppVersion() {
        ApiCallback<ApiResponse<UpgradeInfo>> callback = new ApiCallback<ApiResponse<UpgradeInfo>>(DriverStateDetectionActivity.this) {
            @Override
            public void onResponse(ApiResponse<UpgradeInfo> response) {
                // Item 8 is marked failed in three cases: a failed response, an UpgradeInfo whose
                // app key equals expectedVersion, or a transport failure flagged as needing to
                // finish. A successful response with null data sets nothing.
                if (!response.isFailed()) {
                    versionInfo = response.getData();
                    if (versionInfo != null) {
                        if (expectedVersion.equals(versionInfo.getAppKey())) {
                            checkEightFailed = true;
                            hasAbnormal = true;
                        }
                    }
                } else {
                    checkEightFailed = true;
                    hasAbnormal = true;
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UpgradeInfo>> call, boolean shouldFinishCurrentActivity) {
                super.onFailure(call, shouldFinishCurrentActivity);
                // Here the flag only marks item 8 as failed; unlike requestDriverState, the
                // activity is not finished.
                if (shouldFinishCurrentActivity) {
                    checkEightFailed = true;
                    hasAbnormal = true;
                }
            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String imei = DeviceUtil.getImei(DriverStateDetectionActivity.this);
        String mac = DeviceUtil.getMacAddress(DriverStateDetectionActivity.this);
        String ip = DeviceUtil.getIpAddress(DriverStateDetectionActivity.this);
        String appVersion = DeviceUtil.getAppVersionName(this);
        String osVersion = "Android-" + Build.VERSION.SDK_INT;
        String cpuAbi = DeviceUtil.getCpuAbi();
        String network = DeviceUtil.getNetworkType(DriverStateDetectionActivity.this);
        String freeMemory = DeviceUtil.getTotalMemory() + "";
        String density = DeviceUtil.getScreenDensity(DriverStateDetectionActivity.this) + "";
        String deviceId = DeviceUtil.getDeviceId(DriverStateDetectionActivity.this, true);
        String subscriberInfo = DeviceUtil.getSubscriberInfo(DriverStateDetectionActivity.this);
        // The unpack and patch type lists are sent as comma-joined strings built by joinWithComma.
        String unpack = joinWithComma(PatchArchiveUtils.getUnpackTypes());
        String patch = joinWithComma(PatchArchiveUtils.getPatchTypes());
        String partyid = AppPreferences.getString("partyid", "");
        String appMD5 = AppPreferences.getString("appMd5", "");
        String stoken = AppPreferences.getString("app_stoken", "");
        api.selectAppversion(manufacturer, model, imei, mac, ip, appVersion, osVersion, cpuAbi, network, freeMemory,
                expectedVersion, density, deviceId, subscriberInfo, unpack, patch, partyid, appMD5, stoken, "1").enqueue(callback);
    }

    /**
     * Delivered on the main thread for every BDLocation posted while this activity is registered.
     * It acts only on API level 22 and below, where item 1 waits for a location instead of
     * checking a permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void getLocationBack(BDLocation location) {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only the first event of a run is used. The flag is also set by item 1's six-second
            // fallback, so a late event is ignored after that fallback has already reported.
            if (locationHandled) {
                return;
            }
            locationHandled = true;
            String latitudePoint = String.valueOf(location.getLatitude());
            String longitudePoint = String.valueOf(location.getLongitude());
            LOG.info("定位城市为：{}", location.getCity());
            LOG.info("绑定城市为：{}", AppPreferences.getString("BindCity", ""));
            if (location == null) {
                hasAbnormal = true;
                locationFailed = true;
                abnormalItems.add(new AttributeItem(resolveNames[1], abnormalNames[1]));
                postItemResult(1, 4);
            } else {
                // Item 1 fails when latitude is the string "4.9E-324", empty, rejected by
                // isNumeric, or when latitude or longitude is not above zero. Latitude 31.2 with
                // longitude 121.5 passes and reports 3 after the usual two-second delay.
                if (latitudePoint.equals("4.9E-324") || TextUtils.isEmpty(latitudePoint) || !isNumeric(latitudePoint) || Double.parseDouble(latitudePoint) <= 0 || Double.parseDouble(longitudePoint) <= 0) {
                    hasAbnormal = true;
                    locationFailed = true;
                    postItemResult(1, 4);
                    abnormalItems.add(new AttributeItem(resolveNames[1], abnormalNames[1]));
                } else {
                    postItemResult(1, 3);
                }
            }
        }
    }

    /**
     * Accepts optional digits followed by an optional part of one character and at least one
     * digit. "31.23" matches, "-31.2" fails at the minus sign, and an empty or null string returns
     * false without matching. The pattern is compiled again on each call.
     */
    private static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^\\d*(.\\d+)?$");
        if (!TextUtils.isEmpty(str)) {
            return pattern.matcher(str).matches();
        }
        return false;
    }


    /**
     * Kept in a field so stopRotation and a later startRotation can reach the running animation.
     */
    ObjectAnimator rotateAnimator;

    /**
     * Any previous animator is given duration 0 and released. A new linear animation then turns
     * circleImage to 360 degrees every 2000 ms and repeats until stopRotation.
     */
    public void startRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.setDuration(0);
            rotateAnimator = null;
        }
        rotateAnimator = ObjectAnimator.ofFloat(circleImage, "rotation", 360.0f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimator.setInterpolator(interpolator);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                Log.i("onAnimationRepeat", "onAnimationRepeat " + this);
            }
        });
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
        Log.i("onAnimationRepeat", "start this " + this);
    }

    /**
     * Called when a run ends, after a failure among the first three items or after item 9. The
     * null check makes a second call do nothing.
     */
    public void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.setDuration(0);
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 resets every flag, including locationHandled, so the location item can be
        // reported again. Then the detection runs from scratch. timeSkewed and serverTime are
        // reset here too.
        if (requestCode == 1) {
            hasAbnormal = false;
            gpsOff = false;
            cityUnbound = false;
            checkFourFailed = false;
            checkFiveFailed = false;
            checkSixFailed = false;
            checkSevenFailed = false;
            checkEightFailed = false;
            locationFailed = false;
            locationHandled = false;
            timeSkewed = false;
            serverTime = null;
            // The rotation is restarted because the previous run stopped it. Any result code
            // triggers the rerun, as long as the request code is 1.
            startRotation();
            detectionAdapter.notifyDataSetChanged();
            stateText.setText("检测中");
            startDetection();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops location events from reaching this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
        // Clears a static listener list and closes any loading dialog still showing.
        DefaultImageLoadListener.listeners.clear();
        LoadingBoxDialog.dismiss();
    }

    /**
     * Reads and writes the activity's fields directly; the weak reference is used only to skip
     * messages once it no longer resolves.
     */
    private class DetectionHandler extends Handler {
        public WeakReference<Activity> wr;

        public DetectionHandler(Activity activity) {
            wr = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the referenced activity has been collected, every message is dropped without
            // effect.
            if (wr.get() != null) {
                Bundle data;
                int num;
                switch (msg.what) {
                    // 具体某一项检测正在进行
                    case 291:
                        data = msg.getData();
                        num = data.getInt(POSITION_KEY);
                        // Marks item num in progress and assumes it passes with 3. Each failing
                        // branch sets 4, sets hasAbnormal and appends that index's resolve and
                        // abnormal names to abnormalItems.
                        if (detectionItems != null && detectionItems.size() >= num) {
                            detectionItems.get(num).setState(2);
                            detectionAdapter.notifyDataSetChanged();
                            currentState = 3;
                            switch (num) {
                                case 0: //网络检测
                                    // Item 0 fails when DeviceUtil.isLocationEnabled returns
                                    // false.
                                    gpsOff = !DeviceUtil.isLocationEnabled(DriverStateDetectionActivity.this);
                                    if (gpsOff) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[0], abnormalNames[0]));
                                    }
                                    break;
                                case 1:     //定位是否异常
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        // On newer platforms, item 1 only checks that coarse
                                        // location permission is not denied, and it posts its own
                                        // result right away.
                                        if (ContextCompat.checkSelfPermission(DriverStateDetectionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                                == PackageManager.PERMISSION_DENIED) {
                                            currentState = 4;
                                            hasAbnormal = true;
                                            abnormalItems.add(new AttributeItem(resolveNames[1], abnormalNames[1]));
                                            postItemResult(num, 4);
                                        } else {
                                            postItemResult(num, 3);
                                        }
                                    } else {
                                        // Asks for a location and arms a six-second fallback.
                                        // Whichever sees locationHandled false first,
                                        // getLocationBack or this runnable, reports item 1, so its
                                        // result comes at most about eight seconds after it
                                        // starts.
                                        LocationScheduler.requestPrimaryLocation();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!locationHandled) {
                                                    locationHandled = true;
                                                    hasAbnormal = true;
                                                    locationFailed = true;
                                                    abnormalItems.add(new AttributeItem(resolveNames[1], abnormalNames[1]));
                                                    postItemResult(1, 4);
                                                }
                                            }
                                        }, 6000);
                                    }
                                    break;
                                case 2://电话权限是否异常
                                    // Item 2 fails when CALL_PHONE permission is missing.
                                    if (!DeviceUtil.hasPermission(DriverStateDetectionActivity.this, Manifest.permission.CALL_PHONE)) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[2], abnormalNames[2]));
                                    }
                                    break;
                                case 3:// 城市是否绑定异常
                                    // Item 3 fails if the server reported the driver outside the
                                    // city or if no BindCity is stored.
                                    if (cityUnbound || TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[3], abnormalNames[3]));
                                    }
                                    break;
                                case 4:
                                    // Items 4 to 9 only read flags set earlier by the request
                                    // callbacks.
                                    if (checkFourFailed) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[4], abnormalNames[4]));
                                    }
                                    break;
                                case 5:
                                    if (checkFiveFailed) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[5], abnormalNames[5]));
                                    }
                                    break;
                                case 6: // 配货服务是否异常
                                    if (checkSixFailed) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[6], abnormalNames[6]));
                                    }
                                    break;
                                case 7: // 接单状态是否异常
                                    if (checkSevenFailed) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[7], abnormalNames[7]));
                                    }
                                    break;
                                case 8: // 版本信息异常
                                    if (checkEightFailed) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[8], abnormalNames[8]));
                                    }
                                    break;
                                case 9: // 时间校准
                                    if (timeSkewed) {
                                        currentState = 4;
                                        hasAbnormal = true;
                                        abnormalItems.add(new AttributeItem(resolveNames[9], abnormalNames[9]));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Item 1 posts its result from its own branch, from the fallback or
                            // from getLocationBack, so posting it here would report it twice.
                            if (num != 1) {
                                postItemResult(num, currentState);
                            }
                        }
                        break;

                    // 单项检测结果产生, 并准备进入下一项检测
                    case 4660:
                        data = msg.getData();
                        num = data.getInt(POSITION_KEY);
                        if (detectionItems != null && detectionItems.size() >= num) {
                            // Records the result code for item num, 3 or 4, and the adapter shows
                            // it.
                            int status = data.getInt(RESULT_KEY);
                            detectionItems.get(num).setState(status);
                            detectionAdapter.notifyDataSetChanged();
                            // 前三项结束
                            if (num == 2) {
                                // getState is compared with equals, so the states are boxed
                                // values. Only when items 0, 1 and 2 all hold 3 are items 3 to 9
                                // appended with detectionNames[3..9] and the run continues with
                                // item 3.
                                if (detectionItems.get(0).getState().equals(3) && detectionItems.get(1).getState().equals(3) && detectionItems.get(2).getState().equals(3)) {
                                    for (int i = 3; i < 10; i++) {
                                        DetectionItem item = new DetectionItem(1, detectionNames[i]);
                                        detectionItems.add(item);
                                    }
                                    detectionAdapter.notifyDataSetChanged();
                                    scheduleItemCheck(num);
                                } else {
                                    // An early failure ends the run here: items 3 to 9 are never
                                    // added, and the request flags go unused.
                                    listView.setAdapter(abnormalAdapter);
                                    abnormalAdapter.notifyDataSetChanged();
                                    stateText.setText("检测结束");
                                    stopRotation();
                                }
                            } else if (num == 9) {
                                // With no failure, the item list is emptied and the empty layout
                                // is shown instead of any list rows.
                                if (hasAbnormal) {
                                    listView.setAdapter(abnormalAdapter);
                                    abnormalAdapter.notifyDataSetChanged();
                                } else {
                                    detectionItems.clear();
                                    detectionAdapter.notifyDataSetChanged();
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                                stopRotation();
                                stateText.setText("检测结束");
                            } else {
                                // Any other item simply moves on to the next index.
                                scheduleItemCheck(num);
                            }
                        }
                        break;
                }
            }
        }
    }
}
