/*
 * Shows a driver a list of goods sources, fetched ten at a time from a remote endpoint using the
 * saved party id and saved coordinates. Pull-to-refresh reloads from offset 0, and scrolling to
 * the end loads the next page. Findf_AsyncTask fetches JSON in the background, parses it on the
 * main thread into the shared data list, and notifies the adapter. A loader shows a notice text.
 * The empty-car button toggles between publish and cancel through a slide animation and remote
 * status tasks, and a countdown counts down the static minute and second counters in
 * PublicParameter through a handler and runnable held in Global. Calling a shipper registers a
 * call-state listener that records a Grab_single once the call ends.
 */
package com.ixlaria.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.AsyncTask.RegistrationAsyncTask;
import com.ixlaria.biz.MainImpl;
import com.ixlaria.biz.Mianbiz;
import com.ixlaria.biz.Phone_asy;
import com.ixlaria.biz.RegistrationBizImpl;
import com.ixlaria.biz.SeacherStatus;
import com.bradeno.android.core.BaseFragment;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.FindGoodsEntry;
import com.ixlaria.entry.Findfoods_Adapter;
import com.ixlaria.entry.Grab_single;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.message.domain.Global;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.Isnotconn;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 找货
 *
 */
public class FindGood extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener  {


	/**
	 * Read from SaveData in init; sent as topartyid in every page request and passed to the
	 * adapter and to each status task.
	 */
	private String partyid;
	private LoaderManager loaderManager;
	private RegistrationAsyncTask asyncTask;
	/** 下拉刷新控件 **/
	private SwipeRefreshLayout swipeLayout;
	private ListView listView;
	private TextView city;
	// 定义时间
	private int minutesLeft = 30 - 1;
	/**
	 * Offset of the next page: reset to 0 on refresh and on city change, and raised by 10 per
	 * load-more to match the pageSize of "10" sent with each request.
	 */
	private int skipnum = 0;
	private Findfoods_Adapter adapter;
	/**
	 * Cleared while a page request runs in the background; the scroll listener only starts another
	 * page when this is true, so two page fetches do not overlap.
	 */
	public boolean isupload = true;
	/**
	 * Turns false when a page returns fewer than 10 items or a response has no rs value; after
	 * that, reaching the end only removes the footer until a refresh or city change sets it back
	 * to true.
	 */
	public boolean isxiaoyu = true;
	private Findf_AsyncTask findf_AsyncTask;
	private PhoneStateListener phoneStateListener;
	private FrameLayout findgoods_progress;
	private FrameLayout fabu, d_nodata;
	private TextView kongche, datetimes;
	private View footerView;
	/**
	 * Decides whether onPreExecute shows the full-screen progress overlay; set for a first load,
	 * refresh or city change, and cleared once any result arrives.
	 */
	private boolean showprogress = true;

	/**
	 * The adapter holds this same list, so every change here must be followed by
	 * notifyDataSetChanged before the list view next lays out.
	 */
	public ArrayList<FindGoodsEntry> data = new ArrayList<FindGoodsEntry>();
	private Mianbiz mianbiz = new MainImpl();
	/**
	 * With touchTime, throttles onRefresh: a refresh less than waitTime milliseconds after the
	 * last accepted or rejected one is dropped.
	 */
	private long waitTime = 3000;
	private long touchTime = 0;

	private TextView tonggao;

