/*
 * Shows the details of a finished charging order that arrives as an OrderDetail2 extra: equipment
 * data, the amount paid, the order amount, the fee split, creation time, order number and
 * duration, and then one block of rows for each charge-detail period. afterViews runs once the
 * view fields are bound and calls fillDataViews. That method fills the fixed views and, only when
 * order info exists, calls addDynamicDetailViews to append rows to chargingDetailsLayout. Both
 * methods read the same extra field and share the two SimpleDateFormat fields. Any exception
 * thrown while filling is caught in fillDataViews, so every step after the failing one is skipped
 * and those views keep their layout defaults.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.DisplayUtil;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.draleno.module.rpc.response.ehuodiapi.ChargeDetailItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description：充电结束页面
 */
@EActivity(R.layout.activity_charging_end)
public class ChargingEndActivity extends BaseActivity {

    /**
     * Logs only the start-charge sequence and the number of detail items.
     */
    private static Logger logger = LoggerFactory.getLogger("ChargingEndActivity");

    //充电属性信息及订单信息
    @ViewById
    LinearLayout chargingDetailsLayout;
    /**
     * These view fields stay null until the layout is set and the subclass assigns them by id in
     * its view-change callback, so fillDataViews must not run before then.
     */
    @ViewById
    TextView orderAmountView;
    @ViewById
    TextView paymentView;
    @ViewById
    TextView feeTotalView;
    @ViewById
    TextView createDateView;
    @ViewById
    TextView powerStationNameView;
    @ViewById
    TextView orderNumberView;
    @ViewById
    TextView chargePileCodeView;
    @ViewById
    TextView ratedVoltageView;
    @ViewById
    TextView ratedCurrentView;
    @ViewById
    TextView ratedPowerView;
    /**
     * Set only when the order has a non-null duration; otherwise the view keeps its layout text.
     */
    @ViewById
    TextView chargeDurationView;

    /**
     * The key must match the one the subclass reads from the intent and the builder writes. The
     * field is null when the extra is absent, which makes fillDataViews do nothing.
     */
    @Extra("mChargeEquipBusinessPolicyEntry")
    OrderDetail2 chargeEquipBusinessPolicyEntry;

