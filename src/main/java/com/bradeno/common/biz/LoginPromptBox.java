/*
 * Builds three custom-layout alert dialogs for the login screen: a dismissible notice, a
 * become-owner prompt and a role picker. The last two are not cancelable, so they close only
 * through their own buttons. Their request actions show a waiting dialog through PublicDialog and
 * pass a request code and an optional Bundle to LoginActivity.sendloadr.
 */
package com.bradeno.common.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.registerLogin.LoginActivity;
import com.bradeno.android.dialog.PublicDialog;

public class LoginPromptBox {
	public void cannotLogin(Activity activity ){
		View view = LayoutInflater.from(activity).inflate(R.layout.cannotlogin, null);
		TextView go_tit = (TextView)view.findViewById(R.id.go_tit);
		final Dialog dialog = new AlertDialog.Builder(activity).setView(view).create();
		// This notice closes by back press or outside touch as well as through go_tit.
		dialog.setCancelable(true);
		go_tit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void becomeOwner(final LoginActivity activity ){
		final View view = LayoutInflater.from(activity).inflate(R.layout.become_owner, null);
		TextView cancle = (TextView)view.findViewById(R.id.cancle);
	    TextView determine  = (TextView)view.findViewById(R.id.determine);
	    final Dialog dialog = new AlertDialog.Builder(activity).setView(view).create();
		dialog.setCancelable(false);
	    // Here cancle is the button that sends request code 8 with no Bundle after the waiting
	    // dialog appears, while determine only dismisses.
	    cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				PublicDialog.showorderDilog(activity, "正在设置，请稍等...");
				activity.sendloadr(8, null);
			}
		});
		determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void selectRole(final LoginActivity activity ){
		final View view = LayoutInflater.from(activity).inflate(R.layout.select_role, null);
		final RadioButton drver = (RadioButton)view.findViewById(R.id.drver);
		final RadioButton owner = (RadioButton)view.findViewById(R.id.owner);
		TextView cancle = (TextView)view.findViewById(R.id.cancle);
		TextView determine  = (TextView)view.findViewById(R.id.determine);
		final Dialog dialog = new AlertDialog.Builder(activity).setView(view).create();
		dialog.setCancelable(false);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// drver sends businessroleid "1" and owner "3", both with code 9; if neither is
				// checked the dialog just closes and no request is sent.
				if(drver.isChecked()){
					PublicDialog.showorderDilog(activity, "正在设置，请稍等...");
					Bundle bd = new Bundle();
					bd.putString("businessroleid", "1");
					activity.sendloadr(9, bd);
				}
				if(owner.isChecked()){
					PublicDialog.showorderDilog(activity, "正在设置，请稍等...");
					Bundle bd = new Bundle();
					bd.putString("businessroleid", "3");
					activity.sendloadr(9, bd);
				}
			}
		});
		dialog.show();
	}
	
}
