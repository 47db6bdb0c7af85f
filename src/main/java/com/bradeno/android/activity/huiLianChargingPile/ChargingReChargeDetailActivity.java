/*
 * Shows a paged list of charge records fetched from the server, with pull-to-refresh and load-more
 * driven by the list's listener callbacks. Each callback waits one second on a Handler, then calls
 * loadDetails. loadDetails enqueues a request whose callback either replaces the list (refresh) or
 * appends to it (load more), then updates the status layout. The fields loading, refreshing and
 * noMoreData are shared by the callbacks and the response handler: loading blocks overlapping
 * requests, refreshing chooses replace over append, and noMoreData stops further load-more until a
 * refresh. The recharge button opens the recharge screen.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ChargeRecord;
import com.draleno.module.view.MultipleStatusLayout;
import com.bradeno.android.adapter.RechargeDetailAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_charging_recharge_detail)
public class ChargingReChargeDetailActivity extends BaseActivity implements XCarListView.XCarListViewListener{

    private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("ChargingReChargeDetailActivity");

    @ViewById
    XCarListView listView;
    @ViewById
    MultipleStatusLayout statusLayout;
    /**
     * True from enqueue until onFinished; onRefresh and onLoadMore send nothing while it is set,
     * so these paths keep at most one request in flight.
     */
    private boolean loading = false;
    private RechargeDetailAdapter adapter;
    /**
     * Passed to the adapter at setup and only changed in place here, never reassigned; each change
     * is followed by notifyDataSetChanged.
     */
    private List<ChargeRecord> records = new ArrayList<>();
    /**
     * Offset of the page last received; set to 0 by a refresh's page and advanced by 10 per
     * load-more page.
     */
    private int pageOffset = 0;
    /**
     * Set by a refresh and cleared when its request finishes; a successful response then replaces
     * the list instead of appending to it.
     */
    public boolean refreshing = false;
    /**
     * Set when a page comes back empty and cleared only by onRefresh, so load-more stays off until
     * the next refresh.
     */
    private boolean noMoreData = false;
    /**
     * Sent as the page size on every request.
     */
    private int pageSize = 10;

    @AfterViews
    void initViews() {
        listView.setXListViewListener(this);
        listView.headerView.reset();
        adapter = new RechargeDetailAdapter(this, records);
        listView.setAdapter(adapter);
        // Starts the first load, which reaches the server one second later through onRefresh's
        // delayed post.
        onRefresh();
    }

    /**
     * Builds the response callback first, then sends the request only when the guard at the end
     * allows it; when the guard fails nothing is sent and neither callback method runs.
     */
    public void loadDetails(final int pageOffset, final int pageSize) {

        ApiCallback<ApiResponse<List<ChargeRecord>>> callback = new ApiCallback<ApiResponse<List<ChargeRecord>>>(this) {
            @Override public void onSuccess(ApiResponse<List<ChargeRecord>> response) {
                // A failed response with no message is dropped silently.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    // A message of authorityFailure logs the user out and opens the login screen;
                    // any other message is shown as a toast.
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(ChargingReChargeDetailActivity.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed() && response.getData() != null) {
                    ChargingReChargeDetailActivity.this.pageOffset = pageOffset;
                    List<ChargeRecord> list = response.getData();
                    // Example: a refresh returning 3 records clears the old list, shows content,
                    // appends the 3 and turns load-more off because 3 is below 10.
                    if (refreshing) {
                        records.clear();
                        refreshing = false;
                        if (list.size() == 0) {
                            statusLayout.showEmpty();
                        } else {
                            statusLayout.showContent();
                        }
                    }
                    // An empty page ends paging: noMoreData blocks onLoadMore until the next
                    // refresh, and pull-to-load is switched off on the list.
                    if(list.size()==0) {
                        noMoreData = true;
                        listView.footerView.stopLoading();
                        adapter.notifyDataSetChanged();
                        listView.pullLoadEnabled = false;
                    } else {
                        // A full page of 10 keeps load-more on since more may follow; a shorter
                        // page is treated as the last one.
                        if(list.size()<10) {
                            listView.pullLoadEnabled = false;
                        } else {
                            listView.pullLoadEnabled = true;
                        }
                        records.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            @Override public void onFinished(Call<ApiResponse<List<ChargeRecord>>> call, boolean cancelled) {
                super.onFinished(call, cancelled);
                // Runs after success and failure alike, so the loading guard and refreshing flag
                // always clear and both spinners stop.
                loading = false;
                refreshing = false;
                listView.footerView.stopLoading();
                listView.stopRefresh();
            }
        };
        // Load on refresh, or when every loaded record is shown by the adapter
        if (refreshing || (records.size()!=0&&records.size()%adapter.getCount()==0)) {
            Call<ApiResponse<List<ChargeRecord>>> call = ApiClient.create(EhuodiApi.class).queryChargeDetails(pageOffset, pageSize, AppPreferences.getString("app_stoken",""));
            // Set before enqueue so a delayed refresh or load-more that fires before the response
            // sees the request as in flight.
            loading = true;
            call.enqueue(callback);
        }
    }

    @Click({R.id.btnRecharge})
    void onRechargeClick(View view){
        switch (view.getId()) {
            case R.id.btnRecharge:
                // Opens the recharge screen without finishing this one.
                ReChargeActivity_.builder(this).start();
                break;
            default:
                break;
        }
    }

    @Override public void onRefresh() {
        // The Handler is bound to the calling thread's looper, and the loading check happens when
        // the delay ends, not when the pull starts.
        new Handler().postDelayed(new Runnable() {

            @Override public void run() {
                if (!loading) {
                    // Must be set before loadDetails: its guard lets a refresh through even with
                    // an empty list, and the callback uses the flag to replace rather than append.
                    refreshing = true;
                    noMoreData = false;
                    loadDetails(0, pageSize);
                } else {
                    // A pull during an active request only stops the header spinner; no second
                    // request is queued.
                    listView.stopRefresh();
                }
            }
        }, 1000);

    }

    @Override public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if(noMoreData){
                    // With no more data the footer is stopped and no request is made.
                    listView.footerView.stopLoading();
                }
                // The offset moves only when the requested page arrives, so the next page cannot
                // be skipped.
                if (!loading && !noMoreData) {
                    loadDetails(pageOffset + 10, pageSize);
                }
            }
        }, 1000);
    }
}
