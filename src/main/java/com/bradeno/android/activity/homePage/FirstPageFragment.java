/*
 * Runs the driver home page: work status, location line, banners, ranking, statistics and a
 * four-column menu grid. onCreateView builds the FirstPageLogic presenter with this fragment and
 * binds the views. onActivityCreated prepares the adapters and calls loadHomeData, and
 * setUserVisibleHint registers with EventBus and reloads each time the page becomes visible.
 * Locating is a handshake: startLocating spins the location icon, shows a LocationWaitDialog and
 * asks LocationScheduler for a fix one second later. The BDLocation and TextHolder events then
 * stop the animations and, when the work button started the fix, go on to report the work status.
 */
package com.bradeno.android.activity.homePage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.appupdate.AppUpdateManager;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.common.utils.ui.customUi.GalleryBanl;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.model.TextHolder;
import com.draleno.module.majorclient.ui.adapter.GalleryBanalAdapter;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.HomeMenuItem;
import com.draleno.module.rpc.response.ehuodiapi.TradeSummary;
import com.draleno.module.rpc.response.ehuodiapi.BannerResponse;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;
import com.bradeno.android.adapter.FrontPageLoadAdapter;
import com.bradeno.android.dialog.SeekFailedDialog;
import com.bradeno.android.dialog.SeekNewFailedDialog;
import com.bradeno.android.dialog.FeedbackDialog;
import com.bradeno.android.dialog.LocationWaitDialog;
import com.bradeno.common.check.ZeroChargeChecker;
import com.bradeno.common.model.CitySelectEvent;
import com.bradeno.common.model.ValueHolder;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.AuditImageUtil;
import com.bradeno.common.util.DisplayUtil;
import com.bradeno.manager.ui.customUI.DriverSlideSet;
import com.bradeno.manager.ui.customUI.GridSpacingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class FirstPageFragment extends CommonBaseFragment implements
		View.OnClickListener, PointCallback, FrontPageLoadAdapter.ItemSelectListener {

	/**
	 * Overwritten with the located city on every address fix in getFirstPageCoordinateReturn.
	 * Being static, it outlives this fragment instance, and it starts empty.
	 */
	public static String cityName = "";
	/**
	 * Request code checked in onActivityResult. Only a result whose data carries a feedback extra
	 * opens FeedbackDialog; any other result is ignored.
	 */
	public static final int FEEDBACK_REQUEST_CODE = 1;
	private Logger logger = LoggerFactory.getLogger("FirstPage");
	public Button workButton;
	public DriverSlideSet driverSlideSet;
	public RecyclerView recyclerView;
	public GalleryBanl bannerGallery;
	public TextView singularNumberText;// 接单数量
	public TextView flowingWaterText;// 流水查询
	public TextView workingConditionText;// 开工
	public TextView turnoverRateText;// 周转率
	public TextView firstNameText;// 第一名
	public TextView firstIncomeText;
	public TextView secondNameText;// 第二名
	public TextView secondIncomeText;
	public TextView thirdNameText;// 第三名
	public TextView thirdIncomeText;
	public TextView patternText;
	public TextView locationCityText;// 定位城市
	public TextView bindCityText;// 绑定城市
	public LinearLayout contentLayout;
	public ImageView rotoImage;// 转动图片
	public ImageView rippleImage;// 背景效果
	public ImageView goldBannerImage;
	public ImageView firstImage;// 第一名
	public ImageView secondImage;// 第二名
	public ImageView thirdImage;// 第三名

	public ImageView clearBannerImage;
	public ImageView locationUpdateImage;// 更新位置按钮
	public ImageView clearImage;
	public FrameLayout setUpLayout;
	public FrameLayout rankingLayout;
	public FrameLayout activeSearchLayout;
	public FrameLayout galleryLayout;
	public LinearLayout locationLayout;
	public LinearLayout turnoverRateLayout;
	public LinearLayout singularNumberLayout;
	public LinearLayout circleGroupLayout;
	public SeekNewFailedDialog mapHelper;
	public SeekFailedDialog settingsHelper;
	public GalleryBanalAdapter listAdapter;
	public FirstPageLogic presenter;
	public TradeSummary driverInfo;
	public RotateAnimation rotateAnimation;// 旋转动画
	private RotateAnimation locationRotateAnimation;
	ValueAnimator dotsAnimator;
	public ScaleAnimation enlargeAnimation;
	/**
	 * Limited to one fraction digit in onCreateView, before any view is bound.
	 */
	public NumberFormat numberFormat = NumberFormat.getInstance();
	/**
	 * Starts empty and is handed to the banner adapter in onActivityCreated, so later fills reach
	 * the adapter through this same list.
	 */
	public List<BannerResponse.Banner.BannerImage> rankItems = new ArrayList<BannerResponse.Banner.BannerImage>();
	public int selectedIndex = 0;
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new DefaultImageLoadListener();
	public com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	/**
	 * The menu grid's entries. onPositionClick indexes into this list with the adapter position,
	 * so it must match what the adapter shows.
	 */
	public List<HomeMenuItem> driverItems = new ArrayList<HomeMenuItem>();
	public FrontPageLoadAdapter recyclerAdapter;
	public LocationWaitDialog locationTask;
	/**
	 * Recomputed from ZeroChargeChecker in onCreateView and in updateViewState. When true, the
	 * slide control shows and the ranking block hides.
	 */
	public boolean isOnline = false;
	/**
	 * Gates the location row. It is false while a fix is pending, so taps are ignored until
	 * reportCoordinateWhetherSuccess or the 10-second fallback in resetLocationHint sets it back
	 * to true.
	 */
	public boolean locationReady = true;
	/**
	 * Set only by the work button, so that a successful fix goes on to retryLocation. Cleared when
	 * that happens or when locating fails.
	 */
	private boolean pendingWork = false;
	private Handler handler = new Handler();
	/**
	 * Picked by the dots animator, using its value modulo the array length.
	 */
	private String[] loadingDots = { " . ", " . . ", " . . ." };
	public com.bradeno.android.dialog.AttendanceAwardDialog attendanceDialog = null;

	public static FirstPageFragment newInstance() {
		FirstPageFragment fragment = new FirstPageFragment();
		return fragment;
	}

	private void bindViews(View view) {
		enlargeAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(
				getActivity(), R.anim.enlarge_animation);
		// The rotate animation has to exist before rotoImage starts it at the end of this method.
		initRotateAnimation();
		initLocationAnimation();
		secondImage = (ImageView) view.findViewById(R.id.thetwo);
		bindCityText = (TextView) view.findViewById(R.id.tv_bang_city);
		goldBannerImage = (ImageView) view.findViewById(R.id.gold_banner);
		locationUpdateImage = (ImageView) view
				.findViewById(R.id.imgLocationUpdate);
		locationUpdateImage.setImageResource(R.drawable.location_update_svg);
		locationCityText = (TextView) view.findViewById(R.id.location_city);
		activeSearchLayout = (FrameLayout) view.findViewById(R.id.activeSearch);
		firstImage = (ImageView) view.findViewById(R.id.thefirst);
		thirdIncomeText = (TextView) view.findViewById(R.id.theThreeincome);
		galleryLayout = (FrameLayout) view.findViewById(R.id.galleryLayout);
		secondNameText = (TextView) view.findViewById(R.id.thetwoname);
		recyclerView = (RecyclerView) view.findViewById(R.id.rvRecyclerView);
		firstNameText = (TextView) view.findViewById(R.id.thefirstname);
		turnoverRateText = (TextView) view.findViewById(R.id.tvTurnoverRate);
		circleGroupLayout = (LinearLayout) view.findViewById(R.id.layCircleGroy);
		flowingWaterText = (TextView) view.findViewById(R.id.tvflowingWater);
		rotoImage = (ImageView) view.findViewById(R.id.imgRoto);
		firstIncomeText = (TextView) view.findViewById(R.id.thefirstincome);
		thirdNameText = (TextView) view.findViewById(R.id.theThreename);
		clearBannerImage = (ImageView) view.findViewById(R.id.clearBanler);
		bannerGallery = (GalleryBanl) view.findViewById(R.id.grall);
		patternText = (TextView) view.findViewById(R.id.pattern);
		locationLayout = (LinearLayout) view.findViewById(R.id.layLocation);
		singularNumberLayout = (LinearLayout) view
				.findViewById(R.id.laySingularNumber);
		singularNumberText = (TextView) view
				.findViewById(R.id.tvSingularNumber);
		workingConditionText = (TextView) view
				.findViewById(R.id.workingCondition);
		rippleImage = (ImageView) view.findViewById(R.id.rippleBackground);
		secondIncomeText = (TextView) view.findViewById(R.id.thetwoincome);
		thirdImage = (ImageView) view.findViewById(R.id.theThree);
		rankingLayout = (FrameLayout) view.findViewById(R.id.flRanking);
		turnoverRateLayout = (LinearLayout) view
				.findViewById(R.id.layTurnoverRate);
		clearImage = (ImageView) view.findViewById(R.id.clear);
		workButton = (Button) view.findViewById(R.id.btnClickWork);
		driverSlideSet = (DriverSlideSet) view.findViewById(R.id.zdDriverSlideSet);
		// This fragment is passed as the slider's listener. It implements PointCallback, whose
		// onPointChosen uploads the chosen point.
		driverSlideSet.setNumberDriversSliding(this);
		setUpLayout = (FrameLayout) view.findViewById(R.id.flSetUp);
		rotoImage.startAnimation(rotateAnimation);// 开始动画
		clearBannerImage = (ImageView) view.findViewById(R.id.clearBanler);
		clearImage = (ImageView) view.findViewById(R.id.clear);
	}

	/**
	 * Refreshes the whole page: search list, preload, view state, work status, update and log
	 * checks, weekly statistics, banners, top rank, popups and the bound city. It is called with
	 * true from onActivityCreated and with false from setUserVisibleHint; the flag reaches only
	 * syncWorkStatus. It ends by starting the location spin, which a location result or
	 * resetLocationHint stops later.
	 */
	private void loadHomeData(boolean showDialog) {
		presenter.refreshSearchList();
		presenter.loadPreload();
		updateViewState();
		presenter.syncWorkStatus(showDialog);
		if (getActivity() != null) {
			AppUpdateManager.getInstance().checkUpdate(getActivity(), false);
			LogManager.checkLogUpdate(getActivity(),
					AppPreferences.getString("partyid", ""),
					AppPreferences.getString("app_stoken", ""));
		}
		presenter.loadWeekStatistics();
		String longitude = StringUtils.nullToEmpty(AppPreferences.getString(
				"longitude", ""));
		String latitude = StringUtils.nullToEmpty(AppPreferences.getString(
				"latitude", ""));

		Map<String, String> map = new HashMap<String, String>();
		map.put("clientid", "driverapp");
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("type", "banner");
		map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
		String goldcampion = StringUtils.nullToEmpty(AppPreferences.getString(
				"golddriverstatus", ""));
		// An empty gold-driver status hides the gold banner and requests the banner list. Any
		// stored status shows the gold banner and skips the request. loadPopups repeats the same
		// check for its popups.
		if (goldcampion.equals("")) {
			goldBannerImage.setVisibility(View.GONE);
			presenter.loadDrumbeatingList(map);
		} else {
			goldBannerImage.setVisibility(View.VISIBLE);

		}
		presenter.loadTopRank();
		loadPopups();
		// BindCity is shown when stored and hidden otherwise. onResume and selectCityEventCallback
		// repeat this check, so the label follows later changes.
		if (!TextUtils
				.isEmpty((AppPreferences.getString("BindCity", "")))) {
			bindCityText.setText("" + AppPreferences.getString("BindCity", ""));
			bindCityText.setVisibility(View.VISIBLE);
		} else {
			bindCityText.setVisibility(View.GONE);
		}
		// locationReady goes false together with the spin, so location-row taps are ignored until
		// a result arrives or ten seconds pass.
		locationUpdateImage.startAnimation(locationRotateAnimation);
		locationReady = false;
		resetLocationHint();
	}

	private void resetLocationHint() {
		// After 10 000 ms, if no location result has set locationReady, the spin stops,
		// locationReady is restored and the row asks the driver to update the location. A result
		// that came first turns this into a no-op. Each call posts its own timer, and none is
		// cancelled.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (locationCityText != null && !locationReady) {
					locationUpdateImage.clearAnimation();
					locationReady = true;
					locationCityText.setText("请更新当前位置");
				}
			}
		}, 10000);
	}

	private void initRecyclerView() {
		recyclerView.setHasFixedSize(true);
		// 创建一个网格布局管理器
		GridLayoutManager llm = new GridLayoutManager(getActivity(), 4);
		// Four menu entries per row.
		recyclerView.setLayoutManager(llm);
		recyclerAdapter = new FrontPageLoadAdapter(FirstPageFragment.this, driverItems);
		recyclerAdapter.setItemSelectListener(FirstPageFragment.this);
		// 2 dp converted to pixels is the spacing between grid cells.
		int itemWidth = DisplayUtil.dpToPx(getActivity(), 2.0F);
		recyclerView.addItemDecoration((new GridSpacingItemDecoration(getActivity(), itemWidth)));
		recyclerView.setAdapter(recyclerAdapter);
		// Clears the list in place, so the adapter built above keeps the same list object while
		// the grid starts empty.
		if (driverItems.size() > 0) {
			driverItems.clear();
		}
	}

	/**
	 * Asks the server how many messages are unread across the personal message types plus
	 * systemMessage. The outcome is stored as the hasmessage flag, and the menu adapter is redrawn
	 * afterwards. Runs on every onResume.
	 */
	private void loadUnreadCount() {
		EhuodiApi service = ApiClient.create(EhuodiApi.class);
		ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(
				getActivity()) {
			@Override
			public void onSuccess(
					@NonNull ApiResponse<String> response) {
				super.onSuccess(response);
				if (!response.isFailed()) {
					String results = response.getResult();
					String count = response.getCount();
					// hasmessage is true only when the result is "success" and the count is not
					// "0". For example, count "3" sets it, while count "0" or any other result
					// clears it.
					if (("success").equals(results) && !(count.equals("0"))) {
						AppPreferences.putBoolean("hasmessage", true);
					} else {
						AppPreferences.putBoolean("hasmessage", false);
					}
					// The grid is redrawn after the flag changes, so it shows the new value.
					if (recyclerAdapter != null) {
						recyclerAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onError(Call<ApiResponse<String>> call,
					boolean failed) {
				super.onError(call, failed);
				// Only a failed call clears the flag; any other error keeps the previous value.
				// The grid is redrawn either way.
				if (failed) {
					AppPreferences.putBoolean("hasmessage", false);
				}
				if (recyclerAdapter != null) {
					recyclerAdapter.notifyDataSetChanged();
				}
			}
		};
		String stoken = AppPreferences.getString("app_stoken", "");
		String partyId = AppPreferences.getString("partyid", "");
		String[] personalCenterArrary = getResources().getStringArray(
				R.array.personal);
		StringBuilder sb = new StringBuilder();
		// Joins every personal message type except kaDelegateToDriverMessage with commas, then
		// swaps the trailing comma for ",systemMessage". For example, [a,
		// kaDelegateToDriverMessage, b] yields "a,b,systemMessage".
		for (int i = 0; i < personalCenterArrary.length; i++) {
			if (!TextUtils.equals(personalCenterArrary[i],
					"kaDelegateToDriverMessage")) {
				sb.append(personalCenterArrary[i]).append(",");
			}
		}
		String msgTypes = sb.toString();
		msgTypes = msgTypes.substring(0, msgTypes.length() - 1) + ","
				+ "systemMessage";
		// 新消息
		Call<ApiResponse<String>> unreadCall = service.countUnreadMsg(stoken,
				"", partyId, msgTypes);
		unreadCall.enqueue(callback);
	}

	private void setClickListeners() {
		workButton.setOnClickListener(this);
		goldBannerImage.setOnClickListener(this);
		activeSearchLayout.setOnClickListener(this);
		workingConditionText.setOnClickListener(this);
		patternText.setOnClickListener(this);
		rankingLayout.setOnClickListener(this);
		clearBannerImage.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		turnoverRateLayout.setOnClickListener(this);
		singularNumberLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		flowingWaterText.setOnClickListener(this);
	}

	private void initRotateAnimation() {
		// One full turn about the view's centre every 1500 ms at a constant rate. It restarts
		// forever, since a repeat count of -1 is INFINITE.
		rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setDuration(1500);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	private void initLocationAnimation() {
		// Same settings as rotateAnimation, kept as a separate instance for the location icon.
		locationRotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		locationRotateAnimation.setInterpolator(new LinearInterpolator());
		locationRotateAnimation.setRepeatCount(-1);
		locationRotateAnimation.setDuration(1500);
		locationRotateAnimation.setRepeatMode(Animation.RESTART);
	}

	private void loadPopups() {
		String longitude = StringUtils.nullToEmpty(AppPreferences.getString(
				"longitude", ""));
		String latitude = StringUtils.nullToEmpty(AppPreferences.getString(
				"latitude", ""));
		// Without both stored coordinates, no popup is requested and the gold banner keeps its
		// current visibility.
		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("clientid", "driverapp");
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("type", "popups");
		map.put("app_stoken", AppPreferences.getString("app_stoken", ""));

		String goldcampion = StringUtils.nullToEmpty(AppPreferences.getString(
				"golddriverstatus", ""));
		if (goldcampion.equals("")) {
			presenter.loadDrumbeatingPopup(map);
			goldBannerImage.setVisibility(View.GONE);
		} else {
			goldBannerImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.info("进入--->FirstPage");
		// isOnline is read before the presenter is built and sends its first request.
		isOnline = ZeroChargeChecker.isPartLoadOpen();
		presenter = new FirstPageLogic(this);
		presenter.loadSurplusVolume();
		numberFormat.setMaximumFractionDigits(1);
		View view = inflater.inflate(R.layout.first_page, null);
		// One placeholder covers loading, an empty URI and failure. Images are cached in memory
		// and on disk, follow EXIF orientation and are drawn as circles.
		imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_defahltr)
				.showImageForEmptyUri(R.drawable.ic_defahltr)
				.showImageOnFail(R.drawable.ic_defahltr)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).build();
		bindViews(view);
		setClickListeners();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Location is refreshed first, then the banner adapter and menu grid are built.
		// loadHomeData runs only after that, because it reads goldBannerImage, bindCityText and
		// other views that onCreateView bound.
		LocationScheduler.refreshLocation(getActivity());
		listAdapter = new GalleryBanalAdapter(getActivity(), rankItems, 0);
		initRecyclerView();
		loadHomeData(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pattern:
			LogManager.reportEvent(getActivity(), "");
			LoadingBoxDialog.show(getActivity());
			presenter.loadPushConfig();
			break;
		case R.id.activeSearch:
			MobclickAgent.onEvent(getActivity(), "");
			// Only a tap while the rotor is visible starts a search: the rotor stops and hides,
			// the ripple grows and active goods are requested. While the rotor stays hidden,
			// further taps do nothing.
			if (rotoImage.getVisibility() == View.VISIBLE) {
				rotoImage.clearAnimation();// 停止旋转
				rotoImage.setVisibility(View.GONE);
				rippleImage.setVisibility(View.VISIBLE);
				rippleImage.startAnimation(enlargeAnimation);
				presenter.loadActiveGoods(
						AppPreferences.getString("partyid", ""),
						AppPreferences.getString("app_stoken", ""));
			}
			break;
		// Reports the off-duty status "下班" behind the loading dialog.
		case R.id.workingCondition:
			// 开工
			LoadingBoxDialog.show(getActivity());
			MobclickAgent.onEvent(getActivity(), "");
			presenter.reportWorkStatus("下班");
			break;
		// Ignored while a fix is already pending, since locationReady is false then.
		case R.id.layLocation:
			// 更新位置
			if (locationReady) {
				startLocating(true);
				LogManager.reportEvent(getActivity(), "");
			}
			break;
		case R.id.btnClickWork:
			// 开工
			MobclickAgent.onEvent(getActivity(), "");
			try {
				// pendingWork is set before locating, so that a successful fix reported through
				// reportCoordinateWhetherSuccess continues into retryLocation and the on-duty
				// report.
				pendingWork = true;
				startLocating(true);
			} catch (Exception e) {
			}
			break;
		case R.id.laySingularNumber:
			// 接单数量
			Intent intentOder = new Intent(getActivity(),
					OrderCountActivity.class);
			getActivity().startActivity(intentOder);
			LogManager.reportEvent(getActivity(), "");
			break;
		case R.id.layTurnoverRate:
			// 周转率
			Intent intent = new Intent(getActivity(), IndexStatistics.class);
			getActivity().startActivity(intent);
			LogManager.reportEvent(getActivity(), "");
			break;
		case R.id.tvflowingWater:
			// 流水查询
			MobclickAgent.onEvent(getActivity(), "");
			Intent intentWater = new Intent(
					"com.bradeno.intent.MyIncomeStatement");
			intentWater.setPackage(DeviceUtil.getAppPackageName(getActivity()));
			startActivity(intentWater);
			break;
		// Closing the banner is stored as closeBanner "1". Closing the ranking below is not
		// stored, and updateViewState can show the ranking again.
		case R.id.clear:
			galleryLayout.setVisibility(View.GONE);
			AppPreferences.putString("closeBanner", "1");
			break;
		case R.id.gold_banner:
			DriverCollegeActivity_.intent(getActivity()).start();
			break;
		case R.id.flRanking:
			// 排名
			LogManager.reportEvent(getActivity(), "");
			startActivity(new Intent(getActivity(), RankingYesterdayActivity.class));
			break;
		case R.id.clearBanler:
			// 关闭排名
			rankingLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The loading dialog opens first. The latitude then travels as a string and the longitude as a
	 * double to uploadSurplusVolume.
	 */
	@Override
	public void onPointChosen(double latitude, double longitude,
			boolean isShowTip) {
		LoadingBoxDialog.show(getActivity());
		presenter.uploadSurplusVolume(String.valueOf(latitude), longitude,
				isShowTip);
	}

	@Override
	public void onPositionClick(int position) {

		if (driverItems.get(position).getCode().equals("")) {
			LogManager.reportEvent(getActivity(), "");
			// When an audit image is stored under the common key, it is shown in a dialog and the
			// normal action is skipped. The same check guards the invitation entry below.
			if (AuditImageUtil.getAuditImage(AuditImageUtil.COMMON_KEY,
							true) != null) {
				new PublicAuditShellsImgDialog(
						getActivity(),
						AuditImageUtil.getAuditImage(AuditImageUtil.COMMON_KEY, true)).show();
			} else {
				try {
					LoadingBoxDialog.show(getActivity());
					presenter.loadCheckInStatus();
				} catch (Exception e) {
					logger.info("", e);
				}
			}
		} else if (driverItems.get(position).getCode().equals("")) {
			// 网上招工
			LogManager.reportEvent(getActivity(), "");
			Intent intent = new Intent(getActivity(), RecruitmentHall.class);
			AppUtil2.startActivity(getActivity(), intent);
		} else if (driverItems.get(position).getCode().equals("")) {
			MobclickAgent.onEvent(getActivity(), "");
			if (AuditImageUtil.getAuditImage(AuditImageUtil.COMMON_KEY,
							true) != null) {
				new PublicAuditShellsImgDialog(
						getActivity(),
						AuditImageUtil.getAuditImage(AuditImageUtil.COMMON_KEY, true)).show();
			} else {
				Intent intent = new Intent(getActivity(),
						SigningInvite_.class);
				AppUtil2.startActivity(getActivity(), intent);
			}
		} else if (driverItems.get(position).getCode().equals("")) {
			// 信息中心
			LogManager.reportEvent(getActivity(), "");
			openMessageCenter();
		} else if (!"".equals(driverItems.get(position).getCode())
				&& !"".equals(driverItems.get(position).getCode())) {
			if (driverItems.get(position).getCode().equals("")) {
				openDriverAppPage();
			} else if ("".equals(driverItems.get(position).getCode())) {
				LogManager.reportEvent(getActivity(), "");
				if (AuditImageUtil.getAuditImage(AuditImageUtil.GOLD_DRIVER_KEY, false) != null) {
					new PublicAuditShellsImgDialog(
							getActivity(),
							AuditImageUtil.getAuditImage(AuditImageUtil.GOLD_DRIVER_KEY,
									false), "").show();
				} else {
					Intent intent = new Intent(getActivity(),
							SchemeWebManager.class);
					intent.putExtra("webViewType",
							H5Url.driverGoldenLottery);
					startActivity(intent);
				}
			} else if ("".equals(driverItems.get(position).getCode())) {
				// 热力图
				openThermodynamicDiagram();
			} else {
				// 其他的url
				List<Activity> activitys = ActivityTracker.getInstance()
						.getActivitiesByClass(WebPageDisplayActivity.class);
				// Every open WebPageDisplayActivity is finished before the new one starts, so only
				// one web page stays open; openDriverAppPage does the same.
				for (Activity activity : activitys) {
					activity.finish();
				}
				Intent intent = new Intent(getActivity(),
						WebPageDisplayActivity.class);
				intent.putExtra("webViewType",
						H5Url.currencyUrl);
				intent.putExtra("url",
						driverItems.get(position).getUrl());
				startActivity(intent);
			}
		} else {
			// 热力图
			LogManager.reportEvent(getActivity(), "");
			openThermodynamicDiagram();
		}
	}

	/**
	 * Can be called while a fix is already pending, from reposition or the work button. In that
	 * case the spin and dots restart and the wait dialog is replaced.
	 */
	public void startLocating(boolean isShowDialog) {
		AppConstants.MOCK_ENABLED = true;
		locationReady = false;
		locationUpdateImage.setImageResource(R.drawable.location_update_red_svg);
		locationUpdateImage.startAnimation(locationRotateAnimation);
		startDotsAnimation("");
		// Dismissing and nulling first means the check below always builds a fresh dialog with the
		// current isShowDialog.
		if (locationTask != null) {
			locationTask.dismiss();
			locationTask = null;
		}
		if (locationTask == null) {
			locationTask = new LocationWaitDialog(FirstPageFragment.this,
					isShowDialog);
		}
		locationTask.show();
		// NO_SELECTION stays 2 while locating. A success with the dialog still up resets it to 0,
		// and so does hiding the page.
		AppConstants.NO_SELECTION = 2;
		// The primary location request waits 1000 ms after the dialog shows.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LocationScheduler.requestPrimaryLocation();
			}
		}, 1000);

	}

	private void startDotsAnimation(final String text) {
		// Built once and then reused, so the text is captured only on the first call.
		// getFirstPageCoordinateReturn cancels and nulls the animator, and the next call builds it
		// anew.
		if (dotsAnimator == null) {
			dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
			dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
			dotsAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animator) {
							// The animated value runs from 0 to 3 and is taken modulo 3 to pick
							// the dots: 0, 1 and 2 show one, two and three dots, and 3 wraps back
							// to one.
							int numDots = (Integer) animator.getAnimatedValue();
							locationCityText.setTextColor(Color
									.parseColor("#999999"));
							locationCityText.setText(text
									+ loadingDots[numDots
											% loadingDots.length]);
						}
					});
		}
		dotsAnimator.start();
	}

	public void updateViewState() {
		// Empty jumpWork shows the active-search area and then, depending on isOnline, either the
		// slide control or the ranking. Any other value shows only the work button and the
		// ranking.
		if (AppPreferences.getString("jumpWork", "").equals("")) {
			setUpLayout.setVisibility(View.VISIBLE);
			activeSearchLayout.setVisibility(View.VISIBLE);
			workButton.setVisibility(View.GONE);
			isOnline = ZeroChargeChecker.isPartLoadOpen();
			// The slide control gets the stored squarePreservation value only when one is stored.
			// Otherwise it keeps its current value and visibility.
			if (isOnline) {
				if (!TextUtils.isEmpty(AppPreferences.getString(
						"squarePreservation", ""))) {
					driverSlideSet.setSquare(Double.parseDouble(AppPreferences
							.getString("squarePreservation", "")),
							true);
					driverSlideSet.setVisibility(View.VISIBLE);
				}
				presenter.loadSurplusVolume();
				rankingLayout.setVisibility(View.GONE);
			} else {
				rankingLayout.setVisibility(View.VISIBLE);
				driverSlideSet.setVisibility(View.GONE);
			}
		} else {
			setUpLayout.setVisibility(View.GONE);
			workButton.setVisibility(View.VISIBLE);
			rankingLayout.setVisibility(View.VISIBLE);
			driverSlideSet.setVisibility(View.GONE);
		}
	}

	/**
	 * Called after a successful fix that the work button requested. Reports the on-duty status
	 * "上班" behind the loading dialog.
	 */
	public void retryLocation() {
		LoadingBoxDialog.show(getActivity());
		presenter.reportWorkStatus("上班");
	}

	public void openDriverAppPage() {
		List<Activity> activitys = ActivityTracker.getInstance()
				.getActivitiesByClass(WebPageDisplayActivity.class);
		for (Activity activity : activitys) {
			activity.finish();
		}
		Intent intent = new Intent(getActivity(), WebPageDisplayActivity.class);
		intent.putExtra("webViewType", H5Url.driverAppAct);
		startActivity(intent);
	}

	public void openMessageCenter() {
		Intent intent = new Intent(getActivity(), PDMessageCenterActivity.class);
		AppUtil2.startActivity(getActivity(), intent);
	}

	public void openThermodynamicDiagram() {
		Intent intent = new Intent(getActivity(), ThermodynamicDiagram.class);
		AppUtil2.startActivity(getActivity(), intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getFirstPageCoordinateReturn(BDLocation value) {
		// A null location is ignored, and the dots keep animating.
		if (value == null) {
			return;
		}
		try {
			String address = StringUtils.nullToEmpty(value.getAddrStr());
			locationUpdateImage.setImageResource(R.drawable.location_update_svg);
			// Stopping and dropping the animator here lets startDotsAnimation build a fresh one,
			// with new text, next time.
			if (dotsAnimator != null) {
				dotsAnimator.cancel();
				dotsAnimator = null;
			}
			if (!TextUtils.isEmpty(address)) {
				int index = address.indexOf("");
				String addressValue = address.substring(index + 1,
						address.length());
				if (locationCityText != null) {
					cityName = value.getCity();
					locationCityText.setTextColor(Color.parseColor("#333333"));
					locationCityText.setText(addressValue);
					AppPreferences.putString("getAddrStr", address);
				}
			} else {
				// With no address, the stored longitude picks the colour: #999999 when a non-zero
				// longitude is stored, #E53935 when it is empty or "0".
				if (!TextUtils.isEmpty(AppPreferences.getString(
						"longitude", ""))
						&& !"0".equals(AppPreferences.getString(
								"longitude", ""))) {
					locationCityText.setTextColor(Color.parseColor("#999999"));
					locationCityText.setText("");
				} else {
					locationCityText.setTextColor(Color.parseColor("#E53935"));
					locationCityText.setText("");
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (FEEDBACK_REQUEST_CODE == requestCode) {
			if (null != data && data.hasExtra("feedback")) {
				new FeedbackDialog(getActivity()).show();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DefaultImageLoadListener.cache.clear();
		if (locationUpdateImage != null) {
			locationUpdateImage.clearAnimation();
		}
		if (bannerGallery != null) {
			bannerGallery.stopAutoScroll();
		}
		LoadingBoxDialog.dismiss();
		// EventBus registration follows visibility, so the page may already be unregistered by
		// this point.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// onPause normally removes the receiver and nulls it, so this only catches one that is
		// still registered.
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}

	public class MessageTipReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts on MSG_TIP_ACTION only redraw the menu grid; the intent's content is not
			// read.
			recyclerAdapter.notifyDataSetChanged();
		}
	}

	MessageTipReceiver messageReceiver;

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid so it shows any message flag set while the page was away.
		recyclerAdapter.notifyDataSetChanged();
		if (!TextUtils
				.isEmpty((AppPreferences.getString(
						"BindCity", "")))) {
			bindCityText.setText(""
					+ AppPreferences.getString(
							"BindCity", ""));
			bindCityText.setVisibility(View.VISIBLE);
		} else {
			bindCityText.setVisibility(View.GONE);
		}
		// A new receiver is registered on every resume and dropped in onPause, so at most one is
		// live while the page is resumed. The unread count is reloaded each time as well.
		IntentFilter filter = new IntentFilter();
		filter.addAction("MSG_TIP_ACTION");
		messageReceiver = new MessageTipReceiver();
		getActivity().registerReceiver(messageReceiver, filter);
		MobclickAgent.onPageStart("FirstPage");
		loadUnreadCount();
	}

	/**
	 * 定位成功 失败回调
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reportCoordinateWhetherSuccess(TextHolder value) {
		// Any text other than "success" is shown on the location row as the reason and cancels a
		// pending work report.
		locationReady = true;
		if (locationUpdateImage != null) {
			locationUpdateImage.clearAnimation();
		}
		if (!"success".equals(value.getText())) {
			pendingWork = false;
			if (locationCityText != null) {
				locationCityText.setText(value.getText());
			}
		} else {
			// On success, the work report follows only while the wait dialog is still showing. If
			// the dialog was already closed, pendingWork stays set for the next successful fix.
			if (locationTask != null && locationTask.isShowing()) {
				AppConstants.NO_SELECTION = 0;
				locationTask.dismiss();
				locationTask = null;
				if (pendingWork) {
					pendingWork = false;
					retryLocation();
				}
			}
		}
	}

	/**
	 * 重新定位
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reposition(ValueHolder event) {
		// Any ValueHolder event restarts locating with the wait dialog shown; the event's content
		// is not read.
		startLocating(true);
	}

	/**
	 * 选择城市回调
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void selectCityEventCallback(CitySelectEvent event) {
		// Re-reads BindCity from preferences; nothing in the event itself is used here.
		if (!TextUtils
				.isEmpty((AppPreferences.getString(
						"BindCity", "")))) {
			bindCityText.setText(""
					+ AppPreferences.getString(
							"BindCity", ""));
			bindCityText.setVisibility(View.VISIBLE);
		} else {
			bindCityText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		MobclickAgent.onPageEnd("FirstPage");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each visible hint registers with EventBus and each hidden one unregisters, so location
		// and city events arrive only while the page is shown.
		if (isVisibleToUser) {
			AppConstants.NO_SELECTION = 2;
			EventBus.getDefault().register(this);
			// Before onCreateView there is no view to fill, so onActivityCreated does the first
			// load instead.
			if (getView() != null) {
				LocationScheduler.requestPrimaryLocation();
				loadHomeData(false);
			}
		} else {
			EventBus.getDefault().unregister(this);
			AppConstants.NO_SELECTION = 0;
		}
	}
}
