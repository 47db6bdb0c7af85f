/*
 * Shows a list of orders as rows and handles the buttons in each row. getView fills a row from one
 * OrderFragmentEntry: price, extra fees, addresses, waypoints, flags and status text. It then
 * hands the action strip to bindActionButtons, which attaches BtnOperationOrder listeners
 * according to the order status. A status button goes through GPS and permission checks to
 * showOrderDialog, and its confirm button calls handleStatusChange. handleStatusChange calls
 * updateWorkStatus at once when a recent stored location exists. Otherwise it requests a location,
 * sets the pending flags and posts a message that ActivityHandler handles ten seconds later by
 * calling updateWorkStatus. updateWorkStatus sends the change to the fragment's presenter with the
 * device id and the coordinates stored in AppPreferences.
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
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.locationAndMap.permission.PermissionDialogs;
import com.draleno.module.locationAndMap.util.GpsUtils;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.OrderFragmentEntry;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.bradeno.android.activity.order.DocumentCamera;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.android.activity.order.OrderQuantity_;
import com.bradeno.android.dialog.EvaluateDialog;
import com.bradeno.android.dialog.PhoneOrderBombDialog;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * getCount, getItem and getItemId all read the list passed to the constructor, and the item id is
 * simply the row position.
 */
public class VehicleAdapter extends BaseAdapter {
    /**
     * Supplies the activity, resources and presenter for every action, receives selectedOrderId
     * and selectedRow from handleStatusChange, and starts the document camera for a result.
     */
    public OrderFragment fragment;
    /**
     * The constructor stores the caller's list by reference, so entries the caller adds or removes
     * show after notifyDataSetChanged.
     */
    private ArrayList<OrderFragmentEntry> entries;
    /**
     * This class only ever sets these four flags to 1, in handleStatusChange when a status change
     * must wait for a fresh location, and never reads them itself.
     */
    public int operationPending = 0;
    public int departPending = 0;
    public int loadPending = 0;
    public int unloadPending = 0;
    /**
     * Created in the constructor and used only by handleStatusChange to post delayed status-change
     * messages.
     */
    public ActivityHandler handler;
    private static Logger logger = LoggerFactory.getLogger("VehicleAdapter");

    public VehicleAdapter(OrderFragment fragment,
                          ArrayList<OrderFragmentEntry> entries) {
        super();
        this.fragment = fragment;
        this.entries = entries;
        // Handler's no-argument constructor binds to the current thread's Looper, so the adapter
        // has to be built on a thread that has one, such as the main thread; if getActivity() is
        // null here, every message is later ignored.
        handler = new ActivityHandler(fragment.getActivity());
    }

