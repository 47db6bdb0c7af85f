/*
 * Shows feedback records for one trader number, requesting them from WuHanApi.selectFeedbackRecord
 * in pages of ten. After the views are bound, setupViews attaches the adapter and starts a
 * refresh. onRefresh and onLoadMore each wait one second, then reset or advance pageOffset and
 * call loadRecords. The response callback fills the records list that the adapter displays. The
 * flags loading, refreshing and noMoreData decide whether a new request may start.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.WuHanApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.SelectFeedbackRecordEntry;
import com.bradeno.android.adapter.FeedbackRecordAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_feedback_record)
public class FeedbackRecordActivity extends BaseActivity implements XCarListView.XCarListViewListener {

    @ViewById
    XCarListView listView;

    @ViewById
    RelativeLayout emptyView;
    /**
     * Survives recreation and is taken from the launch intent; it is sent as the trader argument
     * of every request.
     */
    @InstanceState
    @Extra
    public String traderNumber;

    private FeedbackRecordAdapter adapter;
    public boolean noMoreData = false;
    public boolean loading = false;
    public boolean refreshing = false;
    /**
     * This is a row offset, not a page number: it starts at 0 and grows by 10 per load-more,
     * matching the page size of "10".
     */
    private int pageOffset = 0;
    /**
     * The adapter is given this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<SelectFeedbackRecordEntry> records = new ArrayList<SelectFeedbackRecordEntry>();

    @AfterViews
    void setupViews() {
        adapter = new FeedbackRecordAdapter(this, records);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.refreshHelper.start();
        onRefresh();
    }

    public void loadRecords() {
        final ApiCallback<ApiResponse<List<SelectFeedbackRecordEntry>>> callback = new ApiCallback<ApiResponse<List<SelectFeedbackRecordEntry>>>(this) {
            @Override
            public void onSuccess(ApiResponse<List<SelectFeedbackRecordEntry>> response) {
                // A failure that carries a message either logs out on authorityFailure or shows
                // the message as a toast. A failure with an empty message matches neither branch
                // and is ignored.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(FeedbackRecordActivity.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    if (!response.isFailed()) {
                        List<SelectFeedbackRecordEntry> list = response.getData();
                        // On a refresh, old rows are dropped first. An empty first page shows
                        // emptyView and returns early.
                        if (refreshing) {
                            records.clear();
                            refreshing = false;
                            if (list == null || list.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.loading = false;
                                adapter.notifyDataSetChanged();
                                return;
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                        if (list != null) {
                            records.addAll(list);
                        }
                        // A short page marks the end. For example, 7 rows returned sets
                        // noMoreData, and the footer shows no more.
                        if (list == null || list.size() < 10) {
                            noMoreData = true;
                            listView.footer.setNoMore();
                            adapter.notifyDataSetChanged();
                            listView.loading = false;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<SelectFeedbackRecordEntry>>> call, boolean silent) {
                super.onFailure(call, silent);
                // After a network failure, loading is cleared, the footer shows no more, and the
                // refresh indicator stops.
                loading = false;
                listView.loadMoreEnabled = true;
                listView.footer.setNoMore();
                listView.stopRefresh();
                LoadingBoxDialog.dismiss();
            }
        };
        // A request goes out on a refresh, or when records is non-empty and its size is a multiple
        // of adapter.getCount(). Outside a refresh, nothing is sent while records is empty.
        if (refreshing || (records.size() != 0 && records.size() % adapter.getCount() == 0)) {
            Call<ApiResponse<List<SelectFeedbackRecordEntry>>> call = ApiClient.create(WuHanApi.class)
                    .selectFeedbackRecord(traderNumber, String.valueOf(pageOffset), "10", AppPreferences.getString("app_stoken", ""));
            // loading is set before enqueue, so a refresh arriving meanwhile takes the stopRefresh
            // branch.
            loading = true;
            call.enqueue(callback);
        }

    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper; the work runs after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.loading = true;
                // While a request is in flight, this refresh is dropped and the indicator is
                // stopped.
                if (!loading) {
                    pageOffset = 0;
                    refreshing = true;
                    noMoreData = false;
                    loadRecords();
                } else {
                    listView.stopRefresh();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The footer shows no more again, and loading then stops.
                if (noMoreData) {
                    listView.footer.setNoMore();
                }
                if (loading || noMoreData) {
                } else {
                    // For example, an offset of 10 becomes 20. The offset does not move while
                    // loading or after the end.
                    pageOffset = pageOffset + 10;
                    loadRecords();
                }
            }
        }, 1000);
    }
}
