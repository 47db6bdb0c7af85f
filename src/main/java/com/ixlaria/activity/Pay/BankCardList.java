/*
 * Lists the user's bound bank cards in a swipe list and lets the user pick, inspect, delete or add
 * one. Loader 1 fetches the list and loader 2 deletes the card at index postions. Both send signed
 * requests through AsyncTaskLoad, and onLoadFinished parses the rs, msg and data keys of the
 * reply. Each loader is destroyed when it finishes, so a later init or restart always sends a new
 * request. Tapping a row saves its card number under "bankcardnumber" and returns result 1. Adding
 * a card opens Newbankcard for a result and reloads when it returns.
 */
package com.ixlaria.activity.Pay;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.Me_watch_entry;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenu;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuCreator;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuItem;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuListView;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡列表
 */
public class BankCardList extends FragmentActivity implements LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener {
	private SwipeMenuListView listView;
	private AppAdapter mAdapter;
	/**
	 * Backing list for the adapter: replaced on a successful fetch and shortened on a successful
	 * delete. Menu and click positions index into it.
	 */
	private List<Me_watch_entry> entries = new ArrayList<Me_watch_entry>();
	/**
	 * Gives a 14-digit stamp from year down to seconds with no separators, used both as the
	 * timestamp and inside the signature.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private ImageView go_back,sikd_tixian;
	private LoaderManager lm;
	private FrameLayout d_nodata; // 无数据
	/**
	 * Row chosen for deletion. It is set before loader 2 starts and read in onCreateLoader and
	 * onLoadFinished, so it must not change while a delete is running.
	 */
	private int postions; // position
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// lm must be set before query_data, which uses it.
		lm = getSupportLoaderManager();
		setContentView(R.layout.bankcardlist);
		findViews();
		setlisten();
		query_data();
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
	 * listen
	 */
	private void setlisten() {
		go_back.setOnClickListener(this);
		sikd_tixian.setOnClickListener(this);
	}
	/**
	 * 加载数据
	 */
	private void query_data() {
		// The progress dialog is dismissed by can_payCanDialog in every branch of onLoadFinished,
		// including the exception path.
		PublicDialog.showDilog(BankCardList.this);
		lm.initLoader(1, null, BankCardList.this);
	}

