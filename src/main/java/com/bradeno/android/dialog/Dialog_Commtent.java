/*
 * Shows a rating dialog for one order: the user gives a star score and an optional comment of up
 * to 40 characters. The rating listener keeps the latest value in `score`, and the text watcher
 * enforces the length limit and updates the remaining-count label. On submit with a non-zero
 * score, the dialog closes, a progress dialog opens, and the trade id, both party ids, the comment
 * and the scaled score go to `Dialog_AsyncTask` together with the adapter, position, order list
 * and handler.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.Dialog_AsyncTask;
import com.bradeno.android.baseAdapter.Order_Adapter;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.entry.OrderFragmentEntry;

import java.util.ArrayList;

/**
 * 货主评论
 */
public class Dialog_Commtent {
	private String goodstaxitradeid;
	private String partyid;
	private String topartyid;
	private Dialog ratingBar_evaluate;
	private int positon;
	private float score;
	private ArrayList<OrderFragmentEntry> orderdata;
	private Order_Adapter oAdapter;
	private String content;
	private EditText evaluate_context;
	private Handler handler;
	private Activity mactivity;

	/**
	 * A null adapter, list or handler leaves its field null, and that null is passed on to the
	 * async task as it is.
	 */
	public Dialog_Commtent(Activity activity, String goodstaxitradeid, String partyid, String topartyid, int postion,
			Order_Adapter oAdapter, ArrayList<OrderFragmentEntry> orderdata, Handler handler) {
		this.mactivity = activity;
		this.goodstaxitradeid = goodstaxitradeid;
		this.partyid = partyid;
		this.topartyid = topartyid;
		this.positon = postion;
		if (orderdata != null) {
			this.orderdata = orderdata;
		}
		if (oAdapter != null) {
			this.oAdapter = oAdapter;
		}
		if (handler != null) {
			this.handler = handler;
		}

	}

	public void showEavaluta() {
		View vv = mactivity.getLayoutInflater().inflate(R.layout.evaluate_dialog, null);
		RatingBar evaluate = (RatingBar) vv.findViewById(R.id.evaluate);
		evaluate_context = (EditText) vv.findViewById(R.id.evaluate_context);
		TextView evaluate_num = (TextView) vv.findViewById(R.id.evaluate_num);
		TextView evaluate_canl = (TextView) vv.findViewById(R.id.evaluate_canl);
		TextView evaluate_sumit = (TextView) vv.findViewById(R.id.evaluate_sumit);
		ratingBar_evaluate = new AlertDialog.Builder(mactivity).setView(vv).create();
		evaluate_canl.setOnClickListener(clickListener);
		evaluate_sumit.setOnClickListener(clickListener);
		evaluate.setOnRatingBarChangeListener(barChangeListener);
		evaluate_context.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The label shows how many characters are left; at 40 characters it shows 0, and
				// past the limit it shows a negative number until the trim below runs.
				int number = 40 - s.length();
				evaluate_num.setText(String.format(mactivity.getResources().getString(R.string.feed_tvnum), number));
				int selectionStart = evaluate_context.getSelectionStart();
				int selectionEnd = evaluate_context.getSelectionEnd();
				// With 41 characters and the cursor at 41, this deletes index 40, the character
				// just typed. Calling setText runs this watcher again, but at 40 characters
				// nothing is deleted, and the cursor then moves to the end of the text.
				if (temp.length() > 40) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					evaluate_context.setText(s);
					if (tempSelection > 0) {
						tempSelection = s.length();
					}
					evaluate_context.setSelection(tempSelection);
				}

			}
		});

		ratingBar_evaluate.show();
	}

	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.evaluate_canl:
				ratingBar_evaluate.dismiss();
				break;
			case R.id.evaluate_sumit:
				// A score of 0 means the rating was never set or was cleared, so submission is
				// blocked with a toast.
				if (score == 0) {
					ToastShow.show("您还没有给货主评分！");

				} else {
					ratingBar_evaluate.dismiss();
					PublicDialog.showDilog(mactivity);
					content = StringTools.getstring(evaluate_context.getText().toString().trim());
					// The score is sent as 20 times the star rating, cut to an int and passed as a
					// string; for example, 4.5 stars becomes "90".
					new Dialog_AsyncTask(mactivity, oAdapter, positon, orderdata, handler).execute(goodstaxitradeid,
							partyid, topartyid, content, ((int) (20 * score)) + "");
				}
				break;
			}
		}
	};

	private RatingBar.OnRatingBarChangeListener barChangeListener = new RatingBar.OnRatingBarChangeListener() {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			score = rating;

		}
	};

}
