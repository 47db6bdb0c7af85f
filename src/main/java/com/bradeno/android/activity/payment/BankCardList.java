/*
 * Shows the signed-in user's bound bank cards in a swipe list, where each row can be opened for
 * details, deleted through a signed request, or tapped to select it. One LoaderManager runs both
 * network calls: id LOAD_WATCH fetches the list and id LOAD_DELETE removes the card at index
 * postions. Both requests are built in onCreateLoader and handled in onLoadFinished, which updates
 * the shared entries list and the adapter. Tapping a row stores its card number in SaveData,
 * returns a result and finishes. Adding a card opens Newbankcard for a result, and the list
 * reloads when that result carries data.
 */
package com.bradeno.android.activity.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.ixlaria.entry.Me_watch_entry;
import com.bradeno.manager.ui.customUI.RevealLayout;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenu;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuCreator;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuItem;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BankCardList extends FragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>> {
	private ImageView go_back, sikd_tixian;

	private FrameLayout d_nodata;
	private SwipeMenuListView listView;

	/**
	 * Row index of the card being deleted. It must be set before the LOAD_DELETE loader is
	 * created, because onCreateLoader reads it to build the request and onLoadFinished reads it
	 * again to remove the same row.
	 */
	private int postions;
	/**
	 * 接口返回数据实体集合
	 */
	private List<Me_watch_entry> entries = new ArrayList<Me_watch_entry>();

	/**
	 * 异步请求数据
	 */
	private LoaderManager lm;
	/**
	 * 网络访问重载
	 */
	private HandleError handler_error;
	/**
	 * Reads entries directly, so every change to entries must be followed by notifyDataSetChanged.
	 */
	private AppAdapter mAdapter;
	/**
	 * 接口数据别名
	 */
	private final static int LOAD_WATCH = 1;
	/**
	 * These ids are the values that onCreateLoader compares against its position argument: 1
	 * builds the list request and 2 builds the delete request.
	 */
	private final static int LOAD_DELETE = 2;

	/**
	 * Produces the 14-digit timestamp that is sent with each request and included in its
	 * signature.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

	/**
	 * The loader manager and error handler must exist before query_data, because onCreateLoader
	 * passes handler_error into the request loader.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		lm = getSupportLoaderManager();
		handler_error = new HandleError(BankCardList.this);
		setContentView(R.layout.bankcardlist);
		AppUtil.updateStatusbar(this);
		findViews();
		setlisten();
		query_data();
	}

	@Override protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	private void setlisten() {
		go_back.setOnClickListener(this);
		sikd_tixian.setOnClickListener(this);

	}

	/**
	 * 首次加载数据
	 */
	private void query_data() {
		PublicDialog.showDilog(BankCardList.this);
		// If a loader with this id already exists, initLoader reuses it, so the first fetch only
		// runs when none exists yet.
		lm.initLoader(LOAD_WATCH, null, this);

	}

	private void findViews() {
		// Registers this screen under a fixed name, which the back paths later pass to
		// ActivityManager.removeActivity.
		ActivityManager.addActivity(this, "BankCardList");

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("银行卡");
		d_nodata = (FrameLayout) findViewById(R.id.d_nodata);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		sikd_tixian = (ImageView) findViewById(R.id.sikd_tixian);
		sikd_tixian.setVisibility(View.VISIBLE);
		sikd_tixian.setBackgroundResource(R.drawable.newaddtop);
		listView = (SwipeMenuListView) findViewById(R.id.listview);
		mAdapter = new AppAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mOnItemClick);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override public void create(SwipeMenu menu) {
				// The adapter reports a single view type, 0, so every row gets the two-button
				// menu.
				switch (menu.getViewType()) {
				case 0:
					createMenu1(menu);
					break;
				default:

					break;
				}
			}

			// The order items are added sets their index in onMenuItemClick: the first item (index
			// 0) opens the details, the second (index 1) deletes.
			@SuppressLint("ResourceAsColor") private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
				item1.setBackground(R.color.bg_color_layout);
				item1.setWidth(dp2px(90));
				item1.setTitle("详情");
				item1.setTitleColor(getResources().getColor(R.color.font_color_gray));
				item1.setTitleSize(20);
				menu.addMenuItem(item1);
				SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
				item2.setBackground(R.color.bg_color_hong);
				item2.setWidth(dp2px(90));
				item2.setTitle("删除");
				item2.setTitleColor(Color.WHITE);
				item2.setTitleSize(20);
				menu.addMenuItem(item2);
			}
		};

		// set creator
		listView.setMenuCreator(creator);
		// listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			// Index 0 opens BankCard with the row's entry in the extras. Index 1 records the row
			// and starts the delete request behind a progress dialog.
			@Override public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					Intent it = new Intent(BankCardList.this, BankCard.class);
					// 要传递得本地数据
					Bundle bd = new Bundle();
					// Me_watch_entry must implement Serializable, or this cast throws a
					// ClassCastException.
					bd.putSerializable("watch_entry", (Serializable) entries.get(position));
					it.putExtras(bd);
					startActivity(it);
					break;
				case 1:
					// Must happen before getlm, because the new delete loader reads postions when
					// it is created.
					postions = position;
					PublicDialog.showDilog(BankCardList.this);
					getlm();
					// delete
					break;
				}
			}
		});
	}

	/**
	 * Selecting a row makes it the chosen card. The number saved here is what getView compares
	 * against to highlight a row yellow.
	 */
	protected AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {

		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			SaveData.putString("bankcardnumber", entries.get(position).getBankcardnumber());
			Intent it = new Intent();
			it.putExtra("ty", 1);
			// Result code 1 with extra "ty" = 1 tells the caller that a card was chosen. The card
			// number itself goes through SaveData, not the intent.
			setResult(1, it);
			finish();
		}
	};

	/**
	 * Destroying first makes initLoader build a new loader, and therefore a new request for the
	 * current postions. Otherwise an existing loader with this id would be reused.
	 */
	private void getlm() {

		lm.destroyLoader(LOAD_DELETE);
		lm.initLoader(LOAD_DELETE, null, this);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sikd_tixian:
			// Blocks adding a card only when exactly five are listed.
			if (entries.size() == 5) {
				ToastShow.show("绑定银行卡最多只能绑定5张");
			} else {
				Intent it = new Intent(this, Newbankcard.class);
				// Request code 1 is the case that onActivityResult handles to reload the list.
				startActivityForResult(it, 1);
			}

			break;
		case R.id.go_back:
			ActivityManager.removeActivity("BankCardList");
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Drops the current list loader and starts a new one, so the list is fetched again with a
	 * fresh timestamp and signature.
	 */
	private void getLoader() {
		lm.destroyLoader(LOAD_WATCH);
		lm.restartLoader(LOAD_WATCH, null, this);
	}

	/**
	 * Converts dp to pixels using the screen density, truncated to int; for example, 90 dp at
	 * density 2.0 gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Builds the signed JSON body for the given loader id. The sign field is computed over a map
	 * holding the same fields as the body except sign itself, so the two must be kept in step.
	 */
	@Override public Loader<Map<String, String>> onCreateLoader(int position, Bundle args) {
		String path = "";
		JSONObject jt = null;
		try {
			Date date = new Date();
			String time = sDateFormat.format(date);
			if (position == 1) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				jt = new JSONObject();
				jt.put("appid", "ehuodi");
				jt.put("timestamp", time);
				// Signs the unsigned field map with Pay_FilterUtils.key.
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("partyid", SaveData.getString("partyid", ""));
				path = InterfaceAddress.selectPartyBankAccountListByPartyId;

			} else if (position == 2) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				// Uses the account id of the row recorded in postions; an out-of-range index
				// throws and is caught below.
				map.put("partybankaccountid", entries.get(postions).getPartybankaccountid());
				jt = new JSONObject();
				jt.put("appid", "ehuodi");
				jt.put("timestamp", time);
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("partybankaccountid", entries.get(postions).getPartybankaccountid());
				path = InterfaceAddress.deletePartyBankAccountByPartyBankAccountId;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For an id other than 1 or 2, the path stays empty and jt stays null.
		return new AsyncTaskLoad(BankCardList.this, jt, handler_error, path, "post");
	}

	/**
	 * An empty map means the request produced nothing usable. Otherwise "rs" equal to "success"
	 * means the request succeeded, and "msg" carries the server's text.
	 */
	@Override public void onLoadFinished(Loader<Map<String, String>> loader, Map<String, String> map) {
		try {

			if (loader.getId() == LOAD_WATCH) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {

						// Parses the "data" JSON array into entries, reading dates as yyyy-MM-dd.
						List<Me_watch_entry> entrie = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(map.get("data"), new TypeToken<List<Me_watch_entry>>() {
						}.getType());
						// A non-empty result replaces the whole list. An empty one clears it and
						// shows the no-data view.
						if (entrie.size() > 0) {
							entries.clear();
							entries.addAll(entrie);
							if (entries.size() > 0) {
								d_nodata.setVisibility(View.GONE);
							}
							mAdapter.notifyDataSetChanged();
							PublicDialog.can_payCanDialog();
						} else {
							entries.clear();
							mAdapter.notifyDataSetChanged();
							d_nodata.setVisibility(View.VISIBLE);
							PublicDialog.can_payCanDialog();
						}

					} else {

						// The no-data view is shown only when the message equals this exact server
						// text; any other failure just shows a toast.
						if (msg.equals("会员没有银行卡")) {
							d_nodata.setVisibility(View.VISIBLE);
						}
						PublicDialog.can_payCanDialog();
						ToastShow.show(msg);
					}

				} else {
					PublicDialog.can_payCanDialog();
					ToastShow.show("出现异常,请重新加载");
				}

			} else if (loader.getId() == LOAD_DELETE) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {
						// If the deleted card was the saved selection, the selection is cleared so
						// no stale number stays chosen.
						if (SaveData.getString("bankcardnumber", "").equals(entries.get(postions).getBankcardnumber())) {
							SaveData.putString("bankcardnumber", "");
						}
						// Removes the row by the index recorded when delete was tapped.
						entries.remove(postions);
						mAdapter.notifyDataSetChanged();
						if (entries.size() == 0) {
							d_nodata.setVisibility(View.VISIBLE);
						}
						PublicDialog.can_payCanDialog();

					} else {
						ToastShow.show("删除失败");
						PublicDialog.can_payCanDialog();
					}
				} else {
					PublicDialog.can_payCanDialog();
					ToastShow.show("出现异常,请重新加载");
				}

			}
		} catch (Exception e) {
			PublicDialog.can_payCanDialog();
			e.printStackTrace();
		} finally {
			// Runs even after an exception, so the next initLoader for either id always creates a
			// new request.
			lm.destroyLoader(loader.getId());
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog so it does not outlive the screen.
		PublicDialog.can_payCanDialog();
	}

	/**
	 * Shows one row per entry, and each row has the swipe menu built for view type 0.
	 */
	class AppAdapter extends BaseAdapter {

		@Override public int getCount() {
			return entries.size();
		}

		@Override public Me_watch_entry getItem(int position) {
			return entries.get(position);
		}

		@Override public long getItemId(int position) {
			return position;
		}

		@Override public int getViewTypeCount() {
			return 1;
		}

		@Override public int getItemViewType(int position) {

			return 0;
		}

		/**
		 * Inflated rows get a ViewHolder that attaches itself as the view's tag. Recycled rows are
		 * reused, and their background and text are always reset.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.bankcardlist_item, null);
				new ViewHolder(convertView);
			}
			Me_watch_entry entry = getItem(position);

			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Rows are yellow when their card number matches the saved selection and white
			// otherwise, so recycled rows never keep the old colour.
			if (SaveData.getString("bankcardnumber", "").equals(entry.getBankcardnumber())) {
				holder.falout.setBackgroundColor(Color.YELLOW);
			} else {
				holder.falout.setBackgroundColor(Color.WHITE);
			}
			holder.band_name.setText(getItem(position).getBankname());
			String weihao = StringTools.getstring(getItem(position).getBankcardnumber());
			// Shows only the last four characters when there are at least four; for example,
			// "12345678" gives "5678". Otherwise it keeps the value from StringTools.getstring.
			if (StringTools.isnotString(getItem(position).getBankcardnumber()) && getItem(position).getBankcardnumber().length() >= 4) {
				weihao = getItem(position).getBankcardnumber().substring(getItem(position).getBankcardnumber().length() - 4, getItem(position).getBankcardnumber().length());
			}
			holder.band_weihao.setText("尾号" + weihao);
			return convertView;
		}

		class ViewHolder {
			TextView band_weihao, band_name;
			RevealLayout falout;

			/**
			 * Stores itself as the view's tag, which getView reads back to reach the child views.
			 */
			public ViewHolder(View view) {
				band_weihao = (TextView) view.findViewById(R.id.band_weihao);
				band_name = (TextView) view.findViewById(R.id.band_name);
				falout = (RevealLayout) view.findViewById(R.id.falout);
				view.setTag(this);
			}

		}

	}

	/**
	 * 接口数据监听
	 */
	@Override public void onLoaderReset(Loader<Map<String, String>> loader) {

	}

	/**
	 * The back key unregisters the screen and finishes, consuming the event.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityManager.removeActivity("BankCardList");
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reloads only when the add screen returned an intent; returning with no data leaves the list
	 * as it is.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null) {
				getLoader();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Handler处理网络导致异常
	 * 
	 */
	private class HandleError extends Handler {
		/**
		 * The weak reference means a queued message does not keep the activity alive; messages
		 * that arrive after it is gone are ignored.
		 */
		private WeakReference<Activity> pReference;

		public HandleError(Activity activity) {
			pReference = new WeakReference<Activity>(activity);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Activity activity = pReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 1:
					// Message 1 is a request failure: the toast is "timeout" when the network is
					// up and "check your connection" when it is down.
					if (CrashHandler.isNetworkAvailable(BankCardList.this)) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;
				case 2:
					// Message 2 carries a ready-made text in obj, which must be a String.
					String msginfo = (String) msg.obj;
					ToastShow.show(msginfo);
					break;
				}
			}
		}
	}
}
