/*
 * Shows a paged list of PartyInfo entries in the invited state, fetched ten at a time through
 * MiniCarTeamApi.queryInviteList into the items list that MinicarInviteAdapter displays. init, a
 * pull to refresh and the retry button all go through onRefresh. After a one-second delay,
 * onRefresh restarts from offset 0 unless a load is already running. Scrolling to the footer asks
 * for the next page. The scroll listener, onRefresh and responseCallback share isLoading, offset,
 * pageLoaded and isEnd: onResult fills the list and sets the footer text and isEnd, and onFinish
 * clears isLoading, steps offset back for a page that did not load, and hides every loading
 * indicator.
 */
package com.bradeno.android.activity.minicarsteam;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PartyInfo;
import com.draleno.module.view.MultipleStatusLayout;
import com.bradeno.android.adapter.MinicarInviteAdapter;
import com.bradeno.common.util.AppUtil2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;

@EActivity(R.layout.activity_minicar_invite)
public class MinicarInviteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MinicarInviteAdapter.RefreshListener
{
	private static Logger LOG = LoggerFactory.getLogger("MinicarInviteActivity");

	public MinicarInviteAdapter adapter;
	private Context context;
	private MiniCarTeamApi presenter;
	private View loadMoreView;
	private View endFooterView;
	private TextView footerTipText;
	/**
	 * The same list object is passed to the adapter in init. It is only cleared and appended to,
	 * never reassigned, so the adapter's reference stays current.
	 */
	public List<PartyInfo> items = new ArrayList<PartyInfo>();
	public boolean isLoading = false;//列表是否正在加载
	/**
	 * Holds the offset of the page last requested; it always moves by 10, which is the page size
	 * passed to every query.
	 */
	private int offset = 0;//上拉加载偏移量
	private boolean pageLoaded = false;//上拉加载当前页是否成功返回
	public boolean isEnd = false;//上拉加载是否结束


	@ViewById(R.id.tvGoBack)
	TextView goBackView;//返回

	@ViewById(R.id.btnCancel)
	TextView cancelButton;//取消按钮

	@ViewById(R.id.etSearchPhone)
	EditText searchPhoneInput;//搜索电话输入框

	@ViewById(R.id.llSearchDel)
	LinearLayout searchDelLayout;//删除按钮

	@ViewById(R.id.multiStateLayout)
	MultipleStatusLayout statusLayout;

	@ViewById(R.id.listview)
	ListView listView;

	@ViewById(R.id.swipe_refresh)
	SwipeRefreshLayout refreshLayout;

	/**
	 * Filled from the intent extra by MinicarInviteActivity_.injectExtras, and stays null if the
	 * extra is absent; it is passed to the adapter and to the search screen.
	 */
	@Extra("microcarteamid")
	String carTeamId;

