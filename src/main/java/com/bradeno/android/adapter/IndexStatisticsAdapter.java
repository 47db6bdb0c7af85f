/*
 * Shows driver dispatch statistics as index_statistics_item rows: a dispatch rate, the period
 * covered, and order and refusal counts. getView formats the rate with numberFormat, which the
 * constructor limits to one fraction digit. It also wires two click listeners per row: one opens
 * the detailed order list for that row's period, the other shows an explanation dialog. Both
 * listeners reach the screen through the package-private context field.
 */
package com.bradeno.android.adapter;

import static com.draleno.module.common.StringUtils.nullToEmpty;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.rpc.response.ehuodiapi.DriverStatistics;

import java.text.NumberFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexStatisticsAdapter extends BaseAdapter {

	private List<DriverStatistics> items;
	Context context;

    /**
     * Matches strings made only of digits and dots; the caller checks for empty first, since the
     * pattern also matches the empty string.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9.]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


	public IndexStatisticsAdapter(Context context , List<DriverStatistics> items) {
		this.items = items;
		this.context = context;
        // numberFormat is declared further down, but field initializers run before the constructor
        // body, so it is already set here. With one fraction digit, "85.67" formats as "85.7".
        numberFormat.setMaximumFractionDigits(1);
    }


    public DriverStatistics getStatisticAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getStatisticAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


    private NumberFormat numberFormat = NumberFormat.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.index_statistics_item, null);
			new IndexStatisticsViewHolder(convertView);
		}

		if(position <= (items.size() - 1))
        {
			IndexStatisticsViewHolder holder = (IndexStatisticsViewHolder) convertView.getTag();
			DriverStatistics statistic = getStatisticAt(position);

			// A numeric rate gets a % suffix, e.g. "92" shows "92%"; other non-empty text is shown
			// as is, and null shows empty.
			if(!TextUtils.isEmpty(statistic.getDispatchRating())){
                if(isNumeric(statistic.getDispatchRating())){
                    holder.indexRate.setText(numberFormat.format(Double.parseDouble(nullToEmpty(statistic.getDispatchRating())))+"%");
                }else{
                    holder.indexRate.setText(nullToEmpty(statistic.getDispatchRating()));
                }
            }else{
                holder.indexRate.setText(nullToEmpty(statistic.getDispatchRating()));
            }
			// The year comes from the current date, not from the period bounds; only month and day
			// are taken from the start and end dates.
			holder.statisticalPeriod.setText(DateUtils.getCurrentYear() +"年统计周期    "+DateUtils.formatMonthDay(nullToEmpty(statistic.getDateStart()))
					+ "~" + DateUtils.formatMonthDay(nullToEmpty(statistic.getDateEnd())));
			holder.totalOrders.setText(nullToEmpty(statistic.getDispatchCount()));
			holder.totalRefusal.setText(nullToEmpty(statistic.getTradeCount()));
			holder.overtimeReject.setText(nullToEmpty(statistic.getOuttimeRefuseCount()));
			holder.activeRefusal.setText(nullToEmpty(statistic.getActiveRefuseCount()));

			// Listeners are created on every bind, so a reused row opens the period of the
			// statistic it now shows.
			holder.viewAllOrders.setOnClickListener(new ItemClickListener(this, statistic));
			holder.promptIcon.setOnClickListener(new PromptClickListener(this));
		}

        // Applied on every call, recycled row or not, so each row is drawn at 90% of its height.
        convertView.setScaleY(0.9f);
		return convertView;
	}
	
	private class IndexStatisticsViewHolder {

		/**
		 * 调度率
		 */
		public TextView indexRate;
		/**
		 * 统计周期
		 */
		public TextView statisticalPeriod;
		/**
		 * 总接单数
		 */
		public TextView totalOrders;
		/**
		 * 总拒单
		 */
		public TextView totalRefusal;
		/**
		 * 超时拒单数
		 */
		public TextView overtimeReject;
		/**
		 * 主动拒单数
		 */
		public TextView activeRefusal;
		/**
		 * 查看所有接单情况
		 */
		public FrameLayout viewAllOrders;
		/**
		 * 问号提示
		 */
		public ImageView promptIcon;

		IndexStatisticsViewHolder(View view) {
			indexRate = (TextView) view.findViewById(R.id.tvIndexRate);
			statisticalPeriod = (TextView) view.findViewById(R.id.tvStatisticalPeriod);
			totalOrders = (TextView) view.findViewById(R.id.tvTotalNumberOrders);
			totalRefusal = (TextView) view.findViewById(R.id.tvTotalRefusal);
			overtimeReject = (TextView) view.findViewById(R.id.tvOvertimeReject);
			activeRefusal = (TextView) view.findViewById(R.id.tvActiveRefusal);
			viewAllOrders = (FrameLayout) view.findViewById(R.id.flViewAllOrders);
			promptIcon = (ImageView) view.findViewById(R.id.imgPrompt);
			view.setTag(this);
		}
	}

}
