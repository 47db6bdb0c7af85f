/*
 * Shows one cargo listing's details and lets the driver phone the shipper, then reports that call
 * back to the server. init reads the listing and party ids from the launching Intent and starts
 * loader 1. onLoadFinished parses the JSON reply into entry, and onPostExecute fills the views,
 * using approach for waypoints, showTime for the dates and showCost for price and distance. The
 * call button passes through onClick and doPrositive. When the call ends, a Grab_single is queued
 * in the application-wide grab_singles list, and loader 2 reports the head of that queue, retrying
 * on failed requests.
 */
package com.ixlaria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.GoodsseaWayPoint;
import com.ixlaria.entry.Goodsseas;
import com.ixlaria.entry.Grab_single;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.DateAdapter;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * Serves as the loader callback for both request ids (1 fetches the listing, 2 reports a call), as
 * the click listener for the back and call buttons, and as the PublicDialog callback, whose makt
 * does nothing here.
 */
public class DetailsCargo extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener,
		PublicDialog.Nextmakt {
	private TextView from;
	private TextView to;
	private TextView time;
	private TextView vehicle;
	private TextView linkman;
	private TextView weight;
	private TextView goodsname;
	private TextView sizer;
	private TextView carlength;
	private TextView goodslong;
	private TextView release_time;
	// 测距
	private TextView yu_carMoery;
	private TextView yu_carGong;
	private FrameLayout y_info;
	private View but_tel;
	/**
	 * Filled from Intent extras in init and joined as "partyid,goodsseasid," before being handed
	 * to doPrositive.
	 */
	private String partyid;
	private String goodsseasid;
	/**
	 * Null until loader 1 succeeds. approach, showTime and showCost read it without null checks,
	 * so they are only called from onPostExecute, after its null test.
	 */
	private Goodsseas entry;
	// 途径地
	private LinearLayout adddata;
	private TextView tujingdi;
	private ImageView shangxia;
	private LinearLayout showgg;
	private TextView yugong;
	private LinearLayout liebiao;
	private ImageView d_return;
	private LoaderManager lm;
	/**
	 * One dialog instance is reused; its callback is set again before every showDialog.
	 */
	private PublicDialog publicDialog = new PublicDialog();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can time this screen's session.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the call-state listener so it stops receiving events once the activity is gone;
		// the listener still refers to this activity's LoaderManager.
		if (callListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Must run after setContentView because every view is looked up here. Loader 1 is started
	 * last, after goodsseasid is read, because onCreateLoader builds its request from that field.
	 */
	public void init() {
		((TextView) findViewById(R.id.title)).setText("货物详情");
		but_1 = (Button) findViewById(R.id.but_d_tel);
		but_tel = (View) findViewById(R.id.but_deta_tel);
		d_return = (ImageView) findViewById(R.id.go_back);
		d_return.setVisibility(View.VISIBLE);
		from = (TextView) findViewById(R.id.de_from);
		to = (TextView) findViewById(R.id.de_to);
		time = (TextView) findViewById(R.id.de_time);
		vehicle = (TextView) findViewById(R.id.de_car);
		linkman = (TextView) findViewById(R.id.linkman);
		weight = (TextView) findViewById(R.id.de_weight);
		goodsname = (TextView) findViewById(R.id.de_goodsname);
		sizer = (TextView) findViewById(R.id.de_sizer);
		carlength = (TextView) findViewById(R.id.de_car_long);
		goodslong = (TextView) findViewById(R.id.de_long);
		release_time = (TextView) findViewById(R.id.release_time);
		yu_carMoery = (TextView) findViewById(R.id.yu_carMoery);
		yu_carGong = (TextView) findViewById(R.id.yu_carGong);
		y_info = (FrameLayout) findViewById(R.id.y_info);
		adddata = (LinearLayout) findViewById(R.id.adddata);
		tujingdi = (TextView) findViewById(R.id.tujingdi);
		shangxia = (ImageView) findViewById(R.id.shangxia);
		showgg = (LinearLayout) findViewById(R.id.showgg);
		yugong = (TextView) findViewById(R.id.yugong);
		liebiao = (LinearLayout) findViewById(R.id.liebiao);

		// Each child of liebiao scales from 0 to full size over 200 ms, and each next child starts
		// after 0.5 × 200 = 100 ms.
		ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
		sa.setDuration(200);
		LayoutAnimationController lac = new LayoutAnimationController(sa, 0.5f);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		liebiao.setLayoutAnimation(lac);
		lm = getSupportLoaderManager();
		Intent it = getIntent();
		goodsseasid = it.getStringExtra("goodsseasid");
		partyid = it.getStringExtra("partyid");
		but_1.setOnClickListener(this);
		d_return.setOnClickListener(this);
		lm.initLoader(1, null, this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.go_back:
			MobclickAgent.onEvent(this, "backfindgoodsdetails");
			setResult(1);
			finish();
			break;
		case R.id.but_d_tel:
			MobclickAgent.onEvent(this, "findgoodsdetailsiphone");
			// A saved status of "true" means the driver is verified. An empty value means the
			// status has not been fetched yet, so a toast is shown and nothing else happens. Any
			// other value shows the verification dialog.
			if (SaveData.getString("syj_status", "").equals("true")) {// 已认证
				// Example: partyid "p1" and goodsseasid "g9" give "p1,g9,". split(",") drops the
				// trailing empty part and yields ["p1","g9"] in doPrositive.
				String title = partyid + "," + goodsseasid + ",";
				// tel is whatever onPostExecute last stored; it stays null until loader 1 has
				// succeeded and the listing's number was read.
				doPrositive(title, tel);
			} else {
				if (TextUtils.isEmpty(SaveData.getString("syj_status", ""))) {
					ToastShow.show(this, "请稍等，正在查询您的实名认证信息");
					return;
				}
				publicDialog.setNextmakt(this);
				publicDialog.showDialog(this, "三证认证司机才可参与抢单，请确保已上传三证！\n\n9月起只有金牌司机才可以抢单。\n \n马上加入，立享高额奖励!\n  \n如有疑问，详情咨询 400-000-0000 (9:00-17:00)", "确定", -1, -7, false, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The call proceeds only when both carplatenumber and carstruct are saved. Otherwise
	 * ReleaseEmpty opens with request code 3, carrying title as "info" and tag as "tell", so
	 * onActivityResult can call this method again with the same values.
	 */
	public void doPrositive(String title, String tag) {
		if (!TextUtils.isEmpty(SaveData.getString("carplatenumber", "")) && !TextUtils.isEmpty(SaveData.getString("carstruct", ""))) {
			// tl[0] is the party id and tl[1] the listing id; title must hold at least two
			// comma-separated parts or tl[1] throws.
			final String[] tl = title.split(",");
			String[] ss = { "https://api.freight.example/goodstaxiappcs/updateOfferIsCalled", tl[0], tl[1] };
			/* 某些服务要求一个回调 来执行后期的业务操作 */
			final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Listening starts only after the vehicle checks pass; a new listener replaces the
			// previous one and stops listening once its call has ended.
			if (callListener != null) {
				telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
			}
			// onCall becomes true on OFFHOOK, so the IDLE state that arrives right after
			// registration is ignored. Only an IDLE that follows an OFFHOOK counts as a finished
			// call. ix makes that first finished call queue exactly one Grab_single for this
			// listener.
			callListener = new PhoneStateListener() {
				private boolean onCall;
				private int ix = 0;

				@SuppressWarnings("deprecation")
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					switch (state) {
					case TelephonyManager.CALL_STATE_IDLE:
						if (onCall) {
							if (ix == 0) {// 拨出
								Grab_single object = new Grab_single();
								object.setGoodsseasid(tl[1]);
								object.setPartyid(tl[0]);
								ChApplication.getApplication().grab_singles.add(object);
								// When PublicParameter.isii is set, loader 2 restarts and reports
								// the head of grab_singles (index 0), which is not necessarily the
								// entry just added.
								if (PublicParameter.isii) {
									// initLoader with an id that is still active reuses the
									// existing loader, so it is destroyed first to force a new
									// request.
									lm.destroyLoader(2);
									getlm(2);
								}
								ix = 1;
							}
							onCall = false;
							telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
						}
						break;
					case TelephonyManager.CALL_STATE_OFFHOOK:
						onCall = true;
						break;
					default:
						break;
					}
				}
			};
			// Registered before the dial Intent starts, so the OFFHOOK caused by the outgoing call
			// is observed.
			telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
			if (JSONStrMap.isnotString(tag)) {// 判断手机号是否为空 如果不为 空就弹到第三方 打电话
				// ACTION_CALL dials at once without a confirmation screen, which requires the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tag));
				startActivity(intent);
			} else {
				ToastShow.show(this, "货主没有留下电话号码");
			}
		} else { // 车辆信息不完整，先去完善资料
			// The result is read in onActivityResult under request code 3 and is expected to
			// return "info" and "tell" in its extras.
			Intent it = new Intent(this, ReleaseEmpty.class);
			Bundle bd = new Bundle();
			bd.putString("tile", "完善资料");
			bd.putString("btn", "完善资料");
			bd.putString("tell", tag);
			bd.putString("info", title);
			bd.putString("desption", "请完善您的车辆信息，快速抢单");
			it.putExtras(bd);
			startActivityForResult(it, 3);
		}
	}

	/**
	 * Adds one row (pass icon plus white address text) to adddata for each waypoint of entry, and
	 * makes tujingdi toggle the list. Rows are appended, not replaced, so the method is meant to
	 * run once per loaded listing.
	 */
	private void approach() {
		if (entry.getGoodsseaWayPointList().size() > 0) {
			List<GoodsseaWayPoint> li = entry.getGoodsseaWayPointList();
			if (li.size() > 0) {
				tujingdi.setVisibility(View.VISIBLE);// 有途经点就显示出来
				// The down icon marks the list as shown and the up icon marks it as hidden; the
				// click handler keeps icon and visibility in step.
				shangxia.setImageResource(R.drawable.add_down_icon);

				tujingdi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (adddata.getVisibility() == View.VISIBLE) {
							adddata.setVisibility(View.GONE);
							shangxia.setImageResource(R.drawable.add_up_icon);
						} else {
							shangxia.setImageResource(R.drawable.add_down_icon);
							adddata.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			for (int i = 0; i < li.size(); i++) {

				LinearLayout layout = new LinearLayout(this);
				layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setAdjustViewBounds(true);
				imageView.setImageResource(R.drawable.pass_icon);
				layout.addView(imageView);
				TextView textView = new TextView(this);
				textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(20);
				textView.setText(li.get(i).getPointaddress());
				layout.addView(textView);
				adddata.addView(layout);
			}
			// The same staggered scale animation as liebiao in init: 200 ms per row and a 100 ms
			// offset between rows.
			ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
			sa.setDuration(200);
			LayoutAnimationController lac = new LayoutAnimationController(sa, 0.5f);
			lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
			adddata.setLayoutAnimation(lac);
		}

	}

	/**
	 * Both releasedate and usecartime must match this pattern; otherwise parse throws and
	 * showTime's catch leaves the time views unchanged.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Sets the time view to "urgent" when the use time is within 30 minutes of the release time on
	 * the same day. Otherwise it shows a day label relative to today, and it writes the release
	 * time as "today HH:mm" or as the full date without seconds.
	 */
	private void showTime() {
		try {
			// Keeps as many leading characters as the trimmed string has. With only trailing
			// whitespace, this equals trimming.
			String usertime = entry.getUsecartime().substring(0, entry.getUsecartime().trim().length());

			String releasedate = entry.getReleasedate().trim();
			if (JSONStrMap.isnotString(releasedate)) {
				Date date = sdf.parse(releasedate);
				Calendar cal = GregorianCalendar.getInstance();
				cal.setTime(date);
				int fabu = cal.get(Calendar.MINUTE);
				int f_nian = cal.get(Calendar.YEAR);
				int f_yue = cal.get(Calendar.MONTH) + 1;
				int f_day = cal.get(Calendar.DAY_OF_MONTH);
				int f_hour = cal.get(Calendar.HOUR_OF_DAY);

				Date usrcardate = sdf.parse(usertime);
				Calendar cale = GregorianCalendar.getInstance();
				cale.setTime(usrcardate);
				int yongche = cale.get(Calendar.MINUTE);
				int y_nian = cale.get(Calendar.YEAR);
				int y_yue = cale.get(Calendar.MONTH) + 1;
				int y_day = cale.get(Calendar.DAY_OF_MONTH);
				int y_hour = cale.get(Calendar.HOUR_OF_DAY);
				// Minute-of-day distance between release and use. For example, release 09:10 is
				// 550 and use 09:35 is 575, so |550 − 35 − 540| = 25. Since 25 ≤ 30, the same date
				// then gives "紧急用车".
				int ca = Math.abs((f_hour * 60 + fabu) - yongche - y_hour * 60);// 当天
																					// 用车时间以及发布时间在半小时内
																					// 就显示紧急用车
				if (ca <= 30 && f_nian == y_nian && f_yue == y_yue && f_day == y_day) {
					time.setText("紧急用车");
					// On a "yyyy-MM-dd HH:mm:ss" string, index 10 is the space and length−3 cuts
					// ":ss", leaving " HH:mm".
					release_time.setText("今天" + usertime.substring(10, usertime.length() - 3));
				} else {

					Time local = new Time();
					local.set(System.currentTimeMillis());

					int year = local.year;
					int yue = local.month + 1;
					int day = local.monthDay;

					// n is the use date's day offset from today. A later year assumes a 31-day
					// month: today the 30th and use on the 2nd gives 31 − 30 + 2 = 3. A later
					// month uses the current month's length: the 30th of a 30-day month to the 1st
					// gives 30 − 30 + 1 = 1. The same month gives y_day − day.
					int n = 0;
					if (year > y_nian) {
						n = 31 - day + y_day;
					} else {
						if (year == y_nian && y_yue > yue) {
							n = getDay(year, yue) - day + y_day;
						} else {
							if (year == y_nian && yue == y_yue) {
								n = 0 + y_day - day;
							} else {
								if (year == y_nian && yue == y_yue && day == y_day) {
									n = 0;
								} else {
									if (year < y_nian) {
										n = -(31 - y_day + day);
									} else {
										if (year == y_nian && yue > y_yue) {
											n = -(getDay(y_nian, y_yue) - y_day + day);
										}
									}
								}
							}
						}

					}
					// Drops ":ss"; substring(10) of this then gives " HH:mm" for the day labels.
					String times = usertime.substring(0, usertime.length() - 3);
					if (n == 0) {
						time.setText("今天" + times.substring(10, times.length()));
					} else if (n == 1) {
						time.setText("明天" + times.substring(10, times.length()));
					} else if (n == 2) {
						time.setText("后天" + times.substring(10, times.length()));
					} else if (n > 2) {
						time.setText(times);
					} else if (n == -1) {
						time.setText("昨天" + times.substring(10, times.length()));
					} else if (n < -1) {
						time.setText(times);
					}

					Time t = new Time();
					t.setToNow(); // 取得系统时间。
					int s_year = t.year;

					int s_month = t.month + 1;

					int s_date = t.monthDay;

					// Compares the release date with today's system date.
					if (f_nian == s_year && (s_month == f_yue) && s_date == f_day) {
						release_time.setText("今天 " + releasedate.substring(10, releasedate.length() - 3));

					} else {
						release_time.setText(releasedate.substring(0, releasedate.length() - 3));
					}

				}
			} else {
				// An empty release date leaves no basis for a label, so the use time is shown as
				// stored.
				time.setText(usertime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills every detail view from entry. Steps run in order inside one try, so an exception (for
	 * example a non-numeric weight) skips every later step, including the assignment of tel that
	 * the call button reads.
	 */
	public void onPostExecute() {

		try {
			if (entry != null) {
				StringBuffer buffer_from = new StringBuffer();
				buffer_from.append(JSONStrMap.getstring(entry.getFromregion()));
				buffer_from.append(JSONStrMap.getstring(entry.getFromtown()));

				StringBuffer buffer_to = new StringBuffer();
				buffer_to.append(JSONStrMap.getstring(entry.getToregion()));
				buffer_to.append(JSONStrMap.getstring(entry.getTotown()));
				from.setText(buffer_from.toString());
				to.setText(buffer_to.toString());
				// 赋值
				approach();
				// approach runs before showTime and the field views; a failure in it aborts the
				// rest of this method.
				showTime();
				String carstruect;
				if (!JSONStrMap.isnotString(entry.getCarstruct())) {
					carstruect = "不限";
				} else {
					carstruect = entry.getCarstruct();
				}

				vehicle.setText(carstruect);

				goodsname.setText(JSONStrMap.getstring(entry.getGoodsname()));
				NumberFormat format = NumberFormat.getInstance();
				format.setMaximumFractionDigits(2);
				String goodsweight;
				if (!JSONStrMap.isnotString(entry.getGoodsweight())) {
					goodsweight = "0.0";
				} else {
					goodsweight = entry.getGoodsweight();
				}
				// "0.0" also stands for a missing weight and shows as empty. The formatter drops
				// trailing zeros and keeps up to two fraction digits, so "2.0" shows "2" and "3.5"
				// shows "3.5".
				String wei = goodsweight.equals("0.0") ? "" : new StringBuilder(String.valueOf(format.format(Double.parseDouble(goodsweight)))).toString();
				weight.setText(wei);
				// Stored for onClick, which passes it to doPrositive as the number to dial.
				tel = entry.getTrademobilenumber() == null ? null : entry.getTrademobilenumber().trim();

				String goodsvolume;
				if (!JSONStrMap.isnotString(entry.getGoodsvolume())) {
					goodsvolume = "0.0";
				} else {
					goodsvolume = entry.getGoodsvolume();
				}
				String volume = goodsvolume.equals("0.0") ? "" : new StringBuilder(String.valueOf(format.format(Double.parseDouble(goodsvolume)))).toString();
				sizer.setText(volume);

				String carlengthmin;
				if (!JSONStrMap.isnotString(entry.getCarlengthmin())) {
					carlengthmin = "";
				} else {
					// Lengths are divided by 1000 and labelled 米, so "9600" becomes "9.6米 - ".
					carlengthmin = new StringBuilder(String.valueOf(Double.parseDouble(entry.getCarlengthmin()) / 1000)).append("米 - ").toString();
				}

				String s;
				if (!JSONStrMap.isnotString(entry.getCarlengthmax())) {
					s = "";
				} else {
					s = new StringBuilder(String.valueOf(Double.parseDouble(entry.getCarlengthmax()) / 1000)).append("米").toString();
				}
				StringBuffer buffer4 = new StringBuffer();
				buffer4.append(carlengthmin);
				buffer4.append(s);
				// Both bounds give e.g. "4.2米 - 9.6米"; with only a minimum the text ends in "米 -
				// ".
				carlength.setText(buffer4.toString());

				String goodlong = JSONStrMap.getstring(entry.getGoodslong());
				goodslong.setText(goodlong);

				// 管理人
				String frompartyname = JSONStrMap.getstring(entry.getFrompartyname());
				// Last view filled before showCost, which runs at the end of this method.
				linkman.setText(frompartyname);
				// 判断
				showCost(JSONStrMap.getstring(entry.getFixedprice()), JSONStrMap.getstring(entry.getDistance()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A fixed price, when present, is shown with the distance. Otherwise a budget cost and
	 * distance are shown only for listings from the three origins tested below; every other origin
	 * hides the whole y_info block.
	 */
	private void showCost(String fixedprice, String distance) {
		if (!TextUtils.isEmpty(fixedprice)) {
			// The (int) cast truncates, so "199.9" shows "199".
			yu_carMoery.setText(new StringBuilder(String.valueOf((int) Double.parseDouble(fixedprice))).toString());
			yugong.setText("一口价：￥");
			if (!TextUtils.isEmpty(distance) && !"0.0".equals(distance) && !"0".equals(distance)) {
				// Metres to kilometres, truncated to one decimal: 12345 → 12.345 → 123 → "12.3".
				double juli = Double.parseDouble(distance) / 1000;
				int julin = (int) (10 * juli);
				yu_carGong.setText(new StringBuilder(String.valueOf(julin / 10.0)).toString());
			} else {
				showgg.setVisibility(View.GONE);
			}
		} else {

			// Any other origin without a fixed price hides the whole price and distance block.
			if (entry.getFromcity().equals("杭州市") || entry.getFromcity().equals("杭州") || entry.getFromregion().equals("海宁市")) {// 杭州的//

				if (!TextUtils.isEmpty(distance) && !"0.0".equals(distance) && !"0".equals(distance)) {
					double juli = Double.parseDouble(distance) / 1000;
					int julin = (int) (10 * juli);
					yu_carGong.setText(new StringBuilder(String.valueOf(julin / 10.0)).toString());
				} else {
					y_info.setVisibility(View.GONE);
				}
				if (JSONStrMap.isnotString(entry.getBudgetcost())) {
					yugong.setText("运费：￥");
					double nimei = Double.parseDouble(entry.getBudgetcost());
					yu_carMoery.setText(new StringBuilder(String.valueOf((int) nimei)).toString());
				} else {
					yugong.setVisibility(View.GONE);
					yu_carMoery.setVisibility(View.GONE);
				}
			} else {
				y_info.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Days in month yue (1–12) of year under the Gregorian leap rule, e.g. a year divisible by 100
	 * but not 400 gives 28 for February. Any month outside 1–12 returns 0.
	 */
	private int getDay(int year, int yue) {
		int day = 0;
		if (yue == 1 || yue == 3 || yue == 5 || yue == 7 || yue == 8 || yue == 10 || yue == 12) {
			day = 31;
		} else if (yue == 4 || yue == 6 || yue == 9 || yue == 11) {
			day = 30;
		} else if (yue == 2) {
			if (year % 4 == 0 && year % 100 != 0) {
				day = 29;
			} else {
				if (year % 400 == 0) {
					day = 29;
				} else {
					day = 28;
				}
			}
		}

		return day;
	}

	private String tel = null;
	private PhoneStateListener callListener;
	private Button but_1;
	/**
	 * Counts consecutive null responses from loader 2. Retries happen while the count is below 20,
	 * so at most 19 retries follow the first failure; any non-null response resets it.
	 */
	int ii = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3 comes from doPrositive's ReleaseEmpty launch. Calling doPrositive again re-checks
		// the saved vehicle data, so if it is still missing ReleaseEmpty opens again.
		if (requestCode == 3) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				String info = bundle.getString("info");
				String tell = bundle.getString("tell");
				doPrositive(info, tell);
			}
		}
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {

		// Ids other than 1 and 2 leave key and value null and the URL empty.
		String[] key = null;
		String[] value = null;
		String url = "";
		if (id == 1) {
			key = new String[] { "goodsseasid" };
			value = new String[] { goodsseasid };
			url = "https://api.freight.example/goodstaxiappcs/selectGoodsseasByGoodsseasId";
		} else if (id == 2) {
			// Reports the head of the shared queue, so grab_singles must be non-empty whenever
			// loader 2 is started.
			Grab_single single = ChApplication.getApplication().grab_singles.get(0);
			key = new String[] { "goodsseasid", "topartyid", "iscalled" };
			value = new String[] { single.getGoodsseasid(), single.getPartyid(), "Y" };
			url = "https://api.freight.example/goodstaxiappcs/updateOfferIsCalled";
		}

		// Errors during the request go to handler_error on the main thread; the parsed reply
		// arrives in onLoadFinished.
		return new AsyncTaskLoad(this, key, value, handler_error, url);
	}

	private void getlm(int i) {
		lm.initLoader(i, null, this);
	}

	/**
	 * what 1 means timeout or network failure, told apart by checking connectivity; what 2 carries
	 * a message string in obj to show as is.
	 */
	private Handler handler_error = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:// 网络异常或连接超时
				if (CrashHandler.isNetworkAvailable(DetailsCargo.this)) {
					ToastShow.show(DetailsCargo.this, "连接超时");
				} else {
					ToastShow.show(DetailsCargo.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:// 执行程序异常
				String msginfo = (String) msg.obj;
				ToastShow.show(DetailsCargo.this, msginfo);
				break;
			}
		}
	};

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader, Map<String, String> map) {
		try {
			// Success requires rs "success"; the "data" JSON is parsed with DateAdapter for Date
			// fields. Loader 1 is destroyed afterwards, so a later initLoader(1) would send a
			// fresh request.
			if (loader.getId() == 1) {
				if (map != null) {
					String rs = map.get("rs");
					String s = map.get("msg");
					if ("success".equals(rs)) {
						String result = map.get("data");
						Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).serializeNulls().create();
						entry = gson.fromJson(result, new TypeToken<Goodsseas>() {
						}.getType());
						onPostExecute();
					} else {
						ToastShow.show(this, "数据加载失败！");
					}
				} else {
					ToastShow.show(this, "数据加载失败！");
				}
				lm.destroyLoader(1);

			} else if (loader.getId() == 2) {
				// Success removes the reported head of the queue. Any other non-null reply keeps
				// the head in place and does not retry. A null reply moves the head to the tail
				// and retries, so other queued entries get a turn, and any exception here is
				// swallowed.
				if (map != null) {
					String rs = map.get("rs");
					String s = map.get("msg");
					if ("success".equals(rs)) {// 加入到后台服务器
						ToastShow.show(this, "已通知货主,您抢单的信息");
						ChApplication.getApplication().grab_singles.remove(0);// 删除
					}
					ii = 0;
				} else {
					ii++;
					if (ii < 20) {
						Grab_single single = ChApplication.getApplication().grab_singles.get(0);
						ChApplication.getApplication().grab_singles.remove(0);
						ChApplication.getApplication().grab_singles.add(single);
						lm.destroyLoader(2);
						lm.initLoader(2, null, this);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}

	/**
	 * PublicDialog callback; the tag is ignored and nothing happens when the dialog reports back.
	 */
	@Override
	public void makt(int tag) {

	}
}
