/*
 * Lists way points as tappable rows inside a dialog, each row showing the point's address. getView
 * binds a row from the list. On tap it closes the dialog, converts the point's stored latitude and
 * longitude with PositionUtil.bd09_To_Gcj02, and passes the result with the address to the owning
 * Order_Adapter's showAppaorh. The list, dialog and Order_Adapter are held by reference from the
 * constructor, and the inflater context comes from the Order_Adapter's fragment activity.
 */
package com.bradeno.android.baseAdapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.entry.GoodsseaWayPoint;
import com.bradeno.manager.location.Gps;
import com.bradeno.manager.location.PositionUtil;

import java.util.List;

public class ApproachBaseadpter extends BaseAdapter {
    private Order_Adapter orderAdapter;
    private Dialog dialog;
    private List<GoodsseaWayPoint> strings = null;

    public ApproachBaseadpter(Order_Adapter orderAdapter, List<GoodsseaWayPoint> strings, Dialog builder) {
        this.orderAdapter = orderAdapter;
        this.dialog = builder;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public GoodsseaWayPoint getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView;
        if (convertView == null) {
            convertView = LayoutInflater.from(orderAdapter.fragment.getActivity()).inflate(R.layout.approach_item, null);
            holdView = new HoldView(convertView);
        }

        // A position past the list end or a null entry returns the row without binding, so a
        // recycled row keeps its previous text and listener.
        if (strings.size() - 1 < position) {
            return convertView;
        }
        if (strings.get(position) == null) {
            return convertView;
        }
        holdView = (HoldView) convertView.getTag();
        final GoodsseaWayPoint endAdress = getItem(position);
        String entry = StringTools.getstring(endAdress.getPointaddress());
        holdView.textapproh.setText(entry);
        holdView.textapproh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Latitude and longitude are parsed from strings when the row is tapped, not when
                // it is bound, so a non-numeric value makes Double.parseDouble throw at click
                // time.
                Gps gps = PositionUtil.bd09_To_Gcj02(Double.parseDouble(endAdress.getLatitude()), Double.parseDouble(endAdress.getLongitude()));
                orderAdapter.showAppaorh(gps, endAdress.getPointaddress(), endAdress.getPointaddress(), "");
            }
        });
        return convertView;
    }

    private class HoldView {
        private TextView textapproh;

        @SuppressWarnings("ResourceType")

        public HoldView(View layout) {
            textapproh = (TextView) layout.findViewById(R.id.textapproh);
            // Storing the holder as the row's tag is what lets getView fetch it with getTag for
            // both newly inflated and recycled rows.
            layout.setTag(this);
        }
    }
}
