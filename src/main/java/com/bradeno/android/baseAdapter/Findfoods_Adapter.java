/*
 * Backs the goods-source list with a single row type built from findfoods_item. getView inflates a
 * row only when no recycled one is given, then reads the FindGoodHolder from the row's tag and
 * lets it bind the entry at that position. Dialog callbacks arrive through makt, which opens a
 * screen for tags 1 and -7.
 */
package com.bradeno.android.baseAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.Main;
import com.bradeno.android.activity.findGoods.FindGood;
import com.bradeno.android.activity.myCenter.ValueAddedService;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.manager.entry.FindGoodsEntry;

import java.util.ArrayList;

/**
 * 货源列表adapter
 * 
 */
public class Findfoods_Adapter extends BaseAdapter implements PublicDialog.Nextmakt {
	/**
	 * The caller's list is kept by reference, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<FindGoodsEntry> data = new ArrayList<FindGoodsEntry>();
	private Activity ct;
	private FindGood findGood;

	public Findfoods_Adapter(Activity ct, ArrayList<FindGoodsEntry> data,
			FindGood findGood) {
		this.data = data;
		this.ct = ct;
		this.findGood = findGood;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public FindGoodsEntry getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindGoodHolder alarmHolder;//列表item控件初始化类
		if (convertView == null) {
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.findfoods_item, null);
			alarmHolder = new FindGoodHolder(convertView);
		}
		try {
			// Binding is skipped when position is past the end of the list; the row view is still
			// returned.
			if (data.size() > 0 && data.size() - 1 >= position) {
				FindGoodsEntry item = this.getItem(position);
				// Every entry is bound, so a recycled row never keeps another entry's content.
				alarmHolder = (FindGoodHolder) convertView.getTag();
				alarmHolder.setData(ct, item, alarmHolder, findGood);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public void makt(int tag) {
		// Tag 1 opens ValueAddedService with a slide animation. Tag -7 opens Main with "tag" set
		// to "我的". Any other tag does nothing.
		if (tag == 1) {// 添加增值服务
			Intent it = new Intent(ct, ValueAddedService.class);
			ct.startActivity(it);
			ct.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);

		} else if (tag == -7) {//我的
			Intent intent = new Intent();
			intent.setClass(ct,
					Main.class);
			Bundle bundle = new Bundle();
			bundle.putString("tag", "我的");
			intent.putExtras(bundle);
			ct.startActivity(intent);
		}
	}

}
