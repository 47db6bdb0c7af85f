/*
 * Backs an expandable list of wallet balance entries, where each group row is one
 * TransactionRecord and its children are the strings at the same index in groupChildRows, so the
 * two lists must stay index-aligned. getGroupView fills the month header, date and title, then
 * calls bindRecordRow to set the signed, coloured amount and the detail button by transaction
 * type, and afterwards may override that button by business type and business number. Detail taps
 * go through DetailClickListener, which starts an activity chosen by a numeric kind. As a scroll
 * listener it enables swipe refresh only at the top of the list and asks the activity for the next
 * page at the bottom.
 */
package com.draleno.module.walletmodule.ui.adapter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.finance.TransactionRecord;
import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.activity.BalanceDetails;
import com.draleno.module.walletmodule.ui.activity.Wallet;

import java.text.DecimalFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 余额明细Adapter<br>
 */
public class BalanceAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {

    /**
     * Owning activity, used to inflate rows, start detail activities and load further pages.
     */
    private BalanceDetails activity;
    /**
     * Held by reference, so the caller's later changes to this list show up on the next
     * getGroupView and getGroupCount.
     */
    private List<TransactionRecord> records;
    /**
     * Child strings per group: index 0 is shown as the income period and every later entry as a
     * clickable number row.
     */
    private List<List<String>> groupChildRows;
    /**
     * Maps a group position to the arrow icon of the row last bound to it; setArrowState only
     * works for positions that getGroupView has already bound, because get returns null for any
     * other position.
     */
    private SparseArray<ImageView> arrowIcons;
    private SwipeRefreshLayout refreshLayout;
    private Logger logger = LoggerFactory.getLogger("BalanceAdapter");
    /**
     * Read in getGroupView: when it equals MODE_PROJECT, internal-transfer and payment rows whose
     * business number contains "Z" hide their detail button.
     */
    private int mode=Wallet.MODE_DEFAULT;

    /**
     * records must be non-null here, because getGroupCount() calls records.size() to size the
     * arrow map.
     */
    public BalanceAdapter(BalanceDetails ta, SwipeRefreshLayout srl, List<TransactionRecord> records, List<List<String>> groupChildRows) {
        super();
        this.activity = ta;
        this.refreshLayout = srl;
        this.records = records;
        this.groupChildRows = groupChildRows;
        this.arrowIcons = new SparseArray<ImageView>(getGroupCount());
    }
    /**
     * Always gives two decimals and at least one integer digit, so "3" becomes "3.00" and "12.5"
     * becomes "12.50".
     */
    private DecimalFormat amountFormat = new DecimalFormat("######0.00");

    /**
     * Puts a '+' before the already formatted amount inside a #666666 font tag, and Html.fromHtml
     * turns that into a styled Spanned for a TextView.
     */
    private Spanned formatIncome(String amount) {
        return Html.fromHtml("<font color = #666666>+" + amount + "</font>");
    }

    @SuppressWarnings("deprecation")
	private Spanned formatExpense(String amount) {
        // Same as formatIncome but with a '-' sign and colour #fe3824, which is how outgoing
        // amounts are told apart.
        return Html.fromHtml("<font color = #fe3824>-" + amount + "</font>");
    }

