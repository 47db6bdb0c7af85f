/*
 * Shows a dialog listing an order's waypoints with a checkbox per row, then dispatches the chosen
 * ones for unloading. The adapter draws rows from the shared items list. Row taps flip each
 * TradeWaypoint's check flag and add or remove its id in selectedAddresses. The confirm button
 * joins those ids with commas and passes them to the fragment's secondAdapter with the order id.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.response.ehuodiapi.TradeWaypoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendCarECargo extends BaseDialog {
    OrderBaseFragment fragment;
    private BaseDialog dialog;

    private View dialogView;
    private List<TradeWaypoint> items;
    /**
     * Key and value are both the waypoint id, so selecting the same id twice keeps one entry and
     * deselecting removes it.
     */
    Map<String,String> selectedAddresses = new HashMap<String,String>();   //选中的地址的id集合
    String orderId ;   //订单ID

    public SendCarECargo(OrderBaseFragment fragment, List<TradeWaypoint> items, String orderId) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.items = items;
        this.orderId = orderId;
        dialogView = LayoutInflater.from(fragment.getActivity()).inflate(
                AppResources.LayoutResource.send_car, null);
        dialog = new BaseDialog.BaseDialogBuilder(fragment.getActivity())
                .setGravity(Gravity.CENTER_HORIZONTAL).setContentView(dialogView).build(50);
        // Listeners and the list adapter are bound once here, against the inflated view.
        bindListeners(dialogView);
    }

    private void bindListeners(View view) {

        TextView btnCancle = (TextView) view
                .findViewById(AppResources.IdResource.tvCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        TextView btnDetermine = (TextView) view
                .findViewById(AppResources.IdResource.tvDetermine);

        btnDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast; nothing is dispatched.
                if (selectedAddresses.size() == 0) {
                    ToastUtils.showToast("您还没有选择卸货地点");
                    return;
                }
                StringBuffer intentString = new StringBuffer();
                // Order follows HashMap iteration, not the list order, and every id is followed by
                // a comma.
                for (String address : selectedAddresses.values()) {
                    intentString.append(address).append(",");   //地址的id,隔开

                }
                // The loading box is shown before dispatch, and this dialog is not closed here.
                LoadingBoxDialog.show(fragment.getActivity());
                // substring removes the trailing comma, for example ids 12 and 34 give "12,34,"
                // and then "12,34"; the size check above keeps the string non-empty.
                fragment.secondAdapter.dispatchOrderAction("待卸货", orderId, intentString.toString().substring(0,
                        intentString.toString().length() - 1), "派送");
            }
        });
        SendCarAdpter adapter = new SendCarAdpter();
        ListView payPal = (ListView) view.findViewById(AppResources.IdResource.lvListView);
        payPal.setAdapter(adapter);
    }

    /**
     * Reads the outer items list directly, so getCount and rows follow that list as it stands.
     */
    public class SendCarAdpter extends BaseAdapter {
        public TradeWaypoint getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ItemHolder tag, so view lookups happen only on first
            // inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(AppResources.LayoutResource.dialog_send_car_item, null);
                // This setTag runs after the ItemHolder constructor's own setTag, so the holder
                // replaces the view as the tag.
                convertView.setTag(new ItemHolder(convertView));
            }
            // Rows past the end of items are returned without binding.
            if(items.size()>position) {
                ItemHolder holder = (ItemHolder) convertView.getTag();
                final TradeWaypoint item = items.get(position);
                holder.addressText.setText(item.getPointAddress());
                // The waypoint id stored on the text view is what the click listener later uses as
                // the map key.
                holder.addressText.setTag(item.getEtTradeWaypointId());
                // The icon mirrors the item's own check flag, which is the state that persists
                // across redraws.
                if (item.isCheck()) {
                    holder.selectedIcon.setImageResource(AppResources.DrawableResource.checkbox_outline);
                } else {
                    holder.selectedIcon.setImageResource(AppResources.DrawableResource.checkbox_copy);
                }
                final ItemHolder finalHolder1 = holder;

                final SendCarAdpter adapter = this;
                // Rebound on every getView, so a recycled row always toggles the item it currently
                // shows.
                holder.addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isCheck()) {
                            item.setCheck(false);
                            selectedAddresses.remove((String)finalHolder1.addressText.getTag());
                        } else {
                            item.setCheck(true);
                            selectedAddresses.put((String)finalHolder1.addressText.getTag(),(String)finalHolder1.addressText.getTag());
                        }
                        // Redraws all rows so the icon matches the flipped flag.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }

    public static class ItemHolder {
        public ImageView selectedIcon;
        public TextView addressText;
        public LinearLayout addressLayout;

        public ItemHolder(View convertView) {
            selectedIcon = (ImageView) convertView
                    .findViewById(AppResources.IdResource.imgSelected);
            addressText = (TextView) convertView
                    .findViewById(AppResources.IdResource.tvAddress);
            addressLayout = (LinearLayout) convertView
                    .findViewById(AppResources.IdResource.layAddress);
            // Temporary tag; getView overwrites it with this holder right after construction.
            convertView.setTag(convertView);
        }
    }

    public void closeDialog() {
        // Dismisses the inner dialog; used by the cancel text.
        dialog.dismiss();
    }

    @Override
    public void show() {
        // Shows the inner dialog built in the constructor, not this instance's own window.
        dialog.show();
    }
}
