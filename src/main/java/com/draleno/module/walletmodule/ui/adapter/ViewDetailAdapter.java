/*
 * Feeds a pinned-header list with wallet transaction records, one row per record, grouped by month
 * using the first seven characters of each record's input date. getView picks a signed, coloured
 * amount and whether to show a view-order button from the transaction type, cash flow and business
 * type, and ViewDetailOnClick opens the matching order screen. The pinned-header callbacks and
 * isFirstOfMonth compare neighbouring records through getRecord, which returns null out of range.
 * The scroll callbacks act on the hosting Viewdetails activity directly: they toggle its refresh
 * layout and request the next page by changing its pageIndex and fetching flags.
 */
package com.draleno.module.walletmodule.ui.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.StringUtils;
import com.draleno.module.headerlistview.PinnedHeaderListView;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.rpc.response.finance.TransactionRecord;
import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.activity.Viewdetails;
import com.draleno.module.walletmodule.ui.activity.Wallet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewDetailAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * The initial empty list is replaced by the constructor argument, so the adapter reads and
     * sizes the caller's list itself.
     */
    private List<TransactionRecord> items = new ArrayList<TransactionRecord>();
    private Viewdetails activity;
    /**
     * Always gives two decimal places with no grouping, so 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public ViewDetailAdapter(Viewdetails activity, List<TransactionRecord> item) {
        this.activity = activity;
        this.items = item;
    }

    /**
     * Wraps the amount in grey HTML with a leading plus; callers pass an already formatted amount
     * with no sign.
     */
    private Spanned formatIncome(String item) {
        return Html.fromHtml("<font color = #666666>+" + item + "</font>");
    }

    /**
     * Same as formatIncome, but red and with a leading minus.
     */
    private Spanned formatExpense(String item) {
        return Html.fromHtml("<font color = #fe3824>-" + item + "</font>");
    }

    // 0 不显示，1 显示，2 被下一个月份的标题推上去
    @Override
    public int getPinnedState(int section) {
        // An empty list or a negative section, meaning no visible row, hides the header.
        if (getCount() == 0 || section < 0) {
            return 0;
        }
        // A section whose next record starts a new month returns 2, so the list lets the next
        // month's title push this header up.
        if (isMonthBoundary(section)) {
            return 2;
        }
        return 1;
    }

    /**
     * True only when this record and the next both exist, both have non-empty input dates, and
     * their first seven characters differ. At the last row getRecord(section + 1) is null, so the
     * result is false.
     */
    private boolean isMonthBoundary(int section) {
        TransactionRecord currentRecord = getRecord(section);
        TransactionRecord recordNext = getRecord(section + 1);
        boolean result = false;
        if ((currentRecord != null) && (recordNext != null) && !TextUtils.isEmpty(currentRecord.getInputDate())
                && !TextUtils.isEmpty(recordNext.getInputDate())) {
            String currentRecordOrderYear = currentRecord.getInputDate().substring(0, 7);
            String nextRecordOrderYear = recordNext.getInputDate().substring(0, 7);
            if ((currentRecordOrderYear != null) && (nextRecordOrderYear != null) && (!currentRecordOrderYear
                    .equals(nextRecordOrderYear))) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // Builds the header text from the first four date characters, then 年, then the characters
        // at indexes 5 and 6, then 月, skipping the character at index 4. An empty date leaves the
        // header text blank.
        if (v != null) {
            TextView tv_date = (TextView) v.findViewById(WalletResources.ViewIds.tv_detail_balance_mouth);
            TransactionRecord mTransactionRecord = getRecord(position);
            StringBuffer balanceMonth = new StringBuffer();
            if (!TextUtils.isEmpty(mTransactionRecord.getInputDate())) {
                balanceMonth.append(mTransactionRecord.getInputDate().substring(0, 4)).append("年")
                        .append(mTransactionRecord.getInputDate().substring(5, 7)).append("月");
            }
            tv_date.setText(balanceMonth);
        }
    }

    /**
     * Any exception, such as an index outside the list, yields null. This is why the neighbour
     * checks in isMonthBoundary and isFirstOfMonth test for null instead of checking bounds.
     */
    public TransactionRecord getRecord(int position) {
        try {
            return items.get(position);
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Decides whether a row shows its month title. The first row always does and a negative
     * position never does. Any other row does only if it and the previous record both have dates
     * whose first seven characters differ; a missing record or an empty date counts as not first.
     */
    public boolean isFirstOfMonth(int position) {
        boolean result = true;
        if (position == 0){
            return result;
        } else if (position < 0){
            return false;
        }
        TransactionRecord currentRecord = getRecord(position);
        TransactionRecord previousRecord = getRecord(position - 1);
        if (currentRecord != null && previousRecord != null && !TextUtils.isEmpty(currentRecord.getInputDate())
                && !TextUtils.isEmpty(previousRecord.getInputDate())) {
            String currentOrderYear = currentRecord.getInputDate().substring(0, 7);
            String previousOrderYear = previousRecord.getInputDate().substring(0, 7);
            if ((previousOrderYear != null) && (currentOrderYear != null) && (!currentOrderYear
                    .equals(previousOrderYear))) {
                result = true;
            } else {
                result = false;
            }
        }else {
            result = false;
        }
        return result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id changes when records are inserted or removed before
        // it.
        return i;
    }

    @Override
    public  View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        // A row view is inflated only when none is recycled. The ViewHolder constructor stores
        // itself as the view's tag, and the getTag call below depends on that.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(), WalletResources.LayoutIds.viewdetails_item, null);
            holder = new ViewHolder(convertView);
        }
        // A position past the end returns the row unbound instead of binding a null record.
        if (getCount() <= position) return convertView;

        holder = (ViewHolder) convertView.getTag();

        TransactionRecord mTransactionRecord = getRecord(position);

        /**查单按钮：0不显示，1、2订单详情，3大客户订单详情，4零担详情**/
        int orderstatus = 0;
        String businessType = "";
        // The row title prefers the record's description and falls back to its business type when
        // the description is empty.
        String businessTypeTemp = StringUtils.nullToEmpty(mTransactionRecord.getDescription());
        if (TextUtils.isEmpty(businessTypeTemp)) {
            businessType = mTransactionRecord.getBusinessType();
        } else {
            businessType = businessTypeTemp;
        }
        String date = "";
        if (!TextUtils.isEmpty(mTransactionRecord.getInputDate())) {
            // Keeps as many leading characters as the trimmed date has, so trailing spaces are
            // dropped; a date with two trailing spaces loses its last two characters.
            date = mTransactionRecord.getInputDate().substring(0, mTransactionRecord.getInputDate().trim().length());
        }
        // paytpye keeps the raw business type, which the red-packet and line-haul checks below use
        // even when the title came from the description.
        String paytpye = "";
        if (!TextUtils.isEmpty(mTransactionRecord.getBusinessType())) {
            paytpye = mTransactionRecord.getBusinessType();
        }
        holder.businessType.setText(businessType);
        StringBuffer balanceMonth = new StringBuffer();
        if (!TextUtils.isEmpty(mTransactionRecord.getInputDate())) {
            balanceMonth.append(mTransactionRecord.getInputDate().substring(0, 4)).append("年")
                    .append(mTransactionRecord.getInputDate().substring(5, 7)).append("月");
        }
        holder.balanceMonth.setText(balanceMonth);
        holder.inputDate.setText(date);

        //按交易类型显示收入或支出金额
        String balance = "";
        // The amount string is parsed and reformatted with two decimals, so 8 shows as 8.00 before
        // a sign is added.
        if (!TextUtils.isEmpty(mTransactionRecord.getTransactionAmount())) {
            balance = "" + priceFormat.format(Double.parseDouble(mTransactionRecord.getTransactionAmount()));
        }
        String strTransactionType = "";
        if (!TextUtils.isEmpty(mTransactionRecord.getTransactionType())) {
            strTransactionType = mTransactionRecord.getTransactionType().trim();
        }
        // Each branch chooses income styling (grey plus) or expense styling (red minus), some of
        // them by whether cashFlow equals in. Branches that set orderstatus 1 give the row an
        // order button. A type not listed here clears the amount text.
        if (strTransactionType.equals("消费撤销") || strTransactionType.equals("消费") || strTransactionType.equals("担保交易")) {
            if ("in".equals(mTransactionRecord.getCashFlow())) {
                holder.balance.setText(formatIncome(balance));
                orderstatus = 1;
            } else {
                holder.balance.setText(formatExpense(balance));
            }
        } else if (strTransactionType.equals("充值") || strTransactionType.equals("现金充值")) {
            holder.balance.setText(formatIncome(balance));
        } else if (strTransactionType.equals("转账")) {
            if ("in".equals(mTransactionRecord.getCashFlow())) {
                holder.balance.setText(formatIncome(balance));
                orderstatus = 1;
                if (!TextUtils.isEmpty(businessType)) {
                    // Inbound transfers whose title is 大客户运费 are relabelled 运费; other inbound
                    // transfers keep their title.
                    if("大客户运费".equals(businessType)){
                        holder.businessType.setText("运费");
                    } else {
                        holder.businessType.setText(businessType);
                    }
                } else {
                    holder.businessType.setText(paytpye);
                }
            } else {
                holder.balance.setText(formatExpense(balance));
            }
        } else if (strTransactionType.equals("提现") ||
                strTransactionType.equals("现金提现")) {
            holder.balance.setText(formatExpense(balance));
        } else if (strTransactionType.equals("充值撤消")) {
            orderstatus = 1;
            holder.balance.setText(formatExpense(balance));
        } else if (strTransactionType.equals("冻结")) {
            holder.balance.setText(formatExpense(balance));
        } else if (strTransactionType.equals("解冻")) {
            holder.balance.setText(formatExpense(balance));
        } else if (strTransactionType.equals("充值撤销")) {
            holder.balance.setText(formatExpense(balance));
        } else if (strTransactionType.equals("退票")) {
            holder.balance.setText(formatIncome(balance));
        } else if (strTransactionType.equals("签约鼓励金")) {
            holder.balance.setText(formatIncome(balance));
        } else if (strTransactionType.equals("担保付款")) {
            holder.balance.setText(formatExpense(balance));
            orderstatus = 1;
        } else if (strTransactionType.equals("担保收款")) {
            holder.balance.setText(formatIncome(balance));
            orderstatus = 1;
        } else if (strTransactionType.equals("担保退款")) {
            if (balance.equals("0")) {
                holder.balance.setText(formatExpense(balance));
            } else {
                holder.balance.setText(formatIncome(balance));
            }
            orderstatus = 1;
        } else if (strTransactionType.equals("消费取消")) {
            orderstatus = 1;
            holder.balance.setText(formatIncome(balance));
        } else if (strTransactionType.equals("红包")) {
            if ("in".equals(mTransactionRecord.getCashFlow())) {
                holder.balance.setText(formatIncome(balance));
                // Only inbound red packets of other business types get an order button. Outgoing
                // red packets show as an expense without one.
                if (paytpye.equals("现金红包") || paytpye.equals("平台奖励")) {
                    //现金红包，平台奖励不显示
                    orderstatus = 0;
                } else {
                    orderstatus = 1;
                }
            } else {
                holder.balance.setText(formatExpense(balance));
            }
        } else if (strTransactionType.equals("付款")) {
            if ("in".equals(mTransactionRecord.getCashFlow())) {
                holder.balance.setText(formatIncome(balance));
                orderstatus = 1;
            } else {
                holder.balance.setText(formatExpense(balance));
            }
            // A 付款 row whose title is 签约鼓励金 never shows the order button, whatever its cash flow.
            if ("签约鼓励金".equals(businessType)) {
                holder.businessType.setText(businessType);
                orderstatus = 0;
            }
        } else {
            holder.balance.setText("");
        }
        // This first decision uses the business record number with orderType 2. For 内部转账 and 付款
        // rows, the block below may replace both the visibility and the listener.
        String orderid = StringUtils.nullToEmpty(mTransactionRecord.getBusinessRecordNumber());
        if (orderstatus != 0) {
            holder.showOrder.setVisibility(TextView.VISIBLE);
            holder.showOrder.setOnClickListener(new ViewDetailOnClick(orderid, 2));
        } else {
            holder.showOrder.setVisibility(TextView.GONE);
        }

        // A business number containing Z marks a line-haul order, and only those rows can keep a
        // button in the block below.
        int linehaulstatus = 0;
        String linehaulOrderNo = "";
        String orderNo = StringUtils.nullToEmpty(mTransactionRecord.getBusinessNumber());
        if (orderNo.indexOf("Z") != -1){
            linehaulstatus = 1;
        }

        // For these two business types, the visibility set at the end of this block overrides the
        // earlier one: a business number without Z hides the button even if orderstatus was set
        // above.
        if("内部转账".equals(paytpye) || "付款".equals(paytpye)) {
            if (linehaulstatus != 0) {
                // 去掉单号末尾的标记字符
                if (!TextUtils.isEmpty(mTransactionRecord.getBusinessNumber())) {
                    // Removes the final character of the business number after trimming. For
                    // "Z123 " and "Z123" it gives "Z12".
                    String trimmedNo = mTransactionRecord.getBusinessNumber().trim();
                    orderNo = trimmedNo.substring(0, trimmedNo.length() - 1);
                } else {
                    orderNo = "";
                }

                // In project query mode the line-haul button is always hidden.
                if (activity.queryType == Wallet.MODE_PROJECT) {
                    /*
                     * 此模式下隐藏查看订单按钮
                     */
                    linehaulstatus = 0;
                    linehaulOrderNo = "";
                } else {

                    // The business type picks the target screen: 3 for 大客户运费, 4 for the two 零担
                    // types, and 1 for any other type. 车队批量结算 and 大客户代收服务费 keep the button hidden
                    // and only reset the title.
                    if(!TextUtils.isEmpty(orderNo)) {
                        if ("大客户运费".equals(businessType)) {
                            orderstatus = 3;
                            linehaulOrderNo = orderNo;
                            linehaulstatus = 1;
                        } else if ("零担运费".equals(businessType)) {
                            orderstatus = 4;
                            linehaulOrderNo = orderNo;
                            linehaulstatus = 1;
                        } else if ("零担放空赔付".equals(businessType)) {
                            orderstatus = 4;
                            linehaulOrderNo = orderNo;
                            linehaulstatus = 1;
                        } else if ("车队批量结算".equals(businessType)) {
                            linehaulOrderNo = "";
                            linehaulstatus = 0;
                            holder.businessType.setText("车队批量结算");
                        } else if ("大客户代收服务费".equals(businessType)) {
                            orderNo = "";
                            linehaulstatus = 0;
                            holder.businessType.setText("大客户代收服务费");
                        } else {
                            linehaulOrderNo = orderNo;
                            linehaulstatus = 1;
                            orderstatus = 1;
                        }
                    } else {
                        linehaulstatus = 0;
                        linehaulOrderNo = "";
                    }

                }
            }

            // A linehaulstatus of 0 hides the button. Otherwise the listener opens linehaulOrderNo
            // with the chosen orderstatus.
            if (linehaulstatus == 0) {
                holder.showOrder.setVisibility(TextView.GONE);
            } else {
                holder.showOrder.setVisibility(TextView.VISIBLE);
                holder.showOrder.setOnClickListener(new ViewDetailOnClick(linehaulOrderNo, orderstatus));
            }
        }

        // The month title shows only on the first row of each month, so consecutive rows of one
        // month share a single title.
        if(isFirstOfMonth(position)){
            holder.titleView.setVisibility(View.VISIBLE);
        }else {
            holder.titleView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
        // Pull-to-refresh is allowed only while the first row is at the top, so a downward swipe
        // in the middle of the list scrolls instead of refreshing.
        if (firstVisibleItem == 0) {
            activity.refreshLayout.setEnabled(true);
        } else {
            activity.refreshLayout.setEnabled(false);
        }
        // The pinned header is recomputed from the first visible position on every scroll step.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        if (activity.listView.getFirstVisiblePosition() == 0) {
            activity.refreshLayout.setEnabled(true);
        } else {
            activity.refreshLayout.setEnabled(false);
        }
        // Reaching the last record requests the next page unless a load is running or there is no
        // more data. The footer is added only while isFetching is false, and pageIndex grows by 10
        // per request, so a pageIndex of 10 is sent as 20.
        if (view.getLastVisiblePosition() == items.size() - 1) {
            // 加载条目页面
            if (!activity.isLoading && !activity.noMoreData) {
                if (!activity.isFetching) {
                    activity.isFetching = true;
                    activity.listView.addFooterView(activity.footerView);
                }
                activity.pageIndex += 10;
                activity.loadPage(String.valueOf(activity.pageIndex));
            }
            // Refresh stays disabled at the bottom even when no page is requested.
            activity.refreshLayout.setEnabled(false);
        }
    }

    /**
     * Caches the row's child views and tags the row with itself, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView showOrder, businessType, balanceMonth, inputDate, balance;
        View titleView;

        public ViewHolder(View view) {
            titleView = view.findViewById(WalletResources.ViewIds.balance_details_title);
            inputDate = (TextView) view.findViewById(WalletResources.ViewIds.inputdate);
            balanceMonth = (TextView) view.findViewById(WalletResources.ViewIds.tv_detail_balance_mouth);
            businessType = (TextView) view.findViewById(WalletResources.ViewIds.businesstype);
            balance = (TextView) view.findViewById(WalletResources.ViewIds.balance);
            showOrder = (TextView) view.findViewById(WalletResources.ViewIds.showorder);
            view.setTag(this);
        }
    }

    /**
     * Opens the order screen for a number when clicked. An empty number does nothing.
     */
    private class ViewDetailOnClick implements View.OnClickListener{
        private String tradeNumber;
        private int orderType;

        public ViewDetailOnClick(String tradeNumber, int orderType){
            this.tradeNumber = tradeNumber;
            this.orderType = orderType;
        }

        @Override
        public void onClick(View v){
            Intent intent = null;
            if (!TextUtils.isEmpty(tradeNumber)) {
                // Types 1 and 2 open the same screen with type 1. Type 3 opens another screen, and
                // type 4 sends the number under ORDERID instead of tradeNumber.
                if (orderType == 1) {
                    intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.order.OrderQuantity_");
                    intent.putExtra("tradeNumber", tradeNumber);
                    intent.putExtra("type", 1);
                } else if (orderType == 2) {
                    intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.order.OrderQuantity_");
                    intent.putExtra("tradeNumber", tradeNumber);
                    intent.putExtra("type", 1);
                }
                else if(orderType == 3){
                    intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_");
                    intent.putExtra("tradeNumber", tradeNumber);
                }
                else if(orderType == 4){
                    intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.order.LessOrderDetailActivity");
                    intent.putExtra("ORDERID", tradeNumber);
                }
                ActivityStarter.startActivity(activity, intent);
            }
        }
    }
}
