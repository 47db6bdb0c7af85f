/*
 * Shows the search history strings in a list and keeps the caller's list by reference, so
 * SearchActivity's edits appear after notifyDataSetChanged. Tapping a row opens the search web
 * page for that keyword. It then drives the owning SearchActivity through its public fields and
 * addHistory, repeating the steps of a typed search: fill the input, move the keyword to the
 * front, store it, show the clear link and resize the list.
 */
package com.draleno.module.wangyixiaomi.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.utils.H5Url;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.wangyixiaomi.AppResources;
import com.draleno.module.wangyixiaomi.util.ActivityLauncher;
import com.draleno.module.wangyixiaomi.util.ListViewHelper;
import com.draleno.module.wangyixiaomi.ui.activity.SearchActivity;

import java.util.List;

/**
 * 搜索历史适配器的实现
 */

public class SearchHistoryAdapter extends BaseAdapter {

    private List<String> items;
    /**
     * Typed as SearchActivity rather than a general Activity because the click handler uses its
     * public fields and addHistory.
     */
    private SearchActivity activity;

    public SearchHistoryAdapter(SearchActivity popUpWindow, List<String> items) {
        this.activity = popUpWindow;
        this.items = items;
    }

    public String getText(int p) {
        return items.get(p);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int p) {
        return getText(p);
    }

    @Override
    public long getItemId(int p) {
        return p;
    }

    @Override
    public View getView(final int p, View convertView, ViewGroup parent) {
        HistoryHolder item;

        // HistoryHolder tags the view with itself, so the getTag below finds a holder for new and
        // recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(AppResources.LayoutResources.item_search, null);
            item = new HistoryHolder(convertView);

        }

        if (p < items.size()) {
            item = (HistoryHolder) convertView.getTag();
            item.keywordText.setText(items.get(p));


            // items.get(p) is read when the row is tapped, not when it is bound, so it uses
            // whatever the shared list holds at that position at that moment.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
                    intent.putExtra("webViewType", H5Url.ecarIMSearchDriver);
                    intent.putExtra("context", items.get(p));
                    // Opens with ActivityLauncher's custom animation, where a typed search uses
                    // ActivityStarter's default transition.
                    ActivityLauncher.start(activity, intent);

                    // setText also fires the input's text watchers, so the search button recolors.
                    activity.inputView.setText(items.get(p));
                    activity.addHistory(items.get(p));
                    activity.history.saveKeyword(items.get(p));
                    activity.clearHistoryView.setVisibility(View.VISIBLE);
                    ListViewHelper.setListViewHeight(activity.historyList);
                }
            });

        }

        return convertView;
    }

    public  class HistoryHolder {
        public TextView keywordText;
        public ImageView iconView;

        public HistoryHolder(View v) {
            keywordText = (TextView) v.findViewById(AppResources.IdResources.tvKeyword);
            iconView = (ImageView) v.findViewById(AppResources.IdResources.imgKeyword);
            // The icon is set once when the row is created, and recycled rows keep it.
            iconView.setImageResource(AppResources.DrawableResources.tf_xiaomi_history_svg);

            v.setTag(this);
        }
    }

}