    /**
     * Binds one row; any exception is caught at the end and the view is still returned, so a bad
     * entry leaves a partly bound row rather than breaking the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                // Passing a null parent means the layout params of the XML root are not applied to
                // the row.
                view = LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout.order_item, null);
                // The holder is not kept in a variable because its constructor stores itself as
                // the view's tag, which is read back below for both fresh and recycled rows.
                ViewHolder viewHolder = new ViewHolder(view);
            }
            // Positions past the end of the list skip binding; with three entries, position 3
            // gives 2 < 3 and the view is returned as inflated or as recycled.
            if (!((entries.size() - 1) < position)) {
                OrderFragmentEntry entry = entries.get(position);
                // A null entry, or an entry without an order id, also leaves the row unbound, so a
                // recycled row keeps the previous order's content.
                if (entry != null) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    // Same element as entry, held in a final variable so the click listeners below
                    // can capture it.
                    final OrderFragmentEntry entry1 = getEntry(position);
                    if (!TextUtils.isEmpty(entry1.getOrderId())) {
                        // Deposit flag "0" is the online-payment case: income is shown and the
                        // income layout opens a tip dialog. A null flag throws here, and the outer
                        // catch stops binding of this row.
                        if (entry1.getDepositFlag().equals("0")) {
                            viewHolder.incomeText.setText("¥" + entry1.getIncome());
                            viewHolder.insureText.setText("线上支付");
                            viewHolder.revenueCopyText.setText("收入:");
                            viewHolder.revenueCopyLayout.setClickable(true);
                            // The listener is replaced on every bind, so a recycled row never
                            // shows the tip of the order it showed before.
                            viewHolder.revenueCopyLayout.setOnClickListener(new View.OnClickListener() {
                                //收入点击事件
                                @Override
                                public void onClick(View v) {
                                    // With an empty tip the click does nothing.
                                    if (!TextUtils.isEmpty(entry1.getIncomeTip())) {
                                        // The callback is empty because the dialog only informs;
                                        // closing it needs no follow-up.
                                        DialogHelper.createMessageDialog(fragment.getActivity(), "温馨提示", entry1.getIncomeTip(), "知道了", new DialogHelper.DialogCallback() {
                                            @Override
                                            public void dialogOverAction() {
                                            }
                                        }).show();
                                    }
                                }
                            });
                        } else {
                            // Making the layout unclickable stops touches from reaching a listener
                            // left by an earlier online-payment bind of this recycled row.
                            viewHolder.revenueCopyLayout.setClickable(false);
                            viewHolder.insureText.setText("线下支付");
                            // Offline price order: fixed price first, then income, then reference
                            // price, else "自行议价". With no fixed price, empty income and reference
                            // price "300", the row shows "¥300" after "参考价格:".
                            if (!TextUtils.isEmpty(entry1.getFixedPrice())) {
                                viewHolder.incomeText.setText("¥" + entry1.getFixedPrice());
                                viewHolder.revenueCopyText.setText("一口价:");
                            } else {
                                String fei = "";
                                if (!TextUtils.isEmpty(entry1.getIncome())) {
                                    fei = entry1.getIncome();
                                } else {
                                    fei = StringUtils.nullToEmpty(entry1.getReferencePrice());
                                }
                                if (!TextUtils.isEmpty(fei)) {
                                    viewHolder.incomeText.setText("¥" + fei);
                                    viewHolder.revenueCopyText.setText("参考价格:");
                                } else {
                                    viewHolder.incomeText.setText("自行议价");
                                    viewHolder.revenueCopyText.setText("收入:");
                                }
                            }
                        }
                        // The extra-cost line is hidden when tip and reward are each empty or
                        // exactly "0"; a value such as "0.00" is not "0" and counts as present.
                        if ((TextUtils.isEmpty(entry1.getReward()) || "0".equals(entry1.getReward())) &&
                                (TextUtils.isEmpty(entry1.getTip()) || "0".equals(entry1.getTip()))) {
                            viewHolder.otherCostLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.otherCostLayout.setVisibility(View.VISIBLE);
                            // With tip "20" and reward "5" the text is "含小费¥20,奖励¥5"; with only
                            // reward "5" it is "含奖励¥5".
                            StringBuffer sbOtherCost = new StringBuffer();
                            sbOtherCost.append("含");
                            if (!TextUtils.isEmpty(entry1.getTip()) && !"0".equals(entry1.getTip())) {
                                sbOtherCost.append("小费¥" + entry1.getTip());
                            }
                            // The comma is added only when both tip and reward are present, so a
                            // single item has no separator.
                            if (!TextUtils.isEmpty(entry1.getTip()) && !"0".equals(entry1.getTip())
                                    && (!TextUtils.isEmpty(entry1.getReward()) && !"0".equals(entry1.getReward()))) {
                                sbOtherCost.append(",");
                            }
                            if (!TextUtils.isEmpty(entry1.getReward()) && !"0".equals(entry1.getReward())) {
                                sbOtherCost.append("奖励¥" + entry1.getReward());
                            }
                            viewHolder.otherCostText.setText(sbOtherCost.toString());
                        }
                        // Each memo line is hidden when empty so that a recycled row does not keep
                        // another order's memo.
                        if (!TextUtils.isEmpty(entry1.getFromAddressMemo())) {
                            viewHolder.fromAddressMemoText.setVisibility(View.VISIBLE);
                            viewHolder.fromAddressMemoText.setText("货主备注:" + entry1.getFromAddressMemo());
                        } else {
                            viewHolder.fromAddressMemoText.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(entry1.getToAddressMemo())) {
                            viewHolder.toAddressMemoText.setVisibility(View.VISIBLE);
                            viewHolder.toAddressMemoText.setText("货主备注:" + entry1.getToAddressMemo());
                        } else {
                            viewHolder.toAddressMemoText.setVisibility(View.GONE);
                        }

                        // Sign status "0" and "1" choose different images; any other value, null
                        // included, hides the image.
                        if("0".equals(entry1.getSignStatus())){
                            viewHolder.collectionStatusImage.setVisibility(View.VISIBLE);
                            viewHolder.collectionStatusImage.setImageResource(R.drawable.list_signed_status);
                        }else if("1".equals(entry1.getSignStatus())){
                            viewHolder.collectionStatusImage.setVisibility(View.VISIBLE);
                            viewHolder.collectionStatusImage.setImageResource(R.drawable.list_collection_status);
                        }else{
                            viewHolder.collectionStatusImage.setVisibility(View.GONE);
                        }
                        // The service charge line appears only for service-charge status "2".
                        if ("2".equals(entry1.getServiceChargeStatus())) {
                            viewHolder.serviceChargeLayout.setVisibility(View.VISIBLE);
                            viewHolder.serviceChargeText.setText("服务费：¥" + entry1.getServiceCharge() + "（已收）");
                        } else {
                            viewHolder.serviceChargeLayout.setVisibility(View.GONE);
                        }
                        // The whole row opens the order detail page with the order number, as
                        // HomePage does (ARouter has no route table here, see the README).
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderQuantity_.intentBuilder(fragment.getActivity()).orderNumber(entry1.getOrderNo()).start();
                            }
                        });
                        // The telephone image gets its own listener; its view id selects the phone
                        // branch of BtnOperationOrder.
                        viewHolder.telephoneImage.setOnClickListener(new BtnOperationOrder(entry1, position));
                        // Sets which action buttons appear and what they say, based on the order
                        // status.
                        bindActionButtons(entry1, viewHolder, position);
                        // Region and address are joined with no separator.
                        String placeLoading1 = StringUtils.nullToEmpty(entry1.getFromRegion()) + StringUtils.nullToEmpty(entry1.getFromAddress());
                        String dischargingPlace1 = StringUtils.nullToEmpty(entry1.getToRegion()) + StringUtils.nullToEmpty(entry1.getToAddress());
                        viewHolder.placeLoadingText.setText(placeLoading1);
                        viewHolder.dischargingPlaceText.setText(dischargingPlace1);
                        bindReceiptLabel(entry1, viewHolder);
                        bindWayPoints(fragment.getActivity(), entry1, viewHolder);
                        bindFlagIcon(entry1, viewHolder);
                        // Turns the status, deposit flag and comment status into the label shown
                        // on the row.
                        String orderStatus = getOrderStatusText(entry1.getStatus(), entry1.getDepositFlag(), entry1.getCommentStatus());
                        viewHolder.orderStatusText.setText(orderStatus);
                        String carTime = "";
                        if (!TextUtils.isEmpty(entry1.getUseCarTime())) {
                            // Takes characters 5 to 15 of the trimmed time. For "2020-01-02
                            // 03:04:05" this yields "01-02 03:04". A string shorter than 16
                            // characters is shown whole.
                            carTime = entry1.getUseCarTime().trim();
                            carTime = carTime.length() >= 16 ? carTime.substring(5, 16) : carTime;
                        }
                        viewHolder.carTimeText.setText(carTime);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failing field stops binding of this one row and
            // the rest of the list still draws.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Finds each child view of a row once. The constructor sets the fixed icons and stores the
     * holder as the view's tag, and getView depends on that tag being present.
     */
    class ViewHolder {
        public ImageView telephoneImage;
        public ImageView valueServiceImage;
        public ImageView revenueCopyImage;
        public ImageView serviceChargeImage;
        public ImageView collectionStatusImage;
        public ImageView carTimeImage;
        public ImageView loadingPlaceImage;
        public ImageView dumpingGroundImage;
        public TextView serviceChargeText;
        public TextView placeLoadingText;
        public TextView carTimeText;
        public TextView orderStatusText;
        public TextView dischargingPlaceText;
        public TextView insuranceText;
        public TextView insureText;
        public TextView otherCostText;
        public TextView orderOperationText;
        public TextView incomeText;
        public TextView navigationText;

        public TextView documentPhotoText;

        public TextView revenueCopyText;
        public TextView valueServiceText;
        public LinearLayout wayLayout;
        public LinearLayout valueServiceLayout;
        public LinearLayout otherCostLayout;
        public LinearLayout revenueCopyLayout;
        public LinearLayout serviceChargeLayout;
        public TextView fromAddressMemoText;
        public TextView toAddressMemoText;
        public TextView receivablesText;

        public RelativeLayout statusLayout;

