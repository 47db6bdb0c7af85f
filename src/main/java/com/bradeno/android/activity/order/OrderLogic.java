/*
 * Sends the order screen's network requests and applies their results. Each request method builds
 * an ApiCallback, enqueues a Retrofit call on WuHanApi or EhuodiApi, and on success writes
 * directly into the OrderFragment's lists, adapters and paging flags. The four list loaders share
 * a paging protocol with the fragment. isRefreshing makes the next response replace the list,
 * isLoading is raised just before enqueueing and lowered in onFinish, and an empty or short page
 * sets isLoadComplete. The depart, load and unload actions patch a single row by position, then
 * adjust location scheduling and the Open10Seconds or ShuttleBusOpen10Seconds preference flags.
 * Most failure handlers send the message "authorityFailure" to a logout flow and toast any other
 * message.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.ui.callback.TrajectoryUploadTask;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.MajorClientToast;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.WuHanApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.PagedResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverCostInfo;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.draleno.module.rpc.response.ehuodiapi.OrderFragmentEntry;
import com.draleno.module.rpc.response.ehuodiapi.RouteBill;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;
import com.draleno.module.rpc.response.partload.MergedTrade;
import com.draleno.module.rpc.response.trade.BusyStatus;
import com.draleno.module.rpc.response.trade.TradeSummary;
import com.bradeno.android.dialog.BigCustomerPopups;
import com.bradeno.android.dialog.DetailsChargesDialog;
import com.bradeno.android.dialog.ShuttleDetailDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds a back reference to its fragment and reads or writes that fragment's package-visible
 * fields directly: the three order lists and their adapters, noDataLayout, orderListView and the
 * paging flags. Renaming any of those fields there means changing this class too.
 */
public class OrderLogic {
    /**
     * Used only to log a failed LoadingBoxDialog dismissal in unloadTrade2 and to note each
     * lessThanLoad request.
     */
    static Logger logger = LoggerFactory.getLogger("OredrLogic");
    /**
     * Set once in the constructor. Every callback dereferences it and calls getActivity() on it
     * when the response arrives, not when the request is made.
     */
    OrderFragment fragment;
    /**
     * The invite-driver dialog. Only showInviteDialog assigns it, and it keeps the reference so a
     * second tap does not stack another dialog while this one is still showing.
     */
    Dialog dialog;

    public OrderLogic(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    /**
     * 加载货车运输订单
     */
    public void loadTradeList(String sTartpage, String condition) {
        // Handles one page of regular truck orders for regularTruckOrderList. onResponse merges
        // the page into the list, and onFinish always clears the loading flags whatever the
        // response held.
        ApiCallback<PagedResponse<List<TradeSummary>>> cb = new ApiCallback<PagedResponse<List<TradeSummary>>>(fragment.getActivity()) {

            @Override
            public void onResponse(PagedResponse<List<TradeSummary>> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        // A failure whose message is exactly "authorityFailure" logs the user out
                        // and opens login with a re-login prompt. Any other non-empty message is
                        // toasted, and an empty or null message produces no feedback at all.
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            MajorClientToast.showToast(response.getMessage());
                        }
                    }
                } else if (!response.isFailed()) {
                    List<TradeSummary> list = response.getData();
                    // On a pull-to-refresh the old rows are dropped here, not before the request,
                    // so the old list stays visible until the new data arrives. The flag is also
                    // reset here, so later calls append instead of replacing.
                    if (fragment.isRefreshing) {
                        fragment.regularTruckOrderList.clear();
                        fragment.isRefreshing = false;
                        // An empty refresh returns early. It shows the no-data view and disables
                        // load-more, but never reaches the isLoadComplete assignment below.
                        if (list == null || list.size() == 0) {
                            fragment.noDataLayout.setVisibility(View.VISIBLE);
                            fragment.orderListView.loadMoreEnabled = false;
                            fragment.regularTruckAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            fragment.noDataLayout.setVisibility(View.GONE);
                        }
                    }
                    if (list != null) {
                        fragment.regularTruckOrderList.addAll(list);
                    }
                    // The request asks for "10" rows, so a full page suggests there may be more.
                    // For example, 10 rows only notify the adapter, while 7 rows (or a null list)
                    // set isLoadComplete, reset the footer and turn off load-more.
                    if (list != null && list.size() >= 10) {
                        fragment.regularTruckAdapter.notifyDataSetChanged();
                    } else {
                        fragment.isLoadComplete = true;
                        fragment.orderListView.footer.reset();
                        fragment.regularTruckAdapter.notifyDataSetChanged();
                        fragment.orderListView.loadMoreEnabled = false;
                    }
                }
            }

