/*
 * Shows a paged list of message records read from XMPPDatabase for the saved "partyid", in pages
 * of 10, with two tabs that switch the isqufen flag passed to the query. Pull-to-refresh and the
 * first load go through onRefresh, which after a one-second delay reloads page 1 and replaces the
 * list. Scrolling to the last row calls getMessage for the next page, which appends to the list.
 * The flags executing, toEnd and mIsFooterReady are shared by both paths, so a load is skipped
 * while another runs and paging stops once a page comes back empty.
 */
package com.bradeno.android.activity.pushMessage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.Individual_Center;
import com.bradeno.android.baseAdapter.MessageCenterBaseApter;
import com.bradeno.android.dba.Trajectory_database;
import com.bradeno.android.dba.XMPPDatabase;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.transxmpp.RecordInfo;
import com.bradeno.common.util.SaveData;
import com.bradeno.manager.ui.customUI.LeftScrolling;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class PushMessage extends Fragment
		implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	private LinearLayout myMessage;
	private LinearLayout syMessage;
	private LeftScrolling leftScrolling;
	private SwipeRefreshLayout swipeLayout;
	private ListView listview;
	private View bottomView;//加载更多布局

	private List<RecordInfo> entryLists=new ArrayList<RecordInfo>();

	private MessageCenterBaseApter baseadpter;

	private int skipNum = 0;// 当前页码
	public boolean isPush = false;
	private boolean mIsFooterReady = false;//加载更多布局是否已显示
	private boolean toEnd = false;//数据是否加载完毕
	private TextView myMessage_txt;
	private TextView syMessage_txt;
	private boolean executing=false;//true正在加载  false空闲
	private boolean isqufen=true;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Creates the shared database object only on first use, so later fragments reuse the one
		// in Global.
		if (Global.database == null) {
			Global.database = new Trajectory_database(getActivity());
		}
		listview.setOnScrollListener(listener);
		// The footer is added before setAdapter and removed right after, because on older platform
		// versions ListView only accepts later addFooterView calls if a footer existed when the
		// adapter was set.
		listview.addFooterView(bottomView);
		baseadpter=new MessageCenterBaseApter(getActivity(), entryLists);
		listview.setAdapter(baseadpter);
		listview.removeFooterView(bottomView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView= inflater.inflate(R.layout.messagecenter, null);
		bottomView=inflater.inflate(R.layout.bottomviewlayout, null);//加载更多布局
		findViews(mView);
		return mView;
	}
		/**
		 * currentPage starts at 1 and each query asks for 10 rows. When isPush is set, the old
		 * rows are dropped first, so a refresh replaces the list instead of appending to it.
		 */
		private void getMessage(int currentPage) {
			try {
				executing=true;
				XMPPDatabase.getInstance(getActivity()).open();
				List<RecordInfo> recordInfoList=XMPPDatabase.getInstance(getActivity()).getAllRecordList(SaveData.getString("partyid", ""),currentPage,10,isqufen);
				if(isPush){
					entryLists.clear();
					isPush=false;
					// The list was just cleared but nothing new will be added, so the adapter must
					// be told now or stale rows stay on screen.
					if(recordInfoList.size()==0){
						baseadpter.notifyDataSetChanged();
					}
				}
				// An empty page sets toEnd, which stops the scroll listener from asking for more
				// until the next refresh resets it.
				if(recordInfoList.size()==0){//无数据的情况
					toEnd=true;
				}else{//有数据
					entryLists.addAll(recordInfoList);
					baseadpter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				listview.removeFooterView(bottomView);
				swipeLayout.setRefreshing(false);
				executing=false;
				mIsFooterReady=false;
			}

		}

		private void findViews(View mView) {
			TextView textTitle= mView.findViewById(R.id.title);
			textTitle.setText("消息中心");
			myMessage_txt= mView.findViewById(R.id.myMessage_txt);
			syMessage_txt= mView.findViewById(R.id.syMessage_txt);
			ImageView go_back =mView.findViewById(R.id.go_back);
			go_back.setVisibility(View.VISIBLE);
			go_back.setImageResource(R.drawable.uphead);
			go_back.setOnClickListener(this);
			
			swipeLayout =  mView.findViewById(R.id.swipe_refresh);
			swipeLayout.setOnRefreshListener(this);
			swipeLayout.setColorSchemeResources(R.color.red,
					R.color.holo_green_light, R.color.holo_blue_bright,
					R.color.holo_orange_light);
			swipeLayout.setProgressViewOffset(true, 0,  10);
			swipeLayout.setSize(SwipeRefreshLayout.LARGE);

			listview =  mView.findViewById(R.id.listview);
			myMessage =  mView.findViewById(R.id.myMessage);
			syMessage =  mView.findViewById(R.id.syMessage);
			leftScrolling= mView.findViewById(R.id.leftScrolling);
			myMessage.setOnClickListener(this);
			syMessage.setOnClickListener(this);
			// The load runs one second later, by which point onActivityCreated has normally
			// created the adapter that getMessage notifies.
			onRefresh();
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				Intent it=new Intent(getActivity(), Individual_Center.class);
				getActivity().startActivity(it);
				break;
			case R.id.myMessage:
				// The runnable in onRefresh sets the page to 1 anyway; this reset matters only if
				// a scroll load runs before it.
				skipNum =0;
				isqufen=true;
				onRefresh();
				// The chosen tab's label gets the highlight color and the other gets the plain
				// color; the indicator moves to match.
				myMessage_txt.setTextColor(Color.parseColor("#FF864A"));
				syMessage_txt.setTextColor(Color.parseColor("#666666"));
				leftScrolling.scrooll(2);
				break;
			case R.id.syMessage:
				skipNum =0;
				isqufen=false;
				onRefresh();
				syMessage_txt.setTextColor(Color.parseColor("#FF864A"));
				myMessage_txt.setTextColor(Color.parseColor("#666666"));
				leftScrolling.scrooll(1);
				break;

		
		default:
			break;
		}

	}
	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// A load already in progress wins, and this refresh is dropped, with only the
				// spinner turned off.
				if (!executing) {
					skipNum = 1;
					isPush = true;
					toEnd = false;// 设置不是到底了
					getMessage(skipNum);
				}else {//还在执行上次任务，取消执行这次
					swipeLayout.setRefreshing(false);
				}
			}
		}, 1000);
	}

	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Triggers when the last data row is visible. For example, with 10 rows loaded and row
			// 9 showing, page 2 is requested. The load runs on the UI thread inside this callback.
			if (view.getLastVisiblePosition() == (entryLists.size() - 1)) {
				if (!executing) {
					if (!toEnd) {//未加载完毕
						if (!mIsFooterReady) {//加载更多布局未显示
							mIsFooterReady =true;
							listview.addFooterView(bottomView);//添加加载更多布局
						}
						skipNum = skipNum + 1;
						getMessage(skipNum);// 加载下一页数据
					}
				}
			}

		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};


}
