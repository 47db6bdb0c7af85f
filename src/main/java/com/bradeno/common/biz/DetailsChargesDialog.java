/*
 * Shows a fee breakdown from a DetailsCharges object in a dialog. The constructor inflates the
 * layout, wraps it in an inner BaseDialog, and fills in the total and the item list.
 * DetailsChargesBaseAdpter renders each DetailsChargesInfo as a row, with HoldView caching the
 * row's text views. show and canl act on the inner dialog.
 */
package com.bradeno.common.biz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.webview.hleper.BaseDialog;
import com.bradeno.manager.entry.DetailsCharges;
import com.bradeno.manager.entry.DetailsChargesInfo;

import java.util.List;

/**
 *查询窗口
 */
public class DetailsChargesDialog extends BaseDialog {

	/**
	 * The dialog that show, canl and the close icon operate on, built from view in the
	 * constructor.
	 */
	private BaseDialog mDialog; 
	private  View view;
	private Context context;
	private DetailsCharges detailsCharges;

	public DetailsChargesDialog(Context context, DetailsCharges detailsCharges) {
		super(context);
		this.detailsCharges = detailsCharges;
		this.context = context;
		view =  LayoutInflater.from(context).inflate(R.layout.details_charges_dialog, null);
		mDialog = new BaseDialog.Builder(context).setGravity(Gravity.CENTER_HORIZONTAL).setView(view).newcreate(50);
		// Runs after view is inflated, because it looks up children of that view.
		initView(view);
	}
	private  void initView(View view){
		TextView details_money = (TextView)view.findViewById(R.id.details_money);
		details_money.setText(detailsCharges.getTotaldriveramount());
		ListView detail_list = (ListView) view.findViewById(R.id.detail_list);
		DetailsChargesBaseAdpter detailsChargesBaseAdpter = new DetailsChargesBaseAdpter(context, detailsCharges.getItems());
		detail_list.setAdapter(detailsChargesBaseAdpter);
		ImageView details_close = (ImageView)view.findViewById(R.id.details_close);
		details_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
	}
	public  void  show(){
		mDialog.show();
	}
	public void canl(){
		mDialog.dismiss();
	}
	/**
	 * Stores itself as the row view's tag, so a recycled row reuses its looked-up TextViews
	 * instead of searching again.
	 */
	private class HoldView{
		private TextView detail_name;
		private TextView detail_mony;
		public HoldView(View view){
			detail_name = (TextView) view.findViewById(R.id.detail_name);
			detail_mony = (TextView) view.findViewById(R.id.detail_mony);
			view.setTag(this);
		}
	}

	private class DetailsChargesBaseAdpter extends BaseAdapter{
           private Context ct;
		   private List<DetailsChargesInfo> items;
		   public DetailsChargesBaseAdpter(Context ct,List<DetailsChargesInfo> items){
			   this.ct = ct;
			   this.items = items;
		   }

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public DetailsChargesInfo getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A row is inflated and tagged only when no recycled view is passed in; either way the
			// holder is then read back from the tag.
			if(view == null){
				view = LayoutInflater.from(ct).inflate(R.layout.details_charges_item,null);
				HoldView holdView = new HoldView(view);
			}
			HoldView holdView = (HoldView) view.getTag();
			DetailsChargesInfo detailsChargesInfo = getItem(position);
			holdView.detail_name.setText(detailsChargesInfo.getCostitem());
			// Each amount gets the 元 suffix; for example, 12.5 shows as "12.5元".
			holdView.detail_mony.setText(detailsChargesInfo.getDriveramount()+"元");

			return view;
		}
	}
}
