/*
 * Shows a paged, pull-to-refresh list of goods entries with an optional banner carousel, and sends
 * its network calls through one LoaderManager, where the integer loader id picks the request built
 * in onCreateLoader and the handling in onLoadFinished. Pull-to-refresh and scrolling to the
 * bottom both restart loader 2 with a skipCount. The flags executing, ispush, toend and
 * mIsFooterReady coordinate those pages and are reset in onLoadFinished's finally block. Each
 * finished loader is destroyed there, so a later initLoader with the same id builds a fresh
 * request. HandleError turns messages into toasts or a call on the hosting Main activity.
 */
package com.bradeno.android.activity.findGoods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.AsyncTask.GrabSingle;
import com.bradeno.android.activity.Main;
import com.bradeno.android.activity.exploration.ThePreferentialBenefit;
import com.bradeno.android.activity.myCenter.Individual_Center;
import com.bradeno.android.activity.myCenter.ValueAddedService;
import com.bradeno.android.baseAdapter.Findfoods_Adapter;
import com.bradeno.android.baseAdapter.GalleryBanlAdpter;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.biz.DetailsChargesDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.DateAdapter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.entry.ActivityPictures;
import com.bradeno.manager.entry.DetailsCharges;
import com.bradeno.manager.entry.FindGoodsEntry;
import com.bradeno.manager.entry.Imglist;
import com.bradeno.manager.ui.customUI.GalleryBanl;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找货首页
 */
@SuppressLint("HandlerLeak")
public class FindGood extends Fragment implements PublicDialog.Nextmakt,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		LoaderManager.LoaderCallbacks<Map<String, String>> {