	//重设标题栏控件
	private void resetTitleBar()
	{
		goBackView.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.GONE);
		searchDelLayout.setVisibility(View.GONE);
	}

	@AfterViews
	void init()
	{
		context = this;
		resetTitleBar();
		presenter = new MiniCarTeamApi();
		// carTeamId must already be set here, which holds because extras are injected in onCreate
		// before the layout triggers init.
		adapter = new MinicarInviteAdapter(this, this, presenter, items, carTeamId);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.red,
				R.color.holo_green_light,
				R.color.holo_blue_bright,
				R.color.holo_orange_light);
		refreshLayout.setProgressViewOffset(true, 0, 10);
		refreshLayout.setSize(SwipeRefreshLayout.LARGE);
		loadMoreView = getLayoutInflater().inflate(R.layout.bottomviewlayout, null);
		endFooterView = getLayoutInflater().inflate(R.layout.minicar_bottomviewlayout, null);
		footerTipText = (TextView) endFooterView.findViewById(R.id.tvButtomViewTipContent);
		footerTipText.setText("");
		// The end footer is added once here; the response callback later removes it and re-adds it
		// to change its text.
		listView.addFooterView(endFooterView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		onRefresh();
	}

	//空/异常 重试接口回调
	private void bindEmptyRetry()
	{
		// A new listener is attached each time the empty view is shown, and setOnClickListener
		// replaces the previous one.
		statusLayout.getStatusView(2).findViewById(R.id.btnSubmit).setOnClickListener(new MinicarInviteActivity$4(this));
	}

	//处理listview滑动改变事件，上拉时加载更多数据
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			int lastShowPosition = view.getLastVisiblePosition();
			// items.size() is the position of the first footer row, so this fires on a scroll
			// state change while that footer is visible; with 10 items, for example, last visible
			// position 10 is the footer.
			if(lastShowPosition == items.size() && !isLoading && !isEnd)
			{
				listView.addFooterView(loadMoreView);
				try
				{
					Thread.sleep(500);
				}catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				// The offset is advanced before the query so that the request asks for the next
				// page, for example 0 to 10 after the first page; onFinish steps it back if that
				// page does not arrive.
				offset = offset + 10;
				pageLoaded = false;
				presenter.queryInviteList(responseCallback, MiniCarTeamConfig.getInstance().stateInvited,offset, 10);
				// While this flag is set, further scroll events and onRefresh's delayed task start
				// no new request, until onFinish clears it.
				isLoading = true;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{

		}
	};

	Callback<ApiResponse<List<PartyInfo>>> responseCallback = new ApiCallback<ApiResponse<List<PartyInfo>>>(this)
	{
		@Override
		public void onResult(ApiResponse<List<PartyInfo>> response)
		{
			// A failure with an empty message matches neither branch, so pageLoaded stays false
			// and only onFinish acts.
			if(response.isFailed() && !TextUtils.isEmpty(response.getMessage()))
			{
				//权限失效
				if(response.getMessage().equals("authorityFailure"))
				{
					AppUtil2.logoutAndGoToLogin(context, "权限失效，请重新登录！");
				}
				else
				{
					ToastUtils.showToast(response.getMessage());
				}
			}
			else if(!response.isFailed() && response.getData() != null)
			{
				// Marks the page as received so that onFinish keeps the advanced offset.
				pageLoaded = true;
				//无数据
				if(response.getData().size() == 0 && offset == 0)
				{
					statusLayout.showEmpty();//显示空页面
					bindEmptyRetry();
				}
				else
				{
					statusLayout.showContent();
					if(offset == 0)
					{
						items.clear();
					}
					// Integer.parseInt throws NumberFormatException if the count text is not a
					// number.
					int count = Integer.parseInt(response.getCount());
					int pageSize = response.getData().size();
					// The footer is removed first so that each branch below re-adds it exactly
					// once, after setting its text.
					listView.removeFooterView(endFooterView);
					if(pageSize == 0)
					{
						footerTipText.setText("以上是同车型车长的司机");
						listView.addFooterView(endFooterView);
						isEnd = true;
					}
					else
					{
						items.addAll(response.getData());
						adapter.notifyDataSetChanged();
						// A short page ends the list: for example, 7 rows returned for a request
						// of 10.
						if(pageSize < 10)
						{
							footerTipText.setText("以上是同车型车长的司机");
							listView.addFooterView(endFooterView);
							isEnd = true;
						}
						else
						{
							// After a full page, more pages remain while offset is below the
							// total; with count 30, offset 20 keeps loading and offset 30 ends.
							if(offset < count)
							{
								footerTipText.setText("加载更多");
								listView.addFooterView(endFooterView);
								isEnd = false;
							}
							else
							{
								footerTipText.setText("以上是同车型车长的司机");
								listView.addFooterView(endFooterView);
								isEnd = true;
							}
						}
					}
				}
			}
		}

		@Override
		public void onFinish(Call<ApiResponse<List<PartyInfo>>> call, boolean isEmptyResponse)
		{
			super.onFinish(call, isEmptyResponse);
			isLoading = false;
			// A page that did not come back is asked for again on the next scroll.
			if(!pageLoaded && offset > 0)
			{
				// A failed request at offset 20 returns the offset to 10. pageLoaded is set back
				// to true so this step is undone only once.
				offset = offset - 10;
				pageLoaded = true;
			}
			// Hides the load-more row, the swipe spinner and the dialog shown by the retry
			// listener, whatever the outcome.
			listView.removeFooterView(loadMoreView);
			refreshLayout.setRefreshing(false);
			LoadingBoxDialog.dismiss();
		}
	};

	//清空搜索条件
	@Click(R.id.llSearchDel)
	public void clearSearch()
	{
		searchPhoneInput.setText("");
		searchDelLayout.setVisibility(View.GONE);
	}

	//打开搜索列表
	@Click(R.id.etSearchPhone)
	public void openSearch()
	{
		Intent intent = new Intent(MinicarInviteActivity.this, MinicarInviteSearchActivity_.class);
		// Passes the team id on under the key held in MiniCarTeamConfig.
		intent.putExtra(MiniCarTeamConfig.getInstance().teamIdKey, carTeamId);
		AppUtil2.startActivity(this, intent);
	}

	//返回
	@Click(R.id.tvGoBack)
	public void goBack()
	{
		this.finish();
	}

	//刷新列表
	@Override
	public void refresh()
	{
		// Called back by the adapter; it only redraws the current rows and sends no request.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh()
	{
		// The spinner shows at once, while the request waits one second in the Handler task.
		refreshLayout.setRefreshing(true);
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// The refresh is skipped while a load is running so two requests never share
				// offset; the spinner is hidden here because this refresh gets no onFinish.
				if(!isLoading)
				{
					isLoading = true;
					// Restarting at offset 0 makes onResult clear items before it adds the first
					// page.
					offset = 0;
					isEnd = false;
					presenter.queryInviteList(responseCallback, MiniCarTeamConfig.getInstance().stateInvited,offset, 10);
					listView.removeFooterView(endFooterView);
				}
				else
				{
					refreshLayout.setRefreshing(false);
				}
			}
		}, 1000);
	}
}
