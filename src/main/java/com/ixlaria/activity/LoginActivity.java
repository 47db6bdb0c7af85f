/*
 * Login screen that checks the phone and password fields and then runs two chained loaders. Loader
 * 1 posts the credentials. Its response fills partyid, operatorId and siji, and it starts loader
 * 2, which fetches the party profile using partyid. Loader 2's result is written to SaveData, and
 * driver or personal accounts are sent on to NewMain. AsyncTaskLoad reports network errors through
 * handler_error. The three clickable controls are disabled while a request is pending and
 * re-enabled at the end of onLoadFinished.
 */
package com.ixlaria.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.biz.RegistrationBiz;
import com.ixlaria.biz.RegistrationBizImpl;
import com.draleno.module.common.base.BaseActivity;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

// 登录
public class LoginActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>,
		android.view.View.OnClickListener {
	private EditText phonenumber;
	private EditText password;
	private Button loginbtn;
	private TextView forgetpassword;
	private LoaderManager lm;
	private TextView registerNow;
	private RegistrationBiz biz = new RegistrationBizImpl();
	/**
	 * Filled from loader 1's response; partyid is the only parameter loader 2 sends.
	 */
	private String partyid, operatorId;
	/**
	 * Holds partytype from loader 1's response and decides, after loader 2, whether NewMain is
	 * opened.
	 */
	private String siji;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ChApplication.addActivity(this);
		findView();
		lm = getSupportLoaderManager();
		biz.getUserNameAndPassword(this, phonenumber, password);
		setlistener();
		if (PublicParameter.notyanzheng == 1) {
			biz.jindu(this);
			PublicParameter.notyanzheng = 1;
		}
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

	private void setlistener() {
		registerNow.setOnClickListener(this);
		loginbtn.setOnClickListener(this);
		forgetpassword.setOnClickListener(this);
	}

	private void findView() {
		phonenumber = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.pwd);
		loginbtn = (Button) findViewById(R.id.btn_login);
		forgetpassword = (TextView) findViewById(R.id.forgetpassword);
		registerNow = (TextView) findViewById(R.id.registerNow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String phonenumberStr = phonenumber.getText().toString().trim();
			String passwordStr = password.getText().toString().trim();
			if (TextUtils.isEmpty(phonenumberStr)) {
				ToastShow.show(this, "您还没有输入手机号码");
				return;
			}
			if (TextUtils.isEmpty(passwordStr)) {
				ToastShow.show(this, "您还没有输入密码");
				return;
			}
			MobclickAgent.onEvent(LoginActivity.this,"loginClick");
			PublicDialog.showDilog(LoginActivity.this);
			// Disabling the controls keeps a second request or navigation from starting while
			// login is pending.
			loginbtn.setClickable(false);
			registerNow.setClickable(false);
			forgetpassword.setClickable(false);
			// initLoader reuses an existing loader with the same id, so onLoadFinished destroys
			// loader 1 to make the next tap issue a fresh request.
			lm.initLoader(1, null, this);
			break;
		case R.id.forgetpassword:
			MobclickAgent.onEvent(LoginActivity.this,"forgetpassword");
			Intent intent = new Intent(this,ForgetPassword.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);
			break;
		case R.id.registerNow:
			MobclickAgent.onEvent(LoginActivity.this,"registerNow");
			Intent intent2 = new Intent();
			intent2.setClass(this,
					Registration01.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);
			break;
		default:
			break;
		}
	}

	/**
	 * what 1 is a failed request, shown as a timeout when connectivity exists and as a network
	 * error otherwise; what 2 shows obj as text. Either way it re-enables only loginbtn and closes
	 * the progress dialog.
	 */
	private Handler handler_error = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(LoginActivity.this)) {
					ToastShow.show(LoginActivity.this, "连接超时");
				} else {
					ToastShow.show(LoginActivity.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(LoginActivity.this, msginfo);
				break;
			}
			loginbtn.setClickable(true);
			PublicDialog.can_payCanDialog();
		};
	};

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		String[] key = null;
		String[] value = null;
		String path = "";
		if (id == 1) {
			String appVersionNum = Build.VERSION.RELEASE + "-"
					+ Build.MODEL + Build.VERSION.SDK_INT;
			String[] keyd = { "partyname", "password", "identity" };
			key = keyd;
			String[] valued = { phonenumber.getText().toString().trim(),
					password.getText().toString().trim(), "ehuodiDriver" };
			value = valued;
			path = "https://passport.example/passport/loginapp";
		} else if (id == 2) {
			String[] key1 = { "partyid" };
			String[] value2 = { partyid };
			key = key1;
			value = value2;
			path = "https://api.example/goodstaxiappcs/selectPartyPersonInformationByPartyId";
		}
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> map) {
		try {
			if (loader.getId() == 1) {
				// An empty map is handled as a failed request rather than a server reply.
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						// getString throws if any of the five keys is missing; the catch below
						// then closes the dialog without showing a toast.
						JSONObject json = new JSONObject(map.get("data"));
						partyid = json.getString("partyid");
						SaveData.putString("app_stoken", json.getString("app_stoken"));
						SaveData.putString("accountNumber",
								json.getString("accountNumber"));
						operatorId = json.getString("operatorid");
						siji = json.getString("partytype");
						// Loader 2 is started only here, after partyid has been stored.
						lm.initLoader(2, null, this);
					} else {
						PublicDialog.can_payCanDialog();
						ToastShow.show(this, msg);
					}
				} else {
					if (CrashHandler.isNetworkAvailable(this)) {
						ToastShow.show(this, "网络异常，请检查网络连接");
					} else {
						ToastShow.show(this, "登录失败");
					}
					PublicDialog.can_payCanDialog();
				}
			} else if (loader.getId() == 2) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						if (JSONStrMap.isnotString(map.get("data"))) {
							JSONObject json = new JSONObject(map.get("data"));
							// json解析
							String carplatenumber = json
									.getString("carplatenumber");
							SaveData.putString("carplatenumber", carplatenumber);
							String calength = json.getString("carlong");
							if (JSONStrMap.isnotString(calength)) {
								// carlong is divided by 1000 before it is stored, so "4200"
								// becomes "4.2"; a non-numeric value throws and falls into the
								// catch.
								SaveData.putString(
										"carLength",
										Double.parseDouble(calength) / 1000
												+ "");
							}
							String carstruct = json.getString("carstruct");
							if (JSONStrMap.isnotString(carstruct)) {
								SaveData.putString("carstruct", carstruct);
							}
							SaveData.putString("partyname",
									json.getString("partyname"));
							// Only "司机" and "个人" proceed to NewMain. "企业" is rejected through
							// handler_error, and any other type gets no message beyond the dialog
							// being closed.
							if (siji.equals("司机") || siji.equals("个人")) {
								SaveData.putString("partytype", siji);
								// The credentials and ids are saved only after both requests
								// succeed and the account type is allowed.
								SaveData.saveUserData(phonenumber.getText()
										.toString().trim(), password.getText()
										.toString().trim(), operatorId, partyid);
								Intent intent = new Intent();
								intent.setClass(this, NewMain.class);
								Bundle bundle = new Bundle();
								bundle.putString("partyid", partyid);
								bundle.putString("operatorId", operatorId);
								bundle.putString("password", password.getText()
										.toString().trim());
								bundle.putString("tag", "找货");
								bundle.putString("showGps", "1");
								intent.putExtras(bundle);
								SaveData.getString("showGps", "1");
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_down,
										R.anim.out_to_up);
							} else if (siji.equals("企业")) {
								// Sent through handler_error case 2 so that the handler shows the
								// toast and re-enables the login button.
								Message message  = Message.obtain();
								message.what = 2 ;
								message.obj = "企业会员不能登陆司机app";
								handler_error.sendMessage(message);
								PublicDialog.can_payCanDialog();
							}
						} else {
							ToastShow.show(this, "登录失败");
							PublicDialog.can_payCanDialog();
						}
					} else if ("fail".equals(rs)) {
						ToastShow.show(this, msg);
					} else {
						PublicDialog.can_payCanDialog();
						ToastShow.show(this, JSONStrMap.isnotString(msg) ? msg
								: "");
					}
				} else {
					PublicDialog.can_payCanDialog();
					ToastShow.show(this, "可能因为网络太慢，登录失败");
				}
				// Closes the dialog on every loader 2 path, whatever the outcome.
				PublicDialog.can_payCanDialog();
			}
		} catch (Exception e) {
			PublicDialog.can_payCanDialog();
			e.printStackTrace();
		} finally {
			// Destroying the loader in finally makes a later initLoader with the same id build a
			// new loader instead of redelivering this result.
			lm.destroyLoader(loader.getId());
		}
		// This also runs right after loader 1 succeeds, so the controls become clickable again
		// while loader 2 is still running.
		loginbtn.setClickable(true);
		registerNow.setClickable(true);
		forgetpassword.setClickable(true);
	}

	/**
	 * Nothing keeps a reference to loader data, so there is nothing to clear on reset.
	 */
	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

}
