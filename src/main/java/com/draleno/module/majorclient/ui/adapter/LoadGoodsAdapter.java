/*
 * Builds one view per load point (TradeDetail3) of an order, taking the goods facts from the
 * shared TradeDetail order rather than from the point. DataSetAdapter's getView casts the item and
 * delegates to getGoodsView, which inflates a new view on every call. getGoodsView colours the
 * address icon by reach and shows the weighed mark and packing fee only for the two listed data
 * sources. It formats weight, volume, name and count with a dash for missing values. getCount
 * treats a null list as empty.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;

import java.util.List;

public class LoadGoodsAdapter extends DataSetAdapter {
	Context context;
	List<TradeDetail3> goods;
	LayoutInflater mInflater;
	/**
	 * Order whose weight, volume, name, count, fee and flags are repeated on every load point row.
	 */
	TradeDetail order;

	public LoadGoodsAdapter(Context context, List<TradeDetail3> goods,
			TradeDetail order) {
		this.context = context;
		this.goods = goods;
		this.order = order;
		this.mInflater = LayoutInflater.from(context);
	}

	public View getGoodsView(int position, TradeDetail3 loadPoint) {
		View view = this.mInflater.inflate(
				AppResources.LayoutResource.load_goods_view, null);
		TextView addressView = (TextView) view
				.findViewById(AppResources.IdResource.loadAddress);
		TextView goodsTypeView = (TextView) view
				.findViewById(AppResources.IdResource.goodsType);
		TextView goodsCountView = (TextView) view
				.findViewById(AppResources.IdResource.goodsCount);
		TextView weightVolumeView = (TextView) view
				.findViewById(AppResources.IdResource.weightAndVolum);
		TextView goodsCountLabel = (TextView) view
				.findViewById(AppResources.IdResource.goodsCountLebel);
		TextView weightVolumeLabel = (TextView) view
				.findViewById(AppResources.IdResource.weightAndVolumLabel);
		TextView addressLabel = (TextView) view
				.findViewById(AppResources.IdResource.loadAddressLabel);
		TextView weighedView = (TextView) view
				.findViewById(AppResources.IdResource.weighed);
		TextView packageFeeView = (TextView) view
				.findViewById(AppResources.IdResource.tvPackageFee);
		View packageFeeRow = view
				.findViewById(AppResources.IdResource.trPackageFee);
		View bottomLine = view
				.findViewById(AppResources.IdResource.bottomLineView);
		// A reach of 1 gets the green icon and any other value gets grey; a null reach would fail
		// on intValue.
		if (loadPoint.getReach().intValue() == 1) {
			addressLabel.setCompoundDrawablesWithIntrinsicBounds(
					AppResources.DrawableResource.zhuanghuo_green, 0, 0, 0);
		} else {
			addressLabel.setCompoundDrawablesWithIntrinsicBounds(
					AppResources.DrawableResource.zhuanghuo_grey, 0, 0, 0);
		}
		if ((TextUtils.equals(this.order.getDataSource(), "WKCollect"))
				|| (TextUtils.equals(this.order.getDataSource(),
						"WKDelivery"))) {
			if (this.order.getOnsiteWeighting() == 1) {
				weighedView.setVisibility(View.VISIBLE);
			} else {
				weighedView.setVisibility(View.GONE);
			}
			// Fees of 0.001 or less count as none and hide the row; a fee of 5.5 shows as 5.5元.
			if (this.order.getPackingCharge() > 0.001D) {
				packageFeeView.setText(this.order.getPackingCharge() + "元");
				packageFeeRow.setVisibility(View.VISIBLE);
			} else {
				packageFeeRow.setVisibility(View.GONE);
			}
		} else {
			weighedView.setVisibility(View.GONE);
			packageFeeRow.setVisibility(View.GONE);
		}
		goodsCountLabel.setText(Html.fromHtml("<font>件&emsp;&emsp;数:</font>"));
		weightVolumeLabel
				.setText(Html.fromHtml("<font>吨&emsp;&emsp;方:</font>"));
		addressView.setText(loadPoint.getPointAddress());

		StringBuffer sb = new StringBuffer();
		// Null weight or volume become "0" so parseDouble does not fail on null; a non-numeric
		// string still throws.
		String weight = StringUtils.nullToDefault(
				order.getGoodsWeight(), "0");
		String volume = StringUtils.nullToDefault(
				order.getGoodsVolume(), "0");
		// Weight 2 and volume 3 give 2吨/3方, weight 0 and volume 3 give 3方, and both 0 leave the
		// buffer empty, shown as a dash below.
		if (Double.parseDouble(weight) > 0) {
			sb.append(order.getGoodsWeight() + "吨");
		}
		if (Double.parseDouble(volume) > 0) {
			// separator only between a shown weight and the volume
			if (sb.length() > 0) {
				sb.append("/");
			}
			sb.append(order.getGoodsVolume() + "方");
		}
		if (!TextUtils.isEmpty(sb.toString())) {
			weightVolumeView.setText(sb.toString());
		} else {
			weightVolumeView.setText("-");
		}
		if (!TextUtils.isEmpty(order.getGoodsName())) {
			goodsTypeView.setText(order.getGoodsName());
		} else {
			goodsTypeView.setText("-");
		}
		// Same null default for the count: 5 gives 5件, while null or 0 gives a dash.
		double count = Double.parseDouble(StringUtils.nullToDefault(
				order.getGoodsNumber(), "0"));
		if(count > 0){
			goodsCountView.setText(order.getGoodsNumber() + "件");
		}else {
			goodsCountView.setText("-");
		}
		// the last row hides its divider unless load point images follow
		if (position != getCount() - 1
				|| (order.getLoadPointImages() != null && order
						.getLoadPointImages().size() != 0))
			bottomLine.setVisibility(View.VISIBLE);
		else {
			bottomLine.setVisibility(View.GONE);
		}
		// The view is new on every call and not reused, so each row carries only the state set
		// above.
		return view;
	}

	@Override
	public View getView(int position, Object item) {
		return getGoodsView(position, (TradeDetail3) item);
	}

	@Override
	public Object getItem(int position) {
		return getGoods(position);
	}

	public TradeDetail3 getGoods(int position) {
		return goods.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		if (goods == null) {
			return 0;
		}
		return goods.size();
	}
}
