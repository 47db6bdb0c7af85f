/*
 * Shows a pull-to-refresh, load-more list of MergeTradeSummary rows backed by
 * OutOfOrderRequester.loadLessList. onCreateView creates the requester and finds the views,
 * onActivityCreated attaches the adapter and starts the first refresh, and the list view's
 * listener callbacks request further pages by offset. The public fields (orders, refreshing,
 * noMoreData, loadingMore, listView, emptyView, adapter) are shared state that the requester's
 * callback reads and writes directly when a page arrives.
 */
package com.bradeno.android.activity.outofservicetrain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.majorclientSupport.xListView.XCarListView.XCarListViewListener;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeSummary;
import com.bradeno.android.adapter.OutOfOrderLessListAdapter;

import java.util.ArrayList;

public class OutOfOrderLessListFragment extends CommonBaseFragment implements XCarListViewListener {
	public FrameLayout emptyView;
	public XCarListView listView;
	public OutOfOrderLessListAdapter adapter;
	/**
	 * The adapter holds this same list instance, so the requester clears and appends to it and
	 * then calls notifyDataSetChanged; assigning a new list here would leave the adapter showing
	 * the old one.
	 */
	public ArrayList<MergeTradeSummary> orders = new ArrayList<MergeTradeSummary>();
	public OutOfOrderRequester requester;
	public boolean refreshing = false;
	/**
	 * Row offset sent to the server: reset to 0 on refresh and advanced by 5 per load-more,
	 * matching the page size of 5 the requester asks for.
	 */
	private int offset = 0;
	private ImageView placeholderImage;
	public View contentView;
	/**
	 * Set by the requester when a page comes back empty; cleared only by a refresh.
	 */
	public boolean noMoreData = false;
	/**
	 * True while a list request is in flight: the requester sets it just before enqueueing and
	 * clears it in onComplete.
	 */
	public boolean loadingMore = false;
	public boolean loaded = false;


	private void initViews(View v) {
		this.listView = (XCarListView) v.findViewById(R.id.lv_out_of_order_less_list);
		this.emptyView = (FrameLayout) v.findViewById(R.id.fl_out_of_order_less_list_none);
	}

	private void setupListView() {
		// Needs listView from initViews, which runs in onCreateView before onActivityCreated.
		adapter = new OutOfOrderLessListAdapter(this, orders);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// The 1000 ms delay means loadingMore and the other flags are checked when the task runs,
		// not when the pull happened.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!loadingMore) {
					offset = 0;
					refreshing = true;
					noMoreData = false;
					// refreshing=true tells the requester to let this call past its guard and to
					// clear the old rows when the reply arrives.
					requester.loadLessList(String.valueOf(offset));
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
				if (noMoreData) {
					// Once the last page has been reached the footer is reset so it does not stay
					// in its loading state.
					listView.footerView.resetState();
				}
				if (!loadingMore && !noMoreData) {
					// Example: after a refresh offset is 0, so the first load-more asks for offset
					// 5 and the second for 10.
					offset += 5;
					requester.loadLessList(String.valueOf(offset));
				}
			}
		}, 1000);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupListView();
		this.onRefresh();
		// Shows the header's refreshing state while the delayed request is still pending.
		listView.headerView.startRefreshing();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result, whatever its request or result code, reloads the list from offset
		// 0.
		onRefresh();
		listView.headerView.startRefreshing();
		listView.pullRefreshing = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_out_of_order_less_list, container, false);
		this.requester = new OutOfOrderRequester(this);
		this.initViews(v);
		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The visibility hint can arrive before onCreateView, when listView and requester do
			// not exist yet.
			if (getView() == null) {
				return;
			}
			onRefresh();
		}
	}
}
