/*
 * Runs the loading-stage screen for one large-customer order: a Baidu map with the driver's
 * position, top and bottom info panels, and one action button that either signs in or marks
 * loading done. initViews sets up the map, registers with EventBus, starts location and requests
 * the trade info; refreshOrderInfo fills the panels from businessTrade. Sign-in goes through
 * relocate: it either sends a stored location at most one minute old, or it sets waitingLocation
 * and waits for the next BDLocation event. In the 待签到 status, an ActivityHandler timeout sends
 * zero coordinates if no location arrives within ten seconds. onDestroy unregisters from EventBus
 * and releases the map.
 */
package com.draleno.module.majorclient.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.midario.StatisticsUtil;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.permission.PermissionDialogs;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.model.api.OrderOperationApi;
import com.draleno.module.majorclient.model.entity.EmptyModel;
import com.draleno.module.majorclient.model.entity.Text;
import com.draleno.module.majorclient.ui.dialog.ContactListDialog;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.locationAndMap.ui.view.TopTitleView.RightTextClickListener;
import com.draleno.module.majorclient.ui.view.TransferInfoGuidePopupWindow;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.response.ehuodiapi.SelectBusinessTradeInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;
import com.draleno.module.rpc.response.ehuodiapi.TradeWayPointsEntry;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大客户写货--装货中
 *
 */
@EActivity(resName = "activity_large_customer_loading_operation")
public class LargeCustomerLoadingOperationActivity extends BaseActivity implements RightTextClickListener {

	@ViewById
	public TopTitleView titleView;
	@ViewById
	public TextView tvFrom;
	@ViewById
	public TextView tvStartAddress;
	@ViewById
	public TextView tvTime;
	@ViewById
	public TextView tvDetail;

	@ViewById
	MapView mapView;
	@ViewById
	LinearLayout panelTop;
	@ViewById
	LinearLayout panelBottom;
	/**
	 * Expanded panel heights, measured on the first collapse; zero means not yet measured.
	 */
	private int panelTopHeight;
	private int panelBottomHeight;

	@ViewById
	public TextView tvActionHint;

	/**
	 * Drives the title, the action label, whether the sign-in tip appears, and whether the action
	 * button signs in or updates the status.
	 */
	@InstanceState
	@Extra
	public String tradeStatus;
	@InstanceState
	@Extra
	public String tradeNumber;

	/**
	 * initViews replaces this with an empty list, so showContacts queries the server while it
	 * stays empty.
	 */
	@InstanceState
	public ArrayList<SelectContactInfoListEntry> contacts;
	@InstanceState
	public SelectBusinessTradeInfoByTradeNumberEntry businessTrade;

	private Logger logger = LoggerFactory
			.getLogger("LargeCustomerLoadingOperationActivity");
	private BaiduMap baiduMap;
	/**
	 * Only the first location event recenters the map; later ones just move the marker.
	 */
	private boolean firstLocate = true;
	private OrderOperationApi tradeRequester = new OrderOperationApi(this);

	/**
	 * Set by relocate when the stored location is stale. The first location event or the timeout
	 * message clears it, whichever comes first, so only that one sends the sign-in request.
	 */
	public boolean waitingLocation = false;
	private ActivityHandler handler;

