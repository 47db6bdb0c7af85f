/*
 * Shows short, centered toast messages through one shared Toast, and holds the prompt texts for
 * phone, password, verification and network errors.
 */
package com.bradeno.common.util;

import android.view.Gravity;
import android.widget.Toast;

import com.bradeno.android.core.ChApplication;

public class ToastShow {

	public static final String	noInputIphone		= "您还没有输入手机号码";

	public static final String	inputIphoneLess		= "您输入手机号码没有11位";

	public static final String	noPhoneFormat		= "您输入手机号码格式不正确";

	public static final String	noInputPwd			= "您还没有输入密码";

	public static final String	noInputVerification	= "您还没有输入验证码";

	public static final String	connectionTimedOut	= "连接超时";

	public static final String	networkexcepter		= "网络异常，请检查网络连接";

	/**
	 * Only one toast is kept; show cancels the previous one so a new message replaces it instead
	 * of queuing behind it.
	 */
	private static Toast		toast				= null;

	public static synchronized void show(String msg) {
		// Does nothing while the application object is not available.
		if (ChApplication.getApplication() != null) {
			if (toast == null) {
				toast = Toast.makeText(ChApplication.getApplication(), msg, Toast.LENGTH_LONG);
			} else {
				toast.cancel();
				toast = Toast.makeText(ChApplication.getApplication(), msg, Toast.LENGTH_LONG);
			}
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setText(msg);
			toast.show();
		}
	}

}
