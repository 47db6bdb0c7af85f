/*
 * Backs a RecyclerView of recharge amount options, with one row per string in the supplied list.
 * onCreateViewHolder inflates a row whose layout registers its holder as the click handler, and
 * onBindViewHolder fills in the text and styles the row from selectedPosition. A click hands the
 * row view and its bound position to the registered OnItemClickListener. The adapter never changes
 * selectedPosition itself, so callers set that field and refresh the list to move the highlight.
 */
package com.draleno.module.walletmodule.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.walletmodule.WalletResources.LayoutIds;
import com.draleno.module.walletmodule.WalletResources.ViewIds;

import java.util.List;

/**
 * 选择充值金额适配器
 */
public class WalletRechargeAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Adapter position of the highlighted row; the default -1 matches no row, so nothing starts
     * highlighted.
     */
    public int selectedPosition = -1;
    public OnItemClickListener listener = null;
    private List<String> items;
    private List<Integer> ids;

    public WalletRechargeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public RechargeViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.item_wallet_recharge, null);
        return new RechargeViewHolder(view);
    }

    public void bindHolder(RechargeViewHolder holder, int position) {
        holder.amountView.setText(items.get(position));
        holder.position = position;
        // Selected rows get the selected state and near-white text (248, 248, 255), and every
        // other row is reset to unselected with grey text (102, 102, 102); the reset matters
        // because recycled holders keep the previous row's styling.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.itemLayout.setSelected(true);
            holder.amountView.setTextColor(Color.rgb(248, 248, 255));
        } else {
            holder.itemLayout.setSelected(false);
            holder.amountView.setTextColor(Color.rgb(102, 102, 102));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((RechargeViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set from the bind position so that a click reports the row this holder currently shows.
         */
        public int position;
        LinearLayout itemLayout;
        TextView amountView;

        public RechargeViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(ViewIds.selected_city_items_layout);
            amountView = (TextView) view.findViewById(ViewIds.rechargeamount);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click with no listener registered does nothing.
            if (getAdapter().listener != null) {
                getAdapter().listener.onItemClick(v, position);
            }
        }

        private WalletRechargeAdapter getAdapter() {
            return WalletRechargeAdapter.this;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
