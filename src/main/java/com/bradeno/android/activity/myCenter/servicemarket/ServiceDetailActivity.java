/*
 * Shows a paged list of order-detail records fetched through ServiceMarketRepository, with
 * pull-to-refresh and load-more on an XCarListView. onCreate builds the adapter over dataList,
 * wires the views and starts a refresh. onRefresh and onLoadMore each wait one second on a
 * Handler, then request an offset from the repository, and the shared responseCallback merges the
 * returned page into dataList. The flags loading, refreshing, noMoreData and pageApplied, plus
 * pageOffset, are shared between the list listeners and the callback, and loading blocks a new
 * request until onFinish clears it. Clicks pass through ViewEventAspect before the back button
 * finishes the activity.
 */
package com.bradeno.android.activity.myCenter.servicemarket;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord2;
import com.bradeno.android.adapter.ServiceDetailAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;

public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener, XCarListView.XCarListViewListener {

    /**
     * Static join-point descriptors, built once by the static initializer and passed to
     * Factory.makeJP on each onCreate and onClick call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    public ServiceMarketRepository marketService;
    private XCarListView listView;


    /**
     * Must run after setContentView and after the adapter is created, because it attaches that
     * adapter to the list; it also resets the list header and routes back-button clicks to
     * onClick.
     */
    public void initViews() {
        listView = (XCarListView) findViewById(R.id.xl_service_detail);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.headerView.reset();
        backButton = (ImageView) findViewById(R.id.go_back);//后退一步
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        TextView viewById = (TextView) findViewById(tf56.wallet.R.id.title);
        noteLayout = (FrameLayout) findViewById(R.id.fl_service_market_detail_note);
        viewById.setText("订购明细");
    }

    private FrameLayout noteLayout;
    /**
     * Called by the list on a pull and once from onCreate; after one second it either starts a
     * page-0 request or, if a request is still loading, just stops the refresh animation so the
     * pull does not stay open.
     */
    @Override
    public void onRefresh() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    // A refresh requests offset 0 and clears the end-of-data flag so loading more
                    // works again; paging restarts from 0 once its page arrives.
                    refreshing = true;
                    noMoreData = false;
                    if (refreshing
                            || (!dataList.isEmpty() && dataList.size() % adapter.getCount() == 0)) {
                        loading = true;
                        marketService.loadServiceDetail("0",responseCallback);
                    }
                } else {
                    listView.stopRefresh();
                }
            }
        }, 1000);
    }
    /**
     * Advances pageOffset by the page size of 20 before asking for the next page, e.g. from 0 to
     * 20 on the first load; if that request delivers no page, onFinish takes the 20 back so the
     * same offset is asked for next time.
     */
    @Override
    public void onLoadMore() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the end of the data has been reached the footer is hidden and no request is
                // made.
                if (noMoreData) {
                    listView.footerView.hide();
                }
                if (!loading && !noMoreData) {
                    pageOffset += 20;
                    // A further page is requested only when a refresh is pending or the list is
                    // non-empty and its size is an exact multiple of adapter.getCount().
                    if (refreshing
                            || (!dataList.isEmpty() && dataList.size() % adapter.getCount() == 0)) {
                        loading = true;
                        marketService.loadServiceDetail(String.valueOf(pageOffset), responseCallback);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Builds a join point for the click and lets ViewEventAspect's last-target, suppression and
     * debounce state decide whether handleGoBackClick runs. The clicked view is stored as the last
     * target whether or not the click was handled.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        ViewEventAspect aspect = ViewEventAspect.newInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        Log.e("DEV","aroundViewClick");
        Object[] paramArray = pjp.getArgs();
        Object targetView;
        // An empty argument array leaves the target null, which is then compared with the stored
        // last target.
        if (paramArray.length == 0) {
            targetView = null;
        } else {
            targetView = paramArray[0];
        }

        // A repeated click on the same view is only handled when the aspect lets it through
        if (targetView != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                handleGoBackClick(this, v, pjp);
                // Only a click whose handler returns without an exception updates lastClickTime.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Dont't suppress normal click.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(targetView);
    }

    /**
     * Logs the click through the aspect first, then acts by view id; only the back button is
     * handled, and any other id is logged and ignored. Exceptions propagate to the catch in
     * onClick.
     */
    private static final void handleGoBackClick(ServiceDetailActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);

        switch (v.getId()) {
            case R.id.go_back://返回键

                activity.finish();
                break;

        }
    }

    /**
     * The open event is logged before super.onCreate. marketService and the adapter must exist
     * before initViews and onRefresh, which both use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect aspect = ViewEventAspect.newInstance();
        aspect.logFragmentOpenOnCreate(joinPoint);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_service_detail);

        //这边创建了marketService，然后调用loadServiceDetail函数
        marketService = new ServiceMarketRepository();

        adapter = new ServiceDetailAdapter(this,dataList);
        initViews();
        onRefresh();
    }

    ImageView backButton;


    ServiceDetailAdapter adapter;
    /**
     * One callback instance serves both refresh and load-more requests; it tells them apart by the
     * refreshing flag, not by the offset that was sent.
     */
    private Callback<ApiResponse<List<TagRecord2>>> responseCallback = new ApiCallback<ApiResponse<List<TagRecord2>>>(ServiceDetailActivity.this) {

        @Override
        public void onSuccess(@NonNull ApiResponse<List<TagRecord2>> body) {
            super.onSuccess(body);
            // A failed response with a message either logs the user out on authorityFailure or
            // shows the message as a toast. A failed response with an empty message, or a
            // successful one with null data, leaves pageApplied false, so onFinish rolls back a
            // load-more offset.
            if (body.isFailed() && !TextUtils.isEmpty(body.getMessage())) {
                if (body.getMessage().equals("authorityFailure")) {
                    //权限失效
                    AppUtil2.logoutAndGoToLogin(ServiceDetailActivity.this, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(body.getMessage());
                }
            } else if (!body.isFailed() && body.getData() != null) {
                List<TagRecord2> data = body.getData();
                // Tells onFinish that this request's page was applied, so the advanced offset is
                // kept.
                pageApplied = true;
                // For a refresh the old rows are dropped, and the list or the empty note is shown
                // depending on whether page 0 is empty.
                if (refreshing) {
                    pageOffset = 0;
                    dataList.clear();
                    refreshing = false;//刷新结束
                    if (data.size() == 0) {
                        listView.setVisibility(View.GONE);
                        noteLayout.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        noteLayout.setVisibility(View.GONE);
                    }
                }

                // An empty page marks the end: noMoreData stops later load-more requests and
                // pulling to load is turned off.
                if (data.size() == 0) {//如果没有更多数据
                    noMoreData = true;
                    listView.footerView.hide();
                    adapter.notifyDataSetChanged();
                    listView.pullLoadEnabled = false;
                } else {
                    // A page shorter than 20 rows is treated as the last one, e.g. 13 rows turn
                    // pull-to-load off, while exactly 20 rows keep it on.
                    if(data.size()<20){
                        listView.pullLoadEnabled = false;
                    }else{
                        listView.pullLoadEnabled = true;
                    }
                    dataList.addAll(data);//将获取的数据都加载上去
                    adapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public void onFinish(Call<ApiResponse<List<TagRecord2>>> call, boolean isSuccess) {
            super.onFinish(call, isSuccess);

            LoadingBoxDialog.dismiss();
            loading = false;
            if (!refreshing && !pageApplied) {
                pageOffset -= 20;
            }
            pageApplied = false;
            refreshing = false;
            listView.footerView.hide();
            listView.stopRefresh();
        }

    };

    /**
     * Offset of the last requested page, moved in steps of 20 and sent to the repository as a
     * decimal string.
     */
    private int pageOffset = 0;
    public boolean refreshing = false;
    private boolean initialized = false;
    private boolean noMoreData = false;
    private boolean loading = false;
    private boolean pageApplied = false;
    public List<TagRecord2> dataList = new ArrayList<TagRecord2>();


    /**
     * Builds the descriptors for onCreate and onClick from their modifiers, declaring type,
     * parameter and return type. It runs once from the static block when the class loads, before
     * any instance uses them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ServiceDetailActivity.java", ServiceDetailActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.myCenter.servicemarket.ServiceDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 105);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.servicemarket.ServiceDetailActivity", "android.view.View", "v", "", "void"), 169);
    }

    static {
        initJoinPoints();
    }

}
