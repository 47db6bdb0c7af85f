/*
 * Shows a service-charge total and its itemized amounts in a centered popup built from the
 * cost-breakdown layout. The constructor inflates the view, wraps it in an inner BaseDialog, fills
 * in the total and the item list, and wires the close button. Both show() and the close button act
 * on that inner dialog, so this object itself never appears as a window.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.ItemAmount;
import com.ixlaria.goodstaxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The service charge an ordinary order has received (OrderQuantity, status "2"): the total and
 * its items, in the layout of the cost breakdown (DetailsChargesDialog).
 */
public class ServiceChargeDialog extends BaseDialog {
    /**
     * The window that is actually shown; this instance only forwards to it.
     */
    private BaseDialog dialog;

    public ServiceChargeDialog(final Context context, String cost, List<ItemAmount> detail) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.details_charges_dialog, null);
        dialog = new BaseDialog.BaseDialogBuilder(context)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(contentView)
                .build(50);
        ((TextView) contentView.findViewById(R.id.details_money)).setText(cost);
        // A null detail becomes an empty list, so getCount() returns 0 and the list shows nothing
        // instead of failing. A non-null list is used as given, not copied.
        final List<ItemAmount> items = detail == null ? new ArrayList<ItemAmount>() : detail;
        ((ListView) contentView.findViewById(R.id.detail_list)).setAdapter(new BaseAdapter() {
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
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Reuses a recycled row when the ListView offers one, and inflates a new row only
                // otherwise.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.details_charges_item, null);
                }
                ((TextView) view.findViewById(R.id.tvDetailName)).setText(items.get(position).getItem());
                ((TextView) view.findViewById(R.id.tvDetailMony)).setText(items.get(position).getAmount());
                return view;
            }
        });
        // Dismisses the inner dialog, which is the one that show() opened.
        contentView.findViewById(R.id.details_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }
}
