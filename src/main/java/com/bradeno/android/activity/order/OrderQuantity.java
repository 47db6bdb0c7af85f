/*
 * Shows the details of one freight order and lets the driver act on it. initViews shows a loading
 * box and asks an OrderDataLoader for the trade detail; bindOrder then fills every section from
 * the OrderDetail, and most of that is chosen by the order's status string and by the pay type and
 * driver service status codes. OrderHandler, the layout listener, dispatchTouchEvent and onKeyDown
 * share the "serviceChargeTag" preference, which decides whether a one-time service charge tip is
 * placed near the service charge row. Clicks on the complaint popup go through onClick,
 * interceptViewClick and handleMenuClick, which log the click and can skip a repeated click on the
 * same view.
 */
package com.bradeno.android.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.bradeno.android.adapter.PhotosDocumentsGridAdapter;
import com.bradeno.android.dialog.MakeCallDialog;
import com.bradeno.android.dialog.ServiceChargeDialog;
import com.bradeno.common.display.BackgroundBitmapDisplayer;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EActivity(R.layout.order_details)
public class OrderQuantity extends BaseActivity implements View.OnClickListener, TopTitleView.OnRightTextClickListener {

    @ViewById
    public LinearLayout trackContainer;

    @ViewById
    public LinearLayout contactLayout;

    @ViewById
    public LinearLayout ratingLayout;

    @ViewById
    public LinearLayout loadingLayout;

    @ViewById
    public LinearLayout receiptLayout;

    @ViewById
    public LinearLayout ownerNoteLayout;

    @ViewById
    public ImageView statusIcon;

    @ViewById
    public ImageView startIcon;

    @ViewById
    public ImageView endIcon;

    @ViewById
    public ImageView contactIcon;

    @ViewById
    public ImageView loadingContactIcon;

    @ViewById
    public ImageView callIcon, secondCallIcon;

    @ViewById
    public ImageView payIcon;

    @ViewById
    public ImageView tagIcon;

    @ViewById
    public ImageView collectIcon;

    @ViewById
    public ImageView headerImage;

    @ViewById
    public ImageView serviceChargeTip;

    /**
     * Comes in as the "tradeNumber" extra and is kept across recreation. It is passed on to the
     * complaint screens and the track screen.
     */
    @InstanceState
    @Extra("tradeNumber")
    public String tradeNumber;

    @ViewById
    public RelativeLayout serviceChargeLayout;

    @ViewById(R.id.fl_order_detail_picture_parent)
    FrameLayout picturePanel;

    @ViewById(R.id.iv_order_detailr_picture)
    ImageView pictureImage;

    /**
     * Starts as the "orderFoodPictureUrl" extra. showGoodsPicture replaces it with the full-size
     * URL of the first goods image, while the panel itself shows a thumbnail.
     */
    @Extra("orderFoodPictureUrl")
    public String pictureUrl;

    @ViewById
    public RatingBar ratingBar;
    public Logger logger = LoggerFactory.getLogger("OrderQuantity");

    public OrderDetail orderDetail;

    /**
     * Created in initViews and used for every server request made from this screen.
     */
    private OrderDataLoader orderActions;

    /**
     * The complaint status of the order, with null turned into "". When it is empty, the complaint
     * entry opens a new complaint. Otherwise it opens the complaint process screen, and
     * onActivityResult can set it to "未处理".
     */
    private String processStatus;

    public PopupWindow complaintPopup;

    public OrderHandler orderHandler;

    @ViewById
    public MenuGridView menuGrid;

    public PhotosDocumentsGridAdapter menuAdapter;

    public DisplayImageOptions imageOptions;

    /**
     * The raw status string, with null turned into "". bindOrder sets it before the status icon
     * and the rating section are built from it.
     */
    private String orderStatus = "";

    @ViewById
    TopTitleView titleView;

    @ViewById
    public TextView
            statusText, serviceChargeText,
            orderNoText, orderDateText,
            routeText, phoneText, loaderPhoneText,
            senderText, orderTitleText, receiverPhoneText,
            tradeNumberText, createTimeText, timeText,
            secretText, priceText, fromAddressNoteText,
            priceLabelText, ratingText, ownerNoteText,
            ownerRemarkText, addressText, distanceText,
            lengthText, volumeText, weightText,
            bonusText, receiptServiceText,
            serviceChargeAmountText, serviceChargeLabel,
            payStatusText, noteText, serviceChargeButton,
            trackAnchorView;

    private TextView customerServiceText;

    private TextView complaintText;

    private LinearLayout complaintCancelLayout;

    /**
     * 0 when the complaint popup is closed and 1 when onRightTextClick has opened it. The cancel
     * and complaint entries set it back to 0.
     */
    private int complaintState = 0;

    public ArrayList<String> menuItems = new ArrayList<String>();

    /**
     * The waypoint rows that showTrackPoints added to trackContainer. They are kept so that the
     * next bind can remove them.
     */
    private ArrayList<View> trackRows = new ArrayList<View>();

    public ImageLoadingListener imageLoader = new DefaultImageLoadListener();

