/*
 * On opening, asks the server whether the saved account has a payment password and, if it has
 * none, prompts the user to set one; the screen also links to changing or resetting the password.
 * setlisten starts loader 1 at once, so lm must be assigned in onCreate before setlisten runs.
 * onCreateLoader builds the signed selectSetTradepwd query, onLoadFinished reads its count, and
 * makt opens the set-password screen when the prompt is accepted. The activity registers itself
 * with ChApplication. The back key, the back button and accepting the prompt all call
 * ChApplication.clean() before finishing.
 */
package com.ixlaria.activity.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PaymentSecurity extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener,PublicDialog.Nextmakt
	 {
	private FrameLayout forget_password;
	private ImageView go_back;
	private FrameLayout update_password;
	private LoaderManager lm;
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private com.ixlaria.dialog.PublicDialog dialog = new PublicDialog();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置显示布局
		setContentView(R.layout.paymentsecurity);
		//支持多loder加载器
		lm = getSupportLoaderManager();
		//初始化控件
		findViews();
		//设置监听
		setlisten();

	}
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void setlisten() {
		go_back.setOnClickListener(this);
		update_password.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		// The progress indicator opens here and is closed in onLoadFinished once the query
		// returns.
		PublicDialog.showDilog(this);
		lm.initLoader(1, null, this);
		// This registration pairs with the ChApplication.clean() calls made when leaving this
		// screen.
		ChApplication.addActivity(this);

	}

	private void findViews() {
		((TextView) findViewById(R.id.title)).setText("设置支付密码");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		update_password = (FrameLayout) findViewById(R.id.update_password);
		forget_password = (FrameLayout) findViewById(R.id.forget_password);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Catches back on key down and returns true, so the default back handling is skipped and
		// clean() and finish() run instead.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			ChApplication.clean();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			ChApplication.clean();
			finish();
			break;
		case R.id.update_password:
			Intent it = new Intent(this, Changepassword.class);

			startActivity(it);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;
		case R.id.forget_password:
			Intent it_1 = new Intent(this, Setmobilepaymentpassword.class);
			Bundle bd = new Bundle();
			// forget_password passes types 2, while set_password and makt pass 1, so
			// Setmobilepaymentpassword receives a different value for each entry.
			bd.putInt(Setmobilepaymentpassword.types,2);
			it_1.putExtras(bd);
			startActivity(it_1);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;
		case R.id.set_password:
			Intent it_2 = new Intent(this, Setmobilepaymentpassword.class);
			Bundle bd_2 = new Bundle();
			bd_2.putInt(Setmobilepaymentpassword.types,1);
			it_2.putExtras(bd_2);
			startActivity(it_2);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;
		}
	}
	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle args) {
		String[] key = null;
		String[] value = null;
		String path = "";
		Date date = new Date();
		// One timestamp feeds both the signed map and value[1], so the signature covers the time
		// that is sent.
		String time = sDateFormat.format(date);
		switch (positon) {//selectSetTradepwd
		case 1:
			// value[i] is sent under key[i]; the map leaves out sign and is used only to compute
			// value[2].
			key = new String[] { "appid", "timestamp", "sign", "app_stoken",
					"partyid" ,"accountnumber" };
			value = new String[6];
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			// The account number is read from the saved key accountNumber but sent under the
			// lowercase field name accountnumber.
			map.put("accountnumber", SaveData.getString("accountNumber", ""));

			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			value[5] = SaveData.getString("accountNumber", "");
			path = "https://wallet-api.example/myWallet/pay/clientPartyAccountc/selectSetTradepwd";
			break;

		}
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			switch (load.getId()) {//如果支付密码数量为零则提示设置支付密码
			case 1:
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {

						// For count 0 the progress indicator closes before the prompt dialog
						// opens; any other count leaves the menu as it is.
						if(map.get("count").equals("0")){

							PublicDialog.can_payCanDialog();
							dialog.setNextmakt(this);
							dialog.showDialog(this,   "您尚未设置支付密码，请立即设置", "立即设置", -1,1,false,false);

						}

					} else {
						PublicDialog.can_payCanDialog();
						ToastShow.show(this, msg);
					}
				} else {
					ToastShow.show(this, "出现异常");
					PublicDialog.can_payCanDialog();

				}
				break;

			}
		} catch (Exception e) {
			PublicDialog.can_payCanDialog();
			ToastShow.show(this, "出现异常,请重新加载");

			e.printStackTrace();
		} finally {
			// Destroying the loader lets a later initLoader with the same id run a new query; the
			// indicator is closed on every path.
			lm.destroyLoader(load.getId());
			PublicDialog.can_payCanDialog();
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}
	/**
	 * Passed to AsyncTaskLoad for errors. what 1 shows a timeout toast if the network is available
	 * and a check-your-connection toast if not; what 2 shows the string in obj.
	 */
	private Handler handler_error = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(PaymentSecurity.this)) {
					ToastShow.show(PaymentSecurity.this, "连接超时");
				} else {
					ToastShow.show(PaymentSecurity.this, "网络异常，请检查网络连接");

				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(PaymentSecurity.this, msginfo);
				break;
			default:
				break;
			}

		};
	};
	@Override
	public void makt(int tag) {
		// Tag 1 opens the set-password screen with types 1, calls clean() and finishes; other tags
		// are ignored.
		if(tag==1){
			Intent it_2 = new Intent(this, Setmobilepaymentpassword.class);
			Bundle bd_2 = new Bundle();
			bd_2.putInt(Setmobilepaymentpassword.types,1);
			it_2.putExtras(bd_2);
			startActivity(it_2);
			ChApplication.clean();
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			finish();
		}
	}


}
