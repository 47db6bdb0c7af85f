/*
 * Shows a paged list of prize draw records fetched from a remote API, ten records per request.
 * onCreate loads the layout and calls initViews, which wires the list view and ends with
 * onRefresh; after a one-second delay, onRefresh resets the offset and calls loadRecords with "0",
 * while onLoadMore advances the offset by ten. The loadRecords callback clears prizeList on a
 * refresh, appends each returned batch and hands the list to the adapter on the UI thread. The
 * shared flags isRefreshing, isRequesting and noMoreData decide whether a new request may start.
 * onCreate, onResume and onClick build AspectJ join points by hand and pass them to
 * ViewEventAspect, and onResume/onPause report page start and end to MobclickAgent.
 */
package com.bradeno.android.activity.exploration;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.draleno.module.rpc.response.ehuodiapi.BeanAward;
import com.bradeno.android.adapter.PrizeDrawRecordAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

public class PrizeDrawRecordActivity extends BaseActivity implements View.OnClickListener, XCarListView.XCarListViewListener {

    ImageView           backButton;
    XCarListView        listView;
    FrameLayout         titleLayout;
    FrameLayout         emptyNoteLayout;
    PrizeDrawRecordAdapter adapter;
    private View        pinnedHeaderView; // 头部
    private View        footerView;     // 底部
    /**
     * Start offset sent with the next request; onRefresh resets it to 0 and onLoadMore adds 10.
     */
    private int pageOffset = 0;
    /**
     * Set by onRefresh before loading and cleared in the success callback once old records are
     * dropped, so only the first batch after a refresh clears the list.
     */
    public boolean isRefreshing = false;
    private boolean initialized = false;
    /**
     * Set when a response has no records; it blocks onLoadMore until onRefresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Set just before a request is enqueued and cleared in onFailure; while it is true, onRefresh
     * and onLoadMore start no request.
     */
    private boolean isRequesting = false;
    /**
     * The same list object is given to the adapter, and success responses append to it.
     */
    public          List<BeanAward>  prizeList       = new ArrayList<BeanAward>();

