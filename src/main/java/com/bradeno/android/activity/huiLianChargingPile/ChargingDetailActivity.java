/*
 * Shows the details of one charging order. Once the views are bound, it requests the order by its
 * id and the stored token, and keeps a loading dialog up until the call completes. On success it
 * fills the totals, station and equipment fields. Each charge segment of the order then becomes a
 * row of its own, with a time range and a bracketed breakdown built by the two formatting helpers.
 * Nothing is requested when the id extra is empty.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ChargeOrder;
import com.bradeno.common.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@EActivity(value = R.layout.activity_charging_detail)
public class ChargingDetailActivity extends BaseActivity {

    public static final Logger LOGGER = LoggerFactory
            .getLogger("ChargingDetailActivity");
    @ViewById(value = R.id.tv_charg_money)
    TextView tvChargMoney;
    @ViewById(value = R.id.tv_charg_detail_money)
    TextView tvChargDetailMoney;
    @ViewById(value = R.id.tv_charg_pay_money)
    TextView tvChargPayMoney;
    @ViewById(value = R.id.tv_charg_time)
    TextView tvChargTime;
    @ViewById(value = R.id.tv_charg_zhuang_name)
    TextView tvChargZhuangName;
    @ViewById(value = R.id.tv_charg_number)
    TextView tvChargNumber;
    @ViewById(value = R.id.tv_charg_zhuang_number)
    TextView tvChargZhuangNumber;
    @ViewById(value = R.id.tv_charg_voltage)
    TextView tvChargVoltage;
    @ViewById(value = R.id.tv_charg_electricity)
    TextView tvChargElectricity;
    @ViewById(value = R.id.tv_charg_power)
    TextView tvChargPower;
    @ViewById(value = R.id.tv_charg_frame)
    TextView tvChargFrame;
    @ViewById(value = R.id.ll_charg_fragme)
    LinearLayout llChargFragme;
    /**
     * Order id from the launch intent; when it is empty, afterViews shows a toast and makes no
     * request.
     */
    @Extra
    public String huilianChargeorderId;

    /**
     * dateTimeFormat parses the segment timestamps and timeFormat renders them as hour and minute
     * only; formatTimeRange is their only user.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");


    /**
     * 格式化每段充电的充电详情
     */
    private String formatChargeDetail(ChargeOrder.ChargeDetail chargeDetail) {
        // Each part is added only when its value is non-empty. Example: quantity 12.5, price 1.2
        // and fee 0.8 give (12.5度，价格1.2元，服务费0.8元); with only the quantity it is (12.5度，); with
        // none of them it is ().
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder append = stringBuilder.append("(");
        if (!TextUtils.isEmpty(chargeDetail.getElectricQuantity())) {
            append.append(chargeDetail.getElectricQuantity() + "度，");
        }
        if (!TextUtils.isEmpty(chargeDetail.getPrice())) {
            append.append("价格");
            append.append(chargeDetail.getPrice());
            append.append("元，");
        }
        if (!TextUtils.isEmpty(chargeDetail.getServiceFee())) {
            append.append("服务费");
            append.append(chargeDetail.getServiceFee());
            append.append("元");
        }
        append.append(")");
        return append.toString();
    }

    /**
     * 格式化开始时间--结束时间
     */
    private String formatTimeRange(String starttime, String endtime) {
        // The result stays an empty string unless both times parse.
        String timeRange = "";
        try {
            // Example: a start whose time of day is 08:05:30 and an end at 09:40:00 give
            // 08:05-09:40; seconds are dropped, not rounded.
            String formatstarttime = timeFormat.format(dateTimeFormat.parse(starttime));
            String formatendtime = timeFormat.format(dateTimeFormat.parse(endtime));
            timeRange = formatstarttime + "-" + formatendtime;
        } catch (ParseException | NullPointerException e) {
            LOGGER.info("starttime ->{}",starttime);
            LOGGER.info("endtime ->{}",endtime);
        }
        return timeRange;
    }

    /**
     * 添加充电详情
     */
    private void addChargeDetailRows(List<ChargeOrder.ChargeDetail> chargeDetails) {

        // A null or empty list leaves the container unchanged.
        if (chargeDetails == null || chargeDetails.size() == 0) {
            return;
        }
        //  每段充电的详情
        for (int i = 0; i < chargeDetails.size(); i++) {
            // Each row is inflated without a parent and appended after whatever the container
            // already holds.
            View view = LayoutInflater.from(this).inflate(R.layout.view_charg_time_durction, null);
            TextView tvCharDuration = (TextView) view.findViewById(R.id.tv_char_duration_time);
            TextView tvChargDuractionDetail = (TextView) view
                    .findViewById(R.id.tv_charg_duration_detail);
            View viewLine = view.findViewById(R.id.view_charg_line);

            ChargeOrder.ChargeDetail chargeDetail = chargeDetails.get(i);
            tvCharDuration.setText(formatTimeRange(chargeDetail.getStartTime(), chargeDetail.getEndTime()));
            tvChargDuractionDetail.setText(formatChargeDetail(chargeDetail));
            // Only the last row hides its separator, so with three segments lines appear under the
            // first two rows only.
            if (i == (chargeDetails.size() - 1)) {
                viewLine.setVisibility(View.GONE);
            }
            // Row ids are the segment indices 0 to n-1.
            view.setId(i);
            llChargFragme.addView(view);
        }
    }

    private void loadChargeDetail() {
        // A successful response with data fills the screen, and a failed one shows its message
        // only when it has one. A success with null data, or a failure without a message, shows
        // nothing.
        ApiCallback<ApiResponse<ChargeOrder>> chargeDetailCallback = new ApiCallback<ApiResponse<ChargeOrder>>(
                this) {
            @Override
            public void onResult(@NonNull ApiResponse<ChargeOrder> chargeOrderApiResponse) {
                super.onResult(chargeOrderApiResponse);
                if (!chargeOrderApiResponse.isFailed() && chargeOrderApiResponse.getData() != null) {
                    showChargeDetail(chargeOrderApiResponse.getData());
                } else {
                    if (chargeOrderApiResponse.isFailed() && !TextUtils
                            .isEmpty(chargeOrderApiResponse.getMessage())) {
                        ToastUtils.showToast(chargeOrderApiResponse.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<ChargeOrder>> call, boolean isSuccessful) {
                super.onComplete(call, isSuccessful);
                // Closes the dialog that is shown just before the request is queued.
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(this);
        ApiClient.create(EhuodiApi.class)
                .queryChargeDetailInfoInterface(huilianChargeorderId,
                        AppPreferences.getString("app_stoken", ""))
                .enqueue(chargeDetailCallback);
    }

    @AfterViews
    public void afterViews() {
        if (!TextUtils.isEmpty(huilianChargeorderId)) {
            LOGGER.debug("huilianid->{}", huilianChargeorderId);
            loadChargeDetail();
        } else {
            // An empty id shows a retry toast instead of making a request.
            ToastUtils.showToast("获取慧联id失败请重试");
        }

    }

    /**
     * 显示详情信息
     */
    public void showChargeDetail(ChargeOrder data) {
        tvChargMoney.setText("¥" + data.getOrderAmount());
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder append = stringBuilder.append("(");
        // Fee summary examples: electricity 30 and service 5 give (电费30元+服务费5元); service only
        // gives (服务费5元); electricity only gives (电费30元+).
        append.append(TextUtils.isEmpty(data.getElectricityFeeTotal()) ?
                "" : "电费" + data.getElectricityFeeTotal() + "元+");
        append.append(TextUtils.isEmpty(data.getServiceFeeTotal()) ?
                "" : "服务费" + data.getServiceFeeTotal() + "元");
        append.append(")");
        tvChargDetailMoney.setText(append.toString());
        tvChargPayMoney.setText("¥" + data.getPayment());
        // Drops the last three characters, so a start time ending in 12:34:56 is shown ending in
        // 12:34. A value of three characters or fewer leaves the field as it was.
        if(!TextUtils.isEmpty(data.getStartTime()) && data.getStartTime().length() > 3){
            tvChargTime.setText(data.getStartTime().substring(0,data.getStartTime().length() - 3));
        }
        tvChargZhuangName.setText(data.getPowerStationName());
        tvChargNumber.setText(data.getOrderNumber());
        tvChargZhuangNumber.setText(data.getChargePileCode());
        tvChargVoltage.setText(data.getRatedVoltage());
        tvChargElectricity.setText(data.getRatedCurrent());
        tvChargPower.setText(data.getRatedPower());
        // The "分钟" suffix is added only when missing, e.g. "45" gives "45分钟"; a null duration
        // leaves the field empty.
        if(data.getChargeDuration() == null || data.getChargeDuration().endsWith("分钟")) {
            tvChargFrame.setText(data.getChargeDuration());
        }else{
            tvChargFrame.setText(data.getChargeDuration() + "分钟");
        }
        // Segment rows are added after the summary fields are filled.
        addChargeDetailRows(data.getChargeDetails());
    }
}
