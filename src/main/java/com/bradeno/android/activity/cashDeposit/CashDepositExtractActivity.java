/*
 * Lets the user choose which of two deposits, service and equipment, to withdraw, and confirm with
 * a payment password. showMargins runs once views are bound: it formats both amounts from the
 * extras and hides any row that is zero. Each row's selection lives in its layout tag as "0" or
 * "1", and updateConfirmButton keeps the button enabled only while some tag is "1". Confirming
 * opens InputPayPasswordDialog, and the password is hashed and sent through
 * CashDepositRequest.relieveCautionMoney with a type code taken from the selected rows.
 */
package com.bradeno.android.activity.cashDeposit;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.model.util.Md5Utils;
import com.bradeno.android.dialog.InputPayPasswordDialog;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 提取保证金api
 *
 */
@EActivity(R.layout.activity_cash_deposit_extract)
public class CashDepositExtractActivity extends BaseActivity {

	@ViewById
	RelativeLayout serviceMarginLayout;
	@ViewById
	RelativeLayout equipmentMarginLayout;
	@ViewById
	TextView serviceMarginText;
	@ViewById
	TextView equipmentMarginText;
	@ViewById
	ImageView serviceMarginCheck;
	@ViewById
	ImageView equipmentMarginCheck;
	@ViewById
	Button confirmButton;

	@Extra
	String serviceMarginValue;
	@Extra
	String equipmentMarginValue;
	/**
	 * Created in showMargins, so it is null until the views are bound.
	 */
	public CashDepositRequest disposeBuilder;

	InputPayPasswordDialog dialog = null;

	/*********** 格式保存2位小数 ********************/
	public DecimalFormat moneyFormat = new DecimalFormat("######0.00");

	@AfterViews
	void showMargins() {

		disposeBuilder = new CashDepositRequest(this);

		// A null extra counts as "0", while a non-numeric string makes parseDouble throw. For
		// example, "1234.5" shows as 1234.50 and "0.456" as 0.46.
		serviceMarginText.setText(moneyFormat.format(Double.parseDouble(StringUtils.nullToDefault(serviceMarginValue, "0"))));
		equipmentMarginText.setText(moneyFormat.format(Double.parseDouble(StringUtils.nullToDefault(equipmentMarginValue, "0"))));

		// 如果保证金额度为0，隐藏该保证金包的可用性

		if (Double.parseDouble(StringUtils.nullToDefault(serviceMarginValue, "0")) == 0) {
			// A hidden row gets tag "0" so it counts as unselected. Visible rows rely on a tag set
			// in the layout, because getTag().toString() needs a non-null tag.
			serviceMarginLayout.setVisibility(View.GONE);
			serviceMarginLayout.setTag("0");
		}
		if (Double.parseDouble(StringUtils.nullToDefault(equipmentMarginValue, "0")) == 0) {
			equipmentMarginLayout.setVisibility(View.GONE);
			equipmentMarginLayout.setTag("0");
		}

		updateConfirmButton();

	}

	/** 刷新确认按钮状态（是否可用） */
	private void updateConfirmButton() {
		// Disabled only when neither tag is "1". For example, tags "0" and "1" enable the button,
		// and "0" and "0" disable it.
		if (!TextUtils.equals(equipmentMarginLayout.getTag().toString(), "1") && !TextUtils.equals(serviceMarginLayout.getTag().toString(), "1")) {
			confirmButton.setEnabled(false);
		} else {
			confirmButton.setEnabled(true);
		}
	}

	@Click({ R.id.rlServiceMargin, R.id.rlEquipmentMargin, R.id.btnCashDepositExtractConfirm })
	public void gotoClick(View view) {

		switch (view.getId()) {
		case R.id.rlServiceMargin:

			// Each tap flips the row between "0" and "1" and swaps the check icon. Any tag other
			// than "0" becomes "0".
			if (TextUtils.equals(serviceMarginLayout.getTag().toString(), "0")) {
				serviceMarginLayout.setTag("1");
				serviceMarginCheck.setImageResource(R.drawable.oval_true);
			} else {
				serviceMarginLayout.setTag("0");
				serviceMarginCheck.setImageResource(R.drawable.oval_false);
			}
			updateConfirmButton();
			break;

		case R.id.rlEquipmentMargin:
			if (TextUtils.equals(equipmentMarginLayout.getTag().toString(), "0")) {
				equipmentMarginLayout.setTag("1");
				equipmentMarginCheck.setImageResource(R.drawable.oval_true);
			} else {
				equipmentMarginLayout.setTag("0");
				equipmentMarginCheck.setImageResource(R.drawable.oval_false);
			}
			updateConfirmButton();
			break;

		case R.id.btnCashDepositExtractConfirm:

			InputPayPasswordDialog.PasswordListener listener = new InputPayPasswordDialog.PasswordListener() {
				@Override
				public void onPasswordEntered(String password) {

					// Stays empty when neither row is selected, a state the disabled button keeps
					// this path from reaching through the button.
					String payType = "";
					//类型  1:服务保证金提领.2:设备保证金提领.3:服务和设备保证金提领
					if (TextUtils.equals(equipmentMarginLayout.getTag().toString(), "1") && TextUtils.equals(serviceMarginLayout.getTag().toString(), "1")) {
						payType = "3";
					} else if (TextUtils.equals(equipmentMarginLayout.getTag().toString(), "1")) {
						payType = "2";
					} else if (TextUtils.equals(serviceMarginLayout.getTag().toString(), "1")) {
						payType = "1";
					}
					// Only the value from Md5Utils.md5 is sent, not the entered text.
					String encodePassword = Md5Utils.md5(password);
					disposeBuilder.relieveCautionMoney(payType, encodePassword);
				}
			};

			dialog = new InputPayPasswordDialog(CashDepositExtractActivity.this, listener);
			dialog.show();

			break;

		}
	}
}
