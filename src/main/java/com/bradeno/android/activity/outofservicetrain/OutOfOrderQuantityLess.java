/*
 * Loads one less-than-truckload order by the number in the launching intent, fills a detail screen
 * with it, plots its stops and driving route on an embedded map, and sends a grab request once the
 * driver confirms. onCreate inflates the layout, builds OrderViewHolder (which also wires the map
 * and route search) and starts the load. loadOrderCallback stores orderDetail and calls
 * bindOrderDetail, which fills the text views, rebuilds addressPoints, attaches click listeners
 * and issues a driving search. The route comes back in onGetDrivingRouteResult, whose overlay
 * reads addressPoints for its end markers. A confirmed grab goes through onConfirm to
 * grabOrderCallback, which opens a result screen chosen from the reply.
 */
package com.bradeno.android.activity.outofservicetrain;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
import com.midario.EventUtil;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.locationAndMap.util.CoordinateConverter;
import com.draleno.module.locationAndMap.util.GeoPoint;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeDetail;
import com.bradeno.android.activity.dispatch.LocationInfo;
import com.bradeno.android.activity.dispatch.MapAddressesList;
import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.activity.findGoods.overlay.DrivingRouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.OverlayManager;
import com.bradeno.android.activity.findGoods.overlay.TransitRouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.WalkingRouteOverlay;
import com.bradeno.android.dialog.WaitDialog2;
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

/**
 * Shows one less-than-truckload order loaded by the number passed in EXTRA_LESS_NUMBER, draws its
 * route on a map, and lets the driver grab it. Most handlers read orderDetail, which is null until
 * loadOrderCallback has delivered data, so a handler that can run before that point must check it.
 */
public class OutOfOrderQuantityLess extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener,ConfirmDialog2.ConfirmDialogListener {

	/**
	 * Created in onCreate before the order load starts, and used again by onConfirm for the grab
	 * request.
	 */
	public OutOfOrderRequester orderService;
	/**
	 * Intent extra key for the order number that onCreate passes to loadLessQuantity.
	 */
	public final static String EXTRA_LESS_NUMBER = "lessNumber";
	private static final Logger logger = LoggerFactory.getLogger("OutOfOrderQuantityLess");
	/**
	 * Built in onCreate right after setContentView; its constructor also sets baiduMap,
	 * routeSearch and uiSettings on this activity.
	 */
	OrderViewHolder viewHolder;
	ConfirmDialog2 confirmDialog;
	/**
	 * Created on the first confirm and reused after that; grabOrderCallback.onComplete cancels it.
	 */
	private WaitDialog2 loadingDialog;
	private MyLocationConfiguration.LocationMode locationMode;
    private BitmapDescriptor locationIcon;
	private LocationClient locationClient;
	private UiSettings uiSettings;
	private OrderStatusReceiver statusReceiver;
	private MapAddressesList addressList;
	/**
	 * Gives at least one integer digit and exactly one decimal, e.g. 12.34 becomes "12.3" and 10
	 * becomes "10.0"; used for weight, volume and kilometre figures.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("######0.0");
	/**
	 * Arrow texture handed to every DrivingOverlay and recycled in onDestroy.
	 */
	private BitmapDescriptor roadArrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
	private BaiduMap baiduMap = null;
	private RouteLine routeLine = null;
	private RoutePlanSearch routeSearch = null;
	private OverlayManager routeOverlay = null;
	/**
	 * Stays true until the first location fix recenters the map, so later fixes move only the
	 * location dot.
	 */
	private boolean firstLocation = true;
	/**
	 * When false, the start and terminal marker getters of all three overlay classes return null,
	 * so routes are drawn without end markers.
	 */
	private boolean iconsEnabled = true;
	/**
	 * Ordered stops rebuilt by bindOrderDetail: index 0 is the route start and the last index the
	 * end. searchRouteFromPoints, buildWaypoints, zoomToFitPoints and DrivingOverlay all read it.
	 */
	private List<LocationInfo> addressPoints = new ArrayList<>();
	/**
	 * Null until loadOrderCallback stores a successful response.
	 */
	private MergeTradeDetail orderDetail;

