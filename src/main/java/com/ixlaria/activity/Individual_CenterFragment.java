/*
 * Shows the "Me" tab. It fills in cached profile values from SaveData straight away, then reloads
 * them through a loader and gates the wallet and payment-security screens on the returned
 * verification state. onActivityCreated shows a loading dialog and calls onRefresh, which restarts
 * the loader 100 ms later; onLoadFinished updates the views and the fields sfz, realName,
 * sfz_status and status, then stops the spinner and closes the dialog. Until a load has filled sfz
 * and realName, taps on the name, wallet and payment-security rows only show a waiting toast. The
 * PublicDialog prompt calls back into makt to open identity verification.
 */
package com.ixlaria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.AsyncTask.UserInfoAsyncLoadTask;
import com.ixlaria.activity.Pay.Me_wallet;
import com.ixlaria.activity.Pay.PaymentSecurity;
import com.ixlaria.biz.MainImpl;
import com.ixlaria.biz.Mianbiz;
import com.bradeno.android.core.BaseFragment;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Individual_CenterFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, PublicDialog.Nextmakt {

	private SwipeRefreshLayout swipeLayout;

	private TextView set_real_name, set_telephone_number, tradenumber,
			feedbackrate, next_realname, next_me_wallet, next_payment_security;
	private ChApplication application = ChApplication.getApplication();
	private FrameLayout setting, car_info, me_wallet, payment_security,
			real_name, the_real_name_authentication;
	private ImageView s_reng, j_reng, x_reng,faxin;
	private LinearLayout content;
	private Mianbiz biz = new MainImpl();
	private LoaderManager lm;
	/**
	 * Only the exact value "false" blocks the wallet and payment-security rows; "" or any other
	 * value lets them open once data has loaded.
	 */
	private String partyid, status = "";
	private PublicDialog publicDialog = new PublicDialog();
	private String app_token = "";
	/**
	 * Toggled in onResume and onPause so the verification dialog is only shown while this fragment
	 * is in the foreground.
	 */
	private boolean isActive=true;
	/**
	 * Empty until onLoadFinished fills them; onClick treats an empty sfz or realName as still
	 * loading.
	 */
	private String sfz="",sfz_status="",realName = "";

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Intent intent = new Intent();
				intent.setClass(getActivity(), Name_authentication.class);
				getActivity().startActivityForResult(intent, 1);
				break;
			case 3:
				// Re-enables the name row only when the "sfzsh" key is unset or "false";
				// onLoadFinished writes "true" once the identity document is verified.
				if (TextUtils.isEmpty(SaveData.getString("sfzsh", ""))
						|| SaveData.getString("sfzsh", "").equals("false")) {
					real_name.setClickable(true);
				}
				break;
			default:
				break;

			}

		}

	};

	@SuppressLint("HandlerLeak")
	private Handler handler_error = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A what of 1 picks the message by connectivity: "connection timed out" when a
				// network is present, otherwise a network error prompt.
				if (CrashHandler.isNetworkAvailable(getActivity())) {

					ToastShow.show(getActivity(),
							"连接超时");
				} else {
					ToastShow.show(getActivity(),
							"网络异常，请检查网络连接");
				}
				break;
			case 2:
				// A what of 2 expects a ready-made String message in obj.
				String msginfo = (String) msg.obj;
				ToastShow.show(getActivity(), msginfo);
				break;
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		partyid = SaveData.getString("partyid", "");
		View vv = inflater.inflate(R.layout.usrname, null);
		findViews(vv);
		setlisener();
		return vv;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lm = getLoaderManager();
		adddata();
		// Closed again at the end of onLoadFinished, whether or not the load returned data.
		PublicDialog.showAcitvtyDialog(getActivity());
		onRefresh();
	}

	private void adddata() {
		set_real_name.setText(SaveData.getString("realname", ""));
		set_telephone_number.setText(SaveData.getString("iphoneAndUserName", ""));

		// A value is shown only when JSONStrMap.isnotString accepts it; otherwise the field is
		// blank. The feedback rate gets a percent sign, e.g. "98" becomes "98%".
		tradenumber
				.setText(JSONStrMap
						.isnotString(SaveData.getString("tradenumber",
								"")) ? SaveData.getString("tradenumber",
						"") : "");
		feedbackrate
				.setText(JSONStrMap
						.isnotString(SaveData.getString("feedbackrate",
								"")) ? SaveData.getString("feedbackrate",
						"") + "%" : "");
		// The badge is only ever made visible here, never hidden.
		if (SaveData.getString("faxin","").equals("Y")) {
			faxin.setVisibility(View.VISIBLE);
		}
	

	}

	private void findViews(View v) {
		swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);

		((TextView) v.findViewById(R.id.title)).setText("我的");

		swipeLayout.setColorScheme(R.color.red, R.color.holo_green_light,
				R.color.holo_blue_bright, R.color.holo_orange_light);

		feedbackrate = (TextView) v.findViewById(R.id.feedbackrate);
		tradenumber = (TextView) v.findViewById(R.id.tradenumber);
		next_realname = (TextView) v.findViewById(R.id.next_realname);
		next_me_wallet = (TextView) v.findViewById(R.id.next_me_wallet);
		next_payment_security = (TextView) v
				.findViewById(R.id.next_payment_security);
		setting = (FrameLayout) v.findViewById(R.id.setting);
		car_info = (FrameLayout) v.findViewById(R.id.car_info);

		me_wallet = (FrameLayout) v.findViewById(R.id.me_wallet);
		payment_security = (FrameLayout) v.findViewById(R.id.payment_security);

		real_name = (FrameLayout) v.findViewById(R.id.real_name);
		the_real_name_authentication = (FrameLayout) v
				.findViewById(R.id.the_real_name_authentication);

		set_real_name = (TextView) v.findViewById(R.id.set_real_name);
		set_telephone_number = (TextView) v
				.findViewById(R.id.set_telephone_number);
		s_reng = (ImageView) v.findViewById(R.id.s_reng);
		j_reng = (ImageView) v.findViewById(R.id.j_reng);
		x_reng = (ImageView) v.findViewById(R.id.x_reng);
		content = (LinearLayout) v.findViewById(R.id.content);
		faxin=(ImageView) v.findViewById(R.id.faxin);

		// 动画缩放
		ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
		sa.setDuration(200);

		// A delay of 0.5 staggers each child by half the 200 ms duration, so each starts 100 ms
		// after the previous one.
		LayoutAnimationController lac = new LayoutAnimationController(sa, 0.5f);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);

		content.setLayoutAnimation(lac);

	}

	private void setlisener() {
		real_name.setOnClickListener(this);
		me_wallet.setOnClickListener(this);

		setting.setOnClickListener(this);
		car_info.setOnClickListener(this);
		payment_security.setOnClickListener(this);

		the_real_name_authentication.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.real_name:
			MobclickAgent.onEvent(getActivity(), "jump_basic_information");
			// Either field still empty means the loader has not delivered yet.
			if (TextUtils.isEmpty(sfz)||TextUtils.isEmpty(realName)) {
				ToastShow
				.show(getActivity(), "数据正在加载中请稍等...");
			}else if (!TextUtils.isEmpty(sfz)&&TextUtils.isEmpty(realName)) {
				ToastShow
				.show(getActivity(), "加载失败请下拉刷新");
				
			} else {
				// The name can only be edited while the identity check is "false"; otherwise the
				// toast includes the current sfz_status text.
				if (sfz.equals("false")) {
					biz.name_info(getActivity(), set_real_name,application,partyid);
				}else {
					ToastShow
					.show(getActivity(), "身份证"+sfz_status+"不能修改姓名");
				}
			}

			break;
		case R.id.me_wallet:
			if (TextUtils.isEmpty(sfz)||TextUtils.isEmpty(realName)) {
				ToastShow
				.show(getActivity(), "数据正在加载中请稍等...");
			} else {
				// An unverified account gets a prompt whose confirm action reaches makt via
				// setNextmakt.
				if (status.equals("false")) {
					if (isActive) {
					publicDialog.setNextmakt(this);
					publicDialog.showDialog(getActivity(), "余额提现功能仅对认证用户开放",
							"立即认证"	, -1, 1, false, true);
					}
				} else {
					Intent intent = new Intent(getActivity(),
							Me_wallet.class);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.in_from_down, R.anim.out_to_up);
				}
			}

			break;
		case R.id.payment_security:
			if (TextUtils.isEmpty(sfz)||TextUtils.isEmpty(realName)) {
				ToastShow
				.show(getActivity(), "数据正在加载中请稍等...");
			} else {
				if (status.equals("false")) {
					if (isActive) {
					publicDialog.setNextmakt(this);
					publicDialog.showDialog(getActivity(), "余额提现功能仅对认证用户开放",
							"立即认证"	, -1, 1, false, true);
					}
				} else {

					Intent intent = new Intent(getActivity(), PaymentSecurity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.in_from_down, R.anim.out_to_up);
				}
			}

			break;
		case R.id.the_real_name_authentication:
			Intent intent = new Intent();
			intent.setClass(getActivity(), Name_authentication.class);
			// Started through the host activity, so the result goes to the activity's
			// onActivityResult rather than this fragment's.
			getActivity().startActivityForResult(intent, 1);
			break;

			
		case R.id.car_info:
			
			Intent ss = new Intent(getActivity(), Vehicle_information.class);
			startActivity(ss);
			getActivity().overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);

			break;

		case R.id.setting:
			Intent seeing = new Intent();
			seeing.setClass(getActivity(), Setting.class);
			startActivity(seeing);
			getActivity().overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);

			break;

		default:
			break;
		}

	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int arg0, Bundle arg1) {
		return new UserInfoAsyncLoadTask(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> arg0,
			Map<String, String> map) {
		// A null or empty map changes nothing on screen, but the refresh spinner and the loading
		// dialog stop either way.
		if (map != null && map.size() > 0) {

			// Both counters are updated together, only when both keys are present.
			if (map.containsKey("feedbackrate")&&map.containsKey("tradenumber")) {
				tradenumber.setText(JSONStrMap.isnotString(map
						.get("tradenumber")) ? map.get("tradenumber") : "");
				feedbackrate
						.setText(JSONStrMap.isnotString(map
								.get("feedbackrate")) ? map
								.get("feedbackrate") + "%" : "");
			}
			if (map.containsKey("realname")) {
				realName = map.get("realname");
				// "no" is shown as blank, but realName keeps "no", so later taps pass the
				// non-empty check.
				set_real_name.setText(realName.equals("no")?"":realName);

			}
			if (map.containsKey("mobilenumber")) {
				set_telephone_number.setText(map.get("mobilenumber"));

			}
			if (map.containsKey("sfz_renzheng")) {
				sfz=map.get("sfz_renzheng");
			}
			if (map.containsKey("sfz")) {
				// "false" shows the unverified icon; any other value shows the verified icon and
				// stores "sfzsh" as "true" for the handler's case 3.
				if (map.get("sfz").equals("false")) {
					s_reng.setImageResource(R.drawable.sheng_no_icong);
				} else {
					s_reng.setImageResource(R.drawable.shen_icong);
					SaveData.putString("sfzsh", "true");

				}

			}
			if (map.containsKey("sfz_renzheng")) {
				sfz=map.get("sfz_renzheng");
			}
			
			if (map.containsKey("sfz_status")) {
				sfz_status=map.get("sfz_status");
				// The arrow is hidden only for "审核中" (under review) and "已认证" (verified); any
				// other status, or a missing key, shows it.
				if (!sfz_status.equals("审核中")&&!sfz_status.equals("已认证")) {
					next_realname.setVisibility(View.VISIBLE);
				}else {
					next_realname.setVisibility(View.GONE);
				}
			}else{
				next_realname.setVisibility(View.VISIBLE);
			}
			
			
			if (map.containsKey("jsz")) {
				if (map.get("jsz").equals("false")) {
					j_reng.setImageResource(R.drawable.jia_no_icon);
				} else {
					j_reng.setImageResource(R.drawable.jia_icon);
				}
			}
			if (map.containsKey("xsz")) {
				if (map.get("xsz").equals("false")) {
					x_reng.setImageResource(R.drawable.xing_no_icon);
				} else {
					x_reng.setImageResource(R.drawable.xing_icon);
				}
			}

			if (map.containsKey("status")) {
				status = map.get("status");
					
			}
			if (map.containsKey("faxin")) {
				if (map.get("faxin").equals("Y")) {
					// 0 is View.VISIBLE.
					faxin.setVisibility(0);
				}
			}
			if (map.containsKey("app_token")) {
				app_token = map.get("app_token");
			}

		}
		swipeLayout.setRefreshing(false);
		PublicDialog.can_ActivtyCanDialog();

	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(true);
		
		// The Handler is bound to the calling thread's looper, so the loader is restarted on the
		// main thread 100 ms after the spinner is switched on.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getLoader();
			}
		}, 100);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的");
			isActive=true;
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的");
			isActive=false;
	}
	private void getLoader() {
		// Destroying before restarting loader 0 forces onCreateLoader to build a fresh
		// UserInfoAsyncLoadTask, so each refresh reloads instead of reusing a cached result.
		lm.destroyLoader(0);
		lm.restartLoader(0, null, this);
	}

	@Override
	public void makt(int tag) {
		// Only tag 1 is handled; it opens identity verification without waiting for a result.
		if (tag==1) {
			Intent it=new Intent(getActivity(), Name_authentication.class);
			startActivity(it);
		}
	}
}
