/*
 * Shows a service-market screen with cards for two service tags, and lets the user order or
 * unsubscribe each one. onCreate inflates the layout, builds the repository, wires the views in
 * initViews, shows a loading dialog and asks the repository to load the tag list into
 * responseCallback. The callback stores the records in services, remembers where the two
 * recognised tags sit in that list in huidanIndex and daishouIndex, and calls bindServiceItem on
 * each record to fill its card. onClick reads services through those indices and starts the pay or
 * unsubscribe screen with request code 1. onActivityResult then reloads the list so the cards show
 * the outcome.
 */
package com.bradeno.android.activity.myCenter.servicemarket;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord;
import com.google.gson.Gson;
import com.bradeno.common.util.ToastUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Acts as its own click listener: every view registered in initViews routes to onClick, which
 * switches on the view id.
 */
public class ServiceHomeActivity  extends BaseActivity implements View.OnClickListener {

    public static final Logger LOG = LoggerFactory.getLogger("ServiceHomeActivity");

    private TextView titleText;
    private ImageView backIcon;
    private TextView orderDetailText;


    private TextView xinshouExplainText;
    private TextView shixiaoTimeExplainText;

    private ImageView huidanStateIcon;
    private TextView huidanTimeText;
    private TextView huidanMoneyText;
    private Button huidanOperatorButton;

    private ImageView daishouStateIcon;
    private TextView daishouTimeText;
    private TextView daishouMoneyText;
    private Button daishouOperatorButton;

    private TextView moneyLabel;
    private TextView yuanjiaLabel;
    private TextView tuisongMoneyText;

    private TextView huidanYuanjiaLabel;
    private TextView huidanYuanjiaText;

    private TextView daishouYuanjiaLabel;
    private TextView daishouYuanjiaText;

    /**
     * Created in onCreate before the first load. onCreate and onActivityResult both call
     * loadServiceMarket on it with the same callback.
     */
    private ServiceMarketRepository serviceLoader;

    /**
     * Handles every load of the tag list, both the first one and each reload after a child screen
     * returns, and fills services, the two indices and all card views.
     */
    private retrofit2.Callback<ApiResponse<List<TagRecord>>> responseCallback = new ApiCallback<ApiResponse<List<TagRecord>>>(this) {
        @Override
        public void onResult(@NonNull ApiResponse<List<TagRecord>> response) {
            super.onResult(response);
            // A failed response with a message only shows a toast. A failed response without a
            // message falls into the else, but the inner check also excludes failures, so nothing
            // changes.
            if (!TextUtils.isEmpty(response.getMessage()) && response.isFailed()) {
                ToastUtils.showToast(response.getMessage());
            } else {
                if (!response.isFailed()) {
                    try {
                        // services is cleared before it is refilled, so the indices recorded below
                        // point into the current response's order. If getData() returns null,
                        // addAll throws, the catch only logs, and services is left empty.
                        services.clear();
                        services.addAll(response.getData());

                        for (int i = 0; i < response.getData().size(); i++) {
                            bindServiceItem(response.getData().get(i));
                            // This visibility is overwritten on every pass of the loop, so the
                            // last record in the list decides whether the explanation text shows.
                            if ("1".equals(response.getData().get(i).getShowCopywriter())) {
                                //需要展示此文案
                                xinshouExplainText.setVisibility(View.VISIBLE);
                            } else {
                                xinshouExplainText.setVisibility(View.GONE);
                            }

                            //记录此服务在list里的Index
                            if ("回单服务".equals(response.getData().get(i).getTagName())) {
                                huidanIndex = i;
                            } else if ("代收货款".equals(response.getData().get(i).getTagName())) {
                                daishouIndex = i;
                            }


                        }
                    } catch (Exception e) {
                        // Any exception while binding, including one thrown from a view update, is
                        // swallowed after logging. Cards bound before the failure keep their new
                        // state and later records are not bound.
                        LOG.info("服务市场返回异常");
                    }
                }

            }
        }

        @Override
        public void onCompleted(Call<ApiResponse<List<TagRecord>>> call, boolean canceled) {
            super.onCompleted(call, canceled);
            // Runs when the call completes, whether it succeeded, failed or was cancelled, and
            // hides the dialog shown in onCreate.
            LoadingBoxDialog.dismiss();
        }

    };
    /**
     * Shared parser for the handle and failure timestamps in bindServiceItem. A string that does
     * not match this pattern raises ParseException, and each caller handles that by hiding the
     * time text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Reused list of records handed to ServicePayActivity. Each click path clears it before
     * adding, so it never carries records from an earlier click.
     */
    private List<TagRecord> selectedServices = new ArrayList<>();
    /**
     * Stays -1 until a response contains the matching tag. onClick treats a negative value as not
     * loaded and does nothing.
     */
    private Integer daishouIndex = -1;
    private Integer huidanIndex = -1;
    /**
     * Holds the records from the last successful load in server order, indexed by huidanIndex and
     * daishouIndex.
     */
    private List<TagRecord> services = new ArrayList<>();
    /**
     * Starts locked. bindServiceItem changes it only for a subscribed record with a non-empty
     * status, so a subscribed record without a status keeps the previous value.
     */
    private boolean daishouCancelLocked = true;//true表示不能点击
    private boolean huidanCancelLocked = true;//is locked
    /**
     * Reused for whichever screen onClick starts, and holds only the latest intent.
     */
    Intent launchIntent = null;

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. It must
     * also run before the first response arrives, since the callback writes into these views.
     */
    public void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("服务市场");
        backIcon = (ImageView) findViewById(R.id.go_back);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        orderDetailText = (TextView) findViewById(R.id.z_skip);
        orderDetailText.setVisibility(View.VISIBLE);


