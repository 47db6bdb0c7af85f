/*
 * Drives the unloading screen for one trade. The screen has a map with the driver's position and
 * track, panels with the destination address, time and point progress, and buttons that lead to
 * photographing documents, confirming unloading, collecting payment or ending early. initViews
 * registers for EventBus events, sets up the map and asks the presenter to load trade info;
 * refreshView then fills the panels from tradeInfo and requests the trajectory, while
 * drawTrackRoute and zoomToTrack render whatever is in trackPoints. Arrival goes through
 * refreshLocation, which reuses a recent cached fix or waits for the next BDLocation event or a
 * 10-second handler timeout, with the relocating flag letting only the first of these submit.
 * Child screens opened with request codes 1024 and 11, plus the EmptyEntity and EmptyHolder
 * events, lead back to reloading trade info or on to the confirm-unloading screen.
 */
package com.draleno.module.majorclient.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.daishouhuokuan.ui.activity.LargeCustomerScanningCodeActivity_;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.util.GeoMath;
import com.draleno.module.locationAndMap.util.GeoPoint;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.api.OrderOperationApi;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.model.util.PhotoPicker;
import com.draleno.module.majorclient.model.entity.EmptyEntity;
import com.draleno.module.majorclient.ui.holder.EmptyHolder;
import com.draleno.module.majorclient.ui.dialog.ContactListDialog;
import com.draleno.module.majorclient.ui.dialog.WeighingDialogs;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclient.ui.view.TransferInfoGuidePopupWindow;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.QueryTrajectoryapi.SelectLbsTrackByPartyId;
import com.draleno.module.rpc.response.ehuodiapi.SelectBusinessTradeInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;
import com.draleno.module.rpc.response.ehuodiapi.UpdateTradeWayPointFinishEntry;
import com.draleno.module.rpc.response.ehuodiapi.StatusChangeEvent;
import com.draleno.module.rpc.response.ehuodiapi.TradeRoute;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 卸货页面
 */
@EActivity(resName = "activity_complete_discharge")
public class CompleteDischargeActivity extends BaseActivity implements TopTitleView.RightTextClickListener {
    /**
     * Static join-point descriptors built once by initJoinPoints; onResume and onDestroy wrap them
     * in a JoinPoint and hand it to ViewEventAspect before doing their own work.
     */
    private static JoinPoint.StaticPart onResumePoint;
    private static JoinPoint.StaticPart onDestroyPoint;

    static {
        // Runs at class load, so both descriptors exist before any lifecycle callback can read
        // them.
        initJoinPoints();
    }

    private Logger logger = LoggerFactory.getLogger("CompleteDischargeActivity");
    /**
     * Kept across recreation; initViews shows the weighing dialog for 2 and the unloading-address
     * dialog for 3, while the default 1 shows neither.
     */
    @InstanceState
    public int tradeStatus = 1;
    /**
     * Key for every request made from this screen; it is also saved in instance state so it
     * survives recreation even if the extra is absent.
     */
    @Extra
    @InstanceState
    public String tradeNumber;
    /**
     * May be null until supplied or reloaded; handleUnloadClick and collectPayment do nothing when
     * it is null, and refreshView skips all its work.
     */
    @Extra
    public SelectBusinessTradeInfoByTradeNumberEntry tradeInfo;
    /**
     * Passed on to the confirm-unloading screen; queryUnloadAddress overwrites it with the first
     * waypoint returned by the unload-route query.
     */
    @Extra
    public String waypointId;
    /**
     * When non-empty, finishDelivery shows these directly; when empty it asks the presenter to
     * load contacts instead.
     */
    @Extra
    public ArrayList<SelectContactInfoListEntry> contacts = new ArrayList<>();

    /**
     * Full panel heights, captured the first time collapsePanels runs so expandPanels can animate
     * back to them; zero means not yet measured.
     */
    private int topPanelHeight;
    private int bottomPanelHeight;

    private BaiduMap baiduMap;
    /**
     * Formats the server time that refreshView sends as the end of the trajectory query.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Texture for the dashed polylines drawn by drawRoute, loaded once and reused for every
     * segment.
     */
    private BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
    /**
     * Receives this activity and performs the trade-info, waypoint, contact, trajectory and
     * transport-info loads requested throughout the screen.
     */
    private OrderOperationApi presenter = new OrderOperationApi(this);
    @ViewById
    TextView pointCountText;
    @ViewById
    TextView timeText;
    @ViewById
    TextView addressText;
    @ViewById
    TextView markerHintView;
    @ViewById
    TextView pickupLabel;
    @ViewById
    TextView wkTimeFlag;
    Dialog operationDialog;
    @ViewById
    TopTitleView topTitleView;
    @ViewById
    LinearLayout navLayout;
    @ViewById
    MapView mapView;
    @ViewById
    LinearLayout topPanel;
    @ViewById
    LinearLayout bottomPanel;
    @ViewById
    TextView unloadButton;
    /**
     * Track filled outside the methods shown here; drawTrackRoute removes marker-type entries from
     * it, so later readers see the shortened list.
     */
    public ArrayList<SelectLbsTrackByPartyId> trackPoints = new ArrayList<>();
    /**
     * Only the first location event recenters the map; later fixes just move the location dot.
     */
    private boolean firstLocation = true;

