/*
 * Shows a paged list of tenders for the signed-in driver, filtered by one of four status tabs,
 * with pull-to-refresh and load-more. afterViews wires the tabs, the adapter over bidList, and the
 * row listener, then calls refreshBids. refreshBids and onLoadMore wait one second before calling
 * loadBids, which sends the request only when its gate allows and fills or resets bidList in the
 * callback. The loading, refreshing, noMoreData, pageStart and currentStatus fields are shared by
 * these paths. tabSwitches lets a response that started under an earlier tab discard itself.
 * Lifecycle overrides report resume and destroy to the analytics aspect and pair page start and
 * end events.
 */
package com.bradeno.android.activity.homePage;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.draleno.module.rpc.response.ehuodiapi.TaxiTender;
import com.draleno.module.view.MultipleStatusLayout;
import com.bradeno.android.adapter.SigningInviteAdapter;
import com.bradeno.android.dialog.SigningInviteDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.LeftScrolling;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@EActivity(R.layout.activity_signing_invite)
public class SigningInvite extends BaseActivity
        implements XCarListView.XCarListViewListener, SigningInviteDialog.OrderActionListener {
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    /**
     * Marks that the next successful response replaces bidList rather than appending to it.
     */
    public boolean refreshing = false;
    @ViewById
    TextView titleView;
    @ViewById
    TextView tabPendingRegistration;
    @ViewById
    TextView tabApplicationIn;
    @ViewById
    TextView tabSigned;
    @ViewById
    TextView tabUnSigned;
    @ViewById
    ImageView backIcon;
    @ViewById
    LeftScrolling scrollingTabs;
    @ViewById
    XCarListView listView;
    @ViewById
    MultipleStatusLayout statusLayout;
    List<TextView> tabViews;
    Logger logger = LoggerFactory.getLogger("SigningInvite");
    Context context;
    List<TaxiTender> bidList = new ArrayList<>();
    private SigningInviteAdapter adapter;
    /**
     * Offset of the next page. It advances by 10 per load-more and resets to 0 on refresh.
     */
    private int pageStart = 0;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty, which stops further load-more requests until the next
     * refresh.
     */
    private boolean noMoreData = false;
    /**
     * True while a request is in flight. It blocks refreshBids and onLoadMore from sending another
     * one.
     */
    private boolean loading = false;
    /**
     * Bumped on every tab switch, so a response to a request sent before the switch is ignored.
     */
    private int tabSwitches = 0;
    SigningInviteDialog detailDialog;
    private boolean firstFocus = true;
    /**
     * Status filter sent with each request. The default 3 matches the first tab,
     * tabPendingRegistration, as gotoClick maps tab 1 to status 3.
     */
    private int currentStatus = 3;

    static {
        initJoinPoints();
    }

    /**
     * Takes a 0-based index into tabViews, colouring the chosen tab with the theme colour and
     * every other tab gray.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index)
                tabViews.get(i).setTextColor(getResources().getColor(R.color.theme_color));
            else
                tabViews.get(i).setTextColor(Color.parseColor("#808080"));
        }
    }

    /**
     * Tab indexes are 1-based here. For example, reloadList(title, 3, 1) highlights tabViews[2]
     * (tabSigned), scrolls to tab 3, and loads status 1.
     */
    private void reloadList(String title, int index, int status) {
        selectTab(index - 1);
        scrollingTabs.scrollToTab(index);
        listView.pullRefreshing = true;
        listView.headerView.showRefreshing();
        // Cleared so the delayed refresh is not blocked by a request from the previous tab. That
        // request's result is dropped through the tabSwitches bump below.
        loading = false;
        tabSwitches++;

        // Emptied and redrawn at once, so rows from the previous tab never show under the new one.
        if (bidList.size() > 0) bidList.clear();
        adapter.notifyDataSetChanged();

        currentStatus = status;
        refreshBids();
    }

    /**
     * Fills the empty view for the current status: status 0 is tabApplicationIn, 1 is tabSigned, 2
     * is tabUnSigned, and 3 is tabPendingRegistration. Any other status leaves the tip unchanged.
     */
    private void showEmptyTip() {
        TextView tipView = (TextView) statusLayout.getStatusView(2).findViewById(R.id.tv_empty_tip);
        ImageView tipImage = (ImageView) statusLayout.getStatusView(2).findViewById(R.id.tv_empty_pic);
        switch (currentStatus) {
            case 0:
                tipView.setText("暂无申请中标书");
                tipImage.setImageResource(R.drawable.signinvite_application_in);
                break;
            case 1:
                tipView.setText("暂无已签约标书");
                tipImage.setImageResource(R.drawable.signinvite_signed);
                break;
            case 2:
                tipView.setText("暂无未签约标书");
                tipImage.setImageResource(R.drawable.signinvite_unsigned);
                break;
            case 3:
                tipView.setText("暂无待报名标书");
                tipImage.setImageResource(R.drawable.signinvite_pending_registration);
                break;
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SigningInvite.java", SigningInvite.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.homePage.SigningInvite", "", "", "", "void"), 81);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.homePage.SigningInvite", "", "", "", "void"), 184);
    }

    @AfterViews
    void afterViews() {
        context = this;
        // The insertion order defines the 0-based indexes used by selectTab.
        tabViews = new ArrayList<>();
        tabViews.add(tabPendingRegistration);
        tabViews.add(tabApplicationIn);
        tabViews.add(tabSigned);
        tabViews.add(tabUnSigned);
        titleView.setText("签约大厅");
        backIcon.setVisibility(View.VISIBLE);

        listView.setXListViewListener(this);
        listView.headerView.showRefreshing();

        // The adapter shares the bidList instance, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        adapter = new SigningInviteAdapter(this, bidList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SigningInvite$1(this));

        refreshBids();
    }

    public void loadBids(String driverId, int start, int size, int status) {
        // Captured per request. Both callbacks return early once a tab switch has changed the
        // counter.
        final int requestTab = tabSwitches;
        ApiCallback<ApiResponse<List<TaxiTender>>> callback = new ApiCallback<ApiResponse<List<TaxiTender>>>(SigningInvite.this) {
            @Override
            public void onResult(ApiResponse<List<TaxiTender>> o) {
                if (requestTab != tabSwitches) return;
                // A failed response with an empty message is ignored. The message
                // "authorityFailure" logs the driver out, and any other message is shown as a
                // toast.
                if (o.isFailed() && !TextUtils.isEmpty(o.getMessage())) {
                    if (o.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(SigningInvite.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(o.getMessage());
                    }
                } else if (!o.isFailed() && o.getData() != null) {
                    List<TaxiTender> data = o.getData();
                    // On a refresh, the old rows are cleared and the status layout switches
                    // between empty and content based on this page alone.
                    if (refreshing) {
                        bidList.clear();
                        refreshing = false;
                        if (data.size() == 0) {
                            statusLayout.showEmpty();
                            showEmptyTip();
                        } else {
                            statusLayout.showContent();
                        }
                    }
                    // An empty page ends paging. A refresh that returns nothing shows the empty
                    // state and also sets noMoreData.
                    if (data.size() == 0) {
                        noMoreData = true;
                        listView.footerView.stopLoading();
                        adapter.notifyDataSetChanged();
                    } else {
                        bidList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<TaxiTender>>> call, boolean paramBoolean) {
                super.onFinish(call, paramBoolean);
                if (requestTab != tabSwitches) return;
                // Runs on success or failure, so loading and refreshing never stay true and both
                // spinners always stop.
                loading = false;
                refreshing = false;
                listView.footerView.stopLoading();
                listView.stopRefresh();

            }

        };

        // A request goes out on a refresh, or when the list is non-empty and its size is an exact
        // multiple of adapter.getCount(). For example, 20 rows with a count of 10 passes, while 25
        // rows with a count of 10 sends nothing and leaves loading false.
        if (refreshing || (bidList.size() != 0 && (bidList.size() % adapter.getCount() == 0))) {
            Call<ApiResponse<List<TaxiTender>>> call = ApiClient.create(EhuodiApi.class)
                    .selectDriverBidList(driverId, start, size, status,
                            AppPreferences.getString("app_stoken", ""));
            // Set before enqueueing, so a second delayed trigger that runs while this call is
            // pending sees it and backs off.
            loading = true;
            call.enqueue(callback);
        }
    }

    @Override
    public void onRequestFailed() {
        // Falls back to tab 2, which is status 0.
        reloadList("申请中", 2, 0);
    }

    @Override
    public void refreshBids() {
        // The one-second delay runs on the calling thread's looper. The loading check happens when
        // the delay ends, not when the refresh is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    pageStart = 0;
                    refreshing = true;
                    noMoreData = false;
                    // The driver id comes from the "partyid" preference, and the current tab's
                    // status is sent with it.
                    loadBids(AppPreferences.getString("partyid", ""), pageStart, pageSize, currentStatus);
                } else {
                    // A request is already running, so only the pull-to-refresh spinner is
                    // stopped.
                    listView.stopRefresh();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the footer spinner when no more pages exist. The check below then sends
                // nothing.
                if (noMoreData) {
                    listView.footerView.stopLoading();
                }
                if (!loading && !noMoreData) {
                    // Advances by the same 10 as pageSize: the first refresh reads offset 0, and
                    // the following load-more calls read 10, then 20.
                    pageStart += 10;
                    loadBids(AppPreferences.getString("partyid", ""), pageStart, pageSize, currentStatus);
                }
            }
        }, 1000);

    }

    @Click(value = {R.id.tvPendingRegistration, R.id.tvApplicationIn, R.id.tvSigned, R.id.tvUnSigned, R.id.go_back})
    public void gotoClick(View v) {
        // Each tab case reports its analytics event, then reloads with the tab's 1-based index and
        // its status code.
        switch (v.getId()) {
            case R.id.go_back://返回
                finish();
                break;
            case R.id.tvPendingRegistration://待报名
                MobclickAgent.onEvent(SigningInvite.this, "A011001");
                reloadList("待报名", 1, 3);
                break;
            case R.id.tvApplicationIn: //申请中
                MobclickAgent.onEvent(SigningInvite.this, "A011002");
                reloadList("申请中", 2, 0);

                break;
            case R.id.tvSigned://已签约
                MobclickAgent.onEvent(SigningInvite.this, "A011003");
                reloadList("已签约", 3, 1);
                break;
            case R.id.tvUnSigned://未签约
                MobclickAgent.onEvent(SigningInvite.this, "A011004");
                reloadList("未签约", 4, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Reported to the aspect before super.onDestroy runs.
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            ViewEventAspect.newInstance().logActivityDestroy(joinPoint);
            super.onDestroy();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume under the same page name.
        MobclickAgent.onPageEnd("RecruitmentHall");
    }

    @Override
    public void onResume() {
        try {
            // Logged before super.onResume. Any throwable is rethrown unchecked through
            // sneakyThrow.
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            ViewEventAspect.newInstance().logActivityResume(joinPoint);
            super.onResume();
            MobclickAgent.onPageStart("RecruitmentHall");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus change. It highlights and scrolls to the first tab,
        // matching the default currentStatus of 3, and later focus changes leave the user's tab
        // alone.
        if (firstFocus) {
            selectTab(0);
            scrollingTabs.scrollToTab(1);
            firstFocus = false;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
