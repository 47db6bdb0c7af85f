/*
 * Shows a list of corporation names, one text view per row, for a list owned by an
 * AutoInsuranceManager. Each row it binds gets a new CorporationClickListener carrying that row's
 * position. That listener reads this adapter's manager and corporations fields to copy the tapped
 * name into the manager's text view and close its popup.
 */
package com.bradeno.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.exploration.AutoInsuranceManager;

import java.util.ArrayList;
import java.util.List;

public class AutoInsuranceCorporationAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return corporations.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    AutoInsuranceManager manager;

    List<String> corporations = new ArrayList<>();

    public AutoInsuranceCorporationAdapter(AutoInsuranceManager manager, List<String> corporations) {
        this.manager = manager;
        this.corporations = corporations;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(manager).inflate(
                    R.layout.item_auto_insurance_corporation, null);
            nameView = (TextView) convertView
                    .findViewById(R.id.item_auto_insurance_corporation_name);
            // Storing the TextView as the row's tag lets a recycled row skip the findViewById
            // lookup in the else branch.
            convertView.setTag(nameView);

        } else {

            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(corporations.get(position));
        // A new listener is set on every bind because a recycled row can move to another position,
        // and an old listener would pick the wrong name.
        nameView.setOnClickListener(new CorporationClickListener(this, position));
        return convertView;
    }

    /**
     * Holds the name view of the row bound most recently; getView reassigns it on every call
     * before using it.
     */
    TextView nameView;
}
