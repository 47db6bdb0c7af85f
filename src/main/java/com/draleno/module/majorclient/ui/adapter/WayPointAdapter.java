/*
 * Builds one waypoint row of an order detail: unloading address, reach icon, note and value-added
 * services for the route type 派送 only, a divider on the last row when the order has point images,
 * and a requested-arrival row chosen by data source and order type. Every call inflates a fresh
 * layout, so no view is recycled. getView(int, Object) casts the item to TradeDetail3 and passes
 * it to getWayPointView, and a null waypoint list counts as zero rows.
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
import com.draleno.module.majorclient.util.DateFormatUtil;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;

import java.util.List;

/*
 * Adapter适配器，继承父类Adapter
 */
public class WayPointAdapter extends DataSetAdapter {
	Context context;
	List<TradeDetail3> waypoints;
	/**
	 * Order shared by all rows; it must be non-null with a non-null route type, since equals is
	 * called on getRouteType directly.
	 */
	TradeDetail order;
	LayoutInflater inflater;

	public WayPointAdapter(Context context, List<TradeDetail3> waypoints, TradeDetail order) {
		this.context = context;
		this.waypoints = waypoints;
		this.order = order;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * 获取子项的view方法
	 */
	public View getWayPointView(int position, TradeDetail3 waypoint) {
		// Inflated anew on each call with no root, so earlier rows are never reused.
		final View convertView = inflater.inflate(AppResources.LayoutResource.way_point_item, null);

		TextView unLoadingAddr = (TextView) convertView.findViewById(AppResources.IdResource.unLoadingAddr);
		TextView valueAdded = (TextView) convertView.findViewById(AppResources.IdResource.valueAdded);
		TextView noted = (TextView) convertView.findViewById(AppResources.IdResource.noted);
		View unloadNoteLayout = convertView.findViewById(AppResources.IdResource.unloadNoteLayout);
		View addValueLayout = convertView.findViewById(AppResources.IdResource.addValueLayout);
		View unloadingLine = convertView.findViewById(AppResources.IdResource.unLoadLine);
		final TextView mTvNoteLabel = (TextView) convertView.findViewById(AppResources.IdResource.noteLayout);
		final TextView mTvValueAddedLabel = (TextView) convertView.findViewById(AppResources.IdResource.tvValueAddedLabel);
		final TextView unLoadAddrLabel = (TextView) convertView.findViewById(AppResources.IdResource.unLoadAddrLabel);

		// Labels go through Html.fromHtml so the &emsp; entities render as wide spaces.
		mTvNoteLabel.setText(Html.fromHtml("<font>备&emsp;&emsp;注:</font>"));
		mTvValueAddedLabel.setText(Html.fromHtml("<font>增值服务:</font>"));
		// Reach 1 gets the red icon; any other value gets the grey one.
		if (waypoint.getReach() == 1) {
			unLoadAddrLabel.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableResource.xiehuo_red, 0, 0, 0);
		} else {
			unLoadAddrLabel.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableResource.xiehuo_grey, 0, 0, 0);
		}

