/*
 * Wraps each order action of the host list fragment in one asynchronous EhuodiApi call built
 * through ApiClient, and reacts to the reply by changing the fragment's state directly. Every
 * callback is an ApiCallback bound to the fragment's activity. A failed reply whose message is
 * "authorityFailure" sends the user to login, and any other failure is shown as a toast. A success
 * updates order status, the lists, the loading box, location and trajectory helpers, or preference
 * flags. The two list loaders share paging flags with the fragment (loading, noMoreData,
 * loadMoreFailed, hasMore) and treat a page of fewer than five items as the last. The short
 * methods at the end only forward to the longer ones.
 */
package com.draleno.module.majorclient.model.api;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.ui.callback.TrajectoryUploadTask;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.activity.InviteDriverActivity_;
import com.draleno.module.majorclient.ui.dialog.BigCustomerPopups;
import com.draleno.module.majorclient.ui.dialog.SendCarECargo;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;
import com.draleno.module.rpc.response.ehuodiapi.TradeRequest;
import com.draleno.module.rpc.response.ehuodiapi.TradeWaypoint;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Keeps no list data of its own: each result is written into the fragment given to the
 * constructor. Callbacks read that fragment's fields, views and activity whenever a reply arrives,
 * which is after the method that sent the request has already returned.
 */
public class OrderManager {
    /**
     * The invite dialog currently or last shown. showInviteDialog checks it so that a second
     * invite dialog is not opened over one that is still showing.
     */
    Dialog dialog;
    /**
     * Host whose lists, adapters, flags, views and locationHelper the callbacks read and write; it
     * is set once by the constructor.
     */
    OrderBaseFragment fragment;
    static Logger logger = LoggerFactory.getLogger("OrderApi");

