/*
 * Shows a fee breakdown from a DriverAmounts in a centered dialog, reading either the driver-side
 * or the owner-side amounts depending on a type string. The constructor stores its inputs,
 * inflates the layout and builds an inner BaseDialog with create(50). It then calls bindViews,
 * which finds the views and attaches the close listener, and bindData, which sets text and
 * visibility from the fee object. Each of the three sections (added amount, over amount, other
 * item) is shown only when its amount string is non-empty. ZhuiJiaDetailCloseListener dismisses
 * the inner dialog through the package-visible dialog field.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.common.model.DriverAmounts;

public class ZhuiJiaDetailDialog extends BaseDialog {

    /**
     * Title row above the added-amount section; the owner branch only ever makes it visible, never
     * hides it.
     */
    private RelativeLayout titleLayout;
    private LinearLayout huozhuLayout;
    private TextView moneyText;
    private RelativeLayout chaofangLayout;
    private TextView chaofangNameText;
    private TextView chaofangText;
    /**
     * 司机收益标题布局
     */
    private RelativeLayout incomeTitleLayout;
    private RelativeLayout otherLayout;
    private TextView otherNameText;
    private TextView otherMoneyText;
    private ImageView closeButton;
    private TextView titleLabel;

    /**
     * 费用详情
     */
    private DriverAmounts feeDetail;

    /**
     * 页面类型(货主发起费用、司机收益)
     */
    private String type;

    private View contentView;

    /**
     * Kept from the constructor; the code shown uses it only through the inflater and builder
     * there.
     */
    private Context context;

    /**
     * Package-visible so ZhuiJiaDetailCloseListener can dismiss it; this is the dialog that is
     * actually shown.
     */
    BaseDialog dialog;

    /**
     * 构造方法
     */
    public ZhuiJiaDetailDialog(Context context, DriverAmounts feeDetail,
                               String type) {
        super(context);
        this.feeDetail = feeDetail;
        this.type = type;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_detail_zhuijia, null);
        dialog = new BaseDialog.BaseDialogBuilder(context)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(contentView)
                .create(50);
        //bindViews相当于编写XML布局、bindData相当于写Adapter
        bindViews(contentView);
        // Must follow bindViews: bindData dereferences the view fields it assigns and would throw
        // NullPointerException on nulls.
        bindData();
    }

    private void bindViews(View view) {
        titleLayout = (RelativeLayout) view
                .findViewById(R.id.fl_dialog_zhuijia_huozhu_title);
        huozhuLayout = (LinearLayout) view
                .findViewById(R.id.ll_dialog_zhuijia_huozhu);
        moneyText = (TextView) view
                .findViewById(R.id.tv_details_zhuijia_money);
        chaofangLayout = (RelativeLayout) view
                .findViewById(R.id.rl_zhuijia_detail_chaofang);
        chaofangNameText = (TextView) view
                .findViewById(R.id.tv_zhuijia_detaile_chaofang_name);
        chaofangText = (TextView) view
                .findViewById(R.id.tv_zhuijia_detail_chaofang);
        incomeTitleLayout = (RelativeLayout) view
                .findViewById(R.id.rl_driver_income_title_parent);
        otherLayout = (RelativeLayout) view
                .findViewById(R.id.rl_zhuijia_detail_other);
        otherNameText = (TextView) view
                .findViewById(R.id.tv_zhuijia_detail_other_name);
        otherMoneyText = (TextView) view
                .findViewById(R.id.tv_zhuijia_detail_other_money);
        closeButton = (ImageView) view
                .findViewById(R.id.iv_zhuijia_close);
        // Changed only in the owner branch; the driver branch keeps the layout's own title text.
        titleLabel = view.findViewById(R.id.tv_detail_zhuijia_title_label);
        closeButton.setOnClickListener(new ZhuiJiaDetailCloseListener(this));
    }

    private void bindData() {
        // Only the exact string "incomedriver" selects driver fields; any other value, including
        // null, takes the owner branch.
        if ("incomedriver".equals(type)) {
            // The added-amount section needs a non-empty amount and a pay status of "2" or "4".
            // For example, amount "10" with status "3" hides both rows, while the same amount with
            // status "2" shows it.
            if (TextUtils.isEmpty(feeDetail.getDriverAddAmount())
                    || (!"2".equals(feeDetail.getDriverPayStatus()) && (!"4"
                    .equals(feeDetail.getDriverPayStatus())))) {
                titleLayout.setVisibility(View.GONE);
                huozhuLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                huozhuLayout.setVisibility(View.VISIBLE);
                // Shown as the raw string with no unit, unlike the over and other amounts, which
                // get "元" appended.
                moneyText.setText(feeDetail.getDriverAddAmount());
            }
            // An empty or null over amount hides its row; otherwise, for example, "15" is shown
            // with the unit appended.
            if (TextUtils.isEmpty(feeDetail.getDriverOverAmount())) {
                chaofangLayout.setVisibility(View.GONE);
            } else {
                chaofangLayout.setVisibility(View.VISIBLE);
                chaofangText.setText(feeDetail.getDriverOverAmount() + "元");
            }
            // The item name and amount appear together, and only the amount decides visibility; a
            // present amount with a null name still shows the row.
            if (TextUtils.isEmpty(feeDetail.getDriverOtherAmount())) {
                otherLayout.setVisibility(View.GONE);
            } else {
                otherLayout.setVisibility(View.VISIBLE);
                otherNameText.setText(feeDetail.getDriverOtherItem());
                otherMoneyText.setText(feeDetail.getDriverOtherAmount() + "元");
            }
        } else {
            // The owner view retitles the dialog and hides the driver income title row.
            titleLabel.setText("货主发起费用");
            incomeTitleLayout.setVisibility(View.GONE);
            // An empty owner amount hides only huozhuLayout; titleLayout keeps whatever visibility
            // the layout gave it.
            if (TextUtils.isEmpty(feeDetail.getOwnerAddAmount())) {
                huozhuLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                huozhuLayout.setVisibility(View.VISIBLE);
                moneyText.setText(feeDetail.getOwnerAddAmount());
            }
            // Same rule as the driver side: an empty over amount hides the row, otherwise the
            // amount is shown with the unit appended.
            if (TextUtils.isEmpty(feeDetail.getOwnerOverAmount())) {
                chaofangLayout.setVisibility(View.GONE);
            } else {
                chaofangLayout.setVisibility(View.VISIBLE);
                chaofangText.setText(feeDetail.getOwnerOverAmount() + "元");
            }
            // Visibility depends on the owner amount alone; the item name is copied as is, even if
            // empty.
            if (TextUtils.isEmpty(feeDetail.getOwnerOtherAmount())) {
                otherLayout.setVisibility(View.GONE);
            } else {
                otherLayout.setVisibility(View.VISIBLE);
                otherNameText.setText(feeDetail.getOwnerOtherItem());
                otherMoneyText.setText(feeDetail.getOwnerOtherAmount() + "元");
            }
        }
    }

    /**
     * Synchronized on this dialog and checks isShowing() first, so calling it when already
     * dismissed does nothing.
     */
    public synchronized void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void show() {
        // Shows only the inner dialog; the constructor has already filled every visible field
        // before this runs.
        dialog.show();

    }

}
