/*
 * Shows the driver's personal-center tab: cached profile values from PreferenceStore appear first,
 * then a PersonalCenterPresenter created in initViews reloads user info, driver detail and wallet
 * data. Clicks on the tiles go through onViewClick, which checks the load flags, audit tips or
 * approval status before opening a screen or a dialog. Some screens are started for a result, and
 * onActivityResult maps codes 1, 2 and 3 back to the matching presenter reload. A single guideView
 * field is shared by the two guide overlays and by setUserVisibleHint, which drops it each time
 * the tab's visibility changes.
 */
package com.bradeno.android.activity.myCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.EventReporter;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.common.PreferenceStore;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.ui.dialog.GoldDriverDialog;
import com.draleno.module.majorclient.ui.dialog.ShareSuccessDialog;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.rpc.response.ehuodiapi.MarkInfo;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.walletmodule.ui.activity.Wallet;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.android.activity.AwardActivity.ServiceQualityActivity;
import com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;
import com.bradeno.android.adapter.PopupPrivilegeLabelAdapter;
import com.bradeno.android.dialog.GuideView;
import com.bradeno.android.dialog.EsqAtLoginDialog;
import com.bradeno.android.dialog.PrivilegeDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.common.util.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EFragment(value = R.layout.fragment_personal_center)
public class PersonalCenterFragment extends CommonBaseFragment implements GuideView.GuideListener{

	public static final Logger log = LoggerFactory.getLogger("PersonalCenterFragment");
	@ViewById
	public ImageView ivHeadPortrait;
	@ViewById
	public ImageView ivBanner;
	@ViewById
	public TextView tvRealName;
	@ViewById
	public TextView tvAccountName;
	@ViewById
	public TextView tvLevel;
	@ViewById
	public TextView tvScore;
	@ViewById
	public TextView tvCount;
	@ViewById
	public LinearLayout llTips;
	
	@ViewById
	public TextView tvCoOwnerAnchor;
	@ViewById
	public TextView tvServiceMarketAnchor;
	@ViewById(value=R.id.rl_my_center_service_market)
	RelativeLayout rlServiceMarket;
	@ViewById(value=R.id.iv_my_center_service_market)
	ImageView ivServiceMarket;
	public com.nostra13.universalimageloader.core.DisplayImageOptions headOptions;
	public com.nostra13.universalimageloader.core.DisplayImageOptions blurOptions;
	public com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions;
	public PopupPrivilegeLabelAdapter privilegeAdapter;
	private PersonalCenterPresenter presenter;
	GuideView guideView;

	/**
	 * Factory for the tab; the PersonalCenterFragment2 it returns must be a subtype, since it is
	 * returned as this class.
	 */
	public static PersonalCenterFragment create() {
		return new PersonalCenterFragment2();
	}

	/**
	 * Kept in the saved instance state by AndroidAnnotations and set to true once the views are
	 * bound.
	 */
	@InstanceState
	public boolean loaded;
	public DriverDetail driverInfo = null;
	public List<MarkInfo> privilegeList = new ArrayList<MarkInfo>();

	/**
	 * Read by the wallet and gold-driver clicks, where 1 blocks the click with loadErrorMessage;
	 * this class never writes it.
	 */
	public int loadErrorFlag = 0;
	/**
	 * A value of 0 means data is still loading, which blocks the wallet click; this class never
	 * writes it.
	 */
	public int loadingFlag = 0;
	public final int requestCode = 222;
	private final String loadErrorMessage = "加载失败,请切换菜单重新加载.";

	/**
	 * The same listener is passed to every head-image display call; its loadedImages collection is
	 * static and is cleared in onDestroy.
	 */
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new DefaultImageLoadListener();

	/**
	 * Fires all three presenter loads, keyed by the stored party id and token; when nothing is
	 * stored, the token default differs between the two calls.
	 */
	private void refreshData() {
		presenter.loadUserInfo(PreferenceStore.getString("partyid", ""),PreferenceStore.getString("app_stoken", ""));
		presenter.loadDriverDetail(PreferenceStore.getString("partyid", ""), PreferenceStore.getString("app_stoken", "app_stoken"));
		presenter.loadWalletInfo();
	}