    /**
     * 将轨迹坐标转为地图坐标，并添加Marker
     */
    private LatLng convertTrackPoint(SelectLbsTrackByPartyId trackPoint) {
        // The latitude string goes into the first GeoPoint argument and the longitude into the
        // second, and the LatLng is read back from the GeoPoint. A non-numeric coordinate throws
        // NumberFormatException. A null type becomes "0", which addMarker ignores, so only types 2
        // to 4 get a marker.
        double x = Double.parseDouble(trackPoint.getLatitude());
        double y = Double.parseDouble(trackPoint.getLongitude());
        GeoPoint geoPoint = new GeoPoint(x, y);
        LatLng point = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
        addMarker(trackPoint.getCreateTime(), Integer.parseInt(StringUtils.nullToDefault(trackPoint.getType(), "0")), point);
        return point;
    }

    /**
     * Static bridge that lets other classes in this package start the private collection flow with
     * a given amount.
     */
    static void callStartCollection(CompleteDischargeActivity activity, String amount) {
        activity.startCollection(amount);
    }

    /**
     * True from the moment refreshLocation asks for a fresh fix until a location event or the
     * timeout message arrives; whichever comes first clears it, so the later one does not submit a
     * second time.
     */
    private boolean relocating;
    private ActivityHandler handler;

    /**
     * Inner class, so it reads and writes the activity's relocating and tradeNumber fields
     * directly; the weak reference is used only to skip messages once the activity is gone.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            super();
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                // Only message 1000, sent by refreshLocation, is acted on; every other code is
                // ignored.
                switch (msg.what) {
                    case 1000:
                        // 重新定位超时，按无坐标提交
                        relocating = false;
                        // Timeout path: no usable fix arrived within the delay, so arrival is sent
                        // with zero coordinates and mode "167".
                        submitArrival(tradeNumber, "0", "0", "167");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends the arrival with the given coordinates, the mode converted by
     * LocationJsonBuilder.locTypeToMode, and the imei and stoken stored in preferences. On an
     * error response the loading dialog is dismissed and the message is shown; on a transport
     * failure onComplete dismisses it. On success a StatusChangeEvent is posted and the presenter
     * reloads transport info.
     */
    public void submitArrival(final String tradeNumber, String latitude, String longitude, String mode) {
        ApiCallback<ApiResponse<UpdateTradeWayPointFinishEntry>> callback = new ApiCallback<ApiResponse<UpdateTradeWayPointFinishEntry>>(CompleteDischargeActivity.this) {

            @Override
            public void onResult(ApiResponse<UpdateTradeWayPointFinishEntry> response) {
                if (response.isError()) {
                    LoadingBoxDialog.dismiss();
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isError()) {
                        EventBus.getDefault().post(new StatusChangeEvent());//更新订单状态
                        UpdateTradeWayPointFinishEntry entry = response.getData();
                        // A null entry leaves location running; location mode 2 is stopped and the
                        // preference cleared only when the server returns an entry whose
                        // keepLocating is false.
                        if (entry != null && !entry.isKeepLocating()) {
                            LocationScheduler.stopLocationForMode(2);
                            AppPreferences.putString("bigCustomerOpen10Seconds", "");
                        }
                        presenter.loadTransportInfo(tradeNumber);
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<UpdateTradeWayPointFinishEntry>> call, boolean failed) {
                // The base callback's completion handling runs first; the loading dialog is
                // dismissed here only for failures, because error responses already dismiss it in
                // onResult.
                super.onComplete(call, failed);
                if (failed) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        String imei = AppPreferences.getString("imei", "");
        String stoken = AppPreferences.getString("app_stoken", "");
        ApiClient.create(EhuodiApi.class).updateStatusToWaitConfirmV2_1_0(tradeNumber, latitude, longitude, LocationJsonBuilder.locTypeToMode(mode), imei, stoken).enqueue(callback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only delegates; the @InstanceState fields are saved by the subclass that
        // AndroidAnnotations generates.
        super.onSaveInstanceState(outState);
    }

    @AfterViews
    void initViews() {
        // Paired with unregister in onDestroy; this makes the BDLocation, EmptyEntity and
        // EmptyHolder subscribers below receive events.
        EventBus.getDefault().register(this);
        if (tradeStatus == 2) {
            WeighingDialogs.showInWeighing(this);
        } else if (tradeStatus == 3) {
            WeighingDialogs.showUnloadingAddress(this);
        }

        handler = new ActivityHandler(this);
        topTitleView.setOnRightTextClick(this);
        this.baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // Removes any existing overlays before the location layer is configured, so markers and
        // polylines are added to an empty map.
        baiduMap.clear();
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromResource(AppResources.DrawableResource.tf_current_location_icon)));
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent event) {
                // Masking removes the pointer index. Pressing the map collapses the panels and
                // hides the hint; lifting expands them and may reschedule the hint.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        collapsePanels();
                        if (hintPopup != null) {
                            hintPopup.dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        expandPanels();
                        scheduleUnloadPop();
                        break;
                    default:
                        break;
                }
            }
        });

