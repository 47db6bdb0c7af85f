/*
 * Shows the cargo owners linked to the stored partyid in a pull-to-refresh list, loading them ten
 * at a time from the selectListBypartyId endpoint. A refresh, from onCreate or a swipe, resets
 * skipCount to 0 and sets ispush. Scrolling to the last row adds 10 to skipCount instead. Both
 * paths go through getrestart, which rebuilds loader 1 with that offset. onCreateLoader builds the
 * POST body, and onLoadFinished parses the rows, replaces or appends to array, and always clears
 * the footer, spinner and executing flag.
 */
package com.bradeno.android.activity.exploration;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.baseAdapter.Cooperation_owner_adapter;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.entry.Cooperation_owner_entry;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 合作货主 */
@SuppressLint("HandlerLeak")
public class Cooperation_owner extends FragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<Map<String, String>> {
	private ListView listView;
	private TextView c_count;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Backing list shared with the adapter; rows are only ever cleared or appended here, and the
	 * adapter is notified after each change.
	 */
	private List<Cooperation_owner_entry> array = new ArrayList<Cooperation_owner_entry>();
	private Cooperation_owner_adapter adapter;
	private View bottomView;
	/**
	 * Offset sent to the server, kept in steps of 10 to match pageSize; e.g. after two scroll
	 * loads it is 20, and a failed load steps it back to 10.
	 */
	private int skipCount = 0;
	private String partyid = "";
	/**
	 * Set by a refresh so the next successful result replaces array instead of appending to it; it
	 * also lets onCreateLoader build a request while array is empty.
	 */
	public boolean ispush = false;
	private FrameLayout nodata;
	/**
	 * True while the loading footer is attached, so it is not added twice before onLoadFinished
	 * removes it.
	 */
	private boolean mIsFooterReady = false;
	private LoaderManager lm;
	/**
	 * Set once a page comes back empty; it stops further scroll loads until the next refresh
	 * clears it.
	 */
	private boolean toend = false;
	private ImageView return_shiming_owen;
	/**
	 * True from the moment a request body is built until onLoadFinished ends, so overlapping loads
	 * are blocked.
	 */
	private boolean executing = false;
	/**
	 * Matches the server's inputdate text, which is parsed below into a year-month-day label.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.updateStatusbar(Cooperation_owner.this);
		lm = getSupportLoaderManager();
		setContentView(R.layout.cooperation_owner);
		// Read before findViews and onRefresh because every request body carries it.
		partyid = SaveData.getString("partyid", "");
		findViews();
		// Starts the first page load through the same delayed path as a swipe refresh.
		onRefresh();
	}

	private void findViews() {
		((TextView) findViewById(R.id.title)).setText("合作货主");
		return_shiming_owen = (ImageView) findViewById(R.id.go_back);
		return_shiming_owen.setVisibility(View.VISIBLE);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_owne);
		listView = (ListView) findViewById(R.id.listview_owner);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.red,
				R.color.holo_green_light, R.color.holo_blue_bright,
				R.color.holo_orange_light);
		swipeLayout.setProgressViewOffset(true, 0, 10);
		swipeLayout.setSize(SwipeRefreshLayout.LARGE);
		bottomView = View.inflate(this, R.layout.bottomviewlayout, null);
		// Adding the footer before setAdapter makes the ListView wrap the adapter so the footer
		// can be added again while paging; it is removed right after, so it only appears during a
		// page load.
		listView.addFooterView(bottomView);
		listView.setOnScrollListener(listener);
		adapter = new Cooperation_owner_adapter(Cooperation_owner.this, array);
		listView.setAdapter(adapter);
		listView.removeFooterView(bottomView);
		nodata = (FrameLayout) findViewById(R.id.nodata);
		c_count = (TextView) findViewById(R.id.c_count);
		c_count.setVisibility(View.GONE);
		return_shiming_owen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// load the next page once the last item becomes visible
			if (view.getLastVisiblePosition() == array.size() - 1) {
				// A scroll is ignored while a request is running or after the server has returned
				// an empty page.
				if (!executing && !toend) {
					if (!mIsFooterReady) {
						mIsFooterReady = true;
						listView.addFooterView(bottomView);
					}
					// Next page offset; e.g. with 10 rows shown, skipCount goes from 0 to 10.
					skipCount = skipCount + 10;
					Bundle bd = new Bundle();
					bd.putString("skipCount", String.valueOf(skipCount));
					getrestart(bd);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	@Override
	public void onRefresh() {
		// The spinner shows at once, while the request itself starts one second later.
		swipeLayout.setRefreshing(true);
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// If a page load is still running, the refresh is dropped and only the spinner is
				// stopped.
				if (!executing) {
					skipCount = 0;
					ispush = true;
					toend = false;
					Bundle bd = new Bundle();
					bd.putString("skipCount", String.valueOf(0));
					getrestart(bd);
				} else {
					swipeLayout.setRefreshing(false);
				}
			}
		}, 1000);
	}

	private void getrestart(Bundle bd) {
		// initLoader alone would reuse an existing loader 1 and its old arguments, so the loader
		// is destroyed first to force a fresh request with the new offset.
		lm.destroyLoader(1);
		lm.initLoader(1, bd, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int load, Bundle bd) {
		String path = "";
		JSONObject jt = null;
		try {
			if (load == 1) {
				// A body is built only for a refresh, or when array is non-empty and its size
				// divides evenly by the adapter's count; otherwise jt stays null and path stays
				// empty, and the loader is still returned with them.
				if ((ispush == true)
						|| (array.size() != 0 && array.size()
								% adapter.getCount() == 0)) {
					executing = true;
					jt = new JSONObject();
					jt.put("partyid", partyid);
					// The offset string comes from onRefresh or from the scroll listener.
					jt.put("skipCount", bd.get("skipCount"));
					jt.put("pageSize", "10");
					jt.put("app_stoken",
							SaveData.getString("app_stoken", ""));
					path = InterfaceAddress.selectListBypartyId;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new AsyncTaskLoad(Cooperation_owner.this, jt, new HandleError(
				Cooperation_owner.this), path, "post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			if (load.getId() == 1) {
				// An empty map means the request produced no result, and the scroll offset is then
				// stepped back below.
				if (map.size() > 0) {
					String count = map.get("count");
					// count arrives as a float string: "3.0" is shown as 3, while "0.0" or a blank
					// value leaves the label hidden.
					if (StringTools.isnotString(count)
							&& (!count.equals("0.0"))) {
						c_count.setVisibility(View.VISIBLE);
						c_count.setText("共有"
								+ (int) (Float.parseFloat(count)) + "位货主收藏了您");
						ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f,
								0.0f, 1.0f);
						sa.setDuration(200);
						c_count.setAnimation(sa);
					}
					List<Cooperation_owner_entry> newdata = new ArrayList<Cooperation_owner_entry>();
					JSONArray arrays = new JSONArray(
							StringTools.getstring(map.get("data")));
					for (int i = 0; i < arrays.length(); i++) {
						JSONObject js = arrays.getJSONObject(i);
						Cooperation_owner_entry ce = new Cooperation_owner_entry();
						ce.setOwnerIphone(js.getString("mobilenumber"));
						JSONObject jt = js.getJSONObject("businesspermission");
						String partytype = js.getString("partytype");
						ce.setPartytype(partytype);
						// Individual owners use their personal ID check and real name; any other
						// party type uses the legal-person ID check and the organization name.
						if (partytype.equals("个人")) {
							ce.setSfz(jt.getString("个人身份证认证"));
							ce.setOwnerName(js.getString("realname"));
						} else {
							ce.setSfz(jt.getString("法人身份证认证"));
							ce.setOwnerName(js.getString("organization"));
						}
						ce.setXsz(jt.getString("营业执照认证"));
						ce.setJsz(jt.getString("道路运输经营许可证认证"));
						Date date = sdf.parse(js.getString("inputdate")
								.toString().trim());
						Calendar gc = GregorianCalendar.getInstance();
						gc.setTime(date);
						int f_nian = gc.get(Calendar.YEAR);
						// Calendar.MONTH is zero-based, so March gives 2 and is shown as 3.
						int f_yue = gc.get(Calendar.MONTH) + 1;
						int f_day = gc.get(Calendar.DAY_OF_MONTH);
						ce.setInputdata(f_nian + "年" + f_yue + "月" + f_day + "日");
						newdata.add(ce);
					}
					// On refresh the old rows are cleared before the new page is added, and the
					// empty-state view is shown only when that first page has no rows.
					if (ispush) {
						array.clear();
						adapter.notifyDataSetChanged();
						ispush = false;
						if (newdata.size() == 0) {
							nodata.setVisibility(View.VISIBLE);
						} else {
							nodata.setVisibility(View.GONE);
						}
					}
					// An empty page marks the end of the list, so later scrolls will not request
					// more.
					if (newdata.size() == 0) {
						toend = true;
					} else {
						array.addAll(newdata);
						adapter.notifyDataSetChanged();
					}
				} else if (skipCount >= 10) {
					// Undoes the +10 from the scroll listener so a retry asks for the same page; a
					// refresh offset of 0 is left as it is.
					skipCount = skipCount - 10;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when parsing throws, so the loader, footer, spinner and flags are always
			// reset and paging can continue.
			lm.destroyLoader(load.getId());
			listView.removeFooterView(bottomView);
			swipeLayout.setRefreshing(false);
			mIsFooterReady = false;
			executing = false;
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}

	/**
	 * Receives network failures from AsyncTaskLoad: what 1 tells a timeout apart from no
	 * connection, and what 2 carries a server message in obj. The weak reference lets messages
	 * that arrive after the activity is gone be ignored.
	 */
	private class HandleError extends Handler {
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				switch (msg.what) {
				case 1:
					if (CrashHandler.isNetworkAvailable(Cooperation_owner.this)) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;
				case 2:
					String msginfo = (String) msg.obj;
					ToastShow.show(msginfo);
					break;
				}
			}
		}
	}
}
