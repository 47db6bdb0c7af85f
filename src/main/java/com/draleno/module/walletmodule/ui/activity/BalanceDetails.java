/*
 * Shows the user's balance transaction records as groups in an expandable list, with
 * pull-to-refresh, page-by-page loading and a per-group settlement breakdown. onCreate calls
 * initViews, which ends with onRefresh. After a delay, onRefresh calls requestDetails, which
 * builds and signs the query and hands it to loadDetails. loadDetails sends the request, and its
 * callback appends the returned records to detailGroups. For each record, an empty child list is
 * added to groupChildRows. Expanding a weekly settlement group calls loadSettleDetail, which fills
 * that group's child list. The flags loading, reloading and noMoreData decide whether a refresh or
 * next-page request may start.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.DateAdapter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.WuHanApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.PagedResponse;
import com.draleno.module.rpc.response.trade.SettlementDetail;
import com.draleno.module.rpc.response.trade.SettlementOrder;
import com.draleno.module.rpc.response.finance.TransactionRecord;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.adapter.BalanceAdapter;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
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

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Acts as the refresh listener for the swipe layout and as the click listener for the back button.
 */
public class BalanceDetails extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private FrameLayout noDataView;
    private ImageView goBackButton;

    public SwipeRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private Logger logger = LoggerFactory.getLogger(BalanceDetails.class.getSimpleName());
    private View loadMoreFooter;
    private View itemView;
    private BalanceAdapter adapter;
    private int detailType = Wallet.MODE_DEFAULT;

    private String partyId;
    /**
     * Kept in step with groupChildRows: index i of that list holds the child rows shown under
     * group i, so every change to one list must be matched in the other.
     */
    private List<TransactionRecord> detailGroups = new ArrayList<>();
    private List<List<String>> groupChildRows = new ArrayList<>();
    /**
     * Set when a successful page comes back empty or without data, which stops loadNextPage.
     * onRefresh clears it again.
     */
    private boolean noMoreData = false;

    private boolean loading = false; // 是否正在加载
    private boolean footerAdded = false; // loadMoreFooter是否已经显示

    private int skipCount = 0; // 已经加载的行数
    /**
     * Set by onRefresh and cleared when a successful response with data arrives. While it is set,
     * loadDetails always sends its request, and the response replaces the list instead of
     * appending to it.
     */
    public boolean reloading = false;
    /**
     * Records the group that is waiting for a settlement response, because that response is
     * written into groupChildRows at this index.
     */
    public int clickedGroupPosition = 0;

    /**
     * Row 0 holds the settlement period, and the following rows hold one trade number per
     * settlement order.
     */
    private List<String> expandedGroupRows;
    private List<SettlementOrder> detailItems;
    /**
     * Produces a 14-digit timestamp (year, month, day, hour, minute, second) for each list
     * request.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.getDefault());
    /**
     * Stays true until the first non-empty page has been appended. Only while it is true does an
     * error response with the fixed no-record message show the empty view.
     */
    private boolean firstPage = true;


    /**
     * Returning true consumes the click, so groups whose description differs from the fixed
     * settlement label never expand. Returning false lets the list toggle the group itself.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            String tradedetail = detailGroups.get(groupPosition).getBusinessType();
            String businessNumber = detailGroups.get(groupPosition).getBusinessNumber();
            String describe = detailGroups.get(groupPosition).getDescription();
            // When a record has no description, its business type is matched against the label
            // instead.
            if (describe == null) {
                describe = tradedetail;
            }
            if ("班车周收入结算".equals(describe)) {
                // Details are fetched only when the group is expanding. The child rows arrive
                // asynchronously and appear once loadSettleDetail notifies the adapter.
                if (!parent.isGroupExpanded(groupPosition)) {
                    clickedGroupPosition = groupPosition;
                    LoadingBoxDialog.show(
                            BalanceDetails.this);
                    // drop the trailing 'S' before querying the settlement detail
                    if (businessNumber.charAt(businessNumber.length() - 1) == 'S') {
                        businessNumber = businessNumber.substring(0, businessNumber.length() - 1);
                    }
                    loadSettleDetail(businessNumber);
                } else {
                    // On collapse, the rows stored in groupChildRows for this group are cleared
                    // in place.
                    groupChildRows.get(groupPosition).clear();
                }
                return false;
            }
            return true;
        }
    };

    /**
     * Wires the list, adapter, footer and title, then starts the first load through onRefresh.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.red,
                R.color.holo_green_light, R.color.holo_blue_bright,
                R.color.holo_orange_light);
        refreshLayout.setProgressViewOffset(true, 0, 10);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        listView = (ExpandableListView) findViewById(R.id.listview);
        itemView = LayoutInflater.from(this).inflate(R.layout.item_balance_detail, null, false);
        // The adapter is handed both lists and the refresh layout. It is also registered as the
        // list's scroll listener.
        adapter = new BalanceAdapter(this, refreshLayout, detailGroups, groupChildRows);
        loadMoreFooter = getLayoutInflater().inflate(
                R.layout.bottomviewlayoutw, null);
        listView.setOnScrollListener(adapter);
        // The footer is added before setAdapter and removed right after, so that loadNextPage can
        // add it again later. On older platform versions, footers could only be added before an
        // adapter was set.
        listView.addFooterView(loadMoreFooter);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(groupClickListener);
        com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        listView.removeFooterView(loadMoreFooter);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("余额明细");
        goBackButton = (ImageView) findViewById(R.id.go_back);
        goBackButton.setVisibility(View.VISIBLE);
        noDataView = (FrameLayout) findViewById(R.id.d_nodata);
        onRefresh();
    }

    /**
     * Signs a map of the same values that loadDetails sends as literals: app id, empty filters,
     * party id, page size 10, offset, timestamp, token, fingerprint and source code. A change on
     * one side must be mirrored on the other, or the sign will not cover what is actually sent.
     */
    private void requestDetails(String skipCount) {
        Date date = new Date();
        String timestamp = timestampFormat.format(date);
        String clientDfp = AppPreferences.getString("sp_frms_fingerprint", "");
        String appId = "ehuodi";
        String accountNumber = "";
        String businessNumber = "";
        String fromDate = "";
        String toDate = "";
        String transactionType = "";
        String partyId = AppPreferences.getString("partyid", "");
        String sourceCode = "0301010101";
        // Ten matches the step that loadNextPage adds to skipCount.
        String pageSize = "10";
        String appSToken = AppPreferences.getString("app_stoken", "");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", appId);
        paramMap.put("accountnumber", accountNumber);
        paramMap.put("businessnumber", businessNumber);
        paramMap.put("fromdate", fromDate);
        paramMap.put("transactiontype", transactionType);
        paramMap.put("timestamp", timestamp);
        paramMap.put("app_stoken", appSToken);
        paramMap.put("partyid", partyId);
        paramMap.put("pageSize", pageSize);
        paramMap.put("skipCount", skipCount);
        paramMap.put("todate", toDate);
        paramMap.put("clientdfp", clientDfp);
        paramMap.put("sourcecode", sourceCode);
        String sign = SignUtils.sign(paramMap, SignUtils.signKey);
        loadDetails(skipCount, timestamp, sign, clientDfp, sourceCode);
    }

    private void bindListeners() {
        goBackButton.setOnClickListener(this);
    }

    /**
     * The spinner shows at once. After 1000 ms, the offset is reset to 0 if no request is running.
     * If one is running, the refresh is dropped and the spinner is simply hidden.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    skipCount = 0;
                    reloading = true;
                    noMoreData = false;
                    requestDetails(String.valueOf(skipCount));
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    /**
     * With skipCount at 0 after the first page, this requests offset 10, and on success skipCount
     * becomes 10. The next call then requests offset 20. The footer is added only once, until
     * onFinish removes it.
     */
    public void loadNextPage() {
        if (!loading && !noMoreData) {
            if (!footerAdded) {
                footerAdded = true;
                listView.addFooterView(loadMoreFooter);
            }
            // The next offset (page size 10) is requested. skipCount only advances once that
            // page has been received successfully.
            requestDetails(String.valueOf(skipCount + 10));
        }
    }

    /**
     * Fetches the settlement for one business number and stores its rows as the child list of
     * clickedGroupPosition. If the response failed or has no data, any server message is toasted
     * and the child list is left unchanged.
     */
    public void loadSettleDetail(String businessNumber) {
        ApiCallback<PagedResponse<SettlementDetail>> callback = new
                ApiCallback<PagedResponse<SettlementDetail>>(this) {
                    @Override
                    public void onSuccess(PagedResponse<SettlementDetail> response) {
                        if (response.isFailed() || (response.getData() == null)) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                ToastUtil.show(response.getMessage());
                            }
                            return;
                        }
                        expandedGroupRows = new ArrayList<>();
                        detailItems = new ArrayList<>();
                        // The list created just above is replaced by the response list. A null
                        // order list is treated as empty.
                        detailItems = response.getData().getOrderDetailList();
                        if (detailItems == null) {
                            detailItems = new ArrayList<>();
                        }
                        // Three orders, for example, give four rows: the period followed by three
                        // trade numbers.
                        expandedGroupRows.add(0, response.getData().getPeriod());
                        for (int i = 0; i < detailItems.size(); i++) {
                            expandedGroupRows.add(detailItems.get(i).getTradeNumber());
                        }
                        // set replaces the whole child list at that index, so any rows shown
                        // before are dropped.
                        groupChildRows.set(clickedGroupPosition, expandedGroupRows);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish(Call<PagedResponse<SettlementDetail>> call, boolean hasResult) {
                        super.onFinish(call, hasResult);
                        // Runs whether or not the request succeeded, so the loading dialog opened
                        // on group click is always closed.
                        LoadingBoxDialog.dismiss();
                    }
                };
        ApiClient.create(WuHanApi.class).selectSettleDetailByRsSettleIdForApp(AppPreferences.getString("app_stoken", ""), businessNumber)
                .enqueue(callback);
    }

    /**
     * Receives the offset as text. It is parsed to an int so that the success callback can store
     * it in the skipCount field.
     */
    public void loadDetails(String skipCount, String timestamp, String sign, String clientDfp, String sourceCode) {
        final int requestedSkipCount = Integer.parseInt(skipCount);
        ApiCallback<String> callback = new ApiCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws if a key is missing. The outer catch then swallows the
                        // exception, and nothing is appended. The count value is read but not
                        // used.
                        String result = StringUtils.nullToEmpty(jsonObject.getString("result"));
                        StringUtils.nullToEmpty(jsonObject.getString("count"));
                        String data = StringUtils.nullToEmpty(jsonObject.getString("data"));
                        String msg = StringUtils.nullToEmpty(jsonObject.getString("msg"));
                        if (result.equals("success")) {
                            // The offset is committed only on a success result, so a failed
                            // next-page request can be retried at the same offset.
                            BalanceDetails.this.skipCount = requestedSkipCount;
                            if (!TextUtils.isEmpty(data)) {
                                // Date fields in the records are parsed through DateAdapter.
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapter(Date.class, new DateAdapter())
                                        .serializeNulls()
                                        .create();
                                List<TransactionRecord> list = gson.fromJson(data, new TypeToken<List<TransactionRecord>>() {
                                }.getType());
                                // A refresh clears the groups only when its response arrives, so
                                // the old rows stay visible until then. groupChildRows is
                                // cleared with it, so both lists keep the same length.
                                if (reloading) {
                                    detailGroups.clear();
                                    groupChildRows.clear();
                                    reloading = false;
                                    // Only this branch notifies the adapter for an empty refresh.
                                    // Without it, the cleared list would not be redrawn, because
                                    // the branch below only sets noMoreData.
                                    if (list.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        noDataView.setVisibility(View.GONE);
                                    }
                                }

                                if (list.size() == 0) {
                                    noMoreData = true;
                                } else {
                                    // A last record with an empty input date is dropped before
                                    // appending. Child lists are then added for the remaining
                                    // records only, so the two lists stay the same length.
                                    if (TextUtils.isEmpty(list.get(list.size() - 1).getInputDate())) {
                                        list.remove(list.size() - 1);
                                    }
                                    detailGroups.addAll(list);
                                    for (int i = 0; i < list.size(); i++) {
                                        groupChildRows.add(new ArrayList<String>());
                                    }
                                    firstPage = false;
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                noMoreData = true;
                            }
                        } else if (result.equals("error")) {
                            if (msg.equals("没有记录") && firstPage) {
                                noDataView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs after both success and failure. It removes the footer, stops the spinner and
            // clears loading, so the next refresh or page request can start.
            @Override
            public void onFinish(Call<String> call, boolean hasResult) {
                super.onFinish(call, hasResult);
                listView.removeFooterView(loadMoreFooter);
                refreshLayout.setRefreshing(false);
                footerAdded = false;
                loading = false;
            }
        };
        // A request is sent only while refreshing, or when the number of loaded groups is a
        // nonzero multiple of the adapter's group count. Otherwise nothing is sent, and loading
        // stays false.
        if (reloading || (detailGroups.size() != 0 && detailGroups.size() % adapter.getGroupCount() == 0)) {
            loading = true;
            ApiClient.create(MyWalletApi.class).selectDetailByConditions(
                    "ehuodi",
                    "",
                    "",
                    "",
                    "",
                    AppPreferences.getString("partyid", ""),
                    "10",
                    skipCount,
                    timestamp,
                    "",
                    sign,
                    AppPreferences.getString("app_stoken", ""),
                    clientDfp,
                    sourceCode)
                    .enqueue(callback);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that has this listener.
        if (v.getId() == R.id.go_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here is paired with the page-end call in onPause for the analytics
        // page "BalanceDetails".
        MobclickAgent.onPageStart("BalanceDetails");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BalanceDetails");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.balancedetails);
        partyId = AppPreferences.getString("partyid", "");
        // The mode comes from the launching intent, and Wallet.MODE_DEFAULT applies when the extra
        // is absent.
        detailType = getIntent().getIntExtra(Wallet.EXTRA_PROJECT_FLAG, Wallet.MODE_DEFAULT);
        initViews();
        bindListeners();
    }
}
