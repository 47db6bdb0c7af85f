/*
 * Drives the cash deposit home screen. It asks CashDepositRequest for deposit data when the page
 * opens, and again whenever a screen launched with request code 1 returns. The margin amounts,
 * extractTemp and extractEnterTag are public fields that this class never assigns. gotoClick reads
 * them to choose between the payment, dispose and extract screens or a toast. Text links open the
 * deposit intro or agreement pages in SchemeWebManager, and a returning result code of 1 shows the
 * payment success dialog.
 */
package com.bradeno.android.activity.cashDeposit;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.android.dialog.PayCashSuccessDialog;
import com.bradeno.common.util.ToastUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 现金缴纳首页
 */
@EActivity(R.layout.activity_cash_deposit)
public class CashDepositHomeActivity extends BaseActivity implements
		TopTitleView.RightTextClickListener {
	/**
	 * View fields are filled by the generated subclass once the layout is set, so they can be used
	 * only from initPage onward.
	 */
	@ViewById(R.id.fl_cash_deposit_agreement)
	FrameLayout agreementLayout;// 用户协议界面
	@ViewById(R.id.fl_cash_parent)
	FrameLayout cashParentLayout;// 首页界面
	@ViewById(R.id.btn_cash_deposit_extract)
	Button extractButton;
	@ViewById(R.id.btn_cash_deposit_payment)
	Button paymentButton;// 缴纳保证金按钮
	@ViewById(R.id.btn_cash_deposit_agree_agreement)
	Button agreeButton;// 同意按钮
	@ViewById(R.id.tv_cash_deposit_money)
	TextView moneyText;// 缴纳总额
	@ViewById(R.id.tv_cash_deposit_home_what_is)
	TextView whatIsText;// 保证金是什么
	@ViewById(R.id.tv_cash_deposit_home_agreement)
	TextView agreementText;// 保证金缴纳协议
	@ViewById(R.id.tv_cash_deposit_home_look_agreement)
	TextView lookAgreementText;// 查看协议
	@ViewById(R.id.settings_title_bar)
	TopTitleView titleBar;
	@ViewById(R.id.tvServiceMargin)
	TextView serviceMarginText;// 服务质押保证金
	@ViewById(R.id.tvEquipmentMargin)
	TextView equipmentMarginText;// 设备登记保证金
	@ViewById(R.id.tvServiceMarginBack)
	TextView serviceMarginBackText;// 服务质押保证金已退回
	@ViewById(R.id.tvEquipmentMarginBack)
	TextView equipmentMarginBackText;// 设备登记保证金已退回
	/**
	 * Given this activity when created in initPage; gotoClick's agree branch and onActivityResult
	 * call it, so they must not run before views are bound. None of the amount, state or tag
	 * fields below are assigned in this class, so their values come from outside it.
	 */
	public CashDepositRequest presenter;// presenter
	/**
	 * 缴纳的设备登记保证金金额
	 */
	public double equipmentMargin;
	/**
	 * 缴纳的服务质押保证金
	 */
	public double serviceMargin;
	/**
	 * 服务质押保证金
	 */
	public double serviceMarginPaid;
	/**
	 * 设备登记保证金
	 */
	public double equipmentMarginPaid;
	private Logger logger = LoggerFactory.getLogger("CashDepositHomeActivity");
	String pendingReason = null;
	/**
	 * 提取按钮的默认状态
	 */
	public String extractTemp = "clickThree";
	/**
	 * 进入提取界面的方式
	 */
	public String extractEnterTag = "1";
	/**
	 * 退回原因描述
	 */
	public String reason = "退回原因:";
	/**
	 * Gives at least one integer digit, exactly two decimals and no grouping: 5 becomes "5.00" and
	 * 1234.5 becomes "1234.50".
	 */
	public DecimalFormat moneyFormat = new DecimalFormat("######0.00");

	@AfterViews
	protected void initPage() {
		// Views are injected by now, so titleBar is non-null. The loading box opens before the two
		// requests and is never closed in this class.
		presenter = new CashDepositRequest(this);
		titleBar.setOnRightTextClick(this);// 点击事件监听
		LoadingBoxDialog.show(this);
		presenter.loadCautionMoney();// 请求各项数据
		presenter.checkRelieveApply(); // 请求缴纳数据
	}

	@Override
	public void onRightTextClick() {
		// 进入明细
		Intent cashDeposit = new Intent(CashDepositHomeActivity.this,
				CashDepositDetailActivity.class);
		// The amounts travel as double extras; request code 1 makes the return reload the page
		// data.
		cashDeposit.putExtra("equipmentMargin", equipmentMargin);
		cashDeposit.putExtra("serviceMargin", serviceMargin);
		startActivityForResult(cashDeposit, 1);
	}

	// 点击事件
	@Click({ R.id.btn_cash_deposit_payment, R.id.btn_cash_deposit_extract,
			R.id.btn_cash_deposit_agree_agreement,
			R.id.tv_cash_deposit_home_what_is, R.id.tv_cash_deposit_home_agreement,
			R.id.tv_cash_deposit_home_look_agreement })
	public void gotoClick(View v) {
		// Every screen started below uses request code 1, so returning from any of them triggers
		// the reload in onActivityResult.
		switch (v.getId()) {
		case R.id.btn_cash_deposit_agree_agreement:// 同意按钮
			// The deposit is opened and the layouts are swapped at once, without waiting for the
			// request to answer.
			presenter.openCautionMoney();// 开通保证金
			agreementLayout.setVisibility(View.GONE);
			cashParentLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_cash_deposit_payment:// 缴纳保证金
			CashDepositPaymentActivity_.builder(this)
					.withEquipmentMargin(equipmentMargin)
					.withServiceMargin(serviceMargin)
					.startForResult(1);
			break;
		case R.id.btn_cash_deposit_extract:
			logger.info("extractTemp={}", extractTemp);
			// extractTemp picks the path: "clickOne" is an application in progress, routed further
			// by extractEnterTag; "clickTwo" opens extraction directly; "clickThree", the default,
			// shows a toast; any other value does nothing.
			if ("clickOne".equals(extractTemp)) {// 申请中
				logger.info("extractEnterTag={}", extractEnterTag);
				// Tags "1" and "2" open the same dispose screen and differ only in the tag passed
				// on; an unknown tag does nothing.
				if ("1".equals(extractEnterTag)) {
					CashDepositDisposeActivity_.intentBuilder(this)
							.withEquipmentMarginPaid(equipmentMarginPaid)
							.withServiceMarginPaid(serviceMarginPaid).withEnterTag("1").startForResult(1);
				} else if ("2".equals(extractEnterTag)) {
					CashDepositDisposeActivity_.intentBuilder(this)
							.withEquipmentMarginPaid(equipmentMarginPaid)
							.withServiceMarginPaid(serviceMarginPaid).withEnterTag("2").startForResult(1);
				} else if ("3".equals(extractEnterTag)) {
					// For tag "3" the stored flag decides: "already" opens the extract screen,
					// while any other value, including the empty default, opens the dispose screen
					// with the reason and all four amounts.
					if("already".equals(AppPreferences.getString("cashDepositApplyExtract", ""))){
						CashDepositExtractActivity_.builderFor(this)
						.withEquipmentMargin(String.valueOf(equipmentMargin))
						.withServiceMargin(String.valueOf(serviceMargin))
						.startForResult(1);
					}else{
						CashDepositDisposeActivity_.intentBuilder(this)
						.withEquipmentMarginPaid(equipmentMarginPaid)
						.withServiceMarginPaid(serviceMarginPaid)
						.withServiceMargin(serviceMargin)
						.withEquipmentMargin(equipmentMargin)
						.withReason(reason).withEnterTag("3")
						.startForResult(1);
					}
				}
			} else if ("clickTwo".equals(extractTemp)) {// 可提取
				// The extract screen takes strings, so each double is converted with
				// String.valueOf, turning 150.5 into "150.5".
				CashDepositExtractActivity_.builderFor(this)
						.withEquipmentMargin(String.valueOf(equipmentMargin))
						.withServiceMargin(String.valueOf(serviceMargin))
						.startForResult(1);
			} else if ("clickThree".equals(extractTemp)) {// 无可提取
				ToastUtils.showToast("无可提取金额");
			}
			break;
		case R.id.tv_cash_deposit_home_what_is:
			Intent whatIs = new Intent(CashDepositHomeActivity.this,
					SchemeWebManager.class);
			// Only this link opens the intro page; both agreement links below open the same
			// details page.
			whatIs.putExtra("webViewType", H5Url.bailIntro);
			startActivityForResult(whatIs, 1);
			break;
		case R.id.tv_cash_deposit_home_agreement:
			Intent agreement = new Intent(CashDepositHomeActivity.this,
					SchemeWebManager.class);
			agreement.putExtra("webViewType", H5Url.bailDetails);
			startActivityForResult(agreement, 1);
			break;
		case R.id.tv_cash_deposit_home_look_agreement:
			Intent lookAgreement = new Intent(CashDepositHomeActivity.this,
					SchemeWebManager.class);
			lookAgreement.putExtra("webViewType", H5Url.bailDetails);
			startActivityForResult(lookAgreement, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request and result checks are independent, so a screen returning result 1 for
		// request 1 both reloads and shows the dialog.
		if (requestCode == 1) {
			LoadingBoxDialog.show(this);
			presenter.loadCautionMoney();// 请求各项数据
			presenter.checkRelieveApply(); // 请求缴纳数据
		}
		// 1 equals Activity.RESULT_FIRST_USER; a screen finishing with RESULT_OK (-1) or
		// RESULT_CANCELED (0) shows no dialog.
		if (resultCode == 1) {
			new PayCashSuccessDialog(CashDepositHomeActivity.this).show();
		}
	}
}
