/*
 * Builds a centred dialog from the gold_driver layout. For each known status it sets the header
 * image and the cancel button's text, and the caller's strings fill the two text fields.
 * GoldDriverDialog$1 goes on the action button and GoldDriverDialog$2 on the cancel button, and
 * both close the inner dialog that show and dismissDialog act on.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.R2;

public class GoldDriverDialog extends BaseDialog {

	/**
	 * The inner dialog that is shown and closed. Listeners reach it through this field.
	 */
	BaseDialog dialog;

	private View contentView;
	/**
	 * Must be an Activity, because the action listener casts it before starting an activity.
	 */
	Context context;


	public GoldDriverDialog(Context context,String shang, String xia, String status) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R2.Layout.gold_driver, null);
		dialog = new BaseDialogBuilder(context).setGravity(Gravity.CENTER_HORIZONTAL).setView(contentView).build(50);
		bindContent(contentView,shang,xia,status);
	};

	private void bindContent(View contentView,String shang,String xia, String status) {
		TextView shange = (TextView) contentView.findViewById(R2.Id.shang);
		TextView xiae = (TextView) contentView.findViewById(R2.Id.xia);
		ImageView approach_image= (ImageView) contentView.findViewById(R2.Id.approach_image);
		TextView approve_cancel = (TextView)contentView.findViewById(R2.Id.approve_cancel);
		TextView immediateAuthentication = (TextView)contentView.findViewById(R2.Id.immediateAuthentication);
		
		// Each known status customizes the buttons. Any other status leaves the layout's own image
		// and cancel text.
		if (status.equals("去认证")) {
			approach_image.setImageResource(R2.Drawable2.unapprove);
			approve_cancel.setText("以后再说");
		}else if(status.equals("参加考试")){
			approach_image.setImageResource(R2.Drawable2.ungold);
			approve_cancel.setText("以后再说");
		}else if(status.equals("司机学院")){
			approve_cancel.setText("司机学院");
		}else if(status.equals("新司机学院")){
			approve_cancel.setText("知道了");
			approve_cancel.setBackgroundResource(R2.Drawable2.selector_dilog_btn_right);
			approve_cancel.setTextColor(Color.WHITE);
			immediateAuthentication.setVisibility(View.GONE);
		} else if (status.equals("身份认证")) {
			approve_cancel.setText("暂不认证");
		}else if ("实名认证".equals(status)) {
			approve_cancel.setText("知道了");
		}

		
	
		
		shange.setText(shang);
		xiae.setText(xia);

		// "身份认证" shows "去认证" on the button, and every other status shows itself. For example
		// "新司机学院" sets hidden text.
		if (status.equals("身份认证")) {
			immediateAuthentication.setText("去认证");
		}else {
			immediateAuthentication.setText(status);
		}
		
		// Receives the original status string, which decides the destination in handleClick.
		immediateAuthentication.setOnClickListener(new GoldDriverDialog$1(this, status));
		
		TextView approve_cancels=(TextView)contentView.findViewById(R2.Id.approve_cancel);
		approve_cancels.setOnClickListener(new GoldDriverDialog$2(this));

	}

	@Override
	public void show() {
		// Shows the inner built dialog rather than this BaseDialog instance.
		dialog.show();
	}
	
	public void dismissDialog(){
		dialog.dismiss();
	}
}
