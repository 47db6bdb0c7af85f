/*
 * Binds an expandable list of income records: each group is one DataMoney, a day's total, and its
 * children are the matching DataMoneyInfo entries at the same index of the nested list. Group rows
 * label the first group as today and the rest with a weekday and month-day text built by
 * ConverToDate and getWeek. Child rows show the entry's time from gethh and its amount, plus an
 * order-detail link when a trade number is present. Row views are recycled through holder objects
 * stored as view tags, and any binding exception is logged rather than thrown.
 */
package com.bradeno.android.baseAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.findGoods.MyIncomeStatement;
import com.bradeno.android.activity.order.OrderQuantity;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.entry.DataMoney;
import com.bradeno.manager.entry.DataMoneyInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyIncomeStatementBasadpter extends BaseExpandableListAdapter {

	private List<DataMoney> dataMoneys;
	/**
	 * Parallel to dataMoneys: inner list i holds the children of group i, so it must have at least
	 * as many inner lists as there are groups.
	 */
	private List<List<DataMoneyInfo>> dataMoneyInfos;
	private MyIncomeStatement incomeStatement;

	public MyIncomeStatementBasadpter(MyIncomeStatement incomeStatement,
			List<DataMoney> dataMoneys,
			List<List<DataMoneyInfo>> dataMoneyInfos) {
		this.incomeStatement = incomeStatement;
		this.dataMoneys = dataMoneys;
		this.dataMoneyInfos = dataMoneyInfos;
	}

	@Override
	public int getGroupCount() {
		return dataMoneys.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// An inner list that is missing here makes this call throw an IndexOutOfBoundsException,
		// because the group count comes from dataMoneys alone.
		return dataMoneyInfos.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return dataMoneys.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return dataMoneyInfos.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Child ids repeat across groups, because only the child position is returned.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		// Ids are just positions, so they are not reported as stable.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(incomeStatement).inflate(
					R.layout.myincomestatement_grouy, null);
			// The holder constructor stores itself as the view's tag, which is why the result can
			// be discarded here.
			new GrouyHold(convertView);

		}
		try {
			GrouyHold holder = (GrouyHold) convertView.getTag();
			// 组信息
			DataMoney entry = (DataMoney) getGroup(groupPosition);
			// Position 0 is always labelled as today. Its amount is compared as text, so only the
			// exact string "0" shows the no-income-yet prompt, while "0.00" would show as an
			// amount.
			if (groupPosition == 0) {
				holder.dateWeek.setText("今天");
				if (entry.getMoney().equals("0")) {
					holder.datemont.setText("今日还未有收入，赶紧去接单吧");
				} else {
					holder.datemont.setText("¥" + entry.getMoney());
				}
			} else {
				SpannableString msp = new SpannableString(
						ConverToDate(entry.getData()));
				// Index 2 skips the two-character weekday label (周 plus one day character), so the
				// tab and the month-day text are drawn at 12dp in gray. A text shorter than 2
				// characters makes setSpan throw, and the catch below handles it.
				msp.setSpan(new AbsoluteSizeSpan(12, true), 2, ConverToDate(
						entry.getData()).length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)),
						2, ConverToDate(entry.getData()).length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.dateWeek.setText(msp);

				holder.datemont.setText("¥" + entry.getMoney());
			}
			// 用于分组是否显示箭头指向上或下
			if (dataMoneyInfos.get(groupPosition).size() > 0) {
				// The arrow appears only for groups that have children: add_down_icon when the
				// group is expanded and add_up_icon when it is collapsed.
				holder.img_direction.setVisibility(View.VISIBLE);
				if (isExpanded) {
					holder.img_direction
							.setImageResource(R.drawable.add_down_icon);
				} else {
					holder.img_direction
							.setImageResource(R.drawable.add_up_icon);
				}
			} else {
				// GONE also frees the arrow's layout space.
				holder.img_direction.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// A failure leaves the recycled view with whatever text it last held, and it is still
			// returned.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 日期格式转换方法
	 * 
	 * @throws Exception
	 */
	@SuppressLint("SimpleDateFormat")
	public String ConverToDate(String strDate) throws Exception {
		// Parses "yyyy-MM-dd HH:mm:ss" and builds the weekday label, a tab, and the date formatted
		// as yyyy年MM月dd日 with everything up to and including 年 removed, giving MM月dd日.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formats = new SimpleDateFormat("yyyy年MM月dd日");
		StringBuffer dataformt = new StringBuffer();
		Date date;
		try {
			date = format.parse(strDate);
			String str = formats.format(date);
			// getWeek parses the same input string again on its own.
			dataformt.append(getWeek(strDate));
			dataformt.append("\t");
			dataformt.append(str
					.substring(str.indexOf("年") + 1));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// On a parse error nothing has been appended, so an empty string is returned.
		return dataformt.toString();
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to 周 followed by the day
	 * character. If parsing fails, the exception is swallowed and only 周 is returned.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getWeek(String pTime) {

		String Week = "周";
		try {

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c = Calendar.getInstance();
			c.setTime(format.parse(pTime));

			if (c.get(Calendar.DAY_OF_WEEK) == 1) {
				Week += "日";
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 2) {
				Week += "一";
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 3) {
				Week += "二";
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 4) {
				Week += "三";
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 5) {
				Week += "四";
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 6) {
				Week += "五";
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 7) {
				Week += "六";
			}
		} catch (Exception e) {
		}

		return Week;
	}

	/**
	 * Returns the HH:mm part of a "yyyy-MM-dd HH:mm:ss" string, or an empty string if parsing
	 * fails.
	 */
	@SuppressLint("SimpleDateFormat")
	private String gethh(String strDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formats = new SimpleDateFormat("HH:mm");
		StringBuffer dataformt = new StringBuffer();
		Date date;
		try {
			date = format.parse(strDate);
			dataformt.append(formats.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dataformt.toString();
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(incomeStatement).inflate(
					R.layout.myincomestatement_child, null);
			new ChildHold(convertView);
		}
		try {
			ChildHold holder = (ChildHold) convertView.getTag();
			// 子项信息
			if (dataMoneyInfos.get(groupPosition).size() > 0) {
				// getChildView is only called for positions within the group's size, so the size
				// check above holds whenever this runs.
				final DataMoneyInfo entry = (DataMoneyInfo) getChild(
						groupPosition, childPosition);
				holder.child_data.setText(gethh(entry.getData()).toString());
				holder.child_aumot.setText("¥" + entry.getMoeny());
				// The listener is set again on every bind, so a recycled row opens the trade
				// number of the entry it currently shows.
				if (StringTools.isnotString(entry.getTradnumer())) {
					holder.child_info.setVisibility(View.VISIBLE);
					holder.child_info.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens OrderQuantity with type 1 and the entry's trade number under
							// the key goodstaxitradeid.
							Intent it = new Intent(incomeStatement,
									OrderQuantity.class);
							it.putExtra("type", 1);
							it.putExtra("goodstaxitradeid",
									entry.getTradnumer());
							AppUtil.startNewAcitivity(incomeStatement, it);
						}
					});
				} else {
					// INVISIBLE keeps the link's space, so rows with and without a trade number
					// stay aligned.
					holder.child_info.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Holder for a group row: it looks up its views once and tags the row view with itself.
	 */
	private class GrouyHold {
		public TextView dateWeek;
		public TextView datemont;
		private ImageView img_direction;

		public GrouyHold(View view) {
			dateWeek = (TextView) view.findViewById(R.id.dateWeek);
			datemont = (TextView) view.findViewById(R.id.datemont);
			img_direction = (ImageView) view.findViewById(R.id.img_direction);
			view.setTag(this);
		}
	}

	/**
	 * Holder for a child row, using the same self-tagging pattern as GrouyHold.
	 */
	private class ChildHold {
		public TextView child_data;
		public TextView child_aumot;
		public TextView child_info;

		public ChildHold(View view) {
			child_data = (TextView) view.findViewById(R.id.child_data);
			child_aumot = (TextView) view.findViewById(R.id.child_aumot);
			child_info = (TextView) view.findViewById(R.id.child_info);
			view.setTag(this);
		}
	}

}