	private ListView listView;
	private Main main;
	private LoaderManager lm;
	private Findfoods_Adapter adapter;
	private View bottomView;
	/**
	 * Backing list shared with Findfoods_Adapter and GrabSingle. It is cleared on refresh and
	 * appended to for each later page.
	 */
	public ArrayList<FindGoodsEntry> data = new ArrayList<FindGoodsEntry>();
	/** 找货分页用的 */
	private int skipnum = 0;
	/** 是否下拉刷新 */
	public boolean ispush = false;
	/** 控制listview显示底部一次 */
	private boolean mIsFooterReady = false;
	/** 是否已加载到最后一页 */
	private boolean toend = false;
	/** 判断请求是否完成 */
	private boolean executing = false;
	/**
	 * Goods source number taken from Main when it asks for a grab check. It is sent by loader 6
	 * and passed on to SupplyDetails.
	 */
	private String goodssourcenumber;
	/**
	 * Party id read from SaveData in onCreateView. Most requests send it as partyid or topartyid.
	 */
	private String partyid;
	/** 找货下拉刷新 */
	private SwipeRefreshLayout swipeLayout;
	/** 显示图片的画廊 */
	private GalleryBanl galleryBanl;
	/** 显示图片的数据源 */
	private List<Imglist> imgList = new ArrayList<Imglist>();
	/** 获取图片的适配器 */
	private GalleryBanlAdpter banlAdpter;
	/** 获取上一个选择图片的位置 */
	private int preSelImgIndex = 0;
	private FrameLayout galleryLayout;
	/** 获取线性布局存放灰色标签 */
	private LinearLayout _focus_indicator_container;
	/**
	 * Created with the hosting activity and passed to every AsyncTaskLoad except the version
	 * query.
	 */
	private HandleError handleError;
	private TextView z_skip;
	private ImageView go_back;
	private FrameLayout d_nodata;
	/** 获取手机的分辨率 */
	private DisplayMetrics metrics;
	private ImageView clear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// main stays null when no activity is registered under "Main". Later calls such as
		// main.selectgoods in onActivityCreated rely on it being set.
		if (ActivityManager.getActivity("Main") != null) {
			main = (Main) ActivityManager.getActivity("Main");
		}
		lm = getLoaderManager();
		handleError = new HandleError(getActivity());
		// Asks the shared location client for a fresh fix. The list and banner requests later read
		// the longitude and latitude that SaveData holds.
		Global.locationClient.requestLocation();
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		View view = inflater.inflate(R.layout.findfoods, null);
		findviews(view);
		// partyid must be read here, before onActivityCreated starts the loaders that send it.
		partyid = SaveData.getString("partyid", "");
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (galleryBanl != null) {
			galleryBanl.destroy();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The banner adapter holds imgList, so loader 7 fills that list in place rather than
		// replacing it.
		banlAdpter = new GalleryBanlAdpter(getActivity(), imgList, 0);
		bottomView = View.inflate(getActivity(), R.layout.bottomviewlayout,
				null);
		listView.setOnScrollListener(listener);
		// The footer is added before setAdapter so the ListView wraps the adapter and can add or
		// remove the footer later. It is then removed until paging needs it.
		listView.addFooterView(bottomView);
		adapter = new Findfoods_Adapter(getActivity(), data, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(clickListener);
		listView.removeFooterView(bottomView);
		// Loader 0 asks for the VAS status. onRefresh then schedules the first page of the list.
		lm.initLoader(0, null, this);
		onRefresh();
		// 查询版本号
		lm.initLoader(4, null, this);
		// 获取广告轮播的图片
		if (!StringTools.isnotString(SaveData.getString("closeBanner", ""))) {
			lm.initLoader(7, null, this);
		}
		// 查询是否为可抢单状态
		if (main.selectgoods) {
			main.selectgoods = false;
			goodssourcenumber = main.goodssourcenumber;
			lm.initLoader(6, null, this);
		}
	}

	/** 监听dialog的点击事件 */
	@Override
	public void makt(int tag) {
		// tag 1 opens ValueAddedService and tag -7 opens Individual_Center. Any other tag is
		// ignored.
		if (tag == 1) {// 需要vas
			Intent it = new Intent(getActivity(), ValueAddedService.class);
			startActivity(it);
		} else if (tag == -7) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Individual_Center.class);
			startActivity(intent);
		}

	}

	/**
	 * 找到控件进行对应的赋值
	 */
	private void findviews(View view) {
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		// 设置下拉刷新的圈圈颜色
		swipeLayout.setColorSchemeResources(R.color.red,
				R.color.holo_green_light, R.color.holo_blue_bright,
				R.color.holo_orange_light);
		// 设置下拉刷新的图标距离顶部的距离
		swipeLayout.setProgressViewOffset(true, 0, 10);
		// 设置刷新图标的大小
		swipeLayout.setSize(SwipeRefreshLayout.LARGE);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("找货");
		listView = (ListView) view.findViewById(R.id.listview);
		galleryLayout = (FrameLayout) view.findViewById(R.id.galleryLayout);
		_focus_indicator_container = (LinearLayout) view
				.findViewById(R.id._focus_indicator_container);
		galleryBanl = (GalleryBanl) view.findViewById(R.id.grall);
		go_back = (ImageView) view.findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setImageResource(R.drawable.uphead);
		go_back.setOnClickListener(this);
		d_nodata = (FrameLayout) view.findViewById(R.id.d_nodata);
		z_skip = (TextView) view.findViewById(R.id.z_skip);
		z_skip.setText("下班");
		z_skip.setOnClickListener(this);
		z_skip.setVisibility(View.VISIBLE);
		clear = (ImageView) view.findViewById(R.id.clear);
		clear.setOnClickListener(this);
	}

	/**
	 * 添加轮播图片灰色标
	 */
	private void InitFocusIndicatorContainer() {
		for (int i = 0; i < imgList.size(); i++) {
			ImageView localImageView = new ImageView(getActivity());
			localImageView.setId(i);
			localImageView.setScaleType(ImageView.ScaleType.CENTER);
			// Each dot is 24 by 24 pixels with 5 dp of padding. Its id is its index, 0 to n-1,
			// which is what the selection listener uses to find it with findViewById.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(24, 24);
			int pading = dp2px(5);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(pading, pading, pading, pading);
			localImageView.setImageResource(R.drawable.hui);
			_focus_indicator_container.addView(localImageView);
		}
	}

	/**
	 * 将dp转化为px
	 */
	private int dp2px(int dp) {
		// For example, 5 dp on a screen with density 2.0 gives 10 px, truncated to an int.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
		return px;
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// The spinner shows at once, but the request starts only after a one-second delay.
		swipeLayout.setRefreshing(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If a page is still loading, the refresh is dropped and the spinner stopped, so
				// two list requests never run at once. Otherwise paging resets to offset 0 and
				// ispush tells onLoadFinished to replace the list rather than append.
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

	/** 重新请求数据 */
	private void getrestart(Bundle bd) {
		// The loader is destroyed first because initLoader on a live id would reuse the old loader
		// and its result instead of calling onCreateLoader with the new bundle.
		lm.destroyLoader(2);
		lm.initLoader(2, bd, this);
	}

	/** 设置listview滑动监听 */
	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 容错只能异步请求 请求返回数据后，同时listview也滑到底部才添加一个底部布局
			MobclickAgent.onEvent(getActivity(), "zhaohuo_xiala");
			// Loads the next page only when the last data row is visible, no request is running
			// and no empty page has yet been seen.
			if (view.getLastVisiblePosition() == data.size() - 1
					&& executing == false && !toend) {
				// mIsFooterReady stops the footer being added twice while a page loads. The
				// finally block in onLoadFinished removes it and resets the flag.
				if (!mIsFooterReady) {// 只让listview添加一次底部布局
					mIsFooterReady = true;
					listView.addFooterView(bottomView);
				}
				// The offset grows by the page size of 10 sent in the request, so pages start at
				// 0, 10, 20 and so on.
				skipnum = skipnum + 10;
				Bundle bd = new Bundle();
				bd.putString("skipCount", String.valueOf(skipnum));
				getrestart(bd);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/** 点击事件监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.z_skip:
			// The button is disabled until loader 5 finishes. The finally block in onLoadFinished
			// restores its text and clickability whatever the outcome.
			z_skip.setText("下班设置中");
			v.setClickable(false);
			getlm(5, null);
			break;
		case R.id.go_back:
			Intent it = new Intent(getActivity(), Individual_Center.class);
			getActivity().startActivity(it);
			break;
		case R.id.clear:
			galleryLayout.setVisibility(View.GONE);
			// The stored flag keeps the banner request from running the next time
			// onActivityCreated runs.
			SaveData.putString("closeBanner", "1");
			break;
		default:
			break;
		}
	}

	/** item点击监听 */
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), SupplyDetails.class);
			// Positions index data directly, which works because the footer is only attached below
			// the data rows.
			intent.putExtra("goodsseasid", data.get(position).getGoodsseas()
					.getGoodsseasid());
			intent.putExtra("goodssourcenumber", data.get(position)
					.getGoodsseas().getGoodssourcenumber());
			intent.putExtra("partyid", partyid);
			startActivityForResult(intent, 1);
		}
	};

	/** 其他loader 通用 */
	public void getlm(int id, Bundle bd) {
		// Same destroy-then-init pattern as getrestart, used for one-off requests by id. It is
		// public, so code outside this class can start these loaders too.
		lm.destroyLoader(id);
		lm.initLoader(id, bd, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("找货");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("找货");
	}

	/** 处理返回的结果数据：抢单或重新刷新列表 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 3 carries a position and goodsseasid back, and GrabSingle is run on the
		// shared list and adapter. Code 4 comes from the ReleaseEmpty screen opened for code
		// CL_001 and refreshes the list.
		if (requestCode == 3) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				int position = bundle.getInt("position");
				String goodsseasid = bundle.getString("goodsseasid");
				new GrabSingle(getActivity(), this.data, position, adapter)
						.execute(goodsseasid);
			}
		} else if (requestCode == 4) {
			onRefresh();
		}
	}

	/** loader通用处理 */
	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle bd) {
		try {
			// Most branches check getActivity() because AsyncTaskLoad needs a context. Any id not
			// matched, and any JSON error, ends with a null return.
			if (id == 0 && getActivity() != null) { // 查询货主是否缴纳VAS费用
				JSONObject jt = new JSONObject();
				jt.put("partyid", partyid);
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				String path = InterfaceAddress.isPassedApplyByStatus;
				return new AsyncTaskLoad(getActivity(), jt, handleError, path,
						"post");
			} else if (id == 2 && getActivity() != null) { // 查询找货列表数据
				// A request is built on a refresh, or when paging with a non-empty list whose size
				// is a multiple of adapter.getCount(). Otherwise no branch returns and null comes
				// back. executing is set only when a request is really created.
				if (ispush || (data.size() != 0 && data.size() % adapter.getCount() == 0)) {
					executing = true;
					String longitude = StringTools.getstring(SaveData.getString("longitude","")); // 经度
					String latitude = StringTools.getstring(SaveData.getString("latitude","")); // 纬度
					JSONObject jt = new JSONObject();
					jt.put("topartyid", partyid);
					jt.put("skipCount", bd.getString("skipCount"));
					jt.put("pageSize", "10");
					jt.put("lon", longitude);
					jt.put("lat", latitude);
					jt.put("app_stoken", SaveData.getString("app_stoken", ""));
					String path = InterfaceAddress.FINDGOODS_URL;
					return new AsyncTaskLoad(getActivity(), jt, handleError,
							path, "post");
				}
			} else if (id == 4 && getActivity() != null) { // 查询当前版本号
				JSONObject jt = new JSONObject();
				jt.put("name", "android_huode");
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				String path = InterfaceAddress.Version_update;
				// The version query gets no error handler, so its failures do not reach
				// HandleError.
				return new AsyncTaskLoad(getActivity(), jt, null, path, "post");
			} else if (id == 5 && getActivity() != null) { // 记录货主操作日志接口
				JSONObject jt = new JSONObject();
				jt.put("partyid", partyid);
				jt.put("action", "下班");
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				String path = InterfaceAddress.insertActionLogByPartyId;
				return new AsyncTaskLoad(getActivity(), jt, handleError, path,
						"post");
			} else if (id == 6) { // 查询选择的整车是否可以抢单
				JSONObject jt = new JSONObject();
				jt.put("goodssourcenumber", goodssourcenumber);
				jt.put("topartyid", partyid);
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				String path = InterfaceAddress.selectGoodsIsAbleToGrab;
				return new AsyncTaskLoad(getActivity(), jt, handleError, path,
						"post");
			} else if (id == 7) { // 查询轮播的市场活动
				JSONObject jt = new JSONObject();
				String longitude = StringTools.getstring(SaveData.getString("longitude",""));// 经度
				String latitude = StringTools.getstring(SaveData.getString("latitude",""));// 纬度
				jt.put("clientid", "driverapp");
				jt.put("longitude", longitude);
				jt.put("latitude", latitude);
				jt.put("type", "banner");
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				String path = InterfaceAddress.selectUsingDrumbeatingList;
				// The banner list is the only request sent with "get".
				return new AsyncTaskLoad(getActivity(), jt, handleError, path,
						"get");
			} else if (id == 8) { // 查询当前运单费用明细接口
				JSONObject jt = new JSONObject();
				// Loader 8 reads goodssourcenumber from its bundle, so callers must pass one
				// through getlm.
				jt.put("goodssourcenumber", bd.getString("goodssourcenumber"));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				String path = InterfaceAddress.selectCostDetailByDriver;
				return new AsyncTaskLoad(getActivity(), jt, handleError, path,
						"post");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 获取数据 */
	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> map) {
		try {
			if (loader.getId() == 0) { // 查询货主是否缴纳VAS费用
				// An empty map is ignored. On success the three flags in the data JSON are cached
				// in SaveData; a failed parse is only logged.
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {
						try {
							JSONObject jt = new JSONObject(StringTools.iserrot(map.get("data")));
							String paymentback = StringTools.getstring(jt.getString("paymentback"));
							String golddriverstatus = StringTools.getstring(jt.getString("golddriverstatus"));
							String invoiceback = StringTools.getstring(jt.getString("invoiceback"));
							SaveData.putString("paymentback", paymentback);
							SaveData.putString("golddriverstatus",golddriverstatus);
							SaveData.putString("invoiceback", invoiceback);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// msg is compared without a null check. An exception here is caught by the
						// outer catch and still reaches the finally block.
						if (msg.equals("authorityFailure")) {
							SaveData.cleanShared(getActivity(), "权限失效，请重新登录");
						}
					}
				}
			} else if (loader.getId() == 2) { // 查询找货列表数据
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
						List<FindGoodsEntry> newdata = gson.fromJson(map.get("data"),	new TypeToken<List<FindGoodsEntry>>() {}.getType());
						// On a refresh the old rows go first. The no-data view shows only when the
						// first page comes back empty.
						if (ispush) {
							data.clear();
							ispush = false;
							if (newdata == null || newdata.size() == 0) {
								adapter.notifyDataSetChanged();
								d_nodata.setVisibility(View.VISIBLE);
							} else {
								d_nodata.setVisibility(View.GONE);
							}
						}
						// An empty page marks the end of the list, so the scroll listener stops
						// asking for more until the next refresh resets toend.
						if (newdata == null || newdata.size() == 0) {
							toend = true;
							adapter.notifyDataSetChanged();
						} else {
							data.addAll(newdata);
							adapter.notifyDataSetChanged();
						}
					} else {
						if (msg.equals("authorityFailure")) {
							SaveData.cleanShared(getActivity(), "权限失效，请重新登录");
						} else {
							// For other failures the data JSON may carry a code. CL_001 opens
							// ReleaseEmpty with type 3 and request code 4, and the message is
							// replaced before being shown as a toast.
							if (map.containsKey("data")) {
								if (StringTools.isnotString(map.get("data"))) {
									JSONObject jt = new JSONObject(map.get("data"));
									String code = jt.getString("code");
									if (!TextUtils.isEmpty(code)) {
										if (code.equals("CL_001")) {
											msg = "需要设置车长";
											Intent intent = new Intent(getActivity(), ReleaseEmpty.class);
											Bundle bdl = new Bundle();
											bdl.putInt("type", 3);
											intent.putExtras(bdl);
											startActivityForResult(intent, 4);
										}
									}
								}
							}
							// A new handler is built to obtain and send the message. Type 2 shows
							// msg.obj as a toast.
							Message message = new HandleError(getActivity())
									.obtainMessage(2, msg);
							new HandleError(getActivity()).sendMessage(message);
						}
					}
				}
			} else if (loader.getId() == 3) {// 登录
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						JSONObject json = new JSONObject(map.get("data"));
						SaveData.putString("app_stoken",
								json.getString("app_stoken"));
						SaveData.putString("accountNumber",
								json.getString("accountNumber"));
						SaveData.putString("partyname",
								json.getString("partyname"));
					} else if ("fail".equals(rs)) {
						ToastShow.show(msg);
						SaveData.cleanShared(getActivity(), "");
					} else if ("error".equals(rs)) {
						if (msg.equals("protected")) {
							ToastShow.show("请重新登录");
							SaveData.cleanShared(getActivity(), "");
						}
					}
				}
			} else if (loader.getId() == 4) {// 查询版本号
				if (map.size() > 0) {
					String rs = "";
					String downloadurl = "";
					String isforceupdate = "";
					String version = "";
					if (map.containsKey("rs")) {
						rs = map.get("rs");
					}
					StringBuffer sb = new StringBuffer();
					if (map.containsKey("description")) {
						String description = map.get("description");
						// Dash-separated notes become lines. For example, "a-b-c" gives "a",
						// newline, "b", newline, "c".
						String[] des = description.split("-");
						for (int i = 0; i < des.length; i++) {
							sb.append(des[i]);
							if (des.length - 1 != i) {
								sb.append("\n");
							}
						}
					}
					if (map.containsKey("downloadurl")) {
						downloadurl = map.get("downloadurl");
					}
					if (map.containsKey("isforceupdate")) {
						isforceupdate = map.get("isforceupdate");
					}
					if (map.containsKey("version")) {
						version = map.get("version");
					}
					// Acts only when the response has no rs but has a version that differs from
					// the installed versionName. An isforceupdate of "1" takes main's
					// forced-update path; any other value shows a prompt.
					if (TextUtils.isEmpty(rs) && !TextUtils.isEmpty(version)) {
						if (!version.equals(getversionName())) {
							if (isforceupdate.equals("1")) {// 强制更新
								main.vserionUpdata(downloadurl, sb.toString());
							} else {// 非强制更新
								main.Prompt(downloadurl, sb.toString());
							}
						}
					}
				}
			} else if (loader.getId() == 5) { // 记录货主操作日志接口
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						// Stores the state for the off-duty action, and message 3 then calls
						// main.jumpWork(1) through HandleError.
						SaveData.putString("jumpWork", "下班");
						new HandleError(getActivity()).sendEmptyMessage(3);
					} else {
						if (msg.equals("authorityFailure")) {
							SaveData.cleanShared(getActivity(), "权限失效，请重新登录");
						} else {
							ToastShow.show(msg);
						}
					}
				}
			} else if (loader.getId() == 6) {// 判断选择的整车是否可以抢单
				if (map.size() > 0) {
					String msg = map.get("msg");
					JSONObject jt = new JSONObject(map.get("data"));
					String code = jt.getString("code");
					// Codes GN002 and GN005 open SupplyDetails for the source number from Main.
					// The msg is still toasted afterwards unless it means the session has expired.
					if (code.equals("GN002") || code.equals("GN005")) {
						Intent it = new Intent(getActivity(), SupplyDetails.class);
						it.putExtra("goodssourcenumber", goodssourcenumber);
						it.putExtra("partyid", partyid);
						startActivity(it);
					}
					if (msg.equals("authorityFailure")) {
						SaveData.cleanShared(getActivity(), "权限失效，请重新登录");
					} else {
						ToastShow.show(msg);
					}
				}
			} else if (loader.getId() == 7) {// 查询轮播的市场活动
				if (map.size() > 0) {
					String rs = map.get("rs");
					String s = map.get("msg");
					if ("success".equals(rs)) {
						String banl = StringTools.getstring(map.get("data"));
						JSONObject jt = new JSONObject(banl);
						String banner = StringTools.getstring(jt.getString("banner"));
						Gson gson = new GsonBuilder().registerTypeAdapter(
								Date.class, new DateAdapter()).serializeNulls()
								.create();
						ActivityPictures entry = gson.fromJson(banner,
								new TypeToken<ActivityPictures>() {
								}.getType());
						// An empty image list leaves the banner hidden. Otherwise imgList is
						// refilled in place, indicator dots are added and the banner is shown.
						if (entry.getImglist().size() > 0) {
							imgList.clear();
							imgList.addAll(entry.getImglist());
							InitFocusIndicatorContainer();
							galleryLayout.setVisibility(View.VISIBLE);
							galleryBanl.setFocusable(true);
							galleryBanl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Any ThePreferentialBenefit already open is finished and
									// unregistered before a new one opens with tag 5 and the image
									// url.
									if (ActivityManager.getActivitys()
											.containsKey("ThePreferentialBenefit")) {
										ActivityManager.getActivity(
												"ThePreferentialBenefit")
												.finish();
										ActivityManager
												.removeActivity("ThePreferentialBenefit");
									}
									Intent intent = new Intent(getActivity(),
											ThePreferentialBenefit.class);
									Bundle bd = new Bundle();
									bd.putInt("tag", 5);
									bd.putString("url", imgList.get(position)
											.getUrl());
									intent.putExtras(bd);
									startActivity(intent);
								}
							});
							galleryBanl
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int selIndex, long id) {
											if (_focus_indicator_container
													.getChildCount() > 0) {
												// Gallery positions can exceed the image count, so
												// they wrap. For example, position 7 with 3 images
												// selects dot 1, and the previous dot goes back to
												// grey.
												selIndex = selIndex
														% imgList.size();
												((ImageView) _focus_indicator_container
														.findViewById(preSelImgIndex))
														.setImageResource(R.drawable.hui);
												((ImageView) _focus_indicator_container
														.findViewById(selIndex))
														.setImageResource(R.drawable.ju);
												preSelImgIndex = selIndex;
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});
							// The adapter is set after both listeners, once imgList already holds
							// the new images.
							galleryBanl.setAdapter(banlAdpter);
						}
					}
				}
			} else if (loader.getId() == 8) {// 查询当前运单费用明细接口
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).serializeNulls().create();
						// The parsed charges are shown in a dialog. Failures either clear the
						// session or show a toast.
						DetailsCharges entry = gson.fromJson(map.get("data"), new TypeToken<DetailsCharges>(){}.getType());
						DetailsChargesDialog dc = new DetailsChargesDialog(getActivity(),entry);
						dc.show();
					} else {
						if (msg.equals("authorityFailure")) {
							SaveData.cleanShared(getActivity(), "权限失效，请重新登录");
						} else {
							ToastShow.show(msg);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success, failure or exception: it hides the footer, stops the spinner and
			// unlocks paging for the list loader.
			if (loader.getId() == 2) {
				listView.removeFooterView(bottomView);
				swipeLayout.setRefreshing(false);
				executing = false;
				mIsFooterReady = false;
			}
			if (loader.getId() == 5) {
				z_skip.setText("下班");
				z_skip.setClickable(true);
			}
			if (loader.getId() == 8) {
				PublicDialog.can_payCanDialog();
			}
			// Every finished loader is destroyed, so its id can be started again with a new
			// request.
			lm.destroyLoader(loader.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}

	/** 异常处理 */
	private class HandleError extends Handler {
		/**
		 * Holds the activity only weakly, so messages that arrive after it is collected are
		 * ignored.
		 */
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				String msginfo = null;
				switch (msg.what) {
				case 1:
					// Shows a network-error text when CrashHandler.isNetworkAvailable returns true
					// and a timeout text otherwise.
					if (CrashHandler.isNetworkAvailable(getActivity()))
						msginfo = "网络异常，请检查网络连接";
					else {
						msginfo = "连接超时";
					}
					ToastShow.show(msginfo);
					break;
				case 2:
					msginfo = (String) msg.obj;
					if (StringTools.isnotString(msginfo)) {
						ToastShow.show(msginfo);
					}
					break;
				case 3:
					main.jumpWork(1);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Reads the installed versionName through main's package manager. It returns an empty string
	 * if the lookup throws.
	 */
	public String getversionName() {
		String version = "";
		PackageManager manager;
		PackageInfo info = null;
		try {
			manager = main.getPackageManager();
			info = manager.getPackageInfo(main.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