	/**
	 * Handles the grab reply. An error with a message either triggers re-login for
	 * "authorityFailure" or picks a result screen from the JSON in the data. Success opens the
	 * success screen with the owner phone and closes this activity. An error with an empty message
	 * matches neither branch, so nothing is shown.
	 */
	Callback<ApiResponse<String>> grabOrderCallback = new ApiCallback<ApiResponse<String>>(this) {
		@Override
		public void onResult(ApiResponse<String> apiResponse) {
			if (apiResponse.hasError() && !TextUtils.isEmpty(apiResponse.getMessage())) {
				if (apiResponse.getMessage().equals("authorityFailure")) {
					AppUtil2.handleAuthorityFailure(OutOfOrderQuantityLess.this, "权限失效，请重新登录");
				} else {
					// A malformed JSON body throws inside this try and is swallowed, so no result
					// screen opens.
					try {
						// Empty data takes the else branch and opens the same screen as
						// grapfailtype "3".
						if (!TextUtils.isEmpty(apiResponse.getData())) {
							JSONObject json = new JSONObject(apiResponse.getData());
							// Defaults to "3" when the key is absent, so a body of {} opens the
							// dialogType 4, messageType 4 screen; a value other than "1", "2" or
							// "3" opens no screen at all.
							String grapfailtype = "3";
							if (!json.isNull("grapfailtype")) {
								grapfailtype = json.getString("grapfailtype");
							}
							// Type "1" splits on whether a distance is present: without one a
							// plain message screen opens, with one the reply's fields are copied
							// into a result object for a richer screen.
							if ("1".equals(grapfailtype) && json.isNull("distance")) {
								SupplyBombFrameActivity_.intent(OutOfOrderQuantityLess.this).dialogType(4).messageType(9).start();
							} else if ("1".equals(grapfailtype) && !json.isNull("distance")) {
								// This local shadows the field orderDetail; every absent key is
								// stored as "".
								DeliveryResultInfo.OrderDetail orderDetail = new DeliveryResultInfo.OrderDetail();
								orderDetail.setCarStruct(json.isNull("carstruct") ? "" : json.getString("carstruct"));
								orderDetail.setDistance(json.isNull("distance") ? "" : json.getString("distance"));
								orderDetail.setEvaluateScore(json.isNull("evaluatescore") ? "" : json.getString("evaluatescore"));
								orderDetail.setServiceScore(json.isNull("servicescore") ? "" : json.getString("servicescore"));
								orderDetail.setSuccessName(json.isNull("successname") ? "" : json.getString("successname"));
								orderDetail.setMarkScore(json.isNull("markscore") ? "" : json.getString("markscore"));
								orderDetail.setGrapFailType(grapfailtype);
								orderDetail.setSuccessUrl(json.isNull("successurl") ? "" : json.getString("successurl"));
								SupplyBombFrameActivity_.intent(OutOfOrderQuantityLess.this).dialogType(6).grabResult(orderDetail).messageType(8).start();
							} else if ("2".equals(grapfailtype)) {
								SupplyBombFrameActivity_.intent(OutOfOrderQuantityLess.this).dialogType(4).messageType(2).start();
							} else if ("3".equals(grapfailtype)) {
								SupplyBombFrameActivity_.intent(OutOfOrderQuantityLess.this).dialogType(4).messageType(4).start();
							}
						} else {
							SupplyBombFrameActivity_.intent(OutOfOrderQuantityLess.this).dialogType(4).messageType(4).start();
						}
					} catch (Exception e) {
					}
				}
			} else if (!apiResponse.hasError()) {
				// Reads the field orderDetail, which is set by then because the grab is only sent
				// from onConfirm, reached through the commit button whose listener is attached
				// after binding. finish follows so going back skips this screen.
				SupplyBombFrameActivity_.intent(OutOfOrderQuantityLess.this).dialogType(4).mergeType(1)
						.ownerPhone(orderDetail.getFirstFromMobileNumber()).messageType(1).start();
				OutOfOrderQuantityLess.this.finish();
			}
		}

		@Override
		public void onComplete(Call<ApiResponse<String>> call, boolean b) {
			super.onComplete(call, b);
			try {
				LoadingBoxDialog.dismiss();
				loadingDialog.cancel();
			} catch (Exception e) {
				logger.error("e ->{}", e);
			}
		}
	};


