/*
 * Shows a list of ActivityItem entries in a RecyclerView, each row an icon and a title, and
 * reports taps to an optional listener. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindHolder. bindHolder stores the bound position in the holder, and the
 * holder's click handler passes that position to the adapter's itemClickListener.
 */
package com.draleno.module.walletmodule.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.activity.ActivityItem;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<ActivityItem> mData;

    public WalletAdapter(Context context, List<ActivityItem> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WalletHoldView) holder, position);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public WalletHoldView createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the item's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(WalletResources.LayoutIds.wallet_item, null);
        return new WalletHoldView(view);
    }

    public void bindHolder(WalletHoldView holder, int postion) {
        ActivityItem activityItem = mData.get(postion);
        // getIndex is used as an image resource id for the icon.
        holder.bandIcon.setImageResource(activityItem.getIndex());
        holder.bandName.setText(activityItem.getTitle());
        // Stored so that a later click reports the position this holder was last bound to.
        holder.position = postion;
    }

    public class WalletHoldView extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView bandIcon;
        public TextView bandName;
        public FrameLayout container;
        public int position;

        public WalletHoldView(View itemView) {
            super(itemView);
            bandIcon = (ImageView) itemView.findViewById(WalletResources.ViewIds.bandxian);
            bandName = (TextView) itemView.findViewById(WalletResources.ViewIds.bandName);
            container = (FrameLayout) itemView.findViewById(WalletResources.ViewIds.flContext);
            // Only the container frame listens for taps, not the whole row.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (outerAdapter().itemClickListener != null) {
                outerAdapter().itemClickListener.onItemClick(position);
            }
        }

        private WalletAdapter outerAdapter() {
            return WalletAdapter.this;
        }
    }


    /**
     * Optional, and may be set before or after rows are bound, since each click reads it at the
     * moment it happens.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