        baiduMap.setMyLocationEnabled(true);
        // The fix comes back as a BDLocation event handled by getCoordinateReturn, which centers
        // the map on the first one.
        LocationScheduler.requestPrimaryLocation();
        // Stays visible until a later step dismisses it, for example refreshView when the trade
        // has no waypoints.
        LoadingBoxDialog.show(this);
        presenter.loadDischargeTradeInfo(tradeNumber);

        scheduleUnloadPop();

        // The listener removes itself on the first layout pass and does nothing else; the version
        // check picks the removal method available on the running API level.
        unloadButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    unloadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    unloadButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    @Override
    public void onRightTextClick() {
        Intent intent = new Intent();
        // Targets the details screen by class-name string, passing only the trade number.
        intent.setComponent(new ComponentName(this, "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_"));
        intent.putExtra("tradeNumber", tradeNumber);
        startActivity(intent);
    }

    @Click
    void confirmUnload() {
        // While an unload-address request is pending ("1") the click is refused with a wait
        // message; otherwise the event is reported and waypoints are loaded with argument 1.
        if (TextUtils.equals("1", tradeInfo.getUnloadRequesting())) {
            ToastUtils.showToast("请稍等，卸货地址请求中...");
            return;
        }
        LogManager.reportEvent(this, "A020303");// 确认卸货
        presenter.loadWaypoints(tradeNumber, 1);
    }

    @Click
    void finishDelivery() {
        // Cached contacts are shown at once; with none, the presenter loads them with argument
        // "2".
        if (contacts.size() > 0) {
            ContactListDialog dialog = new ContactListDialog(this, contacts);
            dialog.show();
        } else {
            presenter.loadDischargeContacts(tradeNumber, "2");
        }
    }

    @Click
    void showOperationMenu() {
        showOperationDialog();
    }

    @Click
    void handleUnloadClick() {
        // The first click hides the hint and clears the preference that scheduleUnloadPop checks,
        // so the hint is not scheduled again.
        if (hintPopup != null) {
            hintPopup.dismiss();
        }
        AppPreferences.putBoolean("isFirstOrderUnloadPop", false);
        if (null != tradeInfo && TextUtils.equals("1", tradeInfo.getUnloadRequesting())) {
            ToastUtils.showToast("请稍等，卸货地址请求中...");
            return;
        }

        if (null == tradeInfo) {
            return;
        }

        // Picks the next step from the point count (null counts as 0) and the route type and LTL
        // flag. With 3 points, route "派送" and flag "1" the camera opens; with flag "0" waypoints
        // load with argument 2. With 1 point, "派送" and flag "1" also open the camera, while any
        // other route type falls through to queryUnloadAddress.
        int backpt = Integer.parseInt(StringUtils.nullToDefault(tradeInfo.getTotalPointCount(), "0"));
        if (backpt > 1) {
            if (TextUtils.equals("派送", tradeInfo.getRouteType()) && TextUtils.equals("1", tradeInfo.getLtlFlag())) {
                PhotoPicker.openCamera(this);
                return;
            }
            presenter.loadWaypoints(tradeNumber, 2);
        } else {
            if (TextUtils.equals("派送", tradeInfo.getRouteType()) && TextUtils.equals("0", tradeInfo.getLtlFlag())) {
                presenter.loadWaypoints(tradeNumber, 2);
            } else {
                if (Integer.parseInt(StringUtils.nullToDefault(tradeInfo.getTotalPointCount(), "0")) == 1 && TextUtils.equals("派送", tradeInfo.getRouteType()) && TextUtils.equals("1", tradeInfo.getLtlFlag())) {
                    PhotoPicker.openCamera(this);
                } else {
                    LoadingBoxDialog.show(this);
                    queryUnloadAddress();
                }
            }
        }
    }

    /**
     * Runs on the main thread for every BDLocation posted on EventBus, not only those requested by
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoordinateReturn(BDLocation bdLocation) {
        // Direction is fixed at 0, so the location icon is never rotated.
        MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();

        baiduMap.setMyLocationData(locData);
        if (firstLocation) {
            firstLocation = false;
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            baiduMap.animateMapStatus(msu);
        }

        // Consumes the pending relocation: clearing the flag and removing message 1000 stops the
        // timeout from sending a second arrival.
        if (relocating) {
            relocating = false;
            handler.removeMessages(1000);
            String longitude = "0";
            String latitude = "0";
            String mode = "167";
            // If the fix fails OrderOperationApi.isValidLocation, the same zero coordinates and
            // mode "167" as the timeout path are sent.
            if (OrderOperationApi.isValidLocation(bdLocation)) {
                longitude = String.valueOf(bdLocation.getLongitude());
                latitude = String.valueOf(bdLocation.getLatitude());
                mode = String.valueOf(bdLocation.getLocType());
            }
            submitArrival(tradeNumber, latitude, longitude, mode);
        }
    }

    /**
     * Created lazily by showUnloadHint and reused, so dismiss calls elsewhere act on the same
     * instance.
     */
    private TransferInfoGuidePopupWindow hintPopup = null;

