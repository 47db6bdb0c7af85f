/*
 * Changes the user's payment password. submit checks the old code, the new code and the repeated
 * new code, then starts loader 1. onCreateLoader builds a signed request from the three fields and
 * hands it to AsyncTaskLoad. onLoadFinished shows the result and re-enables the submit button.
 * Network failures come back through handler_error instead of onLoadFinished. On success, the
 * confirmation dialog calls back into makt.
 */
package com.ixlaria.activity.Pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.core.ChApplication;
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
 * 修改支付密码
 */
public class Changepassword extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener, PublicDialog.Nextmakt {
	private ImageView go_back;
	private SimpleDateFormat sDateFormat;
	private LoaderManager lm;
	private PublicDialog dialog =new PublicDialog();
	private SecurityPasswordEditText old_password;
	private SecurityPasswordEditText new_password;
	private SecurityPasswordEditText newnext_password;
	private Button update_submit;
	public Changepassword() {
		super();
		// Produces a fourteen-digit timestamp from year down to second; it is used both in the
		// signed map and in the sent values.
		sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		lm = getSupportLoaderManager();
		findViews();
		setlisten();
	}

	private void findViews() {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("修改支付密码");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		old_password = (SecurityPasswordEditText) findViewById(R.id.old_password);
		new_password = (SecurityPasswordEditText) findViewById(R.id.new_password);
		newnext_password = (SecurityPasswordEditText) findViewById(R.id.newnext_password);
		update_submit=(Button) findViewById(R.id.update_submit);
	}

	private void setlisten() {
		go_back.setOnClickListener(this);
		update_submit.setOnClickListener(this);
		ChApplication.addActivity(this);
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			// The back arrow and the hardware back key (onKeyDown) both call ChApplication.clean
			// before finish, so they behave the same.
			ChApplication.clean();
			finish();
			break;
		case R.id.update_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String old_password_str=old_password.getstr();
		String new_password_str=new_password.getstr();
		String newnext_password_str=newnext_password.getstr();
		// Each field must be exactly six characters. The first failing check shows its own toast
		// and returns, so the user sees only one message at a time.
		if(TextUtils.isEmpty(old_password_str)||old_password_str.length()!=6){
			ToastShow.show(this, "请输入6位原密码");
			return;
		}
		if(TextUtils.isEmpty(new_password_str)||new_password_str.length()!=6){
			ToastShow.show(this, "请输入6位新密码");
			return;
		}
		if(TextUtils.isEmpty(newnext_password_str)||newnext_password_str.length()!=6){
			ToastShow.show(this, "请再次输入6位新密码");
			return;
		}
		// On a mismatch nothing is disabled, so the user can correct the fields and tap again.
		if (!new_password_str.equals(newnext_password_str)) {
			ToastShow.show(this, "您2次输入的新密码不一致");
		}else {
			// Submit stays unclickable until the finally block in onLoadFinished restores it,
			// which stops repeated taps while a request is in flight.
			update_submit.setClickable(false);
			PublicDialog.showDilog(this);
			// Id 1 must match the checks in onCreateLoader and onLoadFinished. Because
			// onLoadFinished destroys the loader, every submit builds a fresh request with a new
			// timestamp.
			lm.initLoader(1, null, this);	
		}
		
	}
	@Override
	public void makt(int tag) {
		switch (tag) {
		case 1:
			ChApplication.cleanactivty();
			break;

		default:
			break;
		}
	}
	@Override
	public Loader<Map<String, String>> onCreateLoader(int position, Bundle args) {
		 // key and value are parallel arrays, so key[i] names value[i]. For any id other than 1
		 // they stay null and path stays empty.
		 String[] key = null;
		String[] value = null;
		String path = "";
		Date date = new Date();
		String time = sDateFormat.format(date);
		if (position == 1) {
			key = new String[] { "appid", "timestamp", "sign", "app_stoken",
					"partyid", "accountnumber","tradepwd","oldtradepwd" };
			value = new String[8];
			// The map holds every field except sign and is what Pay_FilterUtils.sign hashes into
			// value[2]. The value entries repeat the map entries, so both must change together or
			// the signature will not cover what is sent.
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("partyid", SaveData.getString("partyid", ""));
			map.put("accountnumber", SaveData.getString("accountNumber", ""));
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			// Both passwords are read again from the widgets here and sent only as MD5 hashes.
			map.put("tradepwd", MD5.md5(new_password.getstr()));
			map.put("oldtradepwd", MD5.md5(old_password.getstr()));
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			value[5] = SaveData.getString("accountNumber", "");
			value[6] = MD5.md5(new_password.getstr());
			value[7] = MD5.md5(old_password.getstr());
			
			path = "https://wallet.example/myWallet/pay/clientPartyAccountc/updatePartyAccountTradePwdByOldTradePwd";
		}
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
	
		try {
			if (load.getId() == 1) {
				// An empty map gets a generic failure toast. A non-empty map whose rs is not
				// "success" shows the server's msg instead.
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						dialog.setNextmakt(this);
						dialog.showDialog(Changepassword.this, "支付密码重置成功，切勿将信息告诉他人！",
								"我知道了", -1, 1, false,false);
					} else {
						ToastShow.show(this,msg);
					}
				} else {
					ToastShow.show(this, "修改支付密码失败");
				}
				// Destroying the loader lets the next initLoader(1) call onCreateLoader again
				// rather than reuse the old result.
				lm.destroyLoader(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The finally block always closes the progress dialog and re-enables submit, even if
			// handling the result throws.
			PublicDialog.can_payCanDialog();
			update_submit.setClickable(true);
		}
	
	
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}
	private Handler handler_error = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 reports a timeout when the network is up and a network error otherwise. what
			// 2 carries ready-made message text in obj.
			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(Changepassword.this))
					ToastShow.show(Changepassword.this, "连接超时");
				else
					ToastShow.show(Changepassword.this, "网络异常，请检查网络连接");
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(Changepassword.this, msginfo);
				break;
			default:
				break;
			}
		}

	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isD = false;
		// Only a back-key press is intercepted; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ChApplication.clean();
			finish();
			isD = true;
		} else {
			isD = super.onKeyDown(keyCode, event);
		}
		return isD;
	}
}
