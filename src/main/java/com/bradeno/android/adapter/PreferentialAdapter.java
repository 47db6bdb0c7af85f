/*
 * Feeds PreferentialFragment's RecyclerView with PreferentialItem entries. The framework callbacks
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder. Those methods
 * inflate preferential_item, hand each item to the row's FaXianRelativeLayout, and record the
 * bound position on the holder. The new-flag image shows only for the item whose name is exactly
 * "扫码接单".
 */
package com.bradeno.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.PreferentialItem;
import com.bradeno.android.activity.exploration.PreferentialFragment;
import com.bradeno.manager.ui.customUI.FaXianRelativeLayout;

import java.util.List;

public class PreferentialAdapter extends RecyclerView.Adapter {

    private PreferentialFragment host;
    private List<PreferentialItem> items;

    public PreferentialAdapter(PreferentialFragment host, List<PreferentialItem> items) {
        this.host = host;
        this.items = items;
    }

    public PreferentialViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout parameters are dropped and
        // RecyclerView applies its defaults.
        View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.preferential_item, null);
        return new PreferentialViewHolder(view);
    }

    public void bindHolder(PreferentialViewHolder holder, int position) {
        holder.itemLayout.setData(items.get(position));
        holder.position = position;

        // Both branches set visibility because holders are recycled; a null name becomes empty and
        // hides the flag.
        if ("扫码接单".equals(StringUtils.nullToEmpty(items.get(position).getName()))){
            holder.newFlagView.setVisibility(View.VISIBLE);
        }else{
            holder.newFlagView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PreferentialViewHolder extends RecyclerView.ViewHolder {
        /**
         * Rewritten on each bind, so it holds the last position this holder displayed.
         */
        public int position;
        public FaXianRelativeLayout itemLayout;
        public ImageView newFlagView;

        public PreferentialViewHolder(View itemView) {
            super(itemView);
            itemLayout = (FaXianRelativeLayout) itemView.findViewById(R.id.flItem);
            newFlagView = (ImageView) itemView.findViewById(R.id.imgNewAddFlag);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a PreferentialViewHolder.
        bindHolder((PreferentialViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