		if (order.getRouteType().equals("派送")) {
			if (!TextUtils.isEmpty(waypoint.getMemo())) {
				noted.setText(waypoint.getMemo());
				unloadNoteLayout.setVisibility(View.VISIBLE);
			} else {
				unloadNoteLayout.setVisibility(View.GONE);
			}
			// Value-added is hidden only when isReceipt is "0" and the amount is at most 0, with a
			// null amount read as "0"; a non-numeric amount makes parseDouble throw. With
			// isReceipt "0" and amount "12.9", the branch below shows ¥12.
			if (("0").equals(waypoint.getIsReceipt())
					&& Double.parseDouble(StringUtils.nullToDefault(waypoint.getDelegateAmount(), "0")) <= 0) {
				addValueLayout.setVisibility(View.GONE);
			} else {
				valueAdded.setVisibility(View.VISIBLE);
				StringBuffer tempBuffer = new StringBuffer();
				if (("1").equals(waypoint.getIsReceipt())) {
						tempBuffer.append("回单服务\t");
				}
				// Amounts above 0.001 are shown truncated to int, so "12.9" becomes 12 and
				// "0.0005" adds nothing.
				if (Double.parseDouble(StringUtils.nullToDefault(waypoint.getDelegateAmount(), "0")) > 0.001) {
						tempBuffer.append("代收货款\t" + "\u00A5" + (int) (Double.parseDouble(String.valueOf((waypoint.getDelegateAmount())))));
				}
				// The buffer stays empty when isReceipt is neither "0" nor "1" and the amount is
				// at most 0.001, e.g. isReceipt null and amount "0", so the layout is hidden.
				if (!TextUtils.isEmpty(tempBuffer.toString())) {
					valueAdded.setText(tempBuffer.toString());
					addValueLayout.setVisibility(View.VISIBLE);
				} else {
					addValueLayout.setVisibility(View.GONE);
				}
			}
		} else {
			unloadNoteLayout.setVisibility(View.GONE);
			addValueLayout.setVisibility(View.GONE);
		}
		// Divider appears only on the last row and only when the order has at least one point
		// image.
		if (position == getCount() - 1 && order.getPointImages() != null  && order.getPointImages().size() > 0) {
			unloadingLine.setVisibility(View.VISIBLE);

		} else {
			unloadingLine.setVisibility(View.GONE);
		}
		final TextView tv_askToArrive = (TextView) convertView.findViewById(AppResources.IdResource.tv_askToArrive);
		final View tr_askToArrive = convertView.findViewById(AppResources.IdResource.tr_askToArrive);
		// For data source "SF", order type 0 hides the row, 1 shows the delivery date or "-", -100
		// checks the WK sources, and any other type leaves the row as the layout defines it.
		if ("SF".equalsIgnoreCase(order.getDataSource())) {

			if (order.getOrderType() == 0) {

				tr_askToArrive.setVisibility(View.GONE);

			} else if (order.getOrderType() == 1) {
				tr_askToArrive.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(order.getDeliveryDate())) {
					tv_askToArrive.setText(DateFormatUtil.formatShortDateTime(order.getDeliveryDate()));
				} else {
					tv_askToArrive.setText("-");

				}

			} else if (order.getOrderType() == -100) {
				if (TextUtils.equals(order.getDataSource(), "WKCollect") || TextUtils.equals(order.getDataSource(), "WKDelivery")) {
					if (!TextUtils.isEmpty(order.getRequireDate())) {
						tv_askToArrive.setText(DateFormatUtil.formatShortDateTime(order.getRequireDate()));
						tr_askToArrive.setVisibility(View.VISIBLE);
					} else {
						tr_askToArrive.setVisibility(View.GONE);

					}

				} else {
					tr_askToArrive.setVisibility(View.GONE);
				}
			}

		} else {
			// Other sources show the row only for WKCollect or WKDelivery with a non-empty require
			// date.
			if (TextUtils.equals(order.getDataSource(), "WKCollect") || TextUtils.equals(order.getDataSource(), "WKDelivery")) {
				if (!TextUtils.isEmpty(order.getRequireDate())) {
					tv_askToArrive.setText(DateFormatUtil.formatShortDateTime(order.getRequireDate()));
					tr_askToArrive.setVisibility(View.VISIBLE);
				} else {
					tr_askToArrive.setVisibility(View.GONE);

				}

			} else {
				tr_askToArrive.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(waypoint.getPointAddress())) {
			unLoadingAddr.setText(waypoint.getPointAddress());
		} else if (TextUtils.equals(order.getDataSource(), "WKCollect")
				|| TextUtils.equals(order.getDataSource(), "WKDelivery")) {
			if (order.getOffloadAddressMark() == 1) {
				unLoadingAddr.setText("请稍等...");

			} else {
				unLoadingAddr.setText("-");

			}
		} else {
			unLoadingAddr.setText("-");

		}

		return convertView;
	}

	@Override
	public View getView(int position, Object item) {
		// Items come from getItem, so the cast holds for positions within the waypoint list.
		return getWayPointView(position, (TradeDetail3) item);
	}

	@Override
	public Object getItem(int position) {
		return getWayPoint(position);
	}

	public TradeDetail3 getWayPoint(int position) {
		return waypoints.get(position);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows; getWayPoint itself does no null check.
		return waypoints == null ? 0 : waypoints.size();
	}
}
