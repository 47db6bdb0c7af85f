/*
 * Shows a paged list of owners for the saved partyid. MeOwnerItemlist posts partyid, skipCount and
 * a page size of 10 as JSON to the server. Each page is parsed into entries and appended to the
 * list the adapter shares. handler_error then refreshes the adapter and removes the loading
 * footer. Pull-to-refresh clears the list and reloads from offset 0, at most once every 3 seconds.
 * Reaching the last row requests the next page while the last page was full. The flags isupload,
 * isLessTen, mIsFooterReady and showprogress keep these loads from overlapping.
 */
package com.ixlaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.biz.Cooperation_owner_adapter;
import com.ixlaria.entry.Cooperation_owner_entry;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.HttpURLConnectionTest;
import com.ixlaria.until.Isnotconn;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合作货主
 */
public class Cooperation_owner extends Activity implements
		OnRefreshListener {

	private Cooperation_owner_adapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private List<Cooperation_owner_entry> array = new ArrayList<Cooperation_owner_entry>();
	/**
	 * Minimum time in milliseconds between accepted pull-to-refresh gestures.
	 */
	private long waitTime = 3000;
	/**
	 * Time of the last pull attempt. It is updated even when a pull is rejected, so pulls repeated
	 * within 3 seconds keep being turned down.
	 */
	private long touchTime = 0;
	private MeOwnerItemlist asyncTask;
	/**
	 * Stays true while pages come back full. It turns false on a short page or a non-success
	 * reply, which stops scroll loading until a refresh resets it.
	 */
	private boolean isLessTen = true;// 判断集合更新是否已经小于10条
	/**
	 * False while a request runs, from doInBackground until onPostExecute. Refresh and scroll
	 * loading both start a request only when it is true.
	 */
	private boolean isupload = true;// 判断是否正在加载数据
	/**
	 * Offset of the last page loaded; the next page is requested at skipCount + 10. Example: after
	 * the second page skipCount is 10 and the third page is requested with 20.
	 */
	private int skipCount = 0;
	private String partyid = "";
	public boolean ispush = false;
	/**
	 * The full-screen progress frame is shown in onPreExecute only while this is true. That covers
	 * the first load and pull refreshes, not scroll pages.
	 */
	private boolean showprogress = true;
	/**
	 * Records whether list_foot is attached, so the footer is not added twice.
	 */
	private boolean mIsFooterReady = false;// 判断上拉刷新控件
	private ListView listView;
	private View list_foot;
	private ImageView return_shiming_owen;
	private FrameLayout findgoods_progress_owne, nodata;
	private TextView c_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooperation_owner);
		Intent inten = getIntent();
		Bundle bundle = inten.getExtras();
		partyid = SaveData.getString("partyid", "");
		findViews();
		asyncTask = new MeOwnerItemlist();
		asyncTask.execute(String.valueOf(skipCount));
	}

	private void findViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("合作货主");

		return_shiming_owen = (ImageView) findViewById(R.id.go_back);
		return_shiming_owen.setVisibility(View.VISIBLE);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_owne);
		listView = (ListView) findViewById(R.id.listview_owner);
		findgoods_progress_owne = (FrameLayout) findViewById(R.id.findgoods_progress_owne);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.red, R.color.holo_green_light,
				R.color.holo_blue_bright, R.color.holo_orange_light);

		list_foot = View.inflate(this, R.layout.find_listviewf, null);

		// The footer is added before setAdapter and removed right after. This lets the list accept
		// the footer later on platform versions that allow footers only if one was added before
		// the adapter was set.
		listView.addFooterView(list_foot);
		listView.setOnScrollListener(listener);

		adapter = new Cooperation_owner_adapter(this, array, handler_error);
		listView.setAdapter(adapter);
		listView.removeFooterView(list_foot);
		nodata = (FrameLayout) findViewById(R.id.nodata);
		c_count = (TextView) findViewById(R.id.c_count);
		c_count.setVisibility(View.GONE);
		return_shiming_owen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 请求货主
	class MeOwnerItemlist extends AsyncTask<String, Integer, String> {

		/**
		 * Offset this task asked for. It is copied into skipCount only after a successful parse,
		 * so a failed page is asked for again at the same offset.
		 */
		private int requestedSkip;

		@Override
		protected String doInBackground(String... params) {
			isupload = false;
			requestedSkip = Integer.parseInt(params[0]);
			String code = "";
			try {
				JSONObject jt = new JSONObject();
				jt.put("partyid", partyid);
				// The page size of 10 matches the step of 10 in the scroll loader and the
				// short-page check in onPostExecute.
				jt.put("skipCount", params[0]);
				jt.put("pageSize", "10");

				// isNetWorkAvailable 这个方法返回true即可用网络，只要返回false就真的上不了网
				if (Isnotconn.isNetWorkAvailable(Cooperation_owner.this)) {
					code = HttpURLConnectionTest.getPost(
							"https://api.freight.example/goodstaxiappcs/selectListBypartyId", jt);
				} else {
					// With no network or on an exception, code stays "". onPostExecute then gets
					// an empty result after this progress update has run.
					publishProgress(1);
				}
			} catch (Exception e) {
				publishProgress(2);
				e.printStackTrace();
			}
			return code;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (values[0] == 1) {
				ToastShow.show(Cooperation_owner.this,
						"请检查网络链接！");
			} else {
				ToastShow.show(Cooperation_owner.this,
						"加载失败请重新获取！");
			}
			// The failure path detaches the footer and hides the progress frame. onPostExecute
			// still runs after it and sets isupload back to true.
			listView.removeFooterView(list_foot);
			mIsFooterReady = false;
			showprogress = false;
			findgoods_progress_owne.setVisibility(View.GONE);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (JSONStrMap.isnotString(result)) {
					JSONObject jsonObject = new JSONObject(
							JSONStrMap.iserrot(result));
					String rs = jsonObject.getString("result");
					if (rs.equals("success")) {

						String count = jsonObject.getString("count");

						// The count arrives as a float string. For example, "3.0" becomes 3 and
						// reads "共有3位货主收藏了您". The label scales in from zero size over 200 ms.
						if (JSONStrMap.isnotString(count)&&!count.equals("0.0")) {
							c_count.setVisibility(View.VISIBLE);
							int c=(int)Float.parseFloat(count);
							c_count.setText("共有"+c+"位货主收藏了您");
							ScaleAnimation sa=new ScaleAnimation(0, 1f, 0, 1f);
							sa.setDuration(200);
							c_count.setAnimation(sa);
						}
						List<Cooperation_owner_entry> newdata = new ArrayList<Cooperation_owner_entry>();
						JSONArray arrays = jsonObject.getJSONArray("data");

						for (int i = 0; i < arrays.length(); i++) {
							JSONObject js = arrays.getJSONObject(i);
							Cooperation_owner_entry ce = new Cooperation_owner_entry();
							ce.setOwnerIphone(js.getString("mobilenumber"));
							JSONObject jt = js
									.getJSONObject("businesspermission");
							
							String partytype = js.getString("partytype");
							ce.setPartytype(partytype);
							// Individual parties use the personal ID certificate and realname.
							// Every other party type uses the legal-person ID certificate and
							// organization.
							if (partytype.equals("个人")) {
								ce.setSfz(jt.getString("个人身份证认证"));
								ce.setOwnerName(js.getString("realname"));
							} else {
								ce.setSfz(jt.getString("法人身份证认证"));
								ce.setOwnerName(js.getString("organization"));
							}

							ce.setXsz(jt.getString("营业执照认证"));
							ce.setJsz(jt.getString("道路运输经营许可证认证"));
							// 处理收藏时间
							Date inputaedg = sdf.parse(js.getString(
									"inputdate").toString().trim());

							Calendar cal = GregorianCalendar.getInstance();
							cal.setTime(inputaedg);
							@SuppressWarnings("unused")
							int f_fen = cal.get(Calendar.MINUTE);
							int f_nian = cal.get(Calendar.YEAR);
							// Calendar.MONTH is zero-based, so 1 is added for the displayed month.
							int f_yue = cal.get(Calendar.MONTH) + 1;
							int f_day = cal.get(Calendar.DATE);
							@SuppressWarnings("unused")
							int hours = cal.get(Calendar.HOUR_OF_DAY);
							String inputdata = f_nian + "年" + f_yue + "月"
									+ f_day + "日";
							ce.setInputdata(inputdata);
							newdata.add(ce);
						}
						// A page with fewer than 10 rows is taken as the last one.
						if (arrays.length() < 10) {
							isLessTen = false;
						}
						array.addAll(newdata);
						skipCount = requestedSkip;
						ispush = false;
						if (array.size() == 0) {
							nodata.setVisibility(View.VISIBLE);
						} else {
							nodata.setVisibility(View.GONE);
						}
					} else {
						// A non-success reply shows the empty view and stops paging, even when
						// earlier pages are already listed.
						nodata.setVisibility(View.VISIBLE);
						isLessTen = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// These steps run after every outcome, success or failure. Message 5 refreshes the
			// adapter and drops the footer only when the list has rows.
			showprogress = false;
			findgoods_progress_owne.setVisibility(View.GONE);
			isupload = true;
			handler_error.sendEmptyMessage(5);
			swipeLayout.setRefreshing(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (showprogress) {
				findgoods_progress_owne.setVisibility(View.VISIBLE);
			}
		}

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

	// 下拉刷新
	@Override
	public void onRefresh() {
		long currentTime = System.currentTimeMillis();
		swipeLayout.setRefreshing(true);
		// Example: a pull at 10000 ms after one at 8000 ms is 2000 ms apart, less than 3000, so it
		// is rejected and touchTime becomes 10000.
		if ((currentTime - touchTime) >= waitTime) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// A pull made while a request is still running only stops the spinner.
					if (isupload) {
						isLessTen = true;
						skipCount = 0;
						ispush = true;
						showprogress = true;
						if (ispush) {
							// The list is cleared and the adapter notified through message 6
							// before the new request, so old rows vanish at once.
							array.clear();
							handler_error.sendEmptyMessage(6);
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (asyncTask != null
								&& asyncTask.isCancelled()) {
							asyncTask.cancel(true);
							asyncTask = null;
						}
						asyncTask = new MeOwnerItemlist();// 下拉刷新更新数据
						asyncTask.execute(String.valueOf(skipCount));
						touchTime = currentTime;

					} else {
						swipeLayout.setRefreshing(false);
						touchTime = currentTime;
					}
				}
			}, 100);
		} else {
			touchTime = currentTime;
			swipeLayout.setRefreshing(false);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		if (asyncTask != null && asyncTask.isCancelled()) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
	}

	/**
	 * The message codes are: 1 timeout or network toast, 2 toast of a String in obj, 3 and 4 act
	 * on the row index in obj, 5 refresh after load, 6 refresh after clear.
	 */
	private Handler handler_error = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 连接超时
				if (CrashHandler.isNetworkAvailable(Cooperation_owner.this)) {
					ToastShow.show(Cooperation_owner.this, "连接超时");
				} else {
					ToastShow.show(Cooperation_owner.this,"网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo= (String) msg.obj;
				ToastShow.show(Cooperation_owner.this, msginfo);
				break;

			case 3:
				array.get((Integer) msg.obj).setStatus("正常");
				adapter.notifyDataSetChanged();
				break;

			case 4:// 删除后更新列表
				// Unboxing to int makes remove drop the row at that index, not search for an equal
				// object.
				int num = (Integer) msg.obj;
				array.remove(num);
				adapter.notifyDataSetChanged();
				break;
			case 5:
				if (array.size() > 0) {
					adapter.notifyDataSetChanged();
					listView.removeFooterView(list_foot);
				}
				break;

			case 6:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;

			}
		}

	};
	// 时间方法
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private OnScrollListener listener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// This fires on any scroll state change while the last data row is visible. For
			// example, with 10 rows it fires when position 9 is the last visible one.
			if (view.getLastVisiblePosition() == array.size() - 1) {
				// 当滑到底部时自动加载
				if (isupload) {
					if (isLessTen) {

						if (!mIsFooterReady) {
							listView.addFooterView(list_foot);
							mIsFooterReady = true;
						}
						if (asyncTask.isCancelled()
								&& asyncTask != null) {
							asyncTask.cancel(true);
							asyncTask = null;
						}
						asyncTask =new MeOwnerItemlist();
						// The next offset is the last committed one plus 10. For example,
						// skipCount 10 requests "20".
						asyncTask.execute(String.valueOf(skipCount + 10));
					} else {
						listView.removeFooterView(list_foot);
						mIsFooterReady = false;
					}
				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

	};

}
