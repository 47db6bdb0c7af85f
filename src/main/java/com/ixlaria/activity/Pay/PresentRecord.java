/*
 * Shows a paged list of withdrawal records that grows as the user scrolls and reloads from the
 * start on a pull-to-refresh. Every page comes from a LoadTask that posts a signed request with an
 * offset and page size of 10. The task hands the parsed rows to the UI thread, where they are
 * appended to the shared entries list that the adapter renders. The skipnum, isupload and isxiaoyu
 * fields decide when the next page may be requested, and pull-to-refresh resets them. Errors are
 * reported through handler_error, and the result handler then closes the dialog, removes the
 * footer and stops the refresh spinner.
 */
package com.ixlaria.activity.Pay;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.biz.RegistrationBizImpl;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.PresentRecordEntry;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.HttpURLConnectionTest;
import com.ixlaria.until.Isnotconn;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PresentRecord extends FragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private AppAdapter adapter;
	private LoadTask loadTask;
	private FrameLayout d_nodata;
	private ListView listView;
	private View footerView;
	/**
	 * Only the UI thread changes this list (appends in the posted runnable, clear in the refresh
	 * runnable), and the adapter reads it directly.
	 */
	private List<PresentRecordEntry> entries = new ArrayList<PresentRecordEntry>();
	/**
	 * This is the offset sent as skipCount: it is 0 for the first page and grows by 10 for each
	 * further page, so the third page asks for 20.
	 */
	private int skipnum = 0;
	public boolean isupload = true;// 是否能上拉加载
	public boolean isxiaoyu = true;// 是否还有更多数据
	/**
	 * A pull within 3000 ms of the previous one is ignored, and touchTime records when that
	 * previous pull happened.
	 */
	private long waitTime = 3000;
	private long touchTime = 0;
	/**
	 * This is set true during a refresh so the old rows are cleared before reloading, and set
	 * false after a successful fetch.
	 */
	public boolean ispush = false;
	/**
	 * This tracks whether the loading footer is attached, so scrolling never adds it twice.
	 */
	private boolean mIsFooterReady = false;
	private SwipeRefreshLayout swipeLayout;
	private RegistrationBizImpl biz = new RegistrationBizImpl();
	private SimpleDateFormat sDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private ImageView go_back;
	/**
	 * This is true only until the first load ends, so later page loads do not open the progress
	 * dialog again.
	 */
	private boolean showprogress = true;
	/**
	 * Within this file only message 3 is sent here, from onRefresh, to redraw the list after it
	 * has been cleared.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (entries.size() > 0) {
					adapter.notifyDataSetChanged();
					listView.removeFooterView(footerView);
					mIsFooterReady = false;
				}
				showprogress = false;
				PublicDialog.can_payCanDialog();
			}else if (msg.what == 2) {
				ToastShow.show(PresentRecord.this, "没有加载到数据");
				showprogress = false;
				PublicDialog.can_payCanDialog();
			} else if (msg.what == 3) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * This receives message 1 at the end of every LoadTask run, whether it succeeded or failed.
	 * The data runnable was posted to this same handler earlier, so it has already appended the
	 * rows by the time entries.size() is checked here.
	 */
	private Handler result = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (entries.size() > 0) {
				adapter.notifyDataSetChanged();
				mIsFooterReady = false;
				d_nodata.setVisibility(View.GONE);
			} else {
				d_nodata.setVisibility(View.VISIBLE);
			}
			PublicDialog.can_payCanDialog();
			showprogress = false;
			listView.removeFooterView(footerView);
			swipeLayout.setRefreshing(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentrecord);

		findviews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Binds the views and wires the listeners, then starts loading the first page at offset 0, but
	 * only if a network connection is available.
	 */
	private void findviews() {
		go_back = (ImageView) findViewById(R.id.go_back);
		{
			go_back.setVisibility(View.VISIBLE);
			go_back.setOnClickListener(this);
		}
		{
			TextView txtview = (TextView) findViewById(R.id.title);
			txtview.setText("提现记录");
		}
		d_nodata = (FrameLayout) findViewById(R.id.d_nodata);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.red, R.color.holo_green_light,
				R.color.holo_blue_bright, R.color.holo_orange_light);
		listView = (ListView) findViewById(R.id.listview);

		adapter = new AppAdapter();

		// 添加listview底部提示
		footerView = View.inflate(this, R.layout.find_listviewf, null);
		listView.addFooterView(footerView);
		listView.setCacheColorHint(R.color.holo_orange_light);
		listView.setOnScrollListener(listener);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);// 设置adapter后先移除，加载时再添加

		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);

		if (Isnotconn.isNetWorkAvailable(this)) {
			PublicDialog.showDilog(this);// 显示加载框
			//新建异步处理
			loadTask = new LoadTask();
			loadTask.execute(String.valueOf(skipnum));
		} else {
			ToastShow.show(this, "请检查网络链接！");
		}

	}

	/**
	 * Throttled pull-to-refresh: a pull at 10000 ms after one at 8000 ms is only 2000 ms apart, so
	 * it only stops the spinner. touchTime still moves to 10000 ms, so repeated quick pulls stay
	 * ignored.
	 */
	@Override
	public void onRefresh() {
		final long currentTime = System.currentTimeMillis();
		swipeLayout.setRefreshing(true);
		if ((currentTime - touchTime) >= waitTime) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					// Resetting the paging flags lets scrolling fetch pages again after an earlier
					// load reported the last page.
					isxiaoyu = true;
					isupload = true;
					ispush = true;
					skipnum = 0;
					// 判断是否要取消任务
					if (loadTask != null && !loadTask.isCancelled()) {
						loadTask.cancel(true);
						loadTask = null;
					}
					if (ispush) {
						// The list is cleared before reloading so the first page replaces the old
						// rows instead of being added after them.
						entries.clear();
						messageHandler.sendEmptyMessage(3);
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					loadTask = new LoadTask();
					// The new task sends skipCount "0", so the list is rebuilt from the first
					// page.
					loadTask.execute(String.valueOf(skipnum));
					touchTime = currentTime;
				}
			}, 100);

		} else {
			swipeLayout.setRefreshing(false);
			touchTime = currentTime;
		}
	}

	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires only when the last visible row is the last entry and no load is running; each
			// request advances skipnum by one page of 10.
			if (view.getLastVisiblePosition() == entries.size() - 1
					&& isupload) {
				if (isxiaoyu) {
					if (Isnotconn.isNetWorkAvailable(PresentRecord.this)) {
						// With 10 rows shown and the last visible position at 9, skipnum goes from
						// 0 to 10 and the request asks for rows starting at 10.
						skipnum += 10;
						if (!mIsFooterReady) {
							mIsFooterReady = true;
							listView.addFooterView(footerView);
						}
						// 判断是否要取消任务
						if (loadTask != null && loadTask.isCancelled()) {
							loadTask.cancel(true);
							loadTask = null;
						}
						loadTask = new LoadTask();//新建异步处理
						loadTask.execute(String.valueOf(skipnum));
					} else {
						// Without a network connection the offset is left unchanged, so the same
						// page is tried again on the next scroll.
						listView.removeFooterView(footerView);// 移除footerView视图
						mIsFooterReady = false;
					}
				} else {
					listView.removeFooterView(footerView);// 加载完成，移除footerView视图
					mIsFooterReady = false;
				}
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/** 控制数据单元子内容的adapter **/
	class AppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public PresentRecordEntry getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as the id.
			return position;
		}

		/**
		 * Stores the row's text views on the row view through setTag so a recycled row skips the
		 * findViewById lookups.
		 */
		class ViewHolder {
			TextView inpudate, status, yuan;

			public ViewHolder(View view) {
				inpudate = (TextView) view.findViewById(R.id.inpudate);
				status = (TextView) view.findViewById(R.id.status);
				yuan = (TextView) view.findViewById(R.id.yuan);
				view.setTag(this);
			}

		}

		/**
		 * Recycles convertView when it is given and inflates a new row only otherwise. The holder
		 * is always read back from the tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.presentrecord_item, null);
				holder = new ViewHolder(convertView);
			}
			if (getCount() > position) {
				PresentRecordEntry momaes = getItem(position);
				holder = (ViewHolder) convertView.getTag();
				String inpudate = "";
				String status = "";
				String yuan = "";
				if (JSONStrMap.isnotString(momaes.getInputdate())) {
					// Drops the last five characters, measured on the trimmed length: a value of
					// 19 characters shows its first 14.
					inpudate = momaes.getInputdate().substring(0,
							momaes.getInputdate().trim().length() - 5);
				}
				if (JSONStrMap.isnotString(momaes.getStatus())) {
					status = momaes.getStatus();
				}
				if (JSONStrMap.isnotString(momaes.getAmount())) {
					// The amount passes through Float, so "12" is shown as "12.0". A value that is
					// not a number throws here, on the UI thread.
					yuan = String.valueOf(Float.parseFloat(momaes.getAmount()));
				}
				String Amountcount = "";
				if (JSONStrMap.isnotString(momaes.getAmountcount())) {
					Amountcount = String.valueOf(Float.parseFloat(momaes
							.getAmountcount()));
				}
				holder.inpudate.setText(inpudate);
				holder.status.setText(status);
				// When amount is empty the row falls back to the amountcount value, which can
				// itself be empty and leave just the currency sign.
				if (!TextUtils.isEmpty(yuan)) {

					holder.yuan.setText("￥" + yuan);
				} else {
					holder.yuan.setText("￥" + Amountcount);
				}
			}
			return convertView;
		}
	}

	// 实现一个AsyncTask类
	private class LoadTask extends AsyncTask<String, Integer, Void> {
		/**
		 * Runs on a worker thread; a fetched page is appended to "entries" on the UI thread
		 * through "result", where the adapter reads it.
		 */
		protected Void doInBackground(String... params) {
			// Clearing isupload stops scrolling from starting another page while this one is in
			// flight.
			isupload = false;//正在加载
			try {
				Date date = new Date();
				String time = sDateFormat.format(date);
				// The signature is computed over these six fields. The JSON body below repeats
				// them and adds the resulting sign.
				Map<String, String> map = new HashMap<String, String>();// 参与签名
				map.put("appid", "YOUR_APP_ID");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				map.put("pageSize", "10");
				map.put("skipCount", params[0]);
				String path = "https://wallet.example/myWallet/pay/clientWithdrawOrderc/selectAccountWithdrawOrderList";
				JSONObject jt = new JSONObject();
				jt.put("appid", "YOUR_APP_ID");
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("pageSize", "10");
				jt.put("skipCount", params[0]);
				jt.put("timestamp", time);
				String sign = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
				jt.put("sign", sign);
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				// The response is parsed only when it is non-empty. Otherwise maps stays empty, rs
				// is null, and the branch for no data is taken.
				String entry = HttpURLConnectionTest.getPost(path, jt);
				Map<String, String> maps = new HashMap<String, String>();// 数据源
				if (JSONStrMap.isnotString(entry)) {
					maps = biz.jiexiJson(JSONStrMap.iserrot(entry));
				}
				String rs = maps.get("rs");
				String msg = maps.get("msg");
				if (!TextUtils.isEmpty(rs)) {
					if ("success".equals(rs)) {
						Gson gson = new GsonBuilder()
								.setDateFormat("yyyy-MM-dd").create();// 先初始化Gson对象
						final List<PresentRecordEntry> newdata = gson.fromJson(
								maps.get("data"),
								new TypeToken<List<PresentRecordEntry>>() {
								}.getType());// 解析json数据得到结果
						// A page of fewer than 10 rows is treated as the last one: 7 rows means
						// there is nothing more to fetch.
						final boolean last = newdata.size() < 10;
						result.post(new Runnable() {
							@Override
							public void run() {
								// A task cancelled by a refresh drops its page here, so stale rows
								// are not added after the list has been cleared.
								if (isCancelled()) {
									return;
								}
								if (last) {
									isxiaoyu = false;
								}
								entries.addAll(newdata);
								adapter.notifyDataSetChanged();
							}
						});
						ispush = false;
					} else {
						// The server's msg text travels as the message object and is shown as a
						// toast.
						Message message = handler_error.obtainMessage(2, msg);
						handler_error.sendMessage(message);//发送错误消息
					}
				} else {
					// With no rs value, further paging stops until a refresh resets isxiaoyu.
					isxiaoyu = false;
					handler_error.sendEmptyMessage(1);//发送错误消息
				}
			} catch (Exception e) {
				handler_error.sendEmptyMessage(1);//发送错误消息
				e.printStackTrace();
			}
			// Sent on success and on failure alike, so the dialog, footer and spinner are always
			// reset.
			result.sendEmptyMessage(1);//刷新数据源
			// This re-enables paging. Only the flag is reset here: isxiaoyu decides whether
			// another page is actually requested.
			isupload = true; //允许继续加载
			return null;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			if (showprogress) {
				PublicDialog.showDilog(PresentRecord.this);
			}
		}
	}

	/**
	 * Message 1 means the request failed or returned nothing usable, and message 2 carries the
	 * server's own error text.
	 */
	public Handler handler_error = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The toast text depends on whether any network is available: "connection failed"
				// when one is, a network-check message otherwise.
				if (CrashHandler.isNetworkAvailable(PresentRecord.this)) {
					ToastShow.show(PresentRecord.this, "连接失败");
				} else {
					ToastShow.show(PresentRecord.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(PresentRecord.this, msginfo);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only the back arrow is handled, and it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back://返回键
			finish();
			break;
		default:
			break;
		}
	}
}