	/**
	 * Holds the detail layout's views, so its constructor must run after setContentView. It also
	 * prepares the map: zoom controls hidden, all gestures off, route search created with this
	 * activity as result listener, and any overlays cleared.
	 */
	protected class OrderViewHolder {
		private ImageView avatarImage;
		private TextView huozhuText;
		private TextView distanceText;
		private TextView timeText;
		private TextView dunfangText;
		private TextView daishouText;
		private TextView receiptText;
		private TextView incomeMoneyText;
		private ImageView phoneIcon;
		private ImageView backButton;
		private TextView titleText;
		private Button commitButton;
		private MapView mapView;
		private LinearLayout incrementLayout;
		private LinearLayout incomeLayout;
		private LinearLayout jingguoAddressLayout;
		private FrameLayout parentLayout;
		public OrderViewHolder(Activity activity) {
			parentLayout = (FrameLayout) activity.findViewById(R.id.rl_out_of_order_less_parent);
			phoneIcon = (ImageView) activity.findViewById(R.id.iv_out_of_order_less_phone);
            timeText = (TextView) activity.findViewById(R.id.tv_out_of_order_less_time);
            dunfangText = (TextView) activity.findViewById(R.id.tv_out_of_order_less_dunfang);
            incrementLayout = (LinearLayout) activity.findViewById(R.id.lv_out_of_order_less_increment);
            receiptText = (TextView) activity.findViewById(R.id.tv_out_of_order_less_receipt);
            daishouText = (TextView) activity.findViewById(R.id.tv_out_of_order_less_daishou);
            distanceText = (TextView) activity.findViewById(R.id.tv_out_of_order_less_distance);
            incomeLayout = (LinearLayout) activity.findViewById(R.id.lv_out_of_order_less_income);
            incomeMoneyText = (TextView) activity.findViewById(R.id.tv_out_of_order_income_less_money);
            jingguoAddressLayout = (LinearLayout) activity.findViewById(R.id.lv_out_of_order_less_jingguo_address);
            mapView = (MapView) activity.findViewById(R.id.tv_out_of_order_less_enter_map);
            commitButton = (Button) activity.findViewById(R.id.btn_out_of_order_less_commit);
            avatarImage = (ImageView) activity.findViewById(R.id.iv_out_of_order_less_quality_touxiang);
			avatarImage.setBackgroundResource(R.drawable.out_of_order_quality_touxiang1);
            huozhuText = (TextView) activity.findViewById(R.id.tv_out_of_order_less_huozhu);
            backButton = (ImageView) activity.findViewById(R.id.go_back);
			backButton.setVisibility(View.VISIBLE);
            // The title view id comes from a different R class than the other views.
            titleText = (TextView) activity.findViewById(tf56.wallet.R.id.title);
			titleText.setText("货源详情");
			mapView.showZoomControls(false);
            baiduMap = mapView.getMap();
			// The map click listener is live from construction, before any order data exists,
			// which is why onMapClick checks orderDetail for null.
			baiduMap.setOnMapClickListener(OutOfOrderQuantityLess.this);
			routeSearch = RoutePlanSearch.newInstance();
			routeSearch.setOnGetRoutePlanResultListener(OutOfOrderQuantityLess.this);
			uiSettings = baiduMap.getUiSettings();
			uiSettings.setAllGesturesEnabled(false);
			baiduMap.clear();
		}

