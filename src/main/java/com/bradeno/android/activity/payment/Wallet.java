/*
 * Shows the wallet screen: a grid of shortcut entries that each open another activity, the user's
 * avatar, and the account's usable balance fetched from the server. onCreate builds the entry
 * list, wires the views, shows a progress dialog and starts loader 0. onCreateLoader signs the
 * stored session fields into a JSON post body for AsyncTaskLoad, and onLoadFinished renders the
 * balance or shows the server message. Every finished load dismisses the dialog, destroys the
 * loader and stops the refresh spinner. Pull-to-refresh repeats the load by destroying and
 * re-creating loader 0, and failures reported through HandleError surface as toasts.
 */
package com.bradeno.android.activity.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.findGoods.MyIncomeStatement;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.ui.customUI.LineGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的钱包
 */
@SuppressLint("HandlerLeak")
public class Wallet extends FragmentActivity implements View.OnClickListener,
		LoaderManager.LoaderCallbacks<Map<String, String>>,
		SwipeRefreshLayout.OnRefreshListener {
	private HandleError handler_error;
	private TextView accountBalance;
	private LineGridView accountFunction;
	private ImageView go_back, head;
	private WalletBaseadpter baseadpter = null;
	/**
	 * Produces the 14-digit timestamp sent with each request; the same string goes into both the
	 * signed map and the JSON body, so they always match.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.getDefault());
	private LoaderManager lm;
	private List<WalletEntry> entries = new ArrayList<WalletEntry>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * Static, so the set of already-faded URIs is shared by every listener instance for the
		 * life of the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// Only the first completed load of a given URI fades in over 500 ms; later
				// displays of the same image appear without animation.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	private DisplayImageOptions options;
	private SwipeRefreshLayout pay_swipe_refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet);
		// Assigned before initLoader below, and reused by getLoader and onLoadFinished to destroy
		// and restart loader 0.
		lm=getSupportLoaderManager();
		AppUtil.updateStatusbar(this);
		ActivityManager.addActivity(this, "Wallet");
		// Must exist before the loader starts, because onCreateLoader hands it to AsyncTaskLoad.
		handler_error = new HandleError(this);
		// Runs before findViews because the grid adapter is built from this list.
		adddata();
		findViews();
		setlisten();
		// The dialog stays up until onLoadFinished or onDestroy dismisses it.
		PublicDialog.showDilog(this);
		lm.initLoader(0, null, this);
	}

	private void adddata() {
		// 提现 银行卡 余额明细 支付安全 我的收入
		WalletEntry withdrawCash = new WalletEntry(Me_wallet.class,
				R.drawable.tixian, "提现");
		WalletEntry bankCard = new WalletEntry(BankCardList.class,
				R.drawable.bank, "银行卡");
		WalletEntry BalanceDetails = new WalletEntry(Viewdetails.class,
				R.drawable.extra, "余额明细");
		WalletEntry paymentSecurity = new WalletEntry(PaymentSecurity.class,
				R.drawable.safety, "支付安全");
		WalletEntry myIncome = new WalletEntry(MyIncomeStatement.class,
				R.drawable.money, "我的收入");
		// Insertion order fixes grid positions, and the item click listener maps a tapped position
		// back to this list to pick the activity to start.
		entries.add(withdrawCash);
		entries.add(bankCard);
		entries.add(BalanceDetails);
		entries.add(paymentSecurity);
		entries.add(myIncome);
	}

	// onKeyDown方法中实现了按下”back“键时，结束掉当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Uses the same "Wallet" key registered in onCreate, matching the go_back click path.
			ActivityManager.removeActivity("Wallet");
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 初始化View
	private void findViews() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new CircleBitmapDisplayer(Integer.valueOf(-1), 5))
				.build();
		((TextView) findViewById(R.id.title)).setText("钱包");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		head = (ImageView) findViewById(R.id.head);
		accountBalance = (TextView) findViewById(R.id.accountBalance);
		accountFunction = (LineGridView) findViewById(R.id.accountFunction);
		accountFunction
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes the same list the adapter displays, so the tapped cell
						// and the launched class always correspond.
						Intent intent = new Intent(Wallet.this, entries.get(
								position).getCla());
						startActivity(intent);
					}
				});
		//TODO item中数据不随loader刷新
		baseadpter = new WalletBaseadpter(this, entries);
		accountFunction.setAdapter(baseadpter);
		pay_swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.pay_swipe_refresh);
		pay_swipe_refresh.setOnRefreshListener(this);
		pay_swipe_refresh.setColorSchemeResources(R.color.red,
				R.color.holo_green_light, R.color.holo_blue_bright,
				R.color.holo_orange_light);
		pay_swipe_refresh.setProgressViewOffset(true, 0, 10);
		pay_swipe_refresh.setSize(0);
		// The avatar loads only when a stored headimg URL exists; otherwise the layout's own image
		// stays.
		if (!TextUtils.isEmpty(SaveData.getString("headimg", ""))) {
			ImageLoader.getInstance().displayImage(
					SaveData.getString("headimg", ""), head, options,
					animateFirstListener);
		}
	}

	private void setlisten() {
		go_back.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		pay_swipe_refresh.setRefreshing(true);
		// The 100 ms delay lets the spinner start showing before the reload begins.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getLoader();
			}
		}, 100);
	}

	private void getLoader() {
			PublicDialog.showDilog(Wallet.this);
			// Destroying first makes the next initLoader build a new AsyncTaskLoad; initLoader
			// alone would reuse an existing loader with id 0 instead of fetching again.
			lm.destroyLoader(0);
			lm.initLoader(0, null, this);
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		JSONObject jt = null;
		String path = "";
		try {
			Date date = new Date();
			String time = sDateFormat.format(date);
			// Only id 0 has a request; any other id yields a loader with a null body and an empty
			// path.
			if (id == 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				map.put("accountnumber",
						SaveData.getString("accountNumber", ""));
				jt = new JSONObject();
				jt.put("appid", "ehuodi");
				jt.put("timestamp", time);
				// The signature covers exactly the five map fields, which the JSON then repeats
				// alongside sign.
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("accountnumber",
						SaveData.getString("accountNumber", ""));
				path = InterfaceAddress.selectAccountByPartyIdAndAccountNumber;
			}
		} catch (Exception e) {
			// On failure the loader is still returned with whatever body had been built so far,
			// possibly null.
			e.printStackTrace();
		}
		return new AsyncTaskLoad(this, jt, handler_error, path, "post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> map) {
		try {
			// An empty result map skips rendering, but the finally block still cleans up.
			if (loader.getId() == 0 && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if (rs.equals("success")) {
					String usableamount = new JSONObject(
							StringTools.iserrot(map.get("data")))
							.getString("usableamount");
					if (StringTools.isnotString(usableamount)) {
						float yu = Float.parseFloat(usableamount);
						// String concatenation and String.valueOf both use Float.toString, so the
						// span lengths below match the text. Example: prefix length 7, balance
						// 12.5 gives "12.5" (4 chars), so the size span covers 7 to 11.
						SpannableString msp = new SpannableString("账户余额  ¥"
								+ yu);
						String str = "账户余额  ¥";
						msp.setSpan(
								new AbsoluteSizeSpan(24, true),
								str.length(),
								str.length()
										+ String.valueOf(yu).length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Starts two characters earlier than the size span, so the colour covers
						// the second space, the currency sign and the digits (5 to 11 for 12.5).
						msp.setSpan(
								new ForegroundColorSpan(Color.rgb(255,
										126, 62)), str.length() - 2,
								str.length()
										+ String.valueOf(yu).length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						accountBalance.setText(msp);
						accountBalance
								.setMovementMethod(LinkMovementMethod
										.getInstance());
						PublicDialog.can_payCanDialog();
					}
				} else {
					PublicDialog.can_payCanDialog();
					// On the no-permission response the stored session data is cleared and the
					// user is told to log in again; any other failure message is shown as is.
					if (msg.equals("无权限访问")) {
						ToastShow.show("您的权限已失效，请重新登录获取！");
						SaveData.cleanShared(Wallet.this, "");
					} else {
						ToastShow.show(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			PublicDialog.can_payCanDialog();
			// Destroying the loader after each result keeps a later refresh or re-entry from
			// reusing a stale loader.
			lm.destroyLoader(loader.getId());
			pay_swipe_refresh.setRefreshing(false);
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}

	// 设置监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			ActivityManager.removeActivity("Wallet");
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog when the screen closes, including before a load has
		// finished.
		PublicDialog.can_payCanDialog();
	}

	// 自定义获取网络请求失败内部类
	private class HandleError extends Handler {
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages arriving after the activity has been collected are ignored.
			if (reference.get() != null) {
				switch (msg.what) {
				// What 1 distinguishes a timeout from having no network by checking connectivity
				// at the time the message is handled.
				case 1: {
					if (CrashHandler.isNetworkAvailable(Wallet.this)) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;
				}
				case 2: {
					// What 2 carries a ready-made message text in obj, shown unchanged.
					String msginfo = (String) msg.obj;
					ToastShow.show(msginfo);
					break;
				}
				}
			}
		}
	}
}