        public ViewHolder(View view) {
            wayLayout = (LinearLayout) view.findViewById(R.id.layWay);
            valueServiceLayout = (LinearLayout) view.findViewById(R.id.layValueService);
            otherCostLayout = (LinearLayout) view.findViewById(R.id.layOtherCost);
            revenueCopyLayout = (LinearLayout) view.findViewById(R.id.layRevenueCopy);
            serviceChargeLayout = (LinearLayout) view.findViewById(R.id.layServiceCharge);
            telephoneImage = (ImageView) view.findViewById(R.id.imgTelephone);
            valueServiceImage = (ImageView) view.findViewById(R.id.imgValueService);
            // These icons never depend on the order, so they are set once here rather than on
            // every bind.
            valueServiceImage.setImageResource(R.drawable.receipt_svg);
            revenueCopyImage = (ImageView) view.findViewById(R.id.imgRevenueCopy);
            revenueCopyImage.setImageResource(R.drawable.money_svg);
            serviceChargeImage = (ImageView) view.findViewById(R.id.imgServiceCharge);
            serviceChargeImage.setImageResource(R.drawable.added_services_svg);
            collectionStatusImage=(ImageView)view.findViewById(R.id.imgListCollectionStatus);
            carTimeImage = (ImageView) view.findViewById(R.id.imgCarUserTime);
            carTimeImage.setImageResource(R.drawable.time_svg);
            loadingPlaceImage = (ImageView) view.findViewById(R.id.imgLoadingPlace);
            loadingPlaceImage.setImageResource(R.drawable.zhuang_svg);
            dumpingGroundImage = (ImageView) view.findViewById(R.id.imgDumpingGround);
            dumpingGroundImage.setImageResource(R.drawable.xie_svg);
            serviceChargeText = (TextView) view.findViewById(R.id.tvServiceCharge);
            placeLoadingText = (TextView) view.findViewById(R.id.tvPlaceLoading);
            carTimeText = (TextView) view.findViewById(R.id.tvCarTime);
            orderStatusText = (TextView) view.findViewById(R.id.tvOrderStatus);
            dischargingPlaceText = (TextView) view.findViewById(R.id.tvDischargingPlace);
            insuranceText = (TextView) view.findViewById(R.id.tvBaoXian);
            insureText = (TextView) view.findViewById(R.id.tvInsure);
            otherCostText = (TextView) view.findViewById(R.id.tvOtherCost);
            orderOperationText = (TextView) view.findViewById(R.id.tvOrderOperation);
            incomeText = (TextView) view.findViewById(R.id.tvIncome);
            navigationText = (TextView) view.findViewById(R.id.tvNavigation);

            documentPhotoText = (TextView) view.findViewById(R.id.tvDocumentPhoto);
            revenueCopyText = (TextView) view.findViewById(R.id.tvRevenueCopy);
            valueServiceText = (TextView) view.findViewById(R.id.tvValueService);
            fromAddressMemoText = (TextView) view.findViewById(R.id.tvFromAddressMemo);
            toAddressMemoText = (TextView) view.findViewById(R.id.tvToAddressMemo);
            receivablesText = (TextView) view.findViewById(R.id.tvReceivables);
            statusLayout = (RelativeLayout) view.findViewById(R.id.rlStatus);
            // getView casts this tag back to a holder; without it the cast yields null and the row
            // fails in the catch block.
            view.setTag(this);
        }

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; getView checks the size
     * before calling it.
     */
    public OrderFragmentEntry getEntry(int position) {
        return entries.get(position);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as id means ids change whenever entries are inserted or removed.
        return position;
    }


    /**
     * One listener type serves all row buttons: onClick branches on the clicked view's id, and the
     * entry and position are fixed when the row is bound.
     */
    private class BtnOperationOrder implements View.OnClickListener {
        private OrderFragmentEntry entry;
        private int position;

        public BtnOperationOrder(OrderFragmentEntry order, int position) {
            entry = order;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgTelephone:
                    LogManager.reportEvent(fragment.getActivity(), "A020117");
                    // The dialog receives the entry's two phone numbers and handles the call
                    // itself.
                    PhoneOrderBombDialog dialog = new PhoneOrderBombDialog(fragment.getActivity(), entry.getNewMobileNumber(), entry.getNewTradeMobileNumber());
                    dialog.show();

                    LogManager.logEvent("OPE", "TEL", 3, "整车列表拨打电话");
                    break;
                case R.id.tvDocumentPhoto: {
                    outer().openDocumentCamera(entry, position);
                    break;
                }
                case R.id.tvOrderOperation: {
                    // The operation button is the rating button only when the order is "已完成" and
                    // "未评价"; in every other case it is the depart, loaded or unloaded button.
                    if ("未评价".equals(entry.getCommentStatus()) && "已完成".equals(entry.getStatus())) {
                        MobclickAgent.onEvent(outer().fragment.getActivity(), "P020105");
                        EvaluateDialog ed = new EvaluateDialog(outer().fragment.getActivity(), outer(), position);
                        ed.show();
                    } else {
                        // Location service is checked first, then the runtime permission; each
                        // failure shows its own prompt and returns before the button is disabled.
                        if (!GpsUtils.isGpsEnabled(outer().fragment.getActivity())) {
                            GpsUtils.showGpsDialog(outer().fragment.getActivity(), "您未开启定位服务，会影响您收取运费哦！ 立即打开");
                            return;
                        }
                        if (PermissionDialogs.isLocationPermissionDenied(outer().fragment.getActivity())) {
                            PermissionDialogs.requestLocationPermission(outer().fragment.getActivity());
                            return;
                        }
                        logger.info("点击装货卸货按钮的状态={}", entry.getStatus());
                        // Disabling blocks a second tap while the dialog is built; showOrderDialog
                        // re-enables the view in its finally block once the dialog is shown or
                        // building it fails.
                        v.setEnabled(false);
                        outer().showOrderDialog(entry.getOrderNo(), entry.getStatus(), position, v);
                    }
                    break;
                }
                case R.id.tvNavigation: {
                    logger.info("daohang==onClick");
                    String status = entry.getStatus();

                  // checkCoordinates returns true when navigation cannot start, and it has already
                  // shown a toast saying why.
                  if (outer().checkCoordinates(entry)) {
                        logger.info("daohang==checklatAndLong=true");
                        return;
                    }
                    // "待装货" and "待支付" both navigate to the loading side, each with its own
                    // analytics code; every other status navigates to the unloading side.
                    if ("待装货".equals(status)) {
                        MobclickAgent.onEvent(outer().fragment.getActivity(), "P020106");
                        logger.info("daohang==shtatus=={}", status);
                        outer().navigateToLoading(entry);
                    } else if("待支付".equals(status)){
                        MobclickAgent.onEvent(outer().fragment.getActivity(), "A020106");
                        logger.info("daohang==shtatus=={}", status);
                        outer().navigateToLoading(entry);
                    }   else {
                        MobclickAgent.onEvent(outer().fragment.getActivity(), "P020107");
                        logger.info("daohang==else");
                        outer().navigateToUnloading(entry);
                    }
                    break;
                }
                case R.id.tvReceivables:
                    // Without an order number a toast is shown and the button stays enabled.
                    if(TextUtils.isEmpty(entry.getOrderNo())){
                        ToastUtils.showToast("未获取到订单号");
                        return;
                    }
                    // The button is disabled and a loading box is tied to it before the presenter
                    // call, so the receivable request cannot be sent twice from this row.
                    v.setEnabled(false);
                    LoadingBoxDialog.showAndDisableView(outer().fragment.getActivity(), v);
                    MobclickAgent.onEvent(outer().fragment.getActivity(), "A020119");
                    outer().fragment.presenter.requestReceivable(entry.getOrderNo(), entry.getFromPartyName(), entry.getNewMobileNumber(),"");
                    break;

            }
        }

