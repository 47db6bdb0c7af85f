/*
 * Handles the confirm button of the voice-code dialog that Setmobilepaymentpassword opens. onClick
 * builds a join point and passes it to aroundClickAdvice, which drops a repeated click on the same
 * target unless the aspect's checks let it through, and then runs handleClick. handleClick reads
 * the phone number and timestamp format from the owning activity. It builds and signs the same
 * parameter map as the SMS request, asks the activity to send a voice code and cancels the dialog.
 * The activity and dialog are fixed at construction, and the static join point part is built once
 * when the class loads.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Setmobilepaymentpassword$2 implements View.OnClickListener {

	/**
	 * Static description of the onClick execution, built once in ajc$preClinit and reused by every
	 * click.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	private static void ajc$preClinit() {
		Factory factory = new Factory(
				"Setmobilepaymentpassword.java",
				Setmobilepaymentpassword$2.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword$2",
						"android.view.View", "v", "",
						"void"), 213);
	}

	final Setmobilepaymentpassword activity;

	final Dialog dialog;

	static {
		// This must run before any onClick, because onClick reads onClickJoinPoint.
		ajc$preClinit();
	}

	Setmobilepaymentpassword$2(final Setmobilepaymentpassword activity,
			final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	// Requests a voice verification code and closes the dialog
	private static final void handleClick(
			final Setmobilepaymentpassword$2 ajc$this, final View v,
			final JoinPoint ajc$tjp_0) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(ajc$tjp_0);

		// The loading box shown here is dismissed by the onFinish callback inside the activity's
		// sendVoiceCode once the request ends.
		LoadingBoxDialog.show(ajc$this.activity);
		final String mobileNum = ajc$this.activity.phoneInput
				.getText().toString().trim();

		final String clientdfp = AppPreferences
				.getString("sp_frms_fingerprint", "");

		final Date now = new Date();
		final String timestamp = ajc$this.activity.timestampFormat
				.format(now);

		// The map only feeds SignUtils.sign. sendVoiceCode receives the values as separate
		// arguments, so those arguments must stay equal to these entries.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("timestamp", timestamp);
		params.put("app_stoken",
				AppPreferences.getString("app_stoken", ""));
		params.put("shortnumber", "200");
		params.put("minute", "30");
		params.put("mobilenumber", mobileNum);
		params.put("clientdfp", clientdfp);
		params.put("sourcecode", "0301010101");
		params.put("terminal", "Android");

		String type;

		// payType 1 selects the set-password text. Any other value, including the default 0,
		// selects the forgot-password text.
		if (ajc$this.activity.payType == 1) {
			// 设置支付密码
			type = "设置支付密码";
		} else {
			type = "忘记支付密码";
		}
		params.put("type", type);
		final String sign = SignUtils.sign(params,
				SignUtils.signKey);

		ajc$this.activity.sendVoiceCode(timestamp, sign,
				mobileNum, type, clientdfp, "0301010101", "Android");
		// The dialog is cancelled as soon as the request is queued, not when the response arrives.
		ajc$this.dialog.cancel();
	}

	// Filters repeated clicks on the same view before running the click body
	private static final void aroundClickAdvice(
			final Setmobilepaymentpassword$2 ajc$this,
			final View v,
			final JoinPoint ajc$tjp_0,
			final ViewEventAspect ajc$aspectOfViewEvent,
			final ProceedingJoinPoint ajc$aroundClickJoinPoint) {
		Log.e("ViewClick", "aroundViewClick");
		final Object[] viewBox = ajc$aroundClickJoinPoint.getArgs();
		// The first join point argument is the clicked View. With no arguments the target becomes
		// null.
		final Object o = viewBox.length == 0 ? null : viewBox[0];
		if (o != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				Setmobilepaymentpassword$2.handleClick(ajc$this, v,
						ajc$aroundClickJoinPoint);
				ViewEventAspect.lastClickTime = System
						.currentTimeMillis();
			} catch (final Throwable e) {
				// A throwable from handleClick is only printed, so lastClickTime keeps its old
				// value, while the suppressed flag below is still cleared.
				e.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		// The target is recorded even when the click was filtered out.
		ViewEventAspect.setLastClickTarget(o);
	}

	@Override
	public void onClick(final View v) {
		final JoinPoint joinPoint = Factory.makeJP(
				Setmobilepaymentpassword$2.onClickJoinPoint, this, this, v);
		Setmobilepaymentpassword$2.aroundClickAdvice(this, v, joinPoint,
				ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
