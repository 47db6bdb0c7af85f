/*
 * Shows weekly goods-source summaries for the date range and status passed in its arguments, paged
 * five at a time into an XCarListView. onViewCreated reads the arguments and party id, wires the
 * adapter over the shared items list, then calls onRefresh. onRefresh and onLoadMore each wait one
 * second before calling loadWeekStatistics with the offset kept in pageOffset. The flags
 * refreshing, loading and noMoreData are shared between those delayed runnables and the network
 * callback. They decide whether a response clears items, whether a new request is skipped and when
 * the footer stops loading.
 */
package com.bradeno.android.activity.homePage;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceSummary;
import com.bradeno.android.adapter.IndexDataStatisticsAdapter;
import com.bradeno.common.util.LoginUtil;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class IndexDataStatisticsFragment extends Fragment implements XCarListView.XCarListViewListener {
    public static final String KEY_STATUS = "status";
    public static final String KEY_DATE_START = "datestart";
    public static final String KEY_DATE_END = "dateend";
    XCarListView listView;
    FrameLayout emptyView;
    private LoaderManager loaderManager;
    private String partyId;
    private String dateStart;
    private String dateEnd;
    private String status;
    private IndexDataStatisticsAdapter adapter;
    public boolean refreshing = false;
    private int pageOffset = 0;
    private boolean noMoreData = false;
    private boolean loading = false;

    /**
     * Maps the three known status labels to the codes "1", "2" and "3". The all label and any
     * other text give an empty string. A null status throws, because equals is called on it.
     */
    private String convertStatus(String status) {
        if (status.equals("接单")) {
            return "1";
        } else if (status.equals("主动拒单")) {
            return "2";
        } else if (status.equals("超时拒单")) {
            return "3";
        } else if (status.equals("全部")) {
            return "";
        }
        return "";
    }

    /**
     * Backing list handed to the adapter. It is cleared only when a refresh response arrives and
     * is appended to on every non-empty page.
     */
    private List<GoodsSourceSummary> items = new ArrayList<>();

    /**
     * Builds the response callback first, then sends the request only if the guard below allows
     * it. params is the row offset and limit the page size, both as strings.
     */
    public void loadWeekStatistics(String partyId, String dateStart, String dateEnd, String status, final String params, String limit, String token) {
        ApiCallback<ApiResponse<List<GoodsSourceSummary>>> callback = new ApiCallback<ApiResponse<List<GoodsSourceSummary>>>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse<List<GoodsSourceSummary>> data) {
                // A failed response with a message either logs out, when the message is
                // "authorityFailure", or shows the message as a toast. A failed response with an
                // empty message changes nothing.
                if (data.isFailed() && !TextUtils.isEmpty(data.getMessage())) {
                    if (data.getMessage().equals("authorityFailure")) {
                        LoginUtil.logoutAndGoToLogin(IndexDataStatisticsFragment.this.getActivity(), "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(data.getMessage());
                    }
                } else if (!data.isFailed() && data.getData() != null) {
                    List<GoodsSourceSummary> appListMsg = data.getData();
                    // Only the first response after a refresh clears the old rows and resets
                    // refreshing. It also shows the empty view and disables pull-to-load when that
                    // first page has no rows.
                    if (refreshing) {
                        items.clear();
                        refreshing = false;
                        if (appListMsg.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setPullLoadEnable(false);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listView.setPullLoadEnable(true);
                        }
                    }
                    // An empty page sets noMoreData, so later onLoadMore calls only stop the
                    // footer instead of requesting again.
                    if (appListMsg.size() == 0) {
                        noMoreData = true;
                        listView.footerView.stopLoading();
                        adapter.notifyDataSetChanged();
                    } else {

                        items.addAll(appListMsg);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<GoodsSourceSummary>>> call, boolean isCanceled) {
                super.onFailure(call, isCanceled);
                loading = false;
                // A canceled load-more rolls the offset back so the next attempt asks for the same
                // page. For example, 10 becomes 5, and the next onLoadMore moves it back to 10.
                if (isCanceled && !refreshing) {
                    pageOffset -= 5;
                }
                listView.footerView.stopLoading();
                listView.stopRefresh();

            }
        };
        // Parsed as refreshing OR (items non-empty AND items.size() % adapter.getCount() == 0).
        // For example, with 10 items and a count of 10, 10 % 10 is 0, so a request goes out. With
        // an empty list and refreshing false, nothing is sent.
        if (refreshing || (items.size() != 0) && (items.size() % adapter.getCount()) == 0) {
            Call<ApiResponse<List<GoodsSourceSummary>>> progressingTasksCall = ApiClient.create(EhuodiApi.class).selectWeekStaticGoodsList(partyId, dateStart, dateEnd, status, params, limit, token);
            loading = true;
            progressingTasksCall.enqueue(callback);
        }
    }

    @Override
    public void onRefresh() {
        // After the one-second delay, a refresh starts only if no request is marked in flight;
        // otherwise it just stops the pull indicator. Starting resets the offset to 0 and clears
        // noMoreData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    pageOffset = 0;
                    refreshing = true;
                    noMoreData = false;
                    // Page size is "5", matching the step by which onLoadMore advances pageOffset.
                    loadWeekStatistics(partyId, dateStart, dateEnd, convertStatus(status), "0", "5", AppPreferences.getString("app_stoken", ""));
                } else {
                    listView.stopRefresh();
                }

            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // Load-more is also deferred by one second and is skipped while loading or once an empty
        // page has been seen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    listView.footerView.stopLoading();
                }
                if (!loading && !noMoreData) {
                    // The offset moves before the call, so the request uses the new value: 0, 5,
                    // 10 and so on.
                    pageOffset += 5;
                    loadWeekStatistics(partyId, dateStart, dateEnd, convertStatus(status), String.valueOf(pageOffset), "5", AppPreferences.getString("app_stoken", ""));
                }

            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are looked up here because the callbacks and listeners set up in onViewCreated use
        // these fields.
        loaderManager = getLoaderManager();

        View rootView = inflater.inflate(R.layout.index_data_statistics_fragment, container, false);
        listView = (XCarListView) rootView.findViewById(R.id.lvListView);
        emptyView = (FrameLayout) rootView.findViewById(R.id.flNoData);
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts under the same name.
        MobclickAgent.onPageEnd("IndexDataStatisticsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IndexDataStatisticsFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs on every view creation, including after a state restore.
        dateStart = getArguments().getString(KEY_DATE_START);
        dateEnd = getArguments().getString(KEY_DATE_END);
        status = getArguments().getString(KEY_STATUS);
        partyId = AppPreferences.getString("partyid", "");

        // The adapter reads items directly, so rows added in the callback appear after
        // notifyDataSetChanged.
        adapter = new IndexDataStatisticsAdapter(this, items);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        // The first page comes through onRefresh, so it arrives after the one-second delay.
        onRefresh();
    }

}
