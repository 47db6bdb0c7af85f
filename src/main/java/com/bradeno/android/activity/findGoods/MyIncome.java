/*
 * Shows a paged income list for a date range, with the total amount at the top. The range strings
 * come from the launching intent and are sent with every request. Pull-to-refresh and the first
 * load reset the offset to 0 with ispush set, and scrolling to the last row asks for the next five
 * records. Both paths go through getlm, which recreates loader 0. onCreateLoader builds the
 * request, and onLoadFinished parses the reply, replaces or appends rows, and clears the loading
 * state in its finally block.
 */
package com.bradeno.android.activity.findGoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.payment.Viewdetails;
import com.bradeno.android.baseAdapter.MyIncomeBaseadpter;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.entry.MyIncomeEntry;
import com.bradeno.manager.ui.customUI.RevealLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的收入
 *
 */
@SuppressWarnings("deprecation")
public class MyIncome extends FragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>> {

	/**
	 * Receives error messages for requests; it is passed into each AsyncTaskLoad.
	 */
	private HandleError handleError;
	private FrameLayout d_nodata; // 没有收入记录显示
	private TextView accumulatedIncome, z_skip; // 累计收入, 更多查询
	private ImageView go_back;
	private ListView listview; // 列表
	private RevealLayout seeMore; // 查看更多
	private SwipeRefreshLayout swipeLayout;
	private View bottomView;
	private LoaderManager lm;
	private MyIncomeEntry entry;// 实体
	private MyIncomeBaseadpter baseadpter;
	private List<MyIncomeEntry.MyIncomeEntryList> entryLists = new ArrayList<MyIncomeEntry.MyIncomeEntryList>();
	/**
	 * Offset of the page being requested; it moves in steps of 5 to match the pageSize sent with
	 * each request.
	 */
	private int skipnum = 0; // 跳页
	/**
	 * Set for a refresh so the next result replaces the list instead of being appended; cleared
	 * once that result arrives.
	 */
	public boolean ispush = false; // 是否刷新

	// 查询起止时间
	private String datestart = "";
	private String dateend = "";

	// 是否已添加底部视图
	private boolean mIsFooterReady = false;

	// 是否滚动到底
	private boolean toend = false;

