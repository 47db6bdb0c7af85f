/*
 * Lets the user add charges to a trade: a price difference the server computes from two entered
 * measurements, and a flat extra amount tied to three fee check boxes. AndroidAnnotations binds
 * the views and intent extras, then the @AfterViews methods style the screen and attach the
 * listeners. Those listeners keep the shared strings firstInput, secondInput, extraAmount and
 * priceDiff in step with the fields and call updateTotal. The calculate click validates the inputs
 * and runs requestPrice, which stores the difference. The submit click validates again and runs
 * submitAdditionalCost, which posts the charges and finishes with a result. Editing a measurement
 * discards a fetched difference.
 */
package com.bradeno.android.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.majorclientSupport.ToastHelper;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.WuHanApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.common.util.ToastUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 补加费activity
 *
 */

@EActivity(R.layout.activity_additional_cost)
public class AdditionalCostActivity extends BaseActivity {

    @ViewById
    ImageView ivHeader;
    @ViewById
    ImageView ivLoading;
    @ViewById
    LinearLayout llContainer;
    @ViewById
    TextView tvTotal;
    @ViewById
    TextView tvError;
    @ViewById
    TextView tvTotalLabel;
    @ViewById
    TextView tvAmount;
    @ViewById
    TextView tvTip;
    @ViewById
    TextView tvExtraUnit;
    @ViewById
    TextView tvCalculate;//计算差价按钮
    @ViewById
    EditText etFirstInput;
    @ViewById
    EditText etSecondInput;
    @ViewById
    EditText etExtraAmount;
    @ViewById
    CheckBox cbUnloadFee;
    @ViewById
    CheckBox cbStairFee;
    @ViewById
    CheckBox cbOtherFee;

    /**
     * Read from the launching intent under the given keys. A missing extra leaves its field null.
     * tradeNumber goes into both server calls, the weight and volume only into the tip, and
     * fromPhone is used by the phone row.
     */
    @Extra("tradeNumber")
    String tradeNumber;
    @Extra("goodsweight")
    String goodsWeight;
    @Extra("goodsvolume")
    String goodsVolume;
    @Extra("fromphone")
    String fromPhone;
    Logger logger = LoggerFactory.getLogger("AdditionalCostActivity");

    /**
     * Latest trimmed text of each field, shared by the watchers, the click handler and both server
     * calls. An empty string means no value and is turned into 0 before any parse.
     */
    String firstInput = "";  // 第一个输入框的数值
    String secondInput = "";  // 第二个输入框的数值
    String extraAmount = "";  // 其他费用数值
    String priceDiff = "";   // 差价值
    private Context context;
    /**
     * Parsed copies written by updateTotal and the click handler; each use recomputes them from
     * the strings.
     */
    private double priceDiffValue;  // 差价值
    private double extraAmountValue;  // 其他费用数值
    private double totalFee;  // 差价和其他费用总和
    private double firstInputValue;   // 第一个输入框数值
    private double secondInputValue;  // 第二个输入框数值

    /**
     * Upper bounds checked on both the calculate and the submit paths. A value equal to the bound
     * passes, so 4 and 13 are accepted while 4.01 is not.
     */
    private double maxFirstLimit = 4;  // 第一个输入框所能输入的最大数值
    private double maxSecondLimit = 13;   // 第二个输入框所能输入的最大数值

    /**
     * Sent to the server as the text "2" in every submit call.
     */
    private final int fixedType = 2;  // 固定为2
    /**
     * Raised by one on each tick and lowered by one on each untick, so it equals the number of
     * ticked fee boxes provided they start unticked. Zero disables the extra amount field.
     */
    private int checkedCount = 0;  // 其他费用中选中的数量
    private StringBuilder tipBuilder = new StringBuilder();   // 提示语句

    /**
     * Always prints at least one integer digit and exactly two decimals: 12.5 becomes "12.50" and
     * 0 becomes "0.00". The submit path compares against that "0.00" form.
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");
    private boolean priceFetched = false;

    /**
     * 获取差价服务端代理
     */

