/*
 * Shows a paged list of tender items for one status at a time, with five status tabs above an
 * XCarListView that drives pull-to-refresh and load-more. A tab click, handled by listener classes
 * in this package, clears items, stores the new status in currentStatus and calls onRefresh. After
 * a one-second delay, onRefresh calls loadRecruitList at offset 0, and onLoadMore does the same
 * with the offset raised by five. The loading, refreshing and noMoreData flags are shared between
 * those delayed runnables and the network callback, whose onFinish resets them. Lifecycle methods
 * also report to ViewEventAspect and MobclickAgent.
 */
package com.bradeno.android.activity.homePage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TenderListItem;
import com.bradeno.android.adapter.RecruitPendingAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.LeftScrolling;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecruitmentHall extends BaseActivity implements XCarListView.XCarListViewListener {

    // join point metadata for the lifecycle hooks
    private static JoinPoint.StaticPart resumeStaticPart = null;
    private static JoinPoint.StaticPart createStaticPart = null;
    private static JoinPoint.StaticPart destroyStaticPart = null;

    ImageView backButton;
    TextView titleView;

    FrameLayout noDataLayout;

    TextView applicationTab;
    TextView pendingTab;
    TextView wonTab;
    TextView removedTab;
    TextView notWonTab;
    XCarListView listView;
    RecruitPendingAdapter adapter;
    LeftScrolling leftScrolling;
    List<TextView> tabViews;
    Logger logger = LoggerFactory.getLogger("RecruitmentHall");
    /**
     * Rows shown by the adapter; it is filled only by onResponse and emptied by a refresh reply or
     * a tab switch.
     */
    List<TenderListItem> items = new ArrayList<>();
    /**
     * Set by onRefresh before a request and cleared when the request finishes, so a successful reply
     * replaces the list instead of appending.
     */
    public boolean refreshing = false;
    /**
     * Item offset sent as the pagenum argument: 0 on a refresh, then 5, 10, 15 and so on, one step
     * per load-more, matching the page size of "5".
     */
    private int pageOffset = 0;
    /**
     * Set when a reply returns an empty list. It blocks further load-more requests until the next
     * onRefresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * True from enqueue until onFinish. While it is set, both delayed runnables skip their
     * request, so only one request is in flight.
     */
    private boolean loading = false;
    private boolean firstFocus = true;       //默认true，只在首次获得焦点时设置tab游标
    /**
     * Status sent with every request and changed by the tab listeners. The initial value is the
     * one the pending tab selects, which is also the tab highlighted on first focus.
     */
    String currentStatus = "待报名";

    static {
        initStaticParts();
    }

    /**
     * Builds the AspectJ static join point descriptions for onResume, onCreate and onDestroy once,
     * when the class loads. Each lifecycle method wraps its description in a JoinPoint for
     * ViewEventAspect.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("RecruitmentHall.java", RecruitmentHall.class);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.homePage.RecruitmentHall", "", "", "", "void"), 67);
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.homePage.RecruitmentHall", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 78);
        destroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.homePage.RecruitmentHall", "", "", "", "void"),
                226);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        try {
            // The create event is logged before super.onCreate and before the layout is set.
            JoinPoint joinPoint = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logActivityCreate(joinPoint);
            super.onCreate(savedInstanceState);

            setContentView(R.layout.recruitment_hall);

            removedTab = (TextView) findViewById(R.id.tvHasBeenRemoved);
            backButton = (ImageView) findViewById(R.id.go_back);
            pendingTab = (TextView) findViewById(R.id.tvPendingRegistration);
            leftScrolling = (LeftScrolling) findViewById(R.id.leftScrolling);
            noDataLayout = (FrameLayout) findViewById(R.id.flNoData);
            notWonTab = (TextView) findViewById(R.id.tvNotWinning);
            wonTab = (TextView) findViewById(R.id.tvHasWonBid);
            applicationTab = (TextView) findViewById(R.id.tvApplicationIn);
            titleView = (TextView) findViewById(tf56.wallet.R.id.title);
            listView = (XCarListView) findViewById(R.id.lvListView);

            // The order here (application, pending, won, not won, removed) is the zero-based index
            // that setTabColor uses, so the tab listeners' indices depend on it.
            tabViews = new ArrayList<>();
            tabViews.add(applicationTab);
            tabViews.add(pendingTab);
            tabViews.add(wonTab);
            tabViews.add(notWonTab);
            tabViews.add(removedTab);

            titleView.setText("招募大厅");
            backButton.setVisibility(View.VISIBLE);

            backButton.setOnClickListener(new RecruitmentHallBackClickListener(this));

            applicationTab.setOnClickListener(new RecruitmentHallApplicationTabListener(this));

            pendingTab.setOnClickListener(new RecruitmentHallPendingTabListener(this));

            notWonTab.setOnClickListener(new RecruitmentHallNotWonTabListener(this));

            wonTab.setOnClickListener(new RecruitmentHallWonTabListener(this));

            removedTab.setOnClickListener(new RecruitmentHallRemovedTabListener(this));

            listView.setXListViewListener(this);
            listView.headerHelper.reset();
            // The adapter is built over items, and every later change to items here is followed by
            // notifyDataSetChanged.
            adapter = new RecruitPendingAdapter(this, items);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new RecruitmentHallItemClickListener(this));

            // First load for the default status; the request starts one second later.
            onRefresh();
        } catch (Throwable throwable) {
            // Rethrows whatever was caught, checked or not, as it is.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * tabIndex is one-based: the highlighted view is tabIndex - 1 in tabViews, and scrollToTab
     * gets tabIndex itself. For example, the won tab passes 3, which colors wonTab at index 2 and
     * scrolls to tab 3.
     */
    final void switchTab(String status, int tabIndex) {
        setTabColor(tabIndex - 1);
        leftScrolling.scrollToTab(tabIndex);
        listView.pendingReset = true;
        listView.headerHelper.reset();

        // Rows are cleared and redrawn at once, so the previous status's items don't stay on
        // screen during onRefresh's one-second delay.
        if (items.size() > 0) {
            items.clear();
        }
        adapter.notifyDataSetChanged();
        // The delayed runnable reads currentStatus when it fires, so the request uses this value.
        currentStatus = status;
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for request code 1 while the default status is shown; any other result
        // leaves the list untouched.
        if (requestCode == 1 && currentStatus.equals("待报名")) {
            listView.pendingReset = true;
            listView.headerHelper.reset();

            if (items.size() > 0) {
                items.clear();
            }
            adapter.notifyDataSetChanged();
            onRefresh();
        }
    }

    /**
     * Sends one page request for the given status. A request goes out only when refreshing is set,
     * or when items is non-empty and its size is a whole multiple of adapter.getCount(). Otherwise
     * nothing is sent, loading stays false and onFinish does not run.
     */
    public void loadRecruitList(String topartyid, String pagenum, String pagesize, String status,
                                String app_stoken) {
        ApiCallback<ApiResponse<List<TenderListItem>>> callback = new ApiCallback<ApiResponse<List<TenderListItem>>>(RecruitmentHall.this) {
            @Override
            public void onResponse(ApiResponse<List<TenderListItem>> response) {

                // A failed reply with a message either logs the user out, for the exact
                // "authorityFailure" text, or shows the message as a toast. A failed reply with an
                // empty message falls to the else branch and is ignored there, because isFailed is
                // still true.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(RecruitmentHall.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {

                    // A successful reply with null data changes nothing.
                    if (!response.isFailed() && response.getData() != null) {
                        List<TenderListItem> list = response.getData();

                        // On a refresh, the old rows are dropped and the no-data layout is shown
                        // only when this first page is empty.
                        if (refreshing) {
                            items.clear();
                            refreshing = false;

                            if (list.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }

                        }
                        // An empty page marks the end of the list. For example, if offsets 0, 5
                        // and 10 return 5, 5 and 2 items, the load at offset 15 that returns
                        // nothing sets noMoreData.
                        if (list.size() == 0) {
                            noMoreData = true;
                            listView.footerHelper.finishLoadMore();
                            adapter.notifyDataSetChanged();
                        } else {
                            items.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFinish(retrofit2.Call<ApiResponse<List<TenderListItem>>> call, boolean failed) {
                super.onFinish(call, failed);

                // Runs on success and failure alike, so the loading and refreshing flags and the
                // list's header and footer spinners always reset.
                loading = false;
                refreshing = false;
                listView.footerHelper.finishLoadMore();
                listView.stopLoading();
            }
        };

        // refreshing alone is enough to send a request, so a refresh always goes out even when
        // items is empty.
        if (refreshing || (items.size() != 0 && items.size() % adapter.getCount() == 0)) {
            retrofit2.Call<ApiResponse<List<TenderListItem>>> call = ApiClient.create(EhuodiApi.class)
                    .selectTenderListByTopartyid(topartyid, pagenum, pagesize, status, app_stoken);
            // Set before enqueue so that any runnable firing while the reply is pending skips its
            // request.
            loading = true;
            call.enqueue(callback);
        }

    }

    @Override
    public void onRefresh() {

        // new Handler() binds to the calling thread's Looper, so the runnable runs on that thread
        // one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While a request is in flight, the refresh is dropped and only the list's loading
                // indicator is stopped.
                if (!loading) {
                    // Resetting these makes onResponse replace the list, and re-enables load-more
                    // after an earlier empty page.
                    pageOffset = 0;
                    refreshing = true;
                    noMoreData = false;

                    loadRecruitList(AppPreferences.getString("partyid", ""), "0", "5", currentStatus,
                            AppPreferences.getString("app_stoken", ""));

                } else {
                    listView.stopLoading();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // At the end of the data this just closes the footer spinner, and the check below
                // then skips the request.
                if (noMoreData) {
                    listView.footerHelper.finishLoadMore();
                }

                if (!loading && (!noMoreData)) {
                    // The offset advances by the page size before the request: 0 becomes 5, then
                    // 10.
                    pageOffset += 5;

                    loadRecruitList(AppPreferences.getString("partyid", ""), String.valueOf(pageOffset),
                            "5", currentStatus, AppPreferences.getString("app_stoken", ""));
                }
            }
        }, 1000);
    }


    /**
     * index is zero-based into tabViews. The matching view gets the theme color and the rest get
     * gray, so an index outside 0 to 4 leaves every tab gray.
     */
    private void setTabColor(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                tabViews.get(i).setTextColor(Color.parseColor("#808080"));
            }
        }

    }

    // lets the tab listeners in other files recolor the tabs
    static void callSetTabColor(RecruitmentHall hall, int index) {
        hall.setTabColor(index);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // firstFocus makes this run once. It highlights tabViews index 1 and scrolls to tab 2, the
        // pending tab, which matches the default currentStatus.
        if (firstFocus) {
            setTabColor(1);
            leftScrolling.scrollToTab(2);
            firstFocus = false;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The destroy event is logged before super.onDestroy.
            JoinPoint joinPoint = Factory.makeJP(destroyStaticPart, this, this);
            ViewEventAspect.newInstance().logActivityDestroy(joinPoint);
            super.onDestroy();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so each visible period is bracketed
        // by a start and an end.
        MobclickAgent.onPageEnd("RecruitmentHall");
    }


    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(resumeStaticPart, this, this);
            ViewEventAspect.newInstance().logActivityResume(joinPoint);
            super.onResume();
            MobclickAgent.onPageStart("RecruitmentHall");
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so this unchecked cast is erased and
        // the original throwable propagates unwrapped. The RuntimeException return type lets
        // callers write throw, so the compiler treats the catch block as ending there.
        throw (T) thrown;
    }

}
