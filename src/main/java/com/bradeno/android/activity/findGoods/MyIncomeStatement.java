/*
 * Shows the driver's income as an expandable list of days, each opening to its trades, under a
 * monthly total and distance. onCreate binds the views and builds the adapter over two parallel
 * lists, groups and children; loadIncome then fetches an IncomeOverview. showIncome rebuilds both
 * lists in place and notifies the adapter. A loading dialog covers the request and is closed in
 * onFinish whatever the outcome.
 */
package com.bradeno.android.activity.findGoods;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DayIncome;
import com.draleno.module.rpc.response.ehuodiapi.IncomeOverview;
import com.draleno.module.rpc.response.ehuodiapi.IncomeRecord;
import com.draleno.module.rpc.response.ehuodiapi.PayData2;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo;
import com.bradeno.android.adapter.IncomeStatementAdapter;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastShow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的收入: the income of the month day by day (today first), each day opening to its trades.
 */
public class MyIncomeStatement extends FragmentActivity implements View.OnClickListener {

	private ImageView go_back;
	private TextView totalAmount, distance; // 本月累计金额, 本月里程
	private ExpandableListView listview;
	private FrameLayout d_nodata;
	private IncomeStatementAdapter adapter;
	/**
	 * groups and children are parallel: index i of children holds the trades of day i, so they are
	 * always cleared and appended together. They are refilled rather than reassigned, so the list
	 * objects handed to the adapter in findViews stay the ones that change.
	 */
	private List<PayData2> groups = new ArrayList<PayData2>();
	private List<List<TradeOrderInfo>> children = new ArrayList<List<TradeOrderInfo>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myincomestatement);
		AppUtil.updateStatusbar(this);
		findViews();
		loadIncome();
	}

	private void findViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的收入");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(this);
		totalAmount = (TextView) findViewById(R.id.totalAmount);
		distance = (TextView) findViewById(R.id.distance);
		d_nodata = (FrameLayout) findViewById(R.id.d_nodata);
		listview = (ExpandableListView) findViewById(R.id.expandableListView);
		// A null indicator removes the default expand arrow from each day row.
		listview.setGroupIndicator(null);
		adapter = new IncomeStatementAdapter(this, groups, children);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		}
	}

	private void loadIncome() {
		LoadingBoxDialog.show(this);
		ApiCallback<ApiResponse<IncomeOverview>> callback = new ApiCallback<ApiResponse<IncomeOverview>>(this) {
			@Override
			public void onResponse(ApiResponse<IncomeOverview> response) {
				// An "authorityFailure" message logs the driver out and sends them to login. Any
				// other non-empty message is shown as a toast, and an empty one is ignored.
				if (response.isFailed()) {
					if ("authorityFailure".equals(response.getMessage())) {
						AppUtil2.logoutAndGoToLogin(MyIncomeStatement.this, "权限失效，请重新登录！");
					} else if (!TextUtils.isEmpty(response.getMessage())) {
						ToastShow.show(response.getMessage());
					}
				} else if (response.getData() != null) {
					showIncome(response.getData());
				}
			}

			@Override
			public void onFinish(Call<ApiResponse<IncomeOverview>> call, boolean failed) {
				// Runs after both success and failure, so the dialog opened in loadIncome is
				// always dismissed.
				super.onFinish(call, failed);
				LoadingBoxDialog.dismiss();
			}
		};
		ApiClient.create(EhuodiApi.class).selectListByWeek(AppPreferences.getString("partyid", ""),
				AppPreferences.getString("app_stoken", "")).enqueue(callback);
	}

	private void showIncome(IncomeOverview overview) {
		// An empty total shows as ¥0. A blank distance leaves the view's previous text.
		totalAmount.setText("¥" + (TextUtils.isEmpty(overview.getTotalAmount()) ? "0" : overview.getTotalAmount()));
		if (!TextUtils.isEmpty(overview.getDistance())) {
			distance.setText(overview.getDistance());
		}
		groups.clear();
		children.clear();
		// Each day becomes a PayData2 group holding its date and amount. Each record becomes a
		// TradeOrderInfo copy of its time, amount, trade number, coin status, order type and item
		// type. A day with null records still gets an empty child list, so the indexes of the two
		// lists stay aligned.
		if (overview.getDayItems() != null) {
			for (DayIncome day : overview.getDayItems()) {
				PayData2 group = new PayData2();
				group.setData(day.getDate());
				group.setMoney(day.getAmount());
				List<TradeOrderInfo> trades = new ArrayList<TradeOrderInfo>();
				if (day.getRecords() != null) {
					for (IncomeRecord record : day.getRecords()) {
						TradeOrderInfo trade = new TradeOrderInfo();
						trade.setData(record.getTime());
						trade.setAmount(record.getAmount());
						trade.setTradeNumber(record.getTradeNumber());
						trade.setCoinStatus(record.getCoinStatus());
						trade.setOrderType(record.getOrderType());
						trade.setItemType(record.getItemType());
						trades.add(trade);
					}
				}
				groups.add(group);
				children.add(trades);
			}
		}
		// The no-data panel shows when no days came back, including when the day list itself is
		// null.
		d_nodata.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}
}
