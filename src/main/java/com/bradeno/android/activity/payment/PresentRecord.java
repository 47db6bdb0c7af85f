/*
 * Shows the user's withdrawal records as a list that loads ten rows at a time, with
 * pull-to-refresh and more rows loaded on scroll. Both onRefresh and the scroll listener set a
 * skipCount offset and restart loader 0. onCreateLoader builds the signed request and sets
 * executing. onLoadFinished parses the reply into entries, updates the adapter, and in its finally
 * block frees the loader and resets the shared flags. While executing is set, no second request
 * starts; toend stops paging once an empty page or the no-records reply arrives.
 */
package com.bradeno.android.activity.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.ixlaria.entry.PresentRecordEntry;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PresentRecord extends FragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<Map<String, String>> {

	private ImageView go_back;
	private SwipeRefreshLayout swipeLayout;
	private AppAdapter adapter;
	private ListView listView;
	private List<PresentRecordEntry> entries = new ArrayList<PresentRecordEntry>();
	private View bottomView;
	private FrameLayout d_nodata;
	/**
	 * Row offset sent as skipCount; it moves in steps of 10 to match pageSize, so the third page
	 * is requested with 20.
	 */
	private int skipnum = 0;
	private HandleError handler_error;
	private LoaderManager lm;
	/**
	 * Set by a refresh so the next successful reply replaces entries instead of appending; it is
	 * cleared once the list is replaced.
	 */
	public boolean ispush = false;
	/**
	 * True while bottomView is attached, so one request adds the footer at most once.
	 */
	private boolean mIsFooterReady = false;
	/**
	 * Set when a page comes back empty or the server reports no records; it blocks further paging
	 * until a refresh clears it.
	 */
	private boolean toend = false;
	/**
	 * True from request build until onLoadFinished's finally block; both refresh and paging check
	 * it before starting a load.
	 */
	private boolean executing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.presentrecord);
		//更改手机顶部状态栏颜色
		AppUtil.updateStatusbar(this);
		handler_error = new HandleError(this);
		lm = this.getSupportLoaderManager();
		findviews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		//Umeng统计采集
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findviews()
	{
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(this);
		TextView tv_topbar_name = (TextView) findViewById(R.id.title);
		tv_topbar_name.setText("提现记录");
		d_nodata = (FrameLayout) findViewById(R.id.d_nodata);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.red, R.color.holo_green_light, R.color.holo_blue_bright, R.color.holo_orange_light);
		swipeLayout.setProgressViewOffset(true, 0, 50);
		swipeLayout.setSize(SwipeRefreshLayout.LARGE);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new AppAdapter();
		bottomView = View.inflate(this, R.layout.bottomviewlayout, null);
		listView.setCacheColorHint(R.color.holo_orange_light);
		listView.setOnScrollListener(listener);
		// The footer is added before setAdapter and removed right after, so the list accepts it
		// again when paging adds it later.
		listView.addFooterView(bottomView);
		listView.setAdapter(adapter);
		listView.removeFooterView(bottomView);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		// The first page is loaded through the same path as a pull-to-refresh.
		onRefresh();
	}

	@Override
	public void onRefresh()
	{
		swipeLayout.setRefreshing(true);
		// After a 1000 ms delay the refresh runs only if no load is in flight; otherwise it just
		// stops the spinner.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run() {
				if (!executing) {
					skipnum = 0;
					ispush = true;
					toend = false;
					Bundle bd = new Bundle();
					bd.putString("skipCount", String.valueOf(skipnum));
					getrestart(bd);
				} else {
					swipeLayout.setRefreshing(false);
				}
			}
		}, 1000);
	}

	private void getrestart(Bundle bd)
	{
		// Destroying first makes initLoader build a new loader from bd; initLoader alone would
		// reuse an existing loader 0 and ignore the new offset.
		lm.destroyLoader(0);
		lm.initLoader(0, bd, this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}
	}

	class AppAdapter extends BaseAdapter {
		@Override
		public int getCount()
		{
			return entries.size();
		}

		@Override
		public PresentRecordEntry getItem(int position)
		{
			return entries.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;

			// Only new rows get a ViewHolder; reused rows get theirs back from the view tag, which
			// the ViewHolder constructor sets.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.presentrecord_item, null);
				holder = new ViewHolder(convertView);
			}
			String inpudate = "";
			String status = "";
			String amount = "";
			String amountcount = "";
			if (getCount() > position) {
				final PresentRecordEntry entry = getItem(position);
				holder = (ViewHolder) convertView.getTag();
				if (StringTools.isnotString(entry.getInputdate())) {
					// Cuts five characters off the end, measured by the trimmed length; a
					// 19-character value keeps its first 14.
					inpudate = entry.getInputdate().substring(0, entry.getInputdate().trim().length() - 5);
				}
				if (StringTools.isnotString(entry.getStatus())) {
					status = entry.getStatus();
				}
				if (StringTools.isnotString(entry.getAmount())) {
					// Parsing through Float normalises the text, so "100" shows as "100.0".
					amount = String.valueOf(Float.parseFloat(entry.getAmount()));
				}
				if (StringTools.isnotString(entry.getAmountcount())) {
					amountcount=String.valueOf(Float.parseFloat(entry.getAmountcount()));
				}
				holder.inpudate.setText(inpudate);
				holder.status.setText(status);
				// When amount is blank, the row shows amountcount instead.
				if (!TextUtils.isEmpty(amount)) {
					holder.yuan.setText("￥"+amount);
				}else{
					holder.yuan.setText("￥" + amountcount);
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView inpudate;
			TextView status;
			TextView yuan;

			public ViewHolder(View view)
			{
				inpudate = (TextView) view.findViewById(R.id.inpudate);
				status = (TextView) view.findViewById(R.id.status);
				yuan = (TextView) view.findViewById(R.id.yuan);
				view.setTag(this);
			}
		}

	}

	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// Runs when the scroll state changes while the last entry is visible; with 10 entries
			// that is position 9.
			if (view.getLastVisiblePosition() == entries.size() - 1 && !executing && !toend) {
				if (!mIsFooterReady) {
					mIsFooterReady = true;
					listView.addFooterView(bottomView);
				}
				// Moves the offset forward one page before the request; onLoadFinished takes it
				// back if the page fails.
				skipnum = skipnum + 10;
				Bundle bd = new Bundle();
				bd.putString("skipCount", String.valueOf(skipnum));
				getrestart(bd);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{

		}
	};
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

	@Override
	public Loader<Map<String, String>> onCreateLoader(int postion, Bundle bd)
	{
		JSONObject jt = null;
		String path = "";
		if (postion == 0) {
			try {
				// adapter.getCount() returns entries.size(), so the second test holds whenever
				// entries is non-empty. If neither test holds, jt stays null and path stays empty,
				// but a loader is still returned.
				if (ispush || (entries.size() != 0 && entries.size() % adapter.getCount() == 0)) {
					executing = true;
					Date date = new Date();
					// One timestamp goes into both the signed map and the request body, so the
					// signature matches the sent value.
					String time = sDateFormat.format(date);
		
					Map<String, String> map = new HashMap<String, String>();
					map.put("appid", "YOUR_APP_ID");
					map.put("timestamp", time);
					map.put("app_stoken", SaveData.getString("app_stoken", ""));
					map.put("partyid", SaveData.getString("partyid", ""));
					map.put("pageSize", "10");
					map.put("skipCount", bd.getString("skipCount"));
					path = InterfaceAddress.selectAccountWithdrawOrderList;
					jt = new JSONObject();
					jt.put("appid", "YOUR_APP_ID");
					jt.put("partyid", SaveData.getString("partyid", ""));
					jt.put("pageSize", "10");
					jt.put("skipCount", bd.getString("skipCount"));
					jt.put("timestamp", time);
					// The signature covers the same fields as the body, except the sign field
					// itself.
					jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
					jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new AsyncTaskLoad(PresentRecord.this, jt, handler_error, path, "post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load, Map<String, String> map)
	{
		boolean loaded = false;
		try {
			// An empty map skips all parsing, and the finally block still resets state.
			if (load.getId() == 0 && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if ("success".equals(rs)) {
					loaded = true;
					// The data field holds a JSON array of records that Gson turns into entries.
					List<PresentRecordEntry> newdata = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(map.get("data"), new TypeToken<List<PresentRecordEntry>>() {
					}.getType());
					// On refresh the old rows are dropped, and the no-data view shows only when
					// the first page is empty.
					if (ispush) {
						entries.clear();
						ispush = false;
						if (newdata.size() == 0) {
							d_nodata.setVisibility(View.VISIBLE);
						} else {
							d_nodata.setVisibility(View.GONE);
						}

					}
					if (newdata.size() != 0) {
						entries.addAll(newdata);
						adapter.notifyDataSetChanged();
					} else {
						// An empty page marks the end, so later scrolls stop requesting.
						toend = true;
					}
				} else {
					// Any other failure message is shown as a toast through message code 2. The
					// no-records reply counts as loaded, so the offset is kept and paging stops.
					if (!msg.equals("没有记录")) {
						Message msge = handler_error.obtainMessage(2, msg);
						handler_error.sendMessage(msge);
					} else {
						loaded = true;
						toend = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every outcome, including parse errors, so executing is cleared and the
			// footer and spinner are always reset; otherwise paging and refresh would stay
			// blocked.
			// A page that did not load gives back its offset, so the next scroll requests it again.
			if (!loaded && skipnum > 0) {
				skipnum = skipnum - 10;
			}
			// Freeing loader 0 here lets the next getrestart create it fresh.
			lm.destroyLoader(load.getId());
			listView.removeFooterView(bottomView);
			swipeLayout.setRefreshing(false);
			mIsFooterReady = false;
			executing = false;
		}
	}

	private class HandleError extends Handler
	{
		/**
		 * handleMessage does nothing once this activity reference has been cleared.
		 */
		private WeakReference<Activity> reference;

		public HandleError(Activity activity)
		{
			reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (reference.get() != null) {
				switch (msg.what) {
				// Code 1 shows a timeout text when the network is available and a connectivity
				// warning otherwise; code 2 shows the string carried in obj.
				case 1:
					if (CrashHandler.isNetworkAvailable(PresentRecord.this)) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;
				case 2:
					String msginfo = (String) msg.obj;
					ToastShow.show(msginfo);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Nothing holds loader data, so a reset has nothing to release.
	 */
	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0)
	{
	}
}