    /**
     * Queries the unload route and, when it has at least one waypoint, stores the first waypoint's
     * id and opens the camera. The loading dialog shown by handleUnloadClick is dismissed in
     * onComplete on both success and failure.
     */
    public void queryUnloadAddress() {
        ApiCallback<ApiResponse<TradeRoute>> callback = new ApiCallback<ApiResponse<TradeRoute>>(this) {

            @Override
            public void onResult(ApiResponse<TradeRoute> response) {
                if (response.isError()) {
                    // The server message "authorityFailure" sends the user to the login flow; any
                    // other error message is shown as a toast.
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(CompleteDischargeActivity.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }

                } else {
                    if (!response.isError() && response.getData() != null) {
                        TradeRoute tradeRoute = response.getData();
                        if (tradeRoute != null && tradeRoute.getWaypoints() != null && tradeRoute.getWaypoints().size() > 0) {
                            waypointId = tradeRoute.getWaypoints().get(0).getWaypointId();
                            PhotoPicker.openCamera(CompleteDischargeActivity.this);
                        } else {
                            ToastUtils.showToast("没有查询到卸货地信息");
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<TradeRoute>> call, boolean failed) {
                super.onComplete(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class).selectUnloadTradeRoute(tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);

    }

    // 在收款前先判断回执金额是否为零
    @Click
    void collectPayment() {
        // For route "班车", a missing or zero receipt amount opens a dialog to enter one, and a
        // non-zero amount goes straight to startCollection. Other route types open the plugin
        // receipt screen with request code 1024, whose result reloads trade info in
        // onActivityResult.
        if (null != tradeInfo) {
            LogManager.reportEvent(this, "A020307");
            if (TextUtils.equals(tradeInfo.getRouteType(), "班车")) {
                // 判断回执代收金额是否为零
                if (Double.parseDouble(StringUtils.nullToDefault(tradeInfo.getReceiptAmount(), "0")) == 0) {
                    showCollectionDialog();
                } else {
                    startCollection(tradeInfo.getReceiptAmount());
                }
            } else {
                Intent trxpIntent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.daishouhuokuan.ui.activity.ProvidedDeliveryReceiptActivity");
                trxpIntent.putExtra("tradeNumber", tradeNumber);
                trxpIntent.putExtra("trade_is_pos", tradeInfo.getIsPos() == 1);
                ActivityStarter.startActivityForResult(this, trxpIntent, 1024);
            }
        }
    }

    /**
     * An empty argument falls back to the trade's receipt amount. For "班车" a zero amount stops
     * with a toast. An amount above 20000 on a POS trade opens the plugin order screen, so "25000"
     * goes there while "20000" does not. Everything else opens the scanning-code screen with route
     * type fixed to "班车". Both screens use request code 1024.
     */
    private void startCollection(String RECEIPT_AMOUNT) {
        double amount = 0;
        boolean isPos = false;
        String ROUTETYPE = tradeInfo.getRouteType();
        if (!TextUtils.isEmpty(RECEIPT_AMOUNT)) {
            amount = Double.parseDouble(RECEIPT_AMOUNT);
        } else {
            amount = Double.parseDouble(StringUtils.nullToDefault(tradeInfo.getReceiptAmount(), "0"));
        }

        if (amount == 0 && TextUtils.equals(ROUTETYPE, "班车")) {
            ToastUtils.showToast("没有获取到代收货款的金额");
            return;
        }
        isPos = tradeInfo.getIsPos() == 1;
        if (amount > 20000 && isPos) {
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.daishouhuokuan.ui.activity.ShowOrderActivity");
            intent.putExtra("tradeNumber", tradeNumber);
            intent.putExtra("trade_Amount", amount);
            ActivityStarter.startActivityForResult(this, intent, 1024);

        } else {
            LargeCustomerScanningCodeActivity_.intent(CompleteDischargeActivity.this).amount(String.valueOf(amount)).isPos(isPos).routeType("班车").tradeNumber(tradeNumber)
                    .startForResult(1024);
        }
    }

    private void showCollectionDialog() {
        // The entry field and the dialog go to CollectionAmountConfirmClickListener; if
        // DialogHelper returns no dialog, nothing is shown and no listener is attached.
        View dialogView = LayoutInflater.from(this).inflate(AppResources.LayoutResource.dialog_show_collecting, null);
        EditText mEtAmountcollection = (EditText) dialogView.findViewById(AppResources.IdResource.etAmountCollection);
        Button next = (Button) dialogView.findViewById(AppResources.IdResource.btnNextStep);
        final Dialog dialog = DialogHelper.createDialog(CompleteDischargeActivity.this, dialogView);
        if (dialog != null) {
            dialog.show();
            next.setOnClickListener(new CollectionAmountConfirmClickListener(this, mEtAmountcollection, dialog));
        }

    }

    /**
     * 绘制轨迹
     */
    public void drawTrackRoute() {
        // Builds polyline segments from trackPoints. Point 0 starts the first segment. Types 2 to
        // 4 get a marker, and in mid-list they are removed from the list without joining the line.
        // A plain point farther than 500 GeoMath units from its predecessor closes the current
        // segment if it holds two or more points. The last index only draws what was collected and
        // is not added to the line.
        List<LatLng> points = new ArrayList<>();
        for (int index = 0; index < trackPoints.size(); index++) {

            SelectLbsTrackByPartyId trackPoint = trackPoints.get(index);

            if (trackPoint.getType().equals("2") || trackPoint.getType().equals("3") || trackPoint.getType().equals("4")) {
                convertTrackPoint(trackPoint);
            }

            if (index == 0 || trackPoint.getType().equals("2") || trackPoint.getType().equals("3") || trackPoint.getType().equals("4")
                    || index == trackPoints.size() - 1) {
                if (index == 0) {
                    points.add(convertTrackPoint(trackPoint));
                    continue;
                } else if (index == trackPoints.size() - 1) {
                    if (points.size() > 1) {
                        drawRoute(points);
                    }
                } else {
                    // Decrementing after removal makes the loop revisit this index, which now
                    // holds the next element. For types [1,1,3,1,1] the 3 is dropped, the gap
                    // check for the following point compares against the second point, and the
                    // drawn line joins points 0, 1 and 3.
                    trackPoints.remove(index--);
                }

            } else {
                // GeoMath.haversineDistance takes longitude before latitude for each point; the
                // previous element is read after any removals, so it is always a point kept in the
                // list.
                if (GeoMath.haversineDistance(Double.parseDouble(trackPoint.getLongitude()), Double.parseDouble(trackPoint.getLatitude()),
                        Double.parseDouble(trackPoints.get(index - 1).getLongitude()), Double.parseDouble(trackPoints.get(index - 1).getLatitude())) > 500) {
                    if (points.size() > 1) {
                        // 绘制已经收集的轨迹
                        drawRoute(points);
                        points.clear();
                    }
                }
                points.add(convertTrackPoint(trackPoint));
            }

        }
    }

    private void addMarker(String createTime, int type, LatLng point) {
        // Only types 2, 3 and 4 are drawn: 2 gets the green icon, and 3 and 4 the red one, each
        // labelled with the create time.
        if (type <= 1 || type > 4) {
            return;
        }
        final MarkerOptions options = new MarkerOptions().position(point).zIndex(9).draggable(true);
        switch (type) {
            case 2:
                options.icon(createMarkerIcon(createTime, AppResources.DrawableResource.tf_map_green_icon));
                break;
            case 3:
            case 4:
                options.icon(createMarkerIcon(createTime, AppResources.DrawableResource.tf_map_red_icon));
                break;
            default:
                break;
        }
        options.animateType(MarkerOptions.MarkerAnimateType.grow);
        baiduMap.addOverlay(options);
    }

    /**
     * Parses track create times with a fractional-seconds part; it has no explicit locale, unlike
     * dateTimeFormat.
     */
    private SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

    /**
     * A message that parses with millisFormat is shortened to 24-hour hour:minute via %tR; any
     * parse failure leaves the raw text. The inflated view is turned into a bitmap for the marker
     * icon.
     */
    public BitmapDescriptor createMarkerIcon(String message, int resId) {
        String content = message;
        try {
            Date date = millisFormat.parse(message);
            content = String.format("%tR", date);
        } catch (Exception e) {

        }
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutResource.map_mark_view, null);
        ImageView imageView = (ImageView) view.findViewById(AppResources.IdResource.mark_img);
        imageView.setImageResource(resId);
        TextView name = (TextView) view.findViewById(AppResources.IdResource.titlename);
        name.setText(content);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * 添加折线覆盖物
     */
    private void drawRoute(List<LatLng> points) {
        // Dashed, 20 wide, arrow-textured and at the same zIndex as the markers; any exception
        // from the map is swallowed, so a failed segment does not stop the rest of the track.
        try {
            PolylineOptions polyLine = new PolylineOptions().width(20).zIndex(9).points(points).dottedLine(true).customTexture(arrowIcon);
            baiduMap.addOverlay(polyLine);
        } catch (Exception ex) {
        }
    }

    /**
     * 将地图视野调整到轨迹范围
     */
    public void zoomToTrack() {
        // Empty track: the map view is left as it is.
        if (trackPoints.size() < 1) {
            return;
        }
        // Extremes start from the first point, so the loop only needs to widen them.
        GeoPoint startGeoPoint = new GeoPoint(Double.parseDouble(trackPoints.get(0).getLatitude()), Double.parseDouble(trackPoints.get(0).getLongitude()));
        LatLng startPoint = new LatLng(startGeoPoint.getLatitude(), startGeoPoint.getLongitude());
        double maxLatitude = startPoint.latitude;
        double maxLongitude = startPoint.longitude;
        double minLatitude = startPoint.latitude;
        double minLongitude = startPoint.longitude;
        for (int index = 0; index < trackPoints.size(); index++) {
            GeoPoint geoPoint = new GeoPoint(Double.parseDouble(trackPoints.get(index).getLatitude()), Double.parseDouble(trackPoints.get(index).getLongitude()));
            LatLng point = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
            // The variable called maxLatitude ends up holding the smallest latitude and
            // minLatitude the largest; because both corners go into the bounds builder, the box
            // still covers every point.
            if (point.latitude < maxLatitude) {
                maxLatitude = point.latitude;
            }
            if (point.latitude > minLatitude) {
                minLatitude = point.latitude;
            }
            if (point.longitude > maxLongitude) {
                maxLongitude = point.longitude;
            }
            if (point.longitude < minLongitude) {
                minLongitude = point.longitude;
            }
        }
        LatLng p1 = new LatLng(maxLatitude, maxLongitude);
        LatLng p2 = new LatLng(minLatitude, minLongitude);
        LatLngBounds bounds = new LatLngBounds.Builder().include(p1).include(p2).build();
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(bounds);
        if (baiduMap != null && status != null) {
            baiduMap.setMapStatus(status);
        }
    }

    /**
     * Parses appointment and expected times, which carry whole seconds and no fractional part.
     */
    private SimpleDateFormat dateTimeParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Fills the panels from tradeInfo. Route "班车" hides the pickup label and shows navigation;
     * other routes show the label and hide navigation when the LTL flag is "1". A trajectory load
     * runs from the first waypoint's reach date to the server time; with no waypoints the loading
     * dialog is dismissed here instead.
     */
    public void refreshView() {
        if (null != tradeInfo) {
            if (TextUtils.equals(tradeInfo.getRouteType(), "班车")) {
                pickupLabel.setVisibility(View.GONE);
                navLayout.setVisibility(View.VISIBLE);
            } else {
                pickupLabel.setVisibility(View.VISIBLE);
                if (TextUtils.equals(tradeInfo.getLtlFlag(), "1")) {
                    navLayout.setVisibility(View.GONE);
                } else {
                    navLayout.setVisibility(View.VISIBLE);
                }

            }

            if (tradeInfo.getWayPoints() != null && tradeInfo.getWayPoints().size() > 0) {
                presenter.loadTrajectory(tradeNumber, tradeInfo.getWayPoints().get(0).getReachDate(), dateTimeFormat.format(ApiClient.getServerTime()));
            } else {
                LoadingBoxDialog.dismiss();
            }
            // Shows progress as finished over total, for example "2/3".
            pointCountText.setText(tradeInfo.getFinishedPointCount() + "/" + tradeInfo.getTotalPointCount());

            // For the WK trade types, the appointment time is shown as zero-padded month-day and
            // hour:minute, so month 3 becomes "03" and hour 7, minute 5 becomes "07:05"; a parse
            // failure leaves the previous text.
            if (TextUtils.equals("WKCollect", tradeInfo.getTradeType()) || TextUtils.equals("WKDelivery", tradeInfo.getTradeType())) {
                wkTimeFlag.setVisibility(View.VISIBLE);
                try {
                    Calendar now = Calendar.getInstance();
                    now.setTime(dateTimeParser.parse(tradeInfo.getAppointmentTime()));
                    int minute = now.get(Calendar.MINUTE);
                    // Calendar.MONTH is zero-based, hence the +1.
                    int month = now.get(Calendar.MONTH) + 1;
                    int day = now.get(Calendar.DAY_OF_MONTH);
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    String time = (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "") + " " + (hour < 10 ? "0" + hour : hour + "") + ":"
                            + (minute < 10 ? "0" + minute : minute + "");
                    timeText.setText(time);
                } catch (Exception ex) {

                }

                // A pending unload-address request ("1") greys out the unload button and
                // navigation background; otherwise the normal clickable backgrounds are restored.
                if (TextUtils.equals("1", tradeInfo.getUnloadRequesting())) {
                    unloadButton.setBackgroundResource(AppResources.DrawableResource.hui_img);
                    navLayout.setBackgroundResource(AppResources.DrawableResource.bg_daohang_h);
                } else {
                    unloadButton.setBackgroundResource(AppResources.DrawableResource.btn_click_discharge);
                    navLayout.setBackgroundResource(AppResources.DrawableResource.button_click_daohang);
                }
            } else {
                String expectedTime = "";
                try {
                    // Other trade types show the expected time as yyyy-MM-dd HH:mm via %tF %tR,
                    // dropping seconds; if it cannot be parsed, the raw string is shown.
                    Date time = dateTimeParser.parse(tradeInfo.getExpectedTime());
                    expectedTime = String.format("%tF %tR", time, time);
                } catch (Exception ex) {
                    expectedTime = tradeInfo.getExpectedTime();
                }
                timeText.setText(expectedTime);
            }

            addressText.setText(tradeInfo.getAddress());

            // The marker hint's visibility follows the server flag on each refresh.
            if (tradeInfo.isShowMarkerHint()) {
                markerHintView.setVisibility(View.VISIBLE);
            } else {
                markerHintView.setVisibility(View.GONE);
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a 1024 screen reloads trade info whatever the result code.
        if (1024 == requestCode) {
            LoadingBoxDialog.show(this);
            presenter.loadDischargeTradeInfo(this.tradeNumber);
        }
        // Request 11 with data opens the confirm-unloading screen using the photoFile extra. For
        // "派送" with LTL flag "1" the amount stays empty and isLastPt is set when one point
        // remains, for example total 3 minus finished 2; other trades pass the receipt amount with
        // isLastPt false.
        if (requestCode == 11 && data != null) {
            boolean isLastPt = false;
            String totalamount = "";
            if (TextUtils.equals("派送", tradeInfo.getRouteType()) && TextUtils.equals("1", tradeInfo.getLtlFlag())) {
                isLastPt =
                        Integer.parseInt(StringUtils.nullToDefault(tradeInfo.getTotalPointCount(), "0")) - Integer.parseInt(StringUtils.nullToDefault(tradeInfo.getFinishedPointCount(), "0")) == 1;
            } else {
                totalamount = tradeInfo.getReceiptAmount();
            }
            ConfirmUnloadingActivity_.intent(CompleteDischargeActivity.this).withDelegateAmount(totalamount).withDelegateStatus("未收款")
                    .withImageUrl(data.getStringExtra("photoFile")).ltlFlag(tradeInfo.getLtlFlag())
                    .withPos(tradeInfo.getIsPos() == 1).withPosition(-1).withTradeWayPointId(waypointId).withLastPoint(isLastPt).withRouteType(tradeInfo.getRouteType()).withTradeNumber(tradeNumber).start();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleteDischargeRefreshEvent(EmptyEntity entity) {
        LoadingBoxDialog.show(this);
        presenter.loadDischargeTradeInfo(this.tradeNumber);
    }

    @Override
    protected void onDestroy() {
        // The aspect is notified before any teardown. The map is then destroyed, its location
        // layer turned off, and the EventBus registration from initViews removed.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
        ViewEventAspect.aspectOf().beforeDestroy(joinPoint);

        super.onDestroy();
        mapView.onDestroy();
        baiduMap.setMyLocationEnabled(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own onPause, mirroring onResume, where it
        // resumes before super.
        mapView.onPause();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EmptyHolder entity) {
        LoadingBoxDialog.show(this);
        presenter.loadDischargeTradeInfo(this.tradeNumber);
    }

    @Override
    protected void onResume() {
        // The aspect is notified before the map view and the activity resume.
        JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
        ViewEventAspect.aspectOf().beforeResume(joinPoint);

        mapView.onResume();
        super.onResume();

    }

    private void scheduleUnloadPop() {
        // The hint is scheduled only until handleUnloadClick clears the preference; posting on the
        // button with a 300 ms delay lets the button be laid out before the popup anchors to it.
        if (AppPreferences.getBoolean("isFirstOrderUnloadPop", true)) {
            unloadButton.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showUnloadHint();
                }
            }, 300);
        }
    }

    private void showUnloadHint() {
        if (hintPopup == null) {
            hintPopup = new TransferInfoGuidePopupWindow(this, "点击按钮，进行单据拍照");
        }
        // Anchored to the unload button; showing again reuses the cached popup.
        hintPopup.showAtGravity(unloadButton, 0, 0, 0);
    }

    /**
     * True only when both cached coordinates are non-empty, a nearest-location time exists, at
     * most one minute has passed since it, and the stored mode is "61". A two-minute-old fix or
     * any other mode returns false and forces relocation.
     */
    private boolean isLocationFresh() {

        boolean isFresh = true;

        if (TextUtils.isEmpty(AppPreferences.getString("currentTrajectoryLongitude", "")) || TextUtils.isEmpty(AppPreferences.getString("currentTrajectoryLatitude", ""))) {
            logger.info("查询currentTrajectoryLongitude=null,currentTrajectoryLatitude=null");
            return false;
        }
        if (!TextUtils.isEmpty(AppPreferences.getString("nearestLocationTime", ""))) {
            logger.info("nearestLocationTime={}", AppPreferences.getString("nearestLocationTime", ""));
            long time = DateUtils.diffMinutes(DateUtils.getNowDateTime(), AppPreferences.getString("nearestLocationTime", ""));
            logger.info("time={},当前的时间={},当前司机的坐标类型={}", time, DateUtils.getNowDateTime(), AppPreferences.getString("mode", ""));
            // 定位时间间隔<=1，mode为61则不需要重新定位
            if (time <= 1 && AppPreferences.getString("mode", "").equals("61")) {
                return isFresh;
            }
        }
        return false;

    }

    /**
     * Sends arrival at once from cached preferences when isLocationFresh allows. Otherwise it sets
     * relocating, requests a new fix and queues message 1000 for 10 seconds; getCoordinateReturn
     * or the handler then submits, whichever comes first.
     */
    final void refreshLocation() {
        // 使用最近的定位，有的话就使用没有的话就重新定位
        if (isLocationFresh()) {
            logger.info("当前司机的定位司机差小于1分钟");
            submitArrival(tradeNumber, AppPreferences.getString("currentTrajectoryLatitude", ""),
                    AppPreferences.getString("currentTrajectoryLongitude", ""), AppPreferences.getString("mode", ""));
        } else {
            relocating = true;
            logger.info("当前司机的定位司机差大于1分钟，需要重新定位");
            LocationScheduler.requestPrimaryLocation();
            logger.info("当前司机的订单号tradeNumber={}", tradeNumber);
            // The trade number is attached as the message object, but the handler reads the
            // activity field rather than the message.
            Message message = handler.obtainMessage(1000, tradeNumber);
            handler.sendMessageDelayed(message, 1000 * 10);
        }

    }

    private static void initJoinPoints() {
        // Builds method-execution descriptors for onResume and onDestroy with the modifier code,
        // signature strings and trailing numbers exactly as given, for use by the overridden
        // lifecycle methods.
        Factory factory = new Factory("CompleteDischargeActivity.java", CompleteDischargeActivity.class);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity", "", "", "", "void"), 237);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity", "", "", "", "void"), 242);
    }

    /**
     * Captures each panel's height on first use, then animates both heights to zero and fades the
     * marker hint out together over 300 ms with deceleration. The cast to FrameLayout.LayoutParams
     * requires both panels to sit in a FrameLayout.
     */
    private void collapsePanels() {
        if (0 == topPanelHeight) {
            topPanelHeight = topPanel.getHeight();
        }
        ValueAnimator topPanelAnimator = ValueAnimator.ofInt(topPanelHeight, 0);
        topPanelAnimator.setTarget(topPanel);
        topPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topPanel.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                topPanel.setLayoutParams(params);
            }
        });

        if (0 == bottomPanelHeight) {
            bottomPanelHeight = bottomPanel.getHeight();
        }
        ValueAnimator bottomPanelAnimator = ValueAnimator.ofInt(bottomPanelHeight, 0);
        bottomPanelAnimator.setTarget(bottomPanel);
        bottomPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomPanel.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                bottomPanel.setLayoutParams(params);
            }
        });

