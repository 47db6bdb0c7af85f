/*
 * Click listener for the amount dialog's confirm button, passed through the same join-point filter
 * as the cancel listener. An accepted click parses the typed text and rejects zero or anything
 * above one million with a toast, leaving the dialog open. Any other value is normalised, stored
 * in the activity's amount, shown with a ¥ prefix, and the dialog is dismissed.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmUnloadingActivity$2 implements View.OnClickListener {
	
	final Dialog dialog;
	
	final ConfirmUnloadingActivity activity;
	
	final EditText text;
	
	ConfirmUnloadingActivity$2(ConfirmUnloadingActivity activity,EditText text,Dialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}
	
	private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
	static {
		initJoinPoints();
	}
	private static void initJoinPoints() {
		Factory joinPointFactory = new Factory ("ConfirmUnloadingActivity.java",ConfirmUnloadingActivity$2.class);
		ON_CLICK_JOIN_POINT = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.ConfirmUnloadingActivity$2", "android.view.View", "v", "", "void"), 240);
	}
	private final static void invokeOnClick (ConfirmUnloadingActivity$2 listener,View v,JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		// Text that is not a number makes parseDouble throw. aroundViewClick prints and swallows
		// the error, so the dialog stays open and no toast appears.
		if (Double.parseDouble(StringUtils.nullToDefault(listener.text.getText().toString().trim(),"0")) == 0){
			ToastUtils.showToast("输入不能为零");
		}else {
			// The limit is exclusive: 1000000 is accepted and 1000000.01 is rejected.
			if (Double.parseDouble(listener.text.getText().toString().trim()) > 1000000){
				ToastUtils.showToast("请输入小于100万的金额");
			}else {
				// A decimal amount keeps its fraction; trailing zeros are dropped so whole
				// amounts are written without a decimal point.
				String unloadingCount = new BigDecimal(listener.text.getText().toString().trim()).stripTrailingZeros().toPlainString();
				// Example: "100.00" becomes "100", because toPlainString avoids the "1E+2" form,
				// and "12.50" becomes "12.5". This string is later sent as the amount when the way
				// point is finished.
				listener.activity.amount = unloadingCount;
				listener.activity.amountText.setText("¥" + unloadingCount);
				listener.dialog.dismiss();
			}
		}
	}
	private final static void aroundViewClick (ConfirmUnloadingActivity$2 listener,View v,JoinPoint joinPoint,ViewEventAspect aspect,ProceedingJoinPoint pjp){
		Log.e("XYZ","aroundViewClick");
		Object[] args = pjp.getArgs();
		Object object = args.length == 0 ? null : args[0];
		// This is the same repeat filter as the cancel listener, applied to the confirm button's
		// view.
		boolean isVm = object != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced();
		if (isVm){
			try {
				invokeOnClick(listener,v,pjp);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			}catch (Throwable t){
				t.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		ViewEventAspect.setLastClickTarget(object);
	}
	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT,this,this,view);

		aroundViewClick(this,view,joinPoint,ViewEventAspect.newInstance(),(ProceedingJoinPoint)joinPoint);
	}
}
