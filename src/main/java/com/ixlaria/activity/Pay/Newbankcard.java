/*
 * Collects a new bank card's holder name, card number, bank and branch, and sends them as a signed
 * request that binds the card to the saved account. The bank is not typed in: it is picked in
 * BankAccount and returned through onActivityResult. The bind button checks the fields and then
 * starts loader 1. onCreateLoader builds parallel key and value arrays plus a signature and hands
 * them to AsyncTaskLoad. Network errors come back through handler_error and results through
 * onLoadFinished, whose success dialog calls makt to return result code 1 to the caller.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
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

public class Newbankcard extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener, PublicDialog.Nextmakt {
	/**
	 * Produces a fourteen-digit local timestamp, year through seconds, which is both sent and
	 * covered by the signature.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private EditText band_realName;
	private EditText band_cardnum;
	private TextView band_name;
	private EditText band_adress;
	private Button bound_bank_card;
  	private ImageView go_back;
	/**
	 * Instance dialog used only for the success confirmation; the static showDilog and
	 * can_payCanDialog calls open and close the progress indicator around the request.
	 */
	private com.ixlaria.dialog.PublicDialog dialog = new PublicDialog();

	private TextView newband_tile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newbankcard);
		lm = getSupportLoaderManager();
		findViews();
		setlisten();
	}

	private void findViews() {

		((TextView) findViewById(R.id.title)).setText("新增银行卡");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		newband_tile = (TextView) findViewById(R.id.newband_tile);
		// Shows the saved real name so the user can enter a matching account holder name.
		newband_tile.setText("开户人与实名认证的姓名需保持一致\n你的实名认证名为"
				+ SaveData.getString("realname", ""));
		band_realName = (EditText) findViewById(R.id.band_realName);
		band_cardnum = (EditText) findViewById(R.id.band_cardnum);
		band_name = (TextView) findViewById(R.id.band_name);
		band_adress = (EditText) findViewById(R.id.band_adress);
		bound_bank_card = (Button) findViewById(R.id.bound_bank_card);

	}

	private void setlisten() {
		go_back.setOnClickListener(this);
		bound_bank_card.setOnClickListener(this);
		// band_name is a TextView that opens the bank picker instead of taking typed input.
		band_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.band_name:
			Intent it = new Intent(this, BankAccount.class);
			// Request code 1 is matched in onActivityResult to fill in the chosen bank name.
			startActivityForResult(it, 1);
			break;
		case R.id.bound_bank_card:
			submit();
			break;
		}
	}

	private void submit() {
		String band_realName_str = band_realName.getText().toString().trim();
		String band_cardnum_str = band_cardnum.getText().toString().trim();
		String band_name_str = band_name.getText().toString().trim();
		String band_adress_str = band_adress.getText().toString().trim();
		// Fields are checked in the order holder name, card number, bank, branch; only the first
		// empty one is reported, and nothing is sent.
		if (TextUtils.isEmpty(band_realName_str)) {
			ToastShow.show(this, "请输入开户人姓名");
		} else if (TextUtils.isEmpty(band_cardnum_str)) {
			ToastShow.show(this, "请输入银行卡号");
		} else if (TextUtils.isEmpty(band_name_str)) {
			ToastShow.show(this, "请输入开户银行");
		} else if (TextUtils.isEmpty(band_adress_str)) {
			ToastShow.show(this, "请输入开户银行支行");
		} else {
			PublicDialog.showDilog(this);
			// Disabling the button blocks repeat submissions while the request runs;
			// onLoadFinished re-enables it in its finally block.
			bound_bank_card.setClickable(false);
			// onLoadFinished destroys loader 1, so each submit creates a fresh loader and a fresh
			// request instead of getting back the finished one.
			lm.initLoader(1, null, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A null intent leaves the current bank name unchanged; any result code is accepted as
			// long as data is present.
			if (data != null) {
				String bandName = data.getExtras().getString("bandName");
				band_name.setText(bandName);
			}
			break;
		}
	}

	private LoaderManager lm;

	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle args) {
		String[] key = null;
		String[] value = null;
		String path = "";
		Date date = new Date();
		// One timestamp feeds both the signed map and value[1], so the signature covers exactly
		// the time that is sent.
		String time = sDateFormat.format(date);
		switch (positon) {
		case 1:

			// The fields are read again here rather than passed in from submit, so they hold the
			// text as it stands when the loader is created.
			String band_realName_str = band_realName.getText().toString().trim();
			String band_cardnum_str = band_cardnum.getText().toString().trim();
			String band_name_str = band_name.getText().toString().trim();
			String band_adress_str = band_adress.getText().toString().trim();
			// value[i] is sent under key[i], so the two arrays must change together; for example
			// value[7] is the card number under bankcardnumber.
			key = new String[] { "appid", "timestamp", "sign", "app_stoken",
					"partyid", "realname", "bankname", "bankcardnumber","bankaccounttype",
					"province", "banknumber", "city", "branchbankname", "inputman" };
			value = new String[14];
			// The map holds every field except sign and is used only to compute value[2].
			Map<String, String> map = new HashMap<String, String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid",SaveData.getString("partyid", ""));
			map.put("bankname", band_name_str);
			map.put("realname", band_realName_str);
			map.put("bankcardnumber", band_cardnum_str);
			map.put("bankaccounttype", "储蓄卡");
			map.put("province", "");
			map.put("banknumber", "");
			map.put("city", "");
			map.put("branchbankname", band_adress_str);
			map.put("inputman", SaveData.getString("realname", ""));
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			value[5] = band_realName_str;
			value[6] = band_name_str;
			value[7] = band_cardnum_str;
			value[8] = "储蓄卡";
			value[9] = "";
			value[10] = "";
			value[11] = "";
			value[12] = band_adress_str;
			value[13] = SaveData.getString("realname", "");

			path = "https://wallet-api.example/myWallet/pay/clientPartyBankAccountc/insertPartyBankAccount";
			break;
		}
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			switch (load.getId()) {
			case 1:
				// An empty result map shows a generic error toast.
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if (rs.equals("success")) {
						// When the request succeeds but count is 0, the server message is shown
						// instead of the confirmation dialog.
						if (map.get("count").equals("0")) {
							ToastShow.show(this, msg);
						} else {
							dialog.setNextmakt(this);
							String band_cardnum_str = band_cardnum.getText().toString().trim();
							// Shows the last four characters of the card number; for example
							// 1234567890123456 gives substring(12, 16) = 3456.
							dialog.showDialog(this,   "您已成功绑定银行卡，银行卡尾号为"+band_cardnum_str.substring(band_cardnum_str.length()-4,band_cardnum_str.length()), "确定", -1,1,false,false);
							ToastShow.show(this, "绑定成功");
						}
						PublicDialog.can_payCanDialog();
					} else {
						PublicDialog.can_payCanDialog();
						ToastShow.show(this, msg);
					}
				} else {
					ToastShow.show(this, "出现异常");

				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every outcome: it re-enables the button, closes the progress indicator and
			// destroys loader 1 so the next submit starts a new request.
			bound_bank_card.setClickable(true);
			PublicDialog.can_payCanDialog();
			lm.destroyLoader(1);
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}

	/**
	 * Passed to AsyncTaskLoad for errors. what 1 shows a timeout toast if the network is available
	 * and a check-your-connection toast if not; what 2 shows the string carried in obj.
	 */
	private Handler handler_error = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(Newbankcard.this)) {
					ToastShow.show(Newbankcard.this, "连接超时");
				} else {
					ToastShow.show(Newbankcard.this, "网络异常，请检查网络连接");

				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(Newbankcard.this, msginfo);
				break;
			default:
				break;
			}

		};
	};

	@Override
	public void makt(int tag) {
		// Tag 1 returns result code 1 with the extra type set to 1 and closes this screen; any
		// other tag does nothing.
		if (tag == 1) {
			Intent it = new Intent();
			it.putExtra("type", 1);
			setResult(1, it);
			finish();
		}
	}


	@Override
	protected void onResume(){
		super.onResume();
		// Pairs with onPause to report this screen's session to the analytics agent.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
