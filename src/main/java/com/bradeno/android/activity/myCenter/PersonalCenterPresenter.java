/*
 * Loads the personal-center data for PersonalCenterFragment through four remote calls and writes
 * the results into the fragment's views and fields and into AppPreferences. Each load builds an
 * ApiCallback tied to the fragment's activity, enqueues one EhuodiApi request, and handles the
 * reply asynchronously. An "authorityFailure" message logs the user out, other failure messages
 * mostly appear as a toast, and successful data updates the screen. The presenter reads and writes
 * fragment fields directly (llTips, privilegeList, driverInfo, loadErrorFlag, loadingFlag and
 * more), so the fragment's views must exist before any load starts.
 */
package com.bradeno.android.activity.myCenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CityEntity;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.ehuodiapi.MarkInfo;
import com.draleno.module.rpc.response.ehuodiapi.PartnerCredit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity_;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class PersonalCenterPresenter {
	/**
	 * Privilege states from the last drawn label list, by position: 1 for "开启" and 0 for any other
	 * status. It stays null until the first non-empty list arrives, and an empty reply leaves it
	 * unchanged.
	 */
	int[] privilegeStates;
	/**
	 * Owning fragment; every callback touches its views, so it must stay attached while requests
	 * are in flight.
	 */
	private PersonalCenterFragment fragment;

	public PersonalCenterPresenter(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	// The fragment's names for the loads below (same arguments, in the same order).
	public void loadUserInfo(String partyid, String token) { loadDriverInfo(partyid, token); }

	/**
	 * Arguments are forwarded by position, so the first caller argument becomes loadCreditInfo's
	 * token parameter.
	 */
	public void loadDriverDetail(String partyid, String token) { loadCreditInfo(partyid, token); }

	public void loadWalletInfo() { loadPrivilegeLabels(); }

	/**
	 * Forwards three arguments by position into loadBindCity's (token, loginname, partyType)
	 * slots.
	 */
	public void loadGuideTips(String partyid, String tradetype, String token) { loadBindCity(partyid, tradetype, token); }

	// 查询会员特权的状态：开启 或 关闭
	public void loadPrivilegeLabels() {
		// Token and party id come from AppPreferences here rather than from parameters, so they
		// must be stored before this load runs.
		ApiCallback<ApiResponse<List<MarkInfo>>> callback = new ApiCallback<ApiResponse<List<MarkInfo>>>(fragment.getActivity()) {

			@Override
			public void onSuccess(ApiResponse<List<MarkInfo>> response) {
				// A failed reply with an empty message matches neither branch and is ignored
				// silently.
				if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
					if (response.getMessage().equals("authorityFailure")) {
						AppUtil2.logoutAndGoToLogin(fragment.getActivity(), "权限失效，请重新登录！");

					} else {
						ToastUtils.showToast(response.getMessage());
					}
				} else if (!response.isFailed()) {
					// Runs before the comparison below, so the guide is handled even when
					// redrawing is skipped.
					fragment.handleGuide(response.getErrorCode());
					List<MarkInfo> data = response.getData();

					if (data != null && data.size() > 0) {
						// Redrawing is skipped only if the new list has the same length and no
						// entry flips state. For example, cached [1,0] with statuses [开启, 关闭]
						// returns early. Statuses other than the two known ones never force a
						// redraw here.
						if (privilegeStates != null && privilegeStates.length == data.size()) {
							boolean has = true;
							for (int i = 0; i < data.size(); i++) {
								if ("开启".equals(data.get(i).getStatus())) {
									if (privilegeStates[i] == 0) {
										has = false;
										break;
									}
								} else if ("关闭".equals(data.get(i).getStatus())) {
									if (privilegeStates[i] == 1) {
										has = false;
										break;
									}
								}
							}
							if (has)
								return;
						}
					}

					// Old label views and list entries are cleared before rebuilding so labels are
					// not duplicated; an empty list leaves the strip empty.
					if (fragment.llTips.getChildCount() > 0)
						fragment.llTips.removeAllViews();
					if (fragment.privilegeList.size() > 0) {
						fragment.privilegeList.clear();
					}
					if (data != null && data.size() > 0) {
						fragment.privilegeList.addAll(data);
						// Rebuilt from scratch so each index matches the view added for the same
						// entry.
						privilegeStates = new int[data.size()];

						for (int i = 0; i < data.size(); i++) {

							View v = LayoutInflater.from(fragment.getActivity()).inflate(
								R.layout.item_privilege_identifier, null);
							ImageView imgPrivilegeIdentifier = (ImageView) v
								.findViewById(R.id.imgPrivilegeIdentifier);

							TextView tvPrivilegeIdentifier = (TextView) v
								.findViewById(R.id.tvPrivilegeIdentifier);

							tvPrivilegeIdentifier.setText(data.get(i).getMarkName());
							if ("开启".equals(data.get(i).getStatus())) {
								privilegeStates[i] = 1;
								// Enabled labels get red text and the fragment's normal image
								// options; the else branch uses grey text and the blur options.
								tvPrivilegeIdentifier.setTextColor(Color.parseColor("#FFE62828"));
								ImageLoader.getInstance()
									.displayImage(data.get(i).getImageUrl(), imgPrivilegeIdentifier,
									  fragment.defaultOptions, fragment.imageLoadingListener);

							} else {
								privilegeStates[i] = 0;
								tvPrivilegeIdentifier.setTextColor(Color.parseColor("#FF999999"));
								ImageLoader.getInstance()
									.displayImage(data.get(i).getImageUrl(), imgPrivilegeIdentifier,
									  fragment.blurOptions, fragment.imageLoadingListener);

							}
							fragment.llTips.addView(v);
						}
					}

				}
			}

			@Override
			public void onComplete(Call<ApiResponse<List<MarkInfo>>> call, boolean response) {
				super.onComplete(call, response);
			}
		};
		ApiClient.create(EhuodiApi.class)
			.selectPrivilegeLabelInterface(AppPreferences.getString("app_stoken", ""), "1",
										   AppPreferences.getString("partyid", ""))
			.enqueue(callback);
	}

	/**
	 * Fetches the driver's profile, fills the name and head image, and copies licence, vehicle and
	 * membership fields into AppPreferences for use elsewhere.
	 */
	public void loadDriverInfo(String token, String loginname) {
		ApiCallback<ApiResponse<DriverDetail>> callback = new ApiCallback<ApiResponse<DriverDetail>>(fragment.getActivity()) {

			@Override
			public void onSuccess(ApiResponse<DriverDetail> response) {

				// A null response, a failure or missing data all go to the error path; a failure
				// with a message sets loadErrorFlag, while the fallback shows a network toast and
				// closes the loading dialog.
				if (response == null || response.isFailed() || response.getData() == null) {
					if (response != null && response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
						fragment.loadErrorFlag = 1;
						if (response.getMessage().equals("authorityFailure")) {
							AppUtil2.logoutAndGoToLogin(fragment.getActivity(), "权限失效，请重新登录");
						} else {
							ToastUtils.showToast(response.getMessage());
						}
					} else {
						ToastUtils.showToast("网络异常，请检查网络连接");
						LoadingBoxDialog.dismiss();
					}
				} else {

					fragment.loadErrorFlag = 0;

					fragment.driverInfo = response.getData();


					fragment.tvRealName
						.setText(StringUtils.nullToEmpty(fragment.driverInfo.getRealName()));
					//身份证
					String sfzStatus = StringUtils
						.nullToEmpty(fragment.driverInfo.getPersonalIdCard());
					AppPreferences.putString("sfz_status", sfzStatus);
					//证书培训
					AppPreferences
						.putString("zstx", fragment.driverInfo.getCertificateImage());
					//头像
					String head = StringUtils.nullToEmpty(fragment.driverInfo.getHeadImageUrl());
					AppPreferences.putString("headimg", head);
					// The image is reloaded from the value just saved, so an empty URL keeps
					// whatever head image is already shown.
					if (!TextUtils.isEmpty(head))
						ImageLoader.getInstance().displayImage(AppPreferences.getString("headimg", ""),
										   fragment.ivHeadPortrait, fragment.headOptions, fragment.imageLoadingListener);

					// 驾驶证信息
					String jszStatus = StringUtils
						.nullToEmpty(fragment.driverInfo.getDrivingLicense());
					//行驶证
					String xszStatus = StringUtils
						.nullToEmpty(fragment.driverInfo.getVehicleLicense());
					AppPreferences.putString("jsz_status", jszStatus);
					AppPreferences.putString("xsz_status", xszStatus);
					// 法信

					String faxinUserNo = StringUtils.nullToEmpty(fragment.driverInfo.getGCode());

					String goldstatus = StringUtils
						.nullToEmpty(fragment.driverInfo.getGoldDriverStatus());
					AppPreferences.putString("golddriverstatus", goldstatus);

					// tvCount shows for 未申请, 未开通 and 撤销; ivBanner shows only for 已开通; any other
					// status hides both.
					if ("未申请".equals(goldstatus) || "未开通".equals(goldstatus)) {
						fragment.tvCount.setVisibility(View.VISIBLE);
						fragment.ivBanner.setVisibility(View.GONE);
					} else if ("申请中".equals(goldstatus)) {
						fragment.tvCount.setVisibility(View.GONE);
						fragment.ivBanner.setVisibility(View.GONE);
					} else if ("撤销".equals(goldstatus)) {
						fragment.tvCount.setVisibility(View.VISIBLE);
						fragment.ivBanner.setVisibility(View.GONE);
					} else if ("已开通".equals(goldstatus)) {
						fragment.tvCount.setVisibility(View.GONE);
						fragment.ivBanner.setVisibility(View.VISIBLE);
					} else {
						fragment.tvCount.setVisibility(View.GONE);
						fragment.ivBanner.setVisibility(View.GONE);
					}

					// 车辆信息
					String carDragMass;
					if (TextUtils.isEmpty(fragment.driverInfo.getCarDragMass())) {
						carDragMass = "";
					} else {
						// The stored mass is divided by 1000 as a float, e.g. "5000" becomes "5.0"
						// and "2500" becomes "2.5".
						carDragMass = (Float.parseFloat(fragment.driverInfo.getCarDragMass()) / 1000
									   + "");
					}

					AppPreferences.putString("faxin", faxinUserNo);
					AppPreferences.putString("cardragmass", carDragMass);
					AppPreferences
						.putString("carplatenumber",
								   StringUtils.nullToEmpty(fragment.driverInfo.getCarPlateNumber()));
					String carType = StringUtils.nullToEmpty(fragment.driverInfo.getCarStruct());

					String carLength = StringUtils.nullToEmpty(fragment.driverInfo.getCarLong());
					// Only a non-empty length is written, so an earlier stored length survives a
					// reply without one.
					if (!TextUtils.isEmpty(carLength)) {
						AppPreferences.putString("carLength", carLength);
					}
					AppPreferences
						.putString("carhigh", StringUtils.nullToEmpty(fragment.driverInfo.getCarHigh()));
					AppPreferences
						.putString("carwidth", StringUtils.nullToEmpty(fragment.driverInfo.getCarWidth()));
					AppPreferences.putString("carstruct",carType);
					AppPreferences.putString("certificatenumber",
											 StringUtils.nullToEmpty(fragment.driverInfo.getCertificateNumber()));
					AppPreferences
						.putString("realname", StringUtils.nullToEmpty(fragment.driverInfo.getRealName()));
				}

				// Set after both the success and error paths, marking this load as finished.
				fragment.loadingFlag = 1;
			}

			@Override
			public void onComplete(Call<ApiResponse<DriverDetail>> call, boolean response) {
				super.onComplete(call, response);
				// onComplete runs besides onSuccess; a true flag marks an error, otherwise the
				// load is marked finished.
				if (response) {
					fragment.loadErrorFlag = 1;
				} else {
					fragment.loadingFlag = 1;
				}
			}
		};
		ApiClient.create(EhuodiApi.class).selectPartyInformationByDriverCenter(token, loginname)
			.enqueue(callback);
	}

	/**
	 * Reads the member's bound city; if the server reports no binding or returns no data, the city
	 * picker is opened instead.
	 */
	public void loadBindCity(String token, String loginname, String partyType) {
		ApiCallback<ApiResponse<CityEntity>> callback = new ApiCallback<ApiResponse<CityEntity>>(fragment.getActivity()) {

			@Override
			public void onSuccess(ApiResponse<CityEntity> response) {

				if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
					if (response.getMessage().equals("authorityFailure")) {
						AppUtil2.logoutAndGoToLogin(fragment.getActivity(), "权限失效，请重新登录！");
					} else if(response.getMessage().equals("该会员未绑定城市")){
						Intent intent = new Intent(fragment.getActivity(),
								SelectCityHomeActivity_.class);
						// Started from the fragment, so the picker's result with request code 222
						// goes back to the fragment.
						fragment.startActivityForResult(intent, 222);
					}else {
						ToastUtils.showToast(response.getMessage());
					}
				} else if (!response.isFailed()) {

					CityEntity ecity = response.getData();
					if(response.getData()!=null){
						// The three city values are saved together, with null fields stored as
						// empty strings.
						AppPreferences.putString("BindCity",
								StringUtils.nullToEmpty(ecity.getCityName()));
						AppPreferences.putString("bindCityCode",
								StringUtils.nullToEmpty(ecity.getCityCode()));
						AppPreferences.putString("entityid",
								StringUtils.nullToEmpty(ecity.getEntityId()));
					}else{
						Intent intent = new Intent(fragment.getActivity(),
								SelectCityHomeActivity_.class);
						fragment.startActivityForResult(intent, 222);
					}

				}
			}

			@Override
			public void onComplete(Call<ApiResponse<CityEntity>> call, boolean response) {
				super.onComplete(call, response);
			}
		};
		ApiClient.create(EhuodiApi.class)
				.selectCityCodeByPartyIdNew(token,loginname, partyType).enqueue(callback);
	}

	/**
	 * Fetches the credit star level and service score and shows them on the fragment.
	 */
	public void loadCreditInfo(String token, String loginname) {
		ApiCallback<ApiResponse<PartnerCredit>> callback = new ApiCallback<ApiResponse<PartnerCredit>>(fragment.getActivity()) {

			@Override
			public void onSuccess(ApiResponse<PartnerCredit> response) {

				// Only "authorityFailure" acts on a failed reply; other failure messages are not
				// shown.
				if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())){
					if (response.getMessage().equals("authorityFailure")){
						AppUtil2.logoutAndGoToLogin(fragment.getActivity(),
								"权限失效，请重新登录！");

					}
				}else if (!response.isFailed()){

					PartnerCredit partnerCredit = response.getData();
					if (partnerCredit == null)
						return;
					String creditStar = StringUtils.nullToDefault(partnerCredit.getStarLevel(), "— —");

					String star = creditStar;
					// Only the exact text "0.0" is treated as no rating, so "0" or "0.00" would
					// still be shown as is.
					if ("0.0".equals(creditStar)) {
						star = "— —";
					}
					fragment.tvLevel.setText(star);

					//信用分
					String levelInfo = StringUtils.nullToDefault(partnerCredit.getServiceTotalScore(), "— —");
					// "0" or a missing score shows the dash; any other value is rounded to a whole
					// number, e.g. "87.4" gives "87" and "87.5" gives "88".
					if ("0".equals(levelInfo))
						levelInfo = "— —";
					else if (!TextUtils.isEmpty(partnerCredit.getServiceTotalScore())) {
						// 四舍五入取整
						long levelD = Math.round(Double.parseDouble(partnerCredit.getServiceTotalScore()));
						levelInfo = String.valueOf(levelD);
					} else {
						levelInfo = "— —";
					}
					fragment.tvAccountName.setText(levelInfo);
				}
			}

			@Override
			public void onComplete(Call<ApiResponse<PartnerCredit>> call, boolean response) {
				super.onComplete(call, response);
			}
		};
		ApiClient.create(EhuodiApi.class)
				.selectStarNumberAndSumMoney(token, loginname).enqueue(callback);
	}

}
