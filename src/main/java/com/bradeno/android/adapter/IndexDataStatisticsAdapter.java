/*
 * Shows GoodsSourceSummary orders as index_data_statistics__item rows, with response time,
 * acceptance state, route, vehicle needs, price and extra services. getView inflates a row only
 * when no recycled view is given and binds the plain text fields. It then picks the price text by
 * pay type and calls three helpers for the insurance icon, the list of stops and the value-added
 * services. Each helper sets the views it touches in both of its branches, because rows are reused
 * for other orders. The fragment is only used to get the activity for inflating.
 */
package com.bradeno.android.adapter;

import static com.draleno.module.common.StringUtils.nullToEmpty;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceSummary;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.bradeno.android.activity.homePage.IndexDataStatisticsFragment;

import java.util.List;

public class IndexDataStatisticsAdapter extends BaseAdapter {

	private List<GoodsSourceSummary> orders;
	private IndexDataStatisticsFragment fragment;

	public IndexDataStatisticsAdapter(IndexDataStatisticsFragment fragment, List<GoodsSourceSummary> orders) {
		this.fragment = fragment;
		this.orders = orders;
	}

	public GoodsSourceSummary getOrderAt(int position) {
		return orders.get(position);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrderAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 将接单状态码转换为显示文字
	 * @param state   接单状态码
	 * @return 状态文字，未知状态返回空串
	 */
	private String getStateLabel(String state) {
		// state must not be null since equals is called on it; getView passes it through
		// nullToEmpty, so a missing value gets the empty label.
		if(state.equals("1")){
			return "接单";
		}else if(state.equals("2")){
			return "主动拒单";
		}else if(state.equals("3")){
			return "超时拒单";
		}else{
			return "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it to the parent yet.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.index_data_statistics__item, parent, false);
			new IndexDataStatisticsViewHolder(convertView);
		}
		// Same as position < size; a position past the end returns the row without binding it.
		if (position <= (orders.size() - 1)) {
			IndexDataStatisticsViewHolder holder = (IndexDataStatisticsViewHolder) convertView.getTag();
			GoodsSourceSummary order = getOrderAt(position);
			// An empty or null response time clears the text, so a reused row does not keep the
			// previous order's time.
			if (!TextUtils.isEmpty(order.getResponseTime())) {
				holder.responseTime.setText("响应时间: " + DateUtils.formatHourMinute(order.getResponseTime()));
			} else {
				holder.responseTime.setText("");
			}
			holder.stateText.setText(getStateLabel(nullToEmpty(order.getIsResponse())));
			holder.releaseTime.setText(nullToEmpty(order.getReleaseDate()));
			holder.goodsName.setText(nullToEmpty(order.getGoodsName()));
			// Length and structure are joined with no separator, e.g. "A" and "B" show as "AB";
			// null parts become empty.
			holder.requiredVehicle.setText(nullToEmpty(order.getCarLengthRequire()) + nullToEmpty(order.getCarStruct()));
			holder.startingText.setText(nullToEmpty(order.getFromRegion()) + nullToEmpty(order.getFromTown()));
			holder.endText.setText(nullToEmpty(order.getToRegion()) + nullToEmpty(order.getToTown()));

			// An order without a pay type is treated as offline; "0"
			// means online payment and everything else is treated as offline.
			if ("0".equals(order.getPayType())) {
				// 线上支付
				holder.income.setText("¥" + order.getDriverIncome());
				holder.payTypeIcon.setBackgroundResource(R.drawable.xianshangzhifu);
				// The bonus row shows only when the bonus is non-empty and not "0"; e.g. "50"
				// shows "¥50".
				if (TextUtils.isEmpty(order.getNewBonus()) || "0".equals(order.getNewBonus())) {
					holder.rewardInfo.setVisibility(View.GONE);
					holder.reward.setVisibility(View.GONE);
				} else {
					holder.rewardInfo.setVisibility(View.VISIBLE);
					holder.reward.setVisibility(View.VISIBLE);
					holder.reward.setText("¥" + order.getNewBonus());
				}
				holder.revenueText.setText("收入:");
			} else {
				// 线下支付
				holder.payTypeIcon.setBackgroundResource(R.drawable.xianxiazhifu);
				// The offline price falls back in order: fixed price labelled 一口价, then budget
				// cost labelled 参考价格, then the text 自行议价 when both are empty.
				if (!TextUtils.isEmpty(order.getFixedPrice())) {
					holder.income.setText("¥" + order.getFixedPrice());
					holder.revenueText.setText("一口价:");
				} else if (!TextUtils.isEmpty(order.getBudgetCost())) {
					holder.income.setText("¥" + order.getBudgetCost());
					holder.revenueText.setText("参考价格:");
				} else {
					holder.income.setText("自行议价");
					holder.revenueText.setText("收入:");
				}
				// Offline orders never show the bonus, even when one is set.
				holder.rewardInfo.setVisibility(View.GONE);
				holder.reward.setVisibility(View.GONE);
			}
			holder.supplyNumber.setText(nullToEmpty(order.getGoodsSourceNumber()));

			// 绑定保险图标
			bindInsureIcon(order, holder);
			// 绑定地址列表
			bindAddressTrack(fragment.getActivity(), order, holder);
			// 绑定增值服务
			bindValueAddedServices(order, holder);
		}
		return convertView;
	}

	private void bindValueAddedServices(GoodsSourceSummary order, IndexDataStatisticsViewHolder holder) {
		// 标签包含：3 代收货款、5 回单服务
		int hasDaiShou = nullToEmpty(order.getTagsId()).indexOf("3");
		int hasHuidan = nullToEmpty(order.getTagsId()).indexOf("5");
		if (hasDaiShou == -1 && hasHuidan == -1) {
			holder.valueAddedLayout.setVisibility(View.GONE);
		} else {
			holder.valueAddedLayout.setVisibility(View.VISIBLE);
			// Receipt service is appended before collection; e.g. tags containing both with a
			// delegate amount of 200 give "回单服务、代收货款:¥200".
			StringBuffer textValue = new StringBuffer();
			if (hasHuidan != -1) {
				textValue.append("回单服务、");
			}
			if (hasDaiShou != -1) {
				textValue.append("代收货款:" + '¥' + order.getDelegateAmount());
			}
			holder.valueAddedServices.setText(textValue.toString());
		}
	}

	private void bindInsureIcon(GoodsSourceSummary order, IndexDataStatisticsViewHolder holder) {
		// Only the exact status "1" shows the icon; null is mapped to empty first and hides it.
		if (nullToEmpty(order.getInsuranceStatus()).equals("1")) {
			holder.insureIcon.setVisibility(View.VISIBLE);
		} else {
			holder.insureIcon.setVisibility(View.GONE);
		}
	}

	private void bindAddressTrack(Activity context, GoodsSourceSummary order, IndexDataStatisticsViewHolder holder) {
		// A null or empty stop list hides the whole address block.
		if (order.getGoodsSeaWayPointList() != null && order.getGoodsSeaWayPointList().size() > 0) {
			holder.addressLayout.setVisibility(View.VISIBLE);
			// Clears rows left over from the order this reused view showed before; without it,
			// stops would pile up across binds.
			holder.addressLayout.removeAllViews();
			for (int i = 0; i < order.getGoodsSeaWayPointList().size(); i++) {
				WayPointInfo wayPoint = order.getGoodsSeaWayPointList().get(i);
				// Each stop gets a freshly inflated track_item with no parent; addView attaches it
				// at the end of the loop.
				View trackItem = View.inflate(context, R.layout.track_item, null);
				TextView ffStarting = (TextView) trackItem.findViewById(R.id.ff_starting);
				ffStarting.setText(wayPoint.getPointAddress());
				TextView addressesIcon = (TextView) trackItem.findViewById(R.id.addressesIcon);
				String type = StringUtils.nullToEmpty(wayPoint.getLoadTypeAlias());
				// Load type "0" marks a loading stop and "1" an unloading stop. Anything else,
				// including null, marks a stop on the way, which reuses the loading background.
				if (type.equals("0")) {
					addressesIcon.setText("装");
					addressesIcon.setBackgroundResource(R.drawable.bg_img_zhuang_qian);
				} else if (type.equals("1")) {
					addressesIcon.setText("卸");
					addressesIcon.setBackgroundResource(R.drawable.bg_img_xie);
				} else {
					addressesIcon.setText("途");
					addressesIcon.setBackgroundResource(R.drawable.bg_img_zhuang_qian);
				}
				holder.addressLayout.addView(trackItem);
			}
		} else {
			holder.addressLayout.setVisibility(View.GONE);
		}
	}

	private class IndexDataStatisticsViewHolder {

		/**
		 * 响应时间
		 */
		public TextView responseTime;
		/**
		 * 接单状态
		 */
		public TextView stateText;
		/**
		 * 发布时间
		 */
		public TextView releaseTime;
		/**
		 * 货物名称
		 */
		public TextView goodsName;
		/**
		 * 增值服务
		 */
		public TextView valueAddedServices;
		/**
		 * 所需车型
		 */
		public TextView requiredVehicle;
		/**
		 * 收益
		 */
		public TextView income;
		/**
		 * 奖励金额
		 */
		public TextView reward;
		/**
		 * 奖励说明
		 */
		public TextView rewardInfo;
		/**
		 * 出发地
		 */
		public TextView startingText;
		/**
		 * 目的地
		 */
		public TextView endText;
		/**
		 * 是否有保险
		 */
		public ImageView insureIcon;
		/**
		 * 是否线上支付
		 */
		public ImageView payTypeIcon;
		/**
		 * 出发地icon
		 */
		public ImageView startingIcon;
		/**
		 * 目的地的icon
		 */
		public ImageView endIcon;
		/**
		 * 途经地址列表
		 */
		public LinearLayout addressLayout;
		/**
		 * 增值服务layout
		 */
		public LinearLayout valueAddedLayout;
		/**
		 * 货源编号
		 */
		public TextView  supplyNumber;
		/**
		 * 收益标签文字
		 */
		public TextView revenueText;

		IndexDataStatisticsViewHolder(View view) {
			responseTime = (TextView) view.findViewById(R.id.tvResponseTime);
			stateText = (TextView) view.findViewById(R.id.tvState);
			releaseTime = (TextView) view.findViewById(R.id.tvReleaseTime);
			goodsName = (TextView) view.findViewById(R.id.tvNameGoods);
			valueAddedServices = (TextView) view.findViewById(R.id.tvValueAddedServices);
			requiredVehicle = (TextView) view.findViewById(R.id.tvRequiredVehicle);
			income = (TextView) view.findViewById(R.id.tvIncome);
			rewardInfo = (TextView) view.findViewById(R.id.tvRewardInfo);
			reward = (TextView) view.findViewById(R.id.tvReward);
			startingText = (TextView) view.findViewById(R.id.tvStarting);
			endText = (TextView) view.findViewById(R.id.tvEnd);
			insureIcon = (ImageView) view.findViewById(R.id.imgInsure);
			payTypeIcon = (ImageView) view.findViewById(R.id.imgPayType);
			startingIcon = (ImageView) view.findViewById(R.id.imgStarting);
			// The start and end icons never change, so they are set once when the holder is built
			// rather than on every bind.
			startingIcon.setBackgroundResource(R.drawable.history_start_icon_svg);
			endIcon = (ImageView) view.findViewById(R.id.imgEnd);
			endIcon.setBackgroundResource(R.drawable.history_end_icon_svg);
			addressLayout = (LinearLayout) view.findViewById(R.id.layAddressSet);
			valueAddedLayout = (LinearLayout) view.findViewById(R.id.layValueAddedServices);
			supplyNumber = (TextView) view.findViewById(R.id.tvSupplyNumber);
			revenueText = (TextView) view.findViewById(R.id.tvRevenueCopy);
			view.setTag(this);
		}
	}
}