    /**
     * Runs once the views are bound. The handler and loader must exist before loadTradeDetail is
     * called, because later results and messages use them.
     */
    @AfterViews
    public void initViews() {
        orderActions = new OrderDataLoader(OrderQuantity.this);
        titleView.setOnRightTextClick(this);
        orderHandler = new OrderHandler(this);
        // Images are cached in memory and on disk. considerExifParams makes the loader rotate
        // photos by their EXIF orientation.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new BackgroundBitmapDisplayer(4, 0x0))
                .considerExifParams(true).build();
        loadingContactIcon.setBackgroundResource(R.drawable.full_name_svg);
        contactIcon.setBackgroundResource(R.drawable.full_name_svg);
        callIcon.setBackgroundResource(R.drawable.img_telephone_svg);
        secondCallIcon.setBackgroundResource(R.drawable.img_telephone_svg);
        startIcon.setBackgroundResource(R.drawable.history_start_icon_svg);
        endIcon.setBackgroundResource(R.drawable.history_end_icon_svg);
        // The adapter holds menuItems itself, so adding to that list and notifying the adapter
        // changes the grid without a new adapter.
        menuAdapter = new PhotosDocumentsGridAdapter(OrderQuantity.this, menuItems);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new OrderQuantityPictureItemClickListener(this));
        picturePanel.setOnClickListener(new OrderQuantityPicturePanelClickListener(this));
        // Registered before the data arrives. The listener does nothing until orderDetail is set,
        // because it checks for null.
        setupLayoutListener();
        LoadingBoxDialog.show(OrderQuantity.this);
        orderActions.loadTradeDetail();
    }

    /**
     * Fills the whole screen from a loaded order and can be called again on reload. orderStatus
     * has to be set before showStatusIcon and refreshStatus, which read it. Each address line
     * joins region and town with no separator, and null parts count as empty.
     */
    public void bindOrder(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        this.processStatus = StringUtils.nullToEmpty(this.orderDetail.getComplaintStatus());
        StringBuffer sendAddress = new StringBuffer()
                .append(StringUtils.nullToEmpty(this.orderDetail.getFromRegion()))
                .append(StringUtils.nullToEmpty(this.orderDetail.getFromTown()));
        StringBuffer receiveAddress = new StringBuffer()
                .append(StringUtils.nullToEmpty(this.orderDetail.getToRegion()))
                .append(StringUtils.nullToEmpty(this.orderDetail.getToTown()));
        senderText.setText(sendAddress.toString());
        if (!TextUtils.isEmpty(this.orderDetail.getFromAddress())) {
            fromAddressNoteText.setVisibility(View.VISIBLE);
            fromAddressNoteText.setText("货主备注:" + this.orderDetail.getFromAddress());
        }
        // Only the placeholder is written here. When a number exists, the text in the layout stays
        // as it is.
        if (TextUtils.isEmpty(this.orderDetail.getTradeMobileNumber())) {
            receiverPhoneText.setText("未填写");
        }
        if (TextUtils.isEmpty(this.orderDetail.getToPhone())) {
            loaderPhoneText.setText("未填写");
        }

        showGoodsPicture(orderDetail);

        routeText.setText(receiveAddress.toString());
        if (!TextUtils.isEmpty(this.orderDetail.getToAddress())) {
            ownerRemarkText.setVisibility(View.VISIBLE);
            ownerRemarkText.setText("货主备注:" + this.orderDetail.getToAddress());
        }
        orderNoText.setText("订单号: " + this.orderDetail.getTradeNumber());
        timeText.setText(StringUtils.nullToDefault(this.orderDetail.getMobileNumber(), "未填写"));
        orderStatus = StringUtils.nullToEmpty(this.orderDetail.getStatus());
        showOrderTitle();
        showStatusIcon();
        // The loading section is shown for the loading, unloading, awaiting-confirmation and
        // completed statuses. Only the last two also load the route image.
        if (orderStatus.equals("待装货") || orderStatus.equals("待卸货") || orderStatus.equals("待确认") || orderStatus.equals("已完成")) {
            loadingLayout.setVisibility(View.VISIBLE);
            if (orderStatus.equals("待确认") || orderStatus.equals("已完成")) {
                loadMainImage();
            }
        }
        if ("1".equals(this.orderDetail.getDriverTypeOrDefault())) {
            collectIcon.setVisibility(View.VISIBLE);
            collectIcon.setImageResource(R.drawable.list_collection_status);
        } else {
            collectIcon.setVisibility(View.GONE);
        }
        showContact();
        refreshStatus(orderStatus);
        updateActionButtons();
        showPriceInfo();
        String createTime = "";
        // getUseCarTime must not be null, because trim is called on it. A non-empty value keeps
        // its first 16 characters, so it needs at least that many.
        if (!TextUtils.isEmpty(this.orderDetail.getUseCarTime().trim())) {
            createTime = this.orderDetail.getUseCarTime().trim().substring(0, 16);
        }
        createTimeText.setText(createTime);
        noteText.setText(StringUtils.nullToDefault(this.orderDetail.getGoodsName(), "未填写"));
        showWeightVolume();
        showReceiptService();
        showTagIcon();
        showAddressInfo();
        showPayStatus();
        secretText.setText(StringUtils.nullToDefault(this.orderDetail.getRealName(), "保密"));
        if (!TextUtils.isEmpty(this.orderDetail.getDescription())) {
            ownerNoteLayout.setVisibility(View.VISIBLE);
            ownerNoteText.setText(StringUtils.nullToEmpty(this.orderDetail.getDescription()));
        } else {
            ownerNoteLayout.setVisibility(View.GONE);
        }
        showTrackPoints();
        // A tip or bonus counts only when it is non-empty and not "0". For example, tip "5" and
        // bonus "3" give "含小费¥5,奖励¥3", while tip "0" and bonus "3" give "含奖励¥3". With neither, the
        // text is hidden.
        if ((!TextUtils.isEmpty(orderDetail.getNewBonus()) && !"0".equals(orderDetail.getNewBonus()))
                || (!TextUtils.isEmpty(orderDetail.getOwnerTip()) && !"0".equals(orderDetail.getOwnerTip()))) {
            serviceChargeText.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("含");
            if (!TextUtils.isEmpty(orderDetail.getOwnerTip()) && !"0".equals(orderDetail.getOwnerTip())) {
                stringBuffer.append("小费" + "\u00a5" + orderDetail.getOwnerTip());
            }

            //判断是同时含有小费和奖励才加逗号
            if ((!TextUtils.isEmpty(orderDetail.getOwnerTip()) && !"0".equals(orderDetail.getOwnerTip()))
                    &&
                    (!TextUtils.isEmpty(orderDetail.getNewBonus()) && !"0".equals(orderDetail.getNewBonus()))) {
                stringBuffer.append(",");
            }

            if (!TextUtils.isEmpty(orderDetail.getNewBonus()) && !"0".equals(orderDetail.getNewBonus())) {
                stringBuffer.append("奖励" + "\u00a5" + orderDetail.getNewBonus());
            }
            serviceChargeText.setText(stringBuffer.toString());
        } else {
            serviceChargeText.setVisibility(View.GONE);
        }
    }

    private void showRating(String reviewContent, String noteStr) {
        ratingLayout.setVisibility(View.VISIBLE);
        ratingText.setVisibility(View.VISIBLE);
        // The score is on a 0 to 100 scale and the bar counts 5 stars, so 80 becomes 4.0. A
        // non-empty score has to parse as a float, and an empty or zero score leaves the bar as it is.
        if (!TextUtils.isEmpty(noteStr) && Float.parseFloat(noteStr) > 0) {
            ratingBar.setIsIndicator(true);
            ratingBar.setRating(Float.parseFloat(noteStr) / 20);
        }
        ratingText.setText(StringUtils.nullToDefault(reviewContent, "暂无"));
    }

    /**
     * Always puts the first 16 characters of the trade date in tradeNumberText, so getTradeDate
     * must be non-null and at least that long. The rating section is handled only for "已完成" and
     * "谈妥". The statuses in the first test return early, and any other status changes nothing
     * more.
     */
    private void refreshStatus(String statusStr) {
        String createTime = this.orderDetail.getTradeDate().trim().substring(0, 16);
        tradeNumberText.setText(createTime);
        if (statusStr.equals("待支付") || statusStr.equals("异常") || statusStr.equals("待出车") || statusStr.equals("待装货")
                || statusStr.equals("待卸货") || statusStr.equals("待确认") || statusStr.equals("处理中")) {
            return;
        }

        if (statusStr.equals("已完成") || statusStr.equals("谈妥")) {
            // With no evaluation the rating section is hidden. With an evaluation, null content
            // and a null score are replaced by "" before showRating.
            if (orderDetail.getToPartyEvaluation() == null) {
                ratingLayout.setVisibility(View.GONE);
                return;
            }
            if (orderDetail.getToPartyEvaluation() != null) {
                ratingLayout.setVisibility(View.VISIBLE);
            }
            if (orderDetail.getToPartyEvaluation() != null) {
                String reviewContent = "";
                if (!TextUtils.isEmpty(orderDetail.getToPartyEvaluation().getContent())) {
                    reviewContent = orderDetail.getToPartyEvaluation().getContent();
                }
                String noteStr = "";
                if (!TextUtils.isEmpty(orderDetail.getToPartyEvaluation().getScore())) {
                    noteStr = orderDetail.getToPartyEvaluation().getScore();
                }
                showRating(reviewContent, noteStr);
            } else {
                ratingLayout.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
                return;
            }
        }

    }

    /**
     * Makes only the first character 13 dip in size and light grey. It is used for the "|"
     * separator between receipt tags.
     */
    private SpannableString buildHintSpan(String source) {
        SpannableString text = new SpannableString(source);
        text.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#dddddd")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Shows the first goods image as a thumbnail. The suffix goes in front of the last dot, so
     * ".../a.jpg" becomes ".../a_100x100.jpg". A null or empty image list hides the panel.
     */
    private void showGoodsPicture(OrderDetail orderDetail) {
        if (orderDetail.getGoodsSourceImages() == null) {
            picturePanel.setVisibility(View.GONE);
        } else {
            if (orderDetail.getGoodsSourceImages().size() == 0) {
                picturePanel.setVisibility(View.GONE);
            } else {
                picturePanel.setVisibility(View.VISIBLE);
                pictureUrl = orderDetail.getGoodsSourceImages().get(0);
                StringBuffer s = new StringBuffer(orderDetail.getGoodsSourceImages().get(0));
                String s2 = s.insert(s.lastIndexOf("."), "_100x100").toString();
                logger.info("goodsPicture的url为" + s2);
                ImageLoader.getInstance().displayImage(s2, pictureImage, imageOptions, imageLoader);
            }
        }
    }

    /**
     * Does nothing once the tip has been dismissed, meaning the preference is non-empty. Otherwise
     * the listener runs on every layout pass of the service charge button. It removes itself after
     * it sees the preference set. Until then, each pass on a confirmed or completed order with an
     * unpaid driver service status queues another delayed tip message.
     */
    private void setupLayoutListener() {
        String serviceChargeTag = AppPreferences.getString("serviceChargeTag", "");
        if (TextUtils.isEmpty(serviceChargeTag)) {
            serviceChargeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    String serviceChargeTag = AppPreferences.getString("serviceChargeTag", "");
                    if (!TextUtils.isEmpty(serviceChargeTag)) {
                        // removeOnGlobalLayoutListener exists only from API 16. Older devices need
                        // the deprecated name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            serviceChargeButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            serviceChargeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } else if (orderDetail != null &&
                            ("待确认".equals(orderDetail.getStatus()) || "已完成".equals(orderDetail.getStatus()))) {
                        String driverStatus = orderDetail.getDriverServiceStatus();
                        if (TextUtils.isEmpty(driverStatus) || "0".equals(driverStatus)) {
                            scheduleServiceChargeTip();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a call dialog for customer service. The helper can return null, so listeners are
     * attached and the dialog is shown only when one was made.
     */
    private void showCustomerServiceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dial_telephone, null);
        TextView tvtitle = (TextView) view.findViewById(R.id.tel_people);
        tvtitle.setText("客服:");
        TextView tvTelephone = (TextView) view.findViewById(R.id.tvTelephone);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        TextView tvDetermine = (TextView) view.findViewById(R.id.tvDetermine);
        tvTelephone.setText("400-555-0100");
        Dialog dialog = DialogHelper.createDialog(this, view);
        if (dialog != null) {
            tvCancle.setOnClickListener(new OrderQuantityDismissClickListener(this, dialog));
            tvDetermine.setOnClickListener(new OrderQuantityHotlineClickListener(this, dialog));

            dialog.show();
        }
    }

    /**
     * A new full-screen popup is built on every open and anchored under the title's right text, 22
     * px higher. Its three entries use this activity as their click listener, so their taps go
     * through onClick.
     */
    private void showComplaintPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.complaint_popupwindow, null);
        complaintPopup = new PopupWindow(view);
        complaintPopup.setWidth(LayoutParams.MATCH_PARENT);
        complaintPopup.setHeight(LayoutParams.MATCH_PARENT);
        customerServiceText = (TextView) view.findViewById(R.id.tvCustomerService);
        complaintText = (TextView) view.findViewById(R.id.tvComplaint);
        complaintCancelLayout = (LinearLayout) view.findViewById(R.id.layComplaintCancelLinear);
        customerServiceText.setOnClickListener(this);
        complaintCancelLayout.setOnClickListener(this);
        complaintText.setOnClickListener(this);
        complaintPopup.showAsDropDown(titleView.getRightTextView(), 0, -22);
    }

    /**
     * Both branches need a non-null status and image status. Trade images are fetched when the
     * image status is "1". The completion time is fetched only for orders awaiting confirmation
     * with pay type "0".
     */
    private void updateActionButtons() {
        String statusStr = this.orderDetail.getStatus();
        if (statusStr.equals("待确认") || statusStr.equals("已完成")) {
            if (this.orderDetail.getTradeImageStatus().equals("1")) {
                orderActions.loadTradeImages();
            }
            if (statusStr.equals("待确认") && StringUtils.nullToEmpty(this.orderDetail.getPayType()).equals("0")) {
                orderActions.loadCompletionTime();
            }
        }
    }

    /**
     * Handles two message codes: 3 reloads the order detail, and 4 places the service charge tip.
     * A message that arrives after the activity has been collected is dropped.
     */
    private class OrderHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public OrderHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    orderActions.loadTradeDetail();
                    break;
                case 4:
                    // The preference is checked again here because the tip may have been dismissed
                    // during the 3-second delay.
                    String serviceChargeTag = AppPreferences.getString("serviceChargeTag", "");
                    if (TextUtils.isEmpty(serviceChargeTag)) {
                        int[] location = new int[2];
                        serviceChargeLayout.getLocationOnScreen(location);
                        int screenWidth = ScreenUtils.getScreenWidth(activityRef.get());
                        int screenHeight = ScreenUtils.getScreenHeight(activityRef.get());
                        // If the service charge row starts below the bottom of the screen, the tip
                        // is not shown. The next queued message checks this again.
                        if (location[1] > screenHeight) {
                            return;
                        }
                        serviceChargeTip.setVisibility(View.VISIBLE);
                        // The tip's left edge is 182 dp in from the right edge, and its top is 79
                        // dp above the row, less the anchor's top. For example, at 3x density with
                        // a 1080 px screen, x = 1080 - 546 = 534, and a row at y 1500 with the
                        // anchor top at 100 gives y = 1500 - 237 - 100 = 1163.
                        int offsetX = screenWidth - ScreenUtils.dp2px(activityRef.get(), 182);
                        int offsetY = location[1] - ScreenUtils.dp2px(activityRef.get(), 79) - trackAnchorView.getTop();
                        serviceChargeTip.setX(offsetX);
                        serviceChargeTip.setY(offsetY);
                    }
                    break;
            }
        }
    }

    /**
     * Queues message 4 with a 3-second delay. OrderHandler decides when the message arrives
     * whether the tip is still wanted.
     */
    public void scheduleServiceChargeTip() {
        if (orderHandler != null) {
            orderHandler.sendEmptyMessageDelayed(4, 3000);
        }
    }

    /**
     * While the tip is visible, the first touch down hides it and stores "1" under the preference
     * key, so it is not shown again. The touch is still passed on, so it also reaches the view
     * under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (serviceChargeTip == null || serviceChargeTip.getVisibility() != View.VISIBLE) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (serviceChargeTip.getVisibility() == View.VISIBLE) {
                    serviceChargeTip.setVisibility(View.GONE);
                    AppPreferences.putString("serviceChargeTag", "1");
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This only makes the tag visible. A rebind of an order without insurance does not hide it
     * again.
     */
    private void showTagIcon() {
        if (StringUtils.nullToEmpty(this.orderDetail.getInsuranceStatus()).equals("1")) {
            tagIcon.setVisibility(View.VISIBLE);
        }
    }

    private void showOrderTitle() {
        if (!TextUtils.isEmpty(orderDetail.getFromPartyName())) {
            orderTitleText.setText(this.orderDetail.getFromPartyName());
        }
    }

    private void showContact() {
        if (!TextUtils.isEmpty(this.orderDetail.getToContact())) {
            phoneText.setText(this.orderDetail.getToContact());
        }
    }

    /**
     * Tags are matched as substrings of getTagsId. For example, "3,5" with amount "200" gives
     * "回单服务 | 代收货款 200 元". When "3" appears without "5", the amount text is added to whatever text
     * the view already has.
     */
    private void showReceiptService() {
        if (!TextUtils.isEmpty(this.orderDetail.getTagsId())) {
            receiptLayout.setVisibility(View.VISIBLE);
            if (orderDetail.getTagsId().indexOf("5") != -1) {
                receiptServiceText.setText("回单服务 ");
            }
            if (orderDetail.getTagsId().indexOf("3") != -1) {
                if (orderDetail.getTagsId().indexOf("5") != -1) {
                    receiptServiceText.append(buildHintSpan("|"));
                }
                receiptServiceText.append(" 代收货款 " + StringUtils.nullToEmpty(orderDetail.getDelegateAmount()) + " 元");
            }
        }
    }

    /**
     * For pay type "0", the driver's income is shown with an optional bonus. For other pay types,
     * the fixed price comes first, then the driver income, then the cost. If all are empty, the
     * price reads "自行议价" in grey. The bonus is shown only for pay type "0".
     */
    private void showPriceInfo() {
        if ("0".equals(this.orderDetail.getPayType())) {
            priceText.setText("\u00a5" + this.orderDetail.getDriverIncome());
            payIcon.setBackgroundResource(R.drawable.item_out_of_order_xianshangzhifu_icon);
            priceLabelText.setText("收        入: ");
            if (TextUtils.isEmpty(orderDetail.getNewBonus()) || "0".equals(orderDetail.getNewBonus())) {
                bonusText.setVisibility(View.GONE);
            } else {
                bonusText.setVisibility(View.VISIBLE);
                bonusText.setText("＋奖励 " + "¥" + orderDetail.getNewBonus());
            }
        } else {
            payIcon.setBackgroundResource(R.drawable.item_out_of_order_xianxiazhifu_icon);
            if (!TextUtils.isEmpty(orderDetail.getFixedPrice())) {
                priceText.setText("\u00a5" + orderDetail.getFixedPrice());
                priceLabelText.setText("一  口  价: ");
            } else {
                String price = !TextUtils.isEmpty(orderDetail.getDriverIncome()) ? orderDetail.getDriverIncome() : StringUtils.nullToEmpty(orderDetail.getCost());
                if (!TextUtils.isEmpty(price)) {
                    priceText.setText("\u00a5" + price);
                    priceLabelText.setText("参考价格:");
                } else {
                    priceText.setText("自行议价");
                    priceText.setTextColor(Color.parseColor("#666666"));
                    priceLabelText.setText("收        入: ");
                }
            }
            bonusText.setVisibility(View.GONE);
        }
    }

    private void showTrackPoints() {
        // Adds one inflated row per waypoint to trackContainer. Rows added by an earlier call are
        // removed first, and getWaypoints must not be null.
        for (View row : trackRows) {
            trackContainer.removeView(row);
        }
        trackRows.clear();
        for (int i = 0; i < this.orderDetail.getWaypoints().size(); i++) {
            WayPointInfo wayPointInfo = this.orderDetail.getWaypoints().get(i);
            View itemTrackingTerminal = View.inflate(this, R.layout.orderquantity_track_new, null);
            TextView tvStartingPoint = (TextView) itemTrackingTerminal.findViewById(R.id.tvStartingPoint);
            tvStartingPoint.setText(wayPointInfo.getPointAddress());
            ImageView imgContact = (ImageView) itemTrackingTerminal.findViewById(R.id.imgPlaceLoadingTerminalContact);
            imgContact.setBackgroundResource(R.drawable.full_name_svg);
            ImageView imgCall = (ImageView) itemTrackingTerminal.findViewById(R.id.imgPlaceLoadingTerminalCall);
            imgCall.setBackgroundResource(R.drawable.img_telephone_svg);
            TextView tvContact = (TextView) itemTrackingTerminal.findViewById(R.id.tvPlaceLoadingTerminalContact);
            TextView tvCall = (TextView) itemTrackingTerminal.findViewById(R.id.tvPlaceLoadingTerminalCall);
            ImageView imgStartIcon = (ImageView) itemTrackingTerminal.findViewById(R.id.imgStartIcon);
            TextView memo = (TextView) itemTrackingTerminal.findViewById(R.id.tvAddressMemo);
            if (!TextUtils.isEmpty(wayPointInfo.getDetailAddress())) {
                memo.setVisibility(View.VISIBLE);
                memo.setText("货主备注:" + wayPointInfo.getDetailAddress());
            }
            // "0" marks a start point and "1" marks an end point. Any other value, including an
            // empty one, gets the pass-through icon, which is set as the image rather than the
            // background.
            String loadType = StringUtils.nullToEmpty(wayPointInfo.getLoadTypeAlias());
            if (loadType.equals("0")) {
                imgStartIcon.setBackgroundResource(R.drawable.history_start_icon_svg);
            } else if (loadType.equals("1")) {
                imgStartIcon.setBackgroundResource(R.drawable.history_end_icon_svg);
            } else {
                imgStartIcon.setImageResource(R.drawable.pass_icon);
            }
            trackContainer.addView(itemTrackingTerminal);
            trackRows.add(itemTrackingTerminal);
            if (!TextUtils.isEmpty(wayPointInfo.getContact())) {
                tvContact.setText(wayPointInfo.getContact());
            }
            if (TextUtils.isEmpty(wayPointInfo.getPhone())) {
                tvCall.setText("未填写");
            }
            // Each row's call text gets its own listener that holds that row's waypoint, so a tap
            // calls that stop's contact.
            tvCall.setOnClickListener(new OrderQuantityCallConsignorClickListener(this, wayPointInfo));
        }
    }

    /**
     * Car length is read as a number and divided by 1000, so "4200" shows "4.2米" and "6000" shows
     * "6.0米". A non-numeric value throws NumberFormatException. The owner's length requirement and
     * car structure are joined with no separator.
     */
    private void showAddressInfo() {
        String carDistance = "";
        if (!TextUtils.isEmpty(orderDetail.getCarLong())) {
            carDistance = Double.parseDouble(orderDetail.getCarLong()) / 1000 + "米";
        }
        String carDistanceAlias = StringUtils.nullToEmpty(orderDetail.getCarStruct());
        StringBuffer addressStr = new StringBuffer();
        if (!TextUtils.isEmpty(orderDetail.getOwnerCarLengthRequire())) {
            addressStr.append(orderDetail.getOwnerCarLengthRequire());
        }
        if (!TextUtils.isEmpty(orderDetail.getOwnerCarStruct())) {
            addressStr.append(orderDetail.getOwnerCarStruct());
        }
        addressText.setText(StringUtils.nullToDefault(addressStr.toString(), "未填写"));
        distanceText.setText(StringUtils.nullToDefault(carDistance + carDistanceAlias, "未填写"));
    }

    /**
     * Weight and volume keep at most two decimals and use the default locale's format, so "1.256"
     * becomes "1.26". Only the exact text "0.0" is shown as an empty number before the unit. "0"
     * is formatted and shows as "0".
     */
    private void showWeightVolume() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        if (!TextUtils.isEmpty(orderDetail.getGoodsWeight())) {
            String weight = "";
            String tempWeight = TextUtils.isEmpty(orderDetail.getGoodsWeight()) ? "0.0" : orderDetail.getGoodsWeight();
            if (tempWeight.equals("0.0")) {
                weight = "";
            } else {
                weight = nf.format(Double.parseDouble(orderDetail.getGoodsWeight())) + "";
            }
            weightText.setText(weight + "吨");
        } else {
            weightText.setText("未填写");
        }
        if (!TextUtils.isEmpty(orderDetail.getGoodsVolume())) {
            String volume = "";
            String tempVolume = TextUtils.isEmpty(orderDetail.getGoodsVolume()) ? "0.0" : orderDetail.getGoodsVolume();
            if (tempVolume.equals("0.0")) {
                volume = "";
            } else {
                volume = nf.format(Double.parseDouble(orderDetail.getGoodsVolume())) + "";
            }
            volumeText.setText(volume + "方");
        } else {
            volumeText.setText("未填写");
        }
        if (TextUtils.isEmpty(orderDetail.getGoodsLong())) {
            lengthText.setText("未填写");
        } else {
            String goodsLong = StringUtils.nullToEmpty(orderDetail.getGoodsLong());
            lengthText.setText(goodsLong + "米");
        }
    }

    /**
     * Only confirmed and completed orders keep the service charge row. "" or "0" means not
     * collected and shows the request button. "1" or "4" means waiting for payment. "2" shows the
     * paid amount. "3" means expired. Other codes leave the row as laid out.
     */
    private void showPayStatus() {
        if ("待确认".equals(orderDetail.getStatus()) || "已完成".equals(orderDetail.getStatus())) {
            String driverPayStatus = orderDetail.getDriverServiceStatus();
            if (TextUtils.isEmpty(driverPayStatus) || "0".equals(driverPayStatus)) {
                payStatusText.setText("未收取");
                payStatusText.setVisibility(View.VISIBLE);
                serviceChargeButton.setVisibility(View.VISIBLE);
            } else if ("1".equals(driverPayStatus) || "4".equals(driverPayStatus)) {
                payStatusText.setText("等待支付");
                payStatusText.setVisibility(View.VISIBLE);
                serviceChargeButton.setVisibility(View.GONE);
            } else if ("2".equals(driverPayStatus)) {
                serviceChargeAmountText.setVisibility(View.VISIBLE);
                serviceChargeAmountText.setText("¥ " + orderDetail.getDriverServiceCost());
                serviceChargeLabel.setVisibility(View.VISIBLE);
                serviceChargeButton.setVisibility(View.GONE);
            } else if ("3".equals(driverPayStatus)) {
                payStatusText.setText("已失效");
                serviceChargeButton.setVisibility(View.GONE);
                payStatusText.setVisibility(View.VISIBLE);
            }
        } else {
            serviceChargeLayout.setVisibility(View.GONE);
        }
    }

    private void loadMainImage() {
        if (!TextUtils.isEmpty(orderDetail.getRouteImageUrl())) {
            ImageLoader.getInstance().displayImage(orderDetail.getRouteImageUrl(), headerImage, imageOptions, imageLoader);
        }
    }

    //显示状态icon
    private void showStatusIcon() {
        // The raw status is written first. Only the "待支付", "待确认" and "异常" branches replace it with
        // a different label. Unknown statuses get the in-treatment icon.
        statusText.setText(orderStatus);
        if (orderStatus.equals("待支付")) {
            statusIcon.setImageResource(R.drawable.pending_confirmation_svg);
            statusText.setText("待确认");
        } else if (orderStatus.equals("待确认")) {
            statusIcon.setImageResource(R.drawable.receipt_goods);
            statusText.setText("待收货");
        } else if (orderStatus.equals("异常")) {
            statusIcon.setImageResource(R.drawable.already_closed_svg);
            statusText.setText("已关闭");
        } else if (orderStatus.equals("待出车")) {
            statusIcon.setImageResource(R.drawable.stay_out_bus_svg);
        } else if (orderStatus.equals("已取消")) {
            statusIcon.setImageResource(R.drawable.already_closed_svg);
        } else if (orderStatus.equals("待装货")) {
            statusIcon.setImageResource(R.drawable.to_be_loaded_svg);
        } else if (orderStatus.equals("待卸货")) {
            statusIcon.setImageResource(R.drawable.to_be_unloaded_svg);
        } else if (orderStatus.equals("已完成")) {
            statusIcon.setImageResource(R.drawable.has_been_completed_svg);
        } else if (orderStatus.equals("已关闭")) {
            statusIcon.setImageResource(R.drawable.already_closed_svg);
        } else if (orderStatus.equals("已失效")) {
            statusIcon.setImageResource(R.drawable.ic_order_shixiao_title);
        } else {
            statusIcon.setImageResource(R.drawable.in_treatment_svg);
        }
    }

    /**
     * Toggles the complaint popup. This only works if complaintState matches whether the popup is
     * really open, so any path that closes the popup should also set the state back to 0.
     */
    @Override
    public void onRightTextClick() {
        if (complaintState == 0) {
            complaintState = 1;
            showComplaintPopup();
        } else {
            complaintState = 0;
            complaintPopup.dismiss();
        }
    }

    @Click({2131560795, 2131559303, 2131558617, 2131560809, 2131560801, 2131560797})
    public void gotoClick(final View view) {
        // Taps before the order has loaded are ignored, because every case reads orderDetail.
        if (orderDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvServiceChargeClick:
                // The button is disabled before the request starts, so a second tap cannot send
                // another one while it runs.
                view.setEnabled(false);
                LoadingBoxDialog.showAndDisableView(OrderQuantity.this, view);
                MobclickAgent.onEvent(this, "A020120");
                orderActions.loadWaitTime();
                break;
            case R.id.rlServiceCharge:
                if (TextUtils.equals("2", orderDetail.getDriverServiceStatus())) {
                    new ServiceChargeDialog(this, orderDetail.getDriverServiceCost(), orderDetail.getDriverServiceCostDetail()).show();
                }
                break;
            case R.id.lv_order_detail_income:
                try {
                    String payType = StringUtils.nullToEmpty(orderDetail.getPayType());
                    // The cost breakdown is requested only for online payment, pay type "0".
                    // Exceptions from the request are caught and ignored.
                    if (!TextUtils.isEmpty(payType) && "0".equals(payType)) {
                        LoadingBoxDialog.show(OrderQuantity.this);
                        this.orderActions.showCostDetail(orderDetail.getGoodsSourceNumber(), orderDetail.getDriverTypeOrDefault());
                    }
                } catch (NullPointerException e) {

                } catch (Exception e) {
                }
                break;
            case R.id.tvTerminalCall:
                if (TextUtils.isEmpty(orderDetail.getToPhone())) {
                    ToastUtils.showToast("该货主没有留下电话号码");
                    return;
                }
                new MakeCallDialog(this, orderDetail.getToPhone(), "").show();
                break;
            case R.id.tvPlaceLoadingTerminalCall:
                // The event is logged and reported even when there is no number and only the toast
                // is shown.
                if (TextUtils.isEmpty(orderDetail.getTradeMobileNumber())) {
                    ToastUtils.showToast("该货主没有留下电话号码");
                } else {
                    new MakeCallDialog(this, orderDetail.getTradeMobileNumber(), "").show();
                }
                LogManager.logEvent("OPE", "TEL", 4, "整车详情拨打电话");
                LogManager.reportEvent(OrderQuantity.this, "A020118");
                break;
            case R.id.layTrackRecord: {
                Intent intent = new Intent(this, ViewTrackActivity.class);
                intent.putExtra(ViewTrackActivity.tradeNumberKey, tradeNumber);
                intent.putExtra(ViewTrackActivity.startDateKey, StringUtils.nullToEmpty(orderDetail.getOutCarTime()));
                // The track starts at the time the car set out. It ends now for orders still
                // loading or unloading, and at the send date for confirmed or completed orders.
                // Other statuses send no end date.
                if (orderDetail.getStatus().equals("待装货") || orderDetail.getStatus().equals("待卸货")) {
                    intent.putExtra(ViewTrackActivity.endDateKey, StringUtils.nullToEmpty(DateUtils.getNowDateTime()));
                } else if (orderDetail.getStatus().equals("待确认") || orderDetail.getStatus().equals("已完成")) {
                    intent.putExtra(ViewTrackActivity.endDateKey, StringUtils.nullToEmpty(orderDetail.getSendDate()));
                }
                AppUtil2.startActivityWithAnimation(this, intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, not requestCode. Code 1 marks the complaint as pending, so
        // the next complaint tap opens the process screen. Code 11 reloads the order, but only
        // when result data came back.
        switch (resultCode) {
            case 1:
                processStatus = "未处理";
                break;
            case 11:
                if (data != null) {
                    LoadingBoxDialog.show(OrderQuantity.this);
                    orderActions.loadTradeDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static description of onClick's execution. onClick creates a join point from it for the
     * click aspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderQuantity.java", OrderQuantity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity", "android.view.View", "v", "", "void"), 291);


    }

    // Click tracking woven around the popup menu click handler
    @Override
    public void onClick(View v) {
        // Builds the join point with this activity as target and the clicked view as its only
        // argument. interceptViewClick reads that argument back from the join point.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        interceptViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logs the click and then handles the three complaint popup entries. It is reached only
     * through interceptViewClick.
     */
    private static final void handleMenuClick(final OrderQuantity activity, final View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.layComplaintCancelLinear:
                activity.complaintState = 0;
                activity.complaintPopup.dismiss();
                break;
            case R.id.tvComplaint:
                // With no complaint status yet, a new complaint is opened with request code 0.
                // Otherwise the process screen gets "process" when the status is "未处理" and "done"
                // for any other status.
                if (TextUtils.isEmpty(activity.processStatus) || activity.processStatus.trim().length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, OrderComplaintPage.class);
                    intent.putExtra("tradenumber", activity.tradeNumber);
                    activity.complaintState = 0;
                    activity.complaintPopup.dismiss();
                    activity.startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, OrderComplaintProcess.class);
                    intent.putExtra("tradenumber", activity.tradeNumber);
                    if (activity.processStatus.equals("未处理")) {
                        intent.putExtra("processstatus", "process");
                    } else {
                        intent.putExtra("processstatus", "done");
                    }
                    activity.complaintPopup.dismiss();
                    AppUtil2.startActivityWithAnimation(activity, intent);
                }
                break;
            case R.id.tvCustomerService:
                activity.showCustomerServiceDialog();
                activity.complaintPopup.dismiss();
                break;
        }
    }

    // Runs the click handler unless it is a repeated click on the same view the aspect filters out
    private static final void interceptViewClick(OrderQuantity activity, View v, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        Object target = (args.length == 0) ? null : args[0];
        // The handler runs when the clicked view differs from the last one, when the aspect's
        // suppressed flag is set, or when isDebounced is false. A second quick tap on the same
        // entry can therefore be dropped. The last target is recorded even when the click is
        // skipped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleMenuClick(activity, v, pjp);
                // The time is stored only after the handler succeeds. An exception is printed and
                // not rethrown, and the suppressed flag is cleared in both cases.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * Static description of onDestroy's execution, used to log the screen's hidden state when it
     * is destroyed.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints2();
    }

    private static void initJoinPoints2() {
        Factory factory = new Factory("OrderQuantity.java", OrderQuantity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.order.OrderQuantity", "", "", "", "void"), 594);

    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(joinPoint);
        super.onDestroy();
        // Called after super.onDestroy, so a loading box opened by this screen is not left showing
        // after it is gone.
        LoadingBoxDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while the tip is visible hides it and stores the preference, like a touch
        // does. The key is still passed to super, so back keeps its normal behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (serviceChargeTip != null && serviceChargeTip.getVisibility() == View.VISIBLE) {
                if (serviceChargeTip.getVisibility() == View.VISIBLE) {
                    serviceChargeTip.setVisibility(View.GONE);
                    AppPreferences.putString("serviceChargeTag", "1");
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
