/*
 * Shows the user's transaction records page by page in a pinned-header list with pull-to-refresh.
 * onCreate reads the party id and query mode, then initViews wires the list and calls onRefresh.
 * After a one-second delay, onRefresh resets paging and calls loadPage, which builds and signs the
 * query parameters. requestDetails then sends them and parses the JSON reply into
 * TransactionRecord objects. The flags shouldReset, noMoreData and isLoading are shared by the
 * refresh runnable, the request gate and the callback: shouldReset makes the next reply replace
 * the list rather than extend it, and isLoading makes a refresh stop its spinner without fetching.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.headerlistview.PinnedHeaderListView;
import com.draleno.module.majorclientSupport.DateAdapter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.finance.TransactionRecord;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.adapter.ViewDetailAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class Viewdetails extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;
    private Logger logger = LoggerFactory.getLogger("Viewdetails");
    public SwipeRefreshLayout refreshLayout;
    public PinnedHeaderListView listView;
    private View pinnedHeaderView;
    /**
     * The callback changes this list in place, clearing and appending to it rather than replacing
     * it, and calls notifyDataSetChanged after the changes.
     */
    private List<TransactionRecord> items = new ArrayList<TransactionRecord>();
    private ViewDetailAdapter adapter;
    public View footerView;
    private ImageView backButton;
    private FrameLayout emptyView;
    /**
     * Reset to 0 on each refresh and sent as skipCount; this class never advances it.
     */
    public int pageIndex = 0;
    /**
     * shouldReset is set by a refresh and cleared by the next successful page. noMoreData marks an
     * empty or missing page. isLoading is set when a request is sent and cleared by onFailure.
     * isFetching is only ever cleared, also by onFailure.
     */
    public boolean shouldReset = false, isFetching = false, noMoreData = false, isLoading = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
    public int queryType = Wallet.MODE_DEFAULT;
    private String partyId;

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.red, R.color.holo_green_light,
                R.color.holo_blue_bright, R.color.holo_orange_light);
        // The spinner scales in and moves from offset 0 to 10 pixels.
        refreshLayout.setProgressViewOffset(true, 0, 10);

        refreshLayout.setSize(SwipeRefreshLayout.LARGE);


        listView = (PinnedHeaderListView) findViewById(R.id.listview);
        // Inflated without a parent, so it is sized separately by AutoUtils.auto below.
        pinnedHeaderView = LayoutInflater.from(this).inflate(R.layout.item_balance_detail, null,
                false);
        adapter = new ViewDetailAdapter(this, items);
        footerView = getLayoutInflater().inflate(R.layout.bottomviewlayoutw, null);
        listView.setOnScrollListener(adapter);
        // The footer is added before setAdapter so the list wraps the adapter in one that supports
        // footers. It is then removed at once so it stays hidden; older ListView versions reject
        // addFooterView after setAdapter.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setPinnedHeader(pinnedHeaderView);
        com.zhy.autolayout.utils.AutoUtils.auto(pinnedHeaderView);
        listView.removeFooterView(footerView);

        ((TextView) findViewById(R.id.title)).setText("");

        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        emptyView = (FrameLayout) findViewById(R.id.d_nodata);
        // Starts the first load, so the list fills after the one-second refresh delay without any
        // user gesture.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // aroundClick takes this view back out of the join point as the click target.
        aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Only the back arrow has a listener here; its click finishes the activity, and any other id
     * is only logged.
     */
    private static final void handleClick(Viewdetails target, View v, JoinPoint jpArgs) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(jpArgs);
        if (v.getId() == R.id.go_back) {
            target.finish();
        }

    }

    // Runs the click body unless the aspect treats it as a repeated click on the same target
    private static final void aroundClick(final Viewdetails target, View v, JoinPoint jpArgs, ViewEventAspect aspectOf, ProceedingJoinPoint jpAround) {
        Log.e("", "aroundViewClick");
        // The clicked view, or null when the join point has no arguments, is what the repeat check
        // compares.
        Object obj = jpAround.getArgs().length == 0 ? null : jpAround.getArgs()[0];
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(target, v, jpAround);
                // Recorded only after a click body that returns normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clears the suppress flag once a click has run.
            ViewEventAspect.setSuppressed(false);
        }
        // Updated on every call, whether the click ran or was skipped.
        ViewEventAspect.setLastClickTarget(obj);

    }

    static {
        // Fills the static descriptors at class load, before onCreate builds its first join point.
        initStaticParts();
    }

    // Builds the join point descriptors for the lifecycle and click methods
    private static void initStaticParts() {
        Factory factory = new Factory("Viewdetails.java", Viewdetails.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.Viewdetails", "android.os.Bundle", "arg0", "", "void"), 80);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.draleno.module.walletmodule.ui.activity.Viewdetails", "", "", "", "void"), 90);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.draleno.module.walletmodule.ui.activity.Viewdetails", "", "", "", "void"), 101);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.Viewdetails", "android.view.View", "", "", "void"), 187);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("Viewdetails");
    }

    @Override
    public void onRefresh() {
        // The spinner shows at once; the fetch itself waits one second.
        refreshLayout.setRefreshing(true);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While a request is marked as loading, the refresh only hides the spinner.
                // Otherwise it restarts from page 0, clears noMoreData and flags the reply to
                // replace the list rather than extend it.
                if (!isLoading) {
                    pageIndex = 0;
                    shouldReset = true;
                    noMoreData = false;
                    loadPage(String.valueOf(pageIndex));
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    public void loadPage(String skipCount) {
        Date now = new Date();
        String timestamp = dateFormat.format(now);
        // Device fingerprint from preferences; it goes into the map and is also passed on as
        // clientdfp.
        String clientdfp = AppPreferences.getString("sp_frms_fingerprint", "");
        Map<String, String> params = new HashMap<>();
        params.put("appid", "");
        params.put("accountnumber", "");
        params.put("businessnumber", "");
        params.put("fromdate", "");
        params.put("transactiontype", "");
        params.put("timestamp", timestamp);
        params.put("app_stoken", AppPreferences.getString("app_stoken", ""));
        params.put("partyid", AppPreferences.getString("partyid", ""));
        // Fixed page size of 10; the same literal is passed to the API call in requestDetails.
        params.put("pageSize", "10");
        params.put("skipCount", skipCount);
        params.put("todate", "");
        params.put("clientdfp", clientdfp);
        params.put("sourcecode", "");
        // The params map goes to SignUtils.sign, and the same timestamp and clientdfp strings are
        // passed through to requestDetails rather than rebuilt, so the values sent match those in
        // the map.
        String signature = SignUtils.sign(params, SignUtils.signKey);
        requestDetails(skipCount, timestamp, signature, clientdfp, "");
    }

    @SuppressWarnings("unchecked")
    public void requestDetails(String skipCount, String timestamp, String signature,
                               String clientdfp, String sourcecode) {
        final ApiCallback<String> callback = new ApiCallback<String>(Viewdetails.this) {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject obj = new JSONObject(response);
                        // getString throws JSONException when a key is missing and the catch below
                        // swallows it, so a reply lacking result, count, data or msg changes
                        // nothing.
                        String result = StringUtils.nullToEmpty(obj.getString("result"));
                        StringUtils.nullToEmpty(obj.getString("count"));
                        String data = StringUtils.nullToEmpty(obj.getString("data"));
                        String msg = StringUtils.nullToEmpty(obj.getString("msg"));
                        if (result.equals("success")) {
                            if (!TextUtils.isEmpty(data)) {
                                // Date fields in the records are parsed by DateAdapter.
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapter(Date.class, new DateAdapter())
                                        .serializeNulls().create();
                                List<TransactionRecord> list = gson.fromJson(data,
                                        new TypeToken<List<TransactionRecord>>() {
                                        }.getType());
                                // On the first page after a refresh, the old items are dropped
                                // before appending, and the empty view shows only when that page
                                // is empty.
                                if (shouldReset) {
                                    items.clear();
                                    shouldReset = false;
                                    if (list.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                }
                                // An empty page ends paging. Otherwise a last record with no input
                                // date is dropped before appending, so 10 records whose final one
                                // has an empty date add 9 items.
                                if (list.size() == 0) {
                                    noMoreData = true;
                                } else {
                                    if (TextUtils.isEmpty(list.get(list.size() - 1).getInputDate())) {
                                        list.remove(list.size() - 1);
                                    }
                                    items.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A success reply with empty data also ends paging.
                                noMoreData = true;
                            }
                        } else if (!TextUtils.isEmpty(msg)) {

                            // When the result is not success, the message either shows the empty
                            // view and ends paging, which happens only while no items are loaded,
                            // or it appears as a toast.
                            if ("".equals(msg) && items.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                noMoreData = true;
                            } else
                                ToastUtils.showToast(msg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, boolean isInvalidToken) {
                // After base handling, the footer and spinner are cleared and both busy flags are
                // reset, so the next refresh can send a request again.
                super.onFailure(call, isInvalidToken);
                listView.removeFooterView(footerView);
                refreshLayout.setRefreshing(false);
                isFetching = false;
                isLoading = false;
            }
        };
        // A request goes out only after a refresh or when the item count is a non-zero multiple of
        // adapter.getCount(); with shouldReset false and no items, nothing is sent. isLoading is
        // set before enqueueing, so an overlapping refresh skips fetching.
        if (shouldReset || (items.size() != 0 && items.size() % adapter.getCount() == 0)) {
            isLoading = true;
            ApiClient
                    .create(MyWalletApi.class)
                    .selectDetailByConditions("", "", "", "",
                            "", AppPreferences.getString("partyid", ""), "10", skipCount, timestamp, "", signature,
                            AppPreferences.getString("app_stoken", ""), clientdfp, sourcecode)
                    .enqueue(callback);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(Factory
                .makeJP(onCreateStaticPart, this, this, arg0));
        super.onCreate(arg0);
        // requestWindowFeature must come before setContentView, since Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewdetails);
        partyId = AppPreferences.getString("partyid", "");
        // Falls back to Wallet.MODE_DEFAULT when the intent has no such extra.
        queryType = getIntent().getIntExtra(Wallet.EXTRA_PROJECT_FLAG, Wallet.MODE_DEFAULT);
        initViews();
        // Bound after initViews because backButton is assigned there; reversing the calls would
        // throw a NullPointerException.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(Factory
                .makeJP(onDestroyStaticPart, this, this));
        super.onDestroy();
        // Closes the statically held loading box so it does not outlast the activity.
        LoadingBoxDialog.dismiss();
    }

    @Override
    public void onResume() {
        ViewEventAspect.aspectOf().logFragmentOpenOnResume(
                Factory.makeJP(onResumeStaticPart, this, this));
        super.onResume();
        MobclickAgent.onPageStart("Viewdetails");
    }

}
