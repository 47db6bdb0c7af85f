/*
 * Binds a list of freight-order summaries to list rows, showing each order's status, times,
 * addresses, cargo, driver income, value-added services and a set of action buttons chosen by
 * status. getView fills a ViewHolder through the private set* helpers, and every button shares
 * OrderOperationClickListener, which dispatches on the clicked view's id to a phone call,
 * navigation, document photos, payment collection or a confirm dialog. A confirmed status change
 * goes through sendStatusUpdate. With a stored location no older than about one minute it calls
 * dispatchStatusAction at once. Otherwise it requests a new fix, records the order on the fragment
 * and posts a WorkHandler message that dispatches ten seconds later. dispatchStatusAction passes
 * the trade number, stored coordinates and mode to the fragment's presenter, so the fragment must
 * have an Activity and a presenter before any button is pressed.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.permission.PermissionDialogs;
import com.draleno.module.locationAndMap.util.GpsUtils;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.draleno.module.rpc.response.trade.TradeSummary;
import com.midario.LogManager;
import com.bradeno.android.activity.order.DocumentCamera;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Row state is rebuilt on every bind, so each helper sets text and visibility for both outcomes of
 * its test; otherwise a recycled row would keep the previous order's values.
 */
public class ShuttleBusAdapter extends BaseAdapter {
    // 日志名
    private Logger logger = LoggerFactory.getLogger(ShuttleBusAdapter.class
            .getSimpleName());
    /**
     * Held by reference from the constructor, so getCount and getView always read the caller's
     * current list; after changing it the caller must call notifyDataSetChanged.
     */
    private List<TradeSummary> orders;
    // 标记是点击那个状态的按钮
    public int orderStatusFlag = 0, pickupFlag = 0, loadingFlag = 0,
            unloadingFlag = 0;

    /**
     * Source of the Activity, the presenter and the selectedOrderId and selectedRow fields that
     * sendStatusUpdate writes; getView, the dialogs and the listeners all go through it.
     */
    public OrderFragment fragment;

    /**
     * Created once in the constructor; sendStatusUpdate posts its deferred status messages here.
     */
    public WorkHandler handler = null;

    /**
     * Replays a deferred status change: what 1000, 2000 or 3000 selects the stage, arg1 carries
     * the list position and obj the trade number, matching the messages built in sendStatusUpdate.
     */
    public class WorkHandler extends Handler {
        /**
         * A weak reference, so a pending ten-second message does not keep the Activity reachable;
         * once the Activity has been collected, the message is dropped.
         */
        public WeakReference<Activity> activityRef;

        /**
         * Uses the no-argument Handler constructor, so messages run on the looper of the thread
         * that builds the adapter.
         */
        public WorkHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment had no Activity when the adapter was built, the reference holds null
            // from the start and every message is ignored.
            if (activityRef.get() == null) {
                return;
            }

