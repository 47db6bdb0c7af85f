/*
 * Shows one goods-source order in full and lets the driver grab it, share it or open its route on
 * a larger map. onCreate reads the intent extras, picks orderType, builds OrderDetailViews (which
 * wires the map and route search) and asks OutOfOrderRequester for the detail. orderDetailCallback
 * then stores orderDetail and calls bindOrder, which fills the texts, builds passPoints and
 * mapAddresses, binds the click listeners and starts a driving search; its result draws a route
 * overlay. The grab button goes confirm dialog, then onConfirm, then grabOrder, then grabCallback,
 * which opens a result screen chosen by the response. orderDetail, passPoints, mapAddresses and
 * driverPhone are the state shared across these steps.
 */
package com.bradeno.android.activity.outofservicetrain;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.ui.dialog.ShareSuccessDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSource;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.draleno.pictureBrowsing.photoview.SeePictureActivity_;
import com.bradeno.android.activity.dispatch.LocationInfo;
import com.bradeno.android.activity.dispatch.MapAddressesList;
import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.activity.findGoods.overlay.DrivingRouteOverlayBase;
import com.bradeno.android.activity.findGoods.overlay.RouteOverlayBase;
import com.bradeno.android.activity.findGoods.overlay.TransitRouteOverlayBase;
import com.bradeno.android.activity.findGoods.overlay.WalkingRouteOverlayBase;
import com.bradeno.android.dialog.WaitDialog2;
import com.bradeno.common.display.BackgroundBitmapDisplayer;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;

