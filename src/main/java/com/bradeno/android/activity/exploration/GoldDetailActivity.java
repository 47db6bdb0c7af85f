/*
 * Shows a paged list of gold bean change records, grouped by month under a month header that stays
 * pinned at the top while the list scrolls. onRefresh waits one second, resets paging and calls
 * loadPage. loadPage's callback fills goldDetails and tells BalanceAdapter to redraw. Scrolling to
 * the last data row advances pageOffset by 10 and loads the next page. The flags requesting,
 * reloading, loadingMore and noMoreData are shared by the refresh, scroll and callback code, and
 * they keep requests from overlapping and stop paging once a page comes back empty.
 */
package com.bradeno.android.activity.exploration;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.headerlistview.PinnedHeaderListView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.BeanChangeRecord;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 
 * @ClassName: GoldDetailActivity
 * @Description: 金豆明细
 */
public class GoldDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;
    private PinnedHeaderListView listView;
    private FrameLayout emptyView;
    private Logger logger = LoggerFactory.getLogger("GoldDetailActivity");

    private List<BeanChangeRecord> goldDetails = new ArrayList<BeanChangeRecord>();// 金豆明细
    private BalanceAdapter adapter;
    /**
     * Goes up by 10 per page, which matches the page size of "10" sent in loadPage, and is reset
     * to 0 by each refresh run.
     */
    private int pageOffset = 0;// 用于分页,当前页(数据偏移量，及当前页该条数据相对于所有数据的偏移量)
    /**
     * Set by the delayed refresh task so the callback clears the old rows before appending, and so
     * loadPage's guard lets the very first request through.
     */
    public boolean reloading = false;
    private String partyId;

    /**
     * Ensures the footer is added only once per load; onFinish clears it together with requesting.
     */
    private boolean loadingMore = false;
    private View footerView;
    /**
     * Set when a page comes back empty or without data; only a refresh clears it, so scrolling
     * stops asking for pages until then.
     */
    private boolean noMoreData = false;
    /**
     * True from the moment a request is enqueued until onFinish, so scrolling or a refresh never
     * starts a second request in parallel.
     */
    private boolean requesting = false;

    private ImageView backButton;

    private View pinnedHeaderView;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.getDefault());

    private DecimalFormat amountFormat = new DecimalFormat("######0.00");

    /**
     * Called from onCreate after setContentView, so every findViewById here resolves against
     * activity_gold_detail; it ends by starting the first refresh.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sl_swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.red,
                R.color.holo_green_light, R.color.holo_blue_bright,
                R.color.holo_orange_light);
        refreshLayout.setProgressViewOffset(true, 0, 10);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);

        listView = (PinnedHeaderListView) findViewById(R.id.lv_gold_detail);
        pinnedHeaderView = LayoutInflater.from(this).inflate(
                R.layout.item_balance_detail, null, false);
        adapter = new BalanceAdapter();

        // 添加上拉加载更多脚部
        footerView = getLayoutInflater().inflate(R.layout.bottomviewlayoutw,
                null);
        // The adapter is also the scroll listener: it enables pull-to-refresh only at the top,
        // moves the pinned header and triggers paging.
        listView.setOnScrollListener(adapter);
        // The footer is added before setAdapter and then removed, so the ListView wraps the
        // adapter in a way that lets later addFooterView calls during paging take effect.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setPinnedHeader(pinnedHeaderView);
        com.zhy.autolayout.utils.AutoUtils.auto(pinnedHeaderView);

        listView.removeFooterView(footerView);

        TextView title = (TextView) findViewById(tf56.wallet.R.id.title);
        title.setText("金豆明细");
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        emptyView = (FrameLayout) findViewById(R.id.fl_gold_detail_none);
        onRefresh();
    }

    /**
     * 加载数据
     * 
     * @param limit
     *            数据偏移量，及当前页该条数据相对于所有数据的偏移量
     */
    public void loadPage(String limit) {
        // On success this merges one page into goldDetails, and onFinish then resets the loading
        // state whatever the outcome.
        final ApiCallback<ApiResponse<List<BeanChangeRecord>>> callback = new ApiCallback<ApiResponse<List<BeanChangeRecord>>>(this) {

            @Override
            public void onSuccess(
                    ApiResponse<List<BeanChangeRecord>> response) {
                // A failure that carries a message is shown as a toast; the message
                // "authorityFailure" instead logs the user out and opens login.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(GoldDetailActivity.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    if (!response.isFailed() && response.getData() != null) {
                        List<BeanChangeRecord> ls = response.getData();
                        // A refresh replaces the list, so the old rows go only once the new page
                        // has arrived, and the empty placeholder shows only when that first page
                        // is empty.
                        if (reloading) {// 刷新数据
                            goldDetails.clear();// 清除原有内容
                            reloading = false;
                            // The addAll branch below does not run for an empty page, so the
                            // cleared list has to be redrawn here.
                            if (ls.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                        if (ls.size() == 0) {// 数据全部加载完毕，不再请求数据
                            noMoreData = true;
                        } else {// 更新数据源，重新加载
                            goldDetails.addAll(ls);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Failure without a message, or success with null data, also ends paging,
                        // and the list stays as it was.
                        noMoreData = true;
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<BeanChangeRecord>>> call, boolean b) {
                // Runs after success or failure, so the footer, spinner and flags are always reset
                // and the next scroll can load again.
                super.onFinish(call, b);
                listView.removeFooterView(footerView);
                refreshLayout.setRefreshing(false);
                loadingMore = false;
                requesting = false;
            }
        };

        // 刷新时拉取数据；有数据且已经全部显示时再次拉取数据，否则不去拉取数据
        if (reloading || ((goldDetails.size() != 0) && (goldDetails.size() % adapter.getCount() == 0))) {
            requesting = true;

            // Sends the stored party id, the row offset as limit, a page size of 10 and the stored
            // session token.
            ApiClient.create(EhuodiApi.class).goldDetailListInterface(AppPreferences.getString("partyid", ""),
                    limit, "10", AppPreferences.getString("app_stoken", "")).enqueue(callback);

        }

    }


    /**
     * 提供适配器
     * 
     * @ClassName: BalanceAdapter
     */
    class BalanceAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
            PinnedHeaderListView.PinnedHeaderAdapter {

        /**
         * 判断每月的第一条
         */
        public boolean isMonthStart(int position) {
            // Compares the first seven characters of each time string, so rows are taken as
            // ordered by time in one year-month text form; position 0 always starts a month.
            if (position == 0) {
                return true;
            }
            if (position < 0) {
                return false;
            }
            // getItemAt gives null for a position outside the list, and such a position then falls
            // through to false.
            BeanChangeRecord detail = getItemAt(position);
            BeanChangeRecord preDetail = getItemAt(position - 1);
            if (detail != null && preDetail != null) {
                String month = detail.getTime().substring(0, 7);
                String preMonth = preDetail.getTime().substring(0, 7);

                if (preMonth != null && month != null) {
                    return !month.equals(preMonth);
                }
            }
            return false;
        }

        /**
         * 判断月最后一条明细
         */
        private boolean isMonthEnd(int position) {
            // The last loaded row has no next item, so it is never treated as a month end.
            BeanChangeRecord detail = getItemAt(position);
            BeanChangeRecord nextDetail = getItemAt(position + 1);
            if (detail != null && nextDetail != null) {
                String month = detail.getTime().substring(0, 7);
                String nextMonth = nextDetail.getTime().substring(0, 7);
                if (nextMonth != null && month != null) {
                    return !month.equals(nextMonth);
                }
            }
            return false;
        }

        public int getCount() {
            return (goldDetails.size());
        };

        public Object getItem(int arg0) {
            return getItemAt(arg0);
        };

        public long getItemId(int position) {
            return position;
        };

        /**
         * Any index error becomes null, so callers can probe neighbours such as position + 1
         * without a bounds check.
         */
        public BeanChangeRecord getItemAt(int position) {
            try {
                return goldDetails.get(position);
            } catch (Exception e) {
                return null;
            }

        }

        /**
         * A new row view builds a DetailViewHolder, which stores itself as the view's tag, so the
         * getTag below works for new and recycled views alike.
         */
        public View getView(int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = View.inflate(GoldDetailActivity.this.getApplicationContext(),
                        R.layout.item_gold_detail, null);
                DetailViewHolder holder = new DetailViewHolder(convertView);
            }
            if (getCount() > position) {
                DetailViewHolder holder = (DetailViewHolder) convertView
                        .getTag();
                BeanChangeRecord info = getItemAt(position);
                // Builds the month label from characters 0–3 as the year and 5–6 as the month,
                // joined with 年 and 月.
                StringBuffer time = new StringBuffer(info.getTime().substring(0,
                        4));
                time.append("年").append(info.getTime().substring(5, 7))
                        .append("月");
                holder.monthView.setText(time);
                // Shows the time without its last three characters.
                holder.timeView.setText(info.getTime().substring(0, info.getTime().length() - 3));

                // A count starting with "+" is drawn in dark grey; any other count, such as a
                // deduction, is drawn in red.
                if (info.getCount().startsWith("+")) {
                    holder.countView.setTextColor(Color.rgb(51, 51, 51));
                    holder.countView.setText(info.getCount());
                } else {
                    holder.countView.setTextColor(Color.rgb(254, 56, 36));
                    holder.countView.setText(info.getCount());
                }
                holder.nameView.setText(info.getName());


                // Only the first row of each month shows its in-row month title, so each month
                // group gets one heading in the list.
                if (isMonthStart(position)) {
                    holder.balanceTitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.balanceTitleView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        public void onScroll(AbsListView arg0, int firstVisibleItem,
                                       int visibleItemCount, int totalItemCount) {
            logger.info("firstVisibleItem++++++++++++"
                    + firstVisibleItem);
            // Pull-to-refresh is enabled only while the first row is at the top, so dragging down
            // mid-list scrolls instead of refreshing.
            if (firstVisibleItem == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
            if (arg0 instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) arg0)
                        .updatePinnedHeader(firstVisibleItem);
            }
        };

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (listView.getFirstVisiblePosition() == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
            // When the last data row becomes visible, and no request or end-of-data flag blocks
            // it, the next page is requested.
            if (view.getLastVisiblePosition() == goldDetails.size() - 1) {
                if (!requesting && !noMoreData) {

                    if (!loadingMore) {
                        loadingMore = true;
                        listView.addFooterView(footerView);
                    }
                    // The offset is advanced before the call; for example, after the first page it
                    // goes from 0 to 10 and "10" is sent as limit.
                    pageOffset += 10;
                    loadPage(String.valueOf(pageOffset));
                }
                // Keeps refresh off at the bottom even when no request starts, so a drag there
                // cannot reload the list.
                refreshLayout.setEnabled(false);
            }

        }

        @Override
        public int getPinnedState(int position) {
            // Returns 0 for an empty list or a negative position, 2 when the row is the last of
            // its month, and 1 otherwise.
            if (getCount() == 0 || position < 0) {
                return 0;
            }

            // 月最后一条时头部被顶起
            if (isMonthEnd(position)) {
                return 2;
            }
            return 1;
        }

        @Override
        public void configurePinnedHeader(View pinnedHeader, int position,
                                          int alpha) {
            if (pinnedHeader != null) {
                TextView mouthView = (TextView) pinnedHeader
                        .findViewById(R.id.tv_detail_balance_mouth); // 刷新头部月份
                // The header text always follows the month of the row at the given position.
                BeanChangeRecord info = getItemAt(position);
                String month = info.getTime().substring(0, 7);
                StringBuffer time = new StringBuffer(info.getTime()
                        .substring(0, 4));
                time.append("年")
                        .append(info.getTime().substring(5, 7))
                        .append("月");
                mouthView.setText(time);

            }

        }

    }



    /**
     * Holds the views of one row so getView looks them up once per inflated view rather than on
     * every bind.
     */
    class DetailViewHolder {

        private View balanceTitleView;
        private TextView nameView;
        private TextView timeView;
        private TextView monthView;
        private TextView countView;

        public DetailViewHolder(View view) {

            this.balanceTitleView = view.findViewById(R.id.balance_details_title);
            this.nameView = (TextView) view.findViewById(R.id.tv_item_gold_name);
            this.timeView = (TextView) view
                    .findViewById(R.id.tv_item_gold_time);
            this.monthView = (TextView) view
                    .findViewById(R.id.tv_detail_balance_mouth);
            this.countView = (TextView) view
                    .findViewById(R.id.tv_item_gold_count);

            view.setTag(this);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);

    }

    /**
     * The spinner starts at once; one second later the task either reloads from offset 0 or, if a
     * request is still running, just stops the spinner.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // 延迟1000毫秒后重新加载数据
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!requesting) {
                    // Resets paging so that loadPage clears the list and fetches the first page
                    // again.
                    pageOffset = 0;
                    reloading = true;
                    noMoreData = false;
                    loadPage(String.valueOf(pageOffset));
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;

        }

    }

    /**
     * requestWindowFeature has to come before setContentView, and initViews after it; initViews
     * and this method each call onRefresh, and the requesting flag decides whether the later
     * delayed run sends its own request.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gold_detail);
        partyId = AppPreferences.getString("partyid", "");
        initViews();
        bindListeners();
        onRefresh();
    }

    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so analytics records how long this screen stays
        // visible.
        MobclickAgent.onPageEnd("GoldDetailActivity"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoldDetailActivity"); // 统计页面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any shared loading dialog that is still open, so it does not outlive the
        // activity.
        LoadingBoxDialog.dismiss();
    }
}
