/*
 * Lists the way points of an order as tappable addresses in a dialog, taking its inflater context
 * and its navigation context from the owning VehicleAdapter's fragment. getView reuses convertView
 * when one is given, but it rebinds the text and the click listener every time, so a recycled row
 * always navigates to its current stop.
 */
package com.bradeno.android.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.ixlaria.goodstaxi.R;

import java.util.List;

/**
 * The stops of an ordinary order in VehicleAdapter's navigation dialog; tapping a stop starts the
 * map navigation to it and closes the dialog (ShuttleBusApproachAdapter does the same for shuttles).
 */
public class ApproachAdapter extends BaseAdapter {

    VehicleAdapter vehicleAdapter;

    /**
     * Held as given. getCount and getItem read it directly, so it must be non-null, and changes to
     * it show on the next redraw.
     */
    private List<WayPointInfo> items;

    Dialog dialog;

    public ApproachAdapter(VehicleAdapter vehicleAdapter, List<WayPointInfo> items, Dialog dialog) {
        this.vehicleAdapter = vehicleAdapter;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay tied to items only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout params are not applied.
            convertView = LayoutInflater.from(vehicleAdapter.fragment.getActivity()).inflate(R.layout.approach_item, null);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.textapproh);
        // Captured as final so each row's listener targets its own stop; the two empty strings
        // fill the remaining NavigationEntry fields.
        final WayPointInfo wayPoint = items.get(position);
        titleView.setText(StringUtils.nullToEmpty(wayPoint.getPointAddress()));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Longitude before latitude, as NavigateClickListener passes them.
                NavigationHelper.navigate(vehicleAdapter.fragment.getActivity(),
                        new NavigationEntry(wayPoint.getLongitude(), wayPoint.getLatitude(), "", ""), false);
                // The dialog is dismissed only after the navigate call returns.
                dialog.dismiss();
            }
        });
        return convertView;
    }
}
