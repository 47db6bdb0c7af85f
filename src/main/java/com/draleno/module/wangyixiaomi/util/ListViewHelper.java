/*
 * Sets a ListView's height to the sum of its rows and dividers, so that every row shows without
 * the list scrolling on its own.
 */
package com.draleno.module.wangyixiaomi.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 根据所有子项计算并设置listview的完整高度
 */

public class ListViewHelper {

    public static void setListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter there is nothing to measure, so the height is left as it is.
        if (listAdapter != null) {
            int totalHeight = 0;
            // Each row is built fresh with a null convertView and measured with unspecified width
            // and height (measure(0, 0)), which gives its natural size.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // Dividers sit only between rows, hence count minus one. Example: three rows of 50
            // with a divider of 2 give 150 + 4 = 154, and no rows give 0.
            if(listAdapter.getCount() >0){
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度
                params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            }else{
                params.height = 0;
            }
            listView.setLayoutParams(params);
        }
    }
}