	// 是否正在加载
	private boolean executing = false;

	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myincome);
		AppUtil.updateStatusbar(this);
		lm = getSupportLoaderManager();

		Intent it = getIntent();
		Bundle bd = it.getExtras();
		// Without extras, the range stays as empty strings and is sent that way.
		if (bd != null) {
			datestart = bd.getString("datestart");
			dateend = bd.getString("dateend");
		}
		
		handleError = new HandleError(this);
		findViews();
		setlisten();
	}

	private void setlisten(){
		go_back.setOnClickListener( this );
		seeMore.setOnClickListener( this );
		z_skip.setOnClickListener( this );
	}

	private void findViews(){
		d_nodata = (FrameLayout) findViewById(R.id.d_nodata);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的收入");

		z_skip = (TextView) findViewById(R.id.z_skip);
		z_skip.setText("更多查询");
		z_skip.setVisibility(View.VISIBLE);

		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);

		accumulatedIncome = (TextView) findViewById(R.id.accumulatedIncome);
		listview = (ListView) findViewById(R.id.listview);
		seeMore = (RevealLayout) findViewById(R.id.seeMore);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

		bottomView = View.inflate(this, R.layout.bottomviewlayout, null);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.red,
				R.color.holo_green_light, R.color.holo_blue_bright,
				R.color.holo_orange_light);

		// Adding a footer before setAdapter makes the ListView wrap the adapter so footers can be
		// added and removed later. It is removed at once and is shown only while a next page
		// loads.
		listview.addFooterView(bottomView);
		baseadpter = new MyIncomeBaseadpter( this, entryLists );

		listview.setAdapter(baseadpter);
		listview.setOnScrollListener(listener);
		listview.removeFooterView(bottomView);
		
		PublicDialog.showAcitvtyDialog(this);
		// The first page loads through the same refresh path, behind a progress dialog that
		// onLoadFinished closes.
		onRefresh();
	}

	@Override
	public void onClick( View v ){
		switch( v.getId() ){
			case R.id.z_skip: // 自定义
				Intent is = new Intent(MyIncome.this, AccumulatedIncome.class);
				AppUtil.startNewAcitivity(MyIncome.this, is);
				// This screen is finished here; AccumulatedIncome starts a new one with the chosen
				// range when the user submits.
				MyIncome.this.finish();
				break;
			case R.id.go_back: // 返回键
				MyIncome.this.finish();
				break;
			case R.id.seeMore: // 查看更多
				Intent it = new Intent(MyIncome.this, Viewdetails.class);
				AppUtil.startNewAcitivity(MyIncome.this, it);
				break;
		}
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader( int postion, Bundle args ){
		JSONObject jt = null;
		String path = "";
		try {
			if (postion == 0) {
				// A request is built only for a refresh or when the list size is a whole multiple
				// of the adapter count. Otherwise jt stays null and path stays empty, and the
				// loader is still created with them.
				if (ispush
						|| (entryLists.size() != 0 && entryLists.size() % baseadpter.getCount() == 0)) {
					executing = true;
					jt = new JSONObject();
					jt.put("partyid", SaveData.getString("partyid",""));
					jt.put("skipCount", args.getString("skipCount"));
					jt.put("pageSize", "5");
					jt.put("datestart", datestart);
					jt.put("dateend", dateend);
					jt.put("app_stoken",SaveData.getString("app_stoken", ""));
					path = InterfaceAddress.selectPeriodList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new AsyncTaskLoad(this, jt, handleError, path, "post");
	}

	@Override
	public void onLoadFinished( android.support.v4.content.Loader<Map<String, String>> load,Map<String, String> map ){
		boolean loaded = false;
		try {
			// The result map carries rs, msg and data. If rs is not success, msg is shown, or the
			// saved login is cleared when msg is authorityFailure.
			if (load.getId() == 0 && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if( !rs.equals("success") ) {
					if( msg.equals("authorityFailure") ) {
						SaveData.cleanShared(MyIncome.this,"权限失效，请重新登录");
					}else {
						ToastShow.show(msg);
					}
				}else{
					
					entry = new GsonBuilder().setDateFormat("yyyy-MM-dd").create()
							.fromJson(map.get("data"),new TypeToken<MyIncomeEntry>(){}.getType());
					List<MyIncomeEntry.MyIncomeEntryList> newdata = entry.getList();

					// 累计收入
					String totalamount = "0";
					if (StringTools.isnotString(entry.getTotalamount())) {
						totalamount = entry.getTotalamount();
					}
					SpannableString msp = new SpannableString( "￥" + totalamount );
					// Only the first character, the currency sign, is shrunk to 10 dp.
					msp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					accumulatedIncome.setText(msp);
					accumulatedIncome.setMovementMethod(LinkMovementMethod.getInstance());

					// 刷新
					if( ispush ){
						// A refresh replaces the rows and shows the no-data view when the first
						// page is empty. The adapter is notified here because the add branch below
						// may not run.
						entryLists.clear();
						ispush = false;
						if (newdata == null || newdata.size() == 0) {
							baseadpter.notifyDataSetChanged();
							d_nodata.setVisibility(View.VISIBLE);
						}else{
							d_nodata.setVisibility(View.GONE);
						}
					}
					// 添加数据
					if( newdata != null && newdata.size() != 0 ){
						entryLists.addAll(newdata);
						baseadpter.notifyDataSetChanged();
					}else{
						 // An empty page marks the end, so scrolling down asks for nothing more
						 // until the next refresh resets toend.
						 toend = true;
						 baseadpter.notifyDataSetChanged();
					}
					loaded = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Destroying the finished loader lets the next getlm call start a fresh one.
			lm.destroyLoader(load.getId());
			if( load.getId() == 0 ) {
				// A failed load-more rolls the offset back so the same page is asked for next
				// time. For example, if skipnum 10 fails it becomes 5, and the next scroll
				// requests 10 again.
				if (!loaded && !ispush && skipnum >= 5) {
					skipnum = skipnum - 5;
				}
				listview.removeFooterView(bottomView); 
				swipeLayout.setRefreshing(false);
				mIsFooterReady = false;
				executing = false;
				PublicDialog.can_ActivtyCanDialog();
			}
		}
	}

	@Override
	public void onLoaderReset( Loader<Map<String, String>> load ){
	}

	@Override
	public void onRefresh() {//下拉刷新
		swipeLayout.setRefreshing(true);
		// The load starts after one second. If a request is still running at that point, only the
		// spinner is stopped and no new request is sent.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!executing) {
					skipnum = 0;
					ispush = true;
					toend = false;
					Bundle bd = new Bundle();
					bd.putString("skipCount", String.valueOf(skipnum));
					getlm(bd);
				} else {
					swipeLayout.setRefreshing(false);
				}
			}
		}, 1000);

	}
	
	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged( AbsListView view, int scrollState ){
			// The next page is requested only when the last data row is visible, no request is
			// running and the previous page was not empty.
			if( view.getLastVisiblePosition() == entryLists.size() - 1 ){
				if(! executing  ){
					if (!toend) {
						if (!mIsFooterReady) {
							mIsFooterReady = true;
							listview.addFooterView(bottomView);
						}
						// The offset grows by 5 before the request; onLoadFinished undoes this if
						// the load fails.
						skipnum = skipnum + 5;
						Bundle bd = new Bundle();
						bd.putString("skipCount", String.valueOf(skipnum));
						getlm(bd);
					}
				}
			}
		}

		@Override
		public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ){
		}
	};

	private void getlm(Bundle bd) {
		// initLoader reuses an existing loader with the same id and ignores new args, so loader 0
		// is destroyed first to make the new skipCount take effect.
		lm.destroyLoader(0);
		lm.initLoader(0, bd, this);
	}

	private class HandleError extends Handler {
		/**
		 * Held weakly so a queued message does not keep the activity reachable.
		 */
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				// Code 1 shows one of two toasts, chosen by whether CrashHandler reports the
				// network as available. Code 2 shows the text in msg.obj if it is not empty.
				switch (msg.what) {
				case 1:
					if (CrashHandler.isNetworkAvailable(MyIncome.this))
						ToastShow.show("网络异常，请检查网络连接");
					else
						ToastShow.show("连接超时");
					break;
				case 2:
					String msginfo = (String) msg.obj;
					if (StringTools.isnotString(msginfo)) {
						ToastShow.show(msginfo);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
