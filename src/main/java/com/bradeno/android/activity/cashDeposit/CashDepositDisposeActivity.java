/*
 * Shows the outcome of a deposit extraction request with AndroidAnnotations: @Extra fields are
 * filled from the intent, @ViewById fields are bound to the layout, and showDisposeStatus runs
 * once both are ready. It writes the deposit total with a per-type breakdown, then picks the icon
 * and section by status, recording some states in the "cashDepositApplyExtract" preference. The
 * done button forwards the formatted refund amounts to CashDepositExtractActivity_ and closes this
 * screen.
 */
package com.bradeno.android.activity.cashDeposit;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_margin_extraction)
public class CashDepositDisposeActivity extends BaseActivity {

    @ViewById
    ImageView statusIcon;
    @ViewById
    TextView amountText;
    @ViewById
    TextView detailText;
    @ViewById
    TextView reasonText;
    @ViewById
    LinearLayout processingLayout;
    @ViewById
    LinearLayout disposeLayout;
    @ViewById
    Button doneButton;
    @Extra
    String status;
    @Extra
    String reason;
    @Extra
    public double equipmentDeposit;
    @Extra
    public double serviceDeposit;
    @Extra
    public double equipmentRefund;
    @Extra
    public double serviceRefund;

    /**
     * Always gives at least one integer digit and exactly two decimals, for example 0.5 becomes
     * "0.50" and 1234.5 becomes "1234.50"; the default locale's symbols apply.
     */
    DecimalFormat amountFormat = new DecimalFormat("######0.00");

    @AfterViews
    void showDisposeStatus() {

        if (equipmentDeposit > 0 && serviceDeposit > 0) {
            amountText.setText(String.valueOf(amountFormat.format(equipmentDeposit + serviceDeposit)));
            String detail = "（服务保证金" + amountFormat.format(serviceDeposit) + "元，设备保证金" + amountFormat.format(equipmentDeposit) + "元）";
            SpannableString dSpannableString = new SpannableString(detail);
            // Span offsets count chars of the detail string: the prefix before the service amount
            // is 6 chars, so [6, len+7) covers the amount and its trailing 元. Example: "100.00"
            // has length 6, giving the span 6..13.
            dSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 6, String.valueOf(amountFormat.format(serviceDeposit)).length() + 7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, String.valueOf(amountFormat.format(serviceDeposit)).length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The equipment amount starts 7 chars after the service amount ends (元，设备保证金), at
            // len+13, and the span stops before the closing bracket. Example: service "100.00" and
            // equipment "50.00" give a 26-char detail, so the span is 19..25, covering "50.00元".
            dSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), String.valueOf(amountFormat.format(serviceDeposit)).length() + 13,
                    detail.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpannableString.setSpan(new StyleSpan(Typeface.BOLD), String.valueOf(amountFormat.format(serviceDeposit)).length() + 13, detail.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailText.setText(dSpannableString);
        } else if (equipmentDeposit > 0 && serviceDeposit == 0) {
            amountText.setText(String.valueOf(amountFormat.format(equipmentDeposit)));
            String detail = "（设备保证金" + amountFormat.format(equipmentDeposit) + "元）";
            SpannableString dSpannableString = new SpannableString(detail);
            // The prefix is again 6 chars, so the span covers the amount plus 元.
            dSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 6, String.valueOf(amountFormat.format(equipmentDeposit)).length() + 7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, String.valueOf(amountFormat.format(equipmentDeposit)).length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailText.setText(dSpannableString);
        } else if (serviceDeposit > 0 && equipmentDeposit == 0) {
            amountText.setText(String.valueOf(amountFormat.format(serviceDeposit)));
            String detail = "（服务保证金" + amountFormat.format(serviceDeposit) + "元）";
            SpannableString dSpannableString = new SpannableString(detail);
            dSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 6, String.valueOf(amountFormat.format(serviceDeposit)).length() + 7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, String.valueOf(amountFormat.format(serviceDeposit)).length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailText.setText(dSpannableString);
        }


        // TextUtils.equals accepts a null status; in that case no branch runs and neither layout
        // is made visible.
        if (TextUtils.equals("1", status)) {
            // Status "1" blanks the preference and shows the in-progress icon; "2" shows the same
            // view without touching the preference.
            AppPreferences.putString("cashDepositApplyExtract", "");
            statusIcon.setImageResource(R.drawable.cash_deposit_dispose_ing_icon);

            processingLayout.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("2", status)) {
            statusIcon.setImageResource(R.drawable.cash_deposit_dispose_ing_icon);
            processingLayout.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("3", status)) {
            statusIcon.setImageResource(R.drawable.cash_deposit_dispose_lose_icon1);

            // Status "3" stores "already" in the preference and shows the dispose section with the
            // done button.
            AppPreferences.putString("cashDepositApplyExtract", "already");
            disposeLayout.setVisibility(View.VISIBLE);
            // An empty reason hides its text view; the text is still set afterwards.
            if (TextUtils.isEmpty(reason)) {
                reasonText.setVisibility(View.GONE);
            }
            reasonText.setText(reason);
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.btnCashDepositDisposeDone)
    public void gotoClick(View view) {
        switch (view.getId()) {
            case R.id.btnCashDepositDisposeDone:
                CashDepositExtractActivity_.builderFor(this).serviceRefund(String.valueOf(amountFormat.format(serviceRefund))).equipmentRefund(String.valueOf(amountFormat.format(equipmentRefund))).start();
                finish();
                break;

        }
    }

}