		/**
		 * Steps run in a fixed order: texts, stop rows, addressPoints, listeners, then the route
		 * search, which needs addressPoints already filled.
		 */
		public void bindOrderDetail(MergeTradeDetail orderDetail) {
			incomeMoneyText.setText("￥" + StringUtils.nullToDefault(String.valueOf(orderDetail.getFreight()), "0"));
			String orderTime = DateUtils.formatChineseDateTime(StringUtils.nullToEmpty(orderDetail.getLoadStartTime()));
			String times = StringUtils.nullToEmpty(orderDetail.getLoadEndTime());
			// Start is formatted as a full date and time and the end as hour and minute only,
			// joined by "-".
			orderTime += "-" + DateUtils.formatHourMinuteOnly(times);
			timeText.setText(StringUtils.nullToEmpty(orderTime));
			String space = "";
			if (!TextUtils.isEmpty("" + orderDetail.getVolume())) {
				space = priceFormat.format(Double.parseDouble("" + orderDetail.getVolume())) + " 方";
			}
			String weight = "";
			if (!TextUtils.isEmpty("" + orderDetail.getWeight())) {
				weight = priceFormat.format(Double.parseDouble("" + orderDetail.getWeight())) + " 吨 ， ";
			}
			// Weight comes first, then volume, e.g. weight 2.5 and volume 10 give "2.5 吨 ， 10.0
			// 方".
			dunfangText.setText(weight + space);
			huozhuText.setText(StringUtils.nullToEmpty(orderDetail.getFirstFromMobileNumber()));
			// addedServices is scanned as text for the characters "5" and "3", each toggling its
			// own row; when it is empty the whole increment section is hidden instead.
			if (!TextUtils.isEmpty(orderDetail.getAddedServices())) {
				if (orderDetail.getAddedServices().indexOf("5") != -1) {
					receiptText.setVisibility(View.VISIBLE);
				} else {
					receiptText.setVisibility(View.GONE);
				}
				if (orderDetail.getAddedServices().indexOf("3") != -1) {
					daishouText.setText(" 代收货款: ￥" + StringUtils.nullToEmpty(orderDetail.getCollectionAmount() + ""));
				} else {
					daishouText.setVisibility(View.GONE);
				}
			} else {
				incrementLayout.setVisibility(View.GONE);
			}
			String str = "";
			//已获取到本机经纬度时，显示与第一个装货点的距离和全程距离，否则只显示全程距离
			if (TextUtils.isEmpty(AppPreferences.getString("latitude", "")) || "0".equals(AppPreferences.getString("latitude", ""))) {
				// Total distance is divided by 1000, e.g. 12345 becomes "12.3"; the own-distance
				// gap before 公里 is left blank.
				str = "距您     公里，全程" + StringUtils.nullToDefault(priceFormat.format(orderDetail.getRouteInfo().getTotalDistance() / 1000.0), "0") + "公里";
				SpannableStringBuilder stridingStr = new SpannableStringBuilder(str);
				// Colours from the character after "程" up to the last "公", so only the total
				// figure is highlighted.
				stridingStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), str.indexOf("程") + 1, str.lastIndexOf("公"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				distanceText.setText(stridingStr);
			} else {
				// Distance to the first route point; calculateDistance receives longitude then
				// latitude as strings, and its result is divided by 1000 for kilometres. This
				// needs at least one route point.
				Double distance = CommonUtils.calculateDistance(orderDetail.getRouteInfo().getPoints().get(0).getLongitude() + "", orderDetail.getRouteInfo().getPoints().get(0).getLatitude() + "") / 1000.0;
				str = "距您 " + priceFormat.format(distance) + " 公里，全程" + StringUtils.nullToDefault(priceFormat.format(orderDetail.getRouteInfo().getTotalDistance() / 1000.0), "0") + "公里";
				SpannableStringBuilder stridingStr = new SpannableStringBuilder(str);
				// Colours from index 2 up to the first "公里", e.g. in "距您 3.4 公里，全程12.3公里" it
				// covers " 3.4 ".
				stridingStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 2, str.indexOf("公里"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				stridingStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), str.indexOf("程") + 1, str.lastIndexOf("公"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				distanceText.setText(stridingStr);
			}
			//1.展示途径点
			showPassAddresses(orderDetail);
			//2.整理和画路线
			addressList = new MapAddressesList(RouteListBuilder.buildDispatchPoints(null, orderDetail));
			// Cleared before refilling so a repeated bind replaces the stops rather than appending
			// to them.
			if (addressPoints.size() > 0) {
				addressPoints.clear();
			}
			addressPoints.addAll(addressList.getAddressList());
			// Listeners attach only here, so every orderDetail read in onClick finds it set;
			// before a successful load these views, the back button included, do nothing on tap.
			bindClickListeners();
			// Reads index 0 and the last index of addressPoints, so the list must not be empty
			// here.
			searchRouteFromPoints();
		}
	}

