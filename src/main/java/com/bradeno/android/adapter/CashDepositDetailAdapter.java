/*
 * Lists deposit bill records, each with a time, a signed and coloured amount, and a readable label
 * for the bill type. getView reuses rows through a holder stored in the view's tag and guards
 * binding with a bounds check and a catch-all. getRecord and formatTime are public helpers that
 * getView also uses for item lookup and time text.
 */
package com.bradeno.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.CautionMoneyBill;
import com.bradeno.android.activity.cashDeposit.CashDepositDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Description  保证金列表适配器
 */
public class CashDepositDetailAdapter extends BaseAdapter{

    List<CautionMoneyBill> records;
    CashDepositDetailActivity activity;

    public CashDepositDetailAdapter(CashDepositDetailActivity activity,List<CautionMoneyBill> records){
        this.activity=activity;
        this.records=records;
    }

    public CautionMoneyBill getRecord(int position) {
        return records.get(position);
    }
    /**
     * Parses and re-formats the time with the same minute-level pattern. Because
     * DateFormat.parse(String) need not consume the whole text, a trailing seconds field is
     * dropped. Text that cannot be parsed yields an empty string instead of an error.
     */
    public String formatTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatTime="";
        try {
            formatTime=formatter.format(formatter.parse(time));
        } catch (ParseException e) {
        }
        return formatTime;
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView==null){
                convertView= LayoutInflater.from(activity).inflate(R.layout.item_cash_deposit_detail_record,null);
                // The holder tags the view in its constructor, so the getTag call below finds it
                // on both new and recycled rows.
                new CashDepositDetailViewHolder(convertView);
            }
            // Binding happens only when position falls inside the list; otherwise the view is
            // returned as inflated or recycled.
            if (records.size()>0&&records.size()-1>=position) {
                CautionMoneyBill bill =getRecord(position);
                CashDepositDetailViewHolder holder = (CashDepositDetailViewHolder) convertView.getTag();
                holder.timeView.setText(formatTime(bill.getTime()));
                String priceContent=bill.getAmount();
                // A non-negative amount gets a leading plus and dark grey text, so "12.5" shows
                // "+12.5" and "0" shows "+0". A negative amount such as "-3" keeps its own minus
                // and turns red. A non-numeric amount throws NumberFormatException, which the
                // catch below prints, leaving the amount and type views as they were.
                if (Double.parseDouble(StringUtils.nullToDefault(bill.getAmount(), "0"))>=0){
                    priceContent="+"+bill.getAmount();
                }
                holder.moneyView.setText(priceContent);
                if (Double.parseDouble(StringUtils.nullToDefault(bill.getAmount(), "0"))>=0){
                    holder.moneyView.setTextColor(Color.rgb(0x33,0x33,0x33));
                }else{
                    holder.moneyView.setTextColor(Color.rgb(0xfe,0x38,0x24));
                }
                // Known bill types map to display labels for payment, withdrawal and deduction,
                // plus the service and equipment withdrawal variants. Any other type is shown
                // unchanged.
                if ("缴纳".equals(bill.getType())){
                    holder.typeView.setText("保证金缴纳");
                }else if ("解冻".equals(bill.getType())){
                    holder.typeView.setText("保证金提取");
                }else if ("扣除".equals(bill.getType())){
                    holder.typeView.setText("保证金扣除");
                }else if (TextUtils.equals("服务保证金解冻",bill.getType())){
                    holder.typeView.setText("服务保证金提取");
                }else if (TextUtils.equals("设备保证金解冻",bill.getType())){
                    holder.typeView.setText("设备保证金提取");
                }else{
                    holder.typeView.setText(bill.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The holder keeps the three text views found once at inflation and tags itself onto the row.
     */
    class CashDepositDetailViewHolder{
        TextView typeView;
        TextView timeView;
        TextView moneyView;
        public CashDepositDetailViewHolder(View view){
            typeView= (TextView) view.findViewById(R.id.tv_cash_deposit_detail_record_type);
            timeView= (TextView) view.findViewById(R.id.tv_cash_deposit_detail_record_time);
            moneyView= (TextView) view.findViewById(R.id.tv_cash_deposit_detail_record_money);
            view.setTag(this);
        }
    }
}