            // Only arg1 and obj are read; any other what value falls through without action.
            switch (msg.what) {
                case 1000:
                    // sendStatusUpdate posts what 1000 for "待支付" and "处理中" as well as "待出车", and
                    // dispatchStatusAction handles all three in the same branch.
                    dispatchStatusAction((String) msg.obj, "待出车", msg.arg1);
                    break;
                case 2000:
                    dispatchStatusAction((String) msg.obj, "待装货", msg.arg1);
                    break;
                case 3000:
                    dispatchStatusAction((String) msg.obj, "待卸货", msg.arg1);
                    break;
            }
        }
    }

    /**
     * fragment must already be attached, because getActivity() is read here once for the handler's
     * weak reference.
     */
    public ShuttleBusAdapter(OrderFragment fragment, List<TradeSummary> orders) {
        this.fragment = fragment;
        this.orders = orders;
        this.handler = new WorkHandler(this.fragment.getActivity());
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Unchecked index; getView guards against out-of-range positions before calling it.
     */
    public TradeSummary getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * The position doubles as the id, so ids shift when the list changes; hasStableIds keeps
     * BaseAdapter's default of false.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views; its constructor also sets the fixed icons and stores itself as
     * the view's tag, which getView reads back on every later bind.
     */
    private class ViewHolder {
        public TextView orderStatus;
        public TextView carTime;
        public TextView loadingPlace;
        public TextView dischargingPlace;
        public TextView cargoInfo;
        public TextView valueService;
        public TextView income;
        public TextView navigation;
        public TextView documentPhoto;
        public TextView orderOperation;
        public TextView revenueCopy;
        public TextView insuranceTag;
        public TextView insure;
        public TextView receivables;
        public TextView fromAddressMemo;
        public TextView toAddressMemo;
        public ImageView telephone;
        public ImageView carTimeIcon;
        public ImageView loadingIcon;
        public ImageView dischargingIcon;
        public ImageView cargoIcon;
        public ImageView valueServiceIcon;
        public ImageView revenueCopyIcon;
        public LinearLayout wayLayout;
        public LinearLayout valueServiceLayout;
        public LinearLayout revenueCopyLayout;
        public RelativeLayout statusLayout;

        public ViewHolder(View view) {
            orderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
            carTime = (TextView) view.findViewById(R.id.tvCarTime);
            loadingPlace = (TextView) view.findViewById(R.id.tvPlaceLoading);
            fromAddressMemo = (TextView) view
                    .findViewById(R.id.tvFromAddressMemo);
            toAddressMemo = (TextView) view.findViewById(R.id.tvToAddressMemo);
            dischargingPlace = (TextView) view
                    .findViewById(R.id.tvDischargingPlace);
            cargoInfo = (TextView) view.findViewById(R.id.tvCargoInformation);
            valueService = (TextView) view.findViewById(R.id.tvValueService);
            income = (TextView) view.findViewById(R.id.tvIncome);
            navigation = (TextView) view.findViewById(R.id.tvNavigation);
            documentPhoto = (TextView) view.findViewById(R.id.tvDocumentPhoto);
            orderOperation = (TextView) view.findViewById(R.id.tvOrderOperation);
            revenueCopy = (TextView) view.findViewById(R.id.tvRevenueCopy);
            insuranceTag = (TextView) view.findViewById(R.id.tvBaoXian);
            insure = (TextView) view.findViewById(R.id.tvInsure);
            receivables = (TextView) view.findViewById(R.id.tvReceivables);
            telephone = (ImageView) view.findViewById(R.id.imgTelephone);
            revenueCopyLayout = (LinearLayout) view
                    .findViewById(R.id.layRevenueCopy);
            carTimeIcon = (ImageView) view.findViewById(R.id.imgCarUserTime);
            // These icons never vary by order, so they are set once when the row is inflated
            // rather than on each bind.
            carTimeIcon.setImageResource(R.drawable.time_svg);
            loadingIcon = (ImageView) view.findViewById(R.id.imgLoadingPlace);
            loadingIcon.setImageResource(R.drawable.zhuang_svg);
            dischargingIcon = (ImageView) view
                    .findViewById(R.id.imgDumpingGround);
            dischargingIcon.setImageResource(R.drawable.xie_svg);
            cargoIcon = (ImageView) view
                    .findViewById(R.id.imgCargoInformation);
            cargoIcon.setImageResource(R.drawable.leixing_svg);
            valueServiceIcon = (ImageView) view.findViewById(R.id.imgValueService);
            valueServiceIcon.setImageResource(R.drawable.receipt_svg);
            revenueCopyIcon = (ImageView) view.findViewById(R.id.imgRevenueCopy);
            revenueCopyIcon.setImageResource(R.drawable.money_svg);
            wayLayout = (LinearLayout) view.findViewById(R.id.layWay);
            valueServiceLayout = (LinearLayout) view
                    .findViewById(R.id.layValueService);
            statusLayout = (RelativeLayout) view.findViewById(R.id.rlStatus);
            view.setTag(this);
        }
    }

    /**
     * Binds one order into a row, reusing the given view when there is one; every click listener
     * is created anew so that it captures this bind's trade and position rather than a recycled
     * row's.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_shuttle_bus, parent, false);
            // The holder attaches itself through setTag, so the new object need not be kept here.
            new ViewHolder(view);
        }
        // A position past the end or a null entry returns the view unbound: a freshly inflated row
        // shows layout defaults and a recycled one keeps its last order.
        if (orders.size() - 1 < position || orders.get(position) == null) {
            return view;
        }
        // 获取订单
        TradeSummary trade = getOrder(position);

        ViewHolder holder = (ViewHolder) view.getTag();

        holder.revenueCopyLayout.setClickable(true);
        holder.revenueCopyLayout.setOnClickListener(new CostDetailClickListener(this, trade));
        // 设置订单状态
        String status = trade.getStatus();

        // getStatusDisplayText calls equals on the status, so it must be non-null.
        holder.orderStatus.setText(getStatusDisplayText(status));
        // 设置出车时间
        holder.carTime.setText(DateUtils.formatMonthDayTime(trade.getUseCarTime()));
        // 设置装货地点
        holder.loadingPlace.setText(trade.getFromAddress());
        // 设置卸货地点
        holder.dischargingPlace.setText(trade.getToAddress());
        // 拨打电话
        holder.telephone.setOnClickListener(new OrderOperationClickListener(
                trade, position));
        //设置司机收入
        setPriceText(holder, trade);
        // 设置备注
        setRemarkTexts(holder, trade);
        // 设置整车货物
        setGoodsText(holder, trade);
        // 设置保险图标和支付方式
        setPayStatusViews(trade, holder);
        // 设置增值服务
        setValueServiceText(holder, trade);
        // 设置各种按钮是显示隐藏
        setActionButtons(holder, trade, position);

        // Set after the child listeners; a tap on a child button is handled by that child, not by
        // the row.
        view.setOnClickListener(new TradeDetailClickListener(this, trade));

        return view;
    }

    /**
     * Only cost statuses "待支付" and "处理中" count as unpaid; any other value, null included, shows
     * the paid suffix. Example: income 350 with "处理中" gives "¥350(待支付)".
     */
    private void setPriceText(ViewHolder holder, TradeSummary trade) {
        if ("待支付".equals(trade.getCostStatus()) || "处理中".equals(trade.getCostStatus())) {
            holder.income.setText("\u00A5" + trade.getDriverIncome()
                    + "(待支付)");
        } else {
            holder.income.setText("\u00A5" + trade.getDriverIncome()
                    + "(已支付)");
        }
    }

    /**
     * Each memo line gets its own visibility on every bind: an empty or null memo hides it,
     * otherwise it is shown with the "货主备注:" prefix.
     */
    private void setRemarkTexts(ViewHolder holder, TradeSummary trade) {
        //装货地点备注
        if (TextUtils.isEmpty(trade.getFromAddressMemo())) {
            holder.fromAddressMemo.setVisibility(View.GONE);
        } else {
            holder.fromAddressMemo.setText("货主备注:"+trade.getFromAddressMemo());
            holder.fromAddressMemo.setVisibility(View.VISIBLE);
        }
        //卸货地点备注
        if (TextUtils.isEmpty(trade.getToAddressMemo())) {
            holder.toAddressMemo.setVisibility(View.GONE);
        } else {
            holder.toAddressMemo.setText("货主备注:"+trade.getToAddressMemo());
            holder.toAddressMemo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins name, weight, volume and piece count with no separator between units and skips empty
     * parts. Example: name "Steel", weight "2", volume "", number "10" gives "Steel/2吨10件".
     */
    private void setGoodsText(ViewHolder holder, TradeSummary trade) {
        StringBuffer strinfBuffer = new StringBuffer();
        strinfBuffer.append(trade.getGoodsName() + "/");
        if (!TextUtils.isEmpty(trade.getGoodsWeight())) {
            strinfBuffer.append(trade.getGoodsWeight() + "吨");
        }
        if (!TextUtils.isEmpty(trade.getGoodsVolume())) {
            strinfBuffer.append(trade.getGoodsVolume() + "方");
        }
        if (!TextUtils.isEmpty(trade.getGoodsNumber())) {
            strinfBuffer.append(trade.getGoodsNumber() + "件");
        }
        holder.cargoInfo.setText(strinfBuffer.toString());
    }
    /**
     * Tags are found by substring search on tagsId: a "3" anywhere adds the "代收货款" part and a "5"
     * adds "回单", so an id like "13" also counts as "3". With neither, the whole layout is hidden.
     */
    private void setValueServiceText(ViewHolder holder, TradeSummary trade) {
        // A null tagsId is replaced by the default "0", which contains neither digit.
        int repayment = StringUtils.nullToDefault(trade.getTagsId(), "0").indexOf("3");
        int button = StringUtils.nullToDefault(trade.getTagsId(), "0").indexOf("5");
        if (repayment == -1 && button == -1) {
            holder.valueServiceLayout.setVisibility(View.GONE);
        } else {
            holder.valueServiceLayout.setVisibility(View.VISIBLE);
            StringBuffer valueServiceBuffer = new StringBuffer();
            // The "、" separator is added only when the "代收货款" part follows. Example: tagsId "3,5",
            // amount 200, dsStatus "已收款" gives "回单、代收货款:¥200(已收款)".
            if (button != -1 && repayment == -1) {
                valueServiceBuffer.append("回单");
            } else if (button != -1 && repayment != -1) {
                valueServiceBuffer.append("回单、");
            }
            // Any dsStatus other than "已收款" or "已失效" adds no suffix.
            if (repayment != -1) {
                valueServiceBuffer.append("代收货款:\u00A5" + trade.getDelegateAmount());
                if ("已收款".equals(trade.getDsStatus())) {
                    valueServiceBuffer.append("(已收款)");
                } else if ("已失效".equals(trade.getDsStatus())) {
                    valueServiceBuffer.append("(已失效)");
                }
            }
            holder.valueService.setText(valueServiceBuffer.toString());
        }
    }

    /**
     * Only isInsurance "1" shows the insurance tag, and only payType "0" reads as online payment;
     * any other value, null included, shows offline.
     */
    private void setPayStatusViews(TradeSummary trade, ViewHolder holder) {
        if ("1".equals(trade.getIsInsurance())) {
            holder.insuranceTag.setVisibility(View.VISIBLE);
        } else {
            holder.insuranceTag.setVisibility(View.GONE);
        }
        if ("0".equals(trade.getPayType())) {
            holder.insure.setText("线上支付");
        } else {
            holder.insure.setText("线下支付");
        }
    }

    /**
     * Shows "收款" only while isReceivablePending holds, so the button disappears once the
     * collection is no longer "未收款".
     */
    private void setReceiptButton(ViewHolder holder, TradeSummary trade, int position) {
        if (isReceivablePending(trade)) {
            holder.receivables.setVisibility(View.VISIBLE);
            holder.receivables.setText("收款");
            holder.receivables.setOnClickListener(new OrderOperationClickListener(trade, position));
        } else {
            holder.receivables.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the action area by order status. Whenever statusLayout is shown, each branch sets
     * the visibility of all four buttons, directly or through a helper, so nothing from a recycled
     * row stays visible. "待支付", "已取消" and any unknown status hide the whole area.
     */
    private void setActionButtons(ViewHolder holder, TradeSummary trade,
                                  int position) {
        String status = trade.getStatus();
        if ("待支付".equals(status)) {
            holder.statusLayout.setVisibility(View.GONE);
        } else if ("待出车".equals(status)) {
            // "待出车" offers only the departure button, and navigation stays hidden before
            // departure.
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.receivables.setVisibility(View.GONE);
            holder.navigation.setVisibility(View.GONE);
            holder.documentPhoto.setVisibility(View.GONE);
            holder.orderOperation.setText("出车");
            holder.orderOperation.setVisibility(View.VISIBLE);
            holder.orderOperation.setOnClickListener(new OrderOperationClickListener(trade, position));
        } else if ("待装货".equals(status)) {
            // Navigation targets the loading site (type 1) and is shown only while a network
            // connection exists.
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.documentPhoto.setVisibility(View.GONE);
            holder.receivables.setVisibility(View.GONE);
            setNavigationButton(holder, trade, position, 1);
            holder.orderOperation.setText("装货完成");
            holder.orderOperation.setVisibility(View.VISIBLE);
            holder.orderOperation.setOnClickListener(new OrderOperationClickListener(trade, position));
        } else if ("待卸货".equals(status)) {
            // In "待卸货" the collection button may appear beside the unloading button, and
            // navigation targets the unloading site (type 2).
            holder.statusLayout.setVisibility(View.VISIBLE);
            setReceiptButton(holder, trade, position);
            holder.orderOperation.setText("卸货完成");
            holder.documentPhoto.setVisibility(View.GONE);
            setNavigationButton(holder, trade, position, 2);
            holder.orderOperation.setVisibility(View.VISIBLE);
            holder.orderOperation.setOnClickListener(new OrderOperationClickListener(trade, position));
        } else if ("待收货".equals(status)) {
            // The area is hidden once tradeImageStatus is "1" and nothing is pending collection;
            // otherwise it offers the collection and document-photo buttons, each as its own
            // helper decides.
            if ("1".equals(trade.getTradeImageStatus()) && !isReceivablePending(trade)) {
                holder.statusLayout.setVisibility(View.GONE);
            } else {
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.navigation.setVisibility(View.GONE);
                holder.orderOperation.setVisibility(View.GONE);
                setReceiptButton(holder, trade, position);
                setDocumentPhotoButton(trade, holder, position);
            }
        } else if ("已完成".equals(status)) {
            // Same rule as for "待收货".
            if ("1".equals(trade.getTradeImageStatus()) && !isReceivablePending(trade)) {
                holder.statusLayout.setVisibility(View.GONE);
            } else {
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.navigation.setVisibility(View.GONE);
                holder.orderOperation.setVisibility(View.GONE);
                setReceiptButton(holder, trade, position);
                setDocumentPhotoButton(trade, holder, position);
            }
        } else if ("已取消".equals(status)) {
            holder.statusLayout.setVisibility(View.GONE);
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * type 1 labels the button for the loading site and type 2 for the unloading site; the click
     * handler picks the destination from the order status, not from type.
     */
    private void setNavigationButton(ViewHolder holder, TradeSummary trade, int position, int type) {
        if (hasNetworkConnection()) {
            holder.navigation.setVisibility(View.VISIBLE);
            if (type == 1) {
                holder.navigation.setText("导航到装货地");
            } else if (type == 2) {
                holder.navigation.setText("导航到卸货地");
            }
            holder.navigation.setOnClickListener(new OrderOperationClickListener(trade, position));
        } else {
            holder.navigation.setVisibility(View.GONE);
        }
    }

    // 供其他类调用 sendStatusUpdate
    static void callSendStatusUpdate(ShuttleBusAdapter adapter, String tradeNumber, String nextStatus, int position) {
        // Package-private and static so that other classes in this package can start the private
        // status update; the arguments are forwarded unchanged.
        adapter.sendStatusUpdate(tradeNumber, nextStatus, position);
    }

    /**
     * True only when latitude, longitude and locationTime are all stored, the fix is at most one
     * minute old by DateUtils.diffMinutes, and the stored mode is exactly "61"; any other mode
     * forces a fresh request even for a recent fix. Example: a fix two minutes old fails, and
     * sendStatusUpdate takes the deferred path.
     */
    private boolean isLocationReady() {
        if (!TextUtils.isEmpty(AppPreferences.getString("latitude", ""))
                && !TextUtils.isEmpty(AppPreferences.getString("longitude",
                ""))
                && !TextUtils.isEmpty(AppPreferences.getString(
                "locationTime", ""))
                && DateUtils.diffMinutes(DateUtils.getNowDateTime(),
                AppPreferences.getString("locationTime", "")) <= 1
                && AppPreferences.getString("mode", "")
                .equals("61")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A receivable is pending only when dsType is "1", dsStatus is "未收款" and tagsId contains "3",
     * using the same substring rule as setValueServiceText.
     */
    private boolean isReceivablePending(TradeSummary trade) {
        return "1".equals(trade.getDsType())
                && "未收款".equals(trade.getDsStatus())
                && StringUtils.nullToDefault(trade.getTagsId(), "0").indexOf("3") != -1;
    }

    /**
     * The photo button shows until tradeImageStatus becomes "1"; any other value, null included,
     * keeps it visible.
     */
    private void setDocumentPhotoButton(TradeSummary trade, ViewHolder holder, int position) {
        if (!"1".equals(trade.getTradeImageStatus())) {
            holder.documentPhoto.setVisibility(View.VISIBLE);
            holder.documentPhoto.setOnClickListener(new OrderOperationClickListener(trade, position));
        } else {
            holder.documentPhoto.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a raw status to the row's label. "待卸货" and "待送达" share one label, and an unknown status
     * yields an empty label.
     */
    private String getStatusDisplayText(String status) {
        String label;
        if (status.equals("待支付")) {
            label = "待货主支付";
        } else if (status.equals("异常")) {
            label = "订单已取消";
        } else if (status.equals("待出车")) {
            label = "待出车";
        } else if (status.equals("待装货")) {
            label = "已出车待装货";
        } else if (status.equals("待卸货") || status.equals("待送达")) {
            label = "已装货待卸货";
        } else if (status.equals("待收货")) {
            label = "已卸货待收货";
        } else if (status.equals("已完成")) {
            label = "已完成";
        } else if (status.equals("处理中")) {
            label = "订单支付处理中";
        } else if (status.equals("已取消")) {
            label = "已取消";
        } else {
            label = "";
        }
        return label;
    }

    /**
     * Shows the confirm dialog for the next step. vieww is the button that onClick disabled, and
     * the finally block re-enables it whether the dialog is shown, DialogHelper returns null or an
     * exception is thrown.
     */
    private void showOperationDialog(TradeSummary trade, int position,
                                     View vieww) {
        try {
            LayoutInflater li = LayoutInflater.from(fragment.getActivity());
            View view = li.inflate(R.layout.order_display, null);
            TextView mStatus = (TextView) view.findViewById(R.id.order_operation);
            TextView mContent = (TextView) view.findViewById(R.id.order_context);
            TextView mCanl = (TextView) view.findViewById(R.id.order_canl);
            TextView mSumit = (TextView) view.findViewById(R.id.order_sumit);
            Dialog dialog = DialogHelper.createDialog(fragment.getActivity(), view);
            // A null dialog ends the method here without showing anything; the finally block still
            // runs.
            if (dialog == null) {
                return;
            }
            String status = trade.getStatus();
            // All three labels come from the same status. For "待装货" they are the title "装货完成", the
            // cargo-counting reminder and the button text "完成".
            mStatus.setText(getNextStatusLabel(status));
            mContent.setText(getStatusHint(status));
            mSumit.setText(getNextActionLabel(status));
            // Both listeners get the dialog, and the submit listener also gets the trade and
            // position for the status update.
            mCanl.setOnClickListener(new StatusDialogCancelClickListener(this, dialog));
            mSumit.setOnClickListener(new StatusDialogSubmitClickListener(this, trade, position, dialog));
            dialog.show();
        } catch (Exception ex) {
        } finally {
            if (vieww != null) {
                vieww.setEnabled(true);
            }
        }
    }

    /**
     * The status string selects the action exactly as in dispatchStatusAction: "待出车", "待支付" or
     * "处理中" departs, "待装货" loads and "待卸货" unloads.
     */
    private void sendStatusUpdate(String tradeNumber, String nextStatus,
                                  int position) {
        try {
            // Shown before either path is taken; this method does not hide it.
            LoadingBoxDialog.show(fragment.getActivity());
            if (isLocationReady()) {
                logger.info("点击装货卸货按钮的状态可取3分钟之间的状态={}", nextStatus);
                dispatchStatusAction(tradeNumber, nextStatus, position);
            } else {
                // Asks for a fresh fix, and the delayed message later dispatches with whatever
                // coordinates are stored by then; the readiness check is not repeated.
                LocationScheduler.requestPrimaryLocation();
                orderStatusFlag = 1;
                // Records on the fragment which order and row the deferred action belongs to.
                fragment.selectedOrderId = tradeNumber;
                fragment.selectedRow = position;
                logger.info("点击装货卸货按钮的状态可取3分钟之后的状态={}", nextStatus);
                if (nextStatus.equals("待出车") || nextStatus.equals("待支付") || nextStatus.equals("处理中")) {
                    pickupFlag = 1;
                    // obtainMessage(what, arg1, arg2, obj): arg1 carries the position that
                    // WorkHandler passes back and obj the trade number; each stage has its own
                    // what code, 1000, 2000 or 3000.
                    Message loadMessage = handler.obtainMessage(1000, position, 1, tradeNumber);
                    // A 10000 ms delay, so a tap made with a stale fix dispatches ten seconds
                    // later.
                    handler.sendMessageDelayed(loadMessage, 10000);
                } else if (nextStatus.equals("待装货")) {
                    loadingFlag = 1;
                    Message loadMessage = handler.obtainMessage(2000, position, 2, tradeNumber);
                    handler.sendMessageDelayed(loadMessage, 10000);
                } else if (nextStatus.equals("待卸货")) {
                    unloadingFlag = 1;
                    Message unloadMessage = handler.obtainMessage(3000, position, 3, tradeNumber);
                    handler.sendMessageDelayed(unloadMessage, 10000);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Public so that WorkHandler can call it after the delay. Coordinates and mode are read from
     * AppPreferences at call time, and the mode is converted by LocationJsonBuilder.locTypeToMode
     * before going to the presenter with the trade number and list position. Unknown statuses do
     * nothing.
     */
    public void dispatchStatusAction(String tradeNumber, String vStatus, int position) {
        // The payment-pending statuses "待支付" and "处理中" lead to departure, the same as "待出车".
        if (vStatus.equals("待出车") || vStatus.equals("待支付") || vStatus.equals("处理中")) {
            // 記錄日志库
            MobclickAgent.onEvent(fragment.getActivity(), "A020101");

            logger.info("workStatus=待出车");
            // Longitude is passed before latitude, in the order the presenter methods take them.
            fragment.presenter.departOrder(tradeNumber,
                    AppPreferences.getString("longitude", ""),
                    AppPreferences.getString("latitude", ""),
                    LocationJsonBuilder.locTypeToMode(AppPreferences.getString(
                            "mode", "")), position);
            LogManager.logEvent("OPE", "ORDER", 4, "整车出车");
        } else if (vStatus.equals("待装货")) {
            logger.info("workStatus=待装货");
            // 記錄日志库
            MobclickAgent.onEvent(fragment.getActivity(), "A020102");
            fragment.presenter.loadOrder(tradeNumber,
                    AppPreferences.getString("longitude", ""),
                    AppPreferences.getString("latitude", ""),
                    LocationJsonBuilder.locTypeToMode(AppPreferences.getString(
                            "mode", "")), position);
            LogManager.logEvent("OPE", "ORDER", 13, "整车装货");
        } else if (vStatus.equals("待卸货")) {
            logger.info("workStatus=待卸货");
            // 記錄日志库
            MobclickAgent.onEvent(fragment.getActivity(), "A020103");
            // Unloading reports one more event through LogManager in addition to the analytics
            // event.
            LogManager.reportEvent(fragment.getActivity(), "A020119");
            fragment.presenter.unloadOrder(tradeNumber,
                    AppPreferences.getString("longitude", ""),
                    AppPreferences.getString("latitude", ""),
                    LocationJsonBuilder.locTypeToMode(AppPreferences.getString(
                            "mode", "")), position);
            LogManager.logEvent("OPE", "ORDER", 16, "整车卸货");
        }
    }

    /**
     * Either connection counts: Wi-Fi or mobile data.
     */
    private boolean hasNetworkConnection() {
        boolean isWifi = DeviceUtil.isWifiConnected(fragment.getActivity());
        boolean isMobile = DeviceUtil.isMobileConnected(fragment.getActivity());
        return isWifi || isMobile;
    }

    /**
     * Dialog title for the current status. The payment-pending statuses share the departure title,
     * and other statuses give an empty title.
     */
    private String getNextStatusLabel(String status) {
        String label = "";
        if (status.equals("待出车") || status.equals("待支付") || status.equals("处理中")) {
            label = "开始出车";
        } else if (status.equals("待装货")) {
            label = "装货完成";
        } else if (status.equals("待卸货")) {
            label = "卸货完成";
        }
        return label;
    }

    /**
     * Submit button text. Unlike the title, only the three exact statuses get text, so "待支付" and
     * "处理中" leave it empty.
     */
    private String getNextActionLabel(String status) {
        String label = "";
        if (status.equals("待出车") ) {
            label = "出车";
        } else if (status.equals("待装货") ) {
            label = "完成";
        } else if (status.equals("待卸货")) {
            label = "完成";
        }
        return label;
    }

    /**
     * Reminder text with embedded line breaks for the three actionable statuses; any other status
     * gives an empty hint.
     */
    private String getStatusHint(String status) {
        String label = "";
        if (status.equals("待出车") ) {
            label = "为保障您的权益，建议使用4G网络\n请确认前往装货地";
        } else if (status.equals("待装货")) {
            label = "为避免纠纷及不必要的损失\n务必清点货物数量并确认\n已完成装车";
        } else if (status.equals("待卸货")) {
            label = "为避免纠纷及不必要的损失\n务必清点货物数量并确认\n货物安全送达";
        }

        return label;
    }

    /**
     * Lists the stops of one leg in travel order. For loadType "0" the origin comes first, then
     * the pickup waypoints; for any other loadType the unload waypoints come first and the
     * destination last. Example: waypoints A(load "0"), B(load "1") and C(load "1") with loadType
     * "1" give [B, C, destination].
     */
    private void showApproachDialog(final TradeSummary trade, final String loadType) {
        LayoutInflater li = LayoutInflater.from(fragment.getActivity());
        View view = li.inflate(R.layout.display_way, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvNavigationTitle);
        // Rebuilt on every call; the list adapter receives this list together with the dialog.
        List<WayPointInfo> tempList = new ArrayList<>();

        WayPointInfo info = new WayPointInfo();

        logger.info("daohang==showApproach");
        if (loadType.equals("0")) {
            logger.info("daohang==i==0");
            tvTitle.setText("导航到装货地");
            info.setLatitude(trade.getFromLatitude());
            info.setLongitude(trade.getFromLongitude());
            info.setAddress(trade.getFromAddress());
            tempList.add(info);
            // The waypoints are filtered again here with the same loadType the caller used to
            // decide that the dialog was needed.
            tempList.addAll(filterWayPoints(loadType,trade.getWaypoints()));
            logger.info("daohang==i==0");
        } else {
            logger.info("daohang==i!=0");
            tvTitle.setText("导航到卸货地");
            info.setLatitude(trade.getToLatitude());
            info.setLongitude(trade.getToLongitude());
            info.setAddress(trade.getToAddress());
            tempList.addAll(filterWayPoints(loadType, trade.getWaypoints()));
            tempList.add(info);
            logger.info("daohang==i!=0");
        }
        // Nothing is shown when DialogHelper returns null.
        Dialog dialog = DialogHelper.createDialog(fragment.getActivity(), view);
        if (dialog != null) {
            listView.setAdapter(new ShuttleBusApproachAdapter(this, tempList, dialog));
            dialog.show();
            logger.info("daohang==showApproach");
        }
    }

    /**
     * Returns a new list and leaves the input unchanged; the original order is kept.
     */
    private List<WayPointInfo> filterWayPoints(String status, List<WayPointInfo> goodsWayPoints) {
        List<WayPointInfo> goodsseaWayPoints = new ArrayList<WayPointInfo>();
        Iterator<WayPointInfo> iter = goodsWayPoints.iterator();
        logger.info("daohang==goodsseaWayPoints");
        while (iter.hasNext()) {
            logger.info("daohang==goodsseaWayPoints==iterator");
            WayPointInfo wayPointInfo = iter.next();
            // A waypoint is kept only when its loadType exactly equals status, "0" for pickup and
            // "1" for unload. A null loadType never matches; a null list throws at iterator().
            if (status.equals(wayPointInfo.getLoadType())) {
                logger.info("daohang==getLoadType==loadtype");
                goodsseaWayPoints.add(wayPointInfo);
            }
        }
        return goodsseaWayPoints;
    }

    /**
     * 订单各按钮的点击处理
     */
    private class OrderOperationClickListener implements View.OnClickListener {
        /**
         * Each instance is bound to one trade and row, and getView makes a new one for each button
         * on every bind.
         */
        private TradeSummary trade;
        private int position;

        public OrderOperationClickListener(TradeSummary trade, int position) {
            this.trade = trade;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves five view ids, and the clicked view's id picks the action;
            // any other id is ignored.
            switch (v.getId()) {
                case R.id.imgTelephone:
                    //拨打发货方电话
                    PhoneDialer.callPhone(fragment.getActivity(), trade.getFromMobileNumber());
                    break;
                // After the coordinate check, "待装货" and "待支付" navigate toward pickup and every
                // other status toward unloading.
                case R.id.tvNavigation:
                    logger.info("daohang==onClick");
                    String status = trade.getStatus();
                    // validateRoute returns true when a coordinate is missing, which here means
                    // stop after its toast.
                    if (validateRoute(trade)) {
                        logger.info("daohang==checklatAndLong=true");
                        return;
                    } else if ("待装货".equals(status)) {
                        // 導航到彈出路線選擇對話框
                        MobclickAgent.onEvent(fragment.getActivity(), "P020106");
                        logger.info("daohang==shtatus=={}", status);
                        navigateToPickup(trade);
                    } else if ("待支付".equals(status)) {
                        // 導航到彈出路線選擇對話框
                        MobclickAgent.onEvent(fragment.getActivity(), "A020106");
                        logger.info("daohang==shtatus=={}", status);
                        navigateToPickup(trade);
                    }else {
                        // Reached for "待卸货" and any other status for which the button is shown.
                        MobclickAgent.onEvent(fragment.getActivity(), "P020107");
                        logger.info("daohang==else");
                        navigateToUnload(trade);
                    }
                    break;

                case R.id.tvDocumentPhoto:
                    // 記錄日志库
                    MobclickAgent.onEvent(fragment.getActivity(), "A020104");
                    // Opens the document camera for this order with a document count of 3; request
                    // code 4 routes the result to the fragment's onActivityResult.
                    Intent intent = new Intent(fragment.getActivity(), DocumentCamera.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString(DocumentCamera.EXTRA_ORDER_NO, trade.getTradeNumber());
                    mBundle.putInt(DocumentCamera.EXTRA_DOCUMENT_COUNT, 3);
                    // orderType goes into the intent directly, while the other extras arrive
                    // through the Bundle; putExtras merges both into the same extras.
                    intent.putExtra("orderType",1);
                    intent.putExtras(mBundle);
                    fragment.startActivityForResult(intent, 4);
                    LogManager.logEvent("OPE", "ORDER", 19, "整车单据拍照");
                    break;
                case R.id.tvOrderOperation:
                    PermissionDialogs.isLocationPermissionDenied(fragment.getActivity());
                    // Without GPS, a dialog asks the user to enable it and the button stays
                    // enabled, so no status dialog opens.
                    if (!GpsUtils.isGpsEnabled(fragment.getActivity())) {//判断gps是否可用
                        GpsUtils.showGpsDialog(fragment.getActivity(), "您未开启定位服务，会影响您收取运费哦！ 立即打开");
                        break;
                    }
                    // Stays disabled until the finally block in showOperationDialog re-enables it.
                    v.setEnabled(false);
                    //整车装货卸货
                    showOperationDialog(trade, position, v);
                    break;
                case R.id.tvReceivables:
                    // Collection needs a trade number; without one, only a toast is shown and no
                    // loading box appears.
                    if(TextUtils.isEmpty(trade.getTradeNumber())){
                        ToastUtils.showToast("未获取到订单号");
                        return;
                    }
                    LoadingBoxDialog.show(fragment.getActivity());
                    MobclickAgent.onEvent(fragment.getActivity(), "A020119");
                    fragment.presenter.receivePayment(trade.getTradeNumber(), trade.getFromPartyName(),trade.getFromMobileNumber(), "1");
                    break;
            }
        }

        /**
         * Returns true, after a toast, when the stored latitude or longitude is empty or equals
         * "00", or when the order's destination coordinates are empty; otherwise false lets
         * navigation proceed.
         */
        private boolean validateRoute(TradeSummary trade) {
            if (TextUtils.isEmpty(AppPreferences.getString("longitude", ""))
                    || TextUtils.isEmpty(AppPreferences.getString("latitude", ""))) {
                ToastUtils.showToast("没有获取到当前的坐标");
                return true;
            } else if (AppPreferences.getString("latitude", "").equals("00")
                    || AppPreferences.getString("longitude", "").equals("00")) {
                ToastUtils.showToast("没有获取到当前的坐标");
                return true;
            } else if (TextUtils.isEmpty(trade.getToLatitude())
                    || TextUtils.isEmpty(trade.getToLongitude())) {
                ToastUtils.showToast("没有获取到目的地的坐标");
                return true;
            }
            return false;
        }

        /**
         * Shows the stop-choice dialog when at least one waypoint has loadType "0"; otherwise it
         * navigates straight to the origin coordinates, as it also does for a null or empty
         * waypoint list.
         */
        private void navigateToPickup(TradeSummary trade) {
            if (trade.getWaypoints() != null && trade.getWaypoints().size() > 0) {
                logger.info("daohang==getWaypoints>0");
                List<WayPointInfo> goodsseaWayPoints = filterWayPoints("0",trade.getWaypoints());
                if (goodsseaWayPoints.size() > 0) {
                    logger.info("daohang==goodsseaWayPoints.size()>0");
                    showApproachDialog(trade, "0");
                    return;
                }
            }
            logger.info("daohang==getWaypoints().size()<=0");
            String latitude = trade.getFromLatitude();
            String longitude = trade.getFromLongitude();
            LogManager.logEvent("OPE", "ORDER", 7, "整车导航到装货地");
            // NavigationEntry takes longitude before latitude; the two empty strings are passed
            // through as given.
            NavigationEntry entry = new NavigationEntry(longitude, latitude, "", "");
            NavigationHelper.navigate(fragment.getActivity(), entry, false);
        }

        /**
         * Mirrors navigateToPickup with loadType "1" and the destination coordinates.
         */
        private void navigateToUnload(TradeSummary trade) {
            if (trade.getWaypoints() != null && trade.getWaypoints().size() > 0) {
                List<WayPointInfo> goodsseaWayPoints = filterWayPoints("1",trade.getWaypoints());
                if (goodsseaWayPoints.size() > 0) {
                    logger.info("daohang==goodsseaWayPointt.size>0");
                    showApproachDialog(trade, "1");
                    return;
                }
            }
            logger.info("daohang==goodsseaWayPointt.size<=0");
            String latitude = trade.getToLatitude();
            String longitude = trade.getToLongitude();
            LogManager.logEvent("OPE", "ORDER", 10, "整车导航到卸货地");
            NavigationEntry entry = new NavigationEntry(longitude, latitude, "", "");
            NavigationHelper.navigate(fragment.getActivity(), entry, false);
        }

    }
}
