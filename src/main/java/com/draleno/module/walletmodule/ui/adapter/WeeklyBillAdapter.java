/*
 * Feeds a ListView with one entry per day of income, each showing the weekday, a formatted date
 * and a stacked list of that day's income records. getView reuses or inflates the entry and its
 * WeeklyBillViewHolder, then bindView fills it. Days carry different numbers of records, so each
 * holder keeps a growing pool of record rows inside its container. Missing rows are inflated and
 * appended, and surplus rows are hidden, so a recycled entry never shows stale records. Each
 * visible row gets a WeeklyBillItemClickListener that opens the detail screen for that record.
 */
package com.draleno.module.walletmodule.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.WalletResources.LayoutIds;
import com.draleno.module.walletmodule.WalletResources.ViewIds;
import com.draleno.module.rpc.response.ehuodiapi.WeekIncome.DayIncome;
import com.draleno.module.rpc.response.ehuodiapi.WeekIncome.DayIncome.IncomeRecord;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 钱包近七天收益列表适配器
 */
public class WeeklyBillAdapter extends BaseAdapter {

    private static Logger logger;

    static {
        logger = LoggerFactory.getLogger("WeeklyBillAdapter");
    }

    public List<DayIncome> bills = new ArrayList<>();
    /**
     * Last holder used by getView; the field is shared across calls and is only meaningful within
     * one getView.
     */
    WeeklyBillViewHolder holder = null;
    Context context;

    public WeeklyBillAdapter(Context context, List<DayIncome> bills) {
        this.context = context;
        this.bills = bills;
    }

    public DayIncome getBill(int index) {
        return bills.get(index);


    }

    public void bindView(WeeklyBillViewHolder holder, int index) {
        // Skips binding for a null holder, a null list or an index past the end.
        if (holder == null || bills == null || index >= bills.size() ) {
            return;
        }
        DayIncome bill = getBill(index);
        //如果数据为空，隐藏父容器
        if (bill.getDriverIncomeList().size() == 0) {
            holder.hideLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hideLayout.setVisibility(View.GONE);
        }

        if (bill != null) {

            // Takes characters 0-1 and 3-4 of the day date, so a value like "06-15" becomes
            // "06月15日"; the date must have at least five characters.
            String timeData = bill.getDayDate().substring(0, 2) + "月" + bill.getDayDate().substring(3, 5) + "日";
            holder.weekView.setText(bill.getWeekday());
            holder.timeView.setText(timeData);
            //获取缺少的对象视图数
            int reduceCount = bill.getDriverIncomeList().size() - holder.itemLayouts.size();
            if (reduceCount > 0) {//当收益列表的长度大于holder的子视图时，增加子视图
                for (int i = 0; i < reduceCount; i++) {
                    holder.addItemLayout((LinearLayout) LayoutInflater.from(context).inflate(WalletResources
                            .LayoutIds.item_list_item_weekly_bill, null));
                }
            }
            //对当前支持父容器中的子视图进行数据显示
            for (int i = 0; i < bill.getDriverIncomeList().size(); i++) {
                IncomeRecord list_item = (IncomeRecord) bill.getDriverIncomeList().get(i);
                LinearLayout currentItemLayout = holder.itemLayouts.get(i);
                currentItemLayout.setVisibility(View.VISIBLE);

                TextView serialNumberText = (TextView) currentItemLayout.findViewById(ViewIds.tv_list_item_weekly_bill_serial);
                TextView timeText = (TextView) currentItemLayout.findViewById(ViewIds.tv_list_item_weekly_bill_time);
                TextView noneText = (TextView) currentItemLayout.findViewById(ViewIds.tv_list_item_weekly_bill_none);
                TextView typeText = (TextView) currentItemLayout.findViewById(ViewIds.tv_list_item_weekly_bill_type);
                TextView moneyText = (TextView) currentItemLayout.findViewById(ViewIds.tv_list_item_weekly_bill_money);

                //设置子视图的数据
                serialNumberText.setText(String.valueOf(i + 1));
                // Every branch yields the business type, a dash and the transaction type; for
                // example, a "运费" record shows the business type followed by "-运费".
                if ("服务费".equals(list_item.getTransactionType())) {
                    typeText.setText(list_item.getBusinessType() + "-服务费");
                } else if ("运费".equals(list_item.getTransactionType())) {
                    typeText.setText(list_item.getBusinessType() + "-运费");
                } else {
                    typeText.setText(list_item.getBusinessType() + "-" + list_item.getTransactionType());
                }

                moneyText.setText(list_item.getAmount());
                timeText.setText(list_item.getTransactionDate());
                //跳转详情
                final String tradeNumber = list_item.getTradeNumber();
                // The listener is replaced on every bind, so a reused row always opens the record
                // it now shows.
                currentItemLayout.setOnClickListener(new WeeklyBillItemClickListener(this,list_item, tradeNumber));
            }
            // Continuing the example, binding that 5-row holder to a day with 2 records hides the
            // rows at indices 2 to 4.
            int reduceChildCount = holder.itemLayouts.size() - bill.getDriverIncomeList().size();
            if (reduceChildCount > 0) {//holder的子视图多余的给隐藏
                for (int i = bill.getDriverIncomeList().size(); i < holder.itemLayouts.size(); i++) {
                    holder.itemLayouts.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return getBill(position);
    }

    @Override
    public long getItemId(int position) {
        // Every entry reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        try {
            if (convertView == null) {
                v = LayoutInflater.from(context).inflate(LayoutIds.item_list_weekly_bill, null);
                holder = new WeeklyBillViewHolder(v);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (WeeklyBillViewHolder) v.getTag();
            }

            bindView(holder, position);
        } catch (Exception e) {
            // Any exception while inflating or binding is logged, and whatever view was obtained
            // so far is returned.
            logger.error("WeeklyBillAdapter" + e);
        }
        return v;
    }

    class WeeklyBillViewHolder {

        LinearLayout container;
        TextView weekView, timeView;
        LinearLayout hideLayout;
        /**
         * Pool of record rows already added to the container, in display order; row i shows the
         * day's record i.
         */
        List<LinearLayout> itemLayouts = new ArrayList<>();

        public WeeklyBillViewHolder(View v) {
            container =
                    (LinearLayout) v.findViewById(ViewIds.ln_item_weekly_bill);
            weekView = (TextView) v.findViewById(ViewIds.tv_item_weekly_bill_week);
            timeView = (TextView) v.findViewById(ViewIds.tv_item_weekly_bill_time);
            hideLayout = (LinearLayout) v.findViewById(ViewIds.ln_item_weekly_bill_hide);

        }

        /**
         * Keeps the pool and the container in step; rows are added only here and are never
         * removed.
         */
        public void addItemLayout(LinearLayout layout) {
            itemLayouts.add(layout);
            container.addView(layout);
        }

    }

}
