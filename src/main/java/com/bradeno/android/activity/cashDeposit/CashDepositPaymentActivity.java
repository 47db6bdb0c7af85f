/*
 * Lets the user pay a service deposit of a typed amount and, optionally, top the equipment deposit
 * up to 600 from the wallet balance. After the views are injected, initViews wires the title bar
 * and the text watcher, creates the CashDepositRequest helper, fills the deposit labels and loads
 * the wallet account. pendingAmount holds the equipment top-up chosen by toggling the reserve row.
 * It is added to the typed amount both to decide whether the confirm button is enabled and to
 * reject keystrokes that push the total past walletBalance. Confirming validates the amount and
 * hands a signed request to the helper, and showPasswordDialog sends the encoded password and both
 * amounts to payCautionMoney.
 */
package com.bradeno.android.activity.cashDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;
import com.draleno.module.walletmodule.ui.activity.WalletRechargeActivity;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.h.wallet.WalletLauncher;
import com.bradeno.android.dialog.InputPayPasswordDialog;
import com.bradeno.common.util.StringEncoder;
import com.bradeno.common.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 现金支付缴纳保证金
 */
@EActivity(R.layout.activity_cash_deposit_payment)
public class CashDepositPaymentActivity extends BaseActivity implements TextWatcher, ConfirmDialog.ConfirmDialogListener,
		ConfirmDialog2.ConfirmDialogListener, TopTitleView.RightTextClickListener {
	private Logger logger = LoggerFactory.getLogger("CashDepositPaymentActivity");
	/**
	 * Created in initViews and null before it, so submitPayment, loadWalletInfo and the password
	 * dialog depend on initViews having run.
	 */
	public CashDepositRequest paymentHelper;
	/**
	 * Filled from the launch intent's extras by the generated subclass before the parent onCreate
	 * runs.
	 */
	@Extra
	public boolean isFirstPayment;
	/**
	 * Service deposit already paid; 0 means none, which is the only case where the minimum of 50
	 * is enforced.
	 */
	@Extra
	public double serviceMargin;

	/**
	 * Equipment deposit already paid; the full equipment deposit is 600, so the reserve row offers
	 * 600 minus this value, and nothing once it reaches 600.
	 */
	@Extra
	public double equipmentMargin;
	/**
	 * Whether the equipment top-up row is ticked; gotoClick flips it together with pendingAmount.
	 */
	public boolean reserveSelected = false;

	@ViewById
	TopTitleView titleBar;
	@ViewById
	TextView serviceMarginText;
	@ViewById
	TextView equipmentMarginText;
	@ViewById
	TextView reserveEquipmentMarginText;
	@ViewById
	TextView walletBalanceText;
	@ViewById
	TextView reserveTitleText;

	@ViewById
	EditText serviceMarginInput;

	@ViewById
	ImageView equipmentMarginImage;

	@ViewById
	Button confirmButton;

	@ViewById
	RelativeLayout reserveLayout;

	/**
	 * Equipment top-up currently selected: 0, 600, or 600 - equipmentMargin. The same amount is
	 * added on ticking and subtracted on unticking, so it mirrors reserveSelected; with
	 * equipmentMargin 200, ticking adds 400 and unticking removes it again.
	 */
	private double pendingAmount;

	InputPayPasswordDialog passwordDialog = null;
	/**
	 * Fourteen-digit local timestamp, year down to seconds, sent as the timestamp parameter and
	 * included in the signature.
	 */
	private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	/**
	 * Caps the total of the typed amount and pendingAmount in refreshConfirmButton and
	 * onTextChanged; starts at 0.
	 */
	public double walletBalance;
	/**
	 * Always two decimals and at least one integer digit, e.g. 400 gives 400.00 and 0.5 gives
	 * 0.50.
	 */
	public DecimalFormat moneyFormat = new DecimalFormat("######0.00");

	@Click({ R.id.btnCashPaymentIdentity, R.id.rlReserveEquipmentMargin })
	public void gotoClick(View view) {
		switch (view.getId()) {
		case R.id.rlReserveEquipmentMargin:
			// Fully paid equipment deposit: the row has nothing to add.
			if (equipmentMargin >= 600) {
				return;
			}
			// These balance checks run before the toggle, so they apply when unticking as well as
			// when ticking.
			if (equipmentMargin == 0 && 600 > walletBalance) {
				ToastUtils.showToast("钱包余额不足，请先充值钱包");
				return;
			}
			// Example: equipmentMargin 200 and walletBalance 300 need 400, so the toast is shown
			// and nothing changes.
			if (equipmentMargin > 0 && (600 - equipmentMargin) > walletBalance) {
				ToastUtils.showToast("钱包余额不足，请先充值钱包");
				return;
			}
			if (reserveSelected) {
				reserveSelected = false;
				equipmentMarginImage.setImageResource(R.drawable.oval_false);
			} else {
				reserveSelected = true;
				equipmentMarginImage.setImageResource(R.drawable.oval_true);
			}
			if (reserveSelected) {
				if (equipmentMargin > 0) {
					pendingAmount += 600 - equipmentMargin;
				} else {
					pendingAmount += 600;
				}
			} else {
				if (equipmentMargin > 0) {
					pendingAmount -= 600 - equipmentMargin;
				} else {
					pendingAmount -= 600;
				}
			}

			// The total changed without a text edit, so the text watcher will not refresh the
			// button by itself.
			refreshConfirmButton();
			break;
		case R.id.btnCashPaymentIdentity:
			String inputMoney = serviceMarginInput.getText().toString();
			logger.info("inputMoney={}", inputMoney);
			// The 50 minimum applies only when no service deposit has been paid; an empty input
			// passes this check.
			if (serviceMargin == 0) {
				if (!TextUtils.isEmpty(inputMoney) && (".".equals(inputMoney.trim())
						|| Double.parseDouble(inputMoney) < 50)) {
					ToastUtils.showToast("缴纳服务保证金不少于50");
					return;
				}
			}
			submitPayment();
			break;
		}
	}

	/**
	 * Signs the common eight-key parameter set and passes the same timestamp and signature, plus
	 * the fingerprint, source code and terminal values that were signed, to the helper's
	 * setTradePassword.
	 */
	private void submitPayment() {
		// Device fingerprint from preferences, empty when none is stored.
		String termid = AppPreferences.getString("sp_frms_fingerprint", "");
		String timestamp;
		Date date = new Date();
		timestamp = timestampFormat.format(date);
		String sign;
		Map<String, String> param = new HashMap<String, String>();
		param.put("appid", "YOUR_APP_ID");
		param.put("timestamp", timestamp);
		param.put("app_stoken", AppPreferences.getString("app_stoken", ""));
		param.put("partyid", AppPreferences.getString("partyid", ""));
		param.put("accountnumber", AppPreferences.getString("accountNumber", ""));
		param.put("clientdfp", termid);
		param.put("sourcecode", "0301010101");
		param.put("terminal", "Android");
		// The timestamp handed on below is the one just signed, so the signature matches the
		// fields it covers.
		sign = SignUtils.sign(param, SignUtils.signKey);
		paymentHelper.setTradePassword(timestamp, sign, termid, "0301010101", "Android");
	}

	/**
	 * Returns false at once when the set_payment_password preference is already "1"; otherwise
	 * shows the loading box, signs the common parameters, starts queryTradePassword and returns
	 * true.
	 */
	private boolean checkPasswordAndPay() {
		String tag = AppPreferences.getString("set_payment_password", "");
		if (!tag.equals("1")) {
			LoadingBoxDialog.show(this);
			String termid = AppPreferences.getString("sp_frms_fingerprint", "");
			String timestamp;
			Date date = new Date();
			timestamp = timestampFormat.format(date);
			String sign;
			Map<String, String> param = new HashMap<String, String>();
			param.put("appid", "YOUR_APP_ID");
			param.put("timestamp", timestamp);
			param.put("app_stoken", AppPreferences.getString("app_stoken", ""));
			param.put("partyid", AppPreferences.getString("partyid", ""));// 您的用户标识
			param.put("accountnumber", AppPreferences.getString("accountNumber", ""));
			param.put("clientdfp", termid);
			param.put("sourcecode", "0301010101");
			param.put("terminal", "Android");
			sign = SignUtils.sign(param, SignUtils.signKey);
			queryTradePassword(timestamp, sign, termid, "0301010101", "Android");
			return true;
		}
		return false;
	}

	/**
	 * Called from onViewChanged in the generated subclass once views are bound; the helper has to
	 * exist before loadWalletInfo uses it.
	 */
	@AfterViews
	void initViews() {
		titleBar.setOnRightTextClick(this);
		serviceMarginInput.addTextChangedListener(this);
		paymentHelper = new CashDepositRequest(this);
		updateMarginText();
		LoadingBoxDialog.show(this);
		loadWalletInfo();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A lone "." is not a number yet, so the button is left as it is.
		if (s.toString().indexOf(".") != -1) {
			if (s.toString().length() == 1) {
				return;
			}
		}
		refreshConfirmButton();
	}

	/**
	 * Total is pendingAmount plus the typed amount, with a lone "." counted as 0; the button is
	 * enabled only when 0 < total ≤ walletBalance. Example: pending 400, typed 50, balance 500
	 * gives an enabled button reading ¥450.00，确认缴纳.
	 */
	public void refreshConfirmButton() {
		String inputText = serviceMarginInput.getText().toString().trim();
		double money = pendingAmount + (".".equals(inputText) ? 0
				: Double.parseDouble(StringUtils.nullToDefault(inputText, "0")));
		if (money > 0 && money <= walletBalance) {
			confirmButton.setEnabled(true);
			confirmButton.setText("¥" + moneyFormat.format(money) + "，确认缴纳");
		} else {
			confirmButton.setEnabled(false);
			confirmButton.setText("确认缴纳");
		}
	}

	/**
	 * Signs the common parameters and sends the same values field by field to loadAccountInfo;
	 * also rerun after any result for request code 1.
	 */
	public void loadWalletInfo() {
		String termid = AppPreferences.getString("sp_frms_fingerprint", "");
		String sign;
		Map<String, String> param = new HashMap<String, String>();
		String timestamp;
		Date date = new Date();
		timestamp = timestampFormat.format(date);
		param.put("appid", "YOUR_APP_ID");
		param.put("timestamp", timestamp);
		param.put("app_stoken", AppPreferences.getString("app_stoken", ""));
		param.put("partyid", AppPreferences.getString("partyid", ""));
		param.put("accountnumber", AppPreferences.getString("accountNumber", ""));
		param.put("clientdfp", termid);
		param.put("sourcecode", "0301010101");
		param.put("terminal", "Android");
		sign = SignUtils.sign(param, SignUtils.signKey);
		paymentHelper.loadAccountInfo("YOUR_APP_ID", timestamp, sign, AppPreferences.getString("app_stoken", ""),
				AppPreferences.getString("partyid", ""), AppPreferences.getString("accountNumber", ""), termid,
				"0301010101", "Android");
	}

	/**
	 * Example: equipmentMargin 200 labels the paid part 200.00 and offers 400.00元 on the reserve
	 * row; at 600 or more the tick image is hidden and the row reads as already paid.
	 */
	private void updateMarginText() {
		if (0 < serviceMargin) {
			serviceMarginText.setText("服务保证金(已缴" + moneyFormat.format(serviceMargin) + "元)");
		} else {
			serviceMarginText.setText("服务保证金");
		}

		if (0 < equipmentMargin) {
			equipmentMarginText.setText("设备保证金(已缴" + moneyFormat.format(equipmentMargin) + "元)");
			if (equipmentMargin < 600) {
				reserveEquipmentMarginText.setText(moneyFormat.format(600 - equipmentMargin) + "元");
			} else {
				// Any amount of 600 or more is shown with the fixed 600.00 text.
				equipmentMarginText.setText("设备保证金（已缴600.00元）");
				reserveTitleText.setText("已缴纳设备保证金");
				equipmentMarginImage.setVisibility(View.GONE);
			}
		} else {
			equipmentMarginText.setText("设备保证金");
			reserveEquipmentMarginText.setText("600.00" + "元");
			reserveTitleText.setText("缴纳设备保证金 ");
		}
	}

	// Drops the typed character when the amount exceeds the wallet balance and keeps at most two decimals
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputText = s.toString();
		// A lone "." cannot be parsed, so it is left untouched.
		if (inputText.indexOf(".") != -1) {
			if (inputText.length() == 1) {
				return;
			}
		}
		double money = 0;
		// Once the equipment margin is fully paid only the typed amount is checked; before that
		// the pending reserve top-up is added to it.
		if (equipmentMargin >= 600) {
			money += Double.parseDouble(StringUtils.nullToDefault(inputText, "0"));
		} else {
			money = pendingAmount + Double.parseDouble(StringUtils.nullToDefault(inputText, "0"));
		}
		boolean A = !TextUtils.isEmpty(inputText);
		boolean B = (money > walletBalance);
		// Both operands are plain booleans, so the non-short-circuit & gives the same result as
		// &&.
		if (A & B) {
			String resultText = null;
			if (inputText.length() == 1) {
				serviceMarginInput.setText("");
			} else {
				int len = inputText.length();
				// The character inserted at start is cut out; e.g. "1250" with start 1 becomes
				// "150". setText re-enters this watcher, so the shortened text is checked again.
				if (start < len - 1 && start != 0) {
					resultText = inputText.substring(0, start) + inputText.substring(start + 1, len);
				} else {
					// start 0 removes the first character; a start at the end removes the last,
					// e.g. "12345" becomes "1234".
					if (start == 0) {
						resultText = inputText.substring(1, len);
					} else {
						resultText = inputText.substring(0, len - 1);
					}
				}
				serviceMarginInput.setText(resultText);
				if (!TextUtils.isEmpty(resultText)) {
					serviceMarginInput.setSelection(resultText.length());
				}
			}
			ToastUtils.showToast("钱包余额不足，请先充值钱包");
		} else {
			// Within the balance, at most two digits after the point are kept, e.g. "12.345"
			// becomes "12.34".
			if (inputText.indexOf(".") != -1) {
				if (inputText.length() > 1) {
					if (inputText.substring(inputText.indexOf("."), inputText.length()).length() > 3) {
						String resultText = inputText.substring(0, inputText.indexOf(".") + 3);
						serviceMarginInput.setText(resultText);
						serviceMarginInput.setSelection(resultText.length());
					}
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void goBack() {
		finish();
	}

	/**
	 * Asks the wallet API whether a payment password is set. A count of "0" offers to set one. Any
	 * other count stores "1" in set_payment_password and opens WalletRechargeActivity with request
	 * code 1, whose return reloads the wallet. A failure shows the server message, or a fixed
	 * re-login text for 无权限访问.
	 */
	public void queryTradePassword(String timestamp, String sign, String clientDfp, String sourceCode,
			String terminal) {
		ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(CashDepositPaymentActivity.this) {
			@Override
			public void onResult(StatusResponse<String> response) {
				if (response.isFailed()) {
					if (0 == response.getMessage().compareTo( "无权限访问")) {
						ToastUtil.show("您的权限已失效，请重新登录获取！");
						return;
					}
					ToastUtil.show(response.getMessage());
				} else {
					if (!response.isFailed()) {
						if (response.getCount().equals("0")) {
							LoadingBoxDialog.dismiss();
							new ConfirmDialog2(CashDepositPaymentActivity.this, "设置支付密码", "为了账户安全，请设置支付密码", "暂不设置", "设置")
									.show();
							return;
						} else  {
							AppPreferences.putString("set_payment_password","1");
							Intent intent = new Intent(CashDepositPaymentActivity.this, WalletRechargeActivity.class);
							startActivityForResult(intent,1);
							return;
						}
					}
				}

			}

			@Override
			public void onFinish(Call<StatusResponse<String>> call, boolean flag) {
				super.onFinish(call, flag);
				LoadingBoxDialog.dismiss();
			}
		};

		MyWalletApi myWalletApi = ApiClient.create(MyWalletApi.class);
		Call<StatusResponse<String>> call = myWalletApi.selectSetTradepwd("YOUR_APP_ID", timestamp, sign, AppPreferences.getString("app_stoken", ""),
				AppPreferences.getString("partyid", ""), AppPreferences.getString("accountNumber", ""), clientDfp,
				sourceCode, terminal);
		call.enqueue(callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from both WalletRechargeActivity and the title-bar deposit; the
		// balance is reloaded whatever resultCode is.
		switch (requestCode) {
			case 1: {
				LoadingBoxDialog.show(this);
				loadWalletInfo();
				break;
			}
		}
	}

	/**
	 * Sends the encoded password, the raw typed service amount and the top-up, or an empty string
	 * when none is selected; pendingAmount 400 is sent as "400.0".
	 */
	public void showPasswordDialog() {
		InputPayPasswordDialog.PasswordListener pl = new InputPayPasswordDialog.PasswordListener() {

			@Override
			public void onPasswordEntered(String password) {
				paymentHelper.payCautionMoney(StringEncoder.encode(password), serviceMarginInput.getText().toString(),
						pendingAmount == 0 ? "" : String.valueOf(pendingAmount));
			}
		};
		passwordDialog = new InputPayPasswordDialog(this, pl);
		passwordDialog.show();
	}

	@Override
	public void gotoSetPassword() {
		Intent intent = new Intent(this, Setmobilepaymentpassword.class);
		Bundle bundle = new Bundle();
		bundle.putInt(Setmobilepaymentpassword.typeExtraKey, 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRightTextClick() {
		WalletLauncher.depositForResult(this, 1);
	}

}
