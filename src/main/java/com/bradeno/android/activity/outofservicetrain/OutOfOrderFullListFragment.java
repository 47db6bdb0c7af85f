/*
 * Shows a pull-to-refresh, load-more list of full-truck out-of-order offers backed by dataList and
 * OutOfOrderListAdapter, with OutOfOrderRequester loading pages by offset. onCreateView inflates
 * the layout and creates the requester. onActivityCreated wires the adapter and listener and
 * starts the first refresh. Refresh and load-more each wait one second on a new Handler before
 * calling the requester. The fragment sets isRefreshing and isLoadingDone itself; isFinished is
 * only read in this class.
 */
package com.bradeno.android.activity.outofservicetrain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.majorclientSupport.xListView.XCarListView.XCarListViewListener;
import com.draleno.module.rpc.response.ehuodiapi.OrderBrief;
import com.bradeno.android.adapter.OutOfOrderListAdapter;

import java.util.ArrayList;

/**
 * Full-truck out-of-order offers, the sibling of OutOfOrderLessListFragment; OutOfOrderRequester
 * pages the list through EhuodiApi.selectOutOfOrderFullListInterface.
 */
public class OutOfOrderFullListFragment extends CommonBaseFragment implements XCarListViewListener {
	public FrameLayout emptyLayout;
	public XCarListView listView;
	public OutOfOrderListAdapter adapter;
	public ArrayList<OrderBrief> dataList = new ArrayList<OrderBrief>();
	public OutOfOrderRequester requester;
	public boolean isRefreshing = false;
	public boolean isLoadingDone = false;
	public boolean isFinished = false;
	/**
	 * Offset of the next page. It resets to 0 on refresh and grows by 5 per load-more, so the
	 * third page asks for offset 10.
	 */
	private int offset = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_out_of_order_list, container, false);
		this.requester = new OutOfOrderRequester(this);
		this.listView = (XCarListView) v.findViewById(R.id.lv_out_of_order_list);
		this.emptyLayout = (FrameLayout) v.findViewById(R.id.fl_out_of_order_list_none);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new OutOfOrderListAdapter(this, dataList);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		this.onRefresh();
		// The header animation starts while onRefresh's load is still waiting out its one-second
		// delay.
		listView.headerView.startRefreshing();
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Once isFinished is true, a refresh only stops the header and reloads nothing.
				if (!isFinished) {
					offset = 0;
					isRefreshing = true;
					isLoadingDone = false;
					requester.loadFullList(String.valueOf(offset));
				} else {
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
				// When loading is done, the footer is reset instead of another page being
				// requested.
				if (isLoadingDone) {
					listView.footerView.resetState();
				}
				if (!isFinished && !isLoadingDone) {
					offset += 5;
					requester.loadFullList(String.valueOf(offset));
				}
			}
		}, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from a started activity, whatever its request or result code, reloads from
		// offset 0 and shows the header refreshing.
		onRefresh();
		listView.headerView.startRefreshing();
		listView.pullRefreshing = true;
	}
}
