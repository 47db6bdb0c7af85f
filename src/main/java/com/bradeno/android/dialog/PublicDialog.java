/*
 * Builds and tracks the app's dialogs: two static ProgressDialog slots for waiting states that are
 * shared across screens, a configurable message dialog whose confirm button reports a tag through
 * a callback, two fixed one-button notices and a QR-code popup. The static slots are created
 * lazily on the first show and reused while they are non-null. They are cleared to null by the
 * matching can_ method or, for pay_dialog, by Back in showDilog. A caller must pair each show with
 * its cancel so that the next show builds a dialog for its own Activity. The instance dialog reads
 * the callback field at click time, so setNextmakt may run before or after showDialog.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.Utils;
import com.bradeno.manager.ui.customUI.RevealLayout;

public class PublicDialog {

	private int tag;

	/**
	 * Set by setNextmakt; while null, the confirm button of showDialog does nothing.
	 */
	private Nextmakt nextmakt;

	/** 确认按钮点击回调 */
	public interface Nextmakt {
		public void makt(int tag);
	}

	/**
	 * The first non-null value sticks and later calls are ignored, so the callback cannot be
	 * swapped on a reused instance.
	 */
	public void setNextmakt(Nextmakt nextmakt) {
		if (this.nextmakt == null) {
			this.nextmakt = nextmakt;
		}
	}

	/**
	 * Used by showAcitvtyDialog, showBtnDialog and can_ActivtyCanDialog; being static, one
	 * instance spans screens until it is cancelled.
	 */
	public static ProgressDialog activity_dialog;
	/**
	 * Used by showorderDilog, showDilog and can_payCanDialog; whichever runs first creates it with
	 * its own Activity, and the others reuse it.
	 */
	public static ProgressDialog pay_dialog;

	public static void showAcitvtyDialog(Activity ct) {
		if (activity_dialog == null) {
			// The four-argument ProgressDialog.show builds an indeterminate, non-cancelable
			// dialog; the next line then makes it cancelable.
			activity_dialog = ProgressDialog.show(ct, null, "请稍等...", true);
		}
		// This also runs on reuse, so a dialog first made by showBtnDialog becomes cancelable
		// here.
		activity_dialog.setCancelable(true);
	}

	/**
	 * Unlike showAcitvtyDialog, this leaves the cancelable flag untouched, so a new dialog stays
	 * non-cancelable and a reused one keeps its current setting.
	 */
	public static void showBtnDialog(Activity ct) {
		if (activity_dialog == null) {
			activity_dialog = ProgressDialog.show(ct, null, "请稍等...", true);
		}
	}

	public static void showorderDilog(final Activity ct,
			final String message_tilte_str) {
		if (pay_dialog == null) {
			pay_dialog = ProgressDialog.show(ct, null, message_tilte_str, true);
		} else {
			pay_dialog.setMessage(message_tilte_str);

		}
		pay_dialog.setCancelable(false);

	}

	/**
	 * Back finishes the Activity and clears pay_dialog, so the next call builds a fresh dialog;
	 * other keys are ignored. Search is consumed so it cannot dismiss the dialog.
	 */
	public static void showDilog(final Activity ct) {
		if (pay_dialog == null) {
			pay_dialog = ProgressDialog.show(ct, null, "请稍等...", true);
		}
		pay_dialog.setCancelable(false);
		pay_dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only Search returns true; Back's ACTION_DOWN and every other key fall through to
				// default handling.
				boolean intet = false;
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					intet = true;
				} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					ct.finish();
					if (pay_dialog != null) {
						pay_dialog.cancel();
					}
					// The slot is cleared even as the Activity finishes, so a later showDilog or
					// showorderDilog creates a new dialog instead of reusing this one.
					pay_dialog = null;
				}
				return intet;
			}
		});

	}

	/**
	 * id == -1 keeps the layout's default title image. If intet is true, Back closes only this
	 * dialog; otherwise Back finishes the Activity. If showCancel is true, the cancel button is shown.
	 */
	public void showDialog(final Activity ct, String messagebodystr,
			String message_tilte_str, int id, final int tag, boolean showCancel,
			final boolean intet) {
		View view = ct.getLayoutInflater().inflate(R.layout.dilog, null);
		FrameLayout gps_stop = (FrameLayout) view
				.findViewById(R.id.message_btn);
		TextView messagebody = (TextView) view.findViewById(R.id.messagebody);
		TextView message_tilte = (TextView) view
				.findViewById(R.id.message_tilte);
		ImageView tilte_img = (ImageView) view.findViewById(R.id.tilte_img);
		FrameLayout canll = (FrameLayout) view.findViewById(R.id.canll);
		if (id != -1) {
			tilte_img.setImageResource(id);
		}
		// For tag -7 the body gets a tappable tel: link; messagebodystr must reach the span end,
		// or setSpan throws IndexOutOfBoundsException.
		if (tag == -7) {
			SpannableString msp = new SpannableString(messagebodystr);
			String stats = "三证认证司机才可参与抢单，请确保已上传三证！ ";
			String ends = "400-000-0000";
			// With stats at 23 characters and ends at 12, the span runs from offset 31 to 44 of
			// messagebodystr, so the link lands correctly only if the caller's text lines up with
			// those offsets.
			msp.setSpan(new URLSpan("tel:4000000000"), stats.length() + 8,
					stats.length() + ends.length() + 9,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			messagebody.setText(msp);
			// LinkMovementMethod makes the URLSpan respond to taps; without it the link is only
			// styled.
			messagebody.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			messagebody.setText(messagebodystr);
		}

		message_tilte.setText(message_tilte_str);
		final Dialog builder = new AlertDialog.Builder(ct).setView(view)
				.show();
		// Non-cancelable, so Back reaches the key listener below instead of closing the dialog by
		// itself.
		builder.setCancelable(false);
		builder.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only releasing Back cancels or finishes. This returns false for non-Search keys,
				// so the key continues to its default handling.
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					handled = true;
				} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if(intet){
						builder.cancel();

					}else{
						ct.finish();

					}

				}
				return handled;
			}
		});

		// When false, canll keeps whatever visibility the layout gives it and has no click
		// handler.
		if (showCancel) {
			canll.setVisibility(View.VISIBLE);
			canll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					builder.cancel();
				}
			});
		}

		gps_stop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before the dialog is cancelled; with no callback the click
				// leaves the dialog open.
				if (nextmakt != null) {

					nextmakt.makt(tag);

					builder.cancel();

				}

			}
		});
	}
	/**
	 * Does nothing when no dialog is held; nulling the slot makes the next show build a new one.
	 */
	public static void can_ActivtyCanDialog(){
		if(activity_dialog!=null){
			activity_dialog. cancel();
			activity_dialog = null;
		}
	}

	/**
	 * Clearing the slot also drops the key listener that showDilog attached, since the next show
	 * creates a new dialog.
	 */
	public static void can_payCanDialog() {
		if (pay_dialog != null) {
			pay_dialog.dismiss();
			pay_dialog = null;
		}
	}

	/**
	 * Shows a cancelable one-button notice: Back closes it with no side effect, while the button
	 * closes it and then writes an empty string under "tantuo" through SaveData.
	 */
	public static void confirmDilog(final Activity context,String messagebodystr) {
		View view = context.getLayoutInflater().inflate(R.layout.dilog, null);
		FrameLayout gps_stop = (FrameLayout) view
				.findViewById(R.id.message_btn);
		TextView messagebody = (TextView) view.findViewById(R.id.messagebody);
		TextView message_tilte = (TextView) view
				.findViewById(R.id.message_tilte);
		FrameLayout canll = (FrameLayout) view.findViewById(R.id.canll);
		TextView text_01 = (TextView) view.findViewById(R.id.text_01);
		canll.setVisibility(View.GONE);
		text_01.setText("我的钱包");
		messagebody.setText(messagebodystr);
		message_tilte.setText("确定");
		messagebody.setGravity(Gravity.FILL_HORIZONTAL);
		final Dialog builder = new AlertDialog.Builder(context).setView(view)
				.show();
		builder.setCancelable(true);
		gps_stop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
				SaveData.putString("tantuo","");
			}
		});

	}

	/**
	 * Same layout and setup as confirmDilog, but with an empty text_01 label and no stored side
	 * effect when the button is pressed.
	 */
	public static void qiangdan(final Activity context,String messagebodystr) {
		View view = context.getLayoutInflater().inflate(R.layout.dilog, null);
		FrameLayout gps_stop = (FrameLayout) view
				.findViewById(R.id.message_btn);
		TextView messagebody = (TextView) view.findViewById(R.id.messagebody);
		TextView message_tilte = (TextView) view
				.findViewById(R.id.message_tilte);
		FrameLayout canll = (FrameLayout) view.findViewById(R.id.canll);
		TextView text_01 = (TextView) view.findViewById(R.id.text_01);
		canll.setVisibility(View.GONE);
		text_01.setText("");
		messagebody.setText(messagebodystr);
		message_tilte.setText("确定");
		messagebody.setGravity(Gravity.FILL_HORIZONTAL);
		final Dialog builder = new AlertDialog.Builder(context).setView(view)
				.show();
		builder.setCancelable(true);
		gps_stop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});

	}
	/**
	 * Shows an invitation code with a QR bitmap that Utils.createQRImage builds from eurl at 700
	 * by 700; tapping the RevealLayout dismisses it.
	 */
	public static void showDialog(Context context, String code , String eurl ){
		View mRootView = LayoutInflater.from(context).inflate(R.layout.qcode_image_dialog, null);
		ImageView view = (ImageView) mRootView.findViewById(R.id.qrCode);
		TextView textView = (TextView) mRootView.findViewById(R.id.invitationCode);
		textView.setText(code);
		view.setImageBitmap(Utils.createQRImage(eurl,  700, 700));
		RevealLayout layout = (RevealLayout) mRootView.findViewById(R.id.canl);
		final Dialog dialog = new AlertDialog.Builder(context).setView(mRootView).create();
		dialog.show();
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
