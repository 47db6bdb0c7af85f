/*
 * Shows a list of MergeTradeSummary orders, each row with driver income, a use-car time range, a
 * distance and a list of route addresses. getView reuses rows through a tagged ViewHolder. It
 * measures distance from the first route point to the latitude and longitude saved in
 * AppPreferences, and it fills the address list through bindAddresses. It also sets a row click
 * that opens OutOfOrderQuantityLess from the owning fragment. Exceptions thrown while binding are
 * caught and logged, and the row is still returned.
 */
package com.bradeno.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.util.GeoMath;
import com.draleno.module.locationAndMap.util.GeoPoint;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeSummary;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeSummary.RouteInfo.RoutePoint;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderLessListFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutOfOrderLessListAdapter extends BaseAdapter {

    private static Logger logger = LoggerFactory.getLogger("OutOfOrderLessListAdapter");

    /**
     * Public because OutOfOrderLessItemClickListener starts activities through it; also supplies
     * the Activity used for inflation.
     */
    public OutOfOrderLessListFragment fragment;

    private ArrayList<MergeTradeSummary> orders = new ArrayList<>();


    /**
     * Always one decimal place with at least one integer digit, e.g. 12.345 formats as 12.3.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("######0.0");

    public OutOfOrderLessListAdapter(OutOfOrderLessListFragment fragment, ArrayList<MergeTradeSummary> orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    /**
     * 计算距离
     */
    private double calculateDistance(String mLongitude, String mLatitude) {

        // -1 marks failure: it is returned when any of the four coordinates is empty, and when
        // parsing or the distance call throws, since the catch falls through to the last return.
        double distance = -1;
        try {
            if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)
                    || TextUtils.isEmpty((AppPreferences.getString("latitude", "")))
                    || TextUtils.isEmpty(AppPreferences.getString("longitude", ""))) {
                return distance;
            }
            GeoPoint geo1 = new GeoPoint(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));

            // Longitude comes before latitude for both points: the item's point first, then the
            // saved position.
            return GeoMath.haversineDistance(
                    geo1.getLongitude(), geo1.getLatitude(),
                    Double.parseDouble(AppPreferences.getString("longitude", "")),
                    Double.parseDouble(AppPreferences.getString("latitude", "")));
        } catch (Exception e) {
        }
        return distance;
    }

    public MergeTradeSummary getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A shared field rather than a local: each getView call overwrites it before use.
     */
    ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A recycled row already carries its ViewHolder as its tag.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_out_of_order_less, null);
                holder = new ViewHolder(convertView);
            }
            // Skips binding for out-of-range positions and null entries, returning the row as it
            // was.
            if (orders.size() - 1 >= position) if (orders.get(position) != null) {
                final MergeTradeSummary order = getOrder(position);

                // A null income shows as ￥0.
                holder.tvIncome.setText("￥" + StringUtils.nullToDefault(order.getDriverIncome(), "0"));
                // The start shows hour and minute only and the end the full date and time, joined
                // by a dash below.
                String stimes = DateUtils.formatHourMinuteOnly(StringUtils.nullToEmpty(order.getUseCarStartDate()));//使用车开始时间
                String etimes = DateUtils.formatFullDateTime(StringUtils.nullToEmpty(order.getUseCarEndDate()));//使用车结束时间

                String useCar = stimes + "-" + etimes;

                holder.tvUseCar.setText(StringUtils.nullToEmpty(useCar));
                // Distance is measured from the first route point only; an empty or null
                // coordinate list gives the -1 failure value.
                List<RoutePoint> coords = order.getWaypointsInfo() != null ? order.getWaypointsInfo().getCoords() : null;
                Double kilometres = (coords == null || coords.isEmpty()) ? -1d : calculateDistance("".concat(coords.get(0).getLongitude() + ""), "".concat(coords.get(0).getLatitude() + ""));

                // Divides the result by 1000, e.g. 12345 becomes 12.345 and shows as 12.3; the -1
                // failure value becomes -0.001 before formatting.
                Double km = kilometres / 1000;
                holder.tvDistance.setText(distanceFormat.format(km) + "公里");
                bindAddresses(order, holder);

                // A new listener on each bind, so a recycled row opens the order it now shows and
                // not the one it was built for.
                convertView.setOnClickListener(new OutOfOrderLessItemClickListener(this, order));
            }

        } catch (Exception e) {
            // Any exception from binding ends up here, and the row is returned with whatever was
            // set before the failure.
            logger.error("getviewInE ->{}", e);
        }
        return convertView;
    }

    /**
     * Caches a row's views; the constructor stores the holder as the view's tag, which getView
     * reads back for recycled rows.
     */
    class ViewHolder {
        private TextView tvIncome, tvUseCar;
        public TextView tvDistance;
        public ImageView ivInsure;

        private LinearLayout layoutApproach;

        public ViewHolder(View view) {
            tvUseCar = (TextView) view.findViewById(R.id.tv_item_out_of_less_tvusecar);
            tvIncome = (TextView) view.findViewById(R.id.tv_item_out_of_less_Income);
            ivInsure = (ImageView) view.findViewById(R.id.iv_item_out_of_less_Insure);

            layoutApproach = (LinearLayout) view.findViewById(R.id.tv_item_out_of_less_approach);
            tvDistance = (TextView) view.findViewById(R.id.tv_item_out_of_order_less_distance);
            view.setTag(this);
        }
    }

    /**
     * 绑定地址
     *
     * @param summary
     * @param holder
     */
    private void bindAddresses(MergeTradeSummary summary, ViewHolder holder) {

        try {
            // Cleared first so a recycled row never keeps addresses from an earlier order.
            holder.layoutApproach.removeAllViews();
            if (summary.getWaypointsInfo() != null && summary.getWaypointsInfo().getCoords() != null) {

                List<RoutePoint> addressDetail = summary.getWaypointsInfo().getCoords();

                if (addressDetail != null && addressDetail.size() > 0) {

                    holder.layoutApproach.setVisibility(View.VISIBLE);
                    holder.layoutApproach.removeAllViews();

                    for (RoutePoint routePoint : addressDetail) {
                        // One address_display_lin row is inflated for each route point, in list
                        // order.
                        View approachView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.address_display_lin, null);
                        ImageView imageView = (ImageView) approachView.findViewById(R.id.imgAddressPicture);
                        // seFlag 0 selects one icon; every other value selects the other.
                        if (routePoint.getSeFlag() == 0) {
                            imageView.setBackgroundResource(R.drawable.item_out_of_order_zhuanghuo_icon);
                        } else {
                            imageView.setBackgroundResource(R.drawable.item_out_of_order_xiehuo_icon);
                        }
                        TextView textView = (TextView) approachView.findViewById(R.id.tvAddress);
                        // Region and address are joined directly, each null part shown as empty.
                        String addressName = StringUtils.nullToEmpty(routePoint.getRegion()) + StringUtils.nullToEmpty(routePoint.getAddress());
                        textView.setText(addressName);
                        holder.layoutApproach.addView(approachView);
                    }
                }
            }

        } catch (Exception e) {
            // Only the message is logged; address rows added before the failure stay in the
            // layout.
            logger.info("ZeroBearFragment e={}", e.getMessage());
        }

    }
}