        xinshouExplainText = findViewById(R.id.tv_xinshou_explain);
        //设置部分字体的颜色
        SpannableString spanText = new SpannableString("新手司机通过金牌考核后，可免费试用2个月，2个月后自动失效，需重新订购。");
        // Colours the text from the first '2' up to and including the last '后'; the +1 is needed
        // because the span end is exclusive. If the literal is edited, it must keep both
        // characters, otherwise indexOf gives -1, the range becomes invalid and setSpan throws.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#E62828")), spanText.toString().indexOf("2"), spanText.toString().lastIndexOf("后") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xinshouExplainText.setText(spanText);

        orderDetailText.setText("订购明细");
        orderDetailText.setOnClickListener(this);
        shixiaoTimeExplainText = findViewById(R.id.tv_shixiao_time_explain);
        // getShixiaoState is evaluated once, when the screen is created, so the notice keeps its
        // visibility while the screen stays open even if the cutoff passes.
        if (getShixiaoState() == 1) {
            //显示
            shixiaoTimeExplainText.setVisibility(View.VISIBLE);
        } else {
            shixiaoTimeExplainText.setVisibility(View.GONE);
        }


        huidanStateIcon = findViewById(R.id.iv_market_huidan_state);
        huidanTimeText = findViewById(R.id.tv_market_huidan_time);
        huidanMoneyText = findViewById(R.id.tv_market_huidan_money);
        huidanOperatorButton = findViewById(R.id.btn_market_huidan_operator);
        huidanOperatorButton.setOnClickListener(this);

        daishouStateIcon = findViewById(R.id.tv_market_daishou_state);
        daishouTimeText = findViewById(R.id.tv_market_daishou_time);
        daishouMoneyText = findViewById(R.id.tv_market_daishou_money);
        daishouOperatorButton = findViewById(R.id.btn_market_daishou_operator);
        daishouOperatorButton.setOnClickListener(this);


        moneyLabel = findViewById(R.id.tv_money_label);
        yuanjiaLabel = findViewById(R.id.tv_yuanjia_label);
        tuisongMoneyText = findViewById(R.id.tv_market_tuisong_money);
        // Paint.setFlags replaces the paint's whole flag set with the strike-through flag instead
        // of adding the flag to the existing ones.
        tuisongMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        huidanYuanjiaLabel = findViewById(R.id.tv_huidan_yuanjia_label);
        huidanYuanjiaText = findViewById(R.id.tv_market_huidan_yuanjia);

        daishouYuanjiaLabel = findViewById(R.id.tv_yuanjia_daishou_label);
        daishouYuanjiaText = findViewById(R.id.tv_market_daishou_yuanjia);

