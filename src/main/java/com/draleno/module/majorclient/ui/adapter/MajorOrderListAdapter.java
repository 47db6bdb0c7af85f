/*
 * Binds TradeOrderInfo2 orders to rows of major_order_list_item for a fragment's list. Each row's
 * labels, price text and visible action buttons depend on the order's transfer flag and status
 * string. Button taps go to listener classes in this package, which reach the private dialog and
 * collection methods here through the static call* bridges. Collecting payment runs
 * showAmountInputDialog and then collectAmount. collectAmount picks one of three collection
 * activities from the amount, the POS flag and the route type, and starts it with request code
 * 1024. Rows are recycled through OrderViewHolder, so each bind sets the visibility of the views
 * its branch uses.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.majorclient.ui.order.base.OrderListener;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.R;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

import java.util.List;

import static com.draleno.module.common.StringUtils.nullToDefault;
import static com.draleno.module.common.StringUtils.nullToEmpty;

public class MajorOrderListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference, so a change to it shows only after
     * notifyDataSetChanged; getCount and getItem read it directly.
     */
    private List<TradeOrderInfo2> orders;
    /**
     * Used to inflate the collection and confirm dialogs and to start collection activities, so
     * their results can come back to the fragment.
     */
    Fragment fragment;
    /**
     * Cached from the fragment at construction and used for inflation, the telephone dialog and
     * color lookups.
     */
    Activity activity;


    /**
     * The fragment must already be attached, because its activity feeds LayoutInflater.from and
     * the color lookups in getView.
     */
    public MajorOrderListAdapter(Fragment fragment, List<TradeOrderInfo2> orders) {
        this.activity = fragment.getActivity();
        this.inflater = LayoutInflater.from(activity);
        this.orders = orders;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when orders are inserted or removed;
        // hasStableIds keeps BaseAdapter's false.
        return position;
    }

    /**
     * These package-level static bridges let listener classes in this package call the adapter's
     * private methods without widening their access.
     */
    static void callShowAmountInputDialog(MajorOrderListAdapter adapter, TradeOrderInfo2 order) {
        adapter.showAmountInputDialog(order);
    }

    static void callCollectAmount(MajorOrderListAdapter adapter, TradeOrderInfo2 order, String amount) {
        adapter.collectAmount(order, amount);
    }

    static void callShowTelephoneDialog(MajorOrderListAdapter adapter, String telephone) {
        adapter.showTelephoneDialog(telephone);
    }

    /**
     * Shows a non-cancelable dialog with the number, so the back key cannot close it. Only the two
     * text buttons act, and each listener is given the dialog.
     */
    private void showTelephoneDialog(String telephone) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_telephone, null);
        TextView tvTelephone = (TextView) view.findViewById(R.id.tvTelephone);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        TextView tvDetermine = (TextView) view.findViewById(R.id.tvDetermine);
        tvTelephone.setText(telephone);
        Dialog dialog = DialogHelper.createDialog(activity, view);
        // createDialog's result is null-checked, and a null result shows nothing and attaches no
        // listeners.
        if (dialog != null) {
            dialog.setCancelable(false);
            tvCancle.setOnClickListener(new MajorOrderDismissDialogClickListener(this, dialog));
            tvDetermine.setOnClickListener(new MajorOrderNoPhoneNumberClickListener(this, telephone, dialog));
            dialog.show();
        }

    }

    /**
     * Builds or recycles a row and fills it from orders.get(position). Every click listener is
     * created anew per bind so it captures this row's order, not the one the recycled view showed
     * before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TradeOrderInfo2 order = orders.get(position);
        OrderViewHolder holder;
        // A fresh row gets a holder that stores itself as the view's tag; a recycled row reads it
        // back. This only works for rows inflated here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.major_order_list_item, parent, false);
            holder = new OrderViewHolder(convertView);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // The entities pad each label to four character widths: two characters plus two em spaces,
        // or three characters plus two en spaces, so the colons line up.
        holder.timeLabel.setText(Html.fromHtml("<font" + ">时&emsp;&emsp;间:</font>"));
        holder.goodsOwnerLabel.setText(Html.fromHtml("<font" + ">货&emsp;&emsp;主:</font>"));
        holder.loadAddressLabel.setText(Html.fromHtml("<font" + ">装&ensp;货&ensp;地:</font>"));
        holder.priceLabel.setText(Html.fromHtml("<font" + ">运&emsp;&emsp;费:</font>"));

        holder.priceLayout.setVisibility(View.VISIBLE);

        LinearLayout orderOperationArea = (LinearLayout) convertView.findViewById(R.id.orderOperationArea);
        LinearLayout pendingOrderLayout = (LinearLayout) convertView.findViewById(R.id.pendingOrderLayout);

        // Price rule: if both incomes are empty the row shows "--". A non-empty oil-card income is
        // added to the driver income, for example "100.5" and "200" give "¥ 300.50". Otherwise the
        // driver income text is shown as received.
        if (TextUtils.isEmpty(order.getDriverIncome()) && TextUtils.isEmpty(order.getOilCardIncome())) {
            holder.price.setText("--");
        } else if (!TextUtils.isEmpty(order.getOilCardIncome())) {
            // Both strings must parse as numbers; nullToDefault substitutes "0" only for null.
            double driverIncome = Double.parseDouble(nullToDefault(order.getOilCardIncome(), "0")) + Double.parseDouble(nullToDefault(order.getDriverIncome(), "0"));
            holder.price.setText("\u00a5 " + String.format("%.2f", driverIncome));

        } else if (!TextUtils.isEmpty(order.getDriverIncome())) {
            holder.price.setText("\u00a5 " + order.getDriverIncome());
        } else {
            holder.price.setText("--");
        }

        holder.goodsOwner.setText(order.getFromRealName());
        // The phone listener is rebound on every bind, so a recycled row dials its current order's
        // shipper.
        holder.telephoneButton.setOnClickListener(new CallTelephoneClickListener(this, order));
        // A null address shows the placeholder "未填写".
        holder.loadAddress.setText(nullToDefault(order.getFromAddress(), "未填写"));
        // A missing use-car date shows "-" instead of a formatted date.
        if (order.getUseCarDate() != null) {

            String orderTime = DateUtils.formatFullDateTime(order.getUseCarDate());
            holder.orderTime.setText(orderTime);
        } else {
            holder.orderTime.setText("-");
        }

        if (TextUtils.isEmpty(order.getThirdSystemId())) {// hide on empty
            holder.flightNumberLayout.setVisibility(View.GONE);
        } else {
            holder.flightNumberLayout.setVisibility(View.VISIBLE);
            holder.flightNumber.setText(order.getThirdSystemId());
        }
        //转单状态
        switch (order.getTransferFlag()) {

            // A String switch needs a non-null transfer flag. Flag 1 falls into case 3, and that
            // case's status check always overwrites the GONE set here. So flags 1 and 3 both show
            // the switch_out icon, and their operation area is visible only while the status is
            // "待派车".
            case "1":
                orderOperationArea.setVisibility(View.GONE);
                // 继续执行 "3" 的分支
            case "3":
                holder.turnOrderStatusIcon.setImageResource(R.drawable.switch_out);
                holder.turnOrderStatusIcon.setVisibility(View.VISIBLE);
                if (TextUtils.equals(order.getStatus(), "待派车")) {//转出单待派车状态 依旧允许接单
                    orderOperationArea.setVisibility(View.VISIBLE);
                } else {
                    orderOperationArea.setVisibility(View.GONE);
                }
                break;
            // Flag 2 and any unknown flag hide the icon; flag 4 shows switch_in. All three keep
            // the operation area visible.
            case "2":
                holder.turnOrderStatusIcon.setVisibility(View.GONE);
                orderOperationArea.setVisibility(View.VISIBLE);
                break;
            case "4":
                holder.turnOrderStatusIcon.setImageResource(R.drawable.switch_in);
                holder.turnOrderStatusIcon.setVisibility(View.VISIBLE);
                orderOperationArea.setVisibility(View.VISIBLE);
                break;
            default:
                holder.turnOrderStatusIcon.setVisibility(View.GONE);
                orderOperationArea.setVisibility(View.VISIBLE);
                break;
        }

        switch (order.getStatus()) {

            // The status must be non-null for this switch. "待支付", "待确认" and "未结算" all hide the
            // pending buttons and give otherOperation to bindCollectButton; only the shown label
            // differs.
            case "待支付":
                holder.orderStatus.setText("待确认");
                pendingOrderLayout.setVisibility(View.GONE);
                bindCollectButton(holder, order);
                break;


            // Only this status shows pendingOrderLayout. Every other branch hides it, so stale
            // button states inside it from a recycled row never show.
            case "待派车":
                holder.orderStatus.setText("待接单");
                pendingOrderLayout.setVisibility(View.VISIBLE);
                holder.otherOperation.setVisibility(View.GONE);


                // Flag 2 gets the turn-order button and flag 3 the re-turn button, each with its
                // own listener and position. Any other flag hides both. For example, flag 4 hides
                // both, hides the reassign request and keeps take-order visible.
                if (TextUtils.equals("2", order.getTransferFlag())) {
                    holder.reTurnOrder.setVisibility(View.GONE);
                    holder.turnOrder.setVisibility(View.VISIBLE);
                    holder.turnOrder.setOnClickListener(new OrderItemClickListener(this, order, position));
                } else if (TextUtils.equals("3", order.getTransferFlag())) {
                    holder.turnOrder.setVisibility(View.GONE);
                    holder.reTurnOrder.setVisibility(View.VISIBLE);
                    holder.reTurnOrder.setOnClickListener(new OrderTransferClickListener(this, order, position));
                } else {
                    holder.turnOrder.setVisibility(View.GONE);
                    holder.reTurnOrder.setVisibility(View.GONE);
                }
                //"申请转派"按钮，仅当转单状态不为1、3、4时可见
                if (!TextUtils.equals("1", order.getTransferFlag()) && !TextUtils.equals("3", order.getTransferFlag()) && !TextUtils.equals("4", order.getTransferFlag())) {
                    holder.applyForReasign.setVisibility(View.VISIBLE);
                    holder.applyForReasign.setOnClickListener(new ReassignClickListener(this, order));
                } else {
                    holder.applyForReasign.setVisibility(View.GONE);
                }

                // Flag 3 rows hide take-order. Every other flag binds it to
                // SignReceiptClickListener.
                if (TextUtils.equals("3", order.getTransferFlag())) {
                    holder.takeOrder.setVisibility(View.GONE);
                } else {
                    holder.takeOrder.setVisibility(View.VISIBLE);
                    holder.takeOrder.setOnClickListener(new SignReceiptClickListener(this, order));
                }
                break;
            // The next three statuses reuse otherOperation as a red continue button. Each binds
            // the listener for its own stage, and each sets the background and text color again
            // because a recycled row may carry the light-red collect style.
            case "待出车":
                holder.orderStatus.setText("待签到");
                pendingOrderLayout.setVisibility(View.GONE);
                holder.otherOperation.setVisibility(View.VISIBLE);
                holder.otherOperation.setText("继续运输");
                holder.otherOperation.setBackgroundResource(R.drawable.red_radius_background);
                holder.otherOperation.setTextColor(activity.getResources().getColor(R.color.white));
                holder.otherOperation.setOnClickListener(new WaitSignInClickListener(this, order));
                break;
            case "待装货":
                holder.orderStatus.setText(order.getStatus());
                pendingOrderLayout.setVisibility(View.GONE);
                holder.otherOperation.setText("继续运输");
                holder.otherOperation.setVisibility(View.VISIBLE);
                holder.otherOperation.setBackgroundResource(R.drawable.red_radius_background);
                holder.otherOperation.setTextColor(activity.getResources().getColor(R.color.white));
                holder.otherOperation.setOnClickListener(new WaitLoadingClickListener(this, order));
                break;
            case "待卸货":
                holder.orderStatus.setText(order.getStatus());
                pendingOrderLayout.setVisibility(View.GONE);
                holder.otherOperation.setText("继续运输");
                holder.otherOperation.setBackgroundResource(R.drawable.red_radius_background);
                holder.otherOperation.setTextColor(activity.getResources().getColor(R.color.white));
                holder.otherOperation.setVisibility(View.VISIBLE);
                holder.otherOperation.setOnClickListener(new CompleteDischargeClickListener(this, order));
                break;
            case "待确认":
                holder.orderStatus.setText(order.getStatus());
                pendingOrderLayout.setVisibility(View.GONE);

                bindCollectButton(holder, order);
                break;
            case "未结算":
                holder.orderStatus.setText("已完成");
                pendingOrderLayout.setVisibility(View.GONE);

                bindCollectButton(holder, order);
                break;
            // Unlisted statuses show their raw status text and no extra button.
            default:
                holder.orderStatus.setText(order.getStatus());
                pendingOrderLayout.setVisibility(View.GONE);
                holder.otherOperation.setVisibility(View.GONE);
                break;
        }
        // A tap anywhere else on the row opens the order details listener.
        convertView.setOnClickListener(new OrderDetailsClickListener(this, order));

        return convertView;
    }


    /**
     * Caches the row's child views once per inflated row so rebinding skips repeated findViewById
     * calls.
     */
    class OrderViewHolder {
        TextView orderStatus;
        ImageView turnOrderStatusIcon;
        TextView orderTime;
        TextView goodsOwner;
        TextView loadAddress;
        TextView price;

        TextView takeOrder;
        TextView turnOrder;
        TextView reTurnOrder;
        TextView applyForReasign;
        TextView flightNumber;
        TextView otherOperation;

        View flightNumberLayout;
        View priceLayout;
        TextView timeLabel;
        TextView goodsOwnerLabel;
        TextView loadAddressLabel;
        TextView priceLabel;
        LinearLayout orderOperationArea;
        LinearLayout pendingOrderLayout;
        ImageView telephoneButton;

        public OrderViewHolder(View view) {
            orderStatus = (TextView) view.findViewById(R.id.orderStatus);
            turnOrderStatusIcon = (ImageView) view.findViewById(R.id.turnOrderStatus);
            orderTime = (TextView) view.findViewById(R.id.orderTime);
            goodsOwner = (TextView) view.findViewById(R.id.goodsOwner);
            loadAddress = (TextView) view.findViewById(R.id.loadAddress);
            price = (TextView) view.findViewById(R.id.price);
            takeOrder = (TextView) view.findViewById(R.id.takeOrder);
            turnOrder = (TextView) view.findViewById(R.id.turnOrder);
            reTurnOrder = (TextView) view.findViewById(R.id.reTurnOrder);
            applyForReasign = (TextView) view.findViewById(R.id.applyForReasign);
            flightNumber = (TextView) view.findViewById(R.id.flightNumber);
            otherOperation = (TextView) view.findViewById(R.id.otherOperation);
            telephoneButton = (ImageView) view.findViewById(R.id.imageTelephoneBtn);

            flightNumberLayout = view.findViewById(R.id.flightNumberLayout);
            priceLayout = view.findViewById(R.id.priceLayout);

            timeLabel = (TextView) view.findViewById(R.id.timeLabel);
            goodsOwnerLabel = (TextView) view.findViewById(R.id.goodsOwnerLabel);
            loadAddressLabel = (TextView) view.findViewById(R.id.loadAddressLabel);
            priceLabel = (TextView) view.findViewById(R.id.priceLabel);

            orderOperationArea = (LinearLayout) view.findViewById(R.id.orderOperationArea);
            pendingOrderLayout = (LinearLayout) view.findViewById(R.id.pendingOrderLayout);

            // Storing the holder as the tag is what lets getView cast convertView.getTag() on
            // recycled rows.
            view.setTag(this);
        }

    }

    /**
     * Shared by the three payment-stage statuses. When the order allows a collection button,
     * otherOperation becomes a light-red collect button; otherwise it is hidden.
     */
    private void bindCollectButton(OrderViewHolder holder, final TradeOrderInfo2 order) {
        if (order.isShowDelegateBtn2()) {
            holder.otherOperation.setText("代收货款");
            holder.otherOperation.setVisibility(View.VISIBLE);
            holder.otherOperation.setBackgroundResource(R.drawable.lightred_radius_background);
            holder.otherOperation.setTextColor(activity.getResources().getColor(R.color.redfont));
            holder.otherOperation.setOnClickListener(new OrderActionClickListener(this, order));
        } else {
            holder.otherOperation.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the amount-entry dialog. The EditText, the order and the dialog go to
     * CollectAmountClickListener, which can read the typed value and close the dialog. A null
     * dialog shows nothing.
     */
    private void showAmountInputDialog(final TradeOrderInfo2 order) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_show_collecting, null);
        final EditText etAmountCollection = (EditText) view.findViewById(R.id.etAmountCollection);
        Button btnNextStep = (Button) view.findViewById(R.id.btnNextStep);
        final Dialog dialog = DialogHelper.createDialog(fragment.getActivity(), view);
        if (dialog != null) {
            btnNextStep.setOnClickListener(new CollectAmountClickListener(this, etAmountCollection, order, dialog));
            dialog.show();
        }
    }

    /**
     * Chooses the collection screen. The amount used is the typed text if non-empty, or else the
     * order's stored delegate amount. Any non-empty text must parse as a double.
     */
    private void collectAmount(TradeOrderInfo2 order, String amount) {
        String routeType = nullToEmpty(order.getRouteType());
        double delegateAmount;
        if (!TextUtils.isEmpty(amount)) {
            delegateAmount = Double.parseDouble(amount);

        } else {
            delegateAmount = Double.parseDouble(nullToDefault(order.getDelegateAmount(), "0"));
        }

        // A zero amount blocks only "班车" orders, with a toast; other route types continue to the
        // branches below.
        if (delegateAmount == 0 && TextUtils.equals((order.getRouteType()), "班车")) {
            ToastUtils.showToast("没有获取到代收货款的金额");
            return;
        }
        boolean is_pos = TextUtils.equals("1", order.getPos());
        // Example: 25000 with POS "1" goes to openDeliveryActivity. 25000 without POS, or 15000
        // with POS, on a "班车" route opens the scanning screen. Any other route opens the receipt
        // screen.
        if (delegateAmount > 20000 && is_pos) {//pos机 且代收货款大于2W

            openDeliveryActivity(routeType, order);
        } else if (TextUtils.equals(routeType, "班车")) {

            Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin",
                    "com.draleno.module.daishouhuokuan.ui.activity.LargeCustomerScanningCodeActivity_");

            // The raw typed text is passed, so it is empty when the amount came from the order.
            intent.putExtra("delegateAmount", amount);
            intent.putExtra("isPos", is_pos);
            intent.putExtra("routeType", "班车");
            intent.putExtra("tradeNumber", order.getTradeNumber());
            // This branch starts through ActivityStarter with the fragment's activity; the other
            // branches call the fragment's own startActivityForResult.
            ActivityStarter.startActivityForResult(fragment.getActivity(), intent, 1024);
        } else {

            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                    "com.draleno.module.daishouhuokuan.ui.activity.ProvidedDeliveryReceiptActivity");
            intent.putExtra("tradeNumber", order.getTradeNumber());
            intent.putExtra("trade_is_pos", is_pos);
            fragment.startActivityForResult(intent, 1024);
        }
    }

    /**
     * Reached only for POS orders over 20000. "班车" routes open ShowOrderActivity; others open the
     * receipt screen.
     */
    private void openDeliveryActivity(String routeType, TradeOrderInfo2 order) {
        if ("班车".equals(routeType)) {
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                    "com.draleno.module.daishouhuokuan.ui.activity.ShowOrderActivity");
            intent.putExtra("tradeNumber", order.getTradeNumber());
            // The order's stored delegate amount is sent, not the value typed in the dialog.
            intent.putExtra("trade_Amount", order.getDelegateAmount());
            fragment.startActivityForResult(intent,  1024);
        } else {
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                    "com.draleno.module.daishouhuokuan.ui.activity.ProvidedDeliveryReceiptActivity");

            intent.putExtra("tradeNumber", order.getTradeNumber());
            // The POS flag is set to true here because this method is only reached when is_pos
            // holds.
            intent.putExtra("trade_is_pos", true);
            intent.putExtra("trade_is_pos", true);
            fragment.startActivityForResult(intent, 1024);
        }
    }

    /**
     * Shows a non-cancelable confirm dialog only when the fragment implements OrderListener; the
     * accept listener gets the fragment itself.
     */
    public static void showConfirmReceiptDialog(Fragment fragment, TradeOrderInfo2 order) {
        if (fragment != null && fragment instanceof OrderListener) {
            // Any exception while inflating or showing is caught, and then no dialog appears.
            try {
                View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.application_change, null);
                TextView tvDetermine = (TextView) view.findViewById(R.id.tvDetermine);
                TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
                Dialog dialog = DialogHelper.createDialog(fragment.getActivity(), view);
                if (dialog != null) {
                    dialog.setCancelable(false);
                    tvDetermine.setOnClickListener(new OrderAcceptClickListener(fragment, order, dialog));
                    tvCancle.setOnClickListener(new DialogDismissClickListener(dialog));
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

}
