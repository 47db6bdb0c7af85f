/*
 * Shows the details of one freight order to staff. onCreate binds the views, then initData reads
 * the order number from the launching Intent, shows a loading box and requests the order through
 * ApiClient. On a successful response the callback stores the order in orderDetail and runs
 * updateStatus, updateOrderInfo, populateAddressList, updateFreightInfo, updateVehicleLayout and
 * updatePhotos in that order, each reading orderDetail and toggling view visibility. The order
 * matters: updateOrderInfo shows the status after updateStatus rewrites it, and
 * updateVehicleLayout reads the total row's visibility that updateFreightInfo set. Clicks and the
 * create and resume callbacks pass through ViewEventAspect, which logs them and can drop a
 * repeated click on the same view.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.adapter.PhotosDocumentsGridViewAdapter;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail2;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;
import com.draleno.module.rpc.response.ehuodiapi.TradeDraft;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

/**
 * 内部人员订单详情页面
 */

public class NeiBuDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView orderCompletedImage; //交易状态
    private ImageView shuttleBusImage; //班车图标
    private ImageView providedDeliveryImage; //点对点图标
    private ImageView checkMapImage; //查看地图

    private TextView orderStatusText; //订单状态
    private TextView orderNoText; //订单号
    private TextView totalFreightText; //总运费
    private TextView onlineShippingText; //线上运费
    private TextView numberText; //件数
    private TextView contactsText; //订单联系人
    private TextView lineFreightText; //线下运费
    private TextView weightText; //重量
    private TextView volumeText; //体积
    private TextView valueAddedServicesText; //增值服务
    private TextView remarkText; //备注信息
    private TextView releaseTimeText; //发布时间
    private TextView carTimeText; //用车时间
    private TextView requiredModelsText; //要求车型
    private TextView requiredLengthText; //要求车长
    private TextView goodsTypeText; //货物类型

    private LinearLayout placeLoadingUnloadingLayout; //地点信息

    private LinearLayout totalFreightLayout; //总运费
    private LinearLayout lineFreightLayout; //线下运费
    private LinearLayout photosDocumentsLayout; //单据照片
    private MenuGridView documentsGridView; //单据照片

    private LinearLayout freightLayout; //运费信息
    private LinearLayout onlineShippingLayout; //线上运费
    private LinearLayout cargoInformationLayout; //货物信息
    private LinearLayout valueAddedServicesLayout; //增值服务
    private LinearLayout remarkInformationLayout; //备注信息
    private LinearLayout totalLayout; //运费合计

    /**
     * Both formatDateTime and formatShortDateTime parse with this one instance, so server times
     * must match this pattern, seconds included. Any other shape makes parse throw, and the
     * formatter then returns an empty string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Handed to the grid adapter in initViews; updatePhotos appends to this list and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    ArrayList<String> photoUrls = new ArrayList<>();
    private PhotosDocumentsGridViewAdapter photoAdapter;
    /**
     * Maps a status string, as received from the server, to the drawable shown in
     * orderCompletedImage. It is filled by initStatusIcons and read only by updateStatus.
     */
    private Map<String, Integer> statusIconMap = new HashMap<>(8);
    /**
     * Read from the launching Intent under tradeNumberKey. When it is null or empty, no request is
     * sent and only a toast appears.
     */
    private String tradeNumber;
    /**
     * Null until a successful response arrives. Every update method dereferences it, so they may
     * only run from the response callback.
     */
    private TradeDetail2 orderDetail;
    /**
     * Filled by buildMapPoints for shuttle-bus routes only. handleViewClick passes it to the map
     * screen, or shows a toast when it is empty.
     */
    private ArrayList<TradeDetail3> mapPoints = new ArrayList<>();
    /**
     * Public, non-final key under which callers put the order number into the Intent extras.
     */
    public static String tradeNumberKey = "tradenumber";

    /**
     * Converts density-independent pixels to pixels for the current display, truncating toward
     * zero. On a display with density 2.0, dpToPx(10) gives 20.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }


    private void initData() {
        tradeNumber = getIntent().getStringExtra(tradeNumberKey);
        // The loading box is shown only when a request is actually sent, because only the request
        // callback's onFinish dismisses it.
        if (!TextUtils.isEmpty(tradeNumber)) {
            LoadingBoxDialog.show(this);
            requestOrderDetail(tradeNumber);
        } else {
            ToastUtils.showToast("没有获取到订单号");
        }
        // Fills the status icon map whether or not a request was sent.
        initStatusIcons();
    }

    /**
     * Looks up every view once, after setContentView. The two route icons get their drawables
     * here, but updateVehicleLayout decides later which of them becomes visible.
     */
    private void initViews() {
        orderCompletedImage = (ImageView) findViewById(AppResources.IdResource.imgOrderIsCompleted);
        shuttleBusImage = (ImageView) findViewById(AppResources.IdResource.imgShuttleBusImg);
        shuttleBusImage.setImageResource(AppResources.DrawableResource.ic_shuttle_bus_svg);
        providedDeliveryImage = (ImageView) findViewById(AppResources.IdResource.imgProvidedDelivery);
        providedDeliveryImage.setImageResource(AppResources.DrawableResource.ic_provided_delivery_svg);

        checkMapImage = (ImageView) findViewById(AppResources.IdResource.imgCheckMap);
        // The activity handles map clicks itself: onClick routes each click through
        // aroundViewClick before handleViewClick opens the map.
        checkMapImage.setOnClickListener(this);

        orderStatusText = (TextView) findViewById(AppResources.IdResource.tvOrderStatus);
        orderNoText = (TextView) findViewById(AppResources.IdResource.tvOrderNo);
        totalFreightText = (TextView) findViewById(AppResources.IdResource.tvTotalFreight);
        onlineShippingText = (TextView) findViewById(AppResources.IdResource.tvOnlineShipping);
        lineFreightText = (TextView) findViewById(AppResources.IdResource.tvLineFreight);
        weightText = (TextView) findViewById(AppResources.IdResource.tvWeight);
        volumeText = (TextView) findViewById(AppResources.IdResource.tvVolume);
        valueAddedServicesText = (TextView) findViewById(AppResources.IdResource.tvValueAddedServices);
        remarkText = (TextView) findViewById(AppResources.IdResource.tvRemarkInformation);
        releaseTimeText = (TextView) findViewById(AppResources.IdResource.tvReleaseTime);
        carTimeText = (TextView) findViewById(AppResources.IdResource.tvCarTime);
        requiredModelsText = (TextView) findViewById(AppResources.IdResource.tvRequiredModels);
        requiredLengthText = (TextView) findViewById(AppResources.IdResource.tvRequiredLength);
        numberText = (TextView) findViewById(AppResources.IdResource.tvNumber);
        contactsText = (TextView) findViewById(AppResources.IdResource.tvContacts);
        goodsTypeText = (TextView) findViewById(AppResources.IdResource.tvTypeGoods);

        placeLoadingUnloadingLayout = (LinearLayout) findViewById(AppResources.IdResource.layPlaceLoadingUnloading);

        totalFreightLayout = (LinearLayout) findViewById(AppResources.IdResource.layTotalFreight);
        lineFreightLayout = (LinearLayout) findViewById(AppResources.IdResource.layLineFreight);
        photosDocumentsLayout = (LinearLayout) findViewById(AppResources.IdResource.layPhotosDocuments);

        freightLayout = (LinearLayout) findViewById(AppResources.IdResource.layFreight);
        onlineShippingLayout = (LinearLayout) findViewById(AppResources.IdResource.layOnlineShipping);
        cargoInformationLayout = (LinearLayout) findViewById(AppResources.IdResource.layCargoInformation);
        valueAddedServicesLayout = (LinearLayout) findViewById(AppResources.IdResource.layValueAddedServices);
        remarkInformationLayout = (LinearLayout) findViewById(AppResources.IdResource.layRemarkInformation);
        totalLayout = (LinearLayout) findViewById(AppResources.IdResource.layTotal);

        documentsGridView = (MenuGridView) findViewById(AppResources.IdResource.gvDocumentsTakingPictures);
        // The adapter starts over the empty photoUrls list and only shows something after
        // updatePhotos adds the order's image.
        photoAdapter = new PhotosDocumentsGridViewAdapter(this, photoUrls);
        documentsGridView.setAdapter(photoAdapter);
        // Item clicks go to DocumentPhotoItemClickListener, which receives this activity.
        documentsGridView.setOnItemClickListener(new DocumentPhotoItemClickListener(this));

    }

    /**
     * Fills the freight rows only when the driver identity is "2" and the parsed total is above
     * zero; missing amounts count as "0". The online and offline rows are shown independently.
     * With total "300", online "200" and offline "0", the screen shows ¥300.0 and ¥200.0 and
     * leaves the offline row as laid out. Concatenating a double yields text such as 300.0, so
     * whole amounts end in ".0".
     */
    private void updateFreightInfo() {
        if ("2".equals(orderDetail.getDriverIdentity())) {
            double totalAmount = Double.parseDouble(StringUtils.nullToDefault(orderDetail.getTotalAmount(), "0"));
            if (totalAmount > 0) {
                totalLayout.setVisibility(View.VISIBLE);
                totalFreightText.setText("¥" + totalAmount);
                double offlineAmount = Double.parseDouble(StringUtils.nullToDefault(orderDetail.getOfflineAmount(), "0"));
                double onlineAmount = Double.parseDouble(StringUtils.nullToDefault(orderDetail.getOnlineAmount(), "0"));
                if (onlineAmount > 0) {
                    //线上运费
                    onlineShippingLayout.setVisibility(View.VISIBLE);
                    onlineShippingText.setText("¥" + onlineAmount);
                }
                if (offlineAmount > 0) {
                    //线下运费
                    lineFreightLayout.setVisibility(View.VISIBLE);
                    lineFreightText.setText("¥" + offlineAmount);
                }
            }
        }
    }

    //照片展示
    private void updatePhotos() {
        // The order carries a single image URL. When it is present, it is appended to the list and
        // the photo section is revealed.
        if (!TextUtils.isEmpty(orderDetail.getImageUrl())) {
            photosDocumentsLayout.setVisibility(View.VISIBLE);
            photoUrls.add(orderDetail.getImageUrl());
            photoAdapter.notifyDataSetChanged();
        }
    }

    //更新类型 班车 点对点
    private void updateVehicleLayout() {
        // Only the exact text "班车" selects the shuttle-bus layout. Null and every other value fall
        // through to the point-to-point branch.
        String type = StringUtils.nullToEmpty(orderDetail.getRouteType());
        if (type.equals("班车")) { //班车
            shuttleBusImage.setVisibility(View.VISIBLE);
            cargoInformationLayout.setVisibility(View.VISIBLE);
            checkMapImage.setVisibility(View.VISIBLE);
            // Cargo details and map points are built only on this branch, so on other routes
            // mapPoints stays empty.
            updateCargoInfo();
            buildMapPoints();
        } else { //点对点
            // totalLayout is GONE here when updateFreightInfo did not reveal it, and the 10dp gap
            // then goes under the address list instead. This check relies on updateFreightInfo
            // having run first.
            if (totalLayout.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams placeLoadingUnloadingLayoutParams =
                        (LinearLayout.LayoutParams) placeLoadingUnloadingLayout.getLayoutParams();
                placeLoadingUnloadingLayoutParams.bottomMargin = dpToPx(10);
                placeLoadingUnloadingLayout.setLayoutParams(placeLoadingUnloadingLayoutParams);
            }
            providedDeliveryImage.setVisibility(View.VISIBLE);
            // For point-to-point routes the total row always gets a 10dp bottom margin, whether or
            // not it is visible.
            LinearLayout.LayoutParams totalLayoutParams =
                    (LinearLayout.LayoutParams) totalLayout.getLayoutParams();
            totalLayoutParams.bottomMargin = dpToPx(10);
            totalLayout.setLayoutParams(totalLayoutParams);
        }
    }

    /**
     * Sets the header texts from orderDetail; the status shown is the value after updateStatus
     * remapped it. A missing date becomes an empty string, which formatDateTime cannot parse, so
     * it also shows as empty.
     */
    private void updateOrderInfo() {
        orderStatusText.setText(StringUtils.nullToEmpty(orderDetail.getStatus()));
        orderNoText.setText("订单号: " + StringUtils.nullToEmpty(orderDetail.getTradeNumber()));
        releaseTimeText.setText(formatDateTime(StringUtils.nullToEmpty(orderDetail.getCreateDate())));
        carTimeText.setText(formatDateTime(StringUtils.nullToEmpty(orderDetail.getUserCarDate())));
        requiredModelsText.setText(StringUtils.nullToEmpty(orderDetail.getRequireCarStruct()));
        // A null or empty length shows "未填写" and returns early; this is the method's last field,
        // so nothing else is skipped.
        if (TextUtils.isEmpty(orderDetail.getRequireCarLong())) {
            requiredLengthText.setText("未填写");
            return;
        }
        // The length is divided by 1000 before display, so "9600" shows as "9.6米".
        double carLong = Double.parseDouble(orderDetail.getRequireCarLong());
        requiredLengthText.setText(carLong / 1000 + "米");
    }

    //更新货物信息
    private void updateCargoInfo() {
        // Reads only the first waypoint, so the list must be non-null and non-empty; get(0) throws
        // on an empty list.
        TradeDraft point = orderDetail.getTradeWaypoints().get(0);
        String weightStr = !TextUtils.isEmpty(point.getGoodsWeight()) ?
                point.getGoodsWeight() + "吨" : "未填写";
        weightText.setText(weightStr);
        String volumeStr = !TextUtils.isEmpty(point.getGoodsVolume()) ?
                point.getGoodsVolume() + "方" : "未填写";
        volumeText.setText(volumeStr);
        // The count is parsed as a double and cast to int, which truncates, so "3.0" and "3.7"
        // both show as "3个".
        String numberStr = !TextUtils.isEmpty(point.getGoodsNumber()) ?
                (int) Double.parseDouble(point.getGoodsNumber()) + "个" : "未填写";
        numberText.setText(numberStr);
        contactsText.setText(StringUtils.nullToDefault(point.getContact(), "未填写"));
        goodsTypeText.setText(StringUtils.nullToDefault(point.getGoodsName(), "未填写"));

        // The remark first shows the goods name, or "未填写". It is replaced by the memo only when a
        // memo exists, and only then is the remark section revealed.
        remarkText.setText(StringUtils.nullToDefault(point.getGoodsName(), "未填写"));
        if (!TextUtils.isEmpty(point.getMemo())) {
            remarkText.setText(point.getMemo());
            remarkInformationLayout.setVisibility(View.VISIBLE);
        }
        // Value-added services are read from the same first waypoint.
        updateValueAddedServices();
    }

    /**
     * The section appears when the receipt flag is exactly "1" or the collection amount parses
     * above zero. With flag "1" and amount "80.9", the text is "回单服务 代收货款:¥80", because the amount
     * is cast to int.
     */
    private void updateValueAddedServices() {
        TradeDraft point = orderDetail.getTradeWaypoints().get(0);
        if (StringUtils.nullToEmpty(point.getIsReceipt()).equals("1") ||
                (point.getDelegateAmount() != null && Double.parseDouble(StringUtils.nullToDefault(point.getDelegateAmount(), "0")) > 0)) {
            valueAddedServicesLayout.setVisibility(View.VISIBLE);
            StringBuffer valueAddedServicesSb = new StringBuffer();
            if (StringUtils.nullToEmpty(point.getIsReceipt()).equals("1")) {
                valueAddedServicesSb.append("回单服务 ");
            }
            if (Double.parseDouble(StringUtils.nullToDefault(point.getDelegateAmount(), "0")) > 0) {
                valueAddedServicesSb.append("代收货款:¥" + (int) Double.parseDouble(point.getDelegateAmount()));
            }
            valueAddedServicesText.setText(valueAddedServicesSb.toString());
        }
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string to year-month-day plus hours and minutes, dropping
     * the seconds. Month, day, hour and minute are zero-padded to two digits, so hour 9 and minute
     * 5 give "09:05". Any parse failure, including an empty string, is printed and yields "".
     */
    private String formatDateTime(String time) {
        String result = "";
        try {
            Date date = dateFormat.parse(time);

            // getInstance uses the default time zone, the same zone dateFormat parsed in, so the
            // fields come back as they were written.
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(date);
            int minute = calendar.get(Calendar.MINUTE);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the + 1, so the third month shows as "03".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            String monthString = month < 10 ? "0" + month : month + "";
            String dayString = day < 10 ? "0" + day : day + "";
            String hourStirng = hour < 10 ? "0" + hour : hour + "";
            String minuteString = minute < 10 ? "0" + minute : minute + "";
            StringBuffer date1 = new StringBuffer().append(year).append("-").append(monthString).append("-").append(dayString);
            StringBuffer date2 = new StringBuffer().append(hourStirng).append(":").append(minuteString);
            result = date1.toString() + " " + date2.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //填充地址
    private void populateAddressList() {

        // Builds one row per waypoint from activity_big_car and adds it to the address container
        // at once, so rows appear in waypoint order. The container is not cleared first, so this
        // expects one call per loaded order.
        for (int i = 0; i < orderDetail.getTradeWaypoints().size(); i++) {
            final TradeDraft point = orderDetail.getTradeWaypoints().get(i);

            View itemView = View.inflate(this, AppResources.LayoutResource.activity_big_car, null);
            ImageView addressesIconImage = (ImageView) itemView.findViewById(AppResources.IdResource.imgAddressesIcon);
            TextView addressNameText = (TextView) itemView.findViewById(AppResources.IdResource.tvAddressName);
            TextView terminalContactText = (TextView) itemView.findViewById(AppResources.IdResource.tvTerminalContact);
            TextView terminalCallText = (TextView) itemView.findViewById(AppResources.IdResource.tvTerminalCall);
            TextView timeRequiredReachText = (TextView) itemView.findViewById(AppResources.IdResource.tvTimeRequiredReach);
            TextView cargoInformationText = (TextView) itemView.findViewById(AppResources.IdResource.tvCargoInformation);
            TextView remarkInformationText = (TextView) itemView.findViewById(AppResources.IdResource.tvRemarkInformation);
            TextView receiptServiceText = (TextView) itemView.findViewById(AppResources.IdResource.tvReceiptService);
            LinearLayout remarkInformationLayout = (LinearLayout) itemView.findViewById(AppResources.IdResource.layRemarkInformation);
            LinearLayout receiptServiceLayout = (LinearLayout) itemView.findViewById(AppResources.IdResource.layReceiptService);
            LinearLayout layBigContext = (LinearLayout) itemView.findViewById(AppResources.IdResource.layBigContext);

            // The row is added before its fields are filled; the views below are updated in place.
            placeLoadingUnloadingLayout.addView(itemView);

            // Load type "0" gives a loading row with the start icon and the address only. "1"
            // gives an unloading row with time, cargo and service details. Any other value leaves
            // the row at its layout defaults apart from contact and phone.
            String pointType = StringUtils.nullToEmpty(point.getLoadType());


            //联系人
            if (!TextUtils.isEmpty(point.getContact())) {
                terminalContactText.setText(point.getContact());
            }
            //联系方式
            if (TextUtils.isEmpty(point.getPhone())) {
                terminalCallText.setText("未填写");

            }
            // The listener is attached even when the phone is missing, so taps on a row without a
            // phone still reach TerminalCallClickListener with that waypoint.
            terminalCallText.setOnClickListener(new TerminalCallClickListener(this, point));

            if (pointType.equals("0")) { //装货

                addressesIconImage.setImageResource(AppResources.DrawableResource.history_start_icon_major_svg);
                addressNameText.setText(point.getPointAddress());

            } else if (pointType.equals("1")) { //卸货

                String type = StringUtils.nullToEmpty(orderDetail.getRouteType());
                String pass = "";
                // The completion marker appears only off shuttle-bus routes: reach "0" adds a red
                // "(未完成)", and any other or empty value adds a grey "(已完成)". On shuttle-bus routes
                // pass stays empty, so appending Html.fromHtml of it adds nothing.
                if (!"班车".equals(type)) {
                    layBigContext.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(point.getReach()) && "0".equals(point.getReach())) {
                        pass = "<font color=\"#ff0000\">(未完成)</font>";
                    } else {
                        pass = "<font color=\"#999999\">(已完成)</font>";
                    }
                }

                addressesIconImage.setImageResource(AppResources.DrawableResource.history_end_icon_major_svg);
                //需要到达时间
                if (point.getRequireDate() != null) {
                    String timeString = formatShortDateTime(point.getRequireDate());
                    timeRequiredReachText.setText(timeString);
                } else {
                    timeRequiredReachText.setText("未填写");
                }
                addressNameText.setText(point.getPointAddress());
                addressNameText.append(Html.fromHtml(pass));

                // Builds "name/weight/volume/count", and each missing part becomes "未填写". With a
                // null name, weight "2", a null volume and count "0", the line reads
                // "未填写/2吨/未填写/未填写". Weight and volume are tested only for null, so an empty string
                // yields "/吨" or "/方".
                StringBuffer cargoInformationSb = new StringBuffer();
                if (!TextUtils.isEmpty(point.getGoodsName())) {
                    cargoInformationSb.append(point.getGoodsName());
                } else {
                    cargoInformationSb.append("未填写");
                }
                if (point.getGoodsWeight() != null) {
                    cargoInformationSb.append("/" + point.getGoodsWeight()
                            + "吨");
                } else {
                    cargoInformationSb.append("/未填写");
                }
                if (point.getGoodsVolume() != null) {
                    cargoInformationSb.append("/" + point.getGoodsVolume()
                            + "方");
                } else {
                    cargoInformationSb.append("/未填写");
                }
                // The count appears only when it parses above zero, and the raw text is used, so
                // "3.0" shows as "3.0件", unlike the truncated count in updateCargoInfo.
                double goodsNumber = Double.parseDouble(StringUtils.nullToDefault(point.getGoodsNumber(), "0"));
                if (goodsNumber > 0) {
                    cargoInformationSb.append("/" + point.getGoodsNumber()
                            + "件");
                } else {
                    cargoInformationSb.append("/未填写");
                }
                cargoInformationText.setText(StringUtils.nullToDefault(
                        cargoInformationSb.toString(), "未填写"));

                if (TextUtils.isEmpty(point.getMemo())) {
                    remarkInformationLayout.setVisibility(View.GONE);
                } else {
                    remarkInformationText.setText(point.getMemo());
                }

                // The receipt row is hidden only when the receipt flag is exactly "0" and no
                // collection amount is set. A null flag counts as "" and keeps the row visible,
                // possibly with empty text. With flag "1" and amount "150.5", the text reads 回单服务,
                // then 代收货款 and ¥150, separated by tabs.
                if (("0".equals((StringUtils.nullToEmpty(point.getIsReceipt())))) &&
                        (TextUtils.isEmpty(point.getDelegateAmount()))) {
                    receiptServiceLayout.setVisibility(View.GONE);
                } else {
                    StringBuffer receiptServiceSb = new StringBuffer();
                    if ("1".equals((StringUtils.nullToEmpty(point.getIsReceipt())))) {
                        receiptServiceSb.append("回单服务\t");
                    }
                    if (!TextUtils.isEmpty(point.getDelegateAmount())) {
                        receiptServiceSb.append("代收货款\t" + "¥" + (int) Double.parseDouble(String.valueOf(point.getDelegateAmount())));
                    }
                    receiptServiceText.setText(receiptServiceSb.toString());
                }
            }
        }


    }

    /**
     * Works like formatDateTime but drops the year and shows the month and day unpadded, followed
     * by 月 and 日; hours and minutes stay zero-padded. Input that does not match dateFormat yields
     * "".
     */
    private String formatShortDateTime(String time) {
        String result = "";
        try {
            Date date = dateFormat.parse(time);

            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(date);
            int minute = calendar.get(Calendar.MINUTE);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            String monthString = month + "";
            String dayString = day + "";
            String hourStirng = hour < 10 ? "0" + hour : hour + "";
            String minuteString = minute < 10 ? "0" + minute : minute + "";
            StringBuffer date1 = new StringBuffer().append(monthString).append("月").append(dayString).append("日");
            StringBuffer date2 = new StringBuffer().append(hourStirng).append(":").append(minuteString);
            result = date1.toString() + " " + date2.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Rewrites some server statuses to the labels the screen shows; for example "待派车" becomes
     * "待接单" and "异常" becomes "已完成". The icon is then chosen with the status as it came in, held in
     * the local variable. So "未结算" picks the settlement icon while its text reads "已完成", and "取消"
     * and "异常", which have no map entry, get the default icon.
     */
    private void updateStatus() {
        String status = StringUtils.nullToEmpty(orderDetail.getStatus());
        if("未结算".equals(status)){
            orderDetail.setStatus("已完成");
        }
        if("待派车".equals(status)){
            orderDetail.setStatus("待接单");
        }
        if("取消".equals(status)){
            orderDetail.setStatus("已取消");
        }
        if("异常".equals(status)){
            orderDetail.setStatus("已完成");
        }

        // Unknown and empty statuses fall back to the default state icon.
        if (statusIconMap.containsKey(status)) {
            orderCompletedImage.setImageResource(statusIconMap.get(status));
        } else {
            orderCompletedImage.setImageResource(AppResources.DrawableResource.default_state_svg);
        }
    }

    /**
     * Delegates to PhoneDialer with a message saying the shipper left no phone number.
     */
    final void showNoPhoneTip(String phone) {
        PhoneDialer.callPhoneWithTip(this, phone, "该货主没有留下电话号码");
    }

    private void initStatusIcons() {
        // Several statuses share one icon, such as "待接单" and "待派车", or "已完成" and "谈妥". Any
        // exception in this block is swallowed without a trace.
        try {
            statusIconMap.put("待接单", AppResources.DrawableResource.ic_order_pedding_orders_svg);
            statusIconMap.put("待派车", AppResources.DrawableResource.ic_order_pedding_orders_svg);
            statusIconMap.put("待出车", AppResources.DrawableResource.ic_order_status_out_bus_svg);
            statusIconMap.put("待支付", AppResources.DrawableResource.ic_order_wait_for_pay_svg);
            statusIconMap.put("待装货", AppResources.DrawableResource.ic_order_wait_for_loaded_svg);
            statusIconMap.put("待卸货", AppResources.DrawableResource.ic_order_status_unloaded_svg);
            statusIconMap.put("待确认", AppResources.DrawableResource.ic_order_wait_for_confirm_svg);
            statusIconMap.put("未结算", AppResources.DrawableResource.ic_wait_for_settlement_svg);
            statusIconMap.put("待结算", AppResources.DrawableResource.ic_wait_for_settlement_svg);
            statusIconMap.put("已完成", AppResources.DrawableResource.ic_order_status_complete_svg);
            statusIconMap.put("谈妥", AppResources.DrawableResource.ic_order_status_complete_svg);
            statusIconMap.put("已取消", AppResources.DrawableResource.ic_enterprise_cancel_state_svg);
        } catch (Exception e) {
        }
    }

    /**
     * Copies only waypoints that have both a latitude and a longitude into TradeDetail3 objects,
     * keeping the load type and address. Waypoints lacking either coordinate are skipped, so
     * mapPoints can stay empty even when waypoints exist. The list is appended to and never
     * cleared here.
     */
    private void buildMapPoints() {
        for (int i = 0; i < orderDetail.getTradeWaypoints().size(); i++) {
            TradeDraft point = orderDetail.getTradeWaypoints().get(i);
            TradeDetail3 mapPoint = new TradeDetail3();
            if (!TextUtils.isEmpty(point.getLatitude()) &&
                    !TextUtils.isEmpty(point.getLongitude())) {
                mapPoint.setLatitude(point.getLatitude());
                mapPoint.setLongitude(point.getLongitude());
                mapPoint.setLoadType(point.getLoadType());
                mapPoint.setPointAddress(point.getPointAddress());
                mapPoints.add(mapPoint);
            }
        }
    }

    //网络请求
    public void requestOrderDetail(String tradenumber) {
        // The callback is bound to this activity. onResult handles a decoded response, and
        // onFinish, which is given a network-error flag, closes the loading box.
        ApiCallback<ApiResponse<TradeDetail2>> callback = new ApiCallback<ApiResponse<TradeDetail2>>(this) {
            @Override
            public void onResult(ApiResponse<TradeDetail2> value) {
                // A failure with message "authorityFailure" sends the user to login with a
                // re-login prompt. Any other failure message is shown as a toast and leaves the
                // screen unfilled.
                if (value.isFailed()) {
                    if (value.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(NeiBuDetailsActivity.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(value.getMessage());
                    }
                } else {
                    if (!value.isFailed()) {
                        orderDetail = value.getData();

                        updateStatus();
                        //头部信息
                        updateOrderInfo();
                        //填充地址
                        populateAddressList();
                        //运费信息
                        updateFreightInfo();
                        //类型信息
                        updateVehicleLayout();
                        //单据 照片显示
                        updatePhotos();

                    }
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<TradeDetail2>> call, final boolean isNetworkError) {
                // super runs first; then the loading box shown in initData is dismissed whatever
                // the outcome.
                super.onFinish(call, isNetworkError);
                LoadingBoxDialog.dismiss();
            }
        };

        // Sends the order number, the constant "GCJ02" and the stored "app_stoken" preference (an
        // empty string when absent), and enqueues the call so the result arrives through the
        // callback.
        ApiClient.create(EhuodiApi.class).selectDetailByTradenumberDriver(tradenumber, "GCJ02", AppPreferences.getString("app_stoken", "")).enqueue(callback);

    }

    /**
     * Static descriptors for the three methods this class reports to ViewEventAspect. They stay
     * null until the static block below calls initJoinPoints.
     */
    private static JoinPoint.StaticPart VIEW_CLICK_POINTCUT = null;
    private static JoinPoint.StaticPart ON_CREATE_POINTCUT = null;
    private static JoinPoint.StaticPart ON_RESUME_POINTCUT = null;

    static {
        // This runs after the null initializers above because static initializers execute in
        // textual order. If the block sat above those declarations, the nulls would overwrite the
        // descriptors.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument, and aroundViewClick reads it back as
        // args[0] to compare it with the last click target.
        JoinPoint joinPoint = Factory.makeJP(VIEW_CLICK_POINTCUT, this, this, v);
        ViewEventAspect aspect = ViewEventAspect.newInstance();
        aroundViewClick(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);

    }

    /**
     * Logs the click through the aspect, then handles only the map icon. With no map points it
     * shows a toast; otherwise it starts LargeCustomerMapActivity with the points under its
     * tradeKey extra. Clicks on any other view are logged and otherwise ignored.
     */
    private static final void handleViewClick(NeiBuDetailsActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        if (v.getId() == AppResources.IdResource.imgCheckMap) {
            //查看地图
            if (activity.mapPoints.size() == 0) {
                //没有坐标
                ToastUtils.showToast("没有获取到坐标");
            } else {
                //有坐标
                Intent i = new Intent(activity, LargeCustomerMapActivity.class);
                i.putExtra(LargeCustomerMapActivity.tradeKey, activity.mapPoints);
                EnterpriseLoginNavigator.startWithAnimation(activity, i);
            }
        }
    }

    /**
     * The handler is skipped only when the view equals the last click target, the suppressed flag
     * is off and isDebounced returns true. When the handler runs, the last click time is updated
     * only if no throwable escaped, and the suppressed flag is cleared afterwards. The target is
     * recorded on every call, so a click on a different view is always handled. Throwables from
     * the handler are printed and not passed on.
     */
    private static final void aroundViewClick(NeiBuDetailsActivity activity, View v, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = pjp.getArgs();
        // With no arguments the target is null, which still takes part in the comparison with the
        // last target.
        Object lastClickTargetObject = args.length != 0 ? args[0] : null;
        if (lastClickTargetObject != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleViewClick(activity, v, pjp);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(lastClickTargetObject);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Logs the open through the aspect before super.onCreate, then inflates the layout.
        // initViews must run before initData, because the request callback writes into the views
        // that initViews finds. Any throwable is rethrown unchanged through sneakyThrow.
        try {
            JoinPoint join = Factory.makeJP(ON_CREATE_POINTCUT, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(join);

            super.onCreate(savedInstanceState);

            setContentView(AppResources.LayoutResource.activty_neibu_details);
            initViews();
            initData();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }


    }

    @Override
    public void onPause() {

        super.onPause();
        // Ends the analytics page that onResume started, using the same page name.
        MobclickAgent.onPageEnd("NeiBuDetailsActivity");

    }

    @Override
    public void onResume() {
        // Logs through the aspect before super.onResume, then starts the analytics page that
        // onPause ends; throwables are rethrown unchanged.
        try {
            JoinPoint join = Factory.makeJP(ON_RESUME_POINTCUT, this, this);
            ViewEventAspect.newInstance().logFragmentOpenOnResume(join);
            super.onResume();

            MobclickAgent.onPageStart("NeiBuDetailsActivity");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoints() {
        // Builds the static descriptors for onCreate, onResume and onClick from this source file
        // name and class. Each signature gives the method name, declaring class, parameter types
        // and names, and return type of the matching method above.
        Factory factory = new Factory("NeiBuDetailsActivity.java", NeiBuDetailsActivity.class);
        ON_CREATE_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 71);
        ON_RESUME_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity", "", "", "", "void"), 78);
        VIEW_CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity", "android.view.View", "v", "", "void"), 515);
    }

    // Rethrows a checked throwable from the aspect advice without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast checks nothing, and the original throwable, checked or
        // not, leaves unchanged without a throws clause at the call site. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(t)"; the method never returns.
        throw (T) thrown;
    }
}