public class OutOfOrderQuantityFull extends BaseActivity implements android.view.View.OnClickListener,
        BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, ConfirmDialog2.ConfirmDialogListener {

    /**
     * Keys for the launching intent's extras; onCreate reads the order id, share name and party
     * id, and a non-empty share name switches orderType to "3".
     */
    public static final String EXTRA_ORDER_ID = "outoforderid";
    public static final String EXTRA_IS_YUYUE = "isyuyue";
    public static final String EXTRA_SHARE_NAME = "outtosharename";
    public static final String EXTRA_PARTY_ID = "outoforderpartyid";

    private static final Logger LOG = LoggerFactory.getLogger("OutOfOrderQuantityFull");
    /**
     * Request code for OutOfOrderMapActivity; onActivityResult finishes this screen for any result
     * carrying this code, whatever its resultCode.
     */
    public static final Integer REQUEST_MAP_CODE = 3321;
    /**
     * Created in onCreate before the detail request; the same instance sends the detail load, the
     * grab and the share requests.
     */
    public OutOfOrderRequester orderService;

    /**
     * Built in onCreate and used only by loadPicture when it shows the thumbnail.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    /**
     * Set in the OrderDetailViews constructor from the MapView; route overlays and pass-by markers
     * are drawn on it.
     */
    private BaiduMap baiduMap = null;
    /**
     * Its results come back to this activity's onGet*RouteResult methods; onDestroy destroys it.
     */
    private RoutePlanSearch routePlanSearch = null;
    /**
     * Holds the overlay last drawn by a successful route result.
     */
    private RouteOverlayBase routeOverlay = null;

    /**
     * Never set to true in this class, so every overlay subclass here returns null for its start
     * and end icons.
     */
    private boolean showEndMarkers = false;
    /**
     * First route line of the latest successful route result.
     */
    private RouteLine currentRouteLine = null;

    /**
     * Registered in onCreate and unregistered in onDestroy; that pairing must be kept, or the
     * receiver outlives the activity.
     */
    private ShareStatusReceiver shareReceiver;

    /**
     * Filled by bindOrder from the order's trade mobile number; used by the phone button and
     * passed on to the map and grab-result screens.
     */
    private String driverPhone = null;
    /**
     * Created on the first onConfirm and reused after that; grabCallback.onFinish cancels it.
     */
    private WaitDialog2 loadingDialog;
    /**
     * onStop stops this client if it is set and then clears the field.
     */
    private LocationClient locationClient;
    private boolean isFetching = false;
    /**
     * The constructor turns off all gestures, so the small map cannot be dragged or zoomed.
     */
    private UiSettings uiSettings;
    private BitmapDescriptor markerIcon;

    /**
     * A new dialog is made on each commit click; onConfirm dismisses whichever one is current.
     */
    ConfirmDialog2 confirmDialog;
    /**
     * Set when the detail response arrives, or restored from saved state; onClick and onConfirm
     * read it without a null check.
     */
    private GoodsSource orderDetail;
    private MyLocationConfiguration.LocationMode locationMode;

    /**
     * Built in bindOrder and sent as a Parcelable to OutOfOrderMapActivity.
     */
    private MapAddressesList mapAddresses;
    private boolean isFirstLoad = true;
    /**
     * Keeps one decimal and at least one integer digit, so 7 becomes "7.0" and 12.34 becomes
     * "12.3"; volume, weight and both distances use it.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("######0.0");

    /**
     * "3" when opened from a share, "1" when a "flag" extra is present, otherwise "2"; it goes
     * with the detail load and the grab, and onMapClick passes it as "flag".
     */
    String orderType = "1";
    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new DefaultImageLoadListener();

    /**
     * Loaded once when the activity is constructed, handed to each DrivingRouteOverlay and
     * recycled in onDestroy.
     */
    private BitmapDescriptor roadArrowIcon = BitmapDescriptorFactory
            .fromAsset("icon_road_green_arrow.png");
    /**
     * Ordered route points: index 0 is the start, the last index is the end, and anything between
     * is a pass-by point; bindOrder clears and refills it.
     */
    private List<LocationInfo> passPoints = new ArrayList<>();
    private String shareSourceName = null;
    /**
     * onCreate overwrites this default with the extra, which is null when the intent lacks it;
     * onConfirm sends it with the grab.
     */
    private String partyId = "";
    /**
     * URL of the first order image as given, opened in the viewer on click; loadPicture shows a
     * derived thumbnail URL instead.
     */
    private String pictureUrl;

    /**
     * Holds the detail screen's views. The constructor looks them up and sets up the map.
     * bindOrder later fills them from one order.
     */
    protected class OrderDetailViews {
        TextView titleText;
        private ImageView backButton;
        private FrameLayout pictureParent;
        private TextView consignorText;
        private ImageView picture;
        private LinearLayout mapParent;
        private ImageView phoneIcon;
        private TextView timeText;
        private ImageView yuyuePicture;
        private TextView goodsType;
        private TextView carType;
        private LinearLayout incrementLayout;
        private TextView receiptText;
        private TextView collectText;

        private ImageView ruchenIcon;
        private LinearLayout remarksLayout;
        private TextView remarksText;
        private TextView distanceText;

        private LinearLayout consignorLayout;
        private TextView shipperName;

        private TextView incomeLabel;
        private TextView incomeMoney;
        private TextView rewardText;
        private TextView rewardMoney;
        private TextView feeText;
        private TextView feeMoney;
        private LinearLayout passedAddressLayout;
        private MapView mapView;
        private Button commitButton;
        private ImageView avatar;
        private TextView skipText;

        /**
         * Must run after setContentView and after onCreate has read shareSourceName, because it
         * looks up views and picks the skip label from that field. It also makes this activity the
         * listener for map clicks and route results.
         */
        public OrderDetailViews(Activity activity) {

            pictureParent = (FrameLayout) activity.findViewById(R.id.fl_out_of_full_picture_parent);
            picture = (ImageView) activity.findViewById(R.id.iv_out_of_full_picture);
            mapParent = (LinearLayout) activity.findViewById(R.id.ln_out_of_order_map_parent);

            phoneIcon = (ImageView) activity.findViewById(R.id.iv_out_of_order_phone);

            timeText = (TextView) activity.findViewById(R.id.tv_out_of_order_time);
            yuyuePicture = (ImageView) activity.findViewById(R.id.iv_out_of_order_yuyue_picture);

            goodsType = (TextView) activity.findViewById(R.id.tv_out_of_order_huowu_type);
            carType = (TextView) activity.findViewById(R.id.tv_out_of_order_chexing);

            incrementLayout = (LinearLayout) activity.findViewById(R.id.lv_out_of_order_increment);
            receiptText = (TextView) activity.findViewById(R.id.tv_out_of_order_receipt);
            collectText = (TextView) activity.findViewById(R.id.tv_out_of_order_daishou);

            ruchenIcon = (ImageView) activity.findViewById(R.id.tv_out_of_order_ruchen);
            ruchenIcon.setBackgroundResource(R.drawable.ic_rob_rucheng_icon);

            remarksLayout = (LinearLayout) activity.findViewById(R.id.lv_out_of_order_remarks);
            remarksText = (TextView) activity.findViewById(R.id.tv_out_of_order_remarks);
            distanceText = (TextView) activity.findViewById(R.id.tv_out_of_order_distance);

            consignorLayout = (LinearLayout) activity.findViewById(R.id.ln_out_of_order_dunfang_parent);
            incomeMoney = (TextView) activity.findViewById(R.id.tv_out_of_order_income_money);
            rewardText = (TextView) activity.findViewById(R.id.tv_out_of_order_reward);
            shipperName = (TextView) activity.findViewById(R.id.tv_out_of_order_huozhu);
            rewardMoney = (TextView) activity.findViewById(R.id.tv_out_of_order_reward_money);
            feeText = (TextView) activity.findViewById(R.id.tv_out_of_order_xiaofei);
            feeMoney = (TextView) activity.findViewById(R.id.tv_out_of_order_xiaofei_money);

            // Looks the view up through the enclosing activity rather than the parameter; onCreate
            // passes that same activity, so both give the same view.
            passedAddressLayout = (LinearLayout) OutOfOrderQuantityFull.this.findViewById(R.id.lv_out_of_order_jingguo_address);
            mapView = (MapView) activity.findViewById(R.id.tv_out_of_order_enter_map);
            commitButton = (Button) activity.findViewById(R.id.btn_out_of_order_commit);
            incomeLabel = (TextView) activity.findViewById(R.id.tv_out_of_order_lable_income);
            avatar = (ImageView) activity.findViewById(R.id.iv_out_of_order_touxiang);
            avatar.setBackgroundResource(R.drawable.out_of_order_quality_touxiang1);

            backButton = (ImageView) activity.findViewById(R.id.go_back);
            consignorText = (TextView) activity.findViewById(R.id.tv_out_of_order_dunfang);
            skipText = (TextView) activity.findViewById(R.id.z_skip);
            skipText.setVisibility(View.VISIBLE);
            // The label names the share source when there is one, and otherwise invites sharing;
            // bindOrder decides later whether the label stays visible.
            if (!TextUtils.isEmpty(shareSourceName)) {
                skipText.setText("来源：" + shareSourceName);
            } else {
                skipText.setText("分享到车队");
            }
            backButton.setVisibility(View.VISIBLE);
            titleText = (TextView) activity.findViewById(tf56.wallet.R.id.title);
            titleText.setText("货源详情");
            mapView.showZoomControls(false);
            // Map setup has to happen here, since bindOrder's route planning and the route
            // callbacks use baiduMap and routePlanSearch.
            baiduMap = mapView.getMap();
            baiduMap.setOnMapClickListener(OutOfOrderQuantityFull.this);
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(OutOfOrderQuantityFull.this);
            uiSettings = baiduMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(false);
            // Starts the map with no overlays before the pass-by markers and the route are added.
            baiduMap.clear();
        }

        /**
         * Runs once the detail response holds data. It fills the weight/volume, picture, flags,
         * contact, time, car, tags, remarks, distance, price and address rows, then rebuilds
         * passPoints, binds the click listeners and plans the route. Listeners are bound only
         * here, so clicks that read orderDetail cannot fire before it is set.
         */
        public void bindOrder(final GoodsSource order) {
            // The row is hidden only when both volume and weight are empty.
            if (TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsVolume())) && TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsWeight()))) {
                consignorLayout.setVisibility(View.GONE);
            } else {
                // With both present the weight comes first and a separator joins it to the volume:
                // weight "1.5" and volume "3" give "1.5 吨 ， 3.0 方".
                if (!TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsVolume())) && !TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsWeight()))) {
                    String volume = "";
                    String weight = "";
                    if (!TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsVolume()))) {
                        // parseDouble throws on a value that is not numeric, and the throw leaves
                        // bindOrder unfinished.
                        volume = distanceFormat.format(Double.parseDouble(StringUtils.nullToEmpty(order.getGoodsVolume()))) + " 方";
                    }
                    if (!TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsWeight()))) {
                        weight = distanceFormat.format(Double.parseDouble(StringUtils.nullToEmpty(order.getGoodsWeight()))) + " 吨 ， ";
                    }
                    consignorText.setText(weight + volume);
                } else {
                    String volume = "";
                    String weight = "";
                    if (!TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsVolume()))) {
                        volume = distanceFormat.format(Double.parseDouble(StringUtils.nullToEmpty(order.getGoodsVolume()))) + " 方";
                    }
                    if (!TextUtils.isEmpty(StringUtils.nullToEmpty(order.getGoodsWeight()))) {
                        weight = distanceFormat.format(Double.parseDouble(StringUtils.nullToEmpty(order.getGoodsWeight()))) + " 吨";
                    }
                    consignorText.setText(weight + volume);
                }
            }

            loadPicture(order);
            // The skip label shows if the order is marked shared ("1") or if this screen was
            // opened from a share.
            if ("1".equals(order.getIsShare()) || !TextUtils.isEmpty(shareSourceName)) {
                skipText.setVisibility(View.VISIBLE);
            } else {
                skipText.setVisibility(View.GONE);
            }
            // The icon shows only when IsLimitArea is "1".
            if ("1".equals(order.getIsLimitArea())) {
                ruchenIcon.setVisibility(View.VISIBLE);
            } else {
                ruchenIcon.setVisibility(View.GONE);
            }
            // Name and phone are joined by two spaces, and a null part becomes empty.
            shipperName.setText(StringUtils.nullToEmpty(order.getFromPartyName()) + "  " + StringUtils.nullToEmpty(order.getTradeMobileNumber()));
            driverPhone = order.getTradeMobileNumber();
            // The slice assumes a value shaped like "yyyy-MM-dd HH:mm:ss" and keeps "MM-dd HH:mm".
            // For example, "2000-05-06 07:08:09" becomes "05-06 07:08". A value shorter than 16
            // characters is shown whole.
            String useCarTime = order.getUseCarTime();
            timeText.setText(useCarTime.length() >= 16 ? useCarTime.substring(5, 16) : useCarTime);
            goodsType.setText(order.getGoodsType());
            // Car length and structure are combined by formatDistanceAndType.
            carType.setText(formatDistanceAndType(order));
            // Any car level other than "立即" gets the yuyue icon, and "立即" itself gets the shishi
            // icon.
            if (!"立即".equals(order.getCarLevel())) {
                yuyuePicture.setImageResource(R.drawable.item_out_of_order_yuyue_icon);
            } else {
                yuyuePicture.setImageResource(R.drawable.item_out_of_order_shishi_icon);
            }

            // Tags are matched by substring: "3,5" shows both the receipt and the collection
            // amount, and any id containing "5" or "3" also matches. With no tags, the whole
            // increment row is hidden.
            if (!TextUtils.isEmpty(order.getTagsId())) {
                if (order.getTagsId().indexOf("5") != -1)
                    receiptText.setVisibility(View.VISIBLE);
                else
                    receiptText.setVisibility(View.GONE);
                if (order.getTagsId().indexOf("3") != -1) {
                    collectText.setText(" 代收货款: ￥" + StringUtils.nullToEmpty(order.getCollectionAmount()));
                } else {
                    collectText.setVisibility(View.GONE);
                }
            } else {
                incrementLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getDescription())) {
                remarksLayout.setVisibility(View.VISIBLE);
                remarksText.setText(order.getDescription());
            } else {
                remarksLayout.setVisibility(View.GONE);
            }

            // The order distance is treated as metres and divided by 1000 for display.
            Double distance;
            if (!StringUtils.nullToEmpty(String.valueOf(order.getDistance())).equals("")) {
                distance = (double) order.getDistance();
            } else {
                distance = (double) 0;
            }

            // With no saved latitude (empty or "0") the driver's position is unknown, so the near
            // distance is left as blanks and only the total is highlighted.
            if (TextUtils.isEmpty(AppPreferences.getString("latitude", ""))
                    || "0".equals(AppPreferences.getString("latitude", ""))) {
                String text3 = "距您     "
                        + "公里，全程"
                        + StringUtils.nullToDefault(distanceFormat.format(distance / 1000), "0")
                        + "公里";
                SpannableStringBuilder builder = new SpannableStringBuilder(text3);
                // highlight the total route distance
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(
                        getResources().getColor(R.color.theme_color));
                // For "距您     公里，全程12.3公里", the span runs from after "程" to the last "公" and
                // covers "12.3".
                int startIndex = text3.indexOf("程") + 1;
                int endIndex = text3.lastIndexOf("公");

                builder.setSpan(greenSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                distanceText.setText(builder);
            } else {
                // The result is divided by 1000 like the total, so both figures are shown in the
                // same unit.
                Double distance2 = CommonUtils.calculateDistance(order.getFromLongitude(),
                        order.getFromLatitude());
                distance2 = distance2 / 1000;

                String text = "距您 " + distanceFormat.format(distance2)
                        + " 公里，全程 "
                        + StringUtils.nullToDefault(distanceFormat.format(distance / 1000), "0")
                        + " 公里";

                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // highlight the distance to the driver and the total route distance
                ForegroundColorSpan nearSpan = new ForegroundColorSpan(
                        getResources().getColor(R.color.theme_color));
                // The span starts at index 2, just after "距您", and ends at the first "公里". In "距您
                // 3.4 公里，全程 12.3 公里" it colours " 3.4 ".
                builder.setSpan(nearSpan, 2, text.indexOf("公里"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(
                        getResources().getColor(R.color.theme_color));
                // The second span covers the total, " 12.3 " in the same example, from after "程"
                // up to the last "公".
                int sIndex = text.indexOf("程") + 1;
                int eIndex = text.lastIndexOf("公");
                builder.setSpan(greenSpan, sIndex, eIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                distanceText.setText(builder);
            }
            showPrice(order);
            showAddresses(order);
            // The map list and passPoints are built from the same point list, so the map screen
            // and the route planning see the same order of points.
            mapAddresses = new MapAddressesList(RouteListBuilder.buildDispatchPoints(order, null));
            // Cleared before refilling so that a second bind does not append a second copy of the
            // route points.
            if (passPoints.size() > 0) {
                passPoints.clear();
            }
            passPoints.addAll(mapAddresses.getAddresses());
            bindClickListeners();
            // Must come after passPoints is filled, because planRouteFromEnds reads its first and
            // last entries.
            planRouteFromEnds();

        }

    }

    /**
     * Created in onCreate; the lifecycle methods and the callbacks reach the views through it.
     */
    OrderDetailViews views;

    /**
     * Driving overlay whose start and end markers would carry the names of the first and last
     * passPoints, rendered by createMarkerIcon.
     */
    private class DrivingRouteOverlay extends DrivingRouteOverlayBase {

        public DrivingRouteOverlay(BaiduMap baiduMap, BitmapDescriptor roadArrowIcon) {
            super(baiduMap, roadArrowIcon);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return showEndMarkers ? createMarkerIcon(passPoints.get(0).getName(), R.drawable.icon_st) : null;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return showEndMarkers ? createMarkerIcon(passPoints.get(passPoints.size() - 1).getName(), R.drawable.icon_en) : null;
        }

    }

    /**
     * Walking overlay with plain start and end icons and no name labels.
     */
    private class WalkingRouteOverlay extends WalkingRouteOverlayBase {

        public WalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return showEndMarkers ? BitmapDescriptorFactory.fromResource(R.drawable.icon_st) : null;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return showEndMarkers ? BitmapDescriptorFactory.fromResource(R.drawable.icon_en) : null;
        }
    }

    /**
     * Transit overlay with the same plain start and end icons as the walking one.
     */
    private class TransitRouteOverlay extends TransitRouteOverlayBase {

        public TransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return showEndMarkers ? BitmapDescriptorFactory.fromResource(R.drawable.icon_st) : null;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return showEndMarkers ? BitmapDescriptorFactory.fromResource(R.drawable.icon_en) : null;
        }
    }

    private String orderId = "";

    /**
     * carLengthMax is divided by 1000 and suffixed with "米", so "1700" gives "1.7米" and "4000"
     * gives "4.0米". For the van structure "面包车", exactly "1.7米" becomes "1.7米小面" and "2.7米"
     * becomes "2.7米中面"; every other combination is length plus structure, e.g. "4.2米厢式".
     */
    private String formatDistanceAndType(GoodsSource order) {
        String distance = "";
        if (!TextUtils.isEmpty(order.getCarLengthMax())) {
            distance = Double.parseDouble(order.getCarLengthMax()) / 1000 + "米";
        }
        String type = StringUtils.nullToEmpty(order.getCarStruct());
        StringBuffer buffer = new StringBuffer();
        if (type.equals("中面") || type.equals("小面")) {
            buffer.append(distance + type);
        } else if (type.equals("面包车")) {
            if (distance.equals("1.7米")) {
                buffer.append("1.7米小面");
            } else if (distance.equals("2.7米")) {
                buffer.append("2.7米中面");
            } else {
                buffer.append(distance + type);
            }
        } else {
            buffer.append(distance + type);
        }
        return buffer.toString();
    }

    /**
     * Appends one inflated row for the start, one per waypoint and one for the end. Start and end
     * text is region plus town.
     */
    private void showAddresses(GoodsSource order) {

        String start = StringUtils.nullToEmpty(order.getFromRegion())
                + StringUtils.nullToEmpty(order.getFromTown());
        String end = StringUtils.nullToEmpty(order.getToRegion())
                + StringUtils.nullToEmpty(order.getToTown());

        View ad = getLayoutInflater().inflate(R.layout.address_display_lin,
                null);
        ImageView start_png = (ImageView) ad.findViewById(R.id.imgAddressPicture);
        start_png.setBackgroundResource(R.drawable.item_out_of_order_zhuanghuo_icon);

        TextView start_text = (TextView) ad.findViewById(R.id.tvAddress);
        start_text.setText(start);
        views.passedAddressLayout.addView(ad);

        // A null or empty waypoint list leaves only the start and end rows.
        if (order.getWayPointList() != null && order.getWayPointList().size() > 0) {
            for (int i = 0; i < order.getWayPointList().size(); i++) {
                WayPointInfo wayPoint = order.getWayPointList().get(i);
                View ad1 = getLayoutInflater().inflate(
                        R.layout.address_display_lin, null);
                ImageView s_png = (ImageView) ad1.findViewById(R.id.imgAddressPicture);
                String loadTypeAlias = StringUtils.nullToEmpty(wayPoint.getLoadTypeAlias());
                // The waypoint icon follows loadTypeAlias: "0" gets the load icon, "1" the unload
                // icon, and anything else, including null, the pass icon.
                if (loadTypeAlias.equals("0"))
                    s_png.setBackgroundResource(R.drawable.item_out_of_order_zhuanghuo_icon);
                else if (loadTypeAlias.equals("1"))
                    s_png.setBackgroundResource(R.drawable.item_out_of_order_xiehuo_icon);
                else
                    s_png.setImageResource(R.drawable.pass_icon);

                TextView s_text = (TextView) ad1.findViewById(R.id.tvAddress);
                s_text.setText(wayPoint.getPointAddress());
                views.passedAddressLayout.addView(ad1);
            }
        }

        View ad2 = getLayoutInflater().inflate(R.layout.address_display_lin,
                null);
        ImageView end_png = (ImageView) ad2.findViewById(R.id.imgAddressPicture);
        end_png.setBackgroundResource(R.drawable.item_out_of_order_xiehuo_icon);

        TextView end_text = (TextView) ad2.findViewById(R.id.tvAddress);
        end_text.setText(end);
        views.passedAddressLayout.addView(ad2);

    }

    /**
     * The saved order is restored in onCreate, but onCreate still requests a fresh copy, which
     * replaces it when it arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (orderDetail != null) {
            outState.putSerializable("outOfOrderQuantityEntry", orderDetail);
        }
    }

    /**
     * Dispatches by view id for the listeners set in bindClickListeners; ids without a case, such
     * as the map parent's, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.z_skip:
                // Sharing is sent only when this screen was not opened from a share; otherwise the
                // label just shows the source.
                if (TextUtils.isEmpty(shareSourceName)) {
                    orderService.shareGoodsToTeam(shareCallback, orderDetail.getGoodsSourceNumber());
                    LogManager.reportEvent(this, "A010320");
                }
                break;
            // Opens the full map for a result, like onMapClick but without the "flag" extra;
            // coming back from it finishes this screen.
            case R.id.tv_out_of_order_enter_map:
                LogManager.reportEvent(AppContext.getInstance(), "A010316");
                Intent intent = new Intent(this, OutOfOrderMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("huozhuphone", driverPhone);
                bundle.putString("zhengchenumber", orderDetail.getGoodsSourceNumber());
                bundle.putString("lingdannumber", "");
                bundle.putParcelable("mappoint", mapAddresses);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_MAP_CODE);
                break;
            case R.id.iv_out_of_order_phone:
                LogManager.reportEvent(AppContext.getInstance(), "A010315");
                // With no phone number a toast is shown instead of dialing.
                if (!TextUtils.isEmpty(driverPhone)) {

                    PhoneDialer.callPhone(this, driverPhone);
                } else {
                    ToastUtils.showToast("该货主没有留下电话号码");
                }
                break;
            case R.id.fl_out_of_full_picture_parent:
                LogManager.reportEvent(OutOfOrderQuantityFull.this, "A010603");
                // The viewer gets the full image URL, not the thumbnail, and downloading is turned
                // off.
                SeePictureActivity_.intent(OutOfOrderQuantityFull.this).pictureUrl(pictureUrl).enableDownload(false).start();
                break;
            case R.id.btn_out_of_order_commit:
                // This activity implements ConfirmDialog2.ConfirmDialogListener, so confirming
                // lands in onConfirm.
                confirmDialog = new ConfirmDialog2(OutOfOrderQuantityFull.this, "确认抢单吗？", "取消", "确定");
                confirmDialog.show();
                break;
        }
    }

    /**
     * Shows the wait dialog, creating it on first use, and sends the grab request. The request
     * carries the stored party id and token, the location mode mapped from the saved "mode",
     * orderType and the intent's partyId; grabCallback handles the reply.
     */
    @Override
    public void onConfirm() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog2(this);
            confirmDialog.dismiss();
            loadingDialog.show();
        } else {
            confirmDialog.dismiss();
            loadingDialog.show();
        }

        orderService.grabOrder(AppPreferences.getString("partyid", ""),
                orderDetail.getGoodsSourceNumber(), AppPreferences
                        .getString("app_stoken", ""), LocationJsonBuilder.locTypeToMode(AppPreferences.getString(
                        "mode", "")), grabCallback, orderType, partyId);

    }

    /**
     * Pay type "0" shows driver income plus the bonus and tip rows when they are non-empty and not
     * "0". Any other pay type shows the fixed price, else the budget cost, else a grey "自行议价", and
     * hides the bonus and tip rows. For example, pay type "1" with no fixed price and budget "300"
     * shows "¥300" labelled "参考价格:".
     */
    protected void showPrice(GoodsSource order) {
        if ("0".equals(order.getPayType())) {
            views.incomeMoney.setText("¥" + order.getDriverIncome());

            views.incomeLabel.setText("收入: ");

            if (!TextUtils.isEmpty(order.getNewBonus()) && !"0".equals(order.getNewBonus())) {
                views.rewardMoney.setVisibility(View.VISIBLE);
                views.rewardMoney.setText("¥" + order.getNewBonus());
            } else {
                views.rewardMoney.setVisibility(View.GONE);
                views.rewardText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getOwnerTip()) && !"0".equals(order.getOwnerTip())) {
                views.feeMoney.setText("¥" + order.getOwnerTip());
            } else {
                views.feeMoney.setVisibility(View.GONE);
                views.feeText.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(order.getFixedPrice())) {
                views.incomeMoney.setText("¥" + order.getFixedPrice());
                views.incomeLabel.setText("一口价: ");
            } else {
                String budgetCost = StringUtils.nullToEmpty(order.getBudgetCost());

                if (!TextUtils.isEmpty(budgetCost)) {
                    views.incomeMoney.setText("¥" + budgetCost);
                    views.incomeLabel.setText("参考价格:");
                } else {
                    views.incomeMoney.setText("自行议价");
                    views.incomeMoney.setTextColor(Color.parseColor("#666666"));
                    views.incomeLabel.setText("收入: ");
                }
            }

            views.rewardMoney.setVisibility(View.GONE);
            views.rewardText.setVisibility(View.GONE);
            views.feeMoney.setVisibility(View.GONE);
            views.feeText.setVisibility(View.GONE);
        }
    }

    /**
     * Any return from the map screen, including a cancel, closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MAP_CODE) {
            finish();
        }
    }

    /**
     * The order matters: the layout must be set before views are looked up, and shareSourceName
     * must be read before OrderDetailViews picks the skip label. The receiver and the requester
     * are made before the detail is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_out_of_order_quantity);

        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new BackgroundBitmapDisplayer(8, 0))
                .considerExifParams(true).build();
        // A failure while reading the extras is only logged, and the fields keep whatever they
        // held at that point.
        try {
            orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
            shareSourceName = getIntent().getStringExtra(EXTRA_SHARE_NAME);
            partyId = getIntent().getStringExtra(EXTRA_PARTY_ID);
            LOG.info("ShareSourceMessage full微车队货源->{}", shareSourceName);
        } catch (Exception e) {
            LOG.info("shareName 获取失败", e);
        }
        // The share name takes precedence: an intent with both a share name and a "flag" still
        // gives "3".
        if (!TextUtils.isEmpty(shareSourceName)) {
            orderType = "3";
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("flag"))) {
            orderType = "1";
        } else {
            orderType = "2";
        }

        views = new OrderDetailViews(this);
        LoadingBoxDialog.show(this);
        // The receiver is registered only for these three actions, and it just logs them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("permission check ok");
        filter.addAction("permission check error");
        filter.addAction("network error");
        shareReceiver = new ShareStatusReceiver();
        this.registerReceiver(shareReceiver, filter);
        LoadingBoxDialog.show(this);
        orderService = new OutOfOrderRequester(this);

        // Restores the order kept by onSaveInstanceState, so the field is set even before the
        // fresh detail arrives.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("outOfOrderQuantityEntry")) {
            orderDetail = (GoodsSource) savedInstanceState.getSerializable("outOfOrderQuantityEntry");
        }
        // Always requests the detail; binding happens only in orderDetailCallback.
        orderService.loadFullQuantity(orderId, orderDetailCallback, orderType);
    }

    /**
     * Hides the picture frame when there are no images. Otherwise it shows a thumbnail made by
     * inserting "_100x100" before the last "." of the first URL, so "img/a.jpg" becomes
     * "img/a_100x100.jpg". A URL with no "." gives index -1, and insert then throws.
     */
    private void loadPicture(GoodsSource order) {
        if (order.getGoodsSourceImages() == null) {
            views.pictureParent.setVisibility(View.GONE);
        } else if (order.getGoodsSourceImages().size() == 0) {
            views.pictureParent.setVisibility(View.GONE);
        } else {
            views.pictureParent.setVisibility(View.VISIBLE);
            pictureUrl = order.getGoodsSourceImages().get(0);
            StringBuffer sb = new StringBuffer(order.getGoodsSourceImages().get(0));
            int index = sb.lastIndexOf(".");
            String url = sb.insert(index, "_" + 100 + "x" + 100).toString();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, views.picture, imageOptions,
                    imageLoadListener);
        }
    }

    /**
     * A failed reply with a message either logs out on "authorityFailure" or toasts the message. A
     * successful reply with data is stored and bound. Any other reply leaves the screen as it is.
     * onFinish always tries to dismiss the loading box and ignores errors while doing so.
     */
    Callback<ApiResponse<GoodsSource>> orderDetailCallback = new ApiCallback<ApiResponse<GoodsSource>>(
            this) {
        @Override
        public void onSuccess(ApiResponse<GoodsSource> response) {
            if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                if (response.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(OutOfOrderQuantityFull.this, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            } else if (!response.isFailed() && response.getData() != null) {
                orderDetail = response.getData();
                views.bindOrder(response.getData());
            }
        }

        @Override
        public void onFinish(Call<ApiResponse<GoodsSource>> call, boolean isSuccess) {
            super.onFinish(call, isSuccess);
            try {
                LoadingBoxDialog.dismiss();
            } catch (Exception e) {

            }
        }
    };

    /**
     * On success it requests a secondary location, sets "Open10Seconds", opens the result screen
     * with pushType 4 and resultCode 1, and finishes this screen. On failure it either logs out or
     * reads "grapfailtype" from the JSON data to choose which result screen to open. Only the
     * success path finishes this activity.
     */
    Callback<ApiResponse<String>> grabCallback = new ApiCallback<ApiResponse<String>>(this) {
        @Override
        public void onSuccess(ApiResponse<String> response) {
            if (!response.isFailed()) {
                LocationScheduler.requestSecondaryLocation();
                AppPreferences.putString("Open10Seconds", "1");
                SupplyBombFrameActivity_.intent(OutOfOrderQuantityFull.this)
                        .isExtract(0)
                        .pushType(4)
                        .resultCode(1)
                        .tradeMobileNumber(driverPhone)
                        .start();
                finish();
            } else if (response.isFailed()) {
                if (response.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(OutOfOrderQuantityFull.this, "权限失效，请重新登录");
                } else {
                    try {
                        if (!TextUtils.isEmpty(response.getData())) {
                            JSONObject object = new JSONObject(response.getData());
                            String grabfailtype = "";
                            // A missing failure type is treated as "3", which leads to resultCode
                            // 4.
                            if (object.isNull("grapfailtype")) {
                                grabfailtype = "3";
                            } else {
                                grabfailtype = object.getString("grapfailtype");
                            }

                            // Type "1" without "distance" opens pushType 4 with resultCode 9; type
                            // "1" with "distance" opens pushType 6 with resultCode 8 and the
                            // winner's details. "2" maps to resultCode 2, "3" to 4, and any other
                            // type opens nothing.
                            if ("1".equals(grabfailtype) && object.isNull("distance")) {
                                SupplyBombFrameActivity_.intent(OutOfOrderQuantityFull.this).pushType(4).resultCode(9)
                                        .tradeMobileNumber(driverPhone)
                                        .start();
                            } else if ("1".equals(grabfailtype) && !object.isNull("distance")) {
                                // This local variable hides the activity's orderDetail field,
                                // which is left unchanged; each absent JSON key becomes "".
                                DeliveryResultInfo.OrderDetail orderDetail = new DeliveryResultInfo.OrderDetail();
                                orderDetail.setCarStruct(object.isNull("carstruct") ? "" : (object.getString("carstruct")));
                                orderDetail.setDistance(object.isNull("distance") ? "" : object.getString("distance"));
                                orderDetail.setEvaluateScore(object.isNull("evaluatescore") ? "" : object.getString("evaluatescore"));
                                orderDetail.setServiceScore(object.isNull("servicescore") ? "" : object.getString("servicescore"));
                                orderDetail.setSuccessName(object.isNull("successname") ? "" : object.getString("successname"));
                                orderDetail.setMarkScore(object.isNull("markscore") ? "" : object.getString("markscore"));
                                orderDetail.setGrabFailType(grabfailtype);
                                orderDetail.setSuccessUrl(object.isNull("successurl") ? "" : object.getString("successurl"));
                                SupplyBombFrameActivity_.intent(OutOfOrderQuantityFull.this).pushType(6).
                                        orderDetail(orderDetail).
                                        resultCode(8).
                                        start();

                            } else if ("2".equals(grabfailtype)) {
                                SupplyBombFrameActivity_.intent(OutOfOrderQuantityFull.this).pushType(4).resultCode(2)
                                        .start();

                            } else if ("3".equals(grabfailtype)) {
                                SupplyBombFrameActivity_.intent(OutOfOrderQuantityFull.this).pushType(4).resultCode(4)
                                        .start();

                            }
                        } else {
                            // Failure data that is empty opens the same screen as failure type
                            // "3".
                            SupplyBombFrameActivity_.intent(OutOfOrderQuantityFull.this).pushType(4).resultCode(4)
                                    .start();
                        }
                    } catch (Exception e) {

                    }

                }
            }
        }

        // Cancels the wait dialog after either outcome; the catch covers a dialog that was never
        // created.
        @Override
        public void onFinish(Call<ApiResponse<String>> call,
                             boolean isSuccess) {
            super.onFinish(call, isSuccess);
            try {
                loadingDialog.cancel();
            } catch (Exception e) {
            }
        }
    };

    /**
     * A failed share reacts only to "authorityFailure", by logging out; other failure messages are
     * dropped without notice. Success shows ShareSuccessDialog.
     */
    Callback<ApiResponse<String>> shareCallback = new ApiCallback<ApiResponse<String>>(this) {
        @Override
        public void onSuccess(ApiResponse<String> response) {
            if (response.isFailed()) {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(OutOfOrderQuantityFull.this, "权限失效，请重新登录");
                    }
                }
            } else {
                new ShareSuccessDialog(OutOfOrderQuantityFull.this, "分享成功finish").show();
            }
        }

        @Override
        public void onFinish(Call<ApiResponse<String>> call, boolean isSuccess) {
            super.onFinish(call, isSuccess);
            LoadingBoxDialog.dismiss();
        }
    };

    /**
     * Inflates the marker layout, sets the icon and title and renders the view into a bitmap
     * descriptor; a new view is inflated on every call.
     */
    public BitmapDescriptor createMarkerIcon(String title, int icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_mark_view, null);
        ImageView mark_img = (ImageView) view.findViewById(R.id.mark_img);
        mark_img.setImageResource(icon);
        TextView tv = (TextView) view.findViewById(R.id.titlename);
        tv.setText(title);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Gives all seven views this activity as their click listener; it is called from bindOrder so
     * that the handlers run only after orderDetail is set.
     */
    public void bindClickListeners() {
        views.backButton.setOnClickListener(this);
        views.pictureParent.setOnClickListener(this);
        views.phoneIcon.setOnClickListener(this);
        views.mapView.setOnClickListener(this);
        views.commitButton.setOnClickListener(this);
        views.mapParent.setOnClickListener(this);
        views.skipText.setOnClickListener(this);
    }

    /**
     * Releases the arrow icon, receiver, location layer and route search, then destroys the
     * MapView and clears it so that the null checks in the other lifecycle methods skip it.
     */
    @Override
    public void onDestroy() {
        if (roadArrowIcon != null)
            roadArrowIcon.recycle();
        super.onDestroy();
        unregisterReceiver(shareReceiver);
        if (baiduMap != null)
            baiduMap.setMyLocationEnabled(false);
        if (routePlanSearch != null)
            routePlanSearch.destroy();
        //在activity执行onDestroy时执行mapView.onDestroy()
        if (views.mapView != null) {
            views.mapView.onDestroy();
            views.mapView = null;
        }
    }

    /**
     * The page-end statistic pairs with the page-start call in onResume under the same page name.
     */
    @Override
    public void onPause() {
        //在activity执行onPause时执行mapView. onPause ()
        if (views.mapView != null) {
            views.mapView.setVisibility(View.VISIBLE);
            views.mapView.onPause();
        }
        super.onPause();
        MobclickAgent.onPageEnd("OutOfOrderQuantityFull");
    }

    /**
     * The catch lets super.onResume run even when the MapView call throws.
     */
    @Override
    public void onResume() {
        try {
            views.mapView.setVisibility(View.VISIBLE);
            views.mapView.onResume();
        } catch (Exception e) {

        }
        super.onResume();
        MobclickAgent.onPageStart("OutOfOrderQuantityFull");
    }

    @Override
    public void onStop() {
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onStop();
        locationClient = null;
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {
    }

    /**
     * A null result or any error code shows a toast and stops. Otherwise the first route line is
     * drawn, the map zooms to fit it, and the overlay takes marker clicks. planRouteFromEnds
     * issues only driving searches, so this is the callback that draws the route here.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult res) {
        if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (res.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && res.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = res.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap, roadArrowIcon);
            routeOverlay = overlay;
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setRouteLine(res.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToFit();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult arg0) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {
    }

    /**
     * Same flow as the driving result, with the first line cast to TransitRouteLine and drawn with
     * plain start and end icons.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult res) {
        if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (res.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && res.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = res.getRouteLines().get(0);
            TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setRouteLine((TransitRouteLine) res.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToFit();
        }
    }

    /**
     * Same flow again, with the first line cast to WalkingRouteLine.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult res) {
        if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }
        if (res.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && res.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = res.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setRouteLine((WalkingRouteLine) res.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToFit();
        }
    }

    /**
     * Before the detail has arrived a tap is only logged. After that it opens the full map for a
     * result, with the same extras as the map-view click plus "flag" set to orderType.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (orderDetail == null)
            LOG.info("onMapClick-->outOfOrderQuantityEntry == null");
        else {
            Intent intent = new Intent(this, OutOfOrderMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("huozhuphone", driverPhone);
            bundle.putString("zhengchenumber", orderDetail.getGoodsSourceNumber());
            bundle.putString("lingdannumber", "");
            bundle.putParcelable("mappoint", mapAddresses);
            bundle.putString("flag", orderType);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_MAP_CODE);
        }
    }

    /**
     * 地图内 Poi 单击事件回调函数
     *
     * @param mapPoi 点击的 poi 信息
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }

    /**
     * Plans a driving route from start to end; the passBy option is added only when there are
     * waypoints.
     */
    private void searchDrivingRoute(double slat, double slon, double elat, double elon, List<PlanNode> wayPoints) {
        LatLng sLatLng, eLatLng;
        sLatLng = new LatLng(slat, slon);
        eLatLng = new LatLng(elat, elon);
        PlanNode stNode = PlanNode.withLocation(sLatLng);
        PlanNode enNode = PlanNode.withLocation(eLatLng);
        if (wayPoints.size() > 0) {
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode).passBy(wayPoints).to(enNode));
        } else {
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode).to(enNode));
        }

    }

    /**
     * Needs at least one entry in passPoints; with a single point the start and the end are the
     * same point. The coordinates are turned into strings to check for emptiness and then parsed
     * back into doubles for the search.
     */
    private void planRouteFromEnds() {
        String startlatio = String.valueOf(passPoints.get(0).getLatitude());
        String startlongitude = String.valueOf(passPoints.get(0).getLongitude());
        String endlatio = String.valueOf(passPoints.get(passPoints.size() - 1).getLatitude());
        String endlongitude = String.valueOf(passPoints.get(passPoints.size() - 1).getLongitude());
        if (!TextUtils.isEmpty(startlatio) && !TextUtils.isEmpty(startlongitude)
                && !TextUtils.isEmpty(endlatio) && !TextUtils.isEmpty(endlongitude)) {
            Double slat = Double.parseDouble(startlatio);
            Double slon = Double.parseDouble(startlongitude);
            Double elat = Double.parseDouble(endlatio);
            Double elon = Double.parseDouble(endlongitude);
            searchDrivingRoute(slat, slon, elat, elon, buildPassByNodes());
        } else {
            ToastUtils.showToast("没有获取出发地或者目的地的坐标！");
        }
    }

    /**
     * Only the points strictly between the first and the last are pass-by points: with 4 points,
     * indices 1 and 2 become nodes, and with fewer than 3 the list is empty. Each pass-by point
     * also gets a marker added to the map right away, before the route result arrives.
     */
    private List<PlanNode> buildPassByNodes() {
        List<PlanNode> wayPoints = new ArrayList<>();
        LatLng passby1 = null;
        // 首尾两点之外的才是途经点
        if (passPoints.size() >= 3) {
            for (int i = 0; i < passPoints.size(); i++) {
                if (i == 0 || i == passPoints.size() - 1) {
                    continue;
                } else {
                    LocationInfo point = passPoints.get(i);
                    passby1 = new LatLng(point.getLatitude(), point.getLongitude());
                    wayPoints.add(PlanNode.withLocation(passby1));
                    BitmapDescriptor stMarker = null;
                    // 图标
                    String tradetype = StringUtils.nullToEmpty(point.getAddress());
                    // The point's address field decides the marker: "0" uses the start icon, "1"
                    // the end icon, and anything else the pass icon, each labelled with the
                    // point's name.
                    if (tradetype
                            .equals("0")) {
                        stMarker = createMarkerIcon(point.getName(), R.drawable.icon_st);
                    } else if (tradetype.equals("1")) {
                        stMarker = createMarkerIcon(point.getName(), R.drawable.icon_en);
                    } else {
                        stMarker = createMarkerIcon(point.getName(), R.drawable.jing);
                    }

                    MarkerOptions stOption = new MarkerOptions().position(passby1)
                            .icon(stMarker).zIndex(9)
                            .draggable(true);
                    baiduMap.addOverlay(stOption);
                }

            }
        }
        return wayPoints;
    }

    /**
     * Logs the map SDK's key-check and network broadcasts; any other action is ignored.
     */
    public class ShareStatusReceiver extends BroadcastReceiver {

        @Override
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
}
