/*
 * Shows the user's wallet: the withdrawable balance, the bound bank card and a withdrawal form.
 * Three loaders share one LoaderManager: onCreateLoader builds a signed JSON request for each id,
 * and onLoadFinished parses the returned map, updates the views and then destroys that loader so
 * the same id can run again. Loader 3 fetches the balance, loader 2 fetches the card list, and
 * loader 1 checks whether a payment password exists, starting loader 2 when it does. Any failure
 * text is kept in the error field, which blocks submit until a reload clears it. Returning from a
 * child screen with request code 1, or pulling to refresh, reruns loaders 1 and 3.
 */
package com.bradeno.android.activity.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.Gson;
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
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Me_wallet extends FragmentActivity implements View.OnClickListener,
		LoaderManager.LoaderCallbacks<Map<String, String>>, PublicDialog.Nextmakt,
		SwipeRefreshLayout.OnRefreshListener {
	private RevealLayout pay_band;
	private TextView amount_money, bankname, weihao, balance_details,
			present_record;
	/**
	 * Formats the request timestamp as a 14-digit string, year through seconds, with no
	 * separators; every request uses it both in the signed map and in the JSON body.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.getDefault());
	/**
	 * Passed to every AsyncTaskLoad; its messages only raise toasts and never touch the views or
	 * the error field.
	 */
	private HandleError handler_error;
	private LoaderManager lm;
	private Button me_submit;
	private PublicDialog dialog = new PublicDialog();
	private ImageView go_back;
	private EditText input_amount_money;
	private List<Me_watch_entry> entry;
	/**
	 * Card number used for withdrawal and shown as its last four digits; loader 2 sets it from the
	 * saved preference or from the first card in the list.
	 */
	private String bankcardnumber;
	/**
	 * Withdrawable balance parsed from usableamount; it stays 0 until loader 3 succeeds, so before
	 * that any amount of 100 or more fails the balance check in submit.
	 */
	private float yu_e;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Last failure message from a loader; while it is non-empty, submit shows it instead of
	 * proceeding. getLoader and a successful balance parse reset it to empty.
	 */
	private String error = "";

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_wallet);
		AppUtil.updateStatusbar(this);
		handler_error = new HandleError(this);
		lm = getSupportLoaderManager();
		lm.hasRunningLoaders();
		findViews();
		setlisten();
		query_data();
	}

	private void setlisten() {
		present_record.setOnClickListener(this);
		me_submit.setOnClickListener(this);
		go_back.setOnClickListener(this);
		pay_band.setOnClickListener(this);
		balance_details.setOnClickListener(this);
		ActivityManager.addActivity(this, "Me_wallet");
	}

	/**
	 * Called once from onCreate; loader 3 runs in both cases, and loader 2 is reached either
	 * directly or through loader 1.
	 */
	private void query_data() {
		// 查询可提现金额
		lm.initLoader(3, null, this);
		// The progress dialog is closed by PublicDialog.can_payCanDialog in the result branches of
		// onLoadFinished.
		PublicDialog.showDilog(this);
		// 查询是否设置支付密码
		if (SaveData.getString("set_payment_password", "").equals("1")) {
			lm.initLoader(2, null, this);
		} else {
			lm.initLoader(1, null, this);
		}
	}

	private void findViews() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.pay_swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.red,
				R.color.holo_green_light, R.color.holo_blue_bright,
				R.color.holo_orange_light);
		swipeLayout.setProgressViewOffset(true, 0, 10);
		swipeLayout.setSize(0);
		((TextView) findViewById(R.id.title)).setText("钱包");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		me_submit = (Button) findViewById(R.id.me_submit);
		amount_money = (TextView) findViewById(R.id.amount_money);
		balance_details = (TextView) findViewById(R.id.balance_details);
		input_amount_money = (EditText) findViewById(R.id.input_amount_money);
		pay_band = (RevealLayout) findViewById(R.id.pay_band);
		weihao = (TextView) findViewById(R.id.weihao);
		bankname = (TextView) findViewById(R.id.bankname);
		present_record = (TextView) findViewById(R.id.present_record);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			ActivityManager.removeActivity("Me_wallet");
			finish();
			break;

		case R.id.balance_details:
			// Each navigation click waits 200 ms on the main thread before starting the next
			// screen.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent is = new Intent(Me_wallet.this, Viewdetails.class);
					startActivity(is);
					overridePendingTransition(R.anim.out_to_up,
							R.anim.in_from_down);
				}
			}, 200);
			break;

		case R.id.present_record:
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent pr = new Intent(Me_wallet.this, PresentRecord.class);
					startActivity(pr);
					overridePendingTransition(R.anim.out_to_up,
							R.anim.in_from_down);
				}
			}, 200);
			break;

		case R.id.pay_band:
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent it = new Intent(Me_wallet.this, BankCardList.class);
					// Request code 1 makes onActivityResult reload the data when the card list
					// screen returns.
					startActivityForResult(it, 1);
					overridePendingTransition(R.anim.out_to_up,
							R.anim.in_from_down);
				}
			}, 200);

			break;

		case R.id.me_submit:

			submit();

			break;

		default:
			break;
		}
	}

	/**
	 * Worked example with a balance of 150: "120" opens password entry; "99.5" is rejected by the
	 * minimum; "200" is rejected by the balance check.
	 */
	private void submit() {
		String money = input_amount_money.getText().toString().trim();
		// Checks run in this order: pending error, empty input, non-numeric input, below the 100
		// minimum, above the balance.
		if (!TextUtils.isEmpty(error)) {
			ToastShow.show(error);
		} else if (TextUtils.isEmpty(money)) {
			ToastShow.show("请输入金额");
		} else if (!isNumber(money)) {
			ToastShow.show("请输入金额");
		} else if (Float.parseFloat(money) < 100) {
			ToastShow.show("单次提现金额不能小于100元，请重新输入");
		} else if (Float.parseFloat(money) > yu_e) {
			ToastShow.show("提现金额不能大于余额，请重新输入");
		} else {

			// Hands the withdrawal type, the current card number and the entered amount to the
			// password screen; request code 1 triggers a reload on return.
			Intent it = new Intent(this, Enterpaymentpassword.class);
			Bundle bd = new Bundle();
			bd.putString("type", Enterpaymentpassword.tixian);
			bd.putString("bankcardnumber", bankcardnumber);
			bd.putString("amount", money);
			it.putExtras(bd);
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.out_to_up, R.anim.in_from_down);

		}
	}

	/**
	 * Accepts any text Float.parseFloat accepts, such as "150" or "150.5"; only
	 * NumberFormatException is caught, so the caller must pass a non-null string.
	 */
	private static boolean isNumber(String s) {
		try {
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any screen started with code 1 returns, whatever its resultCode, including
		// a cancelled one.
		if (requestCode == 1) {
			// 返回本页面后刷新数据
			PublicDialog.showDilog(this);
			getLoader();
		}
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle bundle) {
		JSONObject jt = null;
		String path = "";
		try {
			Date date = new Date();
			String time = sDateFormat.format(date);
			if (positon == 1) {

				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				map.put("accountnumber",
						SaveData.getString("accountNumber", ""));
				// 查询是否创建过支付密码
				jt = new JSONObject();
				jt.put("appid", "ehuodi");
				jt.put("timestamp", time);
				// The signature is computed over exactly the map fields, using
				// Pay_FilterUtils.key; the JSON then repeats those fields next to the sign.
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));// app_stoken
				jt.put("partyid", SaveData.getString("partyid", ""));// 用户id
				jt.put("accountnumber",
						SaveData.getString("accountNumber", ""));// 账户号
				path = InterfaceAddress.selectSetTradepwd;

			} else if (positon == 2) {

				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				// 获取银行账号列表
				jt = new JSONObject();
				jt.put("appid", "ehuodi");
				jt.put("timestamp", time);
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));// app_stoken
				jt.put("partyid", SaveData.getString("partyid", ""));// 用户id
				path = InterfaceAddress.selectPartyBankAccountListByPartyId;

			} else if (positon == 3) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				map.put("accountnumber",
						SaveData.getString("accountNumber", ""));
				// 查询可提现金额
				jt = new JSONObject();
				jt.put("appid", "ehuodi");
				jt.put("timestamp", time);
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));// app_stoken
				jt.put("partyid", SaveData.getString("partyid", ""));// 用户id
				jt.put("accountnumber",
						SaveData.getString("accountNumber", ""));// 账户号
				path = InterfaceAddress.selectAccountByPartyIdAndAccountNumber;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every request is posted, and the result comes back as a string map in onLoadFinished.
		return new AsyncTaskLoad(this, jt, handler_error, path, "post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {

			if (load.getId() == 1) {
				// 查询是否创建过支付密码

				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {
						String count = map.get("count");
						// A count of "0" means no password is set; the dialog's tag 1 routes makt
						// to password setup. Otherwise the flag is saved and the card list is
						// requested.
						if (count.equals("0")) {
							PublicDialog.can_payCanDialog();
							dialog.setNextmakt(this);
							dialog.showDialog(Me_wallet.this, "您尚未设置支付密码，请立即设置",
									"立即设置", -1, 1, false, false);
						} else {
							SaveData.putString("set_payment_password", "1");
							lm.initLoader(2, null, this);
						}

					} else {
						PublicDialog.can_payCanDialog();
						error = msg;
						// This server message clears the saved preferences through
						// SaveData.cleanShared, which ends the local session.
						if (msg.equals("无权限访问")) {
							ToastShow.show("您的权限已失效，请重新登录获取！");
							SaveData.cleanShared(Me_wallet.this, "");
						} else {

							ToastShow.show(msg);
						}
					}
				} else {
					error = "出现异常";
					ToastShow.show("出现异常");
					PublicDialog.can_payCanDialog();
				}

			} else if (load.getId() == 2) {

				// 获取绑定的银行卡信息
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					String count = map.get("count");
					if (rs.equals("success")) {
						Gson gson = new GsonBuilder().setDateFormat(
								"yyyy-MM-dd").create();
						// The data field holds a JSON array of cards, parsed with dates in
						// yyyy-MM-dd form.
						entry = gson.fromJson(map.get("data"),
								new TypeToken<List<Me_watch_entry>>() {
								}.getType());
						// An empty card list only closes the progress dialog.
						if (entry.size() != 0) {
							String bandname = "";
							if (TextUtils.isEmpty(SaveData.getString(
									"bankcardnumber", ""))) {
								// 用户从未用过绑定到银行卡就默认显示第一张
								bankcardnumber = entry.get(0)
										.getBankcardnumber();
								SaveData.putString("bankcardnumber",
										bankcardnumber);
								bandname = entry.get(0).getBankname();
							} else {
								// The saved card number takes priority; if it matches no card in
								// the list, bandname stays empty while the saved number is still
								// used.
								for (int i = 0; i < entry.size(); i++) {
									if (SaveData.getString("bankcardnumber", "")
											.equals(entry.get(i)
													.getBankcardnumber())) {
										bandname = entry.get(i).getBankname();
									}
								}
								bankcardnumber = SaveData.getString(
										"bankcardnumber", "");
							}

							bankname.setText(bandname);
							// Shows the last four characters: a number ending in 5678 displays as
							// 尾号5678. A number shorter than four characters throws and is handled
							// by the catch.
							weihao.setText("尾号"
									+ bankcardnumber.substring(
											bankcardnumber.length() - 4,
											bankcardnumber.length()));
							PublicDialog.can_payCanDialog();
						} else {
							PublicDialog.can_payCanDialog();
						}

					} else {
						// On failure, a count of "0" means no card is bound; the dialog's tag 2
						// routes makt to Newbankcard.
						if (count.equals("0")) {
							dialog.setNextmakt(this);
							dialog.showDialog(Me_wallet.this, "您尚未绑定银行卡，暂时无法提现哦。",
									"立即绑定", -1, 2, false, false);
						}
						PublicDialog.can_payCanDialog();
						error = msg;
						if (msg.equals("无权限访问")) {
							ToastShow.show("您的权限已失效，请重新登录获取！");
							SaveData.cleanShared(Me_wallet.this, "");
						} else {
							ToastShow.show(msg);
						}
					}
				} else {
					error = "出现异常";
					PublicDialog.can_payCanDialog();
					ToastShow.show("出现异常,请重新加载");
				}

			} else if (load.getId() == 3) {

				// 获取可提现金额信息
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {
						JSONObject json = new JSONObject(StringTools.iserrot(map
								.get("data")));
						String usableamount = json.getString("usableamount");// 可用余额
						// Only a value that passes StringTools.isnotString updates the balance,
						// clears error and closes the dialog.
						if (StringTools.isnotString(usableamount)) {
							error = "";
							float yu = Float.parseFloat(usableamount);
							yu_e = yu;
							// A balance of 150.0f displays as "¥150.0", with only the first
							// character, the yuan sign, sized to 10dp.
							SpannableString msp = new SpannableString("¥"
									+ yu);
							msp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							amount_money.setText(msp);
							amount_money.setMovementMethod(LinkMovementMethod
									.getInstance());
							PublicDialog.can_payCanDialog();
						}
					} else {
						error = msg;
						PublicDialog.can_payCanDialog();
						if (msg.equals("无权限访问")) {
							ToastShow.show("您的权限已失效，请重新登录获取！");
							SaveData.cleanShared(Me_wallet.this, "");
						} else {
							ToastShow.show(msg);
						}
					}
				} else {
					error = "出现异常";
					PublicDialog.can_payCanDialog();
					ToastShow.show("出现异常,请重新加载");
				}

			}
		} catch (Exception e) {
			// Loader 3 failures only set error here, with no toast and no dialog close; other ids
			// do both.
			error = "出现异常";
			if (load.getId() != 3) {
				PublicDialog.can_payCanDialog();
				ToastShow.show("出现异常,请重新加载");
			}
			e.printStackTrace();
		} finally {
			// Destroying the loader matters because initLoader on an existing id would reuse the
			// old loader instead of sending a new request; the refresh spinner is also stopped
			// here.
			lm.destroyLoader(load.getId());
			swipeLayout.setRefreshing(false);
		}
	}

	/**
	 * Holds the activity weakly and ignores messages once it is gone. what 1 reports a request
	 * failure as a timeout or as no network, depending on connectivity; what 2 shows the string in
	 * msg.obj.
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
				case 1: // 网络请求失败
					if (CrashHandler.isNetworkAvailable(Me_wallet.this)) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;
				case 2: // 其他错误需要提示用户的，
					String msginfo = (String) msg.obj;
					ToastShow.show(msginfo);
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

	@Override
	public void makt(int tag) {
		if (tag == 1) {

			// 设置支付密码
			Intent it = new Intent(Me_wallet.this,
					Setmobilepaymentpassword.class);
			Bundle bd = new Bundle();
			bd.putInt(Setmobilepaymentpassword.types, 1);
			it.putExtras(bd);
			startActivity(it);
			// Password setup replaces this screen: it is removed from ActivityManager and finished
			// after the setup screen starts.
			ActivityManager.removeActivity("Me_wallet");
			AppUtil.startNewAcitivity(this, it);
			finish();
		} else if (tag == 2) {
			// 绑定银行卡，跳转到Newbankcard页面
			Intent it = new Intent(this, Newbankcard.class);
			// Request code 1 reloads balance and card data when the binding screen returns.
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.out_to_up, R.anim.in_from_down);
		}
	}

	@Override
	public void onRefresh() {
		// 刷新机制
		swipeLayout.setRefreshing(true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getLoader();
			}
		}, 100);
	}

	/**
	 * Destroying each id before initLoader forces a fresh request. Loader 2 is not restarted
	 * directly; it runs again only when loader 1 succeeds with a non-zero count.
	 */
	private void getLoader() {
		error = "";
		lm.destroyLoader(1);
		lm.initLoader(1, null, this);
		lm.destroyLoader(3);
		lm.initLoader(3, null, this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the on-screen back button: it deregisters and finishes this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityManager.removeActivity("Me_wallet");
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog in case a request was still pending when the activity ended.
		PublicDialog.can_payCanDialog();
	};
}
