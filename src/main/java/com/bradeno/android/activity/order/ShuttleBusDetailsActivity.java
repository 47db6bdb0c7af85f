/*
 * Shows the details of one shuttle order for the driver, identified by the trade number passed in
 * the launching intent. After the views are bound, init shows a loading dialog and loadTradeDetail
 * fetches the order; its callback fills every view and decides whether to show the add-cost button
 * or the driver and owner add-cost amounts. That callback also copies the cost fields into
 * costParams, which the income click handlers pass to a breakdown dialog. Click handlers open
 * navigation, the dialer, the track screen, the picture viewer and the add-cost screen, and some
 * results trigger a reload. A one-time prompt image is scheduled through PromptHandler after
 * layout and hidden on the first touch, which also writes a preference.
 */
package com.bradeno.android.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.ScreenUtils;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.WuHanApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.PagedResponse;
import com.draleno.module.rpc.response.ehuodiapi.RouteBill;
import com.draleno.module.rpc.response.trade.TradeDetail;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;
import com.bradeno.android.adapter.PhotosDocumentsGridAdapter;
import com.bradeno.android.dialog.ShuttleDetailDialog;
import com.bradeno.android.dialog.ZhuiJiaDetailDialog;
import com.bradeno.common.model.DriverAmounts;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(value=R.layout.activity_vehicle_details)
public class ShuttleBusDetailsActivity extends BaseActivity{

	/**
	 * Filled from the intent extra "tradeKey" before init runs; every request and every child
	 * screen started here uses this number.
	 */
	@Extra(value = "tradeKey")
	String tradeNumber;

	private String stateCode;
	private String sourceTag;
	private TradeDetail tradeDetail;
	public static final String INCOME_DRIVER = "incomedriver";
	public static final String INCOME_OWNER = "incomeowner";
	public static final String REJECT_NUMBER_TAG = "rejectnumbertag";
	/**
	 * Only onActivityResult reads these, and it compares them against the returned result code,
	 * not the request code.
	 */
	public static final int REQUEST_CODE_DETAIL = 0x1234;
	public static final int REQUEST_CODE_EDIT = 0x825B;

	/**
	 * Created in init and reused for the life of the activity; loadTradeDetail overwrites only
	 * some fields on each load, so fields it skips keep the values from an earlier load.
	 */
	private DriverAmounts costParams;
	/**
	 * Universal Image Loader options with memory and disk caching and EXIF orientation applied,
	 * built once in init.
	 */
	public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private PhotosDocumentsGridAdapter pictureAdapter;

	@ViewById(value = R.id.rl_zhuijia_parent)
	RelativeLayout addCostParent;

	@ViewById
	TextView priceTotalText;

	@ViewById
	TextView surchargeText;

	@ViewById
	TextView statusText;

	@ViewById
	TextView tradeNumberText;

	@ViewById
	TextView driverNameText;

	@ViewById
	TextView feeText;

	@ViewById
	TextView goodsNameText;

	@ViewById
	TextView fromNameText;

	@ViewById
	TextView fromPhoneText;

	@ViewById
	TextView ownerNameText;

	@ViewById
	TextView ownerPhoneText;

	@ViewById
	TextView tagText;

	@ViewById
	TextView goodsWeightText;

	@ViewById
	TextView goodsCountText;

	@ViewById
	TextView payTypeText;

	@ViewById
	TextView remarkText;

	@ViewById
	TextView addressText;

	@ViewById
	TextView goodsVolumeText;

	@ViewById
	TextView extraFeeText;

	@ViewById
	TextView settleText;

	@ViewById
	TextView phoneText;

	@ViewById(value = R.id.tv_vehicle_driver_zhuijia_label)
	TextView driverAddCostLabel;

	@ViewById
	TextView timeText;

	@ViewById
	TextView dateText;

	@ViewById
	TextView secondaryText;

	@ViewById
	TextView payInfoText;

	@ViewById
	LinearLayout extraInfoLayout;

	@ViewById
	LinearLayout paymentLayout;

	@ViewById
	LinearLayout pictureLayout;