        /**
         * Returns the enclosing adapter, the same object the inner class already refers to
         * implicitly.
         */
        private VehicleAdapter outer() {
            return VehicleAdapter.this;
        }


    }

    /**
     * Handles the delayed messages from handleStatusChange: arg1 selects the current status, arg2
     * carries the row position and obj the order number. For "待装货" at row 4, obtainMessage(1000,
     * 2, 4, orderNo) ends here as updateWorkStatus(orderNo, "待装货", 4).
     */
    public class ActivityHandler extends Handler {
        /**
         * Once the referenced activity has been collected, handleMessage does nothing with the
         * message.
         */
        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                // The waiting box is dismissed for every message; updateWorkStatus then shows a
                // new one for the request it sends, and an arg1 other than 1 to 3 only dismisses.
                LoadingBoxDialog.dismiss();
                switch (msg.arg1) {
                    case 1:
                        updateWorkStatus((String) msg.obj, "待出车", msg.arg2);
                        break;
                    case 2:
                        updateWorkStatus((String) msg.obj, "待装货", msg.arg2);
                        break;
                    case 3:
                        updateWorkStatus((String) msg.obj, "待卸货", msg.arg2);
                        break;
                }
            }
        }
    }

    /**
     * Returns true, meaning navigation must not start, when the stored current longitude or
     * latitude is empty or exactly "00", or the order's destination latitude or longitude is
     * empty; each case shows a toast.
     */
    private boolean checkCoordinates(OrderFragmentEntry order) {
        boolean ret = false;
        if (TextUtils.isEmpty(AppPreferences.getString("longitude", ""))
                || TextUtils.isEmpty(AppPreferences.getString("latitude", ""))) {
            ret = true;
            ToastUtils.showToast("没有获取到当前的坐标");
        } else if (AppPreferences.getString("latitude", "").equals("00")
                || AppPreferences.getString("longitude", "").equals("00")) {
            ret = true;
            ToastUtils.showToast("没有获取到当前的坐标");
        } else if (TextUtils.isEmpty(order.getToLatitude())
                || TextUtils.isEmpty(order.getToLongitude())) {
            ret = true;
            ToastUtils.showToast("没有获取到目的地的坐标");
        }
        return ret;
    }

    /**
     * Maps the current status to a presenter call and the status that follows: "待出车" sends
     * departVehicle with "待装货", "待装货" sends completeLoading with "待卸货", and "待卸货" sends
     * completeUnloading with "待确认". Any other status does nothing. Each call carries the device
     * id, the stored longitude and latitude, and the stored mode converted by
     * LocationJsonBuilder.locTypeToMode.
     */
    public void updateWorkStatus(final String orderno, String workStatus, int position) {
        if (workStatus.equals("待出车")) {
            MobclickAgent.onEvent(fragment.getActivity(), "A020101");
            LoadingBoxDialog.show(fragment.getActivity());
            // The log text names the status being moved to rather than the current one.
            logger.info("workStatus=待装货,第几个position={}", position);
            fragment.presenter.departVehicle(orderno, position, "待装货",
                    StringUtils.nullToEmpty(DeviceUtil.getDeviceId(fragment.getActivity())),
                    AppPreferences.getString("longitude", ""),
                    AppPreferences.getString("latitude", ""),
                    LocationJsonBuilder.locTypeToMode(AppPreferences.getString("mode", "")));

            LogManager.logEvent("OPE", "ORDER", 4, "整车出车");
        } else if (workStatus.equals("待装货")) {
            logger.info("workStatus=待卸货,第几个position={}", position);
            MobclickAgent.onEvent(fragment.getActivity(), "A020102");
            LoadingBoxDialog.show(fragment.getActivity());
            fragment.presenter.completeLoading(orderno, position, "待卸货",
                    StringUtils.nullToEmpty(DeviceUtil
                            .getDeviceId(fragment.getActivity())), AppPreferences.getString("longitude", ""), AppPreferences
                            .getString("latitude", ""),LocationJsonBuilder.locTypeToMode(AppPreferences
                            .getString("mode", "")));

            LogManager.logEvent("OPE", "ORDER", 13, "整车装货");
        } else if (workStatus.equals("待卸货")) {
            logger.info("workStatus=待确认,第几个position={}", position);
            MobclickAgent.onEvent(fragment.getActivity(), "A020103");
            LoadingBoxDialog.show(fragment.getActivity());
            fragment.presenter.completeUnloading(orderno, position, "待确认",
                    StringUtils.nullToEmpty(DeviceUtil
                            .getDeviceId(fragment.getActivity())), AppPreferences.getString("longitude", ""), AppPreferences
                            .getString("latitude", ""),LocationJsonBuilder.locTypeToMode(AppPreferences
                            .getString("mode", "")));

            LogManager.logEvent("OPE", "ORDER", 16, "整车卸货");
        }
    }

    //是否已有可用的最近定位结果
    private boolean isLocationReady() {
        // True only when latitude, longitude and locationTime are all stored,
        // DateUtils.diffMinutes between now and locationTime is at most 1, and the stored mode is
        // exactly "61". A fix with any other mode counts as not ready, however recent it is.
        return !TextUtils.isEmpty(AppPreferences.getString("latitude", "")) &&
                !TextUtils.isEmpty(AppPreferences.getString("longitude", ""))
                && !TextUtils.isEmpty(AppPreferences.getString("locationTime", ""))
                && DateUtils.diffMinutes(DateUtils.getNowDateTime(), AppPreferences.getString("locationTime", "")) <= 1 &&
                AppPreferences.getString("mode", "").equals("61");
    }


    /**
     * Runs after the user confirms a status change. With a recent location the change is sent now.
     * Otherwise a new location is requested, the order and row are saved on the fragment, and a
     * message is queued so the handler sends the change after ten seconds, whether or not a new
     * location has arrived.
     */
    private void handleStatusChange(String orderNo, String orderStatus, int position) {
        try {
            if (isLocationReady()) {
                logger.info("点击装货卸货按钮的状态可取3分钟之间的状态={}", orderStatus);
                updateWorkStatus(orderNo, orderStatus, position);
            } else {
                LoadingBoxDialog.show(fragment.getActivity());
                LocationScheduler.requestPrimaryLocation();
                operationPending = 1;
                fragment.selectedOrderId = orderNo;
                fragment.selectedRow = position;
                logger.info("点击装货卸货按钮的状态可取3分钟之后的状态={}", orderStatus);
                // arg1 1, 2 or 3 tells ActivityHandler which of the three statuses the order had;
                // the what value 1000 is not read by handleMessage.
                if (orderStatus.equals("待出车")) {
                    departPending = 1;
                    Message msg = handler.obtainMessage(1000, 1, position, orderNo);
                    // 10000 ms is the ten-second wait before the change is sent with whatever
                    // location is stored by then.
                    handler.sendMessageDelayed(msg, 10000);
                } else if (orderStatus.equals("待装货")) {
                    loadPending = 1;
                    Message msg = handler.obtainMessage(1000, 2, position, orderNo);
                    handler.sendMessageDelayed(msg, 10000);
                } else if (orderStatus.equals("待卸货")) {
                    unloadPending = 1;
                    Message msg = handler.obtainMessage(1000, 3, position, orderNo);
                    handler.sendMessageDelayed(msg, 10000);
                }
            }
        } catch (Exception e) {
            // Any exception here is swallowed with no log.
            ;
        }
    }

    /**
     * Builds the confirmation dialog from order_display, taking its title, body and confirm label
     * from the three status mappers. Cancel only closes it, while confirm closes it and calls
     * handleStatusChange. The finally block re-enables the clicked view on every exit path.
     */
    private void showOrderDialog(final String orderNo, final String orderStatus, final int position, final View v) {
        try {
            View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.order_display, null);

            /**
             * 装货、卸货弹窗
             */
            TextView order_operation = (TextView) dialogView.findViewById(R.id.order_operation);
            TextView order_context = (TextView) dialogView.findViewById(R.id.order_context);
            TextView order_canl = (TextView) dialogView.findViewById(R.id.order_canl);
            TextView order_sumit = (TextView) dialogView.findViewById(R.id.order_sumit);
            // For a status other than the three handled ones, the title, body and button text are
            // all empty.
            order_sumit.setText(getOperationButtonText(orderStatus));

            final Dialog useDialog = DialogHelper.createDialog(fragment.getActivity(), dialogView);
            // When no dialog could be created the method returns, and finally still re-enables the
            // button.
            if (useDialog == null) {
                return;
            }

            order_operation.setText(getOperationLabel(orderStatus));
            order_context.setText(getStatusTip(orderStatus));

            order_canl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    useDialog.dismiss();
                }
            });
            order_sumit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    useDialog.dismiss();
                    VehicleAdapter.this.handleStatusChange(orderNo, orderStatus, position);
                }
            });
            useDialog.show();
            return;
        } finally {
            if (v != null)
                v.setEnabled(true);
        }
    }

    /**
     * Returns, in their original order, the waypoints whose load type equals type. A waypoint with
     * a null load type never matches.
     */
    private List<WayPointInfo> filterWayPoints(String type, List<WayPointInfo> waypointList) {
        List<WayPointInfo> wayPointInfoList = new ArrayList<WayPointInfo>();
        // The list must not be null; every caller checks that or passes a list it has already
        // checked.
        Iterator<WayPointInfo> iterator = waypointList.iterator();
        logger.info("daohang==goodsseaWayPoints");
        while (iterator.hasNext()) {
            logger.info("daohang==goodsseaWayPoints==iterator");
            WayPointInfo wayPointInfo1 = iterator.next();
            // Calling equals on the type argument rather than on the waypoint's value is what
            // keeps a null load type from throwing.
            if (type.equals(wayPointInfo1.getLoadType())) {
                logger.info("daohang==getLoadType==loadtype");
                wayPointInfoList.add(wayPointInfo1);
            }
        }
        return wayPointInfoList;
    }

    /**
     * 绑定途径点
     */
    private void bindWayPoints(Activity context, final OrderFragmentEntry entry, ViewHolder viewHolder) {
        // Waypoint rows are rebuilt on every bind; removeAllViews runs first so a recycled row
        // does not add new waypoints onto the previous order's rows.
        if (entry.getWaypoints() != null && entry.getWaypoints().size() > 0) {
            viewHolder.wayLayout.setVisibility(View.VISIBLE);
            viewHolder.wayLayout.removeAllViews();
            for (int i = 0; i < entry.getWaypoints().size(); i++) {
                WayPointInfo wayPointInfo = entry.getWaypoints().get(i);
                // A fresh item view is inflated for each waypoint on each bind, so the memo only
                // needs to be made visible, never hidden again.
                View trackItem = View.inflate(context, R.layout.track_item, null);
                TextView ffStarting = (TextView) trackItem.findViewById(R.id.ff_starting);
                ffStarting.setText(wayPointInfo.getAddress());
                TextView addressesIcon = (TextView) trackItem.findViewById(R.id.addressesIcon);
                String loadType = StringUtils.nullToEmpty(wayPointInfo.getLoadType());
                TextView track_memo_tag = (TextView) trackItem.findViewById(R.id.tvAddressMemo);
                if (!TextUtils.isEmpty(wayPointInfo.getMemo())) {
                    track_memo_tag.setVisibility(View.VISIBLE);
                    track_memo_tag.setText("货主备注:" + wayPointInfo.getMemo());
                }

                // Load type "0" gets the loading icon, "1" the unloading icon, and anything else,
                // null included, shows the text "途" on its own background.
                if (loadType.equals("0")) {
                    addressesIcon.setBackgroundResource(R.drawable.zhuang_svg);
                } else if (loadType.equals("1")) {
                    addressesIcon.setBackgroundResource(R.drawable.xie_svg);
                } else {
                    addressesIcon.setText("途");
                    addressesIcon.setBackgroundResource(R.drawable.bg_img_zhuang_qian);
                }
                viewHolder.wayLayout.addView(trackItem);
            }
        } else {
            viewHolder.wayLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 获取状态对应的描述文字
     */
    private String getStatusTip(String status) {
        // Returns the confirmation text for the three actionable statuses and "" for any other; a
        // null status throws.
        String content = "";
        if (status.equals("待出车")) {
            content = "为保障您的权益，建议使用4G网络\n请确认前往装货地";
        } else if (status.equals("待装货")) {
            content = "为避免纠纷及不必要的损失\n务必清点货物数量并确认\n已完成装车";
        } else if (status.equals("待卸货")) {
            content = "为避免纠纷及不必要的损失\n务必清点货物数量并确认\n货物安全送达";
        }

        return content;
    }

    /**
     * Title of the confirmation dialog for each actionable status, "" otherwise.
     */
    private String getOperationLabel(String status) {
        String operation = "";
        if (status.equals("待出车")) {
            operation = "确认出车";
        } else if (status.equals("待装货")) {
            operation = "装货完成";
        } else if (status.equals("待卸货")) {
            operation = "卸货完成";
        }

        return operation;
    }

    /**
     * Loading and unloading both use "完成"; only departure has its own label.
     */
    private String getOperationButtonText(String status) {
        String operation = "";
        if (status.equals("待出车")) {
            operation = "出车";
        } else if (status.equals("待装货")) {
            operation = "完成";
        } else if (status.equals("待卸货")) {
            operation = "完成";
        }

        return operation;
    }

    /**
     * True if either the GPS or the network provider is enabled; it controls whether navigation
     * buttons are shown.
     */
    private boolean hasLocationService() {
        boolean gpsEnabled = DeviceUtil.isGpsProviderEnabled(fragment.getActivity());
        boolean networkEnabled = DeviceUtil.isNetworkProviderEnabled(fragment.getActivity());
        return gpsEnabled || networkEnabled;
    }


    private void bindReceiptLabel(OrderFragmentEntry entry, ViewHolder viewHolder) {
        // The value-added services string is searched for the characters "5" and "3" with indexOf,
        // and null is treated as "0", which contains neither.
        int posReceipt = StringUtils.nullToDefault(
                entry.getValueAddedServices(), "0").indexOf("5");
        int posCod = StringUtils.nullToDefault(
                entry.getValueAddedServices(), "0").indexOf("3");

        // For services "3,5" both are found and the text becomes "回单、代收货款:¥" plus the amount, then
        // a suffix when the collection status is "已收款" or "已失效". "5" alone gives "回单". Because
        // indexOf matches any substring, a value such as "13" also counts as "3".
        if (posCod != -1 || posReceipt != -1) {
            viewHolder.valueServiceLayout.setVisibility(View.VISIBLE);

            StringBuffer receiptText = new StringBuffer();
            if (posReceipt != -1 && posCod == -1) {
                receiptText.append("回单");
            } else if (posReceipt != -1 && posCod != -1) {
                receiptText.append("回单、");
            }

            if (posCod != -1) {
                receiptText.append("代收货款:¥" + entry.getCollectionAmount());
                if ("已收款".equals(entry.getCollectionStatus())) {
                    receiptText.append("(已收款)");
                } else if ("已失效".equals(entry.getCollectionStatus())) {
                    receiptText.append("(已失效)");
                }
            }

            viewHolder.valueServiceText.setText(receiptText.toString());
        } else {
            viewHolder.valueServiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When loading-type waypoints exist, a chooser lists the origin and those waypoints; otherwise
     * the app navigates straight to the origin. A null getWaypoints() counts as empty, as in
     * bindWayPoints.
     */
    private void navigateToLoading(OrderFragmentEntry entry) {
        // Starts empty so the branches below can replace it with the filtered list.
        List<WayPointInfo> goodsseaWayPoints = new ArrayList<WayPointInfo>();
        if (entry.getWaypoints() != null && entry.getWaypoints().size() > 0) {
            logger.info("daohang==getWaypoints>0");
            goodsseaWayPoints = filterWayPoints("0", entry.getWaypoints());
            if (goodsseaWayPoints.size() > 0) {
                logger.info("daohang==goodsseaWayPoints.size()>0");
                showNavigationDialog(entry, "0");
            } else {
                logger.info("daohang==getWaypoints().size()<=0");
                String lat = entry.getFromLatitude();
                String longt = entry.getFromLongitude();
                LogManager.logEvent("OPE", "ORDER", 7, "整车导航到装货地");
                // NavigationEntry takes longitude before latitude, the reverse of the getters'
                // order above.
                NavigationEntry e = new NavigationEntry(longt, lat, "", entry.getNavigationName());

                NavigationHelper.navigate(fragment.getActivity(), e, false);
            }
        } else {
            logger.info("daohang==getWaypoints().size()<=0");
            String lat = entry.getFromLatitude();
            String longt = entry.getFromLongitude();
            LogManager.logEvent("OPE", "ORDER", 7, "整车导航到装货地");
            NavigationEntry e = new NavigationEntry(longt, lat, "", entry.getNavigationName());

            NavigationHelper.navigate(fragment.getActivity(), e, false);
        }
    }

    /**
     * Shows the chooser only when at least one waypoint has load type "1". The && chain
     * short-circuits, so the filter runs only on a non-null, non-empty list; otherwise the app
     * navigates straight to the destination.
     */
    private void navigateToUnloading(OrderFragmentEntry entry) {
        List<WayPointInfo> goodsseaWayPointt = new ArrayList<WayPointInfo>();
        if (entry.getWaypoints() != null && entry.getWaypoints().size() > 0
                && filterWayPoints("1", entry.getWaypoints()).size() > 0) {
            logger.info("daohang==goodsseaWayPointt.size>0");
            showNavigationDialog(entry, "1");
        } else {
            logger.info("daohang==goodsseaWayPointt.size<=0");
            String lat1 = entry.getToLatitude();
            String longt1 = entry.getToLongitude();
            NavigationEntry e1 = new NavigationEntry(longt1, lat1, "", entry.getNavigationName());
            NavigationHelper.navigate(fragment.getActivity(), e1, false);
        }
    }

    /**
     * Shows "评价" in the theme color only for "未评价" orders and hides the button for all others.
     */
    private void bindEvaluateButton(OrderFragmentEntry orderFragmentEntry, ViewHolder viewHolder, int position) {
        if ("未评价".equals(orderFragmentEntry.getCommentStatus())) {
            viewHolder.orderOperationText.setVisibility(View.VISIBLE);
            viewHolder.orderOperationText.setText("评价");
            viewHolder.orderOperationText.setTextColor(fragment.getResources().getColor(
                    R.color.theme_color));
            viewHolder.orderOperationText.setOnClickListener(new BtnOperationOrder(orderFragmentEntry, position));
        } else {
            viewHolder.orderOperationText.setVisibility(View.GONE);
        }
    }

    /**
     * The photo button shows unless the document flag is exactly "1", so a null flag shows it.
     */
    private void bindDocumentPhotoButton(OrderFragmentEntry entry, ViewHolder viewHolder, int position) {
        if (!"1".equals(entry.getDocumentFlag())) {
            viewHolder.documentPhotoText.setVisibility(View.VISIBLE);
            viewHolder.documentPhotoText.setOnClickListener(new BtnOperationOrder(entry, position));
        } else {
            viewHolder.documentPhotoText.setVisibility(View.GONE);
        }
    }

    /**
     * The insurance label shows only when the insurance flag is "1"; null is treated as empty and
     * hides it.
     */
    private void bindFlagIcon(OrderFragmentEntry entry, ViewHolder viewHolder) {
        if (StringUtils.nullToEmpty(entry.getInsuranceFlag()).equals("1")) {
            viewHolder.insuranceText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.insuranceText.setVisibility(View.GONE);
        }
    }

    /**
     * The document count starts at 1 and adds one for each waypoint whose load type is "1" or
     * empty. Loading waypoints ("0") are not counted, so types ["0", "1", null] give 1 + 1 + 1 =
     * 3.
     */
    private void openDocumentCamera(OrderFragmentEntry order, int position) {
        MobclickAgent.onEvent(fragment.getActivity(), "P020104");

        Intent intent = new Intent(fragment.getActivity(), com.bradeno.android.activity.order.DocumentCamera.class);
        Bundle bundle = new Bundle();
        bundle.putString(DocumentCamera.EXTRA_ORDER_NO, order.getOrderNo());
        int stopCount = 1;
        // Checking for null in the loop condition means an order without waypoints gets a count of
        // 1.
        for (int i = 0; order.getWaypoints() != null && i < order.getWaypoints().size(); i++) {
            WayPointInfo wayPointInfo = order.getWaypoints().get(i);
            String loadType = StringUtils.nullToEmpty(wayPointInfo.getLoadType());  //0：装货 1：卸货
            if (loadType.equals("1") || TextUtils.isEmpty(loadType)) {
                stopCount++;
            }
        }
        bundle.putInt("listposion", position);
        bundle.putInt("type", 0);
        bundle.putInt(DocumentCamera.EXTRA_DOCUMENT_COUNT, stopCount);
        intent.putExtras(bundle);

        // Started through the fragment with request code 1, so the result comes back to the
        // fragment and not to the activity.
        fragment.startActivityForResult(intent, 1);

        LogManager.logEvent("OPE", "ORDER", 19, "整车单据拍照");
    }

    /**
     * Chooses the action strip by status, and every branch sets the strip's visibility. "待支付"
     * shows only the loading navigation, and only with location service on. "待出车" shows only "出车".
     * "待装货" adds navigation to "装货完成", while "待卸货" adds navigation and possibly receivables to
     * "卸货完成". "待确认" and "已完成" show the strip only when there is something left to do, and all
     * other statuses hide it.
     */
    private void bindActionButtons(final OrderFragmentEntry entry, ViewHolder viewHolder, int position) {
        String status = entry.getStatus();
        if ("待支付".equals(status)) {
            if (this.hasLocationService()) {
                viewHolder.statusLayout.setVisibility(View.VISIBLE);
                // Tag 0 sets the "查看装货导航" label on the navigation button.
                this.bindNavigationButton(viewHolder, entry, position, 0);
                viewHolder.documentPhotoText.setVisibility(View.GONE);
                viewHolder.receivablesText.setVisibility(View.GONE);
                viewHolder.orderOperationText.setVisibility(View.GONE);
            } else {
                viewHolder.statusLayout.setVisibility(View.GONE);
            }
        } else if ("待出车".equals(status)) {
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
            viewHolder.navigationText.setVisibility(View.GONE);
            viewHolder.documentPhotoText.setVisibility(View.GONE);
            viewHolder.receivablesText.setVisibility(View.GONE);
            viewHolder.orderOperationText.setVisibility(View.VISIBLE);
            viewHolder.orderOperationText.setText("出车");
            viewHolder.orderOperationText.setOnClickListener(new VehicleAdapter.BtnOperationOrder(entry, position));
        } else if ("待装货".equals(status)) {
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
            // Made visible first; bindNavigationButton hides it again if no location provider is
            // on.
            viewHolder.navigationText.setVisibility(View.VISIBLE);
            this.bindNavigationButton(viewHolder, entry, position, 1);
            viewHolder.documentPhotoText.setVisibility(View.GONE);
            viewHolder.receivablesText.setVisibility(View.GONE);
            viewHolder.orderOperationText.setVisibility(View.VISIBLE);
            viewHolder.orderOperationText.setText("装货完成");
            viewHolder.orderOperationText.setOnClickListener(new VehicleAdapter.BtnOperationOrder(entry, position));
        } else if ("待卸货".equals(status)) {
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
            this.bindNavigationButton(viewHolder, entry, position, 2);
            viewHolder.documentPhotoText.setVisibility(View.GONE);
            this.bindReceivableButton(viewHolder, entry, position);
            viewHolder.orderOperationText.setVisibility(View.VISIBLE);
            viewHolder.orderOperationText.setText("卸货完成");
            viewHolder.orderOperationText.setOnClickListener(new VehicleAdapter.BtnOperationOrder(entry, position));
            this.bindReceivableButton(viewHolder, entry, position);
        } else if ("待确认".equals(status)) {
            // The non-short-circuit | evaluates both sides, but isReceivable has no side effects,
            // so the result equals ||. The strip shows when a document photo is still needed or
            // money is still to be collected.
            if (("1".equals(entry.getDocumentFlag()) ? false : true) | this.isReceivable(entry)) {
                viewHolder.statusLayout.setVisibility(View.VISIBLE);
                viewHolder.navigationText.setVisibility(View.GONE);
                viewHolder.orderOperationText.setVisibility(View.GONE);
                this.bindReceivableButton(viewHolder, entry, position);
                this.bindDocumentPhotoButton(entry, viewHolder, position);
            } else {
                viewHolder.statusLayout.setVisibility(View.GONE);
            }
        } else if ("已完成".equals(status)) {
            // For a completed order the strip stays while it is unrated, money is still to be
            // collected, or a document photo is still needed.
            if ("未评价".equals(entry.getCommentStatus()) || this.isReceivable(entry) || !"1".equals(entry.getDocumentFlag())){

                viewHolder.statusLayout.setVisibility(View.VISIBLE);
                viewHolder.navigationText.setVisibility(View.GONE);
                this.bindReceivableButton(viewHolder, entry, position);
                this.bindDocumentPhotoButton(entry, viewHolder, position);
                this.bindEvaluateButton(entry, viewHolder, position);
            } else {
                viewHolder.statusLayout.setVisibility(View.GONE);
            }
        } else if (!"异常".equals(status) && !"处理中".equals(status) && !"取消".equals(status) && !"已失效".equals(status)) {
            viewHolder.statusLayout.setVisibility(View.GONE);
        } else {
            viewHolder.statusLayout.setVisibility(View.GONE);
        }
    }

    private boolean isReceivable(OrderFragmentEntry entry) {
        // All three must hold: collection flag "1", collection status "未收款", and "3" in the
        // value-added services. With services null the default "0" makes it false.
        return "1".equals(entry.getCollectionFlag()) && "未收款".equals(entry.getCollectionStatus()) && StringUtils.nullToDefault(entry.getValueAddedServices(), "0").indexOf("3") != -1;
    }

    /**
     * Builds the chooser list. For loading ("0") it puts the origin first, then the loading
     * waypoints; for unloading it puts the unloading waypoints first, then the destination. With
     * waypoints A "0", B "1" and C "0", type "0" gives [origin, A, C] and type "1" gives [B,
     * destination].
     */
    private void showNavigationDialog(OrderFragmentEntry entry, String type) {
        View navigsationView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.display_way, null);
        ListView listView = (ListView) navigsationView.findViewById(R.id.listview);
        TextView tvNavigationTitle = (TextView) navigsationView.findViewById(R.id.tvNavigationTitle);
        List<WayPointInfo> wayPoints = new ArrayList<WayPointInfo>();
        // A WayPointInfo built here from the order's own origin or destination, so it can sit in
        // the same list as the real waypoints.
        WayPointInfo wayPoint = new WayPointInfo();
        logger.info("daohang==showApproach");
        if (type.equals("0")) {
            logger.info("daohang==i==0");

            tvNavigationTitle.setText("导航到装货地");
            wayPoint.setLatitude(entry.getFromLatitude());
            wayPoint.setLongitude(entry.getFromLongitude());
            wayPoint.setAddress(entry.getFromAddress());
            wayPoints.add(wayPoint);
            wayPoints.addAll(filterWayPoints(type, entry.getWaypoints()));
            logger.info("daohang==i==0");
        } else {
            logger.info("daohang==i!=0");
            tvNavigationTitle.setText("导航到卸货地");
            wayPoint.setLatitude(entry.getToLatitude());
            wayPoint.setLongitude(entry.getToLongitude());
            wayPoint.setAddress(entry.getToAddress());
            wayPoints.addAll(filterWayPoints(type, entry.getWaypoints()));
            wayPoints.add(wayPoint);
            logger.info("daohang==i!=0");
        }


        final Dialog useDialog = DialogHelper.createDialog(fragment.getActivity(), navigsationView);
        // When no dialog could be created nothing is shown, and the list is never given an
        // adapter.
        if (useDialog == null) {
            return;
        }
        // The row adapter receives this adapter, the combined list and the dialog.
        listView.setAdapter(new ApproachAdapter(this, wayPoints, useDialog));
        useDialog.show();
        logger.info("daohang==showApproach");
    }

    /**
     * Shows the navigation button only with a location provider on. Tag 0, 1 or 2 picks its label,
     * and any other tag keeps the text from an earlier bind.
     */
    private void bindNavigationButton(ViewHolder viewHolder, OrderFragmentEntry entry, int position, int tag) {
        if (this.hasLocationService()) {
            viewHolder.navigationText.setVisibility(View.VISIBLE);
            if(tag == 0){
                viewHolder.navigationText.setText("查看装货导航");
            }else if(tag == 1){
                viewHolder.navigationText.setText("导航到装货地");
            }else if(tag == 2){
                viewHolder.navigationText.setText("导航到卸货地");
            }
            viewHolder.navigationText.setOnClickListener(new VehicleAdapter.BtnOperationOrder(entry, position));
        } else {
            viewHolder.navigationText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows "收款" only when isReceivable holds, otherwise hides it.
     */
    private void bindReceivableButton(ViewHolder viewHolder, OrderFragmentEntry entry, int position) {
        if (this.isReceivable(entry)) {
            viewHolder.receivablesText.setVisibility(View.VISIBLE);
            viewHolder.receivablesText.setText("收款");
            viewHolder.receivablesText.setOnClickListener(new VehicleAdapter.BtnOperationOrder(entry, position));
        } else {
            viewHolder.receivablesText.setVisibility(View.GONE);
        }
    }

    /**
     * Turns status, deposit flag and comment status into the row label, returning "" for an empty
     * or null status. "待支付" and "待出车" depend on deposit flag "0" or "1", and another flag leaves
     * "". A null flag throws only in those two branches. For example, "待出车" with flag "0" gives
     * "已付款待出车".
     */
    private String getOrderStatusText(String status, String depositFlag, String commentFlag) {
        String label = "";
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("待支付")) {
                //待支付
                if (depositFlag.equals("0")) {
                    //线上支付
                    label = "待货主支付";
                } else if (depositFlag.equals("1")) {
                    //线下支付
                    label = "待货主确认";
                }
            } else if (status.equals("异常")) {
                // "异常" and "取消" both produce "订单已取消".
                label = "订单已取消";
            } else if (status.equals("待出车")) {
                //等待出车
                if (depositFlag.equals("0")) {
                    //线上支付
                    label = "已付款待出车";
                } else if (depositFlag.equals("1")) {
                    //线下支付
                    label = "待出车";
                }
            } else if (status.equals("待装货")) {
                //待装货；
                label = "已出车待装货";
            } else if (status.equals("待卸货") || status.equals("待送达")) {
                //已装货待卸货
                label = "已装货待卸货";
            } else if (status.equals("待确认")) {
                //已卸货待收货
                label = "已卸货待收货";
            } else if (status.equals("已完成") || status.equals("谈妥")) {
                //已完成
                if ("未评价".equals(commentFlag)) {
                    // "已完成" and "谈妥" share this branch; only comment status "未评价" counts as
                    // unrated, and any other value, null included, reads as rated.
                    label = "订单已完成未评价";
                } else {
                    label = "订单已完成已评价";
                }
            } else if (status.equals("处理中")) {
                label = "订单支付处理中";
            } else if (status.equals("取消")) {
                label = "订单已取消";
            } else if (status.equals("已失效")) {
                label = "已失效";
            } else {
                // An unknown status is shown as it is.
                label = status;
            }
        }

        return label;
    }
}
