/*
 * Shows address search results as rows with a name and a second region line. setResults swaps the
 * whole list and calls notifyDataSetChanged so the ListView rebinds. getView reuses the
 * SearchViewHolder stored as the tag of each recycled row. The second line shows the street
 * address when there is one, and otherwise a province-city text built from the item's fields.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.response.ehuodiapi.PartyAddress2;
import com.bradeno.common.util.CommonUtils;

import java.util.List;

/**
 * 描述：搜索地址的适配器
 * <p/>
 */
public class SearchAdapter extends BaseAdapter {

    private List<PartyAddress2> results;

    private Context context;

    public SearchAdapter(Context context, List<PartyAddress2> results) {
        this.results = results;
        this.context = context;
    }

    /**
     * Replaces the list reference. Pass a non-null list, because getCount calls size on it.
     */
    public void setResults(List<PartyAddress2> results) {
        this.results = results;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SearchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_gps, null);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.address_for_gps);
            viewHolder.regionText = (TextView) convertView.findViewById(R.id.address_region);
            viewHolder.dividerView = convertView.findViewById(R.id.divide_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }

        // Positions past the end return the view unbound.
        if (position <= results.size() - 1) {
            PartyAddress2 info = results.get(position);
            viewHolder.addressText.setText(info.getName());
            // A non-empty address is shown as is. Otherwise the line falls back to province and
            // city.
            if (info != null && info.getAddress() != null && !info.getAddress().equals("")) {
                viewHolder.regionText.setText(info.getAddress());
            } else {
                String region = "";
                // The region is appended only when it is not blank: "浙江", "杭州", "西湖区" give
                // "浙江-杭州-西湖区", while a blank region gives "浙江-杭州".
                if (CommonUtils.isNotBlank(info.getRegion())) {
                    region = "-" + info.getRegion();
                }
                viewHolder.regionText.setText(info.getProvince()
                        + "-" + info.getCity() + region);
            }
            // Hides the divider under the last row only. The visible branch resets rows recycled
            // from a former last position.
            if (position == results.size() - 1) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Created once per inflated row and stored as its tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class SearchViewHolder {
        TextView addressText;
        TextView regionText;
        View dividerView;
    }
}
