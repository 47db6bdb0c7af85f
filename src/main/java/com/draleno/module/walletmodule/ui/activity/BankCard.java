/*
 * Shows the details of one withdrawal bank account received from the starting Intent, and closes
 * on the back arrow. onCreate reports to ViewEventAspect and sets the layout. initViews then fills
 * the text views from the extra "watch_entry", and setListeners makes the activity itself the back
 * arrow's click listener. onClick goes through aroundClick, the same repeat-click guard over
 * ViewEventAspect's static state used by the bank list, before proceedClick acts; onResume and
 * onPause mark the start and end of the page for MobclickAgent.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.walletmodule.WalletResources;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BankCard extends BaseActivity implements View.OnClickListener {

	// Join points for the advice of ViewEventAspect
	private static JoinPoint.StaticPart onResumeJoinPoint = null;
	private static JoinPoint.StaticPart onCreateJoinPoint = null;
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	static {
		initJoinPoints();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
			ViewEventAspect.newInstance().logCreate(joinPoint);
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(WalletResources.LayoutIds.bankcard);
			initViews();
			// Comes after initViews because it uses goBackView, which initViews assigns; in the
			// other order the field would still be null.
			setListeners();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private ImageView goBackView;//左上返回箭头
	private TextView usernameView,bankNumView,bankNameView,bankAddressView,addressView;

	private void setListeners() {
		goBackView.setOnClickListener(this);
	}


	private void initViews() {
		goBackView = (ImageView) findViewById(WalletResources.ViewIds.go_back);
		goBackView.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(WalletResources.ViewIds.title);
		titleView.setText("提现银行卡");
		usernameView=(TextView)findViewById(WalletResources.ViewIds.band_username);
		bankNumView=(TextView)findViewById(WalletResources.ViewIds.bandNum);
		bankNameView=(TextView)findViewById(WalletResources.ViewIds.bandName);
		bankAddressView=(TextView)findViewById(WalletResources.ViewIds.band_adress);
		addressView=(TextView)findViewById(WalletResources.ViewIds.addressOfThe);
		// The extra is the account object from the rpc response package, stored as a Serializable
		// under "watch_entry"; if that key is absent, getSerializable returns null and the views
		// keep their layout text.
		com.draleno.module.rpc.response.finance.BankAccount bankAccount= (com.draleno.module.rpc.response.finance.BankAccount) getIntent().getExtras().getSerializable("watch_entry");
		if(bankAccount!=null) {
			usernameView.setText(bankAccount.getRealName());
			bankNumView.setText(bankAccount.getBankCardNumber());
			bankNameView.setText(bankAccount.getBankName());
			bankAddressView.setText(bankAccount.getBranchBankName());
			// Province and city are joined with no separator, and each part is first passed
			// through StringUtils.nullToEmpty.
			addressView.setText(StringUtils.nullToEmpty(bankAccount.getProvince()) + StringUtils.nullToEmpty(bankAccount.getCity()));
		}
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BankCard.java", BankCard.class);
		onResumeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.draleno.module.walletmodule.ui.activity.BankCard", "", "", "", "void"), 26);
		onCreateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.BankCard", "android.os.Bundle",
				"savedInstanceState", "", "void"), 38);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.BankCard", "android.view.View", "v",
				"", "void"), 72);
	}

	private static final void proceedClick(BankCard card, View v, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Only the back arrow is registered with this listener; because of the id check, any other
		// view passed here is logged and nothing else happens.
		if (v.getId() == WalletResources.ViewIds.go_back){
			card.finish();
		}
	}

	// Runs the click unless it repeats the last clicked target while ViewEventAspect blocks repeats
	private static final void aroundClick(BankCard card, View v, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("TKW", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			// args holds just the clicked view from onClick, so the target is that view.
			target = args[0];
		}
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				proceedClick(card, v, proceedingJoinPoint);
				// Stamped only after proceedClick returns; a failure is printed below and the
				// stamp is skipped.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// Stored whether or not the click ran, so the next tap on the same view is compared with
		// it.
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onClick(View v) {
		// The activity is passed as both this and target, and v as the only argument.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BankCard.class.getSimpleName());
	}

	@Override
	public void onResume() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
			// Logged before super.onResume; onPause has no matching ViewEventAspect call, only the
			// MobclickAgent page end.
			ViewEventAspect.newInstance().logResume(joinPoint);
			super.onResume();
			MobclickAgent.onPageStart(BankCard.class.getSimpleName());
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