    /**
     * Built once in initJoinPoints, these describe the executing method when onCreate, onResume
     * and onClick report to ViewEventAspect.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Logs the click first, then finishes the activity only when the back button is the source;
     * other ids do nothing.
     */
    private static final void handleViewClick(PrizeDrawRecordActivity target, View v,JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.go_back:
                target.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The handler is skipped only when the same view as last time is clicked, suppression is off
     * and isDebounced() is true; the clicked view is recorded either way.
     */
    private static final void aroundClickAdvice(PrizeDrawRecordActivity target, View v, JoinPoint joinPoint, ViewEventAspect aspectOf, ProceedingJoinPoint pjp) {

        Log.e("CLICK", "aroundViewClick");
        //获取被点击的View对象
        Object targetElement = pjp.getArgs().length == 0 ? null : pjp.getArgs()[0];
        //判断是否需要执行方法，处理重复点击等情况
        if (targetElement != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                handleViewClick(target,v,pjp);
                //记录方法上次执行时间
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // A throwing handler is printed, not rethrown, so lastClickTime is not updated,
                // but suppression is still reset below.
                e.printStackTrace();
            }
            //重置点击抑制标志
            ViewEventAspect.setSuppressed(false);
        }
        //记录被点击的View对象
        ViewEventAspect.setLastClickTarget(targetElement);

    }
    /**
     * 界面更新
     * @param records
     */
    private void updateAdapterOnUi(final List<BeanAward> records) {
        // runOnUiThread makes the adapter update happen on the main thread whichever thread calls
        // this.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                adapter.setRecords(records);
            }
        });
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("PrizeDrawRecordActivity.java", PrizeDrawRecordActivity.class);
        // Each signature gives modifiers, method name, declaring class, parameter types, parameter
        // names, exceptions and return type; "1" is public and "4" is protected in
        // java.lang.reflect.Modifier terms.
        onResumeJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.exploration.PrizeDrawRecordActivity", "", "", "", "void"), 54);
        onCreateJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.exploration.PrizeDrawRecordActivity", "android.os.Bundle", "arg0", "", "void"), 65);
        onClickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.PrizeDrawRecordActivity", "android.view.View", "v", "", "void"), 132);
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout; it
     * finishes by calling onRefresh so the first page loads without user action.
     */
    public void initViews() {
        TextView titleObj;
        titleObj = (TextView) findViewById(tf56.wallet.R.id.title);
        titleObj.setText("抽奖记录");
        backButton = ((ImageView) findViewById(R.id.go_back));
        backButton.setVisibility(View.VISIBLE);
        titleLayout = (FrameLayout) findViewById(R.id.fl_prize_draw_title);
        listView = (XCarListView) findViewById(R.id.xlv_prize_draw_data);
        emptyNoteLayout = (FrameLayout) findViewById(R.id.fl_prize_draw_none_note);
        pinnedHeaderView = LayoutInflater.from(this).inflate(R.layout.item_balance_detail, null, false);
        footerView = this.getLayoutInflater().inflate(R.layout.bottomviewlayout, null);
        adapter = new PrizeDrawRecordAdapter(this, prizeList);
        listView.setOnScrollListener(adapter);
        listView.setXListViewListener(this);
        listView.header.reset();
        listView.setAdapter(adapter);
        listView.setPinnedHeader(pinnedHeaderView);
        com.zhy.autolayout.utils.AutoUtils.auto(pinnedHeaderView);
        onRefresh();

    }

    public void loadRecords(String start) {
        ApiCallback callback=new ApiCallback<ApiResponse<List<BeanAward>>>(PrizeDrawRecordActivity.this) {

            @Override
            public void onSuccess(ApiResponse<List<BeanAward>> response) {
                // "authorityFailure" logs the user out and opens login; any other non-empty
                // message is toasted. An error with an empty message matches neither branch and
                // changes nothing.
                if(response.hasError()&&!TextUtils.isEmpty(response.getMessage())){
                    if(response.getMessage().equals("authorityFailure")){
                        AppUtil2.logoutAndGoToLogin(PrizeDrawRecordActivity.this, "权限失效，请重新登录！");
                    }else{
                        ToastUtils.showToast(response.getMessage());
                    }
                }else if(!response.hasError()&&response.getData()!=null){
                    List<BeanAward>items= response.getData();
                    // Old records are dropped only when the refresh's first batch arrives, and the
                    // empty note shows only if that batch is empty.
                    if (isRefreshing) {
                        prizeList.clear();
                        isRefreshing = false;
                        if (items.size() == 0) {
                            emptyNoteLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyNoteLayout.setVisibility(View.GONE);
                        }
                    }

                    // An empty batch marks the end of the data and turns pull-to-load off.
                    if(items.size() == 0){
                        noMoreData = true;
                        listView.footer.stopLoading();
                        adapter.notifyDataSetChanged();
                        listView.pullLoadEnabled = false;
                    }else{
                        // A batch shorter than the requested 10 is the last page; for example
                        // batches of 10 then 4 leave loading on after the first and off after the
                        // second.
                        if (items.size() < 10)
                            listView.pullLoadEnabled = false;
                        else
                            listView.pullLoadEnabled = true;
                        prizeList.addAll(items);
                        updateAdapterOnUi(prizeList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<BeanAward>>> call, boolean showError) {
                super.onFailure(call, showError);
                isRequesting = false;
                listView.footer.stopLoading();
                listView.stopRefresh();
            }
        };
        // A request is sent only while refreshing, or when the list is non-empty and its size is
        // an exact multiple of adapter.getCount(); otherwise nothing is enqueued and the flags are
        // left as they are.
        if(isRefreshing || (prizeList.size() != 0 && prizeList.size() % adapter.getCount() == 0)){
            // The page size "10" here is what the step in onLoadMore and the size check above
            // depend on; partyid and app_stoken default to "" when absent.
            Call<ApiResponse<List<BeanAward>>> call = ApiClient.create(EhuodiApi.class).selectPrizeDrawDetailInterface(AppPreferences.getString("partyid", ""),AppPreferences.getString("app_stoken",""),start,"10");
            isRequesting=true;
            call.enqueue(callback);
        }
    }

    /**
     * Must follow initViews, which assigns backButton.
     */
    public void setListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * 下拉刷新，从偏移量0重新加载
     */
    @Override
    public void onRefresh() {
        // 延迟1s执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While a request is in flight, the refresh only stops the header animation
                // instead of starting a second request.
                if (!isRequesting) {
                    pageOffset = 0;
                    isRefreshing = true;
                    noMoreData = false;
                    loadRecords("0");
                } else {
                    listView.stopRefresh();
                }
            }
        }, 1000);
    }
    /**
     * 上拉加载更多，偏移量递增后请求下一批数据
     */
    @Override
    public void onLoadMore() {
        // 延迟1s执行
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // With no more data, the footer animation is stopped and the check below skips the
                // load.
                if (noMoreData) {
                    listView.footer.stopLoading();
                }
                if (!isRequesting && !noMoreData) {
                    // The offset grows by 10 per load, matching the 10 records each request asks
                    // for; e.g. offsets run 0, 10, 20.
                    pageOffset += 10;
                    loadRecords(String.valueOf(pageOffset));
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // Clicks go through aroundClickAdvice, which decides whether handleViewClick runs.
        JoinPoint joinPoint= Factory.makeJP(onClickJoinPoint, this, this, v);  aroundClickAdvice(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint); }

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            // The join point is logged before super.onCreate, and the layout must be set before
            // initViews and setListeners run.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, arg0); ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint); super.onCreate(arg0);
            setContentView(R.layout.prize_draw_detail);
            initViews();
            setListeners();
            // This replaces the adapter made in initViews, and the new instance over the same
            // list is attached to the list view.
            adapter = new PrizeDrawRecordAdapter(this, prizeList);
            listView.setOnScrollListener(adapter);
            listView.setAdapter(adapter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume so the two calls pair up.
        MobclickAgent.onPageEnd("PrizeDrawRecordActivity");
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);  ViewEventAspect.newInstance().logFragmentOpenOnResume(joinPoint); super.onResume();
            MobclickAgent.onPageStart("PrizeDrawRecordActivity");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 将受检异常原样抛出，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged; callers
        // write throw sneakyThrow(...) so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
