/*
 * Shows the app's waiting spinners and message dialogs on top of a given Activity. Two static
 * ProgressDialog slots are created lazily and reused until can_ActivtyCanDialog or
 * can_payCanDialog cancels and nulls them, so a show call while one is alive only updates its
 * cancel settings. showDialog inflates R.layout.dilog with title, body and optional icon, then
 * reports the confirm press through the Nextmakt callback with the caller's tag. confirmDilog
 * reuses the same layout as a plain acknowledgment that clears a saved flag when confirmed.
 */
package com.ixlaria.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.SaveData;

public class PublicDialog {
	/**
	 * Shared by every caller; while non-null, showAcitvtyDialog reuses it instead of building
	 * another, and only can_ActivtyCanDialog resets it to null.
	 */
	public static ProgressDialog activity_dialog;
	/**
	 * Cleared either by can_payCanDialog or by the Back handler inside showDilog.
	 */
	public static ProgressDialog pay_dialog;
	private Nextmakt nextmakt;
	/**
	 * Receives the tag given to showDialog when its confirm area is pressed.
	 */
	public interface Nextmakt {
		public void makt(int tag);
	}

	public void setNextmakt(Nextmakt nextmakt) {
		// Only the first listener is kept; later calls are ignored while one is set.
		if (this.nextmakt == null) {
			this.nextmakt = nextmakt;
		}
	}

	public static void showAcitvtyDialog(Activity ct) {
		// A repeat call reuses the live spinner, so a single can_ActivtyCanDialog call closes it.
		if (activity_dialog == null) {
			activity_dialog = ProgressDialog.show(ct, null, "请稍等...", true);
		}
		// Back may close it, but the field keeps pointing at it until can_ActivtyCanDialog runs.
		activity_dialog.setCancelable(true);
	}

	/**
	 * Not cancelable, but Back finishes the activity and clears pay_dialog so the next call builds
	 * a new one; other keys are ignored.
	 */
	public static void showDilog(final Activity ct) {
		if (pay_dialog == null) {
			pay_dialog = ProgressDialog.show(ct, null, "请稍等...", true);
		}
		pay_dialog.setCancelable(false);
		pay_dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean is = false;
				// Search is consumed so it cannot close the spinner; Back acts only on key-up, so
				// one press finishes the activity once rather than on both down and up.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					is = true;
				} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					ct.finish();
					if (pay_dialog != null) {
						pay_dialog.cancel();
					}
					pay_dialog = null;
				}
				return is;
			}
		});
	}

	/**
	 * Shows a message dialog: id of -1 keeps the layout's icon, tag is handed to Nextmakt and -7
	 * selects the linked body, is reveals the cancel area, and intet picks whether Back closes the
	 * dialog or finishes the activity.
	 */
	public void showDialog(final Activity ct, String messagebodystr,
			String message_tilte_str, int id, final int tag, boolean is,
			final boolean intet) {

		View view = ct.getLayoutInflater().inflate(R.layout.dilog, null);
		FrameLayout gps_stop = (FrameLayout) view.findViewById(R.id.message_btn);
		TextView messagebody = (TextView) view
				.findViewById(R.id.messagebody);
		TextView message_tilte = (TextView) view
				.findViewById(R.id.message_tilte);

		ImageView tilte_img = (ImageView) view.findViewById(R.id.tilte_img);
		 
		FrameLayout canll = (FrameLayout) view.findViewById(R.id.canll);
		if (id != -1) {
			tilte_img.setImageResource(id);
		}

		// Span offsets come from the lengths of the fixed prefixes, so messagebodystr must start
		// with that exact text and be long enough, or setSpan throws IndexOutOfBoundsException.
		// The first span starts 2 characters past the first prefix and ends end.length()+5 = 9
		// past it, covering 7 characters.
		if (tag == -7) {
			 SpannableString msp = new SpannableString(messagebodystr);
			 String stat="三证认证司机才可参与抢单，请确保已上传三证！9月起只有金牌司机才可以抢单。";
			 String end= "马上加入";
			 msp.setSpan(new URLSpan("http://link.example/join"),stat.length()+2,stat.length()+end.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 stat="三证认证司机才可参与抢单，请确保已上传三证！9月起只有金牌司机才可以抢单。马上加入，立享高额奖励!如有疑问，详情咨询 ";
			 end="400-000-0000";
			 msp.setSpan(new URLSpan("tel:4000000000"),stat.length()+8,stat.length()+end.length()+9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 messagebody.setText(msp);
			 // Without LinkMovementMethod the URLSpans are drawn but taps on them do nothing.
			 messagebody.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			messagebody.setText(messagebodystr);
		}
		message_tilte.setText(message_tilte_str);

			final Dialog builder = new AlertDialog.Builder(ct).setView(view)
				.show();
			// Back is handled by the key listener below instead of the default cancel.
			builder.setCancelable(false);
		builder.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean is = false;
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					is = true;
				} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					// When intet is true Back closes only this dialog; otherwise the activity is
					// finished.
					if (intet) {
						builder.cancel();
					} else {
						ct.finish();
					}
				}
				return is;
			}
		});
		// Only when is is true is the cancel area made visible and given a handler.
		if (is) {
			canll.setVisibility(View.VISIBLE);

			canll.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						builder.cancel();
					}
				});

		}
		gps_stop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set through setNextmakt, the confirm press does nothing and the
				// dialog stays open.
				if (nextmakt != null) {
						nextmakt.makt(tag);
						builder.cancel();
					}
			}
		});
	 
	}

	/**
	 * Does nothing when no spinner is held, so repeated calls are harmless.
	 */
	public static void can_ActivtyCanDialog() {
		if (activity_dialog != null) {
			activity_dialog.cancel();
			activity_dialog = null;
		}
	}

	public static void can_payCanDialog() {
		if (pay_dialog != null) {
			pay_dialog.cancel();
			pay_dialog = null;
		}
	}

	/**
	 * 钱包确认提示，点击确定后清除 tantuo 标记
	 * 
	 */
	public static void confirmDilog(Activity context, String messagebodystr) {

		View view = context.getLayoutInflater().inflate(R.layout.dilog, null);
		FrameLayout gps_stop = (FrameLayout) view
				.findViewById(R.id.message_btn);
		final TextView messagebody = (TextView) view
				.findViewById(R.id.messagebody);
		final TextView message_tilte = (TextView) view
				.findViewById(R.id.message_tilte);

		FrameLayout canll = (FrameLayout) view.findViewById(R.id.canll);
		TextView text_01 = (TextView) view.findViewById(R.id.text_01);
		canll.setVisibility(View.GONE);
		// Overrides the layout's label in text_01 for this wallet prompt.
		text_01.setText("我的钱包");
		messagebody.setText(messagebodystr);
		message_tilte.setText("确定");
		messagebody.setGravity(Gravity.FILL_HORIZONTAL);
		final Dialog builder = new AlertDialog.Builder(context).setView(view)
				.show();
		// Cancelable, unlike showDialog, so Back closes it without touching the saved flag.
		builder.setCancelable(true);
		gps_stop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
				// Only the confirm press clears the flag; leaving by Back keeps it.
				SaveData.putString("tantuo", "");
			}
		});
	}

}
