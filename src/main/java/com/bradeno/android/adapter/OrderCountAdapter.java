/*
 * Binds a list of TradeStatistics records to rows of an AdapterView, one row per record. getView
 * inflates item_order_count only when no recycled view is passed in. The ViewHolder constructor
 * stores itself as the view's tag, so later calls read the cached views back instead of finding
 * them again. Each bound row shows a period line and four counts, with every null field shown as
 * empty text. Its explain icon opens an OrderCountDialog through OrderCountClickListener, which
 * reads this adapter's context.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.rpc.response.ehuodiapi.TradeStatistics;

import java.text.NumberFormat;
import java.util.List;
import java.util.regex.Pattern;

public class OrderCountAdapter extends BaseAdapter {


    /**
     * Held by reference, so later changes to the caller's list appear on the next getCount and
     * getView.
     */
    private List<TradeStatistics> orders;
    private NumberFormat numberFormat = NumberFormat.getInstance();

    /**
     * Package-visible so OrderCountClickListener can open its dialog with it; also used to inflate
     * rows.
     */
    Context context;

    public OrderCountAdapter(Context context, List<TradeStatistics> orders) {
        this.orders = orders;
        this.context = context;
        numberFormat.setMaximumFractionDigits(1);
    }

    /**
     * Returns true when every character is a digit or a dot; the * lets an empty string match, and
     * a string such as "1.2.3" also returns true.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9.]*"); // 匹配的模式
        java.util.regex.Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public TradeStatistics getOrder(int position) {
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
        // The position doubles as the id, so an id follows the slot and not the record if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context).inflate(
                            R.layout.item_order_count, null);
            holder = new ViewHolder(convertView);
        }

        // Rows past the end of the list are returned without binding.
        if (position <= orders.size() - 1) {
            // Works for both new and recycled rows because the ViewHolder constructor set the tag.
            holder = (ViewHolder) convertView.getTag();
            TradeStatistics ord = getOrder(position);

            // The current year, not one taken from the record, is prefixed to the formatted
            // start~end month-day range.
            holder.tvTime.setText(DateUtils.getCurrentYear() + "年统计周期    " + DateUtils.formatMonthDay(StringUtils.nullToEmpty(ord.getDateStart())) + "~" + DateUtils.formatMonthDay(StringUtils.nullToEmpty(ord.getDateEnd())));
            holder.tvTotalOrders.setText(StringUtils.nullToEmpty(ord.getTradeSum()));
            holder.tvTotalRefusal.setText(StringUtils.nullToEmpty(ord.getReceiveCount()));
            holder.tvActiveRefusal.setText(StringUtils.nullToEmpty(ord.getAdminDispatchCount()));
            holder.tvOvertimeReject.setText(StringUtils.nullToEmpty(ord.getGrapCount()));
            holder.ivExplain.setOnClickListener(new OrderCountClickListener(this));

        }
        // Applied on every call, so new and recycled rows get the same vertical scale.
        convertView.setScaleY(0.9f);
        return convertView;
    }

    private class ViewHolder {
        public TextView tvTime, tvTotalOrders, tvTotalRefusal, tvOvertimeReject, tvActiveRefusal;
        public ImageView ivExplain;

        public ViewHolder(View view) {
            this.tvTime = (TextView) view.findViewById(R.id.tv_order_count_time);
            this.tvTotalOrders = (TextView) view.findViewById(R.id.tv_order_count_totalnumberorders);
            this.tvTotalRefusal = (TextView) view.findViewById(R.id.tv_order_count_totalrefusal);
            this.tvOvertimeReject = (TextView) view.findViewById(R.id.tv_order_count_overtimereject);
            this.tvActiveRefusal = (TextView) view.findViewById(R.id.tv_count_order_activerefusal);
            this.ivExplain = (ImageView) view.findViewById(R.id.iv_order_count_explain);
            view.setTag(this);
        }
    }

}
