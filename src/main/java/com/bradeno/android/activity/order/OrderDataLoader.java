/*
 * Fetches order data from the remote API and writes the results into the OrderQuantity screen it
 * was built with. Each public method builds an ApiCallback bound to that screen and enqueues one
 * request, keyed by the trade number or a user id plus the stored "app_stoken" value. On reply the
 * callback updates the screen's views and lists, or opens a dialog or activity. Every callback
 * logs the user out when a failed reply carries the message "authorityFailure", and closes the
 * shared LoadingBoxDialog in onFinish.
 */
package com.bradeno.android.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverCostInfo;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail;
import com.draleno.module.rpc.response.ehuodiapi.TradeImage2;
import com.draleno.module.rpc.response.ehuodiapi.WaitingFee;
import com.bradeno.android.dialog.DetailsChargesDialog;
import com.bradeno.android.dialog.ServiceChargeBombFrameDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 订单数据加载类
 */
public class OrderDataLoader {
    /**
     * Screen that every request reads its trade number from and writes its results into; it is
     * also the context passed to callbacks, dialogs and the logout helper.
     */
    private OrderQuantity orderQuantity;

    public OrderDataLoader(OrderQuantity orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    /**
     * 请求订单详情数据
     */
    public void loadTradeDetail() {
        // A failed reply with an empty message takes neither branch, so nothing is shown; a
        // success hands the data, even null, to bindOrder.
        ApiCallback<ApiResponse<OrderDetail>> callback = new ApiCallback<ApiResponse<OrderDetail>>(orderQuantity) {

            @Override
            public void onResult(ApiResponse<OrderDetail> response) {
                // 错误
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    // This exact message means the stored token was rejected, so the session is
                    // ended instead of showing the raw message.
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(orderQuantity, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // 成功
                    orderQuantity.bindOrder(response.getData());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<OrderDetail>> call, boolean b) {

                super.onFinish(call, b);
                // The loading box is closed in onFinish, not in onResult, so closing it does not
                // depend on which onResult branch runs.
                LoadingBoxDialog.dismiss();
            }
        };
        // When no token is stored, an empty string is sent in its place.
        ApiClient.create(EhuodiApi.class).selectGoodsseasTradeDetailByTradeNumber(orderQuantity.tradeNumber, AppPreferences.getString("app_stoken",
                    "")).enqueue(callback);
    }

    /**
     * Only "authorityFailure" is acted on here; other failures, and a success with null data, end
     * silently without a dialog. The name is passed through to the dialog for display.
     */
    public void showCostDetail(String userId, final String name) {
        ApiCallback<ApiResponse<DriverCostInfo>> callback = new ApiCallback<ApiResponse<DriverCostInfo>>(orderQuantity) {
            @Override
            public void onResult(ApiResponse<DriverCostInfo> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(orderQuantity, "权限失效，请重新登录！");
                    }
                } else if (!response.isFailed() && response.getData() != null) {
                    DriverCostInfo driverCostInfo = response.getData();
                    // 显示费用详情
                    new DetailsChargesDialog(orderQuantity, driverCostInfo, name).show();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<DriverCostInfo>> call, boolean b) {
                super.onFinish(call, b);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectCostDetailByDriver(userId, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }
    /**
     * 获取订单images
     */
    public void loadTradeImages() {
        // Refills the picture grid of the screen from the image list of the current trade.
        ApiCallback<ApiResponse<List<TradeImage2>>> callback = new ApiCallback<ApiResponse<List<TradeImage2>>>(orderQuantity) {

            @Override
            public void onResult(ApiResponse<List<TradeImage2>> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(orderQuantity, "权限失效，请重新登录！");
                    }
                } else if (!response.isFailed()) {
                    if (orderQuantity.menuItems.size() > 0) {
                        // The old list is cleared before adding, so repeated loads do not
                        // duplicate entries; the grid is told at once, so an empty reply
                        // leaves no stale pictures on screen.
                        orderQuantity.menuItems.clear();
                        orderQuantity.menuAdapter.notifyDataSetChanged();
                    }
                    List<TradeImage2> tradeImage = response.getData();
                    // When the reply is empty or null, the list stays empty and the layout
                    // visibility is left unchanged.
                    if (tradeImage != null && tradeImage.size() > 0) {
                        for (TradeImage2 item : tradeImage) {
                            // An entry is added for every image, even one with a null URL, which
                            // becomes an empty string.
                            orderQuantity.menuItems.add(StringUtils.nullToEmpty(item.getImageUrl()));
                        }
                        // This always holds once the loop has run over a non-empty reply, so the
                        // layout is shown and the grid refreshed.
                        if (orderQuantity.menuItems.size() > 0) {
                            orderQuantity.contactLayout.setVisibility(View.VISIBLE);
                            orderQuantity.menuAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<TradeImage2>>> call, boolean b) {

                super.onFinish(call, b);
                LoadingBoxDialog.dismiss();
            }

        };
        ApiClient.create(EhuodiApi.class).selectGoodsTaxiTradeImageList(orderQuantity.tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(
                callback);
    }
    //获取订单倒计时时间
    public void loadCompletionTime() {
        // The reply data is a count of hours, as a decimal string, until the shipper's automatic
        // payment.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(orderQuantity) {

            @Override
            public void onResult(ApiResponse<String> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(orderQuantity, "权限失效，请重新登录！");
                    }
                } else if (!response.isFailed()) {
                    orderQuantity.logger.info("倒计时还有多少个小时={}", response.getData());
                    if (!TextUtils.isEmpty(response.getData())) {
                        orderQuantity.orderDateText.setVisibility(View.VISIBLE);
                        String time = response.getData();
                        String day = null;
                        String hour = null;
                        // Integer.parseInt throws NumberFormatException if the data is not a whole
                        // number. At 48 or fewer, the hours are shown as they arrive, for example
                        // 30 gives "预计30小时内…".
                        if (Integer.parseInt(time) <= 48) {
                            orderQuantity.orderDateText.setText("预计" + response.getData() + "小时内将触发货主运费自动付款");
                        } else {
                            // Above 48 the hours become days plus the remainder: 50 gives 2 days
                            // and 2 hours, shown as "2天2小时". The time is already known to be
                            // non-empty, so the default is never used.
                            day = "" + Integer.parseInt(StringUtils.nullToDefault(time,"")) / 24;
                            hour = "" + Integer.parseInt(StringUtils.nullToDefault(time, "")) % 24;
                            StringBuffer buffer = new StringBuffer(day + "天");
                            // An exact number of days drops the hour part: 72 gives "3天" alone.
                            if (!hour.equals("0")) {
                                buffer.append(hour + "小时");
                            }
                            orderQuantity.orderDateText.setText("预计" + buffer.toString() + "内将触发货主运费自动付款");
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean b) {

                super.onFinish(call, b);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).getHowTimeToComplete(orderQuantity.tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(
                callback);
    }
    //请求等待计费时长
    public void loadWaitTime() {
        // Fetches the billable waiting time, then routes it by the order's pay type.
        ApiCallback<ApiResponse<WaitingFee>> callback = new ApiCallback<ApiResponse<WaitingFee>>(orderQuantity) {

            @Override
            public void onResult(ApiResponse<WaitingFee> response) {
                // 错误
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(orderQuantity, "权限失效，请重新登录！");
                    } else {
                        // Unlike the image and countdown loaders, other failure messages are shown
                        // to the user here.
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // 成功
                    WaitingFee waitingFee = response.getData();
                    // Nothing opens unless orderQuantity.orderDetail is already set when the reply
                    // arrives.
                    if(orderQuantity.orderDetail != null){
                        if("0".equals(orderQuantity.orderDetail.getPayType())){
                            // Pay type "0" starts the service charge activity with request code
                            // 11, carrying the trade number, the shipper's mobile number and the
                            // waiting fee. The screen can match its result by that code.
                            CollectServiceChargeActivity_.intentBuilder(orderQuantity).setTradeNumber(orderQuantity.tradeNumber).setContactShipper(orderQuantity.orderDetail.getMobileNumber()).setSelectWaitTimeEntry(waitingFee).startForResult(11);
                        }else{
                            // Any other pay type, including null, shows the waiting fee in a
                            // dialog instead.
                            new ServiceChargeBombFrameDialog(orderQuantity,waitingFee).show();
                        }

                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<WaitingFee>> call, boolean b) {

                super.onFinish(call, b);
                LoadingBoxDialog.dismiss();
            }
        };
        // Same token rule as the other requests: an empty string is sent when none is stored.
        ApiClient.create(EhuodiApi.class).selectWaitTime(orderQuantity.tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }
}
