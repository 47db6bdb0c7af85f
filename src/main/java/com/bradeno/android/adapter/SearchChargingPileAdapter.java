/*
 * Lists charging stations found by a search, showing one station name per row. getView inflates a
 * row only when it is given no recycled view. Creating a ChargingPileViewHolder stores it as the
 * view's tag, and the bind step reads that tag back.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.response.ehuodiapi.PowerStationInfo;

import java.util.List;

/**
 * 描述：搜索充电桩的适配器
 * <p/>
 */
public class SearchChargingPileAdapter extends BaseAdapter {


    private List<PowerStationInfo> stations; //充电桩信息


    private Context context;

    public SearchChargingPileAdapter(Context context,List<PowerStationInfo> stations) {
        this.context = context;
        this.stations=stations;
    }

    /**
     * getItem delegates here. An out-of-range position throws.
     */
    public PowerStationInfo getChargingPile(int position) {
        return stations.get(position);
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return getChargingPile(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_charging_pile, null);
            // the holder attaches itself as the view's tag
            new ChargingPileViewHolder(view);
        }

        // Guards against positions beyond the list and returns the view unbound.
        if (position <= getCount() - 1) {
            ChargingPileViewHolder viewHolder = (ChargingPileViewHolder) view.getTag();
            PowerStationInfo powerStationInfo=getChargingPile(position);
            viewHolder.stationNameView.setText(powerStationInfo.getPowerStationName());
        }
        return view;
    }

    /**
     * The constructor must run on every newly inflated row, because getView casts the tag to this
     * type without a null check.
     */
    private class ChargingPileViewHolder {
        public TextView stationNameView;
        public ChargingPileViewHolder(View view) {
            stationNameView = (TextView) view.findViewById(R.id.tvPowerStationName);
            view.setTag(this);
        }
    }
}