    /**
     * Sets the amount sign and colour, and whether the detail button shows, from the trimmed
     * transaction type and the cash-flow direction; some types also replace the title. A non-empty
     * amount must parse as a double, because parseDouble otherwise throws out of getGroupView.
     */
    private void bindRecordRow(GroupHolder holder, TransactionRecord record) {
        String description = StringUtils.nullToEmpty(record.getDescription());

        String amount = "";
        if (!TextUtils.isEmpty(record.getTransactionAmount())) {
            amount += amountFormat.format(Double.parseDouble(record.getTransactionAmount()));
        }
        
        String transactionType = "";
        if (!TextUtils.isEmpty(record.getTransactionType())) {
            transactionType = record.getTransactionType().trim();
        }
        
        String businessType = "";
        if (!TextUtils.isEmpty(record.getBusinessType())) {
            businessType = record.getBusinessType();
        }

        

        // Hidden by default; only the weekly shuttle-income description at the end of this method
        // shows it again.
        holder.arrowIcon.setVisibility(View.GONE);
        // For these types the direction decides everything: "in" shows '+' with a detail button,
        // and any other direction shows '-' without one. For example, a trimmed type "消费" with
        // cash flow "out" and amount "15" gives "-15.00" and no button.
        if (transactionType.equals("消费撤销") || transactionType.equals("消费") || transactionType.equals("担保交易")) {
            if ("in".equals(record.getCashFlow())) {
                holder.amountText.setText(formatIncome(amount));
                holder.detailButton.setVisibility(View.VISIBLE);
            } else {
                holder.amountText.setText(formatExpense(amount));
                holder.detailButton.setVisibility(View.GONE);
            }
        } else if (transactionType.equals("充值") || transactionType.equals("现金充值")) {
            holder.amountText.setText(formatIncome(amount));
            holder.detailButton.setVisibility(View.GONE);
        } else if (transactionType.equals("转账")) {
            // An incoming transfer also rewrites the title that getGroupView set: the description
            // "大客户运费" becomes "运费", any other non-empty description is shown as is, and an empty
            // description falls back to the business type.
            if ("in".equals(record.getCashFlow())) {

            	holder.amountText.setText(formatIncome(amount));
              holder.detailButton.setVisibility(View.VISIBLE);
              if(! TextUtils.isEmpty(description)){
              	  if("大客户运费".equals(description)){
                		  holder.titleText.setText("运费");
                  }else{
                  		holder.titleText.setText(description);
                  }
              }else{
              	holder.titleText.setText(businessType);
              }
               
            } else {
                holder.amountText.setText(formatExpense(amount));
                holder.detailButton.setVisibility(View.GONE);
            }
        } else if (transactionType.equals("提现") || transactionType.equals("现金提现")) {
            holder.amountText.setText(formatExpense(amount));
            holder.detailButton.setVisibility(View.GONE);
        } else if (transactionType.equals("充值撤消")) {
            holder.amountText.setText(formatExpense(amount));
            holder.detailButton.setVisibility(View.VISIBLE);
        } else if (transactionType.equals("冻结")) {
            holder.amountText.setText(formatExpense(amount));
            holder.detailButton.setVisibility(View.GONE);
        } else if (transactionType.equals("解冻")) {
            holder.amountText.setText(formatExpense(amount));
            holder.detailButton.setVisibility(View.GONE);
        } else if (transactionType.equals("充值撤销")) {
            holder.amountText.setText(formatExpense(amount));
            holder.detailButton.setVisibility(View.GONE);
        } else if (transactionType.equals("退票")) {
            holder.amountText.setText(formatIncome(amount));
            holder.detailButton.setVisibility(View.GONE);
        } else if (transactionType.equals("签约鼓励金")) {
            holder.amountText.setText(formatIncome(amount));
            holder.detailButton.setVisibility(View.GONE);
        } else if (transactionType.equals("担保付款")) {
            holder.amountText.setText(formatExpense(amount));
            holder.detailButton.setVisibility(View.VISIBLE);
        } else if (transactionType.equals("担保收款")) {
            holder.amountText.setText(formatIncome(amount));
            holder.detailButton.setVisibility(View.VISIBLE);
        } else if (transactionType.equals("担保退款")) {
            if (amount.equals("0"))
                holder.amountText.setText(formatExpense(amount));
            else
                holder.amountText.setText(formatIncome(amount));
            holder.detailButton.setVisibility(View.VISIBLE);
        } else if (transactionType.equals("消费取消")) {
            holder.amountText.setText(formatIncome(amount));
            holder.detailButton.setVisibility(View.VISIBLE);
        } else if (transactionType.equals("红包")) {
            // A failed red-packet entry gets the raw business type plus a failure suffix as its
            // title, whatever its direction.
            if ("失败".equals(record.getStatus())) {
                holder.titleText.setText(record.getBusinessType() + "发放失败");
            }
            if ("in".equals(record.getCashFlow())) {
                holder.amountText.setText(formatIncome(amount));
                // Incoming red packets of these two business types have nothing to drill into, so
                // they get no button.
                if (businessType.equals("现金红包") || businessType.equals("平台奖励")) {
                    holder.detailButton.setVisibility(View.GONE);
                } else {
                    holder.detailButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.amountText.setText(formatExpense(amount));
                holder.detailButton.setVisibility(View.VISIBLE);

            }
        } else if (transactionType.equals("付款")) {
            if ("in".equals(record.getCashFlow())) {
                holder.amountText.setText(formatIncome(amount));
                holder.detailButton.setVisibility(View.VISIBLE);
            } else {
                holder.amountText.setText(formatExpense(amount));
                holder.detailButton.setVisibility(View.GONE);
            }
            // Runs after the direction branch, so this description hides the button for both
            // incoming and outgoing payments.
            if ("签约鼓励金".equals(description)) {
                holder.titleText.setText(description);
                holder.detailButton.setVisibility(View.GONE);
            }
        } else {
            // Unknown types blank the amount and hide the button explicitly, because the holder
            // may belong to a recycled row that still shows another record's values.
            holder.amountText.setText("");
            holder.detailButton.setVisibility(View.GONE);

        }

        // Checked after every type branch, so this description always swaps the detail button for
        // the expand arrow, since such rows open their child list instead.
        if (description.equals("班车周收入结算")) {
            holder.detailButton.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }

       
    }

    /**
     * Chooses the up arrow when the group is expanded and the down arrow when it is collapsed, on
     * the icon stored for that position in arrowIcons.
     */
    public void setArrowState(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            arrowIcons.get(groupPosition).setImageResource(WalletResources.BankLogoIds.expandablelistview_arrow_up);
        } else {
            arrowIcons.get(groupPosition).setImageResource(WalletResources.BankLogoIds.expandablelistview_arrow_down);
        }
    }

