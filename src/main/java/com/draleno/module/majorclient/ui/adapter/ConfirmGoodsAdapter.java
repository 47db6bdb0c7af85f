/*
 * Offers single-choice selection over a fixed array of goods-type strings. The choice lives in
 * selectedPosition and shows as each row's selected state. A tap updates it, redraws every row so
 * the old choice loses its highlight, then calls the listener.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.majorclient.R;

/**
 * The goods types of an order in a grid; tapping one selects it (one at a time) and tells the
 * listener.
 */
public class ConfirmGoodsAdapter extends BaseAdapter {

    /**
     * The callback carries no argument; the receiver reads the new index through
     * getSelectedPosition.
     */
    public interface OnGoodsSelectedListener {
        void onSelected();
    }

    private final Activity activity;
    private final String[] goodsTypes;
    /**
     * -1 until a type is tapped.
     */
    private int selectedPosition = -1;
    private OnGoodsSelectedListener listener;

    public ConfirmGoodsAdapter(Activity activity, String[] goodsTypes) {
        this.activity = activity;
        this.goodsTypes = goodsTypes;
    }

    public void setListener(OnGoodsSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return goodsTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return goodsTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_confirm_goods, parent, false);
        }
        TextView typeView = (TextView) convertView.findViewById(R.id.tvSelect);
        typeView.setText(goodsTypes[position]);
        // The selected state is set on every bind, including recycled views, so a reused row never
        // keeps an old highlight.
        typeView.setSelected(position == selectedPosition);
        // Each bind attaches a new listener that captures this row's position and replaces the one
        // left from the view's earlier row.
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the type that is already selected stores the same index again and still
                // notifies the listener.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected();
                }
            }
        });
        return convertView;
    }
}
