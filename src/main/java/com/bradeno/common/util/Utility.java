package com.bradeno.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {

	/**
	 * 将传入的ListView每行的高度累加起来赋值为其列表的高度，每次在数据改变的时候都调用此方法
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取对应的适配器
		ListAdapter listAdapter = listView.getAdapter();
		// Call after every data change; the adapter must be set, otherwise getAdapter returns null
		// and this fails.
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with unspecified specs gives each row its natural height, which can differ
			// from its laid-out height.
			listItem.measure(0, 0);
			// 计算子项的宽高
			totalHeight += listItem.getMeasuredHeight();
		}
		// 将计算的宽高赋值给listview
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so n rows add n - 1 divider heights; an empty list
		// adds none.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