    /**
     * Parses the full timestamps used by both the creation date and each detail's start and end
     * times.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Cuts a parsed time down to hour and minute, so 08:30:15 is shown as 08:30.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @AfterViews
    void afterViews() {
        fillDataViews();
    }

    /**
     * Fills the fixed views in order: equipment first, then payment, then the order-info fields,
     * and the dynamic rows last.
     */
    private void fillDataViews() {
        // The local copy serves only the null check; the lines below read the field directly.
        OrderDetail2 inChargeEntry = this.chargeEquipBusinessPolicyEntry;
        try {
            if (inChargeEntry != null) {
                //充电属性信息
                powerStationNameView.setText(
                        chargeEquipBusinessPolicyEntry.getEquipmentInfo().getStationName());
                // Equipment info is not null-checked. If it is absent, the exception is caught and
                // no later field is filled.
                chargePileCodeView.setText(
                        chargeEquipBusinessPolicyEntry.getEquipmentInfo().getPileCode());
                // Units are appended to the raw value, so a rated voltage of 220 is shown as
                // "220V".
                ratedVoltageView.setText(
                        chargeEquipBusinessPolicyEntry.getEquipmentInfo().getRatedVoltage() + "V");
                ratedCurrentView.setText(
                        chargeEquipBusinessPolicyEntry.getEquipmentInfo().getRatedCurrent() + "A");
                ratedPowerView.setText(
                        chargeEquipBusinessPolicyEntry.getEquipmentInfo().getRatedPower() + "KW");

                //订单属性信息
                String remark_payment = chargeEquipBusinessPolicyEntry.getPayment();//实际支付
                // A null or empty payment shows the placeholder label. Otherwise "¥" is prefixed,
                // so "12.5" becomes "¥12.5".
                if (remark_payment != null && !"".equals(remark_payment)) {
                    paymentView.setText("¥" + chargeEquipBusinessPolicyEntry.getPayment() + "");
                } else {
                    paymentView.setText("结算中");
                }
                // Every step from the order amount down to the dynamic rows needs order info;
                // without it those views keep their layout defaults.
                if (chargeEquipBusinessPolicyEntry.getOrderInfo() != null) {
                    String amount = chargeEquipBusinessPolicyEntry.getOrderInfo().getOrderAmount();
                    if (amount != null && !"".equals(amount)) {
                        orderAmountView.setText("¥" + chargeEquipBusinessPolicyEntry.getOrderInfo().getOrderAmount() + "");
                    } else {
                        orderAmountView.setText("结算中");
                    }
                    // 电费及服务费
                    if (chargeEquipBusinessPolicyEntry.getOrderInfo().getElectricityFee() != null && !"".equals(chargeEquipBusinessPolicyEntry.getOrderInfo().getElectricityFee())) {
                        // Only the electricity fee is checked. With an electricity fee of 10.2 and
                        // a service fee of 3.0 the text reads "(电费10.2元+服务费3.0元)".
                        feeTotalView.setText("(电费" + chargeEquipBusinessPolicyEntry.getOrderInfo().getElectricityFee()
                                + "元+服务费" + chargeEquipBusinessPolicyEntry.getOrderInfo().getServiceFee() + "元)");
                    } else {
                        feeTotalView.setText("(电费:结算中+服务费:结算中)");
                    }

                    if (chargeEquipBusinessPolicyEntry.getOrderInfo().getCreateDate() != null) {
                        // Parsing uses the seconds pattern and formatting drops the seconds, so a
                        // time of 14:05:33 is shown as 14:05 after the date. A ParseException
                        // skips every step below it.
                        Date createDate = dateTimeFormat.parse(chargeEquipBusinessPolicyEntry.getOrderInfo().getCreateDate());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        createDateView.setText(formatter.format(createDate));
                    }
                    // The start-charge sequence is what is shown as the order number.
                    orderNumberView.setText(chargeEquipBusinessPolicyEntry.getOrderInfo().getStartChargeSeq());
                    logger.info("ChargingEndActivity initData StartChargeSeq：" + chargeEquipBusinessPolicyEntry.getOrderInfo().getStartChargeSeq());

                    if (chargeEquipBusinessPolicyEntry.getOrderInfo().getChargeDuration() != null) {
                        chargeDurationView.setText(chargeEquipBusinessPolicyEntry.getOrderInfo().getChargeDuration());
                    }
                    // Called last, so a bad timestamp in a detail item cannot stop the fixed
                    // fields from being filled.
                    addDynamicDetailViews();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 动态添加充电详情View
     * addDynamicDetailViews
     */
    private void addDynamicDetailViews() throws ParseException {
        // Adds three children to chargingDetailsLayout for each detail item: a divider, a row with
        // the title and time period, and a row with the fee text. Nothing removes earlier
        // children, so each call appends.
        List<ChargeDetailItem> mChargedetails = chargeEquipBusinessPolicyEntry.getOrderInfo().getChargeDetails();
        // A null or empty list adds nothing.
        if (mChargedetails != null && mChargedetails.size() > 0) {
            logger.info("ChargingEndActivity dynamicAddView mChargedetails.size():" + mChargedetails.size());
            for (ChargeDetailItem lineEntity : mChargedetails) {
                //1、分割线
                View splitLineView = new View(this);
                splitLineView.setBackgroundColor(Color.parseColor("#ffdddddd"));
                LinearLayout.LayoutParams lineSolitParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The divider is 0.7dp, converted to pixels, and its 12dp left margin indents it
                // from the edge.
                lineSolitParam.height = DisplayUtil.dpToPx(this, 0.7f);
                lineSolitParam.setMargins(DisplayUtil.dpToPx(this, 12f), 0, 0, 0);

                //2、时间段信息分布
                RelativeLayout middleRelativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams middleRelativeLayoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                middleRelativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                TextView timePeriodTitleView = new TextView(this);
                timePeriodTitleView.setText("充电时段");
                timePeriodTitleView.setTextSize(16);
                timePeriodTitleView.setTextColor(Color.parseColor("#6E7382"));
                RelativeLayout.LayoutParams timePeriodTitleViewLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                timePeriodTitleViewLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                // The title and the period share a 17dp top margin so they sit on one line, at the
                // left and right edges.
                timePeriodTitleViewLayout.setMargins(DisplayUtil.dpToPx(this, 12f), DisplayUtil.dpToPx(this, 17f), 0, 0);

                TextView timePeriodDetailsView = new TextView(this);
                // Both ends are parsed with the full pattern and cut to hour and minute, so a
                // start of 08:00:00 and an end of 09:30:00 give "08:00-09:30". A parse failure
                // stops the loop, and rows already added stay.
                String timePeriod = timeFormat.format(dateTimeFormat.parse(lineEntity.getStartTime()))
                        + "-"
                        + timeFormat.format(dateTimeFormat.parse(lineEntity.getEndTime()));
                timePeriodDetailsView.setText(timePeriod);
                timePeriodDetailsView.setTextSize(16);
                timePeriodDetailsView.setTextColor(Color.parseColor("#1E283C"));
                RelativeLayout.LayoutParams timePeriodDetailsViewLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                timePeriodDetailsViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                timePeriodDetailsViewLayout.setMargins(0, DisplayUtil.dpToPx(this, 17f), DisplayUtil.dpToPx(this, 12f), 0);

                //3、充电详细信息
                RelativeLayout topRelativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams topRelativeLayoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                topRelativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                TextView feeAmountView = new TextView(this);
                // A quantity of 5, a price of 1.2 and a service price of 0.8 give
                // "(5度，价格1.2元，服务费0.8元)".
                String feesInfo = "("
                        + lineEntity.getElectricQuantity()
                        + "度，价格"
                        + lineEntity.getElectricityPrice()
                        + "元，服务费"
                        + lineEntity.getServicePrice()
                        + "元"
                        + ")";
                feeAmountView.setText(feesInfo);
                feeAmountView.setTextSize(14);
                feeAmountView.setTextColor(Color.parseColor("#9BA0AA"));
                RelativeLayout.LayoutParams feeAmountViewLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                feeAmountViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // The 16dp bottom margin separates this fee row from the next item's divider.
                feeAmountViewLayout.setMargins(0, DisplayUtil.dpToPx(this, 8f), DisplayUtil.dpToPx(this, 12f), DisplayUtil.dpToPx(this, 16f));

                //4、添加View到父布局中：
                topRelativeLayout.addView(timePeriodTitleView, timePeriodTitleViewLayout);
                // The title and the period go into topRelativeLayout, and the fee text goes into
                // middleRelativeLayout.
                topRelativeLayout.addView(timePeriodDetailsView, timePeriodDetailsViewLayout);
                middleRelativeLayout.addView(feeAmountView, feeAmountViewLayout);

                // The order of these three adds sets the vertical order in the list: divider, time
                // row, then fee row.
                chargingDetailsLayout.addView(splitLineView, lineSolitParam);
                chargingDetailsLayout.addView(topRelativeLayout, middleRelativeLayoutParams);
                chargingDetailsLayout.addView(middleRelativeLayout, topRelativeLayoutParams);
            }
        }
    }
}