	@ViewById
	ImageView statusIcon;

	@ViewById
	ImageView startIcon;

	@ViewById
	ImageView nameIcon;

	@ViewById
	ImageView phoneIcon;

	@ViewById
	ImageView endIcon;

	@ViewById
	ImageView ownerNameIcon;

	@ViewById
	ImageView ownerPhoneIcon;

	@ViewById(value = R.id.settings_title_bar)
	TopTitleView titleView;

	@ViewById
	MenuGridView pictureGrid;

	@ViewById
	FrameLayout warningFrame;

	@ViewById(value = R.id.tv_vehicle_zhuijai_btn)
	TextView addCostButton;

	@ViewById(value = R.id.tv_vehicle_driver_zhuijia)
	TextView driverAddCostText;

	@ViewById(value = R.id.tv_vehicle_owner_zhuijia)
	TextView ownerAddCostText;

	@ViewById(value = R.id.ll_income_parent)
	LinearLayout incomeParent;

	@ViewById(value = R.id.imgPrompt)
	ImageView promptImage;

	/**
	 * Built in init before any request is sent, so schedulePrompt can already queue messages when
	 * the detail callback runs.
	 */
	PromptHandler handler;
	Boolean enabled = false;
	/**
	 * The same instance is given to the grid adapter in init and to the picture viewer;
	 * loadTradeDetail refills it in place and then notifies the adapter, so it must not be
	 * reassigned.
	 */
	private ArrayList<String> pictureUrls = new ArrayList<String>();

