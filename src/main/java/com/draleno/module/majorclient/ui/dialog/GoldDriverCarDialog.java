/*
 * Builds a centred dialog from the gold_driver_car layout. It fills the two text fields with the
 * caller's strings and labels the buttons from the status. The action button gets
 * GoldDriverCarDialog$1 and the cancel button gets GoldDriverCarDialog$2. show and dismissDialog
 * act on an inner BaseDialog made by BaseDialogBuilder, and the listeners close that same inner
 * dialog through the dialog field.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclient.AppResources;

public class GoldDriverCarDialog extends BaseDialog {

	/**
	 * The dialog that actually appears. show, dismissDialog and both listeners all act on this
	 * instance.
	 */
	BaseDialog dialog;

	private View contentView;
	/**
	 * The action listener starts its activity from this context.
	 */
	Context context;


	public GoldDriverCarDialog(Context context, String shang, String xia, String status) {
		super(context);
		this.context = context;
		// Inflated with no parent, so the builder's setView supplies its container.
		contentView = LayoutInflater.from(this.context).inflate(AppResources.LayoutResource.gold_driver_car, null);
		dialog = new BaseDialogBuilder(context).setGravity(Gravity.CENTER_HORIZONTAL).setView(contentView).build(50);
		bindContent(contentView, shang, xia, status);
	}

	private void bindContent(View contentView, String shang, String xia, String status) {
		TextView shange = (TextView) contentView.findViewById(AppResources.IdResource.shang);
		TextView xiae = (TextView) contentView.findViewById(AppResources.IdResource.xia);
		ImageView approach_image = (ImageView) contentView.findViewById(AppResources.IdResource.approach_image);
		TextView approve_cancel = (TextView) contentView.findViewById(AppResources.IdResource.approve_cancel);
		TextView immediateAuthentication = (TextView) contentView.findViewById(AppResources.IdResource.immediateAuthentication);

		// status must be non-null, because equals is called on it here and again below.
		if (status.equals("身份认证")) {
			approve_cancel.setText("暂不认证");
		}

		shange.setText(shang);
		xiae.setText(xia);

		// For "身份认证" the button reads "去认证". Any other status is shown as it is, so status "参加考试"
		// labels the button "参加考试".
		if (status.equals("身份认证")) {
			immediateAuthentication.setText("去认证");
		}else {
			immediateAuthentication.setText(status);
		}

		// The listener gets the original status, not the button text, so "身份认证" still selects its
		// branch in handleClick.
		immediateAuthentication.setOnClickListener(new GoldDriverCarDialog$1(this, status));

		TextView approve_cancels = (TextView) contentView.findViewById(AppResources.IdResource.approve_cancel);
		approve_cancels.setOnClickListener(new GoldDriverCarDialog$2(this));

	}

	@Override
	public void show() {
		dialog.show();
	}
	
	public void dismissDialog(){
		dialog.dismiss();
	}

}