    /**
     * A row starts a new month when its yyyy-MM prefix differs from the row above; the first row
     * always does, and negative positions never do, nor rows with an empty inputDate. A non-empty
     * inputDate must have at least 7 characters.
     */
    public boolean isMonthBoundary(int groupPosition) {
        TransactionRecord record = null, previousRecord = null;

        if (groupPosition == 0) {
            return true;
        } else if (groupPosition < 0) {
            return false;
        } else {
            // Positions at or past records.size() throw here, so callers pass only positions below
            // getGroupCount(), as getGroupView does.
            record = records.get(groupPosition);
            previousRecord = records.get(groupPosition - 1);
            if (record == null || previousRecord == null || TextUtils.isEmpty(record.getInputDate())
                    || TextUtils.isEmpty(previousRecord.getInputDate())) {
                return false;
            }
            // Compares the first seven characters, the yyyy-MM part, so two entries on different
            // days of the same month give equal strings and no boundary.
            String currentMonth = record.getInputDate().substring(0, 7);
            String previousMonth = previousRecord.getInputDate().substring(0, 7);
            if (previousMonth == null || currentMonth == null)
                return false;
            return !currentMonth.equals(previousMonth);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole child list of the group, whatever childPosition is.
        return groupChildRows.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A fresh row gets a ChildHolder, which tags itself onto the view; recycled rows already
        // carry one, which getTag returns below.
        if (convertView == null) {
            convertView = View.inflate(activity, WalletResources.LayoutIds.balancedetails_child_item, null);
            new ChildHolder(convertView);
        }
        try {
            if (groupChildRows.get(groupPosition).size() > childPosition) {
                ChildHolder holder = (ChildHolder) convertView.getTag();
                // Child 0 is always the income-period row. Every later child shows its string as a
                // number and opens a kind 5 detail keyed by that same string.
                if (childPosition == 0) {
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.timeText.setText("收入周期: " + groupChildRows.get(groupPosition).get(childPosition));
                } else {
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.numberText.setText(groupChildRows.get(groupPosition).get(childPosition));

                    holder.detailLayout.setOnClickListener(new DetailClickListener(groupChildRows.get(groupPosition).get(childPosition), 5));
                }
            }
        } catch (Exception e) {

        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupChildRows has fewer entries than records, which is why both lists must
        // have one entry per group.
        return groupChildRows.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is just the boxed position; record data is read from records directly.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // As with child rows, GroupHolder attaches itself as the tag of a newly inflated view.
        if (convertView == null) {
            convertView = View.inflate(activity, WalletResources.LayoutIds.balancedetails_item, null);
            new GroupHolder(convertView);
        }

        if (getGroupCount() > groupPosition) {
            GroupHolder holder = (GroupHolder) convertView.getTag();

            TransactionRecord record = records.get(groupPosition);

            String description = StringUtils.nullToEmpty(record.getDescription());

            String date = "";
            if (!TextUtils.isEmpty(record.getInputDate())) {
                // Keeps the first n characters, where n is the trimmed length, which drops
                // trailing whitespace when the date has no leading whitespace: "abc  " has a
                // trimmed length of 3 and gives "abc".
                date = record.getInputDate().substring(0, record.getInputDate().trim().length());
            }
            
            String businessType = "";
            if (!TextUtils.isEmpty(record.getBusinessType())) {
                businessType = record.getBusinessType();
            }
            
            // The title prefers the description and falls back to the business type; bindRecordRow
            // and the business-type branch below may overwrite it.
            String btStr="";
            if("".equals(description)){
            	btStr = businessType;
            }else {
            	btStr = description;
            }
            if("班车周收入结算".equals(btStr)){
            	holder.titleText.setText("班车周收入");
            }else{
            	holder.titleText.setText(btStr);
            }
            // Takes characters 0 to 3 and 5 to 6, so a non-empty inputDate must start with yyyy, a
            // separator and MM: a "yyyy-MM" prefix becomes "yyyy年MM月". The header text is filled
            // in for every row, but it only shows when isMonthBoundary says so.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(record.getInputDate())) {
                sb.append(record.getInputDate().substring(0, 4)).append("年").append(record.getInputDate().substring(5, 7)).append("月");
            }
            holder.monthText.setText(sb);
            holder.dateText.setText(date);


            // Must run after the title is set, so that type-specific titles win, and before the
            // block below, which reads the button visibility left here.
            bindRecordRow(holder, record);

            String businessNumber = StringUtils.nullToEmpty(record.getBusinessNumber());
            boolean flag = false; //业务单号是否包含"Z"
            if (businessNumber.indexOf("Z") == -1) {
                flag = false;
            } else {
                flag = true;
            }
            // Used as the detail key only for rows outside the internal-transfer and payment
            // business types.
            String tradeNumber = StringUtils.nullToEmpty(record.getBusinessRecordNumber());
            // For these business types the button is decided again here, discarding what
            // bindRecordRow chose.
            if ("内部转账".equals(businessType) || "付款".equals(businessType)) {
            	String num = "";
            	if (!TextUtils.isEmpty(record.getBusinessNumber())) {
            		// Drops the last character of the trimmed business number, so "AB12Z" gives
            		// "AB12" and a one-character number gives "", which hides the button below.
            		num = record.getBusinessNumber().trim().substring(0, record.getBusinessNumber().trim().length() - 1);
            	}
               
                if (flag) {
                    if(Wallet.MODE_PROJECT==mode){
                    	holder.detailButton.setVisibility(View.GONE);
                    }else if(!TextUtils.isEmpty(num)){
	                	// The description chooses the destination: kind 3 or kind 4 details, two
	                	// descriptions that keep a fixed title and no button, and kind 1 for
	                	// everything else.
	                	if ("大客户运费".equals(description)) {
	                		 holder.detailButton.setOnClickListener(new DetailClickListener(num, 3));
	                		 holder.detailButton.setVisibility(View.VISIBLE);
	                	}else if("零担运费".equals(description)||"零担放空赔付".equals(description)){
	                		 holder.detailButton.setOnClickListener(new DetailClickListener(num,4));
	                		 holder.detailButton.setVisibility(View.VISIBLE);
	                	}else if("车队批量结算".equals(description)){
	                		holder.titleText.setText("车队批量结算");
		            		holder.detailButton.setVisibility(View.GONE);
		            	}else if("大客户代收服务费".equals(description)){
		            		holder.titleText.setText("大客户代收服务费");
		            		holder.detailButton.setVisibility(View.GONE);
		            	}else{
		            		holder.detailButton.setOnClickListener(new DetailClickListener(num, 1));
                			holder.detailButton.setVisibility(View.VISIBLE);
		            	}
                   }else {
                	    holder.detailButton.setVisibility(View.GONE);
                   } 
                } else {
                	// Without a "Z", only this description gets a button, which opens a kind 5
                	// detail keyed by the shortened number.
                	if("班车收入结算".equals(description)){
                		holder.detailButton.setVisibility(View.VISIBLE);
                		holder.detailButton.setOnClickListener(new DetailClickListener(num, 5));
                	}else {
                		holder.detailButton.setVisibility(View.GONE);
                	}
                }
            } else if (holder.detailButton.getVisibility() == View.VISIBLE) {
                 holder.detailButton.setOnClickListener(new DetailClickListener(tradeNumber, 1));
            }

            // Only the first row of each month shows the month header.
            if (isMonthBoundary(groupPosition)) {
                holder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }

            // The divider under this row is hidden when the next row starts a new month or when
            // this is the last row, so a divider never sits directly above a header.
            int nextPosition = groupPosition + 1;

            if (nextPosition < getGroupCount()) {
                if (isMonthBoundary(nextPosition)) {
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.dividerLine.setVisibility(View.GONE);
            }
            // Stores the arrow of the view that is now showing this position, so that later
            // setArrowState calls for it reach the icon on screen.
            arrowIcons.put(groupPosition, holder.arrowIcon);
            setArrowState(groupPosition, isExpanded);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Looks the row's views up once and stores itself as the view's tag, so recycled rows can skip
     * findViewById.
     */
    class GroupHolder {

        TextView monthText;
        TextView dateText;
        TextView titleText;
        TextView amountText;
        
        TextView detailButton;
        View dividerLine;
        View titleLayout;
        ImageView arrowIcon;

        public GroupHolder(View view) {
            titleLayout = view.findViewById(WalletResources.ViewIds.balance_details_title);
            dividerLine = view.findViewById(WalletResources.ViewIds.view_line);
            dateText = (TextView) view.findViewById(WalletResources.ViewIds.inputdate);
            monthText = (TextView) view.findViewById(WalletResources.ViewIds.tv_detail_balance_mouth);
            titleText = (TextView) view.findViewById(WalletResources.ViewIds.businesstype);
            amountText = (TextView) view.findViewById(WalletResources.ViewIds.balance);
            arrowIcon = (ImageView) view.findViewById(WalletResources.ViewIds.img_week_income_list);
            detailButton = (TextView) view.findViewById(WalletResources.ViewIds.showorder);

            view.setTag(this);
        }
    }

    /**
     * Child-row counterpart of GroupHolder, with the same tag-based reuse.
     */
    class ChildHolder {

        LinearLayout timeLayout;
        RelativeLayout detailLayout;
        TextView numberText;
        TextView detailText;
        TextView timeText;

        public ChildHolder(View view) {
            timeLayout = (LinearLayout) view.findViewById(WalletResources.ViewIds.ll_orderdetail_time);
            detailLayout = (RelativeLayout) view.findViewById(WalletResources.ViewIds.rl_orderdetail);
            numberText = (TextView) view.findViewById(WalletResources.ViewIds.child_order_number);
            detailText = (TextView) view.findViewById(WalletResources.ViewIds.child_order_detail);
            timeText = (TextView) view.findViewById(WalletResources.ViewIds.child_order_time);
            view.setTag(this);
        }
    }

    /**
     * Turns a key and a numeric kind into an explicit activity start. Kinds 1 and 2 build the same
     * "info" intent with a tradeNumber extra and type 1, kind 3 passes tradeNumber, kind 4 passes
     * ORDERID and kind 5 passes tradeKey, each with its own action string.
     */
    private class DetailClickListener implements View.OnClickListener {

        private String key;

        /**
         * Replaced on every click of a known kind, so the failure log prints the intent that was
         * just tried.
         */
        Intent intent = new Intent();
        private int kind;

        public DetailClickListener(String key, int i) {
            this.key = key;
            this.kind = i;
        }

        @Override
        public void onClick(View v) {
            // An empty key does nothing, for example when the business number had only one
            // character.
            if (!TextUtils.isEmpty(key)) {
                if (kind == 1) {
                    intent = new Intent("info");
                    intent.putExtra("tradeNumber", key);
                    intent.putExtra("type", 1);
                } else if (kind == 2) {
                    intent = new Intent("info");
                    intent.putExtra("tradeNumber", key);
                    intent.putExtra("type", 1);
                } else if(kind == 3){
                	intent = new Intent("MajorCustomerDetails");
                 	intent.putExtra("tradeNumber", key);
                } else if(kind == 4){
                	intent = new Intent("com.bradeno.intent.LessOrderDetailActivity");
                	intent.putExtra("ORDERID", key);
                }else if(kind == 5){
                	intent = new Intent("com.bradeno.android.activity.order.ShuttleBusDetailsActivity_");
                	intent.putExtra("tradeKey", key);
                }
                // If the start fails, for example because no activity matches the action, the
                // exception is caught and logged, so the list keeps working.
                try {
                    activity.startActivity(intent);
                } catch (Exception e){
                    logger.info("余额明细跳转失败->{}", intent);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        logger.info("firstVisibleItem++++++++++++" + firstVisibleItem + "-" + visibleItemCount + "-" + totalItemCount);

        // Pull-to-refresh is allowed only while the first item is at the top; otherwise a downward
        // scroll in mid-list would start a refresh instead of scrolling.
        if (firstVisibleItem == 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Repeats the top-of-list check when the scroll state changes, because onScroll may not
        // fire again once scrolling has stopped.
        if (view.getFirstVisiblePosition() == 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }

        // Reaching the end of the list asks for the next page; refresh stays off meanwhile so the two
        // loads don't overlap. This can fire on every scroll state change while the end is
        // visible.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.loadNextPage();
            refreshLayout.setEnabled(false);
        }
    }
}