	/**
	 * Toggles the popup: it dismisses it if showing, otherwise shows it, and also covers the first
	 * click when no popup exists yet.
	 */
	private TopTitleView.OnRightTextClickListener rightTextListener = new TopTitleView.OnRightTextClickListener() {

		@Override
		public void onRightTextClick() {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					showPopup();
				}
			} else {
				showPopup();
			}
		}
	};

	/**
	 * Callers pass latitude first; the entry is built with longitude, latitude, an empty string
	 * and the city in that order, and false is forwarded to NavigationHelper.
	 */
	private void openNavigation(String latitude, String longitude, String city) {
		NavigationHelper.navigate(this, new NavigationEntry(longitude, latitude, "", city), false);
	}

	/**
	 * Created lazily by the first showPopup call and then reused, so its click listeners are set
	 * only once.
	 */
	PopupWindow popupWindow;

	/**
	 * Order matters here: the handler, adapter and costParams must exist before loadTradeDetail
	 * starts, because its callback writes into all three.
	 */
	@AfterViews
	void init() {
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		handler = new PromptHandler(this);
		titleView.setOnRightTextClick(rightTextListener);
		pictureAdapter = new PhotosDocumentsGridAdapter(this, pictureUrls);
		pictureGrid.setAdapter(pictureAdapter);
		costParams = new DriverAmounts();
		LoadingBoxDialog.show(this);
		loadTradeDetail();

	}

	/**
	 * Styles only the first character, at 13 dip and in light grey, and leaves the rest unstyled;
	 * the source must have at least one character, because both spans cover index 0 to 1.
	 */
	private SpannableString highlightFirstChar(String source) {
		SpannableString spannable = new SpannableString(source);
		spannable.setSpan(new AbsoluteSizeSpan(13, true), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#dddddd")), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Registers the listener only while the stored preference value is empty; each later global
	 * layout pass of the add-cost button re-checks the conditions.
	 */
	private void listenForLayout() {
		if (TextUtils.isEmpty(AppPreferences.getString("", ""))) {
			addCostButton.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@SuppressLint("NewApi")
						@Override
						public void onGlobalLayout() {
							// Once the preference has a value, the listener removes itself, using
							// the older method name below Jelly Bean and the newer one from Jelly
							// Bean on.
							if (!TextUtils.isEmpty(AppPreferences
									.getString("", ""))) {
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
									addCostButton
											.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
								} else {
									addCostButton
											.getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								}
							} else {
								// Only when details have loaded, the driver add amount is empty
								// and the status matches one of the listed values; each layout
								// pass that meets this queues another delayed prompt message.
								if (tradeDetail != null
										&& TextUtils.isEmpty(tradeDetail
												.getDriverAddAmount())
										&& ("".equals(tradeDetail
												.getStatus())
												|| "".equals(tradeDetail
														.getStatus()) || "".equals(tradeDetail
												.getStatus())
												|| "".equals(tradeDetail.getStatus()))) {
									String cost = tradeDetail
											.getDriverAddAmount();
									if (TextUtils.isEmpty(cost)
											|| "0".equals(cost)) {
										schedulePrompt();
									}
								}
							}
						}
					});
		}
	}

	/**
	 * Shows the raw status text, then picks the icon from the first branch whose comparison
	 * matches; when none matches, the icon keeps its current image.
	 */
	private void updateStatusIcon() {
		String status = tradeDetail.getStatus();
		statusText.setText(status);
		if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.pending_confirmation_svg);
		} else if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.stay_out_bus_svg);
		} else if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.already_closed_svg);
		} else if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.to_be_loaded_svg);
		} else if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.to_be_unloaded_svg);
		} else if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.receipt_goods);
		} else if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.has_been_completed_svg);
		} else if (status.equals("")) {
			statusIcon.setImageResource(R.drawable.already_closed_svg);
		}
	}

	/**
	 * Inflates the popup layout and wires its listeners once; later calls only show the existing
	 * window again.
	 */
	private void showPopup() {
		if (popupWindow == null) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.popup_abnormal_window, null);
			popupWindow = new PopupWindow(v);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.MATCH_PARENT);
			TextView abnormalPopup = (TextView) v
					.findViewById(R.id.tv_abnormal_popup);
			LinearLayout llParent = (LinearLayout) v
					.findViewById(R.id.ll_abnormal_parent);
			abnormalPopup.setOnClickListener(new ShuttleBusAbnormalClickListener(this));
			llParent.setOnClickListener(new ShuttleBusPopupDismissClickListener(this));
			// Anchored under the title bar's right text, with no horizontal offset and 5 pixels
			// upward.
			popupWindow.showAsDropDown(titleView.getRightTextView(), 0, -5);
		} else {
			popupWindow.showAsDropDown(titleView.getRightTextView(), 0, -5);
		}
	}

	/**
	 * Maps the pay status codes "0" to "4" to a suffix; isDriver only matters for "2", and null or
	 * any other code reaches the final return.
	 */
	public String getStatusSuffix(String status, boolean isDriver) {
		if ("0".equals(status)) {
			return "";
		} else if ("1".equals(status)) {
			return "";
		} else if ("2".equals(status)) {
			return isDriver ? "" : "";
		} else if ("3".equals(status)) {
			return "";
		} else if ("4".equals(status)) {
			return "";
		}
		return "";
	}

	/**
	 * Fetches the cost breakdown for the given trade and shows it in a ShuttleDetailDialog; the
	 * session token comes from the "app_stoken" preference, with an empty default.
	 */
	public void loadCostDetail(String tradeNumber) {

		ApiCallback<ApiResponse<RouteBill>> costCallback = new ApiCallback<ApiResponse<RouteBill>>(
				this) {
			@Override
			public void onResponse(ApiResponse<RouteBill> response) {
				// A failure with the message "authorityFailure" logs out and goes to login, any
				// other message becomes a toast, and a failure with an empty message is ignored.
				if (response.isFailed()
						&& !TextUtils.isEmpty(response.getMessage())) {
					if (response.getMessage().equals("authorityFailure")) {
						AppUtil2.logoutAndGoToLogin(
								ShuttleBusDetailsActivity.this, "");
					} else {
						ToastUtil.show(response.getMessage());
					}
				} else if (!response.isFailed()) {
					// A success with null data shows nothing.
					if (response.getData() != null) {
						RouteBill data = response.getData();
						ShuttleDetailDialog sdd = new ShuttleDetailDialog(
								ShuttleBusDetailsActivity.this, data, "1");
						sdd.show();
					}
				}
			}

			@Override
			public void onError(Call<ApiResponse<RouteBill>> call,
					boolean isNetworkError) {
				// Only the error path dismisses the loading dialog in this callback.
				super.onError(call, isNetworkError);
				LoadingBoxDialog.dismiss();
			}

		};
		ApiClient.create(WuHanApi.class).selectCostDetailByDriverInterface(tradeNumber,
				AppPreferences.getString("app_stoken", "")).enqueue(costCallback);
	}

	/**
	 * Passes the trade number and the goods weight, volume and sender phone to the add-cost screen
	 * with request code 100; tradeDetail must already be loaded.
	 */
	@Click(value = R.id.tv_vehicle_zhuijai_btn)
	public void onAddCostClick() {

		Intent intent = new Intent(ShuttleBusDetailsActivity.this,
				AdditionalCostActivity_.class);
		intent.putExtra("tradeNumber", tradeNumber);
		intent.putExtra("goodsweight", tradeDetail.getGoodsWeight());
		intent.putExtra("goodsvolume", tradeDetail.getGoodsVolume());
		intent.putExtra("fromphone", tradeDetail.getFromMobileNumber());
		startActivityForResult(intent, 100);
	}

	/**
	 * Opens the viewer with the full URL list and the tapped index, so it can page from that
	 * picture.
	 */
	@ItemClick(value = R.id.vehicle_document_grid)
	void showPicture(int position) {
		Intent intent = new Intent(this, ViewPictureActivity.class);
		intent.putStringArrayListExtra("pictureUrl", pictureUrls);
		intent.putExtra("imgpositon", position);
		AppUtil2.startActivityWithAnimation(this, intent);
	}

	@Click(value = R.id.ll_vehicle_cost_dertail)
	public void onCostDetailClick() {
		loadCostDetail(tradeNumber);
	}

	/**
	 * Any ACTION_DOWN while the prompt image is visible hides it and stores "1" in the preference,
	 * so the prompt is not scheduled again.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (promptImage != null && promptImage.getVisibility() == View.VISIBLE) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (promptImage.getVisibility() == View.VISIBLE) {
					promptImage.setVisibility(View.GONE);
					AppPreferences.putString("", "1");
				}
				break;
			}
		}
		// The event is always passed on, so the same touch still reaches the views below.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Shows the breakdown for the driver side from costParams, which was filled by the last
	 * loadTradeDetail response.
	 */
	@Click(value = R.id.ll_vehicle_income_driver)
	public void onDriverIncomeClick() {
		if (!"".equals(driverAddCostText.getText())) {
			ZhuiJiaDetailDialog zd = new ZhuiJiaDetailDialog(
					ShuttleBusDetailsActivity.this, costParams, INCOME_DRIVER);
			zd.show();
		}
	}

	/**
	 * Same as the driver handler, but INCOME_OWNER makes the dialog show the owner side.
	 */
	@Click(value = R.id.ll_vehicle_income_owner)
	public void onOwnerIncomeClick() {
		if (!"".equals(ownerAddCostText.getText())) {
			ZhuiJiaDetailDialog zd = new ZhuiJiaDetailDialog(
					ShuttleBusDetailsActivity.this, costParams, INCOME_OWNER);
			zd.show();
		}
	}

	/**
	 * Both address handlers read coordinates from tradeDetail, so they rely on the detail having
	 * loaded.
	 */
	@Click(value = R.id.ll_vehicle_start_address)
	public void onStartAddressClick() {
		openNavigation(tradeDetail.getFromLatitude(),
				tradeDetail.getFromLongitude(), tradeDetail.getFromCity());
	}

	@Click(value = R.id.ll_vehicle_end_address)
	public void onEndAddressClick() {
		openNavigation(tradeDetail.getToLatitude(), tradeDetail.getToLongitude(),
				tradeDetail.getToCity());
	}

	/**
	 * 网络请求部分
	 */

	/**
	 * 加载详情
	 */

	public void loadTradeDetail() {

		// Same failure handling as loadCostDetail; on success it stores the detail and then fills
		// each view.
		ApiCallback<PagedResponse<TradeDetail>> callback = new ApiCallback<PagedResponse<TradeDetail>>(
				this) {
			@Override
			public void onResponse(PagedResponse<TradeDetail> response) {
				if (response.isFailed()
						&& !TextUtils.isEmpty(response.getMessage())) {
					if (response.getMessage().equals("authorityFailure")) {
						AppUtil2.logoutAndGoToLogin(
								ShuttleBusDetailsActivity.this, "");
					} else {
						ToastUtils.showToast(response.getMessage());
					}
				} else if (!response.isFailed()) {

					// Kept in a field because the click handlers, the layout listener and
					// openTrack all read it later.
					tradeDetail = response.getData();
					enabled = tradeDetail.getFeedback();

					updateStatusIcon();

					tradeNumberText.setText("" + tradeNumber);
					startIcon
							.setImageResource(R.drawable.history_start_icon_svg);
					endIcon.setImageResource(R.drawable.history_end_icon_svg);
					driverNameText.setText(tradeDetail.getFromContact());
					nameIcon.setImageResource(R.drawable.full_name_svg);
					goodsNameText.setText(StringUtils.nullToDefault(
							tradeDetail.getFromName(), ""));
					phoneIcon
							.setImageResource(R.drawable.img_telephone_svg);

					// 设置来货人电话
					if (TextUtils.isEmpty(tradeDetail.getFromMobileNumber())) {
						// The phone is only written when it is missing; otherwise this view keeps
						// its layout text.
						fromPhoneText.setText("");
					}

					addressText.setText(tradeDetail.getFromAddress());

					// 收货人姓名
					ownerNameIcon.setImageResource(R.drawable.full_name_svg);
					ownerNameText.setText(StringUtils.nullToDefault(
							tradeDetail.getToContact(), ""));
					// 收货人电话
					ownerPhoneIcon
							.setImageResource(R.drawable.img_telephone_svg);

					// The real pickup and drop-off addresses are shown only when present; their
					// views stay in their layout state otherwise.
					if (!TextUtils.isEmpty(tradeDetail.getRealFromAddress())) {
						surchargeText.setVisibility(View.VISIBLE);
						surchargeText.setText(""
								+ tradeDetail.getRealFromAddress());
					}
					if (!TextUtils.isEmpty(tradeDetail.getRealToAddress())) {
						secondaryText.setVisibility(View.VISIBLE);
						secondaryText.setText(""
								+ tradeDetail.getRealToAddress());
					}
					if (TextUtils.isEmpty(tradeDetail.getToPhone())) {
						ownerPhoneText.setText("");
					}

					// 设置司机费用
					feeText.setText(TextUtils.isEmpty(tradeDetail
							.getDriverIncome()) ? "" : ""
							+ tradeDetail.getDriverIncome());

					// 设置付款标签
					if ("1".equals(tradeDetail.getPayType())) {
						tagText.setText("");
					}
					// 设置运货险费
					if ("0".equals(tradeDetail.getIsInsurance())) {
						payInfoText.setVisibility(View.GONE);
					}

					// 设置货物重量
					if (!TextUtils.isEmpty(tradeDetail.getGoodsWeight()))
						goodsWeightText.setText(tradeDetail.getGoodsWeight()
								+ "");
					// 设置货物体积
					if (!TextUtils.isEmpty(tradeDetail.getGoodsVolume()))
						goodsVolumeText.setText(tradeDetail.getGoodsVolume()
								+ "");

					// 设置货物件数
					if (!TextUtils.isEmpty(tradeDetail.getGoodsNumber()))
						goodsCountText.setText(tradeDetail.getGoodsNumber()
								+ "");

					// 设置付款类型
					if (!TextUtils.isEmpty(tradeDetail.getTagsId())) {
						// Example: tagsId "3,5" contains both characters, so the text is set, then
						// a grey "|" separator is appended, then the delegate amount; with only
						// "3", the amount is appended with no separator; indexOf matches a
						// substring, so "15" also counts as containing "5".
						payTypeText.setText("");
						paymentLayout.setVisibility(View.VISIBLE);
						if (tradeDetail.getTagsId().indexOf("5") != -1) {
							payTypeText.setText("");
						}
						if (tradeDetail.getTagsId().indexOf("3") != -1) {
							if (tradeDetail.getTagsId().indexOf("5") != -1) {
								payTypeText
										.append(highlightFirstChar("|"));
							}
							payTypeText.append(""
									+ StringUtils.nullToEmpty(tradeDetail
											.getDelegateAmount()) + "");
						}
					}
					// 设置货物备注
					if (!TextUtils.isEmpty(tradeDetail.getGoodsType()))
						remarkText.setText(tradeDetail.getGoodsType());

					// 设置额外信息
					if (!TextUtils.isEmpty(tradeDetail.getDescription())) {
						extraInfoLayout.setVisibility(View.VISIBLE);
						extraFeeText.setText(StringUtils.nullToEmpty(tradeDetail
								.getDescription()));
					}

					// 设置结算方
					if (!TextUtils.isEmpty(tradeDetail.getFromPartyName()))
						settleText.setText(tradeDetail.getFromPartyName());

					// 设置司机电话
					if (!TextUtils.isEmpty(tradeDetail.getFromMobileNumber()))
						phoneText.setText(tradeDetail.getFromMobileNumber());

					timeText.setText(tradeDetail.getTradeDate());

					// 用车时间
					dateText.setText(tradeDetail.getUseCarTime());

					// Pictures are shown only when there is at least one URL; otherwise the
					// picture section keeps its layout visibility and the old list is not cleared.
					if (tradeDetail.getImages() != null
							&& tradeDetail.getImages().size() >= 1) {
						pictureLayout.setVisibility(View.VISIBLE);
						pictureUrls.clear();
						pictureUrls.addAll(tradeDetail.getImages());
						pictureAdapter.notifyDataSetChanged();
					}

					if ("".equals(tradeDetail.getStatus())
							|| "".equals(tradeDetail.getStatus())
							|| "".equals(tradeDetail.getStatus())) {
						warningFrame.setVisibility(View.VISIBLE);
					}

					// One label is used when the cost status differs from both compared values,
					// the other label otherwise.
					if (!"".equals(tradeDetail.getCostStatus())
							&& !"".equals(tradeDetail.getCostStatus())) {
						priceTotalText.setText("");
					} else {
						priceTotalText.setText("");
					}

					// Because && binds tighter than ||, the button is hidden when a driver add
					// amount exists, or when the status is outside the first three values and also
					// differs from the fourth.
					String status = tradeDetail.getStatus();
					if (!TextUtils.isEmpty(tradeDetail.getDriverAddAmount())
							|| !("".equals(status)
									|| "".equals(status) || "".equals(status))
							&& !"".equals(status)) {
						addCostButton.setVisibility(View.GONE);

						if (!TextUtils.isEmpty(tradeDetail.getDriverAddAmount())) {
							// The amount and the pay status suffix are joined into one string so
							// two colors can be applied to them.
							String cost = ""
									+ tradeDetail.getDriverAddAmount()+ 
									getStatusSuffix(tradeDetail.getDriverPayStatus(),true);
							SpannableStringBuilder span = new SpannableStringBuilder(cost);
							// The length expression starts with the same literal as cost, so the
							// orange span ends exactly where the suffix begins, and the grey span
							// covers the suffix to the end.
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF864A")), 0,
									("" + tradeDetail.getDriverAddAmount()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
									("" + tradeDetail.getDriverAddAmount()).length(), cost.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							driverAddCostText.setText(span);
						} else {
							driverAddCostText.setText("");
						}

						// The owner amount is shown only when it is present and the owner pay
						// status is not "0"; a null status passes this check.
						if (!TextUtils.isEmpty(tradeDetail.getOwnerAddAmount())
								&& !"0".equals(tradeDetail.getOwnerPayStatus())) {
							String cost = ""
									+ tradeDetail.getOwnerAddAmount() 
									+ getStatusSuffix(tradeDetail.getOwnerPayStatus(),false);
							SpannableStringBuilder span = new SpannableStringBuilder(cost);
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF864A")), 0,
									("" + tradeDetail.getOwnerAddAmount()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
									("" + tradeDetail.getOwnerAddAmount()).length(), cost.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							ownerAddCostText.setText(span);
						} else {
							ownerAddCostText.setText("");
						}
						// In this branch every driver and owner cost field is copied, so either
						// income dialog shows the current breakdown.
						costParams.setDriverOverAmount(tradeDetail.getDriverOverAmount());
						costParams.setDriverOtherAmount(tradeDetail.getDriverOtherAmount());
						costParams.setDriverOtherItem(tradeDetail.getDriverOtherItem());
						costParams.setOwnerAddAmount(tradeDetail.getOwnerAddAmount());
						costParams.setOwnerOverAmount(tradeDetail.getOwnerOverAmount());
						costParams.setOwnerOtherAmount(tradeDetail.getOwnerOtherAmount());
						costParams.setOwnerOtherItem(tradeDetail.getOwnerOtherItem());
						costParams.setDriverAddAmount(tradeDetail.getDriverAddAmount());
						costParams.setDriverPayStatus(tradeDetail.getDriverPayStatus());
					} else {
						// In this branch the button is shown, the driver text is cleared, and only
						// the owner fields are copied into costParams, and only when the owner
						// amount is displayed.
						addCostButton.setVisibility(View.VISIBLE);
						driverAddCostText.setText("");
						if (!TextUtils.isEmpty(tradeDetail.getOwnerAddAmount())
								&& !"0".equals(tradeDetail.getOwnerPayStatus())) {
							String cost = ""
									+ tradeDetail.getOwnerAddAmount()  + getStatusSuffix(tradeDetail.getOwnerPayStatus(),
											false);
							SpannableStringBuilder span = new SpannableStringBuilder(cost);
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF864A")), 0,
									("" + tradeDetail.getOwnerAddAmount()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
									("" + tradeDetail.getOwnerAddAmount()).length(), cost.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							ownerAddCostText.setText(span);
							costParams.setOwnerAddAmount(tradeDetail.getOwnerAddAmount());
							costParams.setOwnerOverAmount(tradeDetail.getOwnerOverAmount());
							costParams.setOwnerOtherAmount(tradeDetail.getOwnerOtherAmount());
							costParams.setOwnerOtherItem(tradeDetail.getOwnerOtherItem());
						} else {
							ownerAddCostText.setText("");
						}
						// The prompt is only relevant while the add-cost button is visible, so the
						// layout listener is registered only here.
						listenForLayout();
					}
				}
			}

			@Override
			public void onError(Call<PagedResponse<TradeDetail>> call,
					boolean isNetworkError) {
				super.onError(call, isNetworkError);
				LoadingBoxDialog.dismiss();
			}

		};
		// Asynchronous: the views stay empty until the callback runs, and a reload repeats the
		// whole fill.
		ApiClient.create(WuHanApi.class).selectTradeDetailForDriver(tradeNumber,
				AppPreferences.getString("app_stoken", "")).enqueue(callback);
	}
	

	/**
	 * A missing sender phone shows a fixed toast; otherwise PhoneDialer dials after its own
	 * prompt, with the same fixed text passed in.
	 */
	@Click(value = R.id.ll_vehicle_phone_driver)
	void callDriver() {
		if (TextUtils.isEmpty(tradeDetail.getFromPhone())) {
			ToastUtils.showToast("\u8be5\u8d27\u4e3b\u6ca1\u6709\u7559\u4e0b\u7535\u8bdd\u53f7\u7801");
		} else {
			PhoneDialer.callPhoneWithTip(this, tradeDetail.getFromPhone(),
					"\u8be5\u8d27\u4e3b\u6ca1\u6709\u7559\u4e0b\u7535\u8bdd\u53f7\u7801");
		}
	}

	@Click(value = R.id.ll_vehicle_phone_owner)
	void callOwner() {
		if (TextUtils.isEmpty(tradeDetail.getToPhone())) {
			ToastUtils.showToast("\u8be5\u8d27\u4e3b\u6ca1\u6709\u7559\u4e0b\u7535\u8bdd\u53f7\u7801");
		} else {
			PhoneDialer.callPhoneWithTip(this, tradeDetail.getToPhone(),
					"\u8be5\u8d27\u4e3b\u6ca1\u6709\u7559\u4e0b\u7535\u8bdd\u53f7\u7801");
		}
	}

	/**
	 * Does nothing until details have loaded; the start date is the load date, or empty when it is
	 * null.
	 */
	@Click(value = R.id.tv_vehicle_open_trackh)
	void openTrack() {
		if (tradeDetail != null) {
			Intent intent = new Intent(ShuttleBusDetailsActivity.this,
					ViewTrackActivity.class);
			intent.putExtra(ViewTrackActivity.tradeNumberKey, tradeNumber);
			intent.putExtra(ViewTrackActivity.startDateKey, StringUtils
					.nullToEmpty(tradeDetail.getLoadDate()));
			// The end date is the current time for one pair of statuses and the send date for
			// another; any other status sends no end date extra.
			if (tradeDetail.getStatus().equals("")
					|| tradeDetail.getStatus().equals("")) {
				intent.putExtra(ViewTrackActivity.endDateKey, StringUtils
						.nullToEmpty(DateUtils.getNowDateTime()));
			} else if (tradeDetail.getStatus().equals("")
					|| tradeDetail.getStatus().equals("")) {
				intent.putExtra(ViewTrackActivity.endDateKey, StringUtils
						.nullToEmpty(tradeDetail.getSendDate()));
			}
			AppUtil2.startActivityWithAnimation(this, intent);
		}
	}

	/**
	 * Queues message 4 to run 3000 ms later, and only after init has created the handler.
	 */
	public void schedulePrompt() {
		if (handler != null)
			handler.sendEmptyMessageDelayed(4, 3000);
	}

	/**
	 * Both checks use resultCode; when it equals either constant the details are fetched again,
	 * and any other result leaves the screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == REQUEST_CODE_DETAIL) {
			loadTradeDetail();
		}
		if (resultCode == REQUEST_CODE_EDIT) {
			loadTradeDetail();
		}
	}


	/**
	 * Places the prompt image when message 4 arrives; it reaches the activity's views through the
	 * enclosing instance and checks the weak reference first.
	 */
	private class PromptHandler extends Handler {

		/**
		 * Holds the activity weakly, so a pending delayed message does not keep it reachable
		 * through this field.
		 */
		private WeakReference<Activity> activityRef;

		public PromptHandler(Activity activity) {
			this.activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the activity has been collected, the message is dropped without touching any
			// views.
			if (activityRef.get() != null) {
				switch (msg.what) {
				case 4:
					// Place the prompt image next to the add-cost area if it is on screen
					if (TextUtils.isEmpty(AppPreferences.getString("",
							""))) {
						int[] location = new int[2];
						addCostParent.getLocationOnScreen(location);
						int screenWidth = ScreenUtils.getScreenWidth((Context) activityRef
								.get());
						int screenHeight = ScreenUtils.getScreenHeight(activityRef
								.get());
						// The image is placed only when the top of the add-cost area is at or
						// above the bottom edge of the screen; otherwise the message does nothing.
						if (location[1] <= screenHeight) {
							promptImage.setVisibility(View.VISIBLE);
							// Example: on a 1080-pixel-wide screen where dip2px returns 546 for
							// 182, x is 1080 - 546 = 534.
							int x = screenWidth
									- ScreenUtils.dip2px((Context) activityRef.get(),
											182.0F);
							// The y value starts at the add-cost area's top on screen, moves up by
							// the converted 79, and then by the label's top offset within its
							// parent.
							int y = location[1]
									- ScreenUtils.dip2px((Context) activityRef.get(),
											79.0F)
									- driverAddCostLabel.getTop();
							promptImage.setX(x);
							promptImage.setY(y);
						}
					}
					break;
				}
			}
		}

	}
}
