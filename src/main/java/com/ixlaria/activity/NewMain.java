/*
 * Hosts the app's four bottom tabs and swaps one of four fragments into the body container as tabs
 * are chosen. Startup runs in a fixed order: init reads the login values from the launching intent
 * and sets up global handlers, the version check, optional location updates and a background
 * service; findViews then binds the views; setlisten registers clicks and shows the first tab
 * chosen by the tag extra. Each tab switch marks three views selected (label, container, icon) and
 * replaces the body fragment. A static ShowText handler placed in Global lets other code show or
 * hide a count badge through two static views.
 */
package com.ixlaria.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.AsyncTask.SearchRz;
import com.ixlaria.AsyncTask.ShowNoCommentNumber;
import com.ixlaria.biz.BanbenHandler;
import com.ixlaria.biz.MainImpl;
import com.ixlaria.biz.Mianbiz;
import com.ixlaria.biz.MyHandler;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.gpsclass.domain.GpsApi;
import com.ixlaria.service.ServierA;
import com.ixlaria.until.AppUtil;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.android.service.Version_update;
import com.ixlaria.xmpp.MessageApi;
import com.ixlaria.xmpp.domain.Global;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class NewMain extends FragmentActivity implements View.OnClickListener {
	private TextView foodtaxi, order, tansuo, me;
	private LinearLayout body;
	FragmentTransaction fragmentTransaction = null;
	MessageApi api = new MessageApi();
	private ProgressDialog dialog;
	private FindGood findGood;
	private OrderFragment fragment;
	private ExplorationFragment explorationFragment;
	private Individual_CenterFragment centerFragment;
	private LinearLayout y_zhaohuo, y_order, y_tansuo, y_me;
	private String partyid, operatorId, password;
	private Version_update update;
	/**
	 * Static so that the static showTextNum and hideTextNum, reached through the ShowText handler,
	 * can reach the badge; they are only assigned in findViews.
	 */
	private static TextView textnumber;
	private static FrameLayout showtext1;
	/**
	 * Set to 1 when a second back press finishes the activity, and read and cleared in onRestart
	 * to return to the find-goods tab.
	 */
	private int saveindex = 0;
	private ImageView i_zhaohuo, i_order, i_tansuo, i_me;
	/**
	 * Holds the tag extra, which setlisten compares against fixed labels to pick the first tab.
	 */
	private String tag = "";
	private Mianbiz biz = new MainImpl();
	private String showGps = "";

	/**
	 * init must run before setlisten, which reads partyid and tag, and findViews must run before
	 * setlisten, which uses every view field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmain);
		init();
		findViews();
		setlisten();

	}

	/**
	 * Runs before any view is bound, so nothing here may touch the view fields.
	 */
	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		partyid = bundle.getString("partyid");
		operatorId = bundle.getString("operatorId");
		password = bundle.getString("password");
		showGps = bundle.getString("showGps");
		Global.myHandler = new MyHandler(this, partyid,
				operatorId, password);
		Global.showText = new ShowText();
		tag = bundle.getString("tag");
		// The dialog has to exist before BanbenHandler and Version_update are built, because both
		// are handed this same instance.
		showprogress();
		BanbenHandler handler = new BanbenHandler(dialog);
		SharedPreferences sharedPreferences = getSharedPreferences("qidong",
				Context.MODE_PRIVATE);
		update = new Version_update(this, sharedPreferences, handler, dialog);
		update.updateVesion();
		// Location work happens only when the showGps extra is exactly "1"; any other value skips
		// the GPS prompt and the location client setup.
		if (showGps.equals("1")) {
			boolean gpsEnabled = GpsApi.isGPSEnable(this);
			if (!gpsEnabled) {
				GpsApi.kaiqiGps(this,
						"开启GPS能使定位更精确\n\t\t\t是否开启GPS");
			}
			Global.locationClient = ChApplication.getApplication().mLocationClient;
			// A client that is already running is stopped first, so InitLocation starts it with
			// fresh settings.
			if (Global.locationClient.isStarted()) {
				Global.locationClient.stop();
			}
			GpsApi.InitLocation(600000);
		}
		// The same service is started again when the user leaves with a double back press.
		Intent intent1 = new Intent(NewMain.this, ServierA.class);
		startService(intent1);
	}

	/**
	 * Creates the four fragment instances once; every later tab switch reuses these same objects
	 * instead of creating new ones.
	 */
	private void setlisten() {
		y_zhaohuo.setOnClickListener(this);
		y_order.setOnClickListener(this);
		y_tansuo.setOnClickListener(this);
		y_me.setOnClickListener(this);
		foodtaxi.setSelected(true);
		findGood = new FindGood();
		fragment = new OrderFragment();
		explorationFragment = new ExplorationFragment();
		centerFragment = new Individual_CenterFragment();
		// Errors from this background task reach handler_error as message code 1 or 2.
		new ShowNoCommentNumber(this, handler_error).execute(partyid);
		// The lookup runs only when no value is stored under syj_status.
		if (TextUtils.isEmpty(SaveData.getString("syj_status", ""))) {
			new SearchRz().execute();
		}
		// The tag value decides the opening tab. For example, the tag for real-name authentication
		// opens the personal-center tab and then starts Name_authentication with partyid. The
		// fleet tag opens the exploration tab and starts Cooperation_owner. Any tag that matches
		// none of these labels opens the orders tab.
		if (tag.equals("找货")) {
			foodtaxi.setSelected(true);
			order.setSelected(false);
			tansuo.setSelected(false);
			me.setSelected(false);

			y_zhaohuo.setSelected(true);
			y_order.setSelected(false);
			y_tansuo.setSelected(false);
			y_me.setSelected(false);

			i_zhaohuo.setSelected(true);
			i_order.setSelected(false);
			i_tansuo.setSelected(false);
			i_me.setSelected(false);
			// Every replace is also added to the back stack without a name, so each tab switch
			// leaves a new entry there.
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, findGood);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else if (tag.equals("车队")) {
			foodtaxi.setSelected(false);
			order.setSelected(false);
			tansuo.setSelected(true);
			me.setSelected(false);
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, explorationFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			Intent intent_chedui = new Intent();
			intent_chedui.setClass(this, Cooperation_owner.class);
			Bundle bundle_che = new Bundle();
			bundle_che.putString("partyid", partyid);
			intent_chedui.putExtras(bundle_che);
			startActivity(intent_chedui);

		} else if (tag.equals("实名认证")) {
			foodtaxi.setSelected(false);
			order.setSelected(false);
			tansuo.setSelected(false);
			me.setSelected(true);

			y_zhaohuo.setSelected(false);
			y_order.setSelected(false);
			y_tansuo.setSelected(false);
			y_me.setSelected(true);

			i_zhaohuo.setSelected(false);
			i_order.setSelected(false);
			i_tansuo.setSelected(false);
			i_me.setSelected(true);

			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, centerFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			Intent intent_shiming = new Intent();
			intent_shiming.setClass(this, Name_authentication.class);
			Bundle bundle_chedui = new Bundle();
			bundle_chedui.putString("partyid", partyid);
			intent_shiming.putExtras(bundle_chedui);
			startActivity(intent_shiming);
		} else if (tag.equals("我的")) {
			foodtaxi.setSelected(false);
			order.setSelected(false);
			tansuo.setSelected(false);
			me.setSelected(true);

			y_zhaohuo.setSelected(false);
			y_order.setSelected(false);
			y_tansuo.setSelected(false);
			y_me.setSelected(true);

			i_zhaohuo.setSelected(false);
			i_order.setSelected(false);
			i_tansuo.setSelected(false);
			i_me.setSelected(true);

			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, centerFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else {
			foodtaxi.setSelected(false);
			order.setSelected(true);
			tansuo.setSelected(false);
			me.setSelected(false);

			y_zhaohuo.setSelected(false);
			y_order.setSelected(true);
			y_tansuo.setSelected(false);
			y_me.setSelected(false);

			i_zhaohuo.setSelected(false);
			i_order.setSelected(true);
			i_tansuo.setSelected(false);
			i_me.setSelected(false);

			fragmentTransaction = getSupportFragmentManager().beginTransaction();

			fragmentTransaction.replace(R.id.body, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
		ChApplication.exit();
		ChApplication.addActivity(this);
		SaveData.getString("mac", "");
		// The MAC address is fetched only while none is stored under mac.
		if (TextUtils.isEmpty(SaveData.getString("mac", ""))) {
			AppUtil.getMacAddress(NewMain.this);
		}
	}

	/**
	 * The ids must exist in the newmain layout, because each result is cast straight to its view
	 * type.
	 */
	private void findViews() {
		body = (LinearLayout) findViewById(R.id.body);
		foodtaxi = (TextView) findViewById(R.id.foodtaxi);
		order = (TextView) findViewById(R.id.order);
		tansuo = (TextView) findViewById(R.id.tansuo);
		me = (TextView) findViewById(R.id.me);
		showtext1 = (FrameLayout) findViewById(R.id.showtext);
		textnumber = (TextView) findViewById(R.id.textnumber);
		y_zhaohuo = (LinearLayout) findViewById(R.id.y_zhaohuo);
		y_order = (LinearLayout) findViewById(R.id.y_order);
		y_tansuo = (LinearLayout) findViewById(R.id.y_tansuo);
		y_me = (LinearLayout) findViewById(R.id.y_me);

		i_zhaohuo = (ImageView) findViewById(R.id.i_zhaohuo);
		i_order = (ImageView) findViewById(R.id.i_order);
		i_tansuo = (ImageView) findViewById(R.id.i_tansuo);
		i_me = (ImageView) findViewById(R.id.i_me);
	};

	/**
	 * Each case clears the selected state on the other three tabs' label, container and icon
	 * before it marks its own, so only one tab looks active at a time.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.y_zhaohuo:
			foodtaxi.setSelected(true);
			order.setSelected(false);
			tansuo.setSelected(false);
			me.setSelected(false);
			y_zhaohuo.setSelected(true);
			y_order.setSelected(false);
			y_tansuo.setSelected(false);
			y_me.setSelected(false);
			i_zhaohuo.setSelected(true);
			i_order.setSelected(false);
			i_tansuo.setSelected(false);
			i_me.setSelected(false);
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, findGood);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();

			break;
		case R.id.y_order:
			foodtaxi.setSelected(false);
			order.setSelected(true);
			tansuo.setSelected(false);
			me.setSelected(false);

			y_zhaohuo.setSelected(false);
			y_order.setSelected(true);
			y_tansuo.setSelected(false);
			y_me.setSelected(false);

			i_zhaohuo.setSelected(false);
			i_order.setSelected(true);
			i_tansuo.setSelected(false);
			i_me.setSelected(false);
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.y_tansuo:
			foodtaxi.setSelected(false);
			order.setSelected(false);
			tansuo.setSelected(true);
			me.setSelected(false);

			y_zhaohuo.setSelected(false);
			y_order.setSelected(false);
			y_tansuo.setSelected(true);
			y_me.setSelected(false);

			i_zhaohuo.setSelected(false);
			i_order.setSelected(false);
			i_tansuo.setSelected(true);
			i_me.setSelected(false);
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, explorationFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.y_me:
			foodtaxi.setSelected(false);
			order.setSelected(false);
			tansuo.setSelected(false);
			me.setSelected(true);

			y_zhaohuo.setSelected(false);
			y_order.setSelected(false);
			y_tansuo.setSelected(false);
			y_me.setSelected(true);

			i_zhaohuo.setSelected(false);
			i_order.setSelected(false);
			i_tansuo.setSelected(false);
			i_me.setSelected(true);
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.body, centerFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		}
	}

	private ActivityManager activityManager;
	// Shows network / server error messages reported by background tasks
	private Handler handler_error = new Handler() {
		// Code 1 shows a timeout message when a network is reachable and a network-error message
		// otherwise. Code 2 shows msg.obj as a String. Any other code does nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				boolean networkConnected = CrashHandler.isNetworkAvailable(NewMain.this);
				if (networkConnected) {
					ToastShow.show(NewMain.this, "连接超时");
				} else {
					ToastShow.show(NewMain.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(NewMain.this, msginfo);
				break;
			}
		}
	};

	// Kills the background processes of all other apps
	private void getAppName() {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The process of this app, com.ixlaria.goodstaxi, is excluded from the loop. An exception
		// on one process is printed and the loop moves on to the next.
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = procInfos.iterator();
		getPackageManager();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
			try {
				if (!appProcess.processName.equals("com.ixlaria.goodstaxi")) {
					activityManager.killBackgroundProcesses(appProcess.processName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Other apps' background processes are cleared first, and then the user is asked to free
	 * memory.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		getAppName();
		ToastShow.show(NewMain.this, "您的内存不足了，为了不影响您的使用，请清理一下内存");
	}

	/**
	 * MobclickAgent.onResume and onPause are called as a pair, one in each lifecycle callback, so
	 * that Umeng analytics can track the session.
	 */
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
	 * Both values are milliseconds. Because touchTime starts at 0, the first back press always
	 * gives a gap far above waitTime.
	 */
	long waitTime = 2000;
	long touchTime = 0;

	// Back must be pressed twice within waitTime to leave
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of the back key counts, so holding the key down does not
		// repeat the action. For example, presses at 10000 and 11500 are 1500 apart, which is
		// below 2000, so the activity finishes. Presses at 10000 and 12500 are 2500 apart, so the
		// exit hint shows again and touchTime becomes 12500. The matched back event returns true,
		// while every other event goes to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - touchTime) >= waitTime) {

				Toast.makeText(NewMain.this, "再按一次退出", Toast.LENGTH_SHORT).show();
				touchTime = currentTime;
			} else {
				saveindex = 1;
				finish();
				Intent intent1 = new Intent(this, ServierA.class);
				startService(intent1);
			}
		} else

			return super.dispatchKeyEvent(event);

		return true;
	}

	/**
	 * Builds a horizontal, determinate progress dialog but does not show it here.
	 */
	private void showprogress() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("正在下载");
		dialog.setIndeterminate(false);

	}

	/**
	 * Logs out through MessageApi whenever this activity is destroyed, including after a double
	 * back press.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		api.loginOut(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only after an exit by double back press. It forces the find-goods tab and replaces
		// the fragment only when findGood is not already visible. commitAllowingStateLoss lets the
		// commit go through even after the state has been saved.
		if (saveindex == 1) {
			foodtaxi.setSelected(true);
			order.setSelected(false);
			tansuo.setSelected(false);
			me.setSelected(false);
			y_zhaohuo.setSelected(true);
			y_order.setSelected(false);
			y_tansuo.setSelected(false);
			y_me.setSelected(false);
			i_zhaohuo.setSelected(true);
			i_order.setSelected(false);
			i_tansuo.setSelected(false);
			i_me.setSelected(false);
			if (!findGood.isVisible()) {
				fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.body, findGood);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commitAllowingStateLoss();
			}
			saveindex = 0;
		}

	}

	/**
	 * The badge is made visible even for an empty or null count; in that case it keeps its
	 * previous text.
	 */
	public static void showTextNum(String num) {
		showtext1.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(num)) {
			textnumber.setText(num);
		}
	}

	public static void hideTextNum() {
		showtext1.setVisibility(View.GONE);
	}

	/**
	 * Handles message code 1 by showing msg.obj (a String) as the badge count, and code 2 by
	 * hiding the badge. Messages are processed on the main thread after onCreate finishes, so the
	 * static views are bound by then.
	 */
	public static class ShowText extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String num = (String) msg.obj;
				showTextNum(num);
				break;
			case 2:
				hideTextNum();
				break;
			}
		}
	}

}