	/**
	 * The search is asynchronous; its result arrives in onGetDrivingRouteResult. The pass-by list
	 * is left out when empty, so two-stop orders get a direct route.
	 */
	private void searchDrivingRoute(double startLat, double startLng, double endLat, double endLng, List<PlanNode> passPoints) {
		LatLng start = new LatLng(startLat, startLng);
		LatLng end = new LatLng(endLat, endLng);
		PlanNode startNode = PlanNode.withLocation(start);
		PlanNode endNode = PlanNode.withLocation(end);
		if (passPoints.size() > 0) {
			routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).passBy(passPoints).to(endNode));
		} else {
			routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
		}

	}

	/**
	 * 展示途径点
	 */
	private void showPassAddresses(MergeTradeDetail orderDetail) {
		try {
			if (orderDetail.getRouteInfo() != null && orderDetail.getRouteInfo().getPoints() != null) {
				List<MergeTradeDetail.MergeRouteInfo.MergeRoutePoint> addressesData = orderDetail.getRouteInfo().getPoints();
				if (addressesData != null && (addressesData.size() > 0)) {
					for (MergeTradeDetail.MergeRouteInfo.MergeRoutePoint addressBean : addressesData) {
						LayoutInflater layoutInflater = LayoutInflater.from(this);
						View v = layoutInflater.inflate(R.layout.address_display_lin, null);
						ImageView imgAddressPicture = (ImageView) v.findViewById(R.id.imgAddressPicture);
						// pointType 0 gets one icon; any other value gets the other.
						if (addressBean.getPointType() == 0) {
							imgAddressPicture.setBackgroundResource(R.drawable.item_out_of_order_zhuanghuo_icon);
						} else {
							imgAddressPicture.setBackgroundResource(R.drawable.item_out_of_order_xiehuo_icon);
						}
						StringBuilder stringBuilder = new StringBuilder();
						String province = StringUtils.nullToEmpty(addressBean.getProvince());
						String city = StringUtils.nullToEmpty(addressBean.getCity());
						// Only province and city are shown, joined with no separator.
						stringBuilder.append(province).append(city);
						((TextView) v.findViewById(R.id.tvAddress)).setText(stringBuilder.toString());
						viewHolder.jingguoAddressLayout.addView(v);
					}
				}
			}
		} catch (Exception ex) {
			logger.info("outOfOrderQuantityLess e={}", ex.getMessage());
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				OutOfOrderQuantityLess.this.finish();
				break;
			// Opens the full map activity with the same extras as onMapClick, using request code
			// 1; zhengchenumber is always empty from this screen.
			case R.id.tv_out_of_order_less_enter_map:
				EventUtil.onEvent(AppContext.getContext(), "A010316");
				Intent intent = new Intent(OutOfOrderQuantityLess.this, OutOfOrderMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("huozhuphone", orderDetail.getFirstFromMobileNumber());
				bundle.putString("zhengchenumber", "");
				bundle.putString("lingdannumber", orderDetail.getMergeTradeNumber());
				bundle.putParcelable("mappoint", addressList);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);

				break;
			case R.id.iv_out_of_order_less_phone:
				EventUtil.onEvent(AppContext.getContext(), "A010315");
				// Dials only when a number is present; otherwise a toast is shown.
				if (!TextUtils.isEmpty(orderDetail.getFirstFromMobileNumber())) {
					PhoneDialer.callPhone(OutOfOrderQuantityLess.this, orderDetail.getFirstFromMobileNumber());
				} else {
					ToastUtils.showToast("该货主没有留下电话号码");
				}
				break;
			// Grabbing takes two steps: this dialog, then the request sent from onConfirm.
			case R.id.btn_out_of_order_less_commit: {
				confirmDialog = new ConfirmDialog2(OutOfOrderQuantityLess.this, "确认抢单吗？", "取消", "确定");
				confirmDialog.show();
				break;
			}
		}
	}

	/**
	 * Inflates map_mark_view with the given icon and title and renders it to a bitmap descriptor;
	 * a new one is built on every call, i.e. once per marker.
	 */
	public BitmapDescriptor createMarkerBitmap(String title, int imgId) {

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View v = layoutInflater.inflate(R.layout.map_mark_view, null);
		((ImageView) v.findViewById(R.id.mark_img)).setImageResource(imgId);
		((TextView) v.findViewById(R.id.titlename)).setText(title);

		return BitmapDescriptorFactory.fromView(v);

	}

	/**
	 * Uses viewHolder's views, so it can only run after onCreate has built the holder.
	 */
	public void bindClickListeners() {
		viewHolder.backButton.setOnClickListener(this);
		viewHolder.phoneIcon.setOnClickListener(this);
		viewHolder.mapView.setOnClickListener(this);
		viewHolder.commitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Compares requestCode with OutOfOrderMapActivity.RESULT_CODE; map activities here are
		// started with request code 1, so this closes the screen only when that constant equals 1.
		if (requestCode == OutOfOrderMapActivity.RESULT_CODE) {
			OutOfOrderQuantityLess.this.finish();
		}
	}

	/**
	 * 请求抢单操作
	 */
	@Override
	public void onConfirm() {
		if (loadingDialog == null) {
			loadingDialog = new WaitDialog2(this);
			confirmDialog.dismissDialog();
			loadingDialog.show();
		} else {
			loadingDialog.show();
		}
		orderService.updatePdGrabOrder(orderDetail.getMergeTradeNumber(), grabOrderCallback);
	}

	/**
	 * Only logs, for the three actions registered in onCreate; any other action is ignored.
	 */
	public class OrderStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("permission check error")) {
				logger.info("biadu key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
			} else if (action.equals("permission check ok")) {
				logger.info("biadu key 验证成功! 功能可以正常使用");
			} else if (action.equals("network error")) {
				logger.info("biadu 网络出错");
			}
		}
	}

	/**
	 * Only a success with non-null data stores orderDetail and binds it. An error with a message
	 * toasts or triggers re-login; in every other case the screen stays unbound and no click
	 * listeners are attached.
	 */
	Callback<ApiResponse<MergeTradeDetail>> loadOrderCallback = new ApiCallback<ApiResponse<MergeTradeDetail>>(this) {
		@Override
		public void onResult(ApiResponse<MergeTradeDetail> apiResponse) {

			if (apiResponse.hasError() && !TextUtils.isEmpty(apiResponse.getMessage())) {
				if (apiResponse.getMessage().equals("authorityFailure")) {
					AppUtil2.handleAuthorityFailure(OutOfOrderQuantityLess.this, "权限失效，请重新登录！");
				} else {
					ToastUtils.showToast(apiResponse.getMessage());
				}
			} else if (!apiResponse.hasError() && apiResponse.getData() != null) {
				orderDetail = apiResponse.getData();
				viewHolder.bindOrderDetail(orderDetail);
			}
		}

		@Override
		public void onComplete(Call<ApiResponse<MergeTradeDetail>> call, boolean b) {
			super.onComplete(call, b);
			try {
				// The loading box shown in onCreate is dismissed here whatever the outcome.
				LoadingBoxDialog.dismiss();
			} catch (Exception e) {
				logger.error("e ->{}", e);
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_out_of_order_less_quantity);
		viewHolder = new OrderViewHolder(this);

		LoadingBoxDialog.show(this);
		IntentFilter mPermissionFilter = new IntentFilter();
		mPermissionFilter.addAction("permission check ok");
		mPermissionFilter.addAction("permission check error");
		mPermissionFilter.addAction("network error");
		statusReceiver = new OrderStatusReceiver();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(statusReceiver, mPermissionFilter);
		LoadingBoxDialog.show(this);
		orderService = new OutOfOrderRequester(this);
		Intent intent = getIntent();
		String lessNumber = intent.getStringExtra(EXTRA_LESS_NUMBER);
		// A missing extra yields a null lessNumber, which is passed on as is.
		orderService.loadLessQuantity(lessNumber, loadOrderCallback);

	}

	@Override
	public void onDestroy() {
		if (roadArrowIcon != null) {
			roadArrowIcon.recycle();
		}
		super.onDestroy();
		unregisterReceiver(statusReceiver);
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		if (viewHolder.mapView != null) {
			viewHolder.mapView.onDestroy();
			viewHolder.mapView = null;
		}
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult arg0) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		// A null result or any error other than NO_ERROR shows a toast and returns, so drawing
		// happens only after a successful search.
		if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showToast("抱歉，未找到结果");
			return;
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

			return;
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first returned route line is drawn.
			routeLine = drivingRouteResult.getRouteLines().get(0);
			// DrivingOverlay's marker getters read the first and last names in addressPoints when
			// the overlay is added to the map.
			DrivingRouteOverlay overlay = new DrivingOverlay(baiduMap, roadArrowIcon);
			routeOverlay = overlay;
			// The overlay becomes the map's marker click listener, replacing any earlier one.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(drivingRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			// Fits the camera to the drawn route.
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showToast("抱歉，未找到结果");
			return;
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = transitRouteResult.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(transitRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showToast("抱歉，未找到结果");
			return;
		}
		if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

			return;
		}
		if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = walkingRouteResult.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(walkingRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Needed because the map click listener is set before the order has loaded.
		if (orderDetail == null) {
			return;
		}

		Intent intent = new Intent(OutOfOrderQuantityLess.this, OutOfOrderMapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("huozhuphone", orderDetail.getFirstFromMobileNumber());
		bundle.putString("zhengchenumber", "");
		bundle.putString("lingdannumber", orderDetail.getMergeTradeNumber());
		bundle.putParcelable("mappoint", addressList);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);

	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false leaves point-of-interest taps unconsumed.
		return false;
	}

	@Override
	public void onPause() {
		if (viewHolder.mapView != null) {
			viewHolder.mapView.setVisibility(View.VISIBLE);
			viewHolder.mapView.onPause();
		}
		super.onPause();
		MobclickAgent.onPageEnd("OutOfOrderQuantityLess");
	}

	@Override
	public void onResume() {
		// Any exception from the map view calls is swallowed, so the rest of onResume still runs.
		try {
			viewHolder.mapView.setVisibility(View.VISIBLE);
			viewHolder.mapView.onResume();
		} catch (Exception e) {
		}
		super.onResume();
		MobclickAgent.onPageStart("OutOfOrderQuantityLess");
	}

	/**
	 * Pushes each location fix to the map's location layer with a fixed direction of 100; only the
	 * first fix recenters the camera. initMap registers it.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView is null once onDestroy has run, so late fixes are dropped.
			if (location == null || viewHolder.mapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			if (firstLocation) {
				firstLocation = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				baiduMap.animateMapStatus(u);
			}
		}

		public void handleLocation(BDLocation location) {

		}
	}

	private class TransitOverlay extends TransitRouteOverlay {
		public TransitOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return iconsEnabled ? BitmapDescriptorFactory.fromResource(R.drawable.icon_en) : null;
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return iconsEnabled ? BitmapDescriptorFactory.fromResource(R.drawable.icon_st) : null;
		}
	}

	private class WalkingOverlay extends WalkingRouteOverlay {
		public WalkingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return iconsEnabled ? BitmapDescriptorFactory.fromResource(R.drawable.icon_en) : null;
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return iconsEnabled ? BitmapDescriptorFactory.fromResource(R.drawable.icon_st) : null;
		}
	}

	/**
	 * Start and terminal markers are labelled with the names of the first and last stops.
	 * addressPoints is never empty here, because a search starts only after searchRouteFromPoints
	 * has read both ends.
	 */
	private class DrivingOverlay extends DrivingRouteOverlay {

		public DrivingOverlay(BaiduMap baiduMap, BitmapDescriptor roadArrow) {
			super(baiduMap, roadArrow);

		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (iconsEnabled) {
				return createMarkerBitmap(addressPoints.get(addressPoints.size() - 1).getName(), R.drawable.icon_en);
			} else {
				return null;
			}
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (iconsEnabled) {
				return createMarkerBitmap(addressPoints.get(0).getName(), R.drawable.icon_st);
			} else {
				return null;
			}
		}
	}


	/**
	 * Turns on the location layer in normal mode with the default icon, then starts a location
	 * client with GPS on, gcj02 coordinates and a 180000 ms (180 s) scan interval that feeds
	 * MyLocationListener. onStop stops the client.
	 */
	private void initMap() {

		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		locationIcon = null;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, locationIcon));
		baiduMap.setMyLocationEnabled(true);
		// 定位初始化
		locationClient = new LocationClient(getApplication());
		locationClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02");// 设置坐标类型
		option.setScanSpan(180000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void searchRouteFromPoints() {
		// The start is the first stop and the end the last one; with a single stop both are the
		// same point.
		String strStartLat = String.valueOf(addressPoints.get(0).getLatitude());
		String strStartLng = String.valueOf(addressPoints.get(0).getLongitude());
		String strEndLat = String.valueOf(addressPoints.get(addressPoints.size() - 1).getLatitude());
		String strEndLng = String.valueOf(addressPoints.get(addressPoints.size() - 1).getLongitude());
		if (TextUtils.isEmpty(strStartLat) || TextUtils.isEmpty(strStartLng) || TextUtils.isEmpty(strEndLat) || TextUtils.isEmpty(strEndLng)) {
			ToastUtils.showToast("没有获取出发地或者目的地的坐标！");
		} else {
			searchDrivingRoute(Double.parseDouble(strStartLat),
					Double.parseDouble(strStartLng),
					Double.parseDouble(strEndLat),
					Double.parseDouble(strEndLng),
					buildWaypoints());
		}

	}

	/**
	 * Only stops between the first and last become pass-by nodes, e.g. 4 stops yield nodes for
	 * indices 1 and 2, while fewer than 3 stops yield an empty list. Each middle stop also gets a
	 * marker at once, before the route result arrives.
	 */
	private List<PlanNode> buildWaypoints() {

		List<PlanNode> nodes = new ArrayList<>();
		if (addressPoints.size() >= 3) {
			for (int i = 0; i < addressPoints.size(); i++) {
				if (i == 0 || i == (addressPoints.size() - 1)) {
					//起点信息，或者终点信息,在这不做任何补充操作
				} else {

					LocationInfo addressInfo = addressPoints.get(i);
					LatLng point = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
					nodes.add(PlanNode.withLocation(point));

					BitmapDescriptor bitmap;
					String type = StringUtils.nullToEmpty(addressInfo.getType());
					// Type "0" uses the start icon, "1" the end icon, and any other type the jing
					// icon.
					if (type.equals("0")) {
						bitmap = createMarkerBitmap(addressInfo.getName(), R.drawable.icon_st);
					} else if (type.equals("1")) {
						bitmap = createMarkerBitmap(addressInfo.getName(), R.drawable.icon_en);
					} else {
						bitmap = createMarkerBitmap(addressInfo.getName(), R.drawable.jing);
					}

					//在地图上显示途经点的mark图标和名字
					MarkerOptions addrDetailOp = new MarkerOptions().position(point)
							.icon(bitmap).zIndex(9).draggable(true);
					baiduMap.addOverlay(addrDetailOp);
				}
			}
		}
		return nodes;
	}


	/**
	 * 停止定位
	 */

	@Override
	public void onStop() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onStop();
		locationClient = null;
	}


	/**
	 * Converts every stop from gcj02 to bd09 and fits the camera to their bounding box. For
	 * example, stops at (30.1, 120.2) and (30.5, 119.9), before the conversion shift, give south
	 * 30.1, north 30.5, west 119.9 and east 120.2. An empty list returns without changing the map.
	 */
	private synchronized void zoomToFitPoints() {
		if (this.addressPoints.size() < 1) {
			return;
		}
		GeoPoint bdPoint = CoordinateConverter.gcj02ToBd09(this.addressPoints
				.get(0).getLatitude(), this.addressPoints.get(0).getLongitude());
		LatLng firstPoint1 = new LatLng(bdPoint.getLatitude(),
				bdPoint.getLongitude());
		LatLng firstPoint = firstPoint1;
		double northLat = firstPoint.latitude;
		double eastLng = firstPoint.longitude;
		double southLat = firstPoint.latitude;
		double westLng = firstPoint.longitude;
		for (int t = 0; t < this.addressPoints.size(); t++) {

			bdPoint = CoordinateConverter.gcj02ToBd09(
					this.addressPoints.get(t).getLatitude(), this.addressPoints.get(t)
					.getLongitude());
			LatLng point = new LatLng(bdPoint.getLatitude(),
					bdPoint.getLongitude());
			if (point.latitude < southLat) {
				southLat = point.latitude;
			}
			if (point.latitude > northLat) {
				northLat = point.latitude;
			}
			if (point.longitude > eastLng) {
				eastLng = point.longitude;
			}
			if (point.longitude < westLng) {
				westLng = point.longitude;
			}
		}
		// The bounds are built from the south-east and north-west corners, which are enough to
		// span the box.
		LatLng southeast = new LatLng(southLat, eastLng);
		LatLng northwest = new LatLng(northLat, westLng);

		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
				.include(southeast)
				.include(northwest).build());
		baiduMap.setMapStatus(msu);

	}

}
