/*
 * Static helpers that build and show order dialogs for an OrderBaseFragment: a connection-failure
 * notice and an accept-or-reject confirmation for a change request. Each helper inflates its
 * layout, wraps it with DialogHelper, and makes it non-cancelable so only its buttons close it. It
 * then attaches the numbered listener classes of this package to those buttons.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
import com.draleno.module.majorclientSupport.DialogHelper;

public class BigCustomerPopups {

	/**
	 * 连接失败
	 * 
	 * @param fragment
	 *            当前的fragment
	 */
	public static void showConnectionFailure(final OrderBaseFragment fragment) {
		View convertView = LayoutInflater.from(fragment.getActivity()).inflate(AppResources.LayoutResource.connection_failure,
				null);
		TextView tvDetermine = (TextView) convertView.findViewById(AppResources.IdResource.tvDetermine);// 确定

		final Dialog dialog = DialogHelper
				.createDialog(fragment.getActivity(), convertView);
		// When createDialog returns null, nothing is shown and no listener is attached.
		if (dialog != null) {
			dialog.setCancelable(false);
			tvDetermine.setOnClickListener(new BigCustomerPopups$1(dialog, fragment));
			dialog.show();
		}

	}

	/**
	 * 申请变更
	 * 
	 * @param fragment
	 *            当前的fragment
	 * @param orderId
	 *            订单id
	 * @param actionType
	 *            1表示接受 其他表示拒绝
	 */
	public static void showApplicationChange(final OrderBaseFragment fragment, final String orderId, final int actionType, View v) {
		// Any Exception from inflation or dialog setup ends here without a dialog and without
		// reaching the caller.
		try {
		View convertView = LayoutInflater.from(fragment.getActivity()).inflate(AppResources.LayoutResource.application_change,
				null);
		TextView tvDetermine = (TextView) convertView.findViewById(AppResources.IdResource.tvDetermine);// 确定
		TextView tvCancle = (TextView) convertView.findViewById(AppResources.IdResource.tvCancle);// 取消
		final Dialog dialog = DialogHelper
				.createDialog(fragment.getActivity(), convertView);
		if (dialog != null) {
			dialog.setCancelable(false);
			tvDetermine.setOnClickListener(new BigCustomerPopups$2(fragment, actionType, orderId, dialog));
			tvCancle.setOnClickListener(new BigCustomerPopups$3(dialog));
			dialog.show();
		}
		} catch(Exception e) {
			
		} finally {
			// Runs on every path, including a caught exception, so the caller's view is
			// re-enabled; a null view is skipped.
			if (v != null) {
				v.setEnabled(true);
			}
		}

	}
}
