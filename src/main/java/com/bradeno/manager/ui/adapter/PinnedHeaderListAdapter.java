/*
 * Shows a list of order rows grouped into sections by header title, with a pinned group header
 * that follows scrolling. Each OrderItem in the shared items list is bound into a recycled row:
 * group fields come from orderGroup and per-stop fields from subTrades. A header is shown only on
 * the first row of a section, and getPinnedState, configurePinnedHeader and onScroll work together
 * to drive PinnedHeaderListView. Row buttons install inner listeners that open reused
 * ActionDialogs; each dialog's positive action runs a request through OrderLogic. Each request
 * shows LoadingBoxDialog, sends a trade number with the stored "app_stoken" token, and on success
 * changes status strings in items, or removes items, before calling notifyDataSetChanged.
 */
package com.bradeno.manager.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.headerlistview.HeaderTitleProvider;
import com.draleno.module.headerlistview.PinnedHeaderListView;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.partload.OrderItem;
import com.draleno.module.rpc.response.partload.SubTrade;
import com.bradeno.android.activity.order.DocumentCamera;
import com.bradeno.android.activity.order.LessOrderDetailActivity;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.android.activity.order.OrderLogic;
import com.bradeno.android.dialog.ActionDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class PinnedHeaderListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
	private static final String TAG = PinnedHeaderListAdapter.class.getSimpleName();
	static final Logger logger = LoggerFactory.getLogger("PinnedHeaderListAdapter");
	/**
	 * Holder of the row most recently passed through getView. It is reassigned on every getView
	 * call before bindHolder uses it.
	 */
	ViewHolder holder = null;
	/**
	 * Item whose group data is currently drawn in the pinned header. configurePinnedHeader redraws
	 * only when the pinned item differs from this by reference. oneKeyDepart sets it to null so
	 * the next pass redraws the header with the new status.
	 */
	private OrderItem boundItem;
	private Activity activity;
	OrderFragment fragment;
	/**
	 * The caller's list, stored as-is by the constructor. Every element is cast to OrderItem, so
	 * it must hold only OrderItem instances. cancelOrder removes elements from it, so it must be
	 * mutable.
	 */
	List<HeaderTitleProvider> items;
	/**
	 * Each confirmation dialog is built on its first click and kept. Later clicks only replace its
	 * positive-action listener, so one dialog instance serves every row.
	 */
	ActionDialog cancelDialog;
	ActionDialog yiJianChuCheDialog;
	ActionDialog loadDialog;
	ActionDialog unloadDialog;

	private LayoutInflater inflater;

	private OrderLogic orderApi;

	/**
	 * Builds "date start-end" from two "date time" strings. It takes the date from the start value
	 * and drops the last ':' field from each time. Example: "D 08:30:00" and "D 17:00:00" give "D
	 * 08:30-17:00". If either input is empty, it returns "".
	 */
	private String formatTimeRange(String useCarStartDate, String useCarEndDate) {
		String value = "";
		if (TextUtils.isEmpty(useCarEndDate) || TextUtils.isEmpty(useCarStartDate))
			return value;
		// Input that doesn't match the shape is caught here and returns "". Examples are a value
		// with no space, where index 1 is out of bounds, or a time with no ':', where the
		// substring end is -1.
		try {
			String[] strs = useCarStartDate.split(" ");
			String dateStr = strs[0];
			String startTimeStr = strs[1];
			startTimeStr = startTimeStr.substring(0, startTimeStr.lastIndexOf(":"));
			String[] strs2 = useCarEndDate.split(" ");
			// Only the time part of the end value is read; its date part is ignored.
			String endTimeStr = strs2[1];
			endTimeStr = endTimeStr.substring(0, endTimeStr.lastIndexOf(":"));
			if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
				value = dateStr + " " + startTimeStr + "-" + endTimeStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * The fragment must already have an activity when this runs. That activity is kept for
	 * inflating rows, building dialogs, showing toasts and constructing the API callbacks.
	 */
	public PinnedHeaderListAdapter(OrderFragment fragment, List<HeaderTitleProvider> originalItems) {
		this.fragment = fragment;
		this.items = originalItems;
		this.activity = this.fragment.getActivity();
		this.orderApi = new OrderLogic(fragment);
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * 一键出车
	 */
	private void oneKeyDepart(final OrderItem entity) {
		// Departure is sent for the whole merged group by mergeTradeNumber. Load and unload, by
		// contrast, send the single sub-trade number.
		String tradeNumber = entity.orderGroup.mergeTradeNumber;
		// The token is read from preferences on each request and defaults to "" when absent.
		String appToken = AppPreferences.getString("app_stoken", "");
		ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
			@Override
			public void onResult(@NonNull ApiResponse<String> response) {
				super.onResult(response);
				boolean isError = response.isFailed();
				String errorMes = response.getMessage();
				logger.debug("一键出车,isError = {},errorMes = {}", isError, errorMes);
				if (isError) {
					if (!TextUtils.isEmpty(response.getMessage())) {
						ToastUtils.showToast(response.getMessage());
					}
				} else {
					// On success, every row whose header title equals the entity's gets group
					// status "运输中" and sub-trade status "待装货". That covers the whole group, so
					// bindHolder then shows the load actions on each of its rows. If the entity's
					// title is empty, no row is changed.
					for (HeaderTitleProvider provider : items) {
						OrderItem curtItem = (OrderItem) provider;
						if (!TextUtils.isEmpty(entity.getHeaderTitle()) && entity.getHeaderTitle().equals(curtItem.getHeaderTitle())) {
							curtItem.orderGroup.status = "运输中";
							curtItem.subTrades.setStatus("待装货");
						}
					}
					// The pinned header is bound from the same OrderItem reference, so it would
					// otherwise skip redrawing. Clearing boundItem forces it to show the new
					// status.
					boundItem = null;
					notifyDataSetChanged();
				}
			}

			@Override
			public void onComplete(Call<ApiResponse<String>> call, boolean isCanceled) {
				super.onComplete(call, isCanceled);
				// This is the only place the loading box opened before the request is closed;
				// onResult does not close it.
				LoadingBoxDialog.dismiss();
			}

		};
		LoadingBoxDialog.show(activity);
		orderApi.updateStatusToSetout2(tradeNumber, appToken, callback);
		logger.info("一键出车：" + entity.subTrades.getTradeNumber());
	}

	/**
	 * Marks one stop as loaded. On success, the item at position is re-read from items when the
	 * response arrives, and its sub-trade status becomes "待卸货".
	 */
	private void loadGoods(final OrderItem entity, final int position) {
		String tradeNumber = entity.subTrades.getTradeNumber();
		String appToken = AppPreferences.getString("app_stoken", "");
		ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
			@Override
			public void onResult(@NonNull ApiResponse<String> response) {
				super.onResult(response);
				boolean isError = response.isFailed();
				String errorMes = response.getMessage();
				logger.debug("装货,isError = {},errorMes = {}", isError, errorMes);
				if (isError) {
					if (!TextUtils.isEmpty(response.getMessage())) {
						ToastUtils.showToast(response.getMessage());
					}
				} else {
					// The row is found by index at response time, not by the entity reference
					// captured when the request was sent.
					OrderItem item = (OrderItem) items.get(position);
					item.subTrades.setStatus("待卸货");
					notifyDataSetChanged();
				}
			}

			@Override
			public void onComplete(Call<ApiResponse<String>> call, boolean isCanceled) {
				super.onComplete(call, isCanceled);
				LoadingBoxDialog.dismiss();
			}

		};
		LoadingBoxDialog.show(activity);
		orderApi.updateStatusToLoad2(tradeNumber, appToken, callback);
		logger.info("装货：" + entity.subTrades.getTradeNumber());
	}

	/**
	 * Marks one stop as unloaded. On success, the item at position gets sub-trade status "待收货",
	 * which lets bindHolder offer document photos when imageStatus is "0".
	 */
	final void unloadGoods(final OrderItem entity, final int position) {
		String tradeNumber = entity.subTrades.getTradeNumber();
		String appToken = AppPreferences.getString("app_stoken", "");
		ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
			@Override
			public void onResult(@NonNull ApiResponse<String> response) {
				super.onResult(response);
				boolean isError = response.isFailed();
				String errorMes = response.getMessage();
				logger.debug("卸货,isError = {},errorMes = {}", isError, errorMes);
				if (isError) {
					if (!TextUtils.isEmpty(response.getMessage())) {
						ToastUtils.showToast(response.getMessage());
					}
				} else {
					OrderItem item = (OrderItem) items.get(position);
					item.subTrades.setStatus("待收货");
					notifyDataSetChanged();
				}
			}

			@Override
			public void onComplete(Call<ApiResponse<String>> call, boolean isCanceled) {
				super.onComplete(call, isCanceled);
				LoadingBoxDialog.dismiss();
			}

		};
		LoadingBoxDialog.show(activity);
		orderApi.updateStatusToUnload2(tradeNumber, appToken, callback);
		logger.info("卸货 ：" + entity.subTrades.getTradeNumber());
	}

	/**
	 * Binds one row in two parts: group fields from orderGroup (mirrored by configurePinnedHeader)
	 * and stop fields from subTrades. Views are recycled, so most visibilities are set on both
	 * branches; otherwise a row would keep state from a row bound earlier.
	 */
	private void bindHolder(ViewHolder holder, int position) {
		final OrderItem entity = (OrderItem) items.get(position);
		OrderItem.TradeInfo orderGroup = entity.orderGroup;
		if (null != orderGroup) {
			// Progress is shown as unloaded over total; for example, unloadCount 2 and tradeNum 5
			// give "2/5".
			String finishedValue = orderGroup.unloadCount + "/" + orderGroup.tradeNum;
			holder.finishedValue.setText(finishedValue);
			holder.totalValue.setText("¥" + orderGroup.driverIncome);
			holder.dateTime.setText(formatTimeRange(orderGroup.useCarStartDate, orderGroup.useCarEndDate));
			// Depart and cancel controls exist only while the group is "待确认" or "待出车". In "待确认"
			// the depart button is drawn greyed but keeps its listener, which then refuses with a
			// toast.
			if ("待确认".equals(orderGroup.status) || "待出车".equals(orderGroup.status)) {
				holder.cancelContinueLayout.setVisibility(View.VISIBLE);
				holder.yiJianChuCheButton.setVisibility(View.VISIBLE);
				holder.yiJianChuCheButton.setOnClickListener(new YiJIanChuCheListener(entity));

				if ("待出车".equals(orderGroup.status)) {
					holder.yiJianChuCheButton.setBackgroundResource(R.drawable.bg_order_operation);
					holder.yiJianChuCheButton.setTextColor(activity.getResources().getColor(R.color.theme_color));
				}
				if ("待确认".equals(orderGroup.status)) {
					holder.yiJianChuCheButton.setBackgroundResource(R.drawable.lessborder_disable);
					holder.yiJianChuCheButton.setTextColor(Color.rgb(188, 188, 188));
				}
				// A cancel flag of "0" hides the button with INVISIBLE, so it keeps its space, and
				// drops its listener so a hidden button cannot act.
				if ("0".equals(orderGroup.cancel)) {
					holder.cancelOrderButton.setVisibility(View.INVISIBLE);
					holder.cancelOrderButton.setOnClickListener(null);
				} else {
					holder.cancelOrderButton.setOnClickListener(new CancelOrderListener(entity));
					holder.cancelOrderButton.setVisibility(View.VISIBLE);
				}
			} else {
				holder.cancelContinueLayout.setVisibility(View.GONE);
				holder.yiJianChuCheButton.setVisibility(View.GONE);
			}
		}
		SubTrade subTrades = entity.subTrades;
		if (null != subTrades) {
			holder.pinnedBody.setVisibility(View.VISIBLE);
			// Region and address are joined with no separator between them.
			String fromAddress = subTrades.getFromRegion() + subTrades.getFromAddress();
			holder.startPosition.setText(StringUtils.nullToEmpty(fromAddress));
			String toAddress = subTrades.getToRegion() + subTrades.getToAddress();
			holder.finishPosition.setText(StringUtils.nullToEmpty(toAddress));

			holder.telButton.setOnClickListener(new TelLisenter(entity));
			holder.incomeText.setText("¥" + subTrades.getDriverIncome());
			// 按标签显示增值服务
			String tagsId = subTrades.getTagsId();
			// tagsId is a comma-separated id list. For example, "3,5" has two ids, so the middle
			// line shows along with both the receipt-return text and the amount. "5" alone shows
			// only the receipt-return text, with no middle line.
			if (!TextUtils.isEmpty(tagsId)) {
				String[] tagIds = tagsId.split(",");
				if (tagIds != null && tagIds.length >= 2) {
					holder.vadMidLine.setVisibility(View.VISIBLE);
				} else {
					holder.vadMidLine.setVisibility(View.GONE);
				}
				// A non-empty string that splits to zero ids is possible, for example ",".
				// String.split drops trailing empty strings, so that case falls to the else
				// branch.
				if (tagIds != null && tagIds.length > 0) {
					holder.vadServicesLayout.setVisibility(View.VISIBLE);
					holder.vadLine.setVisibility(View.VISIBLE);
					List<String> tagIdsList = new ArrayList<String>();
					Collections.addAll(tagIdsList, tagIds);
					// Id "5" toggles huiDanText, and id "3" toggles the label and amount pair
					// together. These checks are exact matches against split elements.
					if (tagIdsList.contains("5")) {
						holder.huiDanText.setVisibility(View.VISIBLE);
					} else {
						holder.huiDanText.setVisibility(View.GONE);
					}
					if (tagIdsList.contains("3")) {
						holder.dshkLabel.setVisibility(View.VISIBLE);
						holder.dshkValue.setText("¥" + subTrades.getDelegateAmount());
						holder.dshkValue.setVisibility(View.VISIBLE);
					} else {
						holder.dshkLabel.setVisibility(View.GONE);
						holder.dshkValue.setVisibility(View.GONE);
					}
				} else {
					holder.vadServicesLayout.setVisibility(View.GONE);
					holder.vadLine.setVisibility(View.GONE);
				}
			} else {
				holder.vadServicesLayout.setVisibility(View.GONE);
				holder.vadLine.setVisibility(View.GONE);
				holder.huiDanText.setVisibility(View.GONE);

				holder.vadServicesLayout.setVisibility(View.GONE);
				holder.vadLine.setVisibility(View.GONE);
				holder.dshkLabel.setVisibility(View.GONE);
				holder.dshkValue.setVisibility(View.GONE);
			}
			// The listener is cleared first so a recycled row never keeps a load or unload action.
			// Only the "待装货" and "待卸货" cases set a new one.
			holder.rightButton.setOnClickListener(null);
			holder.childDetailLayout.setOnClickListener(new OrderDetailListener(entity));
			// getStatus() must not be null here, because a switch on a String dereferences its
			// value.
			switch (subTrades.getStatus()) {
			case "待确认":
				holder.stateText.setText("待货主支付");
				holder.childOptionLayout.setVisibility(View.GONE);
				break;
			case "待出车":
				holder.stateText.setText("已付款待出车");
				holder.childOptionLayout.setVisibility(View.GONE);
				break;
			// The navigation button is hidden when neither of the two apps checked through
			// DeviceUtil is installed. The load-complete button stays visible either way.
			case "待装货": {
				boolean isInstallQQ = DeviceUtil.isQqInstalled(activity);
				boolean isInstallWeChat = DeviceUtil.isWeChatInstalled(activity);
				holder.stateText.setText("已出车待装货");
				holder.leftButton.setText("导航到装货地");
				holder.leftButton.setOnClickListener(new DaoHangListener(entity, true));
				holder.rightButton.setText("装货完成");
				holder.rightButton.setOnClickListener(new LoadListener(entity, position));
				holder.childOptionLayout.setVisibility(View.VISIBLE);
				holder.orderOptionLine.setVisibility(View.VISIBLE);
				holder.daoHangLayout.setVisibility(View.VISIBLE);
				holder.documentCameraLayout.setVisibility(View.GONE);
				if (!isInstallQQ && !isInstallWeChat) {
					holder.leftButton.setVisibility(View.GONE);
				} else {
					holder.leftButton.setVisibility(View.VISIBLE);
				}
			}
				break;
			case "待卸货": {
				boolean isInstallQQ = DeviceUtil.isQqInstalled(activity);
				boolean isInstallWeChat = DeviceUtil.isWeChatInstalled(activity);
				holder.stateText.setText("已装货待卸货");
				holder.leftButton.setText("导航到卸货地");
				holder.leftButton.setOnClickListener(new DaoHangListener(entity, false));
				holder.rightButton.setText("卸货完成");
				holder.rightButton.setOnClickListener(new UnLoadListener(entity, position));
				holder.childOptionLayout.setVisibility(View.VISIBLE);
				holder.orderOptionLine.setVisibility(View.VISIBLE);
				holder.daoHangLayout.setVisibility(View.VISIBLE);
				holder.documentCameraLayout.setVisibility(View.GONE);
				if (!isInstallQQ && !isInstallWeChat) {
					holder.leftButton.setVisibility(View.GONE);
				} else {
					holder.leftButton.setVisibility(View.VISIBLE);
				}
			}
				break;
			case "待收货":
				holder.stateText.setText("已卸货待收货");
				holder.childOptionLayout.setVisibility(View.VISIBLE);
				holder.orderOptionLine.setVisibility(View.VISIBLE);
				holder.daoHangLayout.setVisibility(View.GONE);
				// The document photo entry appears only when imageStatus is exactly "0"; any other
				// value, including null, hides it.
				String imageStatus = subTrades.getImageStatus();
				if ("0".equals(imageStatus)) {
					holder.documentCameraLayout.setVisibility(View.VISIBLE);
					holder.documentCameraLayout.setOnClickListener(new PicListener(entity, position));
				} else {
					holder.documentCameraLayout.setVisibility(View.GONE);
				}
				break;
			case "已完成":
				holder.stateText.setText("订单已完成");
				holder.childOptionLayout.setVisibility(View.GONE);
				break;
			case "异常":
				holder.stateText.setText("已关闭");
				holder.childOptionLayout.setVisibility(View.GONE);
				break;
			default:
				holder.stateText.setText("");
				holder.childOptionLayout.setVisibility(View.GONE);
				break;
			}
			// The group separator is hidden when the next row has the same mergeTradeNumber, and
			// shown before a different group or after the last row. For example, rows with numbers
			// A, A, B get hidden, shown, shown.
			if (position < items.size() - 1) {
				item = (OrderItem) items.get(position);
				nextItem = (OrderItem) items.get(position + 1);
				if (item.orderGroup != null && nextItem.orderGroup != null && item.orderGroup.mergeTradeNumber != null
						&& item.orderGroup.mergeTradeNumber.equals(nextItem.orderGroup.mergeTradeNumber)) {
					holder.bigOrderLine.setVisibility(View.GONE);
				} else {
					holder.bigOrderLine.setVisibility(View.VISIBLE);
				}
			} else {
				holder.bigOrderLine.setVisibility(View.VISIBLE);
			}
		} else {
			holder.pinnedBody.setVisibility(View.GONE);
		}
	}

	/**
	 * Scratch references set by bindHolder for the adjacent-row comparison.
	 */
	OrderItem item;
	OrderItem nextItem;

	/**
	 * Offers to dial the sub-trade's sender mobile number. The click event is reported before the
	 * number is checked, so it is logged even when there is no number.
	 */
	class TelLisenter implements View.OnClickListener {
		OrderItem order;

		public TelLisenter(HeaderTitleProvider entity) {
			this.order = (OrderItem) entity;
		}

		@Override
		public void onClick(View v) {
			// The event id is passed as-is to LogManager.
			LogManager.reportEvent(PinnedHeaderListAdapter.this.activity, "A020117");

			String telephone = this.order.subTrades.getFromMobileNumber();
			if (TextUtils.isEmpty(telephone)) {
				ToastUtils.showToast("该货主没有留下电话号码!");
			} else {
				showCallDialog(telephone);
				logger.info("TelLisenter ：" + this.order.subTrades.getTradeNumber());

			}
		}
	}

	/**
	 * 显示拨打电话的界面
	 */
	private void showCallDialog(final String customerTel) {
		// Shows a custom dialog holding the number. If DialogHelper returns null, nothing is shown
		// and no listeners are attached. Confirming uses ACTION_DIAL, which opens the dialer with
		// the number filled in rather than placing the call.
		View dialView = LayoutInflater.from(activity).inflate(R.layout.dial_telephone, null);
		TextView tvTelephone = (TextView) dialView.findViewById(R.id.tvTelephone);
		TextView tvCancel = (TextView) dialView.findViewById(R.id.tvCancle);
		TextView tvCall = (TextView) dialView.findViewById(R.id.tvDetermine);
		TextView tvLable = (TextView) dialView.findViewById(R.id.tel_people);
		tvLable.setText("电话");
		// 设置电话号码
		tvTelephone.setText(customerTel);
		final Dialog callDialog = DialogHelper.createDialog(activity, dialView);

		if (callDialog != null) {
			// 设置取消
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callDialog.dismiss();
				}
			});
			// 设置确定
			tvCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerTel));
					activity.startActivity(intent);
					callDialog.dismiss();
				}
			});
			callDialog.show();
		}

	}

	/**
	 * Opens LessOrderDetailActivity with the whole OrderItem under the extra key "entity".
	 * Intent.putExtra accepts it, so OrderItem must be Serializable or Parcelable.
	 */
	class OrderDetailListener implements View.OnClickListener {
		OrderItem order;

		public OrderDetailListener(OrderItem item) {
			this.order = item;
		}

		@Override
		public void onClick(View v) {
			logger.info("零担详情  ：" + order.subTrades.getTradeNumber());
			// 处理零担详情
			Intent intent = new Intent(activity, LessOrderDetailActivity.class);
			intent.putExtra("entity", order);
			AppUtil2.startActivity(activity, intent);
		}

	}

	/**
	 * Starts navigation to the sub-trade's loading point when toLoadingAddress is true, or to its
	 * unloading point when false.
	 */
	class DaoHangListener implements View.OnClickListener {
		boolean toLoadingAddress;
		OrderItem order;

		/**
		 * @param toLoadingAddress
		 *            true->装货地 false->卸货地
		 */
		public DaoHangListener(HeaderTitleProvider entity, boolean toLoadingAddress) {
			this.order = (OrderItem) entity;
			this.toLoadingAddress = toLoadingAddress;
		}

		@Override
		public void onClick(View v) {
			// checkCoordinates returns true on failure and has already shown the matching toast.
			// This branch only logs.
			boolean errorFlag = checkCoordinates(order, toLoadingAddress);
			if (!errorFlag) {
				String city = null;
				String lat = null;
				String lon = null;
				if (toLoadingAddress) {
					city = order.subTrades.getFromCity();
					lat = String.valueOf(order.subTrades.getFromLat());
					lon = String.valueOf(order.subTrades.getFromLng());
					LogManager.logEvent("OPE", "ORDER", 6, "零担导航到装货地");
				} else {
					city = order.subTrades.getToCity();
					lat = String.valueOf(order.subTrades.getToLat());
					lon = String.valueOf(order.subTrades.getToLng());
					LogManager.logEvent("OPE", "ORDER", 9, "零担导航到卸货地");
				}
				// NavigationEntry takes longitude before latitude. The numeric coordinates are
				// turned into text with String.valueOf.
				NavigationEntry destination = new NavigationEntry(lon, lat, "", city);
				NavigationHelper.navigate(activity, destination, false);
				logger.info("导航:{},单号={}", toLoadingAddress ? "装货地" : "卸货地", order.subTrades.getTradeNumber());
			} else {
				logger.info("导航目的地不存在");
			}
		}

	}

	/**
	 * Returns true when navigation must not start. That happens when the stored device latitude or
	 * longitude preference is empty or "00", or when the chosen endpoint has a latitude or
	 * longitude of 0. Example: toLoadingAddress true with fromLat 0 shows the destination toast
	 * and returns true. Only when every check passes does it return false.
	 */
	private boolean checkCoordinates(OrderItem order, boolean toLoadingAddress) {
		boolean errorFlag = true;
		if (TextUtils.isEmpty(AppPreferences.getString("latitude", "")) || TextUtils.isEmpty(AppPreferences.getString("longitude", ""))
				|| AppPreferences.getString("latitude", "").equals("00") || AppPreferences.getString("longitude", "").equals("00")) {
			ToastUtils.showToast("没有获取到当前的坐标");
		} else if (toLoadingAddress && (order.subTrades.getFromLat() == 0 || order.subTrades.getFromLng() == 0)) {
			ToastUtils.showToast("没有获取到目的地的坐标");
		} else if (!toLoadingAddress && (order.subTrades.getToLat() == 0 || order.subTrades.getToLng() == 0)) {
			ToastUtils.showToast("没有获取到目的地的坐标");
		} else {
			errorFlag = false;
		}
		return errorFlag;
	}

	/**
	 * Confirms loading, then calls loadGoods with the item at the captured position. The item is
	 * read from items when the dialog's positive action fires, not when the listener was built.
	 */
	class LoadListener implements View.OnClickListener {
		final int position;

		public LoadListener(OrderItem item, int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The first click builds the shared dialog; later clicks retarget it to this row's
			// position before showing it.
			if (loadDialog == null) {
				loadDialog = new ActionDialog(activity, R.layout.dialog_less_order_load, new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						loadGoods((OrderItem) items.get(position), position);
					}
				});
			} else {
				loadDialog.setListener(new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						loadGoods((OrderItem) items.get(position), position);
					}
				});
			}
			loadDialog.show();
		}
	}

	/**
	 * Same flow as LoadListener, using the unload dialog layout and calling unloadGoods.
	 */
	class UnLoadListener implements View.OnClickListener {
		int position;

		public UnLoadListener(OrderItem item, int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (unloadDialog == null) {
				unloadDialog = new ActionDialog(activity, R.layout.dialog_less_order_unload, new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						unloadGoods((OrderItem) items.get(position), position);
					}
				});

			} else {
				unloadDialog.setListener(new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						unloadGoods((OrderItem) items.get(position), position);
					}
				});
			}
			unloadDialog.show();
		}
	}

	/**
	 * Confirms cancelling the group of the captured order. A null order is logged and ignored.
	 */
	class CancelOrderListener implements View.OnClickListener {
		OrderItem order;

		public CancelOrderListener(OrderItem order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			if (order == null) {
				logger.info("取消订单，entity == null");
				return;
			}
			if (null == cancelDialog) {
				cancelDialog = new ActionDialog(activity, R.layout.dialog_less_order_cancel, new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						cancelOrder(order);
					}
				});

			} else {
				cancelDialog.setListener(new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						cancelOrder(order);
					}
				});
			}
			// The message is set on every show because one dialog instance is shared by all rows.
			cancelDialog.setMessage("确定取消当前零担订单吗");
			cancelDialog.show();
		}

	}

	/**
	 * Cancels the whole merged group by mergeTradeNumber. On success, it removes every row whose
	 * header title equals the order's, which is the whole section.
	 */
	private void cancelOrder(final OrderItem order) {
		String tradeNumber = order.orderGroup.mergeTradeNumber;
		String appToken = AppPreferences.getString("app_stoken", "");
		ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
			@Override
			public void onResult(@NonNull ApiResponse<String> response) {
				super.onResult(response);
				boolean isError = response.isFailed();
				String errorMes = response.getMessage();
				logger.debug("取消订单,isError = {},errorMes = {}", isError, errorMes);
				if (isError) {
					if (!TextUtils.isEmpty(response.getMessage())) {
						ToastUtils.showToast(response.getMessage());
					}
				} else {
					// Matches are collected first and removed afterwards. Removing from items
					// inside the for-each loop would throw ConcurrentModificationException.
					List<HeaderTitleProvider> removes = new ArrayList<HeaderTitleProvider>();
					for (HeaderTitleProvider entity : items) {
						boolean equals = false;
						OrderItem curtItem = (OrderItem) entity;
						if (order.getHeaderTitle() != null && order.getHeaderTitle().equals(curtItem.getHeaderTitle())) {
							equals = true;
						}
						if (equals) {
							removes.add(entity);
						}
					}
					if (removes.size() > 0) {
						for (HeaderTitleProvider entity : removes) {
							items.remove(entity);
						}
					}
					notifyDataSetChanged();
				}

			}

			@Override
			public void onComplete(Call<ApiResponse<String>> call, boolean isCanceled) {
				super.onComplete(call, isCanceled);
				LoadingBoxDialog.dismiss();
			}

		};
		LoadingBoxDialog.show(activity);
		orderApi.cancelStatusByDriver(tradeNumber, appToken, callback);
		logger.info("取消订单 ：" + order.subTrades.getTradeNumber());
	}

	/**
	 * Confirms departure for the group. It proceeds only when the group status is "待出车"; a "待确认"
	 * group gets a toast asking the user to wait for full payment.
	 */
	class YiJIanChuCheListener implements View.OnClickListener {
		OrderItem order;

		public YiJIanChuCheListener(OrderItem order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			logger.info("一键出车");
			// Also returns early when items is empty, for example after every group has been
			// cancelled.
			if (order == null || items.size() <= 0) {
				logger.info("一键出车,entity == null");
				return;
			}

			if (!"待出车".equals(order.orderGroup.status)) {
				logger.info("一键出车,toast:货主全部付款后才能出车，请稍后再试,status={}", order.orderGroup.status);
				ToastUtils.showToast("货主全部付款后才能出车，请稍后再试");
				return;
			}

			if (yiJianChuCheDialog == null) {
				yiJianChuCheDialog = new ActionDialog(activity, R.layout.dialog_less_order_yijianchuche,
						new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						oneKeyDepart(order);
					}
				});
			} else {
				yiJianChuCheDialog.setListener(new ActionDialog.DialogActionListener() {
					@Override
					public void doPositiveAction() {
						oneKeyDepart(order);
					}
				});
			}
			yiJianChuCheDialog.show();
		}
	}

	/**
	 * Caches every row view lookup once per inflated row, so rebinding a recycled row does no
	 * findViewById calls.
	 */
	private class ViewHolder {

		public ViewHolder(View convertView) {
			// 头部
			pinnedHeader = convertView.findViewById(R.id.pinned_header);
			pinnedBody = convertView.findViewById(R.id.pinned_body);
			totalValue = (TextView) convertView.findViewById(R.id.tv_value_totle);
			finishedValue = (TextView) convertView.findViewById(R.id.tv_value_finished);
			dateTime = (TextView) convertView.findViewById(R.id.tv_date_time);
			yiJianChuCheButton = (TextView) convertView.findViewById(R.id.tv_yijianchuche);
			cancelContinueLayout = (RelativeLayout) convertView.findViewById(R.id.ll_cancel_continue);
			cancelOrderButton = (TextView) convertView.findViewById(R.id.tv_quxiaodingdan);
			// 说明
			stateText = (TextView) convertView.findViewById(R.id.tv_state);
			// 电话
			telButton = (ImageView) convertView.findViewById(R.id.iv_tel);
			// 起点 终点
			startPosition = (TextView) convertView.findViewById(R.id.tv_start_position);
			finishPosition = (TextView) convertView.findViewById(R.id.tv_finish_position);
			// 收益
			incomeText = (TextView) convertView.findViewById(R.id.tv_income);
			// 保险图标 标签
			insuranceIcon = (ImageView) convertView.findViewById(R.id.iv_baoxian);
			huiDanText = (TextView) convertView.findViewById(R.id.tv_huidan);
			dshkLabel = (TextView) convertView.findViewById(R.id.tv_dshk_lebl);
			dshkValue = (TextView) convertView.findViewById(R.id.tv_dshk_value);

			// 导航 装卸货
			leftButton = (TextView) convertView.findViewById(R.id.tv_left);
			rightButton = (TextView) convertView.findViewById(R.id.tv_right);

			daoHangLayout = (RelativeLayout) convertView.findViewById(R.id.rl_daohang);
			documentCameraLayout = (LinearLayout) convertView.findViewById(R.id.ll_documentCamera);
			vadServicesLayout = (LinearLayout) convertView.findViewById(R.id.ll_vad_services);
			vadLine = convertView.findViewById(R.id.line_vad);
			vadMidLine = convertView.findViewById(R.id.line_vad_mid);
			childOptionLayout = (LinearLayout) convertView.findViewById(R.id.ll_child_order_option);
			orderOptionLine = convertView.findViewById(R.id.line_order_option);
			childDetailLayout = (LinearLayout) convertView.findViewById(R.id.ll_child_order_detail);

			unloadIcon = (ImageView) convertView.findViewById(R.id.iv_unload);
			loadIcon = (ImageView) convertView.findViewById(R.id.iv_load);
			// The load and unload icons never vary between rows, so they are set once when the
			// holder is created.
			loadIcon.setBackgroundResource(R.drawable.history_start_icon_svg);
			unloadIcon.setBackgroundResource(R.drawable.history_end_icon_svg);

			bigOrderLine = convertView.findViewById(R.id.line_big_order);
		}

		View pinnedHeader;
		View pinnedBody;
		TextView totalValue;
		TextView finishedValue;
		TextView dateTime;
		TextView yiJianChuCheButton;
		RelativeLayout cancelContinueLayout;
		TextView cancelOrderButton; // 取消订单
		TextView stateText;
		ImageView telButton;
		TextView startPosition;
		TextView finishPosition;
		TextView incomeText;
		ImageView insuranceIcon;
		TextView huiDanText;
		TextView dshkLabel;
		TextView dshkValue;
		TextView leftButton;
		TextView rightButton;
		RelativeLayout daoHangLayout;
		LinearLayout documentCameraLayout;
		LinearLayout vadServicesLayout;
		View vadLine;
		View vadMidLine;
		LinearLayout childOptionLayout;
		View orderOptionLine;
		LinearLayout childDetailLayout;
		ImageView unloadIcon;
		ImageView loadIcon;
		View bigOrderLine;
	}


	/** 订单拍照 */
	class PicListener implements View.OnClickListener {
		OrderItem order;
		int position;

		public PicListener(OrderItem order, int position) {
			this.order = order;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(fragment.getActivity(), DocumentCamera.class);
			Bundle bundle = new Bundle();
			bundle.putString(DocumentCamera.EXTRA_ORDER_NO, order.subTrades.getTradeNumber());
			bundle.putInt("listposion", position);
			bundle.putInt("type", 2);
			bundle.putString(DocumentCamera.EXTRA_ORDER_NO, order.subTrades.getTradeNumber());
			bundle.putInt(DocumentCamera.EXTRA_DOCUMENT_COUNT, 3);
			intent.putExtras(bundle);
			fragment.startActivityForResult(intent, 3);
			logger.info("单据拍照 ：" + order.subTrades.getTradeNumber());
			LogManager.logEvent("OPE", "ORDER", 18, "零担单据拍照");
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_less_than_load, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		getOrder(position);
		if (isHeaderVisible(position)) {
			holder.pinnedHeader.setVisibility(View.VISIBLE);
		} else {
			holder.pinnedHeader.setVisibility(View.GONE);
		}
		bindHolder(holder, position);

		// 加载完成后交给 AutoLayout 处理
		com.zhy.autolayout.utils.AutoUtils.auto(view);

		return view;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {

		if (null != header) {
			final OrderItem item = (OrderItem) items.get(position);
			if (boundItem == null || boundItem != item) {
				boundItem = item;
				TextView totalValue = (TextView) header.findViewById(R.id.tv_value_totle);
				TextView finishedValue = (TextView) header.findViewById(R.id.tv_value_finished);
				TextView dateTime = (TextView) header.findViewById(R.id.tv_date_time);
				TextView yiJianChuCheButton = (TextView) header.findViewById(R.id.tv_yijianchuche);
				RelativeLayout cancelContinueLayout = (RelativeLayout) header.findViewById(R.id.ll_cancel_continue);
				TextView cancelOrderButton = (TextView) header.findViewById(R.id.tv_quxiaodingdan);
				// 绑定处理头部数据
				OrderItem.TradeInfo orderGroup = item.orderGroup;
				// Unlike bindHolder, orderGroup is not null-checked here, so the pinned item must
				// have one.
				String finishedValueStr = orderGroup.unloadCount + "/" + orderGroup.tradeNum;
				finishedValue.setText(finishedValueStr);
				totalValue.setText("¥" + orderGroup.driverIncome);
				dateTime.setText(formatTimeRange(orderGroup.useCarStartDate, orderGroup.useCarEndDate));
				if ("待确认".equals(orderGroup.status) || "待出车".equals(orderGroup.status)) {
					cancelContinueLayout.setVisibility(View.VISIBLE);
					yiJianChuCheButton.setVisibility(View.VISIBLE);
					yiJianChuCheButton.setOnClickListener(new YiJIanChuCheListener(item));
					if ("0".equals(orderGroup.cancel)) {
						cancelOrderButton.setVisibility(View.INVISIBLE);
						cancelOrderButton.setOnClickListener(null);
					} else {
						cancelOrderButton.setOnClickListener(new CancelOrderListener(item));
						cancelOrderButton.setVisibility(View.VISIBLE);
					}
					if ("待出车".equals(orderGroup.status)) {
						yiJianChuCheButton.setBackgroundResource(R.drawable.bg_order_operation);
						yiJianChuCheButton.setTextColor(activity.getResources().getColor(R.color.theme_color));
					}
					if ("待确认".equals(orderGroup.status)) {
						yiJianChuCheButton.setBackgroundResource(R.drawable.lessborder_disable);
						yiJianChuCheButton.setTextColor(Color.rgb(188, 188, 188));
					}
				} else {
					cancelContinueLayout.setVisibility(View.GONE);
					yiJianChuCheButton.setVisibility(View.GONE);
				}
				header.setFocusable(true);
				header.setFocusableInTouchMode(true);
				header.requestFocus();

			}
		}
	}

	/**
	 * Returns null when items is null or position is at or past the end. A negative position
	 * passes this check, so callers must not pass one.
	 */
	public OrderItem getOrder(int position) {
		if (items != null && position < getCount()) {
			return (OrderItem) items.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id changes when earlier rows are removed.
		return position;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	/**
	 * True only when a next row exists and both header titles are non-null and differ. Example:
	 * titles X, X, Y give false, true, false. The last row of the list is false because it has no
	 * next row.
	 */
	private boolean isLastInSection(int position) {
		boolean isLast = false;
		HeaderTitleProvider currentOrder = getOrder(position);
		HeaderTitleProvider nextOrder = getOrder(position + 1);
		if (currentOrder != null && nextOrder != null) {
			String currentHeader = currentOrder.getHeaderTitle();
			String nextHeader = nextOrder.getHeaderTitle();
			if (currentHeader != null && nextHeader != null && !currentHeader.equals(nextHeader)) {
				isLast = true;
			}
		}
		return isLast;
	}

	/**
	 * Position 0 always shows its header, and negative positions never do. Any other row shows one
	 * only when it and the previous row both have non-null titles that differ. Example: titles X,
	 * X, Y give true, false, true.
	 */
	private boolean isHeaderVisible(int position) {
		boolean isVisible = true;
		if (position != 0) {
			if (position < 0) {
				isVisible = false;
			} else {
				// Check for section
				HeaderTitleProvider currentOrder = getOrder(position);
				HeaderTitleProvider previousOrder = getOrder(position - 1);
				if (currentOrder != null && previousOrder != null) {
					String currentHeader = currentOrder.getHeaderTitle();
					String previousHeader = previousOrder.getHeaderTitle();
					if (previousHeader != null && currentHeader != null) {
						if (currentHeader.equals(previousHeader)) {
							isVisible = false;
						}
					} else {
						isVisible = false;
					}
				} else {
					isVisible = false;
				}
			}
		}
		return isVisible;
	}

	@Override
	public int getPinnedState(int position) {
		int state;
		// 无数据或位置无效为 0，分组最后一项为 2，其余为 1
		if (getCount() == 0 || position < 0)
			state = 0;
		else if (isLastInSection(position))
			state = 2;
		else
			state = 1;
		return state;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