    private void requestPrice(String first, String second) {
        // Shows the loading dialog and asks the server for the difference for the two
        // measurements, sending the token stored in preferences. On success with data, the text is
        // kept in priceDiff, shown formatted in tvAmount and added into the total. A failure with
        // a message only shows a toast. Setting tvAmount does not touch the measurement fields, so
        // their watchers do not clear the new value.
        ApiCallback<ApiResponse<String>> callback = new
                com.draleno.module.rpc.callback.ApiCallback<ApiResponse<String>>(this) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                            ToastUtils.showToast(response.getMessage());
                        } else if (!response.isFailed() && response.getData() != null) {
                            priceFetched = true;
                            priceDiff = response.getData();
                            tvAmount.setText(priceFormat.format(Double.parseDouble(priceDiff)));
                            updateTotal();
                        }
                    }

                    @Override
                    public void onFinish(Call<ApiResponse<String>> call, boolean firstSuccess) {
                        // Undoes the busy state set before requestPrice was called: it dismisses
                        // the dialog, restores the button label and its red bold text, and hides
                        // the spinner.
                        super.onFinish(call, firstSuccess);
                        LoadingBoxDialog.dismiss();
                        tvCalculate.setText("计算差价");
                        tvCalculate.setTextColor(Color.parseColor("#e62828"));
                        tvCalculate.getPaint().setFakeBoldText(true);
                        ivLoading.setVisibility(View.GONE);
                    }

                };

        LoadingBoxDialog.show(this);
        ApiClient.create(WuHanApi.class).selectOverAmount(tradeNumber, first, second, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * 发送补加费服务端代理
     */

    private void submitAdditionalCost() {
        // Measurements are sent as "first,second" only when a difference is present and both
        // fields are filled. For example, "2.5" and "10" give "2.5,10" once the trailing comma is
        // cut; otherwise null is sent. An empty difference becomes null, and that null is also
        // what the result bundle carries.
        String measurements = null;
        if (!priceDiff.equals("")) {
            if (!firstInput.equals("") && !secondInput.equals("")) {
                StringBuilder tmpBuilder = new StringBuilder();
                if (!firstInput.equals("")) {
                    tmpBuilder.append(firstInput);
                    tmpBuilder.append(",");
                }
                if (!secondInput.equals("")) {
                    tmpBuilder.append(secondInput);
                    tmpBuilder.append(",");
                }
                int len = tmpBuilder.toString().length();
                if (len > 0) {
                    measurements = tmpBuilder.toString().substring(0, len - 1);
                }
            }
        } else {
            priceDiff = null;
        }

        // Joins the labels of the ticked boxes with slashes in the order cbUnloadFee, cbStairFee,
        // cbOtherFee, then drops the trailing slash. Ticking the first and third box gives two
        // labels with one slash between them; ticking none leaves expenses null.
        StringBuilder builder = new StringBuilder();
        if (cbUnloadFee.isChecked()) {
            builder.append("装卸费");
            builder.append("/");
        }
        if (cbStairFee.isChecked()) {
            builder.append("上楼费");
            builder.append("/");
        }
        if (cbOtherFee.isChecked()) {
            builder.append("其它费用");
            builder.append("/");
        }
        String expenses = null;
        int expenLength = builder.toString().length();
        if (expenLength > 0) {
           expenses = builder.toString().substring(0, expenLength - 1);
        }

        ApiCallback<ApiResponse<String>> callback = new
                ApiCallback<ApiResponse<String>>(this) {
                    // Only a non-failed response with data counts as sent. It then shows a toast,
                    // returns priceDiff under "result" with result code 0X1234 (4660), and closes
                    // the screen. A failed response without a message, or a success without data,
                    // changes nothing on screen here.
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                            com.bradeno.common.util.ToastUtils.showToast(response.getMessage());
                        } else if (!response.isFailed() && response.getData() != null) {
                            com.bradeno.common.util.ToastUtils.showToast("发送成功");
                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", priceDiff);
                            resultIntent.putExtras(bundle);
                            setResult(0X1234, resultIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onFinish(Call<ApiResponse<String>> call, boolean firstSuccess) {
                        super.onFinish(call, firstSuccess);
                        LoadingBoxDialog.dismiss();
                    }
                };

        LoadingBoxDialog.show(this);
        // The argument order is fixed by the API: "3" and fixedType come before the difference,
        // measurements, extra amount and expenses, and the stored token comes last. extraAmount
        // may be empty; priceDiff, measurements and expenses may be null.
        ApiClient.create(WuHanApi.class).insertAdditionalCostcs("3", tradeNumber, fixedType + "", priceDiff, measurements, extraAmount, expenses, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Styles the total label in its neutral state and fills the tip with the weight and volume
     * extras as HTML, so they show larger in dark text; a null extra appears as the word null. The
     * decimal limiters are registered before the measurement watchers. When a limiter rewrites the
     * text through setText, every watcher runs again with the corrected text.
     */
    @AfterViews
    public void initViews() {
        tvTotalLabel.setTextColor(Color.parseColor("#1e283c"));
        tvTotalLabel.setTextSize(16);
        tvTotalLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tipBuilder.append("当前 <font color='#1e283c'><big>").append(goodsWeight).append("</big></font>")
                .append(" 吨 <font color='#1e283c'><big>").append(goodsVolume).append("</big></font>")
                .append(" 方，请输入实际吨方");
        tvTip.setText(Html.fromHtml(tipBuilder.toString()));//提示信息

        // 限制输入小数位数为2
        limitDecimals(etFirstInput);
        limitDecimals(etSecondInput);

        // 其他费用 checkbox事件渲染
        cbUnloadFee.setOnCheckedChangeListener(feeCheckListener);
        cbStairFee.setOnCheckedChangeListener(feeCheckListener);
        cbOtherFee.setOnCheckedChangeListener(feeCheckListener);

        etExtraAmount.addTextChangedListener(extraAmountWatcher);   // 监听其他费用输入框
        etFirstInput.addTextChangedListener(firstInputWatcher);   // 监听第一个输入框
        etSecondInput.addTextChangedListener(secondInputWatcher);   // 监听第二个输入框
    }

    /**
     * 限制小数点精度为2
     */
    public void limitDecimals(final EditText editText) {
        // Works inside onTextChanged and rewrites through setText, which re-enters this watcher
        // and the others with the new text. Three rules apply in turn. More than two digits after
        // the point are cut, so "1.234" becomes "1.23". A lone "." becomes "0.". A leading zero
        // not followed by a point collapses to "0", so "05" becomes "0".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @AfterViews
    void initContext() {
        context = this;
    }

    /**
     * 格式化当前差价和其他费用总和
     */
    public void updateTotal() {
        // Treats an empty or null difference, and an empty extra amount, as 0 and adds them. For
        // example, "12.50" plus "30" gives 42.5, shown as "42.50" with a red label; a total of
        // zero or less turns the label dark again. extraAmount holds the watcher-filtered value,
        // so an out-of-range amount counts as 0 here.
        priceDiffValue = Double.parseDouble(TextUtils.isEmpty(priceDiff) ? "0" : priceDiff);
        extraAmountValue = Double.parseDouble(extraAmount.equals("") ? "0" : extraAmount);
        totalFee = priceDiffValue + extraAmountValue;
        if (totalFee > 0) {
            tvTotalLabel.setTextColor(Color.parseColor("#e62828"));
        } else {
            tvTotalLabel.setTextColor(Color.parseColor("#1e283c"));
        }
        tvTotal.setText(priceFormat.format(totalFee));
    }

    /**
     * Routes the four clickable views by id: the phone row, back, calculate and submit. go_back
     * closes the screen without setting any result.
     */
    @Click({R.id.go_back, R.id.tv_jisuan, R.id.view_right_text, R.id.llPhoneNumber})
    public void gotoClick(View view) {
        switch (view.getId()) {
            case R.id.llPhoneNumber:
                // An empty or null phone only shows a toast; otherwise the dialer helper receives
                // the same message as its tip.
                if (TextUtils.isEmpty(fromPhone)) {
                    ToastHelper.showToast("该货主没有留下电话号码");
                } else {
                    PhoneDialer.callPhoneWithTip(this, fromPhone, "该货主没有留下电话号码");
                }
                break;

            case R.id.go_back:
                finish();
                break;

            case R.id.tv_jisuan:
                // Reads the fields directly instead of the watcher copies, and parses blank as 0.
                firstInput = etFirstInput.getText().toString().trim();
                secondInput = etSecondInput.getText().toString().trim();

                firstInputValue = Double.parseDouble(firstInput.equals("") ? "0" : firstInput);
                secondInputValue = Double.parseDouble(secondInput.equals("") ? "0" : secondInput);
                // The server is asked only when both fields hold text and both values are above
                // zero and within the limits. For example, 3 and 12 pass, 0 and 5 show the zero
                // error, and 5 and 5 show the limit error. If either field is empty, the button is
                // greyed out and disabled instead.
                if (!TextUtils.isEmpty(firstInput) && !TextUtils.isEmpty(secondInput)) {
                    if (firstInputValue == 0 || secondInputValue == 0) {
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("请输入大于0的数值");
                        return;
                    }
                    if (firstInputValue > maxFirstLimit || secondInputValue > maxSecondLimit) {
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("请输入小于4吨13方的数值");
                        return;
                    }
                    tvError.setVisibility(View.GONE);
                    // The spinner replaces the button label until requestPrice's onFinish restores
                    // it.
                    ivLoading.setVisibility(View.VISIBLE);
                    tvCalculate.setText("");
                    tvCalculate.setBackgroundResource(R.drawable.add_fee_selector);
                    requestPrice(firstInput, secondInput);
                } else {
                    tvCalculate.setClickable(false);
                    tvCalculate.setBackgroundResource(R.drawable.add_fee_btn_disable);
                    tvCalculate.setText("计算差价");
                    tvCalculate.setTextColor(Color.parseColor("#ffffff"));
                }
                break;

            case R.id.view_right_text:
                // The difference is taken from what tvAmount shows, where "--" marks none, so a
                // fetched value arrives in its two-decimal form.
                priceDiff = tvAmount.getText().toString().trim();
                if (priceDiff.equals("--")) {
                    priceDiff = "";
                }

                extraAmount = etExtraAmount.getText().toString().trim();

                firstInput = etFirstInput.getText().toString().trim();
                secondInput = etSecondInput.getText().toString().trim();

                firstInputValue = Double.parseDouble(firstInput.equals("") ? "0" : firstInput);
                secondInputValue = Double.parseDouble(secondInput.equals("") ? "0" : secondInput);

                // Checks run in a fixed order, and the first failure shows a toast and stops. The
                // order is: limits; an exact "0" in either field; nothing entered at all; ticked
                // fees without an amount; an amount outside 1 to 200; typed measurements without a
                // fetched difference; a zero difference with no fee ticked.
                if (firstInputValue > maxFirstLimit || secondInputValue > maxSecondLimit) {
                    ToastUtils.showToast("请输入正确的吨方数值");
                    return;
                }

                if (!TextUtils.isEmpty(firstInput) && firstInput.equals("0")) {
                    ToastUtils.showToast("请输入正确的吨方数值");
                    return;
                }
                if (!TextUtils.isEmpty(secondInput) && secondInput.equals("0")) {
                    ToastUtils.showToast("请输入正确的吨方数值");
                    return;
                }

                // To pass, at least one of these must be present: a difference, a ticked box, an
                // extra amount, or either measurement.
                if (TextUtils.isEmpty(priceDiff)
                        && checkedCount == 0
                        && TextUtils.isEmpty(extraAmount)
                        && TextUtils.isEmpty(firstInput)
                        && TextUtils.isEmpty(secondInput)) {
                    ToastUtils.showToast("至少填写一项费用");
                    return;
                }

                if (checkedCount > 0 && TextUtils.isEmpty(extraAmount)) {
                    ToastUtils.showToast("请输入1-200元的整数");
                    // 勾选了，但是没有输入数据或者输入0
                    return;
                }

                // Here extraAmount is the raw field text, not the watcher-filtered copy. A value
                // such as 250 therefore reaches this check, and it is refused only when a box is
                // ticked.
                int test = Integer.parseInt(extraAmount.equals("") ? "0" : extraAmount);
                if (checkedCount > 0 && (test > 200 || test == 0)) {
                    ToastUtils.showToast("只能输入1-200的整数");
                    return;
                }

                // If either input was typed, a difference must already have been fetched. Changing
                // the inputs afterwards clears the amount that was fetched.
                if ((TextUtils.isEmpty(firstInput) && TextUtils.isEmpty(secondInput)) || !TextUtils.isEmpty(priceDiff)) {
                } else {
                    ToastUtils.showToast("请先点击计算差价");
                    return;
                }

                // A fetched difference of "0.00" is accepted only together with a ticked fee. For
                // example, "0.00" with one box and 50 passes, while "0.00" alone is refused.
                if (priceDiff.equals("0.00") && checkedCount == 0) {
                    ToastUtils.showToast("追加费必须大于零");
                    return;
                }

                submitAdditionalCost();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 其他费用输入框事件监听
    private TextWatcher extraAmountWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Keeps the trimmed text but blanks extraAmount when the integer is 0 or above 200, so
            // "250" stays visible while the total ignores it. A lone "0" is cleared from the
            // field, which runs this method again with empty text.
            extraAmount = s.toString().trim();
            if (extraAmount.length() == 1 && extraAmount.equals("0")) {
                s.clear();
            }

            int test = Integer.parseInt(extraAmount.equals("") ? "0" : extraAmount);
            if (test > 200 || test == 0) {
                extraAmount = "";
            }

            updateTotal();
        }

    };


    private TextWatcher firstInputWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Any edit to a measurement invalidates the fetched difference: the amount shows "--"
            // again, priceDiff is emptied, and the total drops to the extra amount alone. The
            // calculate button is enabled and red only while this value and the last-seen second
            // value are both non-empty.
            firstInput = s.toString().trim();
            tvAmount.setText("--");
            priceDiff = "";
            updateTotal();

            if (TextUtils.isEmpty(firstInput) || TextUtils.isEmpty(secondInput)) {
                tvCalculate.setClickable(false);
                tvCalculate.setBackgroundResource(R.drawable.add_fee_btn_disable);
                tvCalculate.setText("计算差价");
                tvCalculate.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tvCalculate.setClickable(true);
                tvCalculate.setBackgroundResource(R.drawable.add_fee_selector);
                tvCalculate.setText("计算差价");
                tvCalculate.setTextColor(Color.parseColor("#e62828"));
            }
        }

    };

    private TextWatcher secondInputWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Mirrors firstInputWatcher for the second field, checking against the last value seen
            // by the first field's watcher.
            secondInput = s.toString().trim();
            tvAmount.setText("--");
            priceDiff = "";
            updateTotal();

            if (TextUtils.isEmpty(firstInput) || TextUtils.isEmpty(secondInput)) {
                tvCalculate.setClickable(false);
                tvCalculate.setBackgroundResource(R.drawable.add_fee_btn_disable);
                tvCalculate.setText("计算差价");
                tvCalculate.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tvCalculate.setClickable(true);
                tvCalculate.setBackgroundResource(R.drawable.add_fee_selector);
                tvCalculate.setText("计算差价");
                tvCalculate.setTextColor(Color.parseColor("#e62828"));
            }
        }

    };

    private CompoundButton.OnCheckedChangeListener feeCheckListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Bolds each box's text while it is ticked, matching the box by its layout id.
            if (compoundButton.getId() == R.id.chk_zxf) {
                if (isChecked) {
                    cbUnloadFee.getPaint().setFakeBoldText(true);
                } else {
                    cbUnloadFee.getPaint().setFakeBoldText(false);
                }
            }
            if (compoundButton.getId() == R.id.chk_slf) {
                if (isChecked) {
                    cbStairFee.getPaint().setFakeBoldText(true);
                } else {
                    cbStairFee.getPaint().setFakeBoldText(false);
                }
            }
            if (compoundButton.getId() == R.id.chk_qtf) {
                if (isChecked) {
                    cbOtherFee.getPaint().setFakeBoldText(true);
                } else {
                    cbOtherFee.getPaint().setFakeBoldText(false);
                }
            }
            // When the count falls to zero, setText("") clears the extra amount, which fires
            // extraAmountWatcher and so also resets extraAmount and the total. The field is then
            // disabled and greyed.
            if (isChecked) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            if (checkedCount > 0) {
                etExtraAmount.setEnabled(true);
                etExtraAmount.setHintTextColor(Color.parseColor("#B9BEC3"));
                tvExtraUnit.setTextColor(Color.parseColor("#5d6472"));
            } else {
                etExtraAmount.setText("");
                etExtraAmount.setEnabled(false);
                etExtraAmount.setHintTextColor(Color.parseColor("#dedfe2"));
                tvExtraUnit.setTextColor(Color.parseColor("#dedfe2"));
            }
        }
    };

}
