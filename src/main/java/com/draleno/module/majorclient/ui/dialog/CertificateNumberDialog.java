/*
 * Dialog for entering an identity card number. It shows the initial number in an edit box. On
 * submit it hands the entered text to OnNumberConfirmedListener and closes, or shows a toast when
 * the text is blank. The visible window is a separate BaseDialog built in initViews, so show and
 * dismissDialog act on that inner dialog, not on this instance. Both buttons send clicks through
 * onClick, aroundClick and invokeClick, sharing ViewEventAspect's repeat-click state with the
 * other listeners. Building the dialog also sets clientKey and clientSecret, choosing one of two
 * value pairs by DeviceUtil.isDebug.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.ImageUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclientSupport.AesUtils;
import com.draleno.module.majorclientSupport.R2;
import com.draleno.module.majorclientSupport.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 身份证号输入对话框
 */
public class CertificateNumberDialog extends BaseDialog implements View.OnClickListener{
	private static final Logger LOGGER = LoggerFactory.getLogger("CertificateNumberDialog");
	/**
	 * Set only by the Context constructor; the Activity constructor leaves it null.
	 */
	private Context context;
	//身份证号码输入框及确认、取消按钮
	EditText idEditText;
	FrameLayout cancelButton,submitButton;
	/**
	 * Null when the Context constructor gets a non-Activity context; initViews passes it to
	 * DeviceUtil.isDebug.
	 */
	private Activity activity;
	
	private String idNumber;//初始显示的身份证号
	private View contentView;
	/**
	 * Inner dialog that actually appears; show and dismissDialog only touch this one.
	 */
	private BaseDialog dialog;
	/**
	 * The empty strings last only until initViews overwrites both fields during construction.
	 */
	public String clientKey="";
	public String clientSecret="";

	private static JoinPoint.StaticPart joinPoint;
	static {
		initJoinPoint();
	}
	
	/**
	 * The type argument becomes the initial text of the number field.
	 */
	public CertificateNumberDialog(Activity context,String type) {
		super(context);
		this.activity=context;
		this.idNumber=type;
		contentView= LayoutInflater.from(context).inflate(R2.Layout.party_certificatenumber_layout, null);
		initViews(contentView, context);
	};
	
	private void initViews(View contentView,Context context) {
		// Chooses one of two key pairs from the DeviceUtil.isDebug result; the secret is decrypted
		// each time a dialog is constructed.
		if(DeviceUtil.isDebug(activity)) {
			clientKey="YOUR_APP_KEY_A";
			clientSecret=AesUtils.decryptFromHex("3BBD2341A2818623A8F241848D69AB75BE1AF329686B820689E98F8E05394555", "YOUR_DECRYPT_KEY");
		} else {
			clientKey="YOUR_APP_KEY_B";
			clientSecret=AesUtils.decryptFromHex("14D58843B9F67DED1CD8118DE6F9BEA06451AF95B94413A16C6E830E53FEF5B8", "YOUR_DECRYPT_KEY");
		}
		
		idEditText= (EditText) contentView.findViewById(R2.Id.set_idcard);
		cancelButton=(FrameLayout) contentView.findViewById(R2.Id.party_cancel);
		submitButton=(FrameLayout) contentView.findViewById(R2.Id.party_submit);
		// This object handles both buttons; invokeClick separates them by view id.
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		idEditText.setText(idNumber);
		// Built after the view has its listeners and text; non-cancelable, so only the two buttons
		// close it.
		dialog = new BaseDialog.BaseDialogBuilder(context).setContentView(contentView).setGravity(Gravity.CENTER).setCancelable(false)
				.create(50);
	}
	
	public CertificateNumberDialog(Context context,String type) {
		super(context);
		this.context=context;
		// Only an Activity context fills activity; otherwise it is still null when initViews runs.
		if (context instanceof Activity) {
			this.activity=(Activity) context;
		}
		this.idNumber=type;
		contentView= LayoutInflater.from(context).inflate(R2.Layout.party_certificatenumber_layout, null);
		initViews(contentView,context);
	};

	private static void initJoinPoint() {
		Factory factory = new Factory("CertificateNumberDialog.java", CertificateNumberDialog.class);
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.draleno.module.majorclient.ui.dialog.CertificateNumberDialog", "android.view.View", "v", "", "void"), 78);
	}

	/**
	 * Does nothing when the inner dialog is missing or already hidden, so both buttons can call it
	 * freely.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public interface OnNumberConfirmedListener {
		void onConfirm(String idNumber);
	}

	@Override
	public void onClick(View v) {
		JoinPoint jointPoint = Factory.makeJP(CertificateNumberDialog.joinPoint, this, this, v);
		aroundClick(this, v, jointPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)jointPoint);
	}

	/**
	 * Dispatches by view id; other ids are only logged.
	 */
	private static final void invokeClick(CertificateNumberDialog owner, View v, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		int id = v.getId();
		if (id == R2.Id.party_cancel) {
			owner.dismissDialog();
		} else if (id == R2.Id.party_submit) {
			// A blank entry shows a toast and leaves the dialog open without calling the listener.
			if (!ImageUtils.isNotBlank(owner.idEditText.getText().toString())) {
				ToastUtils.showToast("身份证号不能为空");
				return;
			} else {
				// With no listener, the number is dropped but the dialog still closes.
				if (owner.listener!=null) {
					owner.listener.onConfirm(owner.idEditText.getText().toString());
				}
				owner.dismissDialog();
			}
		}
	}

	private static final void aroundClick(CertificateNumberDialog owner, View v, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ViewClick","aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object lastClickTarget;
		if (args.length == 0) {
			lastClickTarget = null;
		} else {
			lastClickTarget = args[0];
		}
		// A repeated tap on submit is skipped unless suppression is set or isDebounced is false,
		// so the listener normally fires once.
		if (lastClickTarget != ViewEventAspect.getLastClickTarget()
				|| ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try {
				invokeClick(owner, v, proceedingJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}catch(Throwable e) {
				e.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		ViewEventAspect.setLastClickTarget(lastClickTarget);
	}

	/**
	 * Public and also set through setListener; read at submit time, so it can be set any time
	 * before the click.
	 */
	public OnNumberConfirmedListener listener;

	public void setListener(OnNumberConfirmedListener listener) {
		this.listener = listener;
	}
	public OnNumberConfirmedListener getListener() {
		return listener;
	}

	@Override
	public void show() {
		// Shows the inner dialog only, not this instance's own window.
		dialog.show();
	}
	
}
