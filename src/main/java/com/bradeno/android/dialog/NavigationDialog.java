/*
 * Shows a bottom sheet that starts navigation to a point and address through one of two DeviceUtil
 * helpers, plus a cancel button. The constructor inflates the layout, wraps it in an inner
 * BaseDialog with bottom gravity, and wires the buttons; show and cancel act on that inner dialog
 * rather than on this object's own window.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.GeoPoint;

public class NavigationDialog extends BaseDialog {

	private View dialogView;
	/**
	 * The dialog actually displayed; this instance only forwards to it.
	 */
	private BaseDialog dialog;
	Activity activity;

	public NavigationDialog(Activity activity, final GeoPoint point, final String address) {
		super(activity);
		this.activity = activity;
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		dialogView = layoutInflater.inflate(R.layout.dialog_navigation, null);
		dialog = new BaseDialog.BaseDialogBuilder(activity).setGravity(Gravity.BOTTOM).setView(dialogView)
				.setCancelable(true).create();
		bindListeners(dialogView, point, address);
	}

	private void bindListeners(View view, final GeoPoint point, final String address) {
		View baiDu = view.findViewById(R.id.tvBaiDu);
		View gaoDe = view.findViewById(R.id.tvGaoDe);
		View cancel = view.findViewById(R.id.tvCancel);
		baiDu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both helpers get an empty string for one argument, and they take their arguments
				// in different orders.
				DeviceUtil.startBaiduNavigation(activity, point, "", address);
			}
		});
		gaoDe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceUtil.startGaodeNavigation(activity, address, point, "");
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through the overridden cancel so the inner dialog is the one dismissed.
				NavigationDialog.this.cancel();
			}
		});
	}

	@Override
	public void cancel() {
		// Dismisses only while showing; any exception thrown while dismissing is caught and
		// ignored, so cancel never throws.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void show() {
		dialog.show();
	}
}