    public OrderManager(OrderBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls LocationScheduler.requestSecondaryLocation() and nothing else. setOut and confirmLoad
     * call it after a successful reply.
     */
    private void stopLocationTracking() {
        LocationScheduler.requestSecondaryLocation();
    }

    /**
     * Builds the invite dialog from the order_display layout, with a title, a body, a cancel text
     * view and a confirm text view. The texts and listeners are set only after createDialog
     * returns a dialog, because it can return null. Any exception from inflating, finding views or
     * showing is caught and dropped, so in that case the dialog simply does not appear.
     */
    private void showInviteDialog(final String teamId) {
        try {
            // A null field means no dialog has been made yet. A dialog that exists but is no
            // longer showing is replaced by a newly built one.
            if (this.dialog == null || !this.dialog.isShowing()) {
                View inviteView = LayoutInflater.from(fragment.getActivity()).inflate(AppResources.LayoutResource.order_display, null);
                TextView tvInviteTitle = (TextView) inviteView.findViewById(AppResources.IdResource.order_operation);
                TextView tvInviteContext = (TextView) inviteView.findViewById(AppResources.IdResource.order_context);
                TextView cannel = (TextView) inviteView.findViewById(AppResources.IdResource.order_canl);
                TextView confirm = (TextView) inviteView.findViewById(AppResources.IdResource.order_sumit);

                this.dialog = DialogHelper.createDialog(fragment.getActivity(), inviteView);
                // If createDialog gives null, nothing is shown and the field stays null, so the
                // next call tries again.
                if (this.dialog != null) {
                    tvInviteTitle.setText("邀请司机");
                    tvInviteContext.setText("车队添加司机后才可转单\n请邀请司机加入您的车队");
                    confirm.setText("邀请司机");
                    cannel.setText("暂不邀请");

                    // Both listeners receive this manager. The confirm listener also gets the team
                    // id, which is the MicroCarTeamId returned by the team lookup in inviteDriver
                    // or inviteDriverById.
                    cannel.setOnClickListener(new DismissDialogClickListener(this));
                    confirm.setOnClickListener(new MinicarInviteClickListener(this, teamId));

                    this.dialog.show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks the server to reassign the order, sending its trade number with the stored "partyid"
     * and "app_stoken" values. A success only shows a toast and does not reload the list. The
     * loading box is dismissed both in onResponse and in onFinish.
     */
    public void dispatchToDriver(final TradeOrderInfo2 order) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                LoadingBoxDialog.dismiss();
                // This failure branch is the same in every callback here: the message
                // "authorityFailure" opens login through EnterpriseLoginNavigator with a prompt,
                // and any other message is toasted as it came.
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast("改派申请已提交，请等待车队管理员处理!");
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .updateDispatchTradeToDriver(order.getTradeNumber()
                        , AppPreferences.getString("partyid", "")
                        , AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Looks up the current user's team using the stored "app_stoken" value, then decides how a
     * driver can be chosen for the order at the given list position.
     */
    public void inviteDriver(final TradeOrderInfo2 order, final int position) {
        Callback<ApiResponse<MicroCarTeam>> callback = new ApiCallback<ApiResponse<MicroCarTeam>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<MicroCarTeam> response) {
                LoadingBoxDialog.dismiss();
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // Copies the team's drivers into a new list. A null team, a null driver list
                    // or an empty one all leave the copy empty and fall through to the leader
                    // check below.
                    MicroCarTeam microCarTeam = response.getData();
                    ArrayList<DriverInfo> driverList = new ArrayList<>();
                    if (microCarTeam != null && microCarTeam.getTeamDriverInfo() != null && microCarTeam.getTeamDriverInfo().size() > 0) {
                        driverList.addAll(microCarTeam.getTeamDriverInfo());
                    }
                    // There are three outcomes. With, say, 3 drivers, the picker activity starts
                    // with them, the order's trade number, the team id and the position, and its
                    // result returns to the fragment under REQUEST_CODE_DETAIL. With 0 drivers and
                    // a non-empty leader id, the invite dialog opens. With 0 drivers and no team
                    // or an empty leader id, a toast is shown.
                    if (driverList.size() > 0) {
                        // microCarTeam cannot be null here, because a non-empty driver list could
                        // only have been filled from it.
                        InviteDriverActivity_.newIntentBuilder(OrderManager.this.fragment)
                                .withList(driverList)
                                .withTradeNumber(order.getTradeNumber())
                                .withMicroCarteamId(microCarTeam.getMicroCarTeamId())
                                .withPosition(position)
                                .startForResult(OrderBaseFragment.REQUEST_CODE_DETAIL);
                    } else if (microCarTeam != null && !TextUtils.isEmpty(microCarTeam.getLeaderId())) {
                        // The team has no drivers yet: ask the leader to invite some first
                        OrderManager.this.showInviteDialog(microCarTeam.getMicroCarTeamId());
                    } else {
                        ToastUtils.showToast("没有获取到队长ID");
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .selectCarTeamInfo(AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Marks the order as accepted on the server two seconds after being called. It sends the
     * order's trade number together with the separate tradeNumber argument, the car source, the
     * pricing mode, and the stored "imei" and "app_stoken" values.
     */
    public void acceptOrder(final TradeOrderInfo2 order, final String carSourceId, final String tradeNumber, final String pricingMode) {
        // Declared final because the delayed Runnable below captures it.
        final Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                LoadingBoxDialog.dismiss();
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // On success, the local order is set to the waiting status and the adapter is
                    // redrawn at once, then refreshData reloads the list. The loading box shown
                    // here is not dismissed by this callback's onFinish, which acts only on
                    // failure.
                    ToastUtils.showToast("接单成功");
                    LoadingBoxDialog.show(OrderManager.this.fragment.getActivity());
                    order.setStatus("待出车");
                    OrderManager.this.fragment.adapter.notifyDataSetChanged();
                    OrderManager.this.fragment.refreshData();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                // Only a failed call shows the connection-failure popup and hides the box. After a
                // successful call the box stays up until something else dismisses it, such as the
                // onFinish of a list load.
                if (failed) {
                    BigCustomerPopups.showConnectionFailure(OrderManager.this.fragment);
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        // The status update is sent after a 2 second delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread whose Looper the Handler above was bound to, which is the
                // thread that called acceptOrder. new Handler() throws on a thread without a
                // Looper, so acceptOrder must be called from a Looper thread such as the main
                // thread.
                ApiClient.create(EhuodiApi.class)
                        .updateTradeStatusToWaitSetOut(order.getTradeNumber()
                                , carSourceId
                                , tradeNumber
                                , pricingMode
                                , AppPreferences.getString("imei", "")
                                , AppPreferences.getString("app_stoken", ""))
                        .enqueue(callback);
            }
        }, 2000L);
    }

    /**
     * Sends the same reassignment request as dispatchToDriver, but from a bare trade number. Here
     * the loading box is dismissed only in onFinish.
     */
    public void dispatchToDriverById(String tradeNumber) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast("改派申请已提交，请等待车队管理员处理!");
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .updateDispatchTradeToDriver(tradeNumber
                        , AppPreferences.getString("partyid", "")
                        , AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Runs the same team lookup and three-way choice as inviteDriver, but keyed by a bare trade
     * number instead of an order object. The loading box is dismissed only in onFinish.
     */
    public void inviteDriverById(final String tradeNumber, final int position) {
        Callback<ApiResponse<MicroCarTeam>> callback = new ApiCallback<ApiResponse<MicroCarTeam>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<MicroCarTeam> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    MicroCarTeam microCarTeam = response.getData();
                    ArrayList<DriverInfo> driverList = new ArrayList<>();
                    if (microCarTeam != null && microCarTeam.getTeamDriverInfo() != null && microCarTeam.getTeamDriverInfo().size() > 0) {
                        driverList.addAll(microCarTeam.getTeamDriverInfo());
                    }
                    if (driverList.size() > 0) {
                        InviteDriverActivity_.newIntentBuilder(OrderManager.this.fragment)
                                .withList(driverList)
                                .withTradeNumber(tradeNumber)
                                .withMicroCarteamId(microCarTeam.getMicroCarTeamId())
                                .withPosition(position)
                                .startForResult(OrderBaseFragment.REQUEST_CODE_DETAIL);
                    } else if (microCarTeam != null && !TextUtils.isEmpty(microCarTeam.getLeaderId())) {
                        // The team has no drivers yet: ask the leader to invite some first
                        OrderManager.this.showInviteDialog(microCarTeam.getMicroCarTeamId());
                    } else {
                        ToastUtils.showToast("没有获取到队长ID");
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .selectCarTeamInfo(AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Loads one page of trade requests into otherOrders, which secondAdapter shows. It sends the
     * stored "partyid", the given partyId, a page size of "5", the cursor and the stored
     * "app_stoken".
     */
    public void loadDriverTrades(String partyId, String cursorId) {
        Callback<ApiResponse<List<TradeRequest>>> callback = new ApiCallback<ApiResponse<List<TradeRequest>>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<List<TradeRequest>> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed() && response.getData() != null) {
                    // If a successful reply has null data, it is ignored and the list and flags
                    // stay as they were.
                    List<TradeRequest> newOrders = response.getData();
                    // loading marks a refresh. Old rows are cleared only when the reply arrives,
                    // so the list does not go blank while waiting, and the empty view follows the
                    // size of the new page.
                    if (OrderManager.this.fragment.loading) {
                        OrderManager.this.fragment.otherOrders.clear();
                        OrderManager.this.fragment.loading = false;
                        // The empty view is decided only on a refresh. An empty later page leaves
                        // it as it was.
                        if (newOrders.size() == 0) {
                            OrderManager.this.fragment.noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            OrderManager.this.fragment.noDataLayout.setVisibility(View.GONE);
                        }
                    }
                    // Pages loaded after a refresh are appended behind the rows already present.
                    OrderManager.this.fragment.otherOrders.addAll(newOrders);
                    // A page of fewer than 5 items is taken as the last. For example, 3 items set
                    // loadMoreFailed, close the footer and set hasMore to false so no further load
                    // is offered. Exactly 5 items keep paging open.
                    if (newOrders.size() < 5) {
                        OrderManager.this.fragment.loadMoreFailed = true;
                        OrderManager.this.fragment.listView.loadMoreFooter.finishLoadMore();
                        OrderManager.this.fragment.secondAdapter.notifyDataSetChanged();
                        OrderManager.this.fragment.listView.hasMore = false;
                    } else {
                        OrderManager.this.fragment.secondAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<TradeRequest>>> call, boolean failed) {
                super.onFinish(call, failed);
                // Runs whether the call succeeds or fails. This clears the in-flight flag and
                // stops the footer and pull-to-refresh indicators even when the request fails.
                OrderManager.this.fragment.noMoreData = false;
                OrderManager.this.fragment.listView.loadMoreFooter.finishLoadMore();
                OrderManager.this.fragment.listView.finishRefresh();
                LoadingBoxDialog.dismiss();
            }
        };
        // Only request when refreshing or when the loaded list fills whole pages
        if (this.fragment.loading || (this.fragment.otherOrders.size() != 0 && this.fragment.otherOrders.size() % this.fragment.secondAdapter.getCount() == 0)) {
            // Worked case for the guard above: with 10 rows loaded and getCount() at 5 or 10, the
            // remainder is 0 and a page is requested. With 0 rows and no refresh, nothing is sent.
            // getCount() must not be 0 while the list is non-empty, or the modulo throws
            // ArithmeticException.
            Call<ApiResponse<List<TradeRequest>>> call = ApiClient.create(EhuodiApi.class)
                    .selectListByDriver(
                            AppPreferences.getString("partyid", ""),
                            partyId,
                            "5",
                            cursorId,
                            AppPreferences.getString("app_stoken", ""));
            // Set just before enqueue and cleared in onFinish, so noMoreData is true while this
            // request is in flight.
            this.fragment.noMoreData = true;
            call.enqueue(callback);
        }
    }

    /**
     * Reports that the vehicle has set out for tradeNumber, sending carId, imageUrl,
     * tradeRequestId, and the stored "imei" and "app_stoken" values.
     */
    public void setOut(String tradeNumber, String carId, String imageUrl, String tradeRequestId) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // On success, shows the loading box, stores "1" under
                    // "inlandWaybillOpen10Seconds", calls stopLocationTracking and reloads the
                    // list through refreshData.
                    LoadingBoxDialog.show(OrderManager.this.fragment.getActivity());
                    AppPreferences.putString("inlandWaybillOpen10Seconds", "1");
                    OrderManager.this.stopLocationTracking();
                    OrderManager.this.fragment.refreshData();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .setout(tradeNumber
                        , carId
                        , imageUrl
                        , tradeRequestId
                        , AppPreferences.getString("imei", "")
                        , AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Loads one page into orders, which adapter shows, for partyId with the given cursor, status
     * filter, sort type and page size. Unlike the other requests here, it reads nothing from
     * AppPreferences.
     */
    public void loadBusinessTrades(String partyId, String cursorId, String status, String sortedType, String pageSize) {
        Callback<ApiResponse<List<TradeOrderInfo2>>> callback = new ApiCallback<ApiResponse<List<TradeOrderInfo2>>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<List<TradeOrderInfo2>> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed() && response.getData() != null) {
                    List<TradeOrderInfo2> newOrders = response.getData();
                    // The refresh, empty-view and append rules match loadDriverTrades, but act on
                    // orders and adapter.
                    if (OrderManager.this.fragment.loading) {
                        OrderManager.this.fragment.orders.clear();
                        OrderManager.this.fragment.loading = false;
                        if (newOrders.size() == 0) {
                            OrderManager.this.fragment.noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            OrderManager.this.fragment.noDataLayout.setVisibility(View.GONE);
                        }
                    }
                    OrderManager.this.fragment.orders.addAll(newOrders);
                    // As in loadDriverTrades, fewer than 5 items close the footer, set
                    // loadMoreFailed and set hasMore to false.
                    if (newOrders.size() < 5) {
                        OrderManager.this.fragment.loadMoreFailed = true;
                        OrderManager.this.fragment.listView.loadMoreFooter.finishLoadMore();
                        OrderManager.this.fragment.adapter.notifyDataSetChanged();
                        OrderManager.this.fragment.listView.hasMore = false;
                    } else {
                        OrderManager.this.fragment.adapter.notifyDataSetChanged();
                    }
                }
            }

            // Clears the in-flight flag and stops both indicators, whatever the outcome.
            @Override
            public void onFinish(Call<ApiResponse<List<TradeOrderInfo2>>> call, boolean failed) {
                super.onFinish(call, failed);
                OrderManager.this.fragment.noMoreData = false;
                OrderManager.this.fragment.listView.loadMoreFooter.finishLoadMore();
                OrderManager.this.fragment.listView.finishRefresh();
                LoadingBoxDialog.dismiss();
            }
        };
        // Only request when refreshing or when the loaded list fills whole pages
        if (this.fragment.loading || (this.fragment.orders.size() != 0 && this.fragment.orders.size() % this.fragment.adapter.getCount() == 0)) {
            // Uses the same page-boundary guard as loadDriverTrades, here over orders and
            // adapter.getCount().
            Call<ApiResponse<List<TradeOrderInfo2>>> call = ApiClient.create(EhuodiApi.class)
                    .selectBusinessTradeListByDriverPartyId(
                            partyId,
                            cursorId,
                            status,
                            sortedType,
                            pageSize);
            // noMoreData stays true until this request's onFinish.
            this.fragment.noMoreData = true;
            call.enqueue(callback);
        }
    }

    /**
     * Sends a change-dispatch application for tradeNumber with the stored "app_stoken". On success
     * it shows a toast and reloads the list behind a loading box.
     */
    public void requestChangeDispatch(String tradeNumber) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast("改派申请已提交，请等待车队管理员处理!");
                    LoadingBoxDialog.show(OrderManager.this.fragment.getActivity());
                    OrderManager.this.fragment.refreshData();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .applyForChange(tradeNumber, AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Accepts a trade request. On success it updates the local otherOrders rows and redraws
     * secondAdapter, without reloading from the server.
     */
    public void receiveOrder(final String tradeNumber, final int position) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast("接单成功");
                    // The row is found by trade number when the response arrives, so a list
                    // refreshed or shortened in the meantime still marks the right row.
                    for (TradeRequest item : OrderManager.this.fragment.otherOrders) {
                        // Every row carrying that trade number is updated, so duplicate rows all
                        // change. If no row matches, nothing changes but the redraw still runs.
                        if (tradeNumber.equals(item.getTradeNumber())) {
                            item.setStatus("待出车");
                        }
                    }
                    OrderManager.this.fragment.secondAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                // Only a failed call shows the connection-failure popup; the loading box is
                // dismissed either way.
                if (failed) {
                    BigCustomerPopups.showConnectionFailure(OrderManager.this.fragment);
                }
                LoadingBoxDialog.dismiss();
            }
        };
        // The request carries just the trade number and the stored "app_stoken" value.
        ApiClient.create(EhuodiApi.class)
                .receivingOrders(tradeNumber, AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Confirms loading for tradeNumber, sending carSourceId, imageUrl, tradeRequestId, and the
     * stored "imei" and "app_stoken" values.
     */
    public void confirmLoad(String tradeNumber, String carSourceId, String imageUrl, String tradeRequestId) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // On success, shows the loading box, calls the location helper, reloads the
                    // list, sets "inlandWaybillOpen10Seconds" to "1", and then calls
                    // TrajectoryUploadTask.uploadPending with the activity.
                    LoadingBoxDialog.show(OrderManager.this.fragment.getActivity());
                    OrderManager.this.stopLocationTracking();
                    OrderManager.this.fragment.refreshData();
                    OrderManager.this.stopLocationTracking();
                    AppPreferences.putString("inlandWaybillOpen10Seconds", "1");
                    TrajectoryUploadTask.uploadPending(OrderManager.this.fragment.getActivity());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .load(tradeNumber
                        , carSourceId
                        , imageUrl
                        , tradeRequestId
                        , AppPreferences.getString("imei", "")
                        , AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Confirms a delivery order, adding taxDriverRequestId to the usual fields. On success it
     * closes any waypoint popup, reloads the list, calls stopLocationForMode(4), clears
     * "bigCustomerOpen10Seconds" and uploads pending trajectory.
     */
    public void confirmPsetTrade(String tradeNumber, String carSourceId, String imageUrl, String tradeRequestId, String taxDriverRequestId) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // locationHelper stays null until showWayPoints has succeeded at least once,
                    // hence the check.
                    if (OrderManager.this.fragment.locationHelper != null) {
                        OrderManager.this.fragment.locationHelper.closeDialog();
                    }
                    LoadingBoxDialog.show(OrderManager.this.fragment.getActivity());
                    OrderManager.this.fragment.refreshData();
                    LocationScheduler.stopLocationForMode(4);
                    // Stores an empty string rather than removing the key.
                    AppPreferences.putString("bigCustomerOpen10Seconds", "");
                    TrajectoryUploadTask.uploadPending(OrderManager.this.fragment.getActivity());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .updatePSETTradeStatusToWaitConfirm(tradeNumber
                        , carSourceId
                        , imageUrl
                        , tradeRequestId
                        , taxDriverRequestId
                        , AppPreferences.getString("imei", "")
                        , AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Fetches the waypoints of etTradeNumber using the stored "app_stoken" value. On success it
     * opens them in a popup.
     */
    public void showWayPoints(final String etTradeNumber, final int position) {
        Callback<ApiResponse<List<TradeWaypoint>>> callback = new ApiCallback<ApiResponse<List<TradeWaypoint>>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<List<TradeWaypoint>> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    List<TradeWaypoint> wayPoint = response.getData();
                    // The trade number of the request is used, so a list refreshed or shortened in
                    // the meantime does not give another row's number or throw.
                    String id = etTradeNumber;
                    // The new SendCarECargo replaces any earlier locationHelper. It is kept on the
                    // fragment so that confirmPsetTrade can close it after a successful
                    // confirmation.
                    OrderManager.this.fragment.locationHelper = new SendCarECargo(OrderManager.this.fragment, wayPoint, id);
                    OrderManager.this.fragment.locationHelper.show();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<TradeWaypoint>>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .selectETTradeWayPointsByETTradeNumber(etTradeNumber, AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * Confirms a shuttle order. On success it reloads the list, calls stopLocationForMode(4), sets
     * "inlandWaybillOpen10Seconds" to an empty string (setOut and confirmLoad set it to "1") and
     * uploads pending trajectory.
     */
    public void confirmBcetTrade(String tradeNumber, String carSourceId, String imageUrl, String tradeRequestId) {
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this.fragment.getActivity()){
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(OrderManager.this.fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    LoadingBoxDialog.show(OrderManager.this.fragment.getActivity());
                    OrderManager.this.fragment.refreshData();
                    LocationScheduler.stopLocationForMode(4);
                    AppPreferences.putString("inlandWaybillOpen10Seconds", "");
                    TrajectoryUploadTask.uploadPending(OrderManager.this.fragment.getActivity());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean failed) {
                super.onFinish(call, failed);
                LoadingBoxDialog.dismiss();
            }
        };
        // Sends the same fields as confirmLoad to a different endpoint.
        ApiClient.create(EhuodiApi.class)
                .updateBCETTradeStatusToWaitConfirm(tradeNumber
                        , carSourceId
                        , imageUrl
                        , tradeRequestId
                        , AppPreferences.getString("imei", "")
                        , AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    // The list adapters and the change popup call the actions under these names.
    public void startDeparture(String tradeNumber, String latitude, String longitude, String mode) {
        // Passes its four arguments unchanged and in the same order to setOut.
        setOut(tradeNumber, latitude, longitude, mode);
    }

    /**
     * Passes its four arguments unchanged and in the same order to confirmLoad.
     */
    public void startLoading(String tradeNumber, String latitude, String longitude, String mode) {
        confirmLoad(tradeNumber, latitude, longitude, mode);
    }

    /**
     * Passes its four arguments unchanged and in the same order to confirmBcetTrade.
     */
    public void startShuttleUnloading(String tradeNumber, String latitude, String longitude, String mode) {
        confirmBcetTrade(tradeNumber, latitude, longitude, mode);
    }

    /**
     * Passes its five arguments unchanged and in the same order to confirmPsetTrade.
     */
    public void startDeliveryUnloading(String tradeNumber, String wayPointIds, String latitude, String longitude, String mode) {
        confirmPsetTrade(tradeNumber, wayPointIds, latitude, longitude, mode);
    }

    /**
     * Opens the waypoint popup through showWayPoints.
     */
    public void unloadDeliveryOrder(String tradeNumber, int position) {
        showWayPoints(tradeNumber, position);
    }

    /**
     * Overload of acceptOrder that takes a bare trade number. It goes through receiveOrder, so it
     * has no two-second delay and no server reload.
     */
    public void acceptOrder(String tradeNumber, int position) {
        receiveOrder(tradeNumber, position);
    }

    /**
     * Sends the trade number to requestChangeDispatch.
     */
    public void acceptChange(String tradeNumber) {
        requestChangeDispatch(tradeNumber);
    }

    /**
     * Sends the trade number to requestChangeDispatch.
     */
    public void rejectChange(String tradeNumber) {
        requestChangeDispatch(tradeNumber);
    }
}