	private RegistrationBizImpl biz = new RegistrationBizImpl();
	public boolean ispush=false;
	/**
	 * Main-thread handler made per view; it becomes Global.handler_jj only when none is set yet,
	 * so the countdown can keep posting to a handler from an earlier view.
	 */
	private Handler _handler;
	private boolean DEVELOPER_MODE = true;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loaderManager = getLoaderManager();
		View view = inflater.inflate(R.layout.findfoods, null);
		// 可以acticity模式
		PublicDialog.can_ActivtyCanDialog();
		_handler=new Handler();
		findviews(view);
		init();
		return view;
	}

	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment instance keeps this list across view recreation, so stale rows are dropped
		// before the adapter is rebuilt.
		if (data.size() > 0) {
			data.clear();
		}
		// 让view获取焦点
		tonggao.setFocusable(true);
		// The footer is added before setAdapter and removed right after, so ListView wraps the
		// adapter in its header/footer-aware form; on older platforms the footer could not be
		// added later otherwise.
		footerView = View.inflate(getActivity(), R.layout.find_listviewf, null);
		

		listView.addFooterView(footerView);
		
		listView.setCacheColorHint(R.color.holo_orange_light);
		listView.setOnScrollListener(listener);
		if (Build.VERSION.SDK_INT >= 9) {
			// 仅在内容可滚动时显示越界滑动效果
			listView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		}
		adapter = new Findfoods_Adapter(getActivity(), this, data, partyid);
		showprogress = true;
		listView.setAdapter(adapter);

		listView.removeFooterView(footerView);
		// With a network, onRefresh loads the notice and the first page; the one-off status query
		// then runs only while indexd is 1, and setting it to 2 makes later view creations skip it
		// until something sets it back.
		if (Isnotconn.isNetWorkAvailable(getActivity())) {
			onRefresh();
			if (PublicParameter.indexd == 1) {
				///因为定时器正在运行所以需要停止
				stopRunnable();
				asyncTask=new RegistrationAsyncTask();
				SeacherStatus seacherStatus=new SeacherStatus(getActivity(),this,handler_error,kongche,datetimes,fabu,partyid,fabu_handler);
				asyncTask.init(seacherStatus);
				asyncTask.execute("");
				PublicParameter.indexd = 2;
			}
		} else {
			Toast.makeText(getActivity(), "请检查网络链接！", 5000).show();
		}

	}

	private void init() {
		partyid = SaveData.getString("partyid", "");

	}

	private void findviews(View view) {

		PublicParameter.isjinru=true;
		
		swipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.red,
				R.color.holo_green_light,
				R.color.holo_blue_bright,
				R.color.holo_orange_light);
		((TextView)view.findViewById(R.id.title)).setText("找货");
		listView = (ListView) view.findViewById(R.id.listview);
		findgoods_progress = (FrameLayout) view
				.findViewById(R.id.findgoods_progress);
		fabu = (FrameLayout) view.findViewById(R.id.fabu);
		kongche = (TextView) view.findViewById(R.id.kongche);
		datetimes = (TextView) view.findViewById(R.id.datetimes);
		fabu.setOnClickListener(this);
		city = (TextView) view.findViewById(R.id.city);
		FrameLayout1 = (FrameLayout) view.findViewById(R.id.FrameLayout1);
		// 当无数据时显示
		d_nodata = (FrameLayout) view.findViewById(R.id.d_nodata);
		// 0 is the value of View.VISIBLE.
		city.setVisibility(0);
		tonggao = (TextView) view.findViewById(R.id.tonggao);
		tonggao.setFocusable(true);
		// 城市信息
			if(TextUtils.isEmpty(SaveData.getString("qCity", ""))){
				city.setText(SaveData.getString("city","杭州市"));
			}else{
				city.setText(SaveData.getString("qCity","选择"));
			}
		FrameLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Citypositioning.class);
				startActivityForResult(intent, 1);

			}
		});

		// indexd 1 or mm 30 leave the button in its publish state; any other mm means a countdown
		// was left running, so the cancel state is restored and ticking restarts from the shared
		// counters, e.g. mm 12 and ss 7 show "00:12:07".
		if(PublicParameter.indexd == 1){
		}else if(PublicParameter.mm==30){
		}else{
			datetimes.setVisibility(View.VISIBLE);
			fabu.setBackgroundResource(R.drawable.quxiao);
			//解决切换瞬间，定时累积加速
			stopRunnable();
			//秒
			String s = ( PublicParameter.ss < 10) ? ("0" + PublicParameter.ss) : ( PublicParameter.ss + "");
			// 取消空车
			kongche.setText("取消空车");
			datetimes.setText("00:"+PublicParameter.mm+":"+s);
			startRunnable();
		}
		
	}

	/****----------------倒计时部分----------------****/

	
	
	public void startRunnable() {
		// Each call posts one more tick of the shared runnable; if it is already scheduled, two
		// chains run and the clock moves twice per second, which is why the restore path stops it
		// first.
		MobclickAgent.onEvent(getActivity(), "zhaohuo_fabukongche");
		if(Global.handler_jj == null){
			Global.handler_jj = _handler;
		}
		
		if(Global.runnabless == null){
			Global.runnabless = new Runnabless();
		}
		Global.handler_jj.postDelayed(Global.runnabless, 1000); // 延迟1秒
	}

	// 停止定时器
	public void stopRunnable() {
		// Nulling the runnable makes the next startRunnable create a fresh one; it returns early
		// when no countdown was ever started.
		MobclickAgent.onEvent(getActivity(), "zhaohuo_quxiaokongche");
		if(Global.handler_jj==null || Global.runnabless==null){
			return;
		}
		Global.handler_jj.removeCallbacks(Global.runnabless);
		Global.runnabless = null;
	}

	// 定义一个可以传递改变倒计时的线程
	public class Runnabless implements  Runnable {
		/**
		 * One tick: when seconds are 0 they wrap to 60 and a minute is taken; otherwise seconds
		 * drop by one. Example: mm 29, ss 10 becomes ss 9, shown as "00:29:09", and the next tick
		 * is posted. From mm 0, ss 1 the seconds reach 0, is becomes false, "00" is shown, no
		 * further tick is posted, and a status task runs with "QX".
		 */
		@Override
		public void run() {
			boolean is = true;
			if (PublicParameter.ss == 0) {
				PublicParameter.ss = 60;
				PublicParameter.mm--;
			} else {
				PublicParameter.ss--;
				if(PublicParameter.ss == 0 && PublicParameter.mm == 0){
					is = false;
				}
			}
			if(PublicParameter.mm == 0 && is == false && PublicParameter.ss == 0){
				String nums;
				if (PublicParameter.ss < 10) {
					nums = "0" + PublicParameter.ss;
				} else {
					nums = PublicParameter.ss + "";
				}
				PublicParameter.mm = 0;
				Message msg = fabu_handler.obtainMessage(1, nums);
				fabu_handler.sendMessage(msg);
				
				RegistrationAsyncTask asyncTask = new RegistrationAsyncTask();
				com.ixlaria.biz.Status status=new com.ixlaria.biz.Status(getActivity(), FindGood.this, handler_error, fabu, partyid, animationListener);
				asyncTask.init(status);
				asyncTask.execute("QX");
				
			}else{
				String s = (PublicParameter.ss < 10) ? ("0" + PublicParameter.ss) : (PublicParameter.ss + "");
				Message msg = fabu_handler.obtainMessage(1, s);
				fabu_handler.sendMessage(msg);
				Global.handler_jj.postDelayed(this, 1000);// 间隔1秒
			}
		}
	}

	/**----------------倒计时部分----------------**/

	/**
	 *listview下拉的状态 
	 * **/
	private boolean mIsFooterReady = false;

	/**
	 * 监听器
	 */
	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
            MobclickAgent.onEvent(getActivity(), "zhaohuo_xiala");
			// 当最后可见项为数据的最后一项并且isupload标记为true时加载下一页
			if ((view.getLastVisiblePosition() == data.size() - 1)
					&& isupload == true) {
				if (isxiaoyu == true) {
					// The offset advances before the network check, so it moves on even when no
					// request follows.
					skipnum += 10;
					if (Isnotconn.isNetWorkAvailable(getActivity())) {
						if (!mIsFooterReady) {
							mIsFooterReady = true;
							listView.addFooterView(footerView);
						}
						if (findf_AsyncTask != null
								&& findf_AsyncTask.isCancelled()) {
							findf_AsyncTask.cancel(true);
							findf_AsyncTask = null;
						}
						findf_AsyncTask = new Findf_AsyncTask();
						
						String skipCount = String.valueOf(skipnum);
						findf_AsyncTask.execute(skipCount);
					} else {
						listView.removeFooterView(footerView);
						mIsFooterReady = false;
					}
				} else {
					listView.removeFooterView(footerView);
					mIsFooterReady = false;
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

		}

	};

	/**
	 * 刷新数据
	 */
	private FrameLayout FrameLayout1;
	@Override
	public void onRefresh() {
		
		// initLoader reuses an existing loader with id 1, so later refreshes get its last result
		// back rather than a new notice request.
		loaderManager.initLoader(1, null, this);
		
		long currentTime = System.currentTimeMillis();
		
		// touchTime starts at 0, so the first refresh always passes. Example: refresh at t is
		// accepted, refresh at t+1200 is dropped and moves touchTime to t+1200, so the next
		// accepted one is at t+4200 or later.
		if ((currentTime - touchTime) >= waitTime) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeLayout.setRefreshing(true);
					
					ispush=true;
					isxiaoyu = true;
					ispush = true;
					skipnum = 0;
					showprogress =  true;
					if (findf_AsyncTask != null && !findf_AsyncTask.isCancelled()) {
						findf_AsyncTask.cancel(true);
						findf_AsyncTask = null;
					}
					if (ispush) {
						// The list is emptied and the adapter told through loadHandler before the
						// new first page is requested, so old rows disappear at once.
						if (data.size() > 0) {
							data.clear();
							loadHandler.sendEmptyMessage(3);
						}
					}

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					findf_AsyncTask = new Findf_AsyncTask();
					String skipCount = String.valueOf(skipnum);
					findf_AsyncTask.execute(skipCount);
					touchTime = currentTime;
				}
			}, 100);

		} else {
			touchTime = currentTime;
			swipeLayout.setRefreshing(false);
		}

	}

	private Handler result = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (data.size() > 0) {
				adapter.notifyDataSetChanged();
				mIsFooterReady = false;
				d_nodata.setVisibility(View.GONE);
			}
			listView.removeFooterView(footerView);
			showprogress = false;
			findgoods_progress.setVisibility(View.GONE);
			swipeLayout.setRefreshing(false);
		}
	};

	/**
	 * 当网络请求有消息发送过来时，执行此方法
	 */
	private Handler loadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (data.size() > 0) {
					adapter.notifyDataSetChanged();
					listView.removeFooterView(footerView);
					mIsFooterReady = false;

				}
				showprogress = false;
				findgoods_progress.setVisibility(View.GONE);
			} else if (msg.what == 2) {
				ToastShow.show(getActivity(), "没有加载到数据");
				showprogress = false;
				findgoods_progress.setVisibility(View.GONE);
			} else if (msg.what == 3) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
	}

	/**
	 * title is comma-separated: part 0 is the list position, part 1 a party id, part 2 a goods
	 * source id; tag is the phone number. Example: "3,P1,G9" marks row 3 as called and, after the
	 * call, records a Grab_single with party id P1 and goods id G9. A non-numeric part 0 makes
	 * parseInt throw.
	 */
	public void doPrositive(String title, String tag) {
		
		final String[] tl = title.split(",");
		int itemid = Integer.parseInt(tl[0]);
		if(data.size() > 0){
			data.get(itemid).setIscalled("yes");
			adapter.notifyDataSetChanged();
		}
		TelephonyManager telephonyManager = this.getTelephonyManager();
		// Only one call-state listener stays registered: the previous one is removed before a new
		// one replaces it.
		if (phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		// 调用phoneStateListener 去监听 通话的方法
		phoneStateListener = new PhoneStateListener() {
			// onCall turns true when the phone goes off-hook, so the idle state reported right
			// after registration is ignored. ix limits the record and the Phone_asy task to the
			// first finished call heard by this listener.
			private boolean onCall;
			private int ix = 0;

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					if (onCall) {
						if (ix == 0) {
							Grab_single object = new Grab_single();
							object.setGoodsseasid(tl[2]);
							object.setPartyid(tl[1]);
							ChApplication.getApplication().grab_singles.add( object);
	                       
							if(PublicParameter.isii){
								RegistrationAsyncTask asyncTasks = new RegistrationAsyncTask();
								Phone_asy asy = new Phone_asy(getActivity(),handler_error);
								asyncTasks.init(asy);
								asyncTasks.execute("");
							}
							ix = 1;
						}
						onCall = false;
					}

					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					onCall = true;
					break;
				}
			}
		};
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// ACTION_CALL dials directly and needs the CALL_PHONE permission; an empty number or the
		// literal "null" only shows a toast.
		if (isnotString(tag)) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tag));
			startActivity(intent);
		} else {
			ToastShow.show(getActivity(), "货主没有留下电话号码");
		}

	}
	//判断是否不为空
	public boolean isnotString(String str) {
		boolean is = false;
		if (!TextUtils.isEmpty(str)) {
			if(!str.equals("null")){
				is = true;
				
			}
		}
		return is;
	}

	/**
	 * 上拉刷新 当状态改变时 加载 更多 点击
	 * 
	 */
	class Findf_AsyncTask extends AsyncTask<String, Integer, String> {

		private ArrayList<Map<String, String>> oldlist = null;
		private String skipCount = null;

		@Override
		protected String doInBackground(String... params) {
			isupload = false;
			String str = "";
			try {
				String[] key = new String[] { "topartyid", "skipCount",
						"pageSize", "lon", "lat" };
				// Saved coordinates are used when present; otherwise fixed fallback coordinates go
				// into the request.
				String alon = "";
				if(JSONStrMap.isnotString( SaveData.getString("longitude",""))){
					alon = SaveData.getString("longitude","");
				}else{
					alon = "120.290316";
				}
				String alat = "";
				if(JSONStrMap.isnotString(SaveData.getString("latitude",""))){
					alat = SaveData.getString("latitude","");
				}else{
					alat = "30.240409";
				}
				// Values match the keys by position: partyid to topartyid, params[0] to skipCount,
				// "10" to pageSize, then longitude and latitude.
				String[] value = new String[] { partyid,
						params[0], "10", alon,alat };
				String path = "https://freight-api.example/goodstaxiappcs/selectGoodsSourceByDriver";
				str = biz.getdata(getActivity(), handler_error, key,
						value, path);
			} catch (Exception e) {
				isupload = true;
				e.printStackTrace();
			}
			isupload = true;
			return str;
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
		}
		

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			try {
				
				// A blank response leaves the map empty, so rs is null and the else branch stops
				// further paging.
				Map<String, String> map = new HashMap<String, String>();
				
				if(JSONStrMap.isnotString(results)){
					map  = biz.jiexiJson(JSONStrMap.iserrot(results));
				}
				
				String rs = map.get("rs");
				String msg = map.get("msg");
				if (!TextUtils.isEmpty(rs)) {
					if ("success".equals(rs)) {
						// The data field is parsed as a list of FindGoodsEntry; any Date fields
						// use the yyyy-MM-dd format.
						List<FindGoodsEntry> newdata = new GsonBuilder()
								.setDateFormat("yyyy-MM-dd").create()
								.fromJson(
										map.get("data"),
										new TypeToken<List<FindGoodsEntry>>() {
										}.getType());
						// Example: a page of 7 items is taken as the last page, so later scrolls
						// to the end fetch nothing.
						if (newdata.size() < 10) {
							isxiaoyu = false;
						}

						data.addAll(newdata);

						// publishProgress from onPostExecute still goes through onProgressUpdate
						// on the main thread, which shows the no-data view while the list stays
						// empty.
						if(data.size() == 0){
							this.publishProgress(1);
						}
						ispush = false;
						if (data.size() > 0) {
							adapter.notifyDataSetChanged();
							mIsFooterReady = false;
							d_nodata.setVisibility(View.GONE);
						}

					} else {
						// A failed rs hands the server message to handler_error case 2, which
						// shows it as a toast.
						Message message = handler_error.obtainMessage(2, msg);
						handler_error.sendMessage(message);
					}

				} else {

					isxiaoyu = false;
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			} finally {
				// Runs even when parsing throws, so the footer, the overlay and the refresh
				// spinner never stay on after a request.
				listView.removeFooterView(footerView);
				showprogress = false;
				findgoods_progress.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
			}

		}


		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if(values[0] == 1){
				d_nodata.setVisibility(View.VISIBLE);
			}
			
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (showprogress) {
				findgoods_progress.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Shared with the remote tasks: 1 picks a timeout or no-network toast by current connectivity,
	 * 2 shows the string in obj, and 3 puts the button back into its publish state. Every message
	 * then hides the overlay and makes the button clickable again, undoing the lock set before a
	 * cancel request.
	 */
	public Handler handler_error = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(getActivity())) {
					ToastShow.show(getActivity(), "连接超时");
				} else {
					ToastShow.show(getActivity(), "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String value = (String) msg.obj;
				ToastShow.show(getActivity(), value);
				break;
			case 3:
				datetimes.setVisibility(View.GONE);
				kongche.setText("发布空车");
				fabu.setBackgroundResource(R.drawable.kongche);
				break;
			default:
				break;
			}
			findgoods_progress.setVisibility(View.GONE);
			fabu.setClickable(true);
		}
	};

	int unusedCounter = 0;
	/**
	 * obj carries the already padded seconds; minutes are not padded, so mm 5 with "09" shows
	 * "00:5:09". At 0:00 the shared counters are set to 29 and 60, ready for the next run.
	 */
	private Handler fabu_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String nn = (String) msg.obj;
			datetimes.setText("00:" + PublicParameter.mm + ":" + nn);
			if (PublicParameter.mm == 0 && PublicParameter.ss == 0) {
				PublicParameter.mm = 29;
				PublicParameter.ss = 60;
			}
		}
	};

	/***
	 * 发布空车动画
	 * **/
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			
			asyncTask = new RegistrationAsyncTask();
			com.ixlaria.biz.Status status=new com.ixlaria.biz.Status(getActivity(), FindGood.this, handler_error, fabu, partyid, animationListener);
			if (kongche.getText().toString().trim().equals("发布空车")) {
				asyncTask.init(status);
				asyncTask.execute("FB");
			}
			
			AnimationSet animationset = new AnimationSet(true);
			Animation animation1 = new TranslateAnimation(-150f, 0f, 0f, 0f);
			animation1.setDuration(300);
			animationset.addAnimation(animation1);
			animationset.setFillAfter(true);
			animationset.setFillBefore(true);
			fabu.startAnimation(animationset);
			if (((String) kongche.getText()).equals("发布空车")) {
				kongche.setText("取消空车");
				datetimes.setVisibility(View.VISIBLE);
				startRunnable();
				fabu.setBackgroundResource(R.drawable.quxiao);
			} else {
				datetimes.setVisibility(View.GONE);
				kongche.setText("发布空车");
				//ss 秒  mm 分钟
				PublicParameter.ss = 60;
				PublicParameter.mm = 30;
				fabu.setBackgroundResource(R.drawable.kongche);
			}
			
		}
	};
	/**
	 * With no saved plate number or vehicle structure, the vehicle-info screen opens with request
	 * code 2 and nothing else happens. Otherwise minutes are set to 29 first; publish slides the
	 * button out and lets animationListener send the request, while cancel locks the button and
	 * sends "QX" at once.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fabu:
			  if(TextUtils.isEmpty(SaveData.getString("carplatenumber", "")) || TextUtils.isEmpty(SaveData.getString("carstruct", ""))){
			
				Intent it = new Intent(getActivity(),ReleaseEmpty.class);
				Bundle bd = new Bundle();
				bd.putString("tile", "发布空车");
				bd.putString("btn", "发布空车");
				bd.putString("desption", "请完善您的车辆信息");
				it.putExtras(bd);
				startActivityForResult(it, 2);
			
				
				
				return;
			}
			PublicParameter.mm = 29;
			if (kongche.getText().toString().trim().equals("发布空车")) {

				AnimationSet animationset1 = new AnimationSet(true);
				TranslateAnimation animation1 = new TranslateAnimation(0f,-150f, 0f, 0f);
				animation1.setDuration(300);
				animationset1.addAnimation(animation1);
				animationset1.setFillAfter(true);
				animationset1.setFillBefore(false);
				animationset1.setAnimationListener(animationListener);
				fabu.startAnimation(animationset1);
			}else{
				fabu.setClickable(false);
				asyncTask = new RegistrationAsyncTask();
				com.ixlaria.biz.Status status=new com.ixlaria.biz.Status(getActivity(), FindGood.this, handler_error, fabu, partyid, animationListener);
				asyncTask.init(status);
				asyncTask.execute("QX");
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Runs the same slide-out as the publish branch of onClick, so the animation's end listener
	 * then sends the publish request.
	 */
	public void fabukongche(){
		AnimationSet animationset1 = new AnimationSet(true);
		TranslateAnimation animation1 = new TranslateAnimation(0f,-150f, 0f, 0f);
		animation1.setDuration(300);
		animationset1.addAnimation(animation1);
		animationset1.setFillAfter(true);
		animationset1.setFillBefore(false);
		animationset1.setAnimationListener(animationListener);
		fabu.startAnimation(animationset1);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (asyncTask != null && asyncTask.isCancelled()) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
		// Removing the call-state listener stops callbacks that would reach a detached fragment
		// through getActivity.
		if (phoneStateListener != null) {
			getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
	}

	
	

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("找货");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("找货");
	}

	/***
	 * 选择城市
	 * **/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent datas) {

		// After the city picker, a non-empty qCity resets paging and loads from offset 0. If the
		// chosen city equals the located one and the app holds coordinates, the current location
		// overwrites the saved coordinates used by the request.
		if (requestCode == 1) {
			if (datas != null) {
				String nn=SaveData.getString("qCity", "");
				
				if(!TextUtils.isEmpty(nn)){
					city.setText( SaveData.getString("qCity", ""));
					data.clear();
					adapter.notifyDataSetChanged();
					skipnum = 0;
					isxiaoyu = true;
					showprogress = true;
					if((SaveData.getString("city", "")).equals(nn) 
							&& !TextUtils.isEmpty(ChApplication.getApplication().lat) 
							&& !TextUtils.isEmpty(ChApplication.getApplication().lon)){
						SaveData.putString("longitude",ChApplication.getApplication().lon);
						SaveData.putString("latitude",ChApplication.getApplication().lat);
					}
					findf_AsyncTask = new Findf_AsyncTask();
					findf_AsyncTask.execute(0+"");
				}
			}
		}else if(requestCode==2){
			
			// Returning from the vehicle-info screen with a result starts the same slide-out, so
			// publishing goes ahead once the details exist.
			if(datas!=null){
				PublicParameter.mm = 29;
				AnimationSet animationset1 = new AnimationSet(true);
				TranslateAnimation animation1 = new TranslateAnimation(0f,-150f, 0f, 0f);
				animation1.setDuration(300);
				animationset1.addAnimation(animation1);
				animationset1.setFillAfter(true);
				animationset1.setFillBefore(false);
				animationset1.setAnimationListener(animationListener);
				fabu.startAnimation(animationset1);
			}
		
		}else if(requestCode==3){
			// The returned info and tell extras are passed on as doPrositive's comma-separated
			// title and phone number.
			if(datas!=null){
				Bundle bundle = datas.getExtras();
				String info = bundle.getString("info");
				String tell = bundle.getString("tell");
				
				doPrositive(info, tell);
			}
		
		}

	}

	
	@Override
	public Loader<Map<String, String>> onCreateLoader(int postion, Bundle args) {
		String path = "";
		if (postion == 1) {
			path = "https://freight-api.example/goodstaxiappcs/getNotice";
		}
		return new AsyncTaskLoad(getActivity(), null, null, handler_error, path);
	}
	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader, Map<String, String> map) {
		// The notice text is shown only when the map is non-empty and rs is "success"; in any
		// other case the notice view is left as it was.
		if (loader.getId() == 1 && map.size() > 0) {
			String  rs = map.get("rs");
			String  msg = map.get("msg");
			if(rs.equals("success")){
				tonggao.setVisibility(View.VISIBLE);
				tonggao.setText(msg);
				tonggao.requestFocus();
			}
		}
	}


	
	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}
	
	

}