	TransferInfoGuidePopupWindow signInTip = null;
	/**
	 * Photo paths followed by a "default" placeholder, holding at most three entries (see
	 * addTrajectoryPoint).
	 */
	@InstanceState
	public ArrayList<String> trajectoryPoints = new ArrayList<>();
	private final int requestCode = 3021;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@org.androidannotations.annotations.AfterViews
	void initViews() {

		// Seeds the placeholder so addTrajectoryPoint's insert index size() - 1 is never negative.
		if (trajectoryPoints != null) {
			if (trajectoryPoints.size() == 0) {
				trajectoryPoints.add("default");
			}
		}
		contacts = new ArrayList<>();
		baiduMap = mapView.getMap();

		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
				.fromResource(R.drawable.tf_current_location_icon)));
		baiduMap.setMyLocationEnabled(true);

		baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				// ACTION_MASK strips the pointer index. Panels and tip hide on press and return on
				// release, so they are out of the way only while the map is dragged.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						hidePanels();
						if (signInTip != null)
							signInTip.dismiss();
						break;
					case MotionEvent.ACTION_UP:
						showPanels();
						showSignInTipDelayed();
						break;
				}
			}
		});

		// Registering before starting location lets getCoordinateReturn receive the fixes that
		// follow.
		EventBus.getDefault().register(this);
		LocationScheduler.startLocation();
		handler = new ActivityHandler(this);

		titleView.setTitle(tradeStatus);
		titleView.setOnRightTextClick(this);

		tvActionHint.setText(getStatusText());

		LoadingBoxDialog.show(this);
		tradeRequester.queryTradeInfo(tradeNumber);

		showSignInTipDelayed();
	}

	private void hidePanels() {
		// Measured only once, because after a collapse getHeight() is 0 and would overwrite the
		// expanded height.
		if (panelTopHeight == 0)
			panelTopHeight = panelTop.getHeight();
		ValueAnimator topAnimator = ValueAnimator.ofInt(panelTopHeight, 0);
		topAnimator.setTarget(panelTop);
		topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelTop.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				panelTop.setLayoutParams(params);
			}
		});

		if (panelBottomHeight == 0)
			panelBottomHeight = panelBottom.getHeight();
		ValueAnimator bottomAnimator = ValueAnimator.ofInt(panelBottomHeight, 0);
		bottomAnimator.setTarget(panelBottom);
		bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelBottom.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				panelBottom.setLayoutParams(params);
			}
		});

		// Both panels shrink together over 300 ms with deceleration.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(topAnimator, bottomAnimator);
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(300);
		set.start();
	}

	private void showPanels() {
		// Reuses the heights cached by hidePanels; a touch-down always runs hidePanels before the
		// touch-up calls this.
		ValueAnimator topAnimator = ValueAnimator.ofInt(0, panelTopHeight);
		topAnimator.setTarget(panelTop);
		topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelTop.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				panelTop.setLayoutParams(params);
			}
		});

		ValueAnimator bottomAnimator = ValueAnimator.ofInt(0, panelBottomHeight);
		bottomAnimator.setTarget(panelBottom);
		bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelBottom.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				panelBottom.setLayoutParams(params);
			}
		});

		AnimatorSet set = new AnimatorSet();
		set.playTogether(topAnimator, bottomAnimator);
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(300);
		set.start();
	}

	private void showSignInTipDelayed() {
		// The tip shows only in the 待签到 status and only until onSignInClick clears isFirstSignIn.
		// The 300 ms delay matches the panel animation.
		if (TextUtils.equals(tradeStatus, "待签到") && AppPreferences.getBoolean("isFirstSignIn", true)) {
			tvActionHint.postDelayed(new Runnable() {
				@Override
				public void run() {
					showSignInTip();
				}
			}, 300);
		}
	}

	private void showSignInTip() {
		// Created lazily on the first call, then reused so the touch handler can dismiss the same
		// instance.
		if (null == signInTip)
			signInTip = new TransferInfoGuidePopupWindow(
				this,
				"签到、装货、卸货时，记得在这里点击一下哦"
			);
		signInTip.showAtGravity(tvActionHint, 0, 0, 0);
	}

	/**
	 * 待签到 maps to 签到, 待装货 maps to 装货完成, and any other status gives an empty label.
	 */
	private String getStatusText() {
		return TextUtils.equals(tradeStatus, "待签到") ? "签到" : (TextUtils.equals(
				tradeStatus, "待装货") ? "装货完成" : "");
	}

	private void relocate() {
		// A fresh stored location goes straight to sendLocation; otherwise a new fix is requested.
		if (isLocationFresh()) {
			// 发送最近的一次定位点
			logger.info("当前司机的定位司机差小于1分钟");
			sendLocation(
					AppPreferences.getString("currentTrajectoryLatitude", ""),
					AppPreferences.getString("currentTrajectoryLongitude", ""),
					AppPreferences.getString("mode", ""));
		} else {
			waitingLocation = true;
			// 需要重新定位
			logger.info("当前司机的定位司机差大于1分钟，需要重新定位");
			LocationScheduler.startLocation();
			logger.info("当前司机的订单号tradeNumber={}", tradeNumber);
			if ("待签到".equals(tradeStatus)) {
				logger.info("待出车开始定位");
				// 定时器，没到十秒，没有获取最新定位，返回默认值
				Message msg = handler.obtainMessage(1000, tradeNumber);
				handler.sendMessageDelayed(msg, 1000 * 10);
			}
		}
	}

	/**
	 * Returns true only when latitude, longitude and nearestLocationTime are all stored,
	 * minutesBetween gives at most 1, and mode is exactly "61". Example: a time two minutes old
	 * gives false, so relocate waits for a new fix.
	 */
	private boolean isLocationFresh() {
		boolean flag = true;
		if (TextUtils.isEmpty(AppPreferences.getString(
				"currentTrajectoryLongitude", ""))
				|| TextUtils.isEmpty(AppPreferences.getString(
						"currentTrajectoryLatitude", ""))) {
			logger.info("查询currentTrajectoryLongitude=null,currentTrajectoryLatitude=null");
			flag = false;
		} else {
			if (!TextUtils.isEmpty(AppPreferences
					.getString("nearestLocationTime", ""))) {
				logger.info("nearestLocationTime={}", AppPreferences.getString(
						"nearestLocationTime", ""));
				long time = DateUtils.minutesBetween(DateUtils.getCurrentTime(),
						AppPreferences.getString("nearestLocationTime", ""));
				logger.info("time={},当前的时间={},当前司机的坐标类型={}", time, DateUtils.getCurrentTime(),
						AppPreferences.getString("mode", ""));
				if (time <= 1 && AppPreferences.getString("mode", "").equals("61")) {
					flag = true;
				} else {
					flag = false;
				}
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Sends only in the 待签到 status; other statuses make this a no-op. The raw locType is converted
	 * by LocationJsonBuilder.locTypeToMode.
	 */
	public void sendLocation(String latitude, String longitude, final String mode) {
		if ("待签到".equals(tradeStatus)) {
			logger.info("待出车开始请求接口");
			tradeRequester.signIn(tradeNumber, latitude, longitude,
					LocationJsonBuilder.locTypeToMode(mode));
		}
	}

	@Override
	public void onRightTextClick() {
		Intent intent = new Intent();
		// Opens the order detail screen for the same tradeNumber, naming the target class by
		// string.
		intent.setComponent(new ComponentName(this,
				"com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_"));
		intent.putExtra("tradeNumber", tradeNumber);
		startActivity(intent);
	}

	@Click
	void navigateToLoadingPoint() {
		StatisticsUtil.onEvent(this, "A020302");

		// The first waypoint is taken as the loading point. An empty waypoint list shows a toast,
		// and a null businessTrade does nothing.
		if (businessTrade != null) {
			if (businessTrade.getWayPoints() == null
					|| businessTrade.getWayPoints().size() == 0) {
				ToastUtils.show("没有获取到坐标和地名");
				return;
			}

			if (businessTrade == null) return;
			TradeWayPointsEntry point = businessTrade.getWayPoints().get(0);
			NavigationEntry navigationEntry = new NavigationEntry(
					point.getLongitude(), point.getLatitude(), point.getAddress(), "");
			NavigationHelper.startNavigation(this, navigationEntry, false);
		}
	}

	@Click
	void showContacts() {
		StatisticsUtil.onEvent(this, "A020301");

		// Reuses loaded contacts; otherwise requests them with the argument "1".
		if (contacts.size() > 0) {
			new ContactListDialog(this, contacts).show();
		} else {
			tradeRequester.queryContacts(tradeNumber, "1");
		}
	}

	@Click
	void onSignInClick() {
		// The first tap in 待签到 stops the sign-in tip from appearing again, even across launches.
		if (TextUtils.equals(tradeStatus, "待签到")) {
			if (signInTip != null)
				signInTip.dismiss();
			AppPreferences.putBoolean("isFirstSignIn", false);
		}

		// With location permission denied, only the settings dialog is shown and no request is
		// sent.
		if (PermissionDialogs.isLocationPermissionDenied((Context) this)) {
			// 如果选择按钮的定位权限没有打开
			logger.info("orderShowDialog定位权限没有打开");
			PermissionDialogs.showSettingsDialog(this);
			return;
		} else {
			LoadingBoxDialog.show(this);
			// Sign-in needs a location; other statuses update the trade status directly.
			if (TextUtils.equals("待签到", tradeStatus)) {
				relocate();
			} else {
				LoadingBoxDialog.show(this);
				tradeRequester.updateTradeStatus(tradeNumber);
			}
		}
	}

	public void refreshOrderInfo() {

		// Shows the first waypoint address prefixed with 去, falling back to 当前位置 when the address
		// is empty.
		if (businessTrade != null) {
			if (businessTrade.getWayPoints() != null
					&& businessTrade.getWayPoints().size() > 0) {
				TradeWayPointsEntry pts = businessTrade.getWayPoints().get(0);
				SpannableString spannableString = new SpannableString("去" + StringUtils.defaultIfEmpty(pts.getAddress(), "当前位置"));
				// The span covers index 0 to 1, so only the 去 character is colored.
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0e141c")),
						0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvStartAddress.setText(spannableString);
			}
			String timeFormated;
			try {
				Date time = dateFormat.parse(businessTrade.getTradeTime());
				// %tF %tR reformats a time parsed as yyyy-MM-dd HH:mm:ss into yyyy-MM-dd HH:mm,
				// dropping seconds. If parsing fails, the raw string is shown.
				timeFormated = String.format("%tF %tR", time, time);
			} catch (Exception e) {
				timeFormated = businessTrade.getTradeTime();
			}
			tvTime.setText(timeFormated);
			tvDetail.setText(businessTrade.getDetail());
		}
	}

	// 获取定位点
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void getCoordinateReturn(BDLocation bdLocation) {
		// Every fix moves the marker, whether or not a sign-in is waiting.
		MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
				.direction(0).latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude()).build();
		baiduMap.setMyLocationData(locData);

		if (firstLocate) {
			firstLocate = false;
			MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation
					.getLatitude(), bdLocation.getLongitude()));
			baiduMap.animateMapStatus(center);

		}

		if (waitingLocation) {
			waitingLocation = false;
			if ("待签到".equals(tradeStatus)) {
				// Cancels the pending timeout so the zero-coordinate sign-in is not sent as well.
				handler.removeMessages(1000);
			}
			String longitude = "0";
			String latitude = "0";
			String locType = "167";
			// A location that fails isValidLocation is sent as "0", "0", "167", the same values
			// the timeout uses.
			if (OrderOperationApi.isValidLocation(bdLocation)) {
				longitude = String.valueOf(bdLocation.getLongitude());
				latitude = String.valueOf(bdLocation.getLatitude());
				locType = String.valueOf(bdLocation.getLocType());
			}
			sendLocation(latitude, longitude, locType);
		}
	}

	/**
	 * Handles the ten-second timeout message 1000. It acts only while the weakly referenced
	 * activity is still reachable, and writes the outer waitingLocation directly.
	 */
	public class ActivityHandler extends Handler {
		public WeakReference<Activity> activityRef;

		public ActivityHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				switch (msg.what) {
				case 1000:
					logger.info("待出车定位失败");
					waitingLocation = false;
					sendLocation("0", "0", "167");
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Request code 100 with RESULT_OK posts the "result" text as a Text event. Result code 11 adds
	 * the "photoFile" extra, and this.requestCode with RESULT_OK adds the "filePath" extra; both
	 * return early on a null intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			String text = intent.getStringExtra("result");
			EventBus.getDefault().post(new Text(text));
		} else {
			if (resultCode == 11) {
				if (intent == null)
					return;
				String photoFile = intent.getStringExtra("photoFile");
				addTrajectoryPoint(photoFile);

			}
			if (resultCode == RESULT_OK && requestCode == this.requestCode) {

				if (resultCode == Activity.RESULT_OK) {
					if (intent == null)
						return;
					String photoFile = intent.getStringExtra("filePath");
					addTrajectoryPoint(photoFile);

				}
			}
		}
	}

	/**
	 * Photo paths go before the "default" placeholder until there are three entries, then each new
	 * photo replaces the last entry. Trace: [default] → [p1, default] → [p1, p2, default] → [p1,
	 * p2, p3] → [p1, p2, p4]. The list needs at least one entry, which initViews provides.
	 */
	private void addTrajectoryPoint(String photoFile) {
		if (trajectoryPoints.size() <= 2) {
			trajectoryPoints.add(trajectoryPoints.size() - 1, photoFile);
		} else if (trajectoryPoints.size() == 3) {
			trajectoryPoints.remove(trajectoryPoints.size() - 1);
			trajectoryPoints.add(photoFile);
		}
		// Posts an EmptyModel so EventBus subscribers learn the list changed.
		EventBus.getDefault().post(new EmptyModel());
	}

	@Override
	protected void onDestroy() {
		// Reports the page teardown to ViewEventAspect before anything is released.
		org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(joinPointOnDestroy, this, this);
		ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(joinPoint);

		super.onDestroy();
		mapView.onDestroy();

		if (baiduMap != null)
			baiduMap.setMyLocationEnabled(false);

		// Dismisses the API's goods dialog if it is still showing, so it does not outlive this
		// activity.
		if (tradeRequester != null && tradeRequester.goodsDialog != null
				&& tradeRequester.goodsDialog.isShowing()) {
			tradeRequester.goodsDialog.dismiss();
			tradeRequester.goodsDialog = null;
		}

		// Matches the register call in initViews.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(joinPointOnResume, this, this);
		ViewEventAspect.aspectOf().logPageResume(joinPoint);

		mapView.onResume();
		super.onResume();
	}

	/**
	 * Join-point descriptors built once in the static block and passed to ViewEventAspect by
	 * onResume and onDestroy.
	 */
	private static final org.aspectj.lang.JoinPoint.StaticPart joinPointOnResume;
	private static final org.aspectj.lang.JoinPoint.StaticPart joinPointOnDestroy;

	static {
		Factory factory = new Factory("LargeCustomerLoadingOperationActivity.java",
				LargeCustomerLoadingOperationActivity.class);
		joinPointOnResume = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onResume", "com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity", "", "", "", "void"), 289);
		joinPointOnDestroy = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity", "", "", "", "void"), 294);
	}
}