            @Override
            public void onFinish(Call<PagedResponse<List<TradeSummary>>> call, boolean isConnectionFailure) {
                // Runs after success, server failure and connection failure alike. Clearing
                // isLoading and stopping the list's loading animation here keeps a failed request
                // from leaving the list stuck in a loading state.
                super.onFinish(call, isConnectionFailure);
                fragment.isLoading = false;
                fragment.orderListView.loadMoreFinished = true;
                fragment.orderListView.footer.reset();
                fragment.orderListView.stopLoading();
                LoadingBoxDialog.dismiss();
            }
        };
        // && binds tighter than ||. A request goes out on any refresh, or when the list is
        // non-empty and its size is a whole multiple of the adapter's count. With refreshing false
        // and an empty list, nothing is sent; with 20 rows and a count of 20, 20 % 20 == 0, so the
        // request is sent.
        if (fragment.isRefreshing || fragment.regularTruckOrderList.size() != 0 && fragment.regularTruckOrderList.size() % fragment.regularTruckAdapter.getCount() == 0) {
            // The arguments are party id, start page, page size "10", the caller's filter
            // condition and the session token. The party id and the token come from AppPreferences
            // with "" as their default.
            Call<PagedResponse<List<TradeSummary>>> call = ApiClient.create(WuHanApi.class).selectTradeByConditionForDriver
                (AppPreferences.getString("partyid", ""), sTartpage, "10", condition, AppPreferences.getString("app_stoken", ""));
            // Set before enqueue so that a scroll event arriving while the call is in flight can
            // see a request is pending.
            fragment.isLoading = true;
            call.enqueue(cb);
        }
    }

    /**
     * 到达装货地
     */
    public void setOutTradeForWuHan(final String tradeid, final String partyid, String direct, String status, final int position) {
        // Success marks the row at position as "待装货" (awaiting loading) in regularTruckOrderList.
        // The position is the index captured when the call was made.
        ApiCallback<PagedResponse<String>> cb = new ApiCallback<PagedResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(PagedResponse<String> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            MajorClientToast.showToast(response.getMessage());
                        }
                    }
                } else if (!response.isFailed()) {
                    fragment.regularTruckOrderList.get(position).setStatus("待装货");
                    fragment.regularTruckAdapter.notifyDataSetChanged();
                    // After a successful departure this asks the location scheduler for a
                    // secondary location request and raises the shuttle-bus ten-second flag, which
                    // the unload path later clears or keeps.
                    LocationScheduler.requestSecondaryLocation();
                    AppPreferences.putString("ShuttleBusOpen10Seconds", "1");
                }
            }

            @Override
            public void onFinish(Call<PagedResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();

            }

        };
        // The status argument is not sent as given. LocationJsonBuilder.locTypeToMode converts it
        // first, and the device id and token are read from AppPreferences.
        Call<PagedResponse<String>> call = ApiClient.create(WuHanApi.class).setOutTrade(tradeid,
            AppPreferences.getString("imei", ""), partyid, direct, LocationJsonBuilder.locTypeToMode(status),
            AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);
    }

    /**
     * 生成15条数据，前3条状态为"0"，其余为"2"
     */
    private List<MergedTrade> createMockList() {
        // Of the 15 items, the indices 0–2 keep status "0" and the indices 3–14 get "2", which
        // gives 3 items of one status and 12 of the other. No other field of the items is set.
        List<MergedTrade> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            MergedTrade mergedTrade = new MergedTrade();
            String status = "0";
            if (i > 2) {
                status = "2";
            }
            mergedTrade.setStatus(status);
            list.add(mergedTrade);
        }
        return list;
    }

    private void stopLocationUpdates() {
        // Only calls LocationScheduler.requestSecondaryLocation. The EhuodiApi depart and load
        // handlers share it, so changing it changes what both of them do.
        LocationScheduler.requestSecondaryLocation();
    }


    /**
     * 到达装货地
     */
    public void setOutTrade2(final String tradeid, final int position, final String status, final String partyid, String direct, String status_1,
                             String addressName) {
        // The Ehuodi-side depart action. Unlike setOutTradeForWuHan, it writes the caller-supplied
        // status into vehicleOrderList instead of a fixed string, and it sets the "Open10Seconds"
        // flag.
        ApiCallback<ApiResponse<String>> cb = new ApiCallback<ApiResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }
                    }
                } else if (!response.isFailed()) {
                    fragment.vehicleOrderList.get(position).setStatus(status);
                    fragment.vehicleAdapter.notifyDataSetChanged();
                    AppPreferences.putString("Open10Seconds", "1");
                    stopLocationUpdates();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();

            }

        };
        // status_1 and addressName are sent to the server as given. The status parameter is used
        // only locally, to update the row after a successful response.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).setOutTrade(tradeid, partyid, direct, status_1, addressName,
            AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);
    }

    /**
     * 接单
     */
    public void acceptTrade(final TradeOrderInfo2 order, final String partid, final String status_type, final String address) {
        // Declared final so the delayed Runnable below can capture it. It dismisses the loading
        // box in onResponse, and onFinish dismisses it again only when the connection itself
        // failed.
        final ApiCallback<ApiResponse<String>> cb = new ApiCallback<ApiResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                LoadingBoxDialog.dismiss();
                if (response.isFailed()) {
                    if("authorityFailure".equals(response.getMessage())){
                        AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                    }else{
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast("接单成功");
                    // The row's status is set to "待出车" (awaiting departure) and redrawn at once.
                    // onRefresh then reloads from the server, so the local value holds only until
                    // the refreshed list replaces it.
                    order.setStatus("待出车");
                    fragment.bigClientAdapter.notifyDataSetChanged();
                    fragment.onRefresh();
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                // On a connection failure onResponse is not the path that reports it, so this
                // shows the big-customer connection-failure popup and closes the loading box.
                if (isConnectionFailure) {
                    BigCustomerPopups.showConnectionFailure(fragment);
                    LoadingBoxDialog.dismiss();
                }
            }
        };

        // The accept request is sent 2000 ms later. new Handler() binds to the calling thread's
        // Looper, so this method has to be called on a thread that has one, normally the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).updateTradeStatusToWaitSetOut(order.getTradeNumber(), partid, status_type, address,
                    AppPreferences.getString("imei", ""), AppPreferences.getString("app_stoken", ""));
                call.enqueue(cb);

            }
        }, 2000);
    }


    /**
     * @param order    : 订单
     * @param position : 列表位置
     *                 邀请司机
     */
    public void inviteCarTeam(final TradeOrderInfo2 order, final int position) {
        // Fetches the current user's car team and uses the result to choose between two flows. If
        // the team has drivers, the driver picker opens; otherwise the user is prompted to invite
        // drivers.
        final ApiCallback<ApiResponse<MicroCarTeam>> cb = new ApiCallback<ApiResponse<MicroCarTeam>>(
            fragment.getActivity()) {

            @Override
            public void onResponse(ApiResponse<MicroCarTeam> response) {
                LoadingBoxDialog.dismiss();
                if (response.isFailed()) {
                    if("authorityFailure".equals(response.getMessage())){
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(fragment.getActivity(),"权限失效，请重新登录！");
                    }else{
                        MajorClientToast.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // Null data, a null driver list and an empty driver list all leave mList empty
                    // and fall through to the invite prompt. A raw ArrayList is used so it can go
                    // into the Intent as a Serializable extra.
                    MicroCarTeam microCartTeam = response.getData();
                    ArrayList mList = new ArrayList<>();
                    if (microCartTeam != null && microCartTeam.getTeamDriverInfo() != null
                        && microCartTeam.getTeamDriverInfo().size() > 0) {
                        mList.addAll(microCartTeam.getTeamDriverInfo());
                    }
                    if (mList.size() > 0) {
                        Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin",
                            "com.draleno.module.majorclient.ui.activity.InviteDriverActivity_");
                        intent.putExtra("mList", mList);
                        intent.putExtra("tradeNumber", order.getTradeNumber());
                        intent.putExtra("microCarteamId", microCartTeam.getLeaderId());
                        intent.putExtra("position", position);
                        // 0x1f is request code 31, and the fragment's activity receives the result
                        // under that code. The position extra lets the result handler find which
                        // row the transfer was for.
                        ActivityStarter.startActivityForResult(fragment.getActivity(), intent, 0x1f);
                    } else {
                        // The leader id is what is checked here, but the dialog receives the team
                        // id. A null team, or one with an empty leader id, only shows a toast.
                        if (microCartTeam != null && !TextUtils.isEmpty(microCartTeam.getLeaderId())) {
                            showInviteDialog(microCartTeam.getMicroCarTeamId());
                        } else {
                            ToastUtils.showToast("没有获取到队长ID");
                        }
                    }
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();
            }
        };
        // Only the session token is sent. The order parameter is used for nothing except supplying
        // its trade number to the picker.
        Call<ApiResponse<MicroCarTeam>> call = ApiClient.create(EhuodiApi.class).selectCarTeamInfo(
            AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);
    }

    /**
     * @param tradeNumber : 订单编号(货车运输单号)
     * @param position    : 列表位置
     *                    邀请司机
     */
    public void inviteCarTeamByTradeNumber(final String tradeNumber, final int position) {
        // Does the same thing as inviteCarTeam but takes the trade number directly. Its onResponse
        // does not dismiss the loading box, so the dismissal in onFinish is the only one.
        final ApiCallback<ApiResponse<MicroCarTeam>> cb = new ApiCallback<ApiResponse<MicroCarTeam>>(
            fragment.getActivity()) {

            @Override
            public void onResponse(ApiResponse<MicroCarTeam> response) {
                if (response.isFailed()) {
                    if("authorityFailure".equals(response.getMessage())){
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(fragment.getActivity(),"权限失效，请重新登录！");
                    }else{
                        MajorClientToast.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    MicroCarTeam microCartTeam = response.getData();
                    ArrayList mList = new ArrayList<>();
                    if (microCartTeam != null && microCartTeam.getTeamDriverInfo() != null
                        && microCartTeam.getTeamDriverInfo().size() > 0) {
                        mList.addAll(microCartTeam.getTeamDriverInfo());
                    }
                    if (mList.size() > 0) {
                        Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin",
                            "com.draleno.module.majorclient.ui.activity.InviteDriverActivity_");
                        intent.putExtra("mList", mList);
                        intent.putExtra("tradeNumber", tradeNumber);
                        intent.putExtra("microCarteamId", microCartTeam.getLeaderId());
                        intent.putExtra("position", position);
                        ActivityStarter.startActivityForResult(fragment.getActivity(), intent, 0x1f);
                    } else {
                        if (microCartTeam != null && !TextUtils.isEmpty(microCartTeam.getLeaderId())) {
                            showInviteDialog(microCartTeam.getMicroCarTeamId());
                        } else {
                            ToastUtils.showToast("没有获取到队长ID");
                        }
                    }
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();
            }
        };
        Call<ApiResponse<MicroCarTeam>> call = ApiClient.create(EhuodiApi.class).selectCarTeamInfo(
            AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);
    }

    /**
     * 提示邀请司机
     *
     * @param microCarTeamId 车队Id
     */
    private void showInviteDialog(final String microCarTeamId) {
        // Every exception is swallowed, such as an inflate or show failing because the activity is
        // already gone, so the invite prompt is simply not shown.
        try {
            // The empty branch is intentional. While a previous invite dialog is still showing, no
            // new one is built, which keeps repeated taps to a single dialog.
            if (dialog != null && dialog.isShowing()) {

            } else {
                // The layout is inflated with a null parent, so DialogHelper owns the view's
                // layout parameters once it wraps the view in a dialog.
                View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.order_display, null);
                TextView txt_order_operation = (TextView) view.findViewById(R.id.order_operation);
                TextView txt_order_context = (TextView) view.findViewById(R.id.order_context);
                TextView txt_order_canl = (TextView) view.findViewById(R.id.order_canl);
                TextView txt_order_sumit = (TextView) view.findViewById(R.id.order_sumit);
                dialog = DialogHelper.createDialog(fragment.getActivity(), view);
                txt_order_operation.setText("邀请司机");
                txt_order_context.setText("车队添加司机后才可转单\n请邀请司机加入您的车队");
                txt_order_sumit.setText("邀请司机");
                txt_order_canl.setText("暂不邀请");
                // Both listeners are given this instance, and the submit listener also gets the
                // team id that was passed in.
                txt_order_canl.setOnClickListener(new OrderLogicCancelClickListener(this));
                txt_order_sumit.setOnClickListener(new OrderLogicInviteDriverClickListener(this, microCarTeamId));
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 装货
     */
    public void updateStatusToLoad2(String tradeid, String status, Callback<ApiResponse<String>> cb) {
        // Sends no token and handles no response itself. Everything, including dismissing any
        // loading box, is left to the caller's callback.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).updateStatusToLoad(tradeid,
            status);
        call.enqueue(cb);
    }

    /**
     * 订单加载
     */
    public void loadTrade2(String tradeNumber, final int position, final String status, final String addressName1, String direct,
                           final String addressStatus, String addressName) {
        // The Ehuodi-side load action. Success writes the caller's status into the row at
        // position, keeps location requests going, and flushes any pending trajectory points.
        ApiCallback<ApiResponse<String>> cb = new ApiCallback<ApiResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }

                    }
                } else if (!response.isFailed()) {
                    fragment.vehicleOrderList.get(position).setStatus(status);
                    AppPreferences.putString("Open10Seconds", "1");
                    fragment.vehicleAdapter.notifyDataSetChanged();
                    stopLocationUpdates();
                    // Pending trajectory points are uploaded only after the server has accepted
                    // the load, so the uploaded points follow the recorded status change.
                    TrajectoryUploadTask.uploadPending(fragment.getActivity());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();

            }

        };
        // addressName1, direct, addressStatus and addressName are sent in that order after the
        // trade number. The final status parameter is applied only locally.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).loadTrade(tradeNumber, addressName1, direct, addressStatus, addressName,
            AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);

    }

    /**
     * 装货
     */
    public void loadTradeForWuHan(String tradeid, String partyid, String direct, String status, final int position) {
        // The WuHan-side load action. Success sets the row to "待卸货" (awaiting unloading), keeps
        // the shuttle-bus flag raised, and uploads pending trajectory.
        ApiCallback<PagedResponse<String>> cb = new ApiCallback<PagedResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(PagedResponse<String> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }

                    }
                } else if (!response.isFailed()) {
                    fragment.regularTruckOrderList.get(position).setStatus("待卸货");
                    fragment.regularTruckAdapter.notifyDataSetChanged();
                    LocationScheduler.requestSecondaryLocation();
                    AppPreferences.putString("ShuttleBusOpen10Seconds", "1");
                    TrajectoryUploadTask.uploadPending(fragment.getActivity());
                }
            }

            @Override
            public void onFinish(Call<PagedResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();

            }

        };
        Call<PagedResponse<String>> call = ApiClient.create(WuHanApi.class).loadTrade(tradeid,
            AppPreferences.getString("imei", ""), partyid, direct, LocationJsonBuilder.locTypeToMode(status), AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);
    }


    /**
     * 卸货
     */
    public void updateStatusToUnload2(String tradeid, String status, Callback<ApiResponse<String>> cb) {
        // Like updateStatusToLoad2, this sends only the trade id and status and leaves all
        // response handling to the caller's callback.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).updateStatusToUnload(tradeid,
            status);
        call.enqueue(cb);
    }

    /**
     * 卸货
     */
    public void unloadTrade2(String tradeid, final int position, final String status, final String addressName1, String direct,
                             String addressStatus, String addressName) {
        // The Ehuodi-side unload action. Whether location tracking continues depends on how many
        // unfinished trades the server reports in the response data.
        ApiCallback<ApiResponse<String>> cb = new ApiCallback<ApiResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }

                    }
                } else if (!response.isFailed()) {
                    fragment.vehicleOrderList.get(position).setStatus(status);
                    fragment.vehicleAdapter.notifyDataSetChanged();
                    // The default "" is kept whenever the data is empty or cannot be parsed, and
                    // that sends control to the stop branch below.
                    String unfinishedTradeNumber = "";
                    try {
                        if (!TextUtils.isEmpty(response.getData())) {
                            JSONObject object2 = new JSONObject(response.getData());
                            // org.json's isNull is true both for a missing key and for a JSON
                            // null, so either case counts as "0" unfinished trades.
                            if (object2.isNull("unfinishtradenum")) {
                                unfinishedTradeNumber = "0";
                            } else {
                                unfinishedTradeNumber = object2.getString("unfinishtradenum");
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // For example, data {"unfinishtradenum":"2"} gives "2", so tracking continues
                    // and "Open10Seconds" is set to "1". {"unfinishtradenum":"0"}, a missing key
                    // or unparsable data stops location mode 1 and clears the flag to "".
                    if (!TextUtils.isEmpty(unfinishedTradeNumber) && !TextUtils.equals("0", unfinishedTradeNumber)) {
                        AppPreferences.putString("Open10Seconds", "1");
                        LocationScheduler.requestSecondaryLocation();
                    } else {
                        LocationScheduler.stopLocationForMode(1);
                        AppPreferences.putString("Open10Seconds", "");
                    }
                    TrajectoryUploadTask.uploadPending(fragment.getActivity());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                // Only this dismissal is wrapped, so a failure to dismiss the loading box is
                // logged and not thrown from the callback.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    logger.error("dismiss->", e);
                }
            }
        };
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).unloadTrade(tradeid, addressName1, direct, addressStatus, addressName,
            AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);


    }

    /**
     * 卸货
     */
    public void unloadTradeForWuHan(String tradeid, String partyid, String direct, String status, final int position) {
        // The WuHan-side unload action. The reply carries a BusyStatus, whose busy flag decides
        // whether shuttle-bus location tracking stops.
        ApiCallback<PagedResponse<BusyStatus>> cb = new ApiCallback<PagedResponse<BusyStatus>>(fragment.getActivity()) {
            @Override
            public void onResponse(PagedResponse<BusyStatus> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            MajorClientToast.showToast(response.getMessage());
                        }

                    }
                } else if (!response.isFailed()) {
                    fragment.regularTruckOrderList.get(position).setStatus("待收货");
                    fragment.regularTruckAdapter.notifyDataSetChanged();
                    // Only a busy flag of exactly "0" stops location mode 3 and clears
                    // "ShuttleBusOpen10Seconds". Null data or any other flag value keeps tracking
                    // and sets the flag to "1".
                    if (response != null && response.getData() != null && "0".equals(response.getData().getBusyFlag())) {
                        LocationScheduler.stopLocationForMode(3);
                        AppPreferences.putString("ShuttleBusOpen10Seconds", "");
                    } else {
                        LocationScheduler.requestSecondaryLocation();
                        AppPreferences.putString("ShuttleBusOpen10Seconds", "1");
                    }
                    TrajectoryUploadTask.uploadPending(fragment.getActivity());
                }
            }

            @Override
            public void onFinish(Call<PagedResponse<BusyStatus>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();

            }

        };
        Call<PagedResponse<BusyStatus>> call = ApiClient.create(WuHanApi.class).unloadTrade(tradeid,
            AppPreferences.getString("imei", ""), partyid, direct, LocationJsonBuilder.locTypeToMode(status), AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);

    }

    /**
     * 货物运输订单状态改变为取消
     */
    public void updateStatusToCancelByDriver(String tradeid, String status, Callback<ApiResponse<String>> cb) {
        // Sends just the trade id and status to the cancel endpoint. The caller's callback owns
        // the result.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).updateStatusToCancelByDriver(tradeid, status);
        call.enqueue(cb);
    }


    /**
     * 发车
     */
    public void updateStatusToSetout2(String tradeid, String status, Callback<ApiResponse<String>> cb) {
        // Sends just the trade id and status to the set-out endpoint. The caller's callback owns
        // the result.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).updateStatusToSetout(tradeid, status);
        call.enqueue(cb);
    }


    /**
     * 取消订单
     */
    public void cancelTrade(final String tradeId, final String partid, final String status_type, String reason) {
        // Success, server failure and connection failure all close the fragment's cancel dialog.
        // Only success also clears the "cancel_order" preference and shows a confirmation dialog.
        ApiCallback<ApiResponse<String>> cb = new ApiCallback<ApiResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }

                    }
                    // Closed even when the message is empty or an authority failure, so a rejected
                    // cancel never leaves the reason dialog open.
                    fragment.dismissCancelDialog();

                } else if (!response.isFailed()) {
                    AppPreferences.putString("cancel_order", "");
                    fragment.dismissCancelDialog();

                    View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_fanhui, null);
                    // A local dialog, separate from the invite dialog field, so both can exist.
                    // createDialog's result is null-checked before it is used.
                    final Dialog dialog2 = DialogHelper.createDialog(fragment.getActivity(), view);
                    if (dialog2 != null) {
                        dialog2.show();
                        // The confirmation closes itself after 2000 ms, on the Looper of the
                        // thread that delivered the response.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog2.cancel();
                            }
                        }, 2000);
                    }

                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();
                // A connection failure never reaches onResponse, so the cancel dialog is closed
                // here instead.
                if (isConnectionFailure) {
                    fragment.dismissCancelDialog();
                }
            }

        };
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).driverTradeCancelReason(
            tradeId, partid, status_type, reason);
        call.enqueue(cb);
    }

    /**
     * 查看费用详情
     */
    public void showCostDetail(String tradeId) {
        // Fetches the route bill through WuHanApi and shows it in a ShuttleDetailDialog with the
        // fixed mode argument "1". Null data shows nothing.
        ApiCallback<ApiResponse<RouteBill>> cb = new ApiCallback<ApiResponse<RouteBill>>(
            fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<RouteBill> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }

                    }
                } else if (!response.isFailed()) {
                    if (response.getData() != null) {
                        RouteBill data = response.getData();
                        new ShuttleDetailDialog(fragment.getActivity(), data, "1").show();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<RouteBill>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();

            }
        };
        Call<ApiResponse<RouteBill>> call = ApiClient.create(WuHanApi.class)
            .selectCostDetailByDriverInterface(tradeId,
                AppPreferences.getString("app_stoken", ""));
        call.enqueue(cb);
    }

    /**
     * 查看零担详情
     */
    public void loadLessThanTrack(String ordernumber, int index, int count, String status, String partyId) {
        // Loads less-than-truckload orders. Each MergedTrade may expand into several list rows,
        // and this loader's failure branch only toasts, with no authorityFailure check.
        ApiCallback<ApiResponse<List<MergedTrade>>> cb = new ApiCallback<ApiResponse<List<MergedTrade>>>(fragment.getActivity()) {
            @Override
            public void onResponse(@NonNull ApiResponse<List<MergedTrade>> response) {
                // The base class's onResponse runs first, before this loader's own handling.
                super.onResponse(response);
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    List<MergedTrade> list = response.getData();
                    // Each MergedTrade is flattened with toOrderItems into a raw list, so one
                    // trade giving 3 items adds 3 rows. A null or empty response gives no rows.
                    List data = new ArrayList<>();
                    if (null != list && list.size() > 0) {
                        for (MergedTrade mergedTrade : list) {
                            data.addAll(mergedTrade.toOrderItems());
                        }
                    }
                    if (fragment.isRefreshing) {
                        fragment.lessThanLoadOrderList.clear();
                        fragment.isRefreshing = false;
                        if (data.size() == 0) {
                            fragment.noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragment.noDataLayout.setVisibility(View.GONE);
                        }
                    }
                    // An empty page marks loading complete and returns. This happens whether or
                    // not the page was a refresh, so the no-data view may already be visible at
                    // this point.
                    if (data.size() == 0) {
                        fragment.isLoadComplete = true;
                        fragment.orderListView.footer.reset();
                        fragment.lessThanLoadAdapter.notifyDataSetChanged();
                        return;
                    }
                    fragment.lessThanLoadOrderList.addAll(data);
                    fragment.lessThanLoadAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<MergedTrade>>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();
                fragment.isLoading = false;
                fragment.orderListView.footer.reset();
                fragment.orderListView.stopLoading();
            }

        };
        // 刷新时或当前列表为整页时才加载
        if (fragment.isRefreshing || fragment.lessThanLoadOrderList.size() != 0 && fragment.lessThanLoadOrderList.size() % fragment.lessThanLoadAdapter.getCount() == 0) {
            // The page index and count are passed as ints, not strings. Like the other loaders,
            // this raises isLoading just before enqueueing, and onFinish clears it.
            Call<ApiResponse<List<MergedTrade>>> call = ApiClient.create(EhuodiApi.class).setLessThanTrackLoad(ordernumber, index, count, status, partyId);
            fragment.isLoading = true;
            call.enqueue(cb);
            logger.debug("setLessThanTrackLoad is called");
        }
    }

    /**
     * 派给司机
     */
    public void dispatchToDriver(final TradeOrderInfo2 order) {
        // Submits a reassignment request for the order. Success shows a toast saying the request
        // awaits the account manager; the order's local state is not changed.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(fragment.getActivity()) {

            @Override
            public void onResponse(ApiResponse<String> response) {
                LoadingBoxDialog.dismiss();
                // A failure with an empty message satisfies neither branch, so it passes silently
                // apart from the loading box being dismissed.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast("改派申请已提交，请等待客户经理处理!");

                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();
            }
        };
        // The party id comes from AppPreferences, not from the order, and is sent with the order's
        // trade number and the session token.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class)
            .updateDispatchTradeToDriver(order.getTradeNumber(), AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 货车运输的提货码
     *
     * @param tradenumber:货车运输编号
     */
    public void showPaymentCode(final String tradenumber, final String telephone, final String businesstype, final String saatcode) {
        // First registers the trade number and code with the server. Only a successful, non-empty
        // reply opens the payment-code screen.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed() && !TextUtils.isEmpty(response.getData())) {
                    // The response data is only checked for being non-empty and is not forwarded.
                    // The screen gets its values from the method's parameters and reports back
                    // under request code 11.
                    PaymentCodeCollectionActivity_.intent(fragment).withBusinessType(saatcode).withShipperName(telephone).withShipperTelephoneNumber(businesstype)
                        .withTradeNumber(tradenumber).startForResult(11);
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();
            }
        };
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class)
            .insertDsTradenumber(tradenumber, saatcode, AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 查看货车运输付款信息
     */
    public void showCostDetailByDriver(final String tradeNumber, final String discountCode) {
        // Fetches the driver cost breakdown and shows it in DetailsChargesDialog along with the
        // caller's discount code. Null data shows nothing.
        final ApiCallback<ApiResponse<DriverCostInfo>> callback = new ApiCallback<ApiResponse<DriverCostInfo>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<DriverCostInfo> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(fragment.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    if (response.getData() != null) {
                        DriverCostInfo data = response.getData();
                        new DetailsChargesDialog(fragment.getActivity(), data, discountCode).show();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<DriverCostInfo>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                LoadingBoxDialog.dismiss();
            }
        };
        Call<ApiResponse<DriverCostInfo>> call = ApiClient.create(EhuodiApi.class)
            .selectCostDetailByDriver(tradeNumber, AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }


    // The names the fragment, the adapters and the cancel dialogs call these requests by.
    public void loadOrderFragments(String partyid, String skip, String size, String status, String token) { selectGoodsTaxiTradeVoListByDriver(partyid, skip, size, status, token); }
    /**
     * This method and the ones after it forward their arguments unchanged, in order, to the
     * request methods above. receivePayment and requestReceivable both go to showPaymentCode, and
     * cancelStatusByDriver narrows the callback type to ApiCallback.
     */
    public void departVehicle(String tradeid, int position, String status, String deviceid, String longitude, String latitude, String mode) { setOutTrade2(tradeid, position, status, deviceid, longitude, latitude, mode); }
    public void completeLoading(String tradeid, int position, String status, String deviceid, String longitude, String latitude, String mode) { loadTrade2(tradeid, position, status, deviceid, longitude, latitude, mode); }
    public void completeUnloading(String tradeid, int position, String status, String deviceid, String longitude, String latitude, String mode) { unloadTrade2(tradeid, position, status, deviceid, longitude, latitude, mode); }
    public void departOrder(String tradeid, String longitude, String latitude, String status, int position) { setOutTradeForWuHan(tradeid, longitude, latitude, status, position); }
    public void loadOrder(String tradeid, String longitude, String latitude, String status, int position) { loadTradeForWuHan(tradeid, longitude, latitude, status, position); }
    public void unloadOrder(String tradeid, String longitude, String latitude, String status, int position) { unloadTradeForWuHan(tradeid, longitude, latitude, status, position); }
    public void receivePayment(String tradenumber, String telephone, String businesstype, String saatcode) { showPaymentCode(tradenumber, telephone, businesstype, saatcode); }
    public void requestReceivable(String tradenumber, String telephone, String businesstype, String saatcode) { showPaymentCode(tradenumber, telephone, businesstype, saatcode); }
    public void cancelOrder(String tradeId, String token, String partyid, String reason) { cancelTrade(tradeId, token, partyid, reason); }
    public void cancelStatusByDriver(String tradeid, String status, ApiCallback<ApiResponse<String>> cb) { updateStatusToCancelByDriver(tradeid, status, cb); }

    /**
     * 加载货车运输订单
     */
    public void selectGoodsTaxiTradeVoListByDriver(String partyid, String sbegindateStr, String sbegintimeStr, String status,
                                                   String ssTartpage) {
        // Loads vehicle orders into vehicleOrderList. Unlike loadTradeList, null data is ignored
        // entirely and a full page is 5 rows.
        ApiCallback<ApiResponse<List<OrderFragmentEntry>>> cb = new ApiCallback<ApiResponse<List<OrderFragmentEntry>>>(fragment.getActivity()) {
            @Override
            public void onResponse(ApiResponse<List<OrderFragmentEntry>> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }

                    }

                } else if (!response.isFailed()) {
                    // Null data skips the whole block, including clearing on refresh, so
                    // isRefreshing stays true until a response that does carry data.
                    if (null != response.getData()) {
                        List<OrderFragmentEntry> microcartradeVoListByDriver = response.getData();
                        if (fragment.isRefreshing) {
                            fragment.vehicleOrderList.clear();
                            fragment.isRefreshing = false;
                            if (microcartradeVoListByDriver == null || microcartradeVoListByDriver.size() == 0) {
                                fragment.noDataLayout.setVisibility(View.VISIBLE);
                                fragment.orderListView.loadMoreEnabled = false;
                                fragment.vehicleAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                fragment.noDataLayout.setVisibility(View.GONE);
                            }
                        }
                        if (microcartradeVoListByDriver != null) {
                            fragment.vehicleOrderList.addAll(microcartradeVoListByDriver);
                        }
                        // For example, 5 or more rows only notify the adapter, while 3 rows set
                        // isLoadComplete and disable load-more.
                        if (microcartradeVoListByDriver != null && microcartradeVoListByDriver.size() >= 5) {
                            fragment.vehicleAdapter.notifyDataSetChanged();
                        } else {
                            fragment.isLoadComplete = true;
                            fragment.orderListView.footer.reset();
                            fragment.vehicleAdapter.notifyDataSetChanged();
                            fragment.orderListView.loadMoreEnabled = false;
                        }

                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<OrderFragmentEntry>>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);

                fragment.isLoading = false;
                fragment.orderListView.loadMoreFinished = true;
                fragment.orderListView.footer.reset();
                fragment.orderListView.stopLoading();
                LoadingBoxDialog.dismiss();
            }

        };
        if (fragment.isRefreshing || fragment.vehicleOrderList.size() != 0 && fragment.vehicleOrderList.size() % fragment.vehicleAdapter.getCount() == 0) {
            // The literal "GCJ02" is sent between the status and the final argument. isLoading is
            // raised before enqueueing and cleared in onFinish.
            Call<ApiResponse<List<OrderFragmentEntry>>> call = ApiClient.create(EhuodiApi.class).selectGoodsTaxiTradeVoListByDriver(partyid, sbegindateStr,
                sbegintimeStr, status, "GCJ02", ssTartpage);
            fragment.isLoading = true;
            call.enqueue(cb);
        }
    }

    /**
     * 加载货车运输订单
     */
    public void loadTradeListByPartyId(String partyId, String startDate, String pageIndex, String goodIds, String pageSize) {
        // Loads the big-customer order list into bigClientOrderList. The page size comes from the
        // caller, but the end-of-data test below still uses 5.
        ApiCallback<ApiResponse<List<TradeOrderInfo2>>> cb = new ApiCallback<ApiResponse<List<TradeOrderInfo2>>>(fragment.getActivity()) {

            @Override
            public void onResponse(ApiResponse<List<TradeOrderInfo2>> response) {
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if(response.getMessage().equals("authorityFailure")){
                            AppUtil2.logoutAndGoToLogin(fragment.getActivity(),"权限失效，请重新登录！");
                        }else{
                            ToastUtils.showToast(response.getMessage());
                        }

                    }
                } else if (!response.isFailed()) {
                    // As in the vehicle loader, null data leaves the list and the refresh flag
                    // untouched.
                    if (null != response.getData()) {
                        List<TradeOrderInfo2> tradeList = response.getData();

                        // 清空订单显示列表重新加载
                        if (fragment.isRefreshing) {
                            fragment.bigClientOrderList.clear();
                            fragment.isRefreshing = false;
                            if (tradeList == null || tradeList.size() == 0) {
                                fragment.noDataLayout.setVisibility(View.VISIBLE);
                                fragment.orderListView.loadMoreEnabled = false;
                                fragment.bigClientAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                fragment.noDataLayout.setVisibility(View.GONE);
                            }
                        }

                        if (tradeList != null) {
                            fragment.bigClientOrderList.addAll(tradeList);
                        }

                        // A page of fewer than 5 rows ends paging even if the caller's pageSize is
                        // smaller. For example, a pageSize of "3" makes every page count as the
                        // last one.
                        if (tradeList != null && tradeList.size() >= 5) {
                            fragment.bigClientAdapter.notifyDataSetChanged();
                        } else {
                            fragment.isLoadComplete = true;
                            fragment.orderListView.footer.reset();
                            fragment.bigClientAdapter.notifyDataSetChanged();
                            fragment.orderListView.loadMoreEnabled = false;
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<TradeOrderInfo2>>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);

                // When the connection fails and no rows have been loaded, load-more is turned off,
                // so an empty list does not keep retrying on scroll.
                if (isConnectionFailure) {
                    if (fragment.bigClientOrderList.size() == 0) {
                        fragment.orderListView.loadMoreEnabled = false;
                    }
                }
                fragment.isLoading = false;
                fragment.orderListView.loadMoreFinished = true;
                fragment.orderListView.footer.reset();
                fragment.orderListView.stopLoading();
                LoadingBoxDialog.dismiss();
            }
        };
        // Uses the same precedence as the other guards: any refresh, or a non-empty list whose
        // size is a multiple of the adapter's count. For example, 10 rows against a count of 10
        // send the next request.
        if (fragment.isRefreshing || fragment.bigClientOrderList.size() != 0 && fragment.bigClientOrderList.size() % fragment.bigClientAdapter.getCount() == 0) {
            Call<ApiResponse<List<TradeOrderInfo2>>> call = ApiClient.create(EhuodiApi.class)
                .selectTradeListByDriverPartyId(partyId, startDate, pageIndex, goodIds, pageSize);
            fragment.isLoading = true;
            call.enqueue(cb);
        }
    }
}
