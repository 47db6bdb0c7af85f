/*
 * Shows team applications in pages of ten. Pull-to-refresh restarts from offset 0, and reaching
 * the end footer while scrolling asks for the next page. Both paths call
 * MiniCarTeamApi.getDriverList with the same responseCallback. That callback clears or appends to
 * applications, sets the footer text and noMore, or shows the empty state with its invite button.
 * loading, offset, noMore and pageReceived are shared by the scroll listener, refresh and the
 * callback, so onFinish must clear loading and roll offset back when no page arrived.
 */
package com.bradeno.android.activity.minicarsteam;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PartyInfo;
import com.draleno.module.view.MultipleStatusLayout;
import com.bradeno.android.adapter.MinicarApplyAdapter;
import com.bradeno.common.util.AppUtil2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@EActivity(value = R.layout.activity_minicar_applyfor)
public class MinicarApplyForActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MinicarApplyAdapter.RefreshListener {
    private static Logger logger = LoggerFactory.getLogger("MinicarApplyForActivity");

    private MinicarApplyAdapter adapter;

    @ViewById(value = R.id.listview)
    ListView listView;

    /**
     * Given to the adapter in initViews; emptied only when the page at offset 0 arrives, otherwise
     * appended to.
     */
    public List<PartyInfo> applications = new ArrayList<>();

    @ViewById(value = R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    @ViewById(value = R.id.multiStateLayout)
    MultipleStatusLayout statusLayout;

    /**
     * Temporary footer attached while a next page is being fetched and removed in onFinish.
     */
    private View loadMoreView;

    /**
     * Permanent footer whose text tells the user whether more applications can be loaded.
     */
    private View endView;
    private TextView footerText;

    /**
     * True from sending a request until its onFinish; refresh and scroll both check it so only one
     * page request is in flight.
     */
    public boolean loading = false;
    private MiniCarTeamApi applyService;
    /**
     * Start index of the most recently requested page: 0 on refresh and 10 higher for each next
     * page.
     */
    private int offset = 0;
    /**
     * Set when a page comes back successfully, so onFinish knows whether the offset must go back.
     */
    private boolean pageReceived = false;

    Context context;


    @Extra(value = "microcarteamid")
    String teamId;

    private void bindSubmitButton() {
        statusLayout.getStatusView(2).findViewById(R.id.btnSubmit).setOnClickListener(new MinicarApplyForActivity$4(this));
    }

    @AfterViews
    void initViews() {
        context = this;
        applyService = new MiniCarTeamApi();
        adapter = new MinicarApplyAdapter(this, this, applyService, applications, teamId);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.red, R.color.holo_green_light, R.color.holo_blue_bright,
                R.color.holo_orange_light);

        refreshLayout.setProgressViewOffset(true, 0, 10);
        // 0 is SwipeRefreshLayout.LARGE, the bigger spinner size.
        refreshLayout.setSize(0);


        loadMoreView = getLayoutInflater().inflate(R.layout.bottomviewlayout, null);
        endView = getLayoutInflater().inflate(R.layout.minicar_bottomviewlayout, null);

        footerText = (TextView) endView.findViewById(R.id.tvButtomViewTipContent);
        // Starts blank; the callback later sets either the load-more or the end-of-list text.
        footerText.setText("");

        listView.addFooterView(endView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);

        // Triggers the first load, which onRefresh posts after a one-second delay.
        onRefresh();
    }


    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // With no header views, the footer sits at position applications.size(). For example,
            // with 10 items in rows 0–9 the footer is row 10, so a scroll-state change while it is
            // the last visible row starts the next page.
            if (view.getLastVisiblePosition() == (applications.size()) && !loading && !noMore) {
                listView.addFooterView(loadMoreView);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The offset advances before the request is sent; if that page never arrives,
                // onFinish moves it back by 10.
                offset += 10;
                applyService.getDriverList(responseCallback, MiniCarTeamConfig.getInstance().stateMember, offset, 10);
                loading = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public boolean noMore = false;

    retrofit2.Callback<ApiResponse<List<PartyInfo>>> responseCallback = new ApiCallback<ApiResponse<List<PartyInfo>>>(this) {

        @Override
        public void onResult(ApiResponse<List<PartyInfo>> response) {
            if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                // The exact message "authorityFailure" logs the user out and opens the login
                // screen instead of showing a toast.
                if(response.getMessage().equals("authorityFailure")){
                    AppUtil2.logoutAndGoToLogin(context, "权限失效，请重新登录！");
                }else{
                    ToastUtils.showToast(response.getMessage());
                }
            } else if (!response.isFailed() && response.getData() != null) {
                pageReceived = true;
                // Only an empty first page (offset 0) leads to the empty state; an empty later
                // page enters this branch so the list can be marked as ended.
                if (response.getData().size() != 0 || !(offset == 0)) {
                    int nextSize = 0;
                    int total = 0;
                    statusLayout.showContent();
                    if (offset == 0) {
                        applications.clear();
                    }

                    // The total count arrives as a string; a non-numeric value makes parseInt
                    // throw before the footer is updated.
                    total = Integer.parseInt(response.getCount());
                    nextSize = response.getData().size();

                    // Every branch below re-adds endView, so removing it first keeps it from being
                    // attached twice.
                    listView.removeFooterView(endView);
                    if (nextSize == 0) {
                        footerText.setText("以上是所有入队申请");
                        listView.addFooterView(endView);
                        noMore = true;
                    } else {
                        applications.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        // A page shorter than 10 is the last one; for example, 7 results at offset
                        // 20 end the list at 27 items.
                        if (nextSize < 10) {
                            footerText.setText("以上是所有入队申请");
                            listView.addFooterView(endView);
                            noMore = true;
                        } else {
                            // After a full page, more is offered only while offset is below total.
                            // For example, with total 25 at offset 10 the footer says load more,
                            // and the next page at offset 20 returns 5 items and ends the list.
                            if (offset < total) {
                                footerText.setText("加载更多");
                                listView.addFooterView(endView);
                                noMore = false;
                            } else {
                                footerText.setText("以上是所有入队申请");
                                listView.addFooterView(endView);
                                noMore = true;
                            }
                        }
                    }
                } else {
                    statusLayout.showEmpty();

                    // The submit button lives inside the empty status view, so its listener is
                    // bound each time that view is shown.
                    bindSubmitButton();

                }
            }
        }

        @Override
        public void onFinish(Call<ApiResponse<List<PartyInfo>>> call, boolean isUnauthorized) {
            super.onFinish(call, isUnauthorized);
            // Cleared here so both scrolling and pull-to-refresh can start the next request.
            loading = false;
            // A page that did not arrive is asked for again on the next scroll.
            if (!pageReceived && offset > 0) {
                offset -= 10;
            }
            // Reset after every request so the next one starts as not yet received; for example, a
            // failed page at offset 10 sends the offset back to 0.
            pageReceived = false;
            listView.removeFooterView(loadMoreView);
            refreshLayout.setRefreshing(false);
            LoadingBoxDialog.dismiss();
        }

    };

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    loading = true;
                    offset = 0;
                    noMore = false;
                    applyService.getDriverList(responseCallback, MiniCarTeamConfig.getInstance().stateMember, offset, 10);
                    // Hides the end footer until the callback sets its text for the new first
                    // page.
                    listView.removeFooterView(endView);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

}
