/*
 * Shows an order's stops on a Baidu map, plans a driving route through them, tracks the device
 * location and lets the user confirm taking the order. onCreate reads the intent extras and the
 * parcelled point list into routePoints. MapViews then binds the views and creates the route
 * search, and initAll wires clicks, zoom, location and route planning in that order. The route
 * search answers asynchronously through the onGet...RouteResult callbacks, which draw an overlay
 * whose driving start and end markers are labelled from the first and last routePoints entries.
 * Confirming the dialog sends a request through OutOfOrderRequester, and grabCallback or
 * orderCallback turns the response into a SupplyBombFrameActivity_ launch. Location tracking
 * starts in onCreate or onRestart and is torn down in onStop.
 */
package com.bradeno.android.activity.outofservicetrain;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.bradeno.android.activity.dispatch.LocationInfo;
import com.bradeno.android.activity.dispatch.MapAddressesList;
import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.activity.findGoods.overlay.BaseDrivingRouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.BaseTransitRouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.BaseWalkingRouteOverlay;
import com.bradeno.android.activity.findGoods.overlay.RouteOverlayManager;
import com.bradeno.android.dialog.WaitDialog2;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.ZoomControlView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class OutOfOrderMapActivity extends BaseActivity implements View.OnClickListener,
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, ConfirmDialog2.ConfirmDialogListener {

	/**
	 * Intent extra keys read in onCreate; the map point extra must carry a MapAddressesList
	 * parcelable, since its addresses seed routePoints.
	 */
	public static final String EXTRA_MAP_POINT = "mappoint";
	public static final String EXTRA_ORDER_NUMBER = "lingdannumber";
	public static final String EXTRA_ZHENGCHE_NUMBER = "zhengchenumber";
	public static final String EXTRA_CARGO_OWNER_PHONE = "huozhuphone";
	/**
	 * Used by the two callbacks' onFinish to log failures when cancelling the loading dialog.
	 */
	private static final Logger errorLogger = LoggerFactory
			.getLogger("OutOfOrderMapActivity");

	/**
	 * Built in onCreate with this activity; onConfirm uses it to send either grabOrder or
	 * loadLessList.
	 */
	private OutOfOrderRequester orderGrabService;

	/**
	 * Default marker handed to each DrivingRouteOverlay; it is recycled in onDestroy, so it must
	 * not be used after that.
	 */
	private BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");

	/**
	 * Passed to setResult just before finish when a request succeeds, so the launching screen
	 * receives it as the result code.
	 */
	public static final Integer RESULT_CODE = 8888;

	/**
	 * Holds the first route line of the most recent successful driving, walking or transit result.
	 */
	private RouteLine routeLine = null;

	private BaiduMap baiduMap = null;

	/**
	 * Reassigned to the overlay drawn for each successful route result.
	 */
	private RouteOverlayManager routeOverlay = null;

	/**
	 * Created in the MapViews constructor with this activity as its result listener, and destroyed
	 * in onDestroy.
	 */
	private RoutePlanSearch routePlanSearch = null;

	// 是否显示路线起点和终点图标
	private boolean showRouteMarkers = true;

	/**
	 * While true, the next location fix recentres the map; the listener clears it, and the
	 * current-location button sets it again, so each request pans the map once.
	 */
	private boolean followLocation = true;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BaiduKeyReceiver receiver;

	/**
	 * Ordered stops. Index 0 is the route start, the last index is the end, and every entry
	 * between them becomes a waypoint; the list must hold at least one point before route planning
	 * runs.
	 */
	private List<LocationInfo> routePoints = new ArrayList<LocationInfo>();

	/**
	 * When non-empty, onConfirm sends a grab request with it; otherwise it sends the order number
	 * through loadLessList.
	 */
	private String zhengcheNumber = null;

	private String cargoOwnerPhone = null;

	private String orderNumber = null;

	/**
	 * Starts as "1" but onCreate overwrites it with the "flag" extra, which is null when absent;
	 * it is passed through to grabOrder.
	 */
	String orderFlag = "1";

	/**
	 * Created in onCreate; lifecycle methods that reach mapViews.mapView rely on onCreate having
	 * run.
	 */
	MapViews mapViews;

	/**
	 * Rebuilt on each commit tap; onConfirm closes it only on the confirm that first creates the
	 * loading dialog.
	 */
	ConfirmDialog2 confirmDialog;

	private MapAddressesList mapAddresses;

	/**
	 * Created lazily by the first onConfirm and reused on later confirms; each callback's onFinish
	 * cancels it.
	 */
	private WaitDialog2 loadingDialog;

	private static Logger logger = LoggerFactory
			.getLogger("OutOfOrderMapActivity");

	private MyLocationConfiguration.LocationMode locationMode;

	private BitmapDescriptor locationIcon;

	/**
	 * Non-null from initLocation until onStop; onRestart uses null to decide whether to rebuild
	 * tracking.
	 */
	private LocationClient locationClient;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_of_order_show_map);
		// Any of these extras may be missing, leaving the matching field null.
		zhengcheNumber = getIntent().getStringExtra(EXTRA_ZHENGCHE_NUMBER);
		cargoOwnerPhone = getIntent().getStringExtra(EXTRA_CARGO_OWNER_PHONE);
		orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
		orderFlag = getIntent().getStringExtra("flag");
		orderGrabService = new OutOfOrderRequester(this);
		mapAddresses = (MapAddressesList) getIntent().getParcelableExtra(EXTRA_MAP_POINT);
		// Clearing before adding keeps the list limited to this intent's points.
		if (routePoints.size() > 0) {
			routePoints.clear();
		}
		routePoints.addAll(mapAddresses.getAddresses());
		// These three actions are the status broadcasts that BaiduKeyReceiver logs.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check ok");
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		receiver = new BaiduKeyReceiver();
		registerReceiver(receiver, iFilter);
		// The constructor must run before initAll, because it sets baiduMap and routePlanSearch,
		// which every initAll step uses.
		mapViews = new MapViews(this);
		mapViews.initAll();
	}

	/**
	 * Groups the screen's views. Its constructor also sets the outer baiduMap and routePlanSearch
	 * fields and clears the map.
	 */
	protected class MapViews {
		private MapView mapView;

		private ImageView currentLocationButton;

		private ZoomControlView zoomControl;

		private Button commitButton;

		private ImageView backButton;

		public MapViews(Activity activity) {
			mapView = (MapView) activity.findViewById(R.id.mv_out_or_order_map);
			currentLocationButton = (ImageView) activity.findViewById(R.id.iv_out_of_order_current);
			commitButton = (Button) activity.findViewById(R.id.btn_out_of_order_map_commit);
			backButton = (ImageView) activity.findViewById(R.id.go_back);
			backButton.setVisibility(View.VISIBLE);
			((TextView) activity.findViewById(tf56.wallet.R.id.title)).setText("货源详情");
			// The built-in zoom buttons are hidden because ZoomControlView is bound to the map
			// view for zooming instead.
			mapView.showZoomControls(false);
			baiduMap = mapView.getMap();
			baiduMap.setOnMapClickListener(OutOfOrderMapActivity.this);
			zoomControl = (ZoomControlView) activity.findViewById(R.id.zv_out_of_order_ZoomControlView);
			zoomControl.setMapView(mapView);
			routePlanSearch = RoutePlanSearch.newInstance();
			routePlanSearch.setOnGetRoutePlanResultListener(OutOfOrderMapActivity.this);
			// Starts from an empty map, before the waypoint markers and route overlay are added.
			baiduMap.clear();
		}

		/**
		 * Called once from onCreate. planRouteFromPoints adds waypoint markers at once, but the
		 * driving route is drawn later, when onGetDrivingRouteResult arrives.
		 */
		public void initAll() {
			bindListeners();
			initZoom();
			initLocation();
			planRouteFromPoints();
		}
	}

	/**
	 * Uses fixed start and end icons while showRouteMarkers is true and returns null otherwise;
	 * the walking overlay below behaves the same way.
	 */
	private class TransitRouteOverlay extends BaseTransitRouteOverlay {
		public TransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		@SuppressWarnings("deprecation")
		public BitmapDescriptor getTerminalMarker() {
			if (showRouteMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}

		@Override
		@SuppressWarnings("deprecation")
		public BitmapDescriptor getStartMarker() {
			if (showRouteMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}
	}

	private class WalkingRouteOverlay extends BaseWalkingRouteOverlay {

		public WalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		@SuppressWarnings("deprecation")
		public BitmapDescriptor getTerminalMarker() {
			if (showRouteMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}

		@Override
		@SuppressWarnings("deprecation")
		public BitmapDescriptor getStartMarker() {
			if (showRouteMarkers) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}
	}

	/**
	 * Unlike the transit and walking overlays, this builds labelled start and end markers from the
	 * address of the first and last routePoints entries, not from the route line itself.
	 */
	private class DrivingRouteOverlay extends BaseDrivingRouteOverlay {

		/**
		 * defaultMarker receives arrowIcon from onGetDrivingRouteResult.
		 */
		public DrivingRouteOverlay(BaiduMap baiduMap, BitmapDescriptor defaultMarker) {
			super(baiduMap, defaultMarker);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showRouteMarkers) {
				return createMarkerIcon(routePoints.get(routePoints.size()-1).getAddress(), R.drawable.icon_en);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (showRouteMarkers) {
				return createMarkerIcon(routePoints.get(0).getAddress(), R.drawable.icon_st);
			}
			return null;
		}
	}

	/**
	 * Always issues a driving search. For example, four stops give two passBy nodes, while two
	 * stops give an empty list and a plain from/to search.
	 */
	private void planRoute(double startLatitude, double startLongitude,
						   double endLatitude, double endLongitude, List<PlanNode> waypoints) {
		LatLng startLatLng = new LatLng(startLatitude, startLongitude);
		LatLng endLatLng = new LatLng(endLatitude, endLongitude);
		PlanNode startNode = PlanNode.withLocation(startLatLng);
		PlanNode endNode = PlanNode.withLocation(endLatLng);

		if (waypoints.size() > 0) {
			routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(startNode).passBy(waypoints).to(endNode));
		} else {
			routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(startNode).to(endNode));
		}
	}

	/**
	 * The toast appears for every non-success result. An ambiguous address then returns, and other
	 * errors simply skip drawing. On success only the first route line is drawn, and the map zooms
	 * to fit it.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showToast("抱歉，未找到结果");
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap, arrowIcon);
			routeOverlay = overlay;
			// The new overlay takes over marker taps, replacing any listener set by an earlier
			// result.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Mirrors the driving handler, using a WalkingRouteOverlay without a default marker.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showToast("抱歉，未找到结果");
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Mirrors the driving handler, using a TransitRouteOverlay without a default marker.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showToast("抱歉，未找到结果");
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Mass transit, indoor and biking results are ignored; these empty methods exist only to
	 * satisfy the listener interface.
	 */
	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult result) {

	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
	}

	/**
	 * Returns false, so POI taps are not handled here.
	 */
	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	/**
	 * Any tap on the map closes an open info window.
	 */
	@Override
	public void onMapClick(LatLng arg0) {
		baiduMap.hideInfoWindow();
	}

	/**
	 * Releases the arrow icon, receiver, location layer, route search and map view. mapView is
	 * nulled so that the location listener's null check stops later fixes from touching the
	 * destroyed view.
	 */
	@Override
	public void onDestroy() {
		if (arrowIcon != null) {
			arrowIcon.recycle();
		}
		super.onDestroy();
		unregisterReceiver(receiver);
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}
		if (routePlanSearch != null) {
			routePlanSearch.destroy();
		}
		if (mapViews.mapView != null) {
			mapViews.mapView.onDestroy();
			mapViews.mapView = null;
		}
	}

	/**
	 * Map view errors are logged and swallowed so that the super call and page tracking still run.
	 */
	@Override
	public void onResume() {
		try {
			mapViews.mapView.setVisibility(View.VISIBLE);
			mapViews.mapView.onResume();
		} catch (Exception e) {
			logger.warn("", e);
		}
		super.onResume();
		// Paired with onPageEnd in onPause to bound this page's analytics session.
		MobclickAgent.onPageStart("OutOfOrderMapActivity");
	}

	@Override
	public void onPause() {
		// The null check matters because onDestroy clears mapView.
		if (mapViews.mapView != null) {
			mapViews.mapView.setVisibility(View.VISIBLE);
			mapViews.mapView.onPause();
		}
		super.onPause();
		MobclickAgent.onPageEnd("OutOfOrderMapActivity");
	}

	/**
	 * Syncs the custom zoom buttons with the map's zoom rounded to a whole level; for example,
	 * 14.6 becomes 15.
	 */
	private void initZoom() {
		mapViews.zoomControl.refreshZoomButtonStatus(Math.round(baiduMap.getMapStatus().zoom));
	}

	/**
	 * Takes the first point as the start and the last as the end, so a single point makes both the
	 * same location. The coordinates go through strings for the emptiness check and are parsed
	 * back to doubles for planRoute.
	 */
	private void planRouteFromPoints() {
		String startLatitude = String.valueOf(routePoints.get(0).getLatitude());
		String startLongitude = String.valueOf(routePoints.get(0).getLongitude());
		String endLatitude = String.valueOf(routePoints.get(routePoints.size() - 1).getLatitude());
		String endLongitude = String.valueOf(routePoints.get(routePoints.size() - 1).getLongitude());
		if (!TextUtils.isEmpty(startLatitude)
				&& !TextUtils.isEmpty(startLongitude)
				&& !TextUtils.isEmpty(endLatitude)
				&& !TextUtils.isEmpty(endLongitude)) {
			planRoute(Double.parseDouble(startLatitude),
					Double.parseDouble(startLongitude),
					Double.parseDouble(endLatitude),
					Double.parseDouble(endLongitude), buildWaypoints());
		} else {
			ToastUtils.showToast("没有获取出发地或者目的地的坐标！");
		}
	}

	/**
	 * With three or more points, each point except the first and last becomes a passBy node and
	 * also gets a draggable labelled marker. Five points, for instance, give nodes from indices 1,
	 * 2 and 3. With fewer than three points it returns an empty list and adds no markers.
	 */
	private List<PlanNode> buildWaypoints() {
		List<PlanNode> waypoints = new ArrayList<PlanNode>();
		if (routePoints.size() >= 3) {
			for (int i = 0; i < routePoints.size(); i++) {
				if (i != 0 && i != routePoints.size() - 1) {
					LocationInfo locationInfo = routePoints.get(i);
					LatLng point = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
					waypoints.add(PlanNode.withLocation(point));

					// A null address type becomes empty and so falls through to the jing icon.
					String addressType = StringUtils.nullToEmpty(locationInfo.getAddressType());
					BitmapDescriptor icon = null;
					// An intermediate stop of type "0" reuses the start icon, type "1" uses the
					// end icon, and any other type gets the jing drawable.
					if (addressType.equals("0")) {
						icon = createMarkerIcon(locationInfo.getAddress(), R.drawable.icon_st);
					} else if (addressType.equals("1")) {
						icon = createMarkerIcon(locationInfo.getAddress(), R.drawable.icon_en);
					} else {
						icon = createMarkerIcon(locationInfo.getAddress(), R.drawable.jing);
					}
					MarkerOptions options = new MarkerOptions()
							.position(point)
							.icon(icon)
							.zIndex(9)
							.draggable(true);
					// These markers are added straight to baiduMap, apart from any route overlay.
					baiduMap.addOverlay(options);
				}
			}
		}

		return waypoints;
	}

	/**
	 *
	 * 根据传入的信息和XML渲染一个标记图标
	 *
	 * @param title 图标标题
	 * @param img 图标图片
	 * @return a BitmapDescriptor
	 */
	public BitmapDescriptor createMarkerIcon(String title, int img) {
		// Inflates a fresh map_mark_view on every call and snapshots it with fromView, so each
		// marker is a separate bitmap showing the given drawable and title.
		View view = LayoutInflater.from(this).inflate(R.layout.map_mark_view, null);
		((ImageView) view.findViewById(R.id.mark_img)).setImageResource(img);
		((TextView) view.findViewById(R.id.titlename)).setText(title);
		return BitmapDescriptorFactory.fromView(view);
	}

	/**
	 * All three buttons go to onClick, which switches on the view id.
	 */
	public void bindListeners() {
		mapViews.backButton.setOnClickListener(this);
		mapViews.currentLocationButton.setOnClickListener(this);
		mapViews.commitButton.setOnClickListener(this);
	}

	/**
	 * Shows the loading dialog and then picks the request. A non-empty whole-vehicle number sends
	 * grabOrder with the stored party id, token and location mode; otherwise loadLessList is sent
	 * with the order number.
	 */
	@Override
	public void onConfirm() {
		// The confirm dialog is closed explicitly only here, when the loading dialog is first
		// created.
		if (loadingDialog == null) {
			loadingDialog = new WaitDialog2(this);
			confirmDialog.closeDialog();
			loadingDialog.show();
		}else {
			loadingDialog.show();
		}

		if (!TextUtils.isEmpty(zhengcheNumber)) {
			// Missing preference values are sent as empty strings.
			orderGrabService.grabOrder(
					AppPreferences.getString("partyid", ""),
					zhengcheNumber,
					AppPreferences.getString("app_stoken", ""),
					LocationJsonBuilder.locTypeToMode(AppPreferences.getString("mode", "")),
					grabCallback, orderFlag,"");
		} else {
			orderGrabService.loadLessList(orderNumber, orderCallback);
		}
	}

	/**
	 * onStop stops and drops the location client, so tracking is rebuilt here when the activity
	 * returns.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// 重新开启定位
		if (locationClient == null) {
			initLocation();
		}
	}

	@Override
	public void onStop() {
		// 停止定位服务
		if (null != locationClient) {
			locationClient.stop();
		}
		super.onStop();
		// The client is cleared after stopping; onRestart creates a new one.
		locationClient = null;
	}

	/**
	 * The current-location button sets followLocation before asking for a fix, so that fix
	 * recentres the map. If there is no client, no request is made and the flag waits for the next
	 * fix that arrives.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
			case R.id.btn_out_of_order_map_commit:
				// A new dialog is built on every tap and kept in confirmDialog so that onConfirm
				// can close it.
				confirmDialog = new ConfirmDialog2(this,"确认抢单吗？",
						"取消", "确定");
				confirmDialog.show();
				break;
			case R.id.iv_out_of_order_current:
				followLocation = true;
				if (locationClient != null) {
					locationClient.requestLocation();
				}
				break;
			default:

				break;
		}

	}

	/**
	 * Only logs the SDK key check and network status broadcasts; nothing else reacts to them.
	 */
	public class BaiduKeyReceiver extends BroadcastReceiver {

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

	// 初始化定位属性
	private void initLocation() {
		// 定位图层显示方式
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		// 设置定位图标
		locationIcon = null;

		// 给地图的定位图层设置相关属性
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
		// Turns on the location layer that the listener feeds with setMyLocationData; onDestroy
		// turns it off.
		baiduMap.setMyLocationEnabled(true);
		// 创建百度定位服务
		locationClient = new LocationClient(getApplication());
		// Every call registers a new listener on a new client.
		locationClient.registerLocationListener(new LocationListener());

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		// Asks for a periodic fix every 180000 ms, which is every three minutes.
		option.setScanSpan(180000);
		locationClient.setLocOption(option);
		// 启动地图定位服务
		locationClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class LocationListener implements BDLocationListener {
		public void ignoreLocation(BDLocation location) {
		}

		/**
		 * 定位请求回调函数,这里展示的是设置的经纬度<br>
		 * 其中一些详细的参数可以查看com.baidu.location.BDLocation类
		 *
		 * @param location 百度的定位信息
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive after onDestroy has cleared mapView are skipped. The direction is
			// fixed at 100 instead of being read from the fix.
			if (location != null && mapViews.mapView != null) {
				MyLocationData data = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100.0f)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(data);
				// Only the first fix after followLocation is set pans the map; later periodic
				// fixes move just the location dot.
				if (followLocation) {
					followLocation = false;
					LatLng point = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate mapUpdate = MapStatusUpdateFactory
							.newLatLng(point);
					baiduMap.animateMapStatus(mapUpdate);
				}
			}
		}
	}

	/**
	 * On success it sets a preference flag, requests an extra location fix, opens
	 * SupplyBombFrameActivity_ with isExtract 0 and the cargo owner phone, then returns
	 * RESULT_CODE and finishes. An authorityFailure message logs the user out, and any other
	 * failure reads the data JSON to choose the next screen.
	 */
	retrofit2.Callback<ApiResponse<String>> grabCallback = new ApiCallback<ApiResponse<String>>(this) {

		@Override
		public void onSuccess(ApiResponse<String> stringApiResponse) {

			if (!stringApiResponse.isFailed()) {
				AppPreferences.putString("Open10Seconds", "1");
				LocationScheduler.requestSecondaryLocation();
				SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
						(4).isExtract(0).tradeMobileNumber(cargoOwnerPhone)
						.resultCode(1).start();
				// 这是界面的activitiy的结果码
				OutOfOrderMapActivity.this.setResult(RESULT_CODE);
				finish();
			} else if (stringApiResponse.isFailed()){
				// 如果权限失效 去掉权限
				if (stringApiResponse.getMessage().equals("authorityFailure")){
					AppUtil2.logoutAndGoToLogin(OutOfOrderMapActivity.this, "权限失效，请重新登录");
				} else {
					try {
						if (!TextUtils.isEmpty(stringApiResponse.getData())) {
							JSONObject jsonObj = new JSONObject(stringApiResponse.getData());
							String failType;
							// A missing or null grapfailtype counts as type 3. Type 1 without
							// distance opens push type 4 with result code 9. Type 1 with distance
							// opens push type 6 with result code 8 and the competing order's
							// details. Type 2 maps to result code 2, type 3 maps to 4, and any
							// other type opens nothing.
							if (jsonObj.isNull("grapfailtype")) {
								failType = "3";
							} else {
								failType = jsonObj.getString("grapfailtype");
							}
							if ("1".equals(failType) && jsonObj.isNull("distance")) {
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(4).resultCode(9).start();
							} else if ("1".equals(failType) && !jsonObj.isNull("distance")) {
								DeliveryResultInfo.OrderDetail orderDetail = new DeliveryResultInfo.OrderDetail();
								// Each JSON field that is absent or null is stored as an empty
								// string.
								orderDetail.setCarStruct(jsonObj.isNull("carstruct")?"":jsonObj.getString("carstruct"));
								orderDetail.setDistance(jsonObj.isNull("distance")?"":jsonObj.getString("distance"));
								orderDetail.setEvaluateScore(jsonObj.isNull("evaluatescore")?"":jsonObj.getString("evaluatescore"));
								orderDetail.setServiceScore(jsonObj.isNull("servicescore")?"":jsonObj.getString("servicescore"));
								orderDetail.setSuccessName(jsonObj.isNull("successname")?"":jsonObj.getString("successname"));
								orderDetail.setMarkScore(jsonObj.isNull("markscore")?"":jsonObj.getString("markscore"));
								orderDetail.setFailType(failType);
								orderDetail.setSuccessUrl(jsonObj.isNull("successurl")?"":jsonObj.getString("successurl"));
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(6).resultCode(8).orderDetail(orderDetail).start();
							} else if ("2".equals(failType)) {
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(4).resultCode(2).start();
							} else if ("3".equals(failType)) {
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(4).resultCode(4).start();
							}
						} else {
							// Empty data is handled like fail type 3: push type 4 with result code
							// 4.
							SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType(4).resultCode(4).start();
						}
					} catch (Exception e) {
					}
				}
			}
		}

		// Runs after either outcome. onConfirm creates loadingDialog before any request is sent,
		// and a failure to cancel it is only logged.
		@Override
		public void onFinish(Call<ApiResponse<String>> call, boolean isSuccess) {
			super.onFinish(call, isSuccess);
			try {
				loadingDialog.cancel();
			} catch (Exception e) {
				errorLogger.error("e ->{}", e);
			}
		}

	};

	/**
	 * Routes responses like grabCallback, with two differences. Its failure branch needs a
	 * non-empty message, and its success opens the screen with isExtract 1. A failed response with
	 * an empty message matches neither branch, so no screen opens.
	 */
	retrofit2.Callback<ApiResponse<String>> orderCallback = new ApiCallback<ApiResponse<String>>(this) {

		@Override
		public void onSuccess(ApiResponse<String> stringApiResponse) {
			if (stringApiResponse.isFailed() && !TextUtils.isEmpty(stringApiResponse.getMessage())) {
				// 如果权限失效 去掉权限
				if (stringApiResponse.getMessage().equals("authorityFailure")){
					AppUtil2.logoutAndGoToLogin(OutOfOrderMapActivity.this, "权限失效，请重新登录");
				} else {
					try {
						if (!TextUtils.isEmpty(stringApiResponse.getData())) {
							JSONObject jsonObj = new JSONObject(stringApiResponse.getData());
							String failType;
							if (jsonObj.isNull("grapfailtype")) {
								failType = "3";
							} else {
								failType = jsonObj.getString("grapfailtype");
							}
							if ("1".equals(failType) && jsonObj.isNull("distance")) {
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(4).resultCode(9).start();
							} else if ("1".equals(failType) && !jsonObj.isNull("distance")) {
								DeliveryResultInfo.OrderDetail orderDetail = new DeliveryResultInfo.OrderDetail();
								orderDetail.setCarStruct(jsonObj.isNull("carstruct")?"":jsonObj.getString("carstruct"));
								orderDetail.setDistance(jsonObj.isNull("distance")?"":jsonObj.getString("distance"));
								orderDetail.setEvaluateScore(jsonObj.isNull("evaluatescore")?"":jsonObj.getString("evaluatescore"));
								orderDetail.setServiceScore(jsonObj.isNull("servicescore")?"":jsonObj.getString("servicescore"));
								orderDetail.setSuccessName(jsonObj.isNull("successname")?"":jsonObj.getString("successname"));
								orderDetail.setMarkScore(jsonObj.isNull("markscore")?"":jsonObj.getString("markscore"));
								orderDetail.setFailType(failType);
								orderDetail.setSuccessUrl(jsonObj.isNull("successurl")?"":jsonObj.getString("successurl"));
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(6).orderDetail(orderDetail).resultCode(8).start();
							} else if ("2".equals(failType)) {
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(4).resultCode(2).start();
							} else if ("3".equals(failType)) {
								SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
										(4).resultCode(4).start();
							}
						} else {
							SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType(4).resultCode(4).start();
						}
					} catch (Exception e) {
					}
				}
			} else {
				// The extra isFailed check means a failed response with an empty message falls
				// through without action.
				if (!stringApiResponse.isFailed()) {
					SupplyBombFrameActivity_.intent(OutOfOrderMapActivity.this).pushType
							(4).isExtract(1).tradeMobileNumber(cargoOwnerPhone)
							.resultCode(1).start();
					// 这是界面的activitiy的结果码
					OutOfOrderMapActivity.this.setResult(RESULT_CODE);
					finish();
				}
			}
		}

		// Like grabCallback's onFinish, it dismisses the shared loading dialog after either
		// outcome and only logs a failure to do so.
		@Override
		public void onFinish(Call<ApiResponse<String>> call, boolean isSuccess) {
			super.onFinish(call, isSuccess);
			try {
				loadingDialog.cancel();
			} catch (Exception e) {
				errorLogger.error("e ->{}", e);
			}
		}
	};

}
