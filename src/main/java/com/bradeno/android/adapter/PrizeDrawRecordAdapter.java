/*
 * Shows golden-bean prize draw records grouped by month and drives PinnedHeaderListView's floating
 * month header. A record's month is the first seven characters of createDate, so grouping only
 * works when records with the same prefix sit next to each other. getView shows the in-row month
 * title only on a month's first record. onScroll passes the first visible position to the list,
 * which uses getPinnedState and configurePinnedHeader to position and label the floating header.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.headerlistview.PinnedHeaderListView;
import com.draleno.module.rpc.response.ehuodiapi.BeanAward;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrizeDrawRecordAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
    PinnedHeaderListView.PinnedHeaderAdapter{
    public static final Logger logger = LoggerFactory.getLogger("PrizeDrawRecordAdapter");
    private LayoutInflater inflater;

    /**
     * Replaced by the constructor and by setRecords, so this empty list is only a starting value.
     */
    List<BeanAward> records = new ArrayList<BeanAward>();
    Context context;
    PrizeDrawRecordViewHolder viewHolder = null;

    public PrizeDrawRecordAdapter(Context context, List<BeanAward> mList) {
        this.context = context;
        records = mList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * True when this record and the next one have different seven-character prefixes. On the last
     * row getItem(location + 1) returns null, so the result is false.
     */
    private boolean isMonthEnd(int location) {
        BeanAward mRecord = (BeanAward) getItem(location);
        BeanAward mNextRecord = (BeanAward) getItem(location + 1);
        String month = "";
        String nextmonth = "";
        if (mRecord != null && mNextRecord != null) {
            month = mRecord.getCreateDate().substring(0,7);
            nextmonth = mNextRecord.getCreateDate().substring(0,7);
            if (month != null && nextmonth != null) {
                return !month.equals(nextmonth);
            }
        }
        return false;
    }

    // 0: header hidden, 1: header visible, 2: header pushed up
    @Override
    public int getPinnedState(int positon) {
        // An empty list or a negative position hides the header.
        if (getCount() == 0 || positon < 0) {
            return STATE_HIDDEN;
        } else {

            // At a month's last row the next month's title is about to reach the top, so the
            // header is pushed up; every other row leaves it visible.
            if (isMonthEnd(positon)) {
                return STATE_PUSHED_UP;
            }

        }
        return STATE_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (header != null) {
            TextView titleText = (TextView) header.findViewById(R.id.tv_detail_balance_mouth);
            // Requires a valid position and a createDate of at least seven characters; otherwise
            // the record is null or substring throws.
            BeanAward mDetail = (BeanAward) getItem(position);
            String mdate = mDetail.getCreateDate().substring(0,7);
            // Characters 0 to 3 and 5 to 6 become the year and month around the 年 and 月 suffixes,
            // and index 4 is skipped as the separator.
            StringBuffer date = new StringBuffer(mDetail.getCreateDate().substring(0,4)).append("年")
                .append(mDetail.getCreateDate().substring(5,7)).append("月");
            titleText.setText(date);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, then asks the list view to redraw.
     */
    public void setRecords(List<BeanAward> mm) {
        this.records = mm;
        notifyDataSetChanged();
    }



    /**
     * 判断是否是一月的开始 如果是，则这个条目要显示月份
     */
    public boolean isMonthStart(int position) {
        // Position 0 always starts a month, since no earlier record exists to compare with.
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        } else {
            BeanAward mDetail = (BeanAward) getItem(position);
            BeanAward preDetail = (BeanAward) getItem(position - 1);
            String month = "";
            String premonth = "";
            if (mDetail != null && preDetail != null) {
                month = mDetail.getCreateDate().substring(0,7);
                premonth = preDetail.getCreateDate().substring(0,7);
                if (premonth != null && month != null) {
                    return !month.equals(premonth);
                }
            }
        }

        return false;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range indices become null here, and isMonthStart and isMonthEnd rely on that at
        // the list edges.
        try {
            return records.get(position);
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prize_draw_record, null);
            viewHolder = new PrizeDrawRecordViewHolder(convertView);
        }
        // A row past the current count is returned as it is, possibly still showing a recycled
        // record.
        if (getCount() > position) {
            try {
                BeanAward record = records.get(position);
                PrizeDrawRecordViewHolder holder = (PrizeDrawRecordViewHolder) convertView.getTag();
                // Appending the suffix means this text is never empty, so the check below always
                // sets it.
                String treasureCoingTxt = record.getBeanChange() + "金豆";
                String timeTxt = record.getCreateDate();
                String moneyTxt = record.getAwardContent();
                StringBuffer date = null;
                if (!TextUtils.isEmpty(treasureCoingTxt)) {
                    holder.jindouText.setText(treasureCoingTxt);
                }
                if (!TextUtils.isEmpty(timeTxt)) {
                    holder.timeText.setText(timeTxt);
                    date = new StringBuffer(timeTxt.substring(0,4)).append("年")
                        .append(timeTxt.substring(5,7)).append("月");
                    holder.monthText.setText(date);
                }
                if (!TextUtils.isEmpty(moneyTxt)) {
                    holder.moneyText.setText(moneyTxt);
                }

                // Both branches set the title's visibility so a recycled row never keeps a stale
                // month header.
                if (isMonthStart(position)) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                // Any binding error, such as a createDate shorter than seven characters, is logged
                // and leaves the row partly bound.
                logger.error("prizeDrawRecordItem+++++++", ex);
            }

        }

        return convertView;
    }


    class PrizeDrawRecordViewHolder {

        TextView jindouText;
        TextView moneyText;
        TextView timeText;
        TextView monthText;
        LinearLayout titleLayout;

        public PrizeDrawRecordViewHolder(View view) {
            jindouText = (TextView) view.findViewById(R.id.tv_item_prize_draw_record_jindou);
            moneyText = (TextView) view.findViewById(R.id.tv_item_prize_draw_record_money);
            timeText = (TextView) view.findViewById(R.id.tv_item_prize_draw_record_time);
            monthText = (TextView) view.findViewById(R.id.tv_detail_balance_mouth);
            titleLayout = (LinearLayout) view.findViewById(R.id.balance_details_title);
            view.setTag(this);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has a header to move; other lists ignore the scroll.
        if (view instanceof PinnedHeaderListView) {

            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
