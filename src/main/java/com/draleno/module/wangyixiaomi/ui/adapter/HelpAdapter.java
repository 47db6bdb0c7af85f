/*
 * Backs the help grid with a list of labels that it keeps by reference, so the owner can change
 * the list and then call notifyDataSetChanged. Each cell shows one label, gives the first-batch
 * labels the theme color, and on tap opens a web page for that label.
 */
package com.draleno.module.wangyixiaomi.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.utils.H5Url;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.wangyixiaomi.AppResources;

import java.util.List;

/**
 * Gridview适配器的实现
 */

public class HelpAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> items;


    public HelpAdapter(Activity a,List<String> items) {
        this.activity = a;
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
        ItemHolder item;

        // ItemHolder's constructor stores itself as the view's tag, so the getTag below works for
        // new and recycled cells alike.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(AppResources.LayoutResources.item_page_load, null);
            item = new ItemHolder(convertView);
        }

        // A position past the end of the list gets its view back unbound.
        if (items.size() > p) {
            item = (ItemHolder) convertView.getTag();
            // userId holds the label text; it is final so that the click listener below can
            // capture it.
            final String userId =items.get(p);
            item.textView.setText(items.get(p));

            // These three labels get the theme color, and every other label is gray.
            if (userId.equals("修改车辆信息") || userId.equals("运费、补贴问题") || userId.equals("接单常见问题")) {
                item.textView.setTextColor( activity.getResources().getColor(AppResources.ColorResources.theme_color));
            } else {
                item.textView.setTextColor( Color.parseColor("#555555"));
            }

            // A new listener on each bind replaces the old one, so a recycled cell opens the label
            // it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin","com.bradeno.android.activity.exploration.WebPageDisplayActivity");
                    // The label travels in "context", and webViewType selects the label page.
                    intent.putExtra("webViewType", H5Url.ecarIMLabelDriver);
                    intent.putExtra("context", userId);
                    ActivityStarter.startActivityWithDefaultTransition(activity, intent);
                }
            });
        }

        return convertView;
    }


    private class ItemHolder {
        public TextView textView;

        public  ItemHolder(View v) {
            textView = (TextView) v.findViewById(AppResources.IdResources.tvPro);

            v.setTag(this);
        }
    }

}
