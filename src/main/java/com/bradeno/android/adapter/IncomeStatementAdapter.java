/*
 * Backs an expandable list of income grouped by day: each group is a PayData2 day total, and
 * children.get(i) holds the TradeOrderInfo entries of groups.get(i). Row views are recycled, with
 * a holder stored as the view's tag when a layout is first inflated. Group 0 is always shown as
 * today, and the other groups show a styled weekday and date. A child's info view gets an
 * IncomeItemClickListener only when it has both a trade number and a coin status. All date strings
 * are parsed as yyyy-MM-dd HH:mm:ss.
 */
package com.bradeno.android.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.PayData2;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo;
import com.bradeno.android.activity.findGoods.MyIncomeStatement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IncomeStatementAdapter extends BaseExpandableListAdapter{
	private List<PayData2> groups;
	/**
	 * Must hold at least one inner list per group, because the group and child views index it by
	 * groupPosition; an inner list may be empty.
	 */
	private List<List<TradeOrderInfo>> children;
	/**
	 * Package-visible so IncomeItemClickListener can start activities from this screen.
	 */
	MyIncomeStatement activity;

	public IncomeStatementAdapter(MyIncomeStatement activity, List<PayData2> groups, List<List<TradeOrderInfo>> children) {
		this.activity = activity;
		this.groups = groups;
		this.children = children;
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK (1 is Sunday through 7 is Saturday) to one character appended to
	 * "周". For example, a Tuesday gives 3 and returns "周二". If the date cannot be parsed, the
	 * exception is swallowed and the bare "周" is returned.
	 */
	@SuppressLint("SimpleDateFormat")
	private String weekdayOf(String date) {
		String weekday = "周";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c = Calendar.getInstance();
			c.setTime(formatter.parse(date));
			if (c.get(Calendar.DAY_OF_WEEK) == 1)
				weekday = weekday + "日";
			if (c.get(Calendar.DAY_OF_WEEK) == 2)
				weekday = weekday + "一";
			if (c.get(Calendar.DAY_OF_WEEK) == 3)
				weekday = weekday + "二";
			if (c.get(Calendar.DAY_OF_WEEK) == 4)
				weekday = weekday + "三";
			if (c.get(Calendar.DAY_OF_WEEK) == 5)
				weekday = weekday + "四";
			if (c.get(Calendar.DAY_OF_WEEK) == 6)
				weekday = weekday + "五";
			if (c.get(Calendar.DAY_OF_WEEK) == 7)
				weekday = weekday + "六";
		} catch (Exception e) {
		}
		return weekday;
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 对时间进行格式化
	 * 
	 * @param targetTime
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatHourMinute(String targetTime) {

		// Keeps only the time of day, so "... 08:05:30" becomes "08:05"; on a ParseException the
		// result is an empty string.
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
		StringBuffer result = new StringBuffer();

		try {
			Date time = formatter1.parse(targetTime);
			result.append(formatter2.format(time));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result.toString();
	}

	/**
	 * 日期转换为"周二	11月26日"格式
	 * 
	 * @param targetTime
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public String formatDateAndWeek(String targetTime) throws Exception {

		// The year is formatted first and then cut off below, leaving only the MM月dd日 part after
		// the weekday and a tab.
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日");
		StringBuffer result = new StringBuffer();

		try {
			Date time = formatter1.parse(targetTime);
			String str = formatter2.format(time);
			// weekdayOf parses targetTime a second time on its own, so a bad date yields an empty
			// result here but a lone "周" there.
			result.append(weekdayOf(targetTime));
			result.append("\t");
			result.append(str.substring(str.indexOf("年") + 1));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result.toString();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change whenever the lists change.
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The ChildHolder constructor registers itself as the view's tag, so its result needs
			// no variable.
			convertView = LayoutInflater.from(activity).inflate(R.layout.myincomestatement_child, null);
			new ChildHolder(convertView);
		}
		try {
			ChildHolder holder = (ChildHolder) convertView.getTag();
			// Guards against an empty child list before indexing into it.
			if (children.get(groupPosition).size() > 0) {
				TradeOrderInfo tradeOrderInfo = (TradeOrderInfo) getChild(groupPosition, childPosition);
				holder.dataView.setText(formatHourMinute(tradeOrderInfo.getData()).toString());
				holder.amountView.setText("¥" + tradeOrderInfo.getAmount());
				// A null coin status becomes "" for the click listener, whose equals checks would
				// otherwise fail on null.
				String status = StringUtils.nullToEmpty(tradeOrderInfo.getCoinStatus());
				// Appends the status in brackets: grey for "已结算", red for "结算中" and for any other
				// non-empty status.
				if (!TextUtils.isEmpty(tradeOrderInfo.getCoinStatus())) {
					if (tradeOrderInfo.getCoinStatus().equals("已结算")) {
						holder.amountView.append(Html.fromHtml("<font color=\"#999999\">" + "(" + "已结算" + ")" + "</font>"));
					} else if (tradeOrderInfo.getCoinStatus().equals("结算中")) {
						holder.amountView.append(Html.fromHtml("<font color=\"#fe3824\">" + "(" + "结算中" + ")" + "</font>"));
					} else {
						holder.amountView.append(Html.fromHtml("<font color=\"#fe3824\">" + "(" + tradeOrderInfo.getCoinStatus() + ")" + "</font>"));
					}
				} else {
					holder.amountView.append("");
				}

				// INVISIBLE keeps the info view's space in the row. A visible row always gets a
				// fresh listener, so a recycled view never keeps a previous order.
				if (TextUtils.isEmpty(tradeOrderInfo.getTradeNumber()) || TextUtils.isEmpty(tradeOrderInfo.getCoinStatus())) {
					holder.infoView.setVisibility(View.INVISIBLE);
				} else {
					holder.infoView.setVisibility(View.VISIBLE);
					holder.infoView.setOnClickListener(new IncomeItemClickListener(this, tradeOrderInfo, status));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.myincomestatement_grouy, null);
			new GroupHolder(convertView);
		}
		try {
			GroupHolder holder = (GroupHolder) convertView.getTag();
			PayData2 payData = (PayData2) getGroup(groupPosition);
			// Position 0 is labelled today whatever its date. Only the exact string "0" triggers
			// the no-income prompt, so a value like "0.00" shows as an amount.
			if (groupPosition == 0) {
				holder.weekView.setText("今天");
				if (payData.getMoney().equals("0")) {
					holder.monthView.setText("今日还未有收入，赶紧去接单吧");
				} else {
					holder.monthView.setText("¥" + payData.getMoney());
				}
			} else {
				SpannableString sp = new SpannableString(formatDateAndWeek(payData.getData()));
				// The span starts at index 2, just past the two-character weekday, so the tab and
				// month-day become 14dp grey while the weekday keeps the default style. An empty
				// formatted string makes setSpan throw, and the catch below ends the binding
				// there.
				sp.setSpan(new AbsoluteSizeSpan(14, true), 2, formatDateAndWeek(payData.getData()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), 2, formatDateAndWeek(payData.getData()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.weekView.setText(sp);
				holder.monthView.setText("¥" + payData.getMoney());
			}
			// The expand arrow appears only for groups with entries, pointing up when expanded and
			// down when collapsed.
			if (children.get(groupPosition).size() > 0) {
				holder.directionView.setVisibility(View.VISIBLE);
				if (isExpanded) {
					holder.directionView.setImageResource(R.drawable.add_up_icon);
				} else {
					holder.directionView.setImageResource(R.drawable.add_down_icon);
				}
			} else {
				holder.directionView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive the list's child click events.
		return true;
	}

	/**
	 * Finds a child row's three text views once and stores itself as the row's tag, which
	 * getChildView reads back on reuse.
	 */
	private class ChildHolder {
		public TextView dataView;
		public TextView amountView;
		public TextView infoView;

		public ChildHolder(View view) {
			this.dataView = (TextView) view.findViewById(R.id.child_data);
			this.amountView = (TextView) view.findViewById(R.id.child_aumot);
			this.infoView = (TextView) view.findViewById(R.id.child_info);
			view.setTag(this);
		}
	}

	/**
	 * Holds the group row's label, amount and arrow views, stored as the row's tag for
	 * getGroupView to read back.
	 */
	private class GroupHolder {
		public TextView weekView;
		public TextView monthView;
		private ImageView directionView;

		public GroupHolder(View view) {
			this.weekView = (TextView) view.findViewById(R.id.dateWeek);
			this.monthView = (TextView) view.findViewById(R.id.datemont);
			this.directionView = (ImageView) view.findViewById(R.id.img_direction);
			view.setTag(this);
		}
	}
}