	/**
	 * Fills the header from values cached earlier, so it shows before any request returns; with no
	 * stored head-image URL the image view keeps whatever it already shows.
	 */
	private void showUserInfo() {
		if (!TextUtils.isEmpty(PreferenceStore.getString("headimg", ""))) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(PreferenceStore.getString("headimg", ""), ivHeadPortrait, headOptions,
					imageLoadingListener);
		}
		tvRealName.setText(PreferenceStore.getString("realname", ""));

	}

	@Click(value = { R.id.imgHeadPortrait, R.id.tvGoldDriver,
			R.id.flServiceScore, R.id.flEvaluationStar,
			R.id.layPrivilegeIdentifier, R.id.rlWallet,
			R.id.rl_my_center_service_market,// 服务市场
			R.id.rlRewardActivities,
			R.id.rlDriverAcademy, R.id.rlCoOwner,// 合作车主
			R.id.rlBasicSettings, R.id.tvCustomerTelephone, R.id.imgXiaoMi})
	public void onViewClick(View v) {
		// Each tile click either opens a screen or stops at a dialog or toast; most branches also
		// report an event code, some before and some after starting the screen.
		switch (v.getId()) {
		case R.id.imgHeadPortrait:
			EventReporter.reportEvent(getActivity(), "P041000");
			// Request code 1 comes back to onActivityResult, which reloads only the user info.
			MyCenterInfo_.intent(this).startForResult(1);

			break;
		case R.id.tvGoldDriver:// 金牌司机标识
			if (loadErrorFlag == 1) {
				ToastUtils.showToast(loadErrorMessage);
				return;
			}

			// Unlike the wallet branch, this loading check shows a toast without returning, so the
			// audit-tip check still runs.
			if (loadingFlag == 0) {
				ToastUtils.showToast("数据正在加载中请稍等...");

			}

			// A non-null audit tip means the gold-driver step is blocked by an audit state, so its
			// tip dialog is shown in place of the driver college screen.
			if (UserInfoUtil.getAuditTip(UserInfoUtil.GOLD_DRIVER, false) != null) {
				new PublicAuditShellsImgDialog(getActivity(),
						UserInfoUtil.getAuditTip(
								UserInfoUtil.GOLD_DRIVER, false)).show();
			} else {
				DriverCollegeActivity_.intent(getActivity()).start();
			}
			break;
		case R.id.flServiceScore:// 服务积分
			EventReporter.reportEvent(getActivity(), "P041700");
			startActivity(new Intent(getActivity(), ServiceQualityActivity.class));

			break;
		case R.id.flEvaluationStar:// 评估星级
			startActivity(new Intent(getActivity(), StarGradeEvaluate.class));
			EventReporter.reportEvent(getActivity(), "P041100");

			break;
		case R.id.layPrivilegeIdentifier:// 权限标识
			// A new adapter is built on each click over the current privilegeList reference, so
			// the dialog shows whatever the list holds at that moment.
			privilegeAdapter = new PopupPrivilegeLabelAdapter(this,
					privilegeList);
			new PrivilegeDialog(getActivity(), privilegeList, privilegeAdapter)
					.show();

			break;
		case R.id.rlWallet:// 点击跳转钱包页面
			// Three gates run in order (load error, still loading, wallet audit tip), and the
			// event is reported only after all of them pass.
			if (loadErrorFlag == 1) {
				ToastUtils.showToast(loadErrorMessage);
				return;
			}
			if (loadingFlag == 0) {
				ToastUtils.showToast("数据正在加载中请稍等...");
				return;
			}

			if(UserInfoUtil.getWalletAuditTip() != null){
				new PublicAuditShellsImgDialog(getActivity(), UserInfoUtil.getWalletAuditTip(), "钱包").show();
				return;
			}

			EventReporter.reportEvent(getActivity(), "P040100");
			// Request code 3 makes onActivityResult reload wallet info when the wallet screen
			// closes.
			startActivityForResult(new Intent(getActivity(), Wallet.class), 3);
			break;
		case R.id.rl_my_center_service_market: //服务市场
			// Reported before the approval check, so the event counts even when a dialog blocks
			// entry.
			EventReporter.reportEvent(getActivity(), "P041800");
			// Statuses 0 to 3 each show their own dialog and return; any other value, such as 4 or
			// -1, opens the service market home.
			int approveStatus = UserInfoUtil.getApproveStatus();
			if(approveStatus == 0){
				new PublicAuditShellsImgDialog(getActivity(), "三证认证").show();
				return;
			}
			if(1 == approveStatus){
				new ShareSuccessDialog(getActivity(), "上班查询").show();
				return;
			}
			if(2 == approveStatus){
				new GoldDriverDialog(getActivity(), "实名认证已过期","请进入实名认证页面重传证件","实名认证").show();
				return;
			}
			if(3 == approveStatus){
				new PublicAuditShellsImgDialog(getActivity(), "金牌认证").show();
				return;
			}

			startActivity(new Intent(getActivity(), ServiceHomeActivity.class));
			break;
		case R.id.rlRewardActivities:// 点击跳转奖励页面
			Intent rewardIntent = new Intent(getActivity(),
					com.bradeno.android.activity.AwardActivity.AwardActivityEntrance.class);
			AppUtil2
					.startActivityWithAnimation(getActivity(), rewardIntent);
			EventReporter.reportEvent(getActivity(), "P041200");

			break;
		case R.id.rlDriverAcademy:// 点击跳转驾校页面
			DriverCollegeActivity_.intent(getActivity()).start();
			EventReporter.reportEvent(getActivity(), "P041300");
			break;
		case R.id.rlCoOwner:// 点击跳转合作车主页面
			EventReporter.reportEvent(getActivity(), "P040700");
			Intent intent = new Intent();
			intent.setClass(getActivity(), Cooperation_owner.class);
			AppUtil2.startActivityWithAnimation(getActivity(), intent);
			break;
		case R.id.rlBasicSettings:// 点击跳转设置页面
			EventReporter.reportEvent(getActivity(), "P040900");
			SettingActivity_.intent(getActivity()).start();
			break;
		case R.id.tvCustomerTelephone:// 点击跳转客服热线页面
			EsqAtLoginDialog esq = new EsqAtLoginDialog(this.getActivity());
			esq.show();
			EventReporter.reportEvent(getActivity(), "P041400");
			break;
		case R.id.imgXiaoMi: // 打开小秘书页面
			Intent imgIntent = new Intent("HuoDiLittleSecretActivity");
			// The action-only intent is limited to this app's own package, so only an activity
			// declared by this app can receive it.
			imgIntent.setPackage(DeviceUtil.getAppPackageName(getActivity()));
			AppUtil2.startActivityWithAnimation(getActivity(), imgIntent);
			EventReporter.reportEvent(getActivity(), "P041500");

			break;
		default:
			break;
		}

	}

	Handler handler = new Handler();

	@AfterViews
	public void initViews() {
		log.info("进入--->PersonalCenterFragment");
		// Set before the presenter exists; the presenter is built here, so presenter calls made
		// before this method runs would fail.
		loaded = true;
		presenter = new PersonalCenterPresenter(this);

		// Round avatar options: memory and disk caching, with the circle displayer cropping the
		// loaded bitmap.
		headOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub_c)
				.showImageForEmptyUri(R.drawable.dark_head).showImageOnFail(R.drawable.ic_error_c)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).considerExifParams(true)
				.build();

		defaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).considerExifParams(true).build();

		// The pre-processor turns every decoded bitmap grey through CommonUtils.toGrayscale before
		// display.
		blurOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.preProcessor(new com.nostra13.universalimageloader.core.process.BitmapProcessor() {

					@Override
					public Bitmap process(Bitmap bitmap) {
						return CommonUtils.toGrayscale(bitmap);
					}

				}).considerExifParams(true).build();

		// Cached values are shown before the network refresh starts, so the header is not blank
		// while requests run.
		showUserInfo();
		refreshData();

	}

	// 仅在首次收到提示时显示服务市场引导，否则关闭当前引导
	public void handleGuide(String tips) {
		// The service-market guide opens only when tips is exactly "1" and the myGuide flag was
		// never stored; any other case closes an open guide.
		if("1".equals(tips) && TextUtils.isEmpty(PreferenceStore.getString("myGuide", ""))){
			showServiceMarketGuide();
			// The flag is stored right away, before the delayed guide runs, so later tips of "1"
			// will not open it again.
			PreferenceStore.putString("myGuide", "1");

		}else if(guideView!=null){
			guideView.dismiss();
			// Step 2 is set on the guide after dismissing it, and the field is then cleared so the
			// next guide builds a fresh view.
			guideView.setStep(2);
			guideView = null;
		}
	}
	
	public void showServiceMarketGuide() {

			// The 100 ms delay lets the anchor view be laid out before the guide measures it; the
			// null checks inside skip the guide if one is already open or the fragment has lost
			// its activity.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					if (guideView == null) {
						if (getActivity() != null) {
							guideView = new GuideView(getActivity());
							guideView.setLayout(R.layout.layout_guide_servicemarket_horizontal)
							.setBackgroundColor(getActivity().getResources().getColor(R.color.background_color_black))
							.setTargetView(tvServiceMarketAnchor)
							.setEnterTranslation(1, 600, new float[]{50,25,0,0,0})
							.setEnterAlpha(600, new float[]{0.3f,1})
							.setExitTranslation(1, 700, new float[]{-50,-150})
							.setExitAlpha(700, 1, 0)
							.setMode(0)
							.setFinalStep(false)
							.setCancelable(true)
							.setOffset( ScreenUtils
									.dip2px(getActivity(), 12)
									+ ScreenUtils
											.dip2px(getActivity(), 16)
									, ScreenUtils
									.dip2px(getActivity(), 12)
									+ ScreenUtils
											.dip2px(
													getActivity(),
													42))
									.setTipText("恭喜！可免费试用2个月代收货款服务、回单服务","2个月","")
									.setCloseViewId(R.id.llTipClose)
									.setListener(PersonalCenterFragment.this)
									.setStep(2).show();
						}
					}

				}
			}, 100);
		}
	
	/**
	 * The guide view is created at once and configured 100 ms later; if setUserVisibleHint clears
	 * the field in between, the posted runnable sees null and returns.
	 */
	@Override
	public void showCoOwnerGuide() {

		if (getActivity() != null) {
			guideView = new GuideView(getActivity());

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

						if (guideView == null || getActivity() == null) {
							return;
						}
						guideView
						.setLayout(R.layout.layout_guide_coowner_horizontal)
						.setBackgroundColor(getActivity().getResources().getColor(R.color.background_color_black))
						.setTargetView(tvCoOwnerAnchor)
						.setEnterTranslation(1, 600, new float[]{50,25,0,0,0})
						.setEnterAlpha(600, new float[]{0.3f,1})
						.setExitTranslation(1, 700, new float[]{-50,-150})
						.setExitAlpha(700, 1, 0)
						.setMode(0)
						.setFinalStep(true)
						.setCancelable(true)
						.setOffset( ScreenUtils
								.dip2px(getActivity(), 12)
								+ ScreenUtils
										.dip2px(getActivity(), 16)
								, ScreenUtils
								.dip2px(getActivity(), 12)
								+ ScreenUtils
										.dip2px(
												getActivity(),
												42))
								.setTipText("和货主签约，拿稳定货源！","签约","稳定货源！")
								.setCloseViewId(R.id.llTipClose)
								.setListener(PersonalCenterFragment.this)
								.setStep(2).show();

				}
			}, 100);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from the head-portrait screen and 3 from the wallet; code 2 reloads driver
		// detail.
		if (requestCode == 1) {
			presenter.loadUserInfo(PreferenceStore.getString("partyid", ""),PreferenceStore.getString("app_stoken", ""));
		}

		if (requestCode == 2) {
			presenter.loadDriverDetail(PreferenceStore.getString("partyid", ""), PreferenceStore.getString("app_stoken", ""));

		}
		if (requestCode == 3) {
			presenter.loadWalletInfo();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Clears the static set of loaded images that the shared DefaultImageLoadListener fills.
		DefaultImageLoadListener.loadedImages.clear();
	}

	@Override
	public void onPause() {

		super.onPause();

		// Ends the page timing begun in onResume, so the two calls stay paired for analytics.
		MobclickAgent.onPageEnd("PersonalCenterFragment");

	}

	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("PersonalCenterFragment");

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		 // Dropping the guide reference on every visibility change makes pending guide runnables
		 // give up and lets a later guide build a new view.
		 guideView = null;

		// The getView() check skips the reload when the fragment has no view yet, as when the hint
		// is set before the tab is shown.
		if (isVisibleToUser && getView() != null) {
			presenter.loadUserInfo(PreferenceStore.getString("partyid", ""),PreferenceStore.getString("app_stoken", ""));
			presenter.loadWalletInfo();
			// Guide tips are requested for the "司机" (driver) role each time the tab becomes
			// visible.
			presenter.loadGuideTips(PreferenceStore.getString("partyid", ""),"司机",PreferenceStore.getString("app_stoken", "app_stoken"));

		}

	}

}
