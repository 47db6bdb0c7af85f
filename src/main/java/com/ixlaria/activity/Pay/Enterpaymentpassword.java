/*
 * Confirms a withdrawal with the payment password. The activity expects a "type" extra; when it
 * equals tixian, it also reads the bank card number and amount. Tapping submit with a non-empty
 * password starts loader 1, which sends a signed sixteen-field withdrawal request through
 * AsyncTaskLoad. On success the activity returns result code 1 to its caller and finishes. Network
 * failures are reported through handler_error.
 */
package com.ixlaria.activity.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.bradeno.manager.ui.customUI.SecurityPasswordEditText;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入支付密码
 */
public class Enterpaymentpassword extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener {
	private ImageView go_back;
	/**
	 * Values compared against the "type" extra; only tixian triggers reading bank card and amount.
	 */
	public static String tixian = "tixian";
	public static String set_pwd = "set_pwd";
	private SimpleDateFormat sDateFormat;
	private LoaderManager lm;
	public static String type = "";
	private String bankcardnumber;
	private String amount;
	private Button o_submit;
	private SecurityPasswordEditText pay_password;
	public Enterpaymentpassword() {
		super();
		sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lm = getSupportLoaderManager();
		setContentView(R.layout.enterpaymentpassword);
		findViews();
		setlisten();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void findViews() {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("输入支付密码");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		pay_password = (SecurityPasswordEditText) findViewById(R.id.pay_password);
		o_submit=(Button) findViewById(R.id.o_submit);
		// The intent must carry extras that include "type", because both are dereferenced without
		// a null check.
		Bundle bd = getIntent().getExtras();
		String type = bd.getString("type");
		if (type.equals(tixian)) {
			// bankcardnumber and amount stay null when the activity was opened with any other
			// type.
			bankcardnumber = bd.getString("bankcardnumber");
			amount = bd.getString("amount");
		}
		

	}

	private void setlisten() {
	  o_submit.setOnClickListener(this);
		go_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.go_back:
			finish();
			break;
		case R.id.o_submit:
			// Only emptiness is checked here, with no length rule, before the progress dialog and
			// request start.
			if(TextUtils.isEmpty(pay_password.getstr())){
				ToastShow.show(this, "请输入支付密码");
			}else{
				PublicDialog.showDilog(this);
				lm.initLoader(1, null, this);
			}
			break;
		}
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle args) {
		String[] key = null;
		String[] value = null;
		String path = "";
		Date date = new Date();
		String time = sDateFormat.format(date);
		if (positon == 1) {
			// The sixteen keys line up index by index with value, so value[2] is the sign and
			// value[13] the hashed password.
			key = new String[] { "appid", "timestamp", "sign", "app_stoken",
					"partyid", "accountnumber", "accountproperty", "amount",
					"backurl", "bankcardnumber", "businessnumber", "partyname",
					"partyrealname", "tradepwd", "description", "productname" };
			value = new String[16];
			// The map covers every key except sign and feeds Pay_FilterUtils.sign. Each entry must
			// equal its value slot so the signature matches the sent fields. businessnumber,
			// backurl and description are sent as empty strings.
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			map.put("productname", "我的钱包");
			// The password is sent only as its MD5 hash, read again from the widget when the
			// loader is created.
			map.put("tradepwd", MD5.md5(pay_password.getstr()));
			map.put("partyrealname", SaveData.getString("realname", ""));
			map.put("partyname", SaveData.getString("partyname", ""));
			map.put("businessnumber", "");
			map.put("bankcardnumber", bankcardnumber);
			map.put("backurl", "");
			map.put("amount", amount);
			map.put("accountproperty", "个人");
			map.put("description", "");
			map.put("accountnumber", SaveData.getString("accountNumber", ""));
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			value[5] = SaveData.getString("accountNumber", "");
			value[6] = "个人";
			value[7] = String.valueOf(amount);
			value[8] = "";
			value[9] = bankcardnumber;
			value[10] = "";
			value[11] = SaveData.getString("partyname", "");
			value[12] = SaveData.getString("realname", "");
			value[13] = MD5.md5(pay_password.getstr());
			value[14] = "";
			value[15] = "我的钱包";
			path = "https://wallet.example/myWallet/pay/clientWithdrawOrderc/insertAccountWithdrawOrderForPwd";

		}

		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
		if (load.getId() == 1) {
			// An empty map means no usable response and shows a generic error. Otherwise a
			// non-"success" rs shows the server's msg.
			if (map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if ("success".equals(rs)) {
					PublicDialog.can_payCanDialog();
					ToastShow.show(this, "提现申请成功！");
					Intent it = new Intent();
					it.putExtra("type", 1);
					// Result code 1 with extra "type" = 1 tells the calling screen that the
					// withdrawal request was accepted.
					setResult(1, it);
					finish();
				} else {
					PublicDialog.can_payCanDialog();
					ToastShow.show(this, msg);
				}
			} else {
				ToastShow.show(this, "出现异常");
				PublicDialog.can_payCanDialog();
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The loader is destroyed even after an exception, so the next submit rebuilds the
			// request with a fresh timestamp and signature.
			lm.destroyLoader(1);
		}

	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}
	private Handler handler_error = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 distinguishes a timeout from a missing connection using
			// CrashHandler.isNetworkAvailable. what 2 shows the message string carried in obj.
			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(Enterpaymentpassword.this))
					ToastShow.show(Enterpaymentpassword.this, "连接超时");
				else
					ToastShow.show(Enterpaymentpassword.this, "网络异常，请检查网络连接");
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(Enterpaymentpassword.this, msginfo);
				break;
			default:
				break;
			}
		}

	};
}