        // The order-all button is not kept in a field; onClick recognises it by its id.
        findViewById(R.id.btn_market_operator_all).setOnClickListener(this);
    }


    //给服务市场赋值
    public void bindServiceItem(TagRecord tagRecord) {
        // Picks the card by tag name and the state by type: '1' is subscribed, '0' is the
        // in-period state, and an empty type or the text null is not subscribed. Any other type
        // value leaves the card as it was. A record with an empty or unknown tag name is ignored.
        if (!TextUtils.isEmpty(tagRecord.getTagName())) {
            switch (tagRecord.getTagName()) {
                case "回单服务":
                    //先检测是否已经开通
                    if (!TextUtils.isEmpty(tagRecord.getType()) && !"null".equals(tagRecord.getType())) {
                        if ("1".equals(tagRecord.getType())) {
                            //已经开通
                            huidanStateIcon.setImageResource(R.drawable.ic_have_service);
                            huidanOperatorButton.setText("退订");
                            if (!TextUtils.isEmpty(tagRecord.getStatus())) {
                                // The lock follows the status text: it locks when the status
                                // contains the marker text and unlocks otherwise. onClick reads
                                // the same flag to choose between a toast and the unsubscribe
                                // screen.
                                huidanCancelLocked = tagRecord.getStatus().contains("不能撤销");
                            }
                            if (huidanCancelLocked) {
                                //不可点击
                                huidanOperatorButton.setBackgroundResource(R.drawable.btn_service_unenable);
                            } else {
                                //可点击
                                huidanOperatorButton.setBackgroundResource(R.drawable.selector_dilog_btn_right);
                            }
                            //时间
                            if (!TextUtils.isEmpty(tagRecord.getHandleDate())) {
                                huidanTimeText.setVisibility(View.VISIBLE);
                                //2019-10-11 00:00:00
                                Date date = null;
                                try {
                                    // A handle date in the pattern's format is parsed and shown
                                    // again in the device locale's default date style, without the
                                    // time. A date in any other format hides the line instead.
                                    date = dateFormat.parse(tagRecord.getHandleDate());
                                    huidanTimeText.setText("购买日期：" + DateFormat.getDateInstance().format(date));
                                } catch (ParseException e) {
                                    huidanTimeText.setVisibility(View.GONE);
                                }
                            } else {
                                huidanTimeText.setVisibility(View.GONE);
                            }


                            //金额
                            if (!TextUtils.isEmpty(tagRecord.getAmount())) {
                                // Example: amount "120.00" gives content "120.00/年", eight
                                // characters, with the dot at index 3. So [0,3) "120" is drawn at
                                // 19dip and [3,8) ".00/年" at 14dip; the true flag makes the sizes
                                // dip values.
                                String content = tagRecord.getAmount() + "/年";
                                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                                try {
                                    builder.setSpan(new AbsoluteSizeSpan(19, true), 0, content.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    builder.setSpan(new AbsoluteSizeSpan(14, true), content.indexOf("."), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                } catch (Exception e) {
                                    // With no dot, indexOf returns -1 and the first setSpan throws
                                    // before any span is set. Example: amount "120" gives content
                                    // "120/年", so [0,3) is drawn at 19dip and [3,5) "/年" at 14dip.
                                    builder.setSpan(new AbsoluteSizeSpan(19, true), 0, tagRecord.getAmount().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    builder.setSpan(new AbsoluteSizeSpan(14, true), tagRecord.getAmount().length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                huidanMoneyText.setText(builder);

                            } else {
                                huidanMoneyText.setText("0");
                            }
                            // The struck-through original price is shown only in the in-period
                            // state, so the subscribed state hides both its label and its value.
                            huidanYuanjiaLabel.setVisibility(View.GONE);
                            huidanYuanjiaText.setVisibility(View.GONE);
                        } else if ("0".equals(tagRecord.getType())) {
                            // In this state the operator button is hidden, and the card shows a
                            // failure time, a price of 0 and the full amount struck through as the
                            // original price.
                            huidanStateIcon.setImageResource(R.drawable.ic_have_service);
                            huidanOperatorButton.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(tagRecord.getFailureTime())) {
                                huidanTimeText.setVisibility(View.VISIBLE);
                                //2019-10-11 00:00:00
                                Date date = null;
                                try {
                                    date = dateFormat.parse(tagRecord.getFailureTime());
                                    huidanTimeText.setText("失效时间：" + DateFormat.getDateInstance().format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    huidanTimeText.setVisibility(View.GONE);
                                }
                            } else {
                                huidanTimeText.setVisibility(View.VISIBLE);
                                // With no failure time, the card shows a fixed expiry text instead
                                // of hiding the line.
                                huidanTimeText.setText("失效时间：2019-1-1");
                            }
                            huidanMoneyText.setText("0");
                            huidanYuanjiaLabel.setVisibility(View.VISIBLE);
                            huidanYuanjiaText.setVisibility(View.VISIBLE);
                            // Here the amount gets no size spans; it is shown as plain text with
                            // the yearly suffix.
                            huidanYuanjiaText.setText(tagRecord.getAmount() + "/年");
                            huidanYuanjiaText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }

                    } else {
                        // Not subscribed: the button becomes the order action with the clickable
                        // background, and no time line is shown.
                        huidanStateIcon.setImageResource(R.drawable.ic_no_service);
                        huidanOperatorButton.setText("订购");
                        huidanOperatorButton.setBackgroundResource(R.drawable.selector_dilog_btn_right);
                        huidanTimeText.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(tagRecord.getAmount())) {
                            String content = tagRecord.getAmount() + "/年";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            try {
                                builder.setSpan(new AbsoluteSizeSpan(19, true), 0, content.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                builder.setSpan(new AbsoluteSizeSpan(14, true), content.indexOf("."), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } catch (Exception e) {
                                builder.setSpan(new AbsoluteSizeSpan(19, true), 0, tagRecord.getAmount().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                builder.setSpan(new AbsoluteSizeSpan(14, true), tagRecord.getAmount().length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            huidanMoneyText.setText(builder);
                        } else {
                            huidanMoneyText.setText("0");
                        }

                        huidanYuanjiaLabel.setVisibility(View.GONE);
                        huidanYuanjiaText.setVisibility(View.GONE);
                    }
                    break;
                // Mirrors the huidan case line for line, using the daishou views and lock flag.
                case "代收货款":
                    //先检测是否已经开通
                    if (!TextUtils.isEmpty(tagRecord.getType()) && !"null".equals(tagRecord.getType())) {
                        if ("1".equals(tagRecord.getType())) {
                            //已经开通
                            daishouStateIcon.setImageResource(R.drawable.ic_have_service);
                            daishouOperatorButton.setText("退订");
                            if (!TextUtils.isEmpty(tagRecord.getStatus())) {
                                // Same lock rule as above, kept in its own flag so the two buttons
                                // lock independently.
                                daishouCancelLocked = tagRecord.getStatus().contains("不能撤销");
                            }
                            if (daishouCancelLocked) {
                                //不可点击
                                daishouOperatorButton.setBackgroundResource(R.drawable.btn_service_unenable);
                            } else {
                                //可点击
                                daishouOperatorButton.setBackgroundResource(R.drawable.selector_dilog_btn_right);
                            }
                            //时间
                            if (!TextUtils.isEmpty(tagRecord.getHandleDate())) {
                                daishouTimeText.setVisibility(View.VISIBLE);
                                //2019-10-11 00:00:00
                                Date date = null;
                                try {
                                    date = dateFormat.parse(tagRecord.getHandleDate());
                                    daishouTimeText.setText("购买日期：" + DateFormat.getDateInstance().format(date));
                                } catch (ParseException e) {
                                    daishouTimeText.setVisibility(View.GONE);
                                }
                            } else {
                                daishouTimeText.setVisibility(View.GONE);
                            }


                            //金额
                            if (!TextUtils.isEmpty(tagRecord.getAmount())) {
                                String content = tagRecord.getAmount() + "/年";
                                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                                try {
                                    builder.setSpan(new AbsoluteSizeSpan(19, true), 0, content.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    builder.setSpan(new AbsoluteSizeSpan(14, true), content.indexOf("."), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                } catch (Exception e) {
                                    builder.setSpan(new AbsoluteSizeSpan(19, true), 0, tagRecord.getAmount().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    builder.setSpan(new AbsoluteSizeSpan(14, true), tagRecord.getAmount().length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                daishouMoneyText.setText(builder);

                            } else {
                                daishouMoneyText.setText("0");
                            }
                            daishouYuanjiaText.setVisibility(View.GONE);
                            daishouYuanjiaLabel.setVisibility(View.GONE);
                        } else if ("0".equals(tagRecord.getType())) {
                            daishouStateIcon.setImageResource(R.drawable.ic_have_service);
                            daishouOperatorButton.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(tagRecord.getFailureTime())) {
                                daishouTimeText.setVisibility(View.VISIBLE);
                                //2019-10-11 00:00:00
                                Date date = null;
                                try {
                                    date = dateFormat.parse(tagRecord.getFailureTime());
                                    daishouTimeText.setText("失效时间：" + DateFormat.getDateInstance().format(date));
                                } catch (ParseException e) {
                                    daishouTimeText.setVisibility(View.GONE);
                                }
                            } else {
                                daishouTimeText.setVisibility(View.VISIBLE);
                                daishouTimeText.setText("失效时间：2019-1-1");
                            }
                            daishouMoneyText.setText("0");
                            daishouYuanjiaLabel.setVisibility(View.VISIBLE);
                            daishouYuanjiaText.setVisibility(View.VISIBLE);
                            daishouYuanjiaText.setText(tagRecord.getAmount() + "/年");
                            daishouYuanjiaText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    } else {
                        daishouStateIcon.setImageResource(R.drawable.ic_no_service);
                        daishouOperatorButton.setText("订购");
                        daishouOperatorButton.setBackgroundResource(R.drawable.selector_dilog_btn_right);
                        daishouTimeText.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(tagRecord.getAmount())) {
                            String content = tagRecord.getAmount() + "/年";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            try {
                                builder.setSpan(new AbsoluteSizeSpan(19, true), 0, content.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                builder.setSpan(new AbsoluteSizeSpan(14, true), content.indexOf("."), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } catch (Exception e) {
                                builder.setSpan(new AbsoluteSizeSpan(19, true), 0, tagRecord.getAmount().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                // builder.length() is the same as content.length() here, because
                                // the builder was made from content and adding spans does not
                                // change its length.
                                builder.setSpan(new AbsoluteSizeSpan(14, true), tagRecord.getAmount().length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            daishouMoneyText.setText(builder);
                        } else {
                            daishouMoneyText.setText("0");
                        }
                        daishouYuanjiaText.setVisibility(View.GONE);
                        daishouYuanjiaLabel.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns 1 while the current time is at or before the fixed cutoff parsed below, and 0 once
     * the clock has passed it. initViews shows the expiry notice only when the result is 1.
     */
    public int getShixiaoState() {

        // This holds the fixed cutoff, not the current time; the current time is read separately
        // below.
        String nowTime = "2019-1-2 00:00:00";
        // Uses a fresh formatter with the same pattern as the shared field. SimpleDateFormat
        // parsing accepts the one-digit month and day in the cutoff string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 测试此日期是否在指定日期之后
        Date endTime = null;
        try {
            endTime = sdf.parse(nowTime);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        Date beginTime = new Date(System.currentTimeMillis());
        // Compares epoch milliseconds, and the formatter reads the cutoff in the device's default
        // time zone. The cutoff is the later time when equal, so equality still returns 1.
        return beginTime.getTime() > endTime.getTime() ? 0 : 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code, so backing out of the pay
        // or unsubscribe screen also refreshes. This reload shows no loading dialog, but
        // onCompleted still calls LoadingBoxDialog.dismiss().
        serviceLoader.loadServiceMarket(responseCallback);//刷新当前页面数据

    }

    @Override
    public void onClick(View view) {

        // Each operator button reads its record from services through its index. The order-all
        // button collects every record that is not subscribed.
        switch (view.getId()) {
            case R.id.go_back://返回
                finish();
                break;
            case R.id.z_skip://订购明细
                Intent detailIntent = new Intent(ServiceHomeActivity.this, ServiceDetailActivity.class);
                startActivity(detailIntent);
                break;
            case R.id.btn_market_huidan_operator:
                //回单订购状态或者退订,type==0是在服务期内，其他的是全部订购和退订
                if (huidanIndex < 0) {
                    break;
                }
                // Only type '1' counts as subscribed. Any other type, including the in-period '0'
                // whose button bindServiceItem hides, goes to the order branch.
                if ("1".equals(services.get(huidanIndex).getType())) {
                    //退订
                    if (huidanCancelLocked) {
                        // The toast text gives a 90-day limit, but the lock itself comes only from
                        // the status text read in bindServiceItem.
                        ToastUtils.showToast("自订购起到今天已超过90天，无法退订");
                    } else {
                        launchIntent = new Intent(ServiceHomeActivity.this, UnsubscribeActivity.class);
                        // The unsubscribe screen gets one record as Gson JSON under the key
                        // whatservicepay. The pay screen below gets a Serializable list under the
                        // same key, so the two receivers must read that key differently.
                        launchIntent.putExtra("whatservicepay", new Gson().toJson(services.get(huidanIndex)));
                        // Every launch here uses request code 1; onActivityResult does not check
                        // it.
                        startActivityForResult(launchIntent, 1);
                    }
                } else {
                    //订购
                    launchIntent = new Intent(ServiceHomeActivity.this, ServicePayActivity.class);
                    selectedServices.clear();
                    // Clearing and then adding the single record means the pay screen sees exactly
                    // one service.
                    selectedServices.add(services.get(huidanIndex));
                    Bundle bundle = new Bundle();
                    // The cast works because the field's runtime type is ArrayList, which
                    // implements Serializable.
                    bundle.putSerializable("whatservicepay", (Serializable) selectedServices);
                    launchIntent.putExtras(bundle);
                    startActivityForResult(launchIntent, 1);
                }
                break;
            case R.id.btn_market_daishou_operator:
                //代收订购状态或者退订
                if (daishouIndex < 0) {
                    break;
                }
                // Same flow as the huidan button, using the daishou index and lock flag.
                if ("1".equals(services.get(daishouIndex).getType())) {
                    if (daishouCancelLocked) {
                        ToastUtils.showToast("自订购起到今天已超过90天，无法退订");
                    } else {
                        launchIntent = new Intent(ServiceHomeActivity.this, UnsubscribeActivity.class);
                        launchIntent.putExtra("whatservicepay", new Gson().toJson(services.get(daishouIndex)));
                        startActivityForResult(launchIntent, 1);
                    }
                } else {
                    //订购
                    launchIntent = new Intent(ServiceHomeActivity.this, ServicePayActivity.class);
                    selectedServices.clear();
                    selectedServices.add(services.get(daishouIndex));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("whatservicepay", (Serializable) selectedServices);
                    launchIntent.putExtras(bundle);
                    startActivityForResult(launchIntent, 1);
                }
                break;
            // Collects only records whose type is empty or the text null, which is the
            // not-subscribed state in bindServiceItem. Subscribed '1' and in-period '0' records
            // are skipped.
            case R.id.btn_market_operator_all:
                //没有开通的服务加入订购列表
                selectedServices.clear();
                //判断代收数据加上
                if (daishouIndex >= 0 && (TextUtils.isEmpty(services.get(daishouIndex).getType()) || "null".equals(services.get(daishouIndex).getType()))) {
                    selectedServices.add(services.get(daishouIndex));
                }
                //判断回单数据
                if (huidanIndex >= 0 && (TextUtils.isEmpty(services.get(huidanIndex).getType()) || "null".equals(services.get(huidanIndex).getType()))) {
                    // The daishou record is added before the huidan one, so the pay screen
                    // receives them in that order.
                    selectedServices.add(services.get(huidanIndex));
                }
                // If both services are already subscribed or in period, or nothing has loaded yet,
                // the list is empty and only the toast is shown.
                if (selectedServices.size() != 0) {
                    launchIntent = new Intent(ServiceHomeActivity.this, ServicePayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("whatservicepay", (Serializable) selectedServices);
                    launchIntent.putExtras(bundle);
                    startActivityForResult(launchIntent, 1);
                } else {
                    ToastUtils.showToast("您已经订购了全部服务哦");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before initViews looks up views, and the
        // repository must exist before the load call. The dialog is shown just before the request
        // so that responseCallback's onCompleted can hide it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_market_home);
        serviceLoader = new ServiceMarketRepository();
        initViews();

        LoadingBoxDialog.show(ServiceHomeActivity.this);
        serviceLoader.loadServiceMarket(responseCallback);


    }
}