        ObjectAnimator hintAnimator = ObjectAnimator.ofFloat(markerHintView, "alpha", 1, 0);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(topPanelAnimator, bottomPanelAnimator, hintAnimator);
        set.setDuration(300);
        set.start();

    }

    /**
     * Reverse of collapsePanels, animating from zero back to the cached heights; if collapsePanels
     * has not run yet, both heights are still zero and the panels stay collapsed.
     */
    private void expandPanels() {
        ValueAnimator topPanelAnimator = ValueAnimator.ofInt(0, topPanelHeight);
        topPanelAnimator.setTarget(topPanel);
        topPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topPanel.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                topPanel.setLayoutParams(params);
            }
        });

        ValueAnimator bottomPanelAnimator = ValueAnimator.ofInt(0, bottomPanelHeight);
        bottomPanelAnimator.setTarget(bottomPanel);
        bottomPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomPanel.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                bottomPanel.setLayoutParams(params);
            }
        });

        ObjectAnimator hintAnimator = ObjectAnimator.ofFloat(markerHintView, "alpha", 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(topPanelAnimator, bottomPanelAnimator, hintAnimator);
        set.setDuration(300);
        set.start();

    }

    /**
     * Builds a new dialog only when none exists or the previous one is not showing, so repeated
     * taps do not stack dialogs. The dialog cannot be cancelled: "提前结束" goes to
     * EndEarlyClickListener and "继续运输" to ContinueTransportClickListener. Any exception is
     * swallowed, leaving no dialog.
     */
    private void showOperationDialog() {
        try {
            Dialog dialog = this.operationDialog;
            if (dialog == null || !dialog.isShowing()) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(AppResources.LayoutResource.dialog_order_operation_display, null);
                TextView operationTextView = (TextView) dialogView.findViewById(AppResources.IdResource.order_operation);
                TextView remindTextView = (TextView) dialogView.findViewById(AppResources.IdResource.order_context);
                TextView leftTextView = (TextView) dialogView.findViewById(AppResources.IdResource.order_canl);
                leftTextView.setText("提前结束");
                TextView rightTextView = (TextView) dialogView.findViewById(AppResources.IdResource.order_sumit);
                rightTextView.setText("继续运输");
                this.operationDialog = DialogHelper.createDialog(this, dialogView);
                if (this.operationDialog != null) {
                    this.operationDialog.setCancelable(false);
                    operationTextView.setText("有剩余派送点");
                    remindTextView.setText("提前结束将影响运费结算");
                    leftTextView.setOnClickListener(new EndEarlyClickListener(this));
                    rightTextView.setOnClickListener(new ContinueTransportClickListener(this));
                    this.operationDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }
}