	private void findViews() {
		// Registered here and released with ChApplication.clean() when leaving by the back arrow
		// or back key.
		ChApplication.addActivity(this);
		((TextView)findViewById(R.id.title)).setText("银行卡");
		//无数据
		d_nodata=(FrameLayout) findViewById(R.id.d_nodata);
		go_back=(ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		//添加银行卡
		sikd_tixian=(ImageView) findViewById(R.id.sikd_tixian);
		sikd_tixian.setVisibility(View.VISIBLE);
		sikd_tixian.setBackgroundResource(R.drawable.newaddtop);
		listView = (SwipeMenuListView) findViewById(R.id.listview);
		mAdapter = new AppAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mOnItemClick);
		// The adapter reports only view type 0, so every row gets the same two menu items.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				switch (menu.getViewType()) {
				case 0:
					createMenu1(menu);
					break;
				}
			}
			@SuppressLint("ResourceAsColor")
			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
				item1.setBackground(R.color.bg_color_layout);
				// 90 dp is turned into pixels by dp2px, so the items have the same physical width
				// on any screen density.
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
		listView.setMenuCreator(creator);
		
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The index follows the order of addMenuItem in createMenu1: 0 is details, 1 is
				// delete.
				switch (index) {
				case 0:
					// 详情
					Intent it=new Intent(BankCardList.this,BankCard.class);
					Bundle bd=new Bundle();
					bd.putSerializable("watch_entry", (Serializable) entries.get(position));
					it.putExtras(bd);
					startActivity(it);
					break;
				case 1:
					// 删除
					postions=position;
					PublicDialog.showDilog(BankCardList.this);
					getlm();
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * 删除数据
	 */
	private void getlm() {
		// Destroying first makes initLoader build a new loader with the current postions, not
		// return an existing loader 2.
		lm.destroyLoader(2);
		lm.initLoader(2, null, BankCardList.this);
	}

	/**
	 * 点击统一事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sikd_tixian:
			// Five bound cards is the limit; with five the add screen is not opened.
			if(entries.size()==5){
				ToastShow.show(BankCardList.this, "绑定银行卡最多只能绑定5张");
				return;
			}
			Intent it=new Intent(BankCardList.this,Newbankcard.class);
			// Request code 1 is what onActivityResult checks before reloading.
			startActivityForResult(it, 1);
			break;
		case R.id.go_back:
			ChApplication.clean();
			finish();
		default:
			break;
		}
	}
	
	private void getLoader() {
		// Destroy then restart makes a fresh list request after a card is added.
		lm.destroyLoader(1);
		lm.restartLoader(1, null, BankCardList.this);
	}

	protected AdapterView.OnItemClickListener mOnItemClick=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The saved number is also what the adapter highlights and what a delete clears.
			SaveData.putString("bankcardnumber", entries.get(position).getBankcardnumber());
			Intent it=new Intent();
			// The caller receives result code 1 with the extra "ty" = 1; the chosen card is read
			// from SaveData, not from the intent.
			it.putExtra("ty", 1);
			setResult(1,it);
			BankCardList.this.finish();
		}
	};

	class AppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Me_watch_entry getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * One view type, matching case 0 in the menu creator.
		 */
		@Override
		public int getViewTypeCount() {
			// menu type count
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			// current menu type
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = View.inflate(getApplicationContext(), R.layout.bankcardlist_item, null);
				// The ViewHolder constructor stores itself as the view's tag, so no separate
				// setTag is needed.
				new ViewHolder(convertView);
			}
			Me_watch_entry entry = getItem(position);
			ViewHolder holder=(ViewHolder) convertView.getTag();
			// The row whose number equals the saved "bankcardnumber" gets the highlight colour;
			// the others are reset to white, because rows are recycled.
			if(SaveData.getString("bankcardnumber", "").equals(entry.getBankcardnumber())){
				holder.falout.setBackgroundColor(0xFFFFFF00);
			}else{
				holder.falout.setBackgroundColor(0xFFFFFFFF);
			}
			holder.band_name.setText(getItem(position).getBankname());
			// Keeps the last four characters: "6222020012345678" gives "5678", shown as "尾号5678".
			String weihao=getItem(position).getBankcardnumber().substring(getItem(position).getBankcardnumber().length()-4, getItem(position).getBankcardnumber().length());
			holder.band_weihao.setText("尾号"+weihao);
			return convertView;
		}
		class ViewHolder{
			TextView band_weihao,band_name;
			FrameLayout falout;
			public ViewHolder(View view){
				band_weihao=(TextView) view.findViewById(R.id.band_weihao);
				band_name=(TextView) view.findViewById(R.id.band_name);
				falout=(FrameLayout) view.findViewById(R.id.falout);
				view.setTag(this);
			}
		}
	}

	private int dp2px(int dp) {
		// applyDimension multiplies by the screen density and the cast truncates: 90 dp at density
		// 2.0 gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle args) {
		// key and value are parallel arrays for AsyncTaskLoad. An id other than 1 or 2 leaves them
		// null and the path empty.
		String[] key = null;
		String[] value = null;
		String path = "";
		Date date = new Date();
		// Formatted once, so the timestamp parameter and the signed map carry the same value.
		String time = sDateFormat.format(date);
		if (positon == 1) {
			key = new String[] { "appid", "timestamp", "sign", "app_stoken", "partyid" };
			value = new String[5];
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			// The signature covers every parameter except sign itself, built from the separate
			// map.
			value[2] = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			path = "https://mywallet.example/myWallet/pay/clientPartyBankAccountc/selectPartyBankAccountListByPartyId";
		} else if (positon == 2) {
			key = new String[] { "appid", "timestamp", "sign", "app_stoken", "partyid", "partybankaccountid" };
			value = new String[6];
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			// The card to delete is the one at postions, read again below for the value array.
			map.put("partybankaccountid", entries.get(postions).getPartybankaccountid());
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			value[5] = entries.get(postions).getPartybankaccountid();
			path = "https://mywallet.example/myWallet/pay/clientPartyBankAccountc/deletePartyBankAccountByPartyBankAccountId";
		}
		// Network failures are reported through handler_error, not through onLoadFinished.
		return new AsyncTaskLoad(BankCardList.this, key, value, handler_error, path);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader, Map<String, String> map) {
		try {
			if (loader.getId() == 1) {
				// An empty map means the request produced no reply; the user is asked to reload.
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {
						// data is a JSON array of cards, with dates in yyyy-MM-dd form.
						List<Me_watch_entry> entrie = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(map.get("data"), new TypeToken<List<Me_watch_entry>>() {
						}.getType());
						// An empty successful list clears the old entries and shows the no-data
						// view.
						if (entrie.size() > 0) {
							// Clearing first replaces the old list instead of appending to it.
							entries.clear();
							entries.addAll(entrie);
							if(entries.size()>0){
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
						// Only this server message shows the no-data view; any other failure is
						// just shown as a toast.
						if(msg.equals("会员没有银行卡")){
							d_nodata.setVisibility(View.VISIBLE);
						}
						PublicDialog.can_payCanDialog();
						ToastShow.show(BankCardList.this, msg);
					}
				} else {
					PublicDialog.can_payCanDialog();
					ToastShow.show(BankCardList.this, "出现异常,请重新加载");
				}
			} else if (loader.getId() == 2) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String s = map.get("msg");
					if (rs.equals("success")) {
						// If the deleted card was the selected one, the saved number is cleared so
						// it is no longer highlighted or used.
						if(SaveData.getString("bankcardnumber", "").equals(entries.get(postions).getBankcardnumber())){
							SaveData.putString("bankcardnumber", "");
						}
						// The row is removed locally only after the server reports success; on
						// failure the list is unchanged.
						entries.remove(postions);
						mAdapter.notifyDataSetChanged();
						if(entries.size()==0){
							d_nodata.setVisibility(View.VISIBLE);
						}
						PublicDialog.can_payCanDialog();
					} else {
						ToastShow.show(BankCardList.this, "删除失败");
						PublicDialog.can_payCanDialog();
					}
				} else {
					PublicDialog.can_payCanDialog();
					ToastShow.show(BankCardList.this, "出现异常,请重新加载");
				}
			}
		} catch (Exception e) {
			// A missing rs or msg, or bad JSON, ends here: the dialog closes and no message is
			// shown.
			PublicDialog.can_payCanDialog();
			e.printStackTrace();
		} finally {
			// Runs on every outcome, so the next initLoader or restartLoader for this id starts a
			// new request.
			lm.destroyLoader(loader.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}

	/**
	 * what 1 is a failed connection, told apart by network state; what 2 shows the String carried
	 * in obj.
	 */
	private Handler handler_error = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(BankCardList.this)) {
					ToastShow.show(BankCardList.this, "连接超时");
				} else {
					ToastShow.show(BankCardList.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(BankCardList.this, msginfo);
				break;
			}
		};
	};

	/**
	 * 按下返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and does the same cleanup as the back arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ChApplication.clean();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 界面回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result intent from the add screen triggers a reload; the result code is not
		// checked.
		if(requestCode==1){
			if(data!=null){
				getLoader();
			}
		}
	};
}
