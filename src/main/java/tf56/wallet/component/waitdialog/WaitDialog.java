/*
 * A non-cancelable, untitled loading dialog with an optional message line. Static helpers either
 * go through a Context that implements DialogControl or act directly on a possibly null
 * WaitDialog.
 */
package tf56.wallet.component.waitdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import tf56.wallet.R;

public class WaitDialog extends Dialog {
	private TextView _messageTv;

	/**
	 * 隐藏对话框
	 */
	public static void hide(Context context) {
		// A Context that does not implement DialogControl is silently ignored.
		if (context instanceof DialogControl) {
			DialogControl input = (DialogControl) context;
			input.hideWaitDialog();
		}
	}

	/**
	 * 显示对话框
	 */
	public static void show(Context context) {
		if (context instanceof DialogControl) {
			DialogControl input = (DialogControl) context;
			input.showWaitDialog();
		}
	}

	/**
	 * Returns true only when the dialog is null; otherwise it dismisses the dialog and returns
	 * false. hide and show below follow the same pattern.
	 */
	public static boolean dismiss(WaitDialog _dialog) {
		if (_dialog != null) {
			_dialog.dismiss();
			return false;
		}
		return true;
	}

	public static boolean hide(WaitDialog _dialog) {
		if (_dialog != null) {
			_dialog.hide();
			return false;
		}
		return true;
	}

	public static boolean show(WaitDialog _dialog) {
		if (_dialog != null) {
			_dialog.show();
			return false;
		}
		return true;
	}

	public WaitDialog(Context context) {
		super(context, R.style.progress_dialog);
		init(context);
	}

	protected WaitDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public WaitDialog(Context context, int theme) {
		super(context, R.style.progress_dialog);
		init(context);
	}

	/**
	 * requestWindowFeature has to run before setContentView, because a window feature cannot be
	 * requested once content is added.
	 */
	private void init(Context context) {
		// With the dialog not cancelable, the base back handling does not close it.
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.wt_dialog_wait, null);
		_messageTv = (TextView) contentView.findViewById(R.id.waiting_tv);
		setContentView(contentView);
	}

	public void hideMessage() {
		// Hides only the text; the rest of the layout stays visible.
		_messageTv.setVisibility(android.view.View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Because init made the dialog non-cancelable, this explicit dismiss is what closes it on
		// back.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setMessage(int messageId) {
		_messageTv.setText(messageId);
	}

	public void setMessage(String message) {
		_messageTv.setText(message);
	}
}
