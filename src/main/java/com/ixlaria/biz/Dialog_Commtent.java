/*
 * Shows a rating dialog for one order row, where the user picks one of two scores and types text,
 * then submits it and marks that row as commented. The constructor only stores the ids, row index,
 * adapter and list. but_Comment builds the views, attaches one shared listener and shows the
 * dialog. It must run before any click, because the listener uses the dialog and views it assigns.
 * score is shared state: the listener changes it and the submit case sends it.
 */
package com.ixlaria.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlaria.entry.OrderFragmentEntry;
import com.ixlaria.entry.Order_Adapter;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.until.Isnotconn;
import com.bradeno.common.util.ToastShow;

import java.util.ArrayList;

public class Dialog_Commtent {

	private String goodstaxitradeid;
	private String partyid;
	private String topartyid;
	/**
	 * The default is "100", so submitting without touching either option sends the first option's
	 * score.
	 */
	private String score = "100";
	private String content;
	private Activity mactivity;
	private RadioButton r1, r3;
	private FrameLayout fr_1, fr_3;
	private FrameLayout but_qx, but_ti;
	private TextView pinginput;
	private Dialog dialog;
	private ArrayList<OrderFragmentEntry> orderdata;
	private Order_Adapter oAdapter;
	/**
	 * The position of this order in orderdata. The listener copies it when but_Comment runs.
	 */
	public int i;
	/**
	 * 评论
	 * 
	 * @param activity
	 */
	public Dialog_Commtent(Activity activity, String goodstaxitradeid,
			String partyid, String topartyid, int i,Order_Adapter oAdapter,ArrayList<OrderFragmentEntry> orderdata) {
		this.mactivity = activity;
		this.goodstaxitradeid = goodstaxitradeid;
		this.partyid = partyid;
		this.topartyid = topartyid;
		this.i = i;
		this.orderdata = orderdata;
		this.oAdapter = oAdapter;
	}


	public void but_Comment() {

		LayoutInflater inflater = mactivity.getLayoutInflater();
		View vv = inflater.inflate(R.layout.dialog_order,
				(ViewGroup) mactivity.findViewById(R.id.dialog_order));

		r1 = (RadioButton) vv.findViewById(R.id.radioButton1);
		r3 = (RadioButton) vv.findViewById(R.id.radioButton3);
		fr_1 = (FrameLayout) vv.findViewById(R.id.fr_1);
		fr_3 = (FrameLayout) vv.findViewById(R.id.fr_3);
		but_qx = (FrameLayout) vv.findViewById(R.id.dg_qx);
		but_ti = (FrameLayout) vv.findViewById(R.id.dg_tj);
		pinginput = (TextView)  vv.findViewById(R.id.pinginput);
		// One listener handles all six views by switching on the view id.
		MyonClickListener listener = new MyonClickListener(i);
		r1.setOnClickListener(listener);
		r3.setOnClickListener(listener);

		fr_1.setOnClickListener(listener);
		fr_3.setOnClickListener(listener);
		but_qx.setOnClickListener(listener);
		but_ti.setOnClickListener(listener);

		// show() returns the dialog, which the cancel and submit cases dismiss.
		dialog = new AlertDialog.Builder(mactivity).setView(vv).show();
	}

	class MyonClickListener implements View.OnClickListener {
		private int orderIndex;
		public MyonClickListener(int orderIndex) {
			this.orderIndex = orderIndex;
		}
		@Override
		public void onClick(View arg0) {
			
			
			switch (arg0.getId()) {
			// Each frame acts like its radio button. Checking one button and unchecking the other
			// keeps exactly one option selected.
			case R.id.fr_1:
				score = "100";
				r1.setChecked(true);
				r3.setChecked(false);

				break;
			case R.id.radioButton1:
				score = "100";
				r1.setChecked(true);
				r3.setChecked(false);
				break;
			case R.id.fr_3:
				score="0";
				r3.setChecked(true);
				r1.setChecked(false);
				break;
			case R.id.radioButton3:
				score="0";
				r3.setChecked(true);
				r1.setChecked(false);
				break;
			case R.id.dg_qx:
				dialog.dismiss();
				break;
			case R.id.dg_tj:
				// The dialog is dismissed first, and the text is still read from its input view.
				dialog.dismiss();
				
				content = pinginput.getText().toString().trim();

				// When offline, no request is sent and only a toast appears; the dialog is already
				// closed.
				if (Isnotconn.isNetWorkAvailable(mactivity)) {
					new Dialog_AsyncTask(mactivity) {
						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							// Only the exact string "success" sets the row to "yes" and refreshes
							// the list. Any other result, including null, leaves the row
							// unchanged.
							if ("success".equals(result)) {
								orderdata.get(orderIndex).setIscommentornot("yes");
								oAdapter.notifyDataSetChanged();
							}
						}
					}.execute(
							goodstaxitradeid, partyid, topartyid, content,
							score);

				} else {
					ToastShow.show(mactivity, "网络异常，请检查网络连接");
				}
				break;
			default:
				break;
			}
		}
	}

}
