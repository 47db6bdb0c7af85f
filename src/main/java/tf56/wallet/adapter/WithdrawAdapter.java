/*
 * Shows withdrawal records in list rows inflated from wt_item_bill. getView reuses the tagged
 * Viewholder of a recycled row, or inflates a new row and caches its four TextViews. It then fills
 * them with the title, sum, time and status strings of the entry at that position.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;

public class WithdrawAdapter<B extends WithdrawAdapter.IWithdraw> extends BasicAdapter<WithdrawAdapter.IWithdraw> {
	
	public WithdrawAdapter(Context context){
		this.context = context;
	}

	private Context context;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if(convertView==null){
			// With a null parent the row is not attached here; the list attaches the returned
			// view.
			convertView = LayoutInflater.from(context).inflate(R.layout.wt_item_bill, null);
			viewholder = new Viewholder();
			viewholder.intiView(convertView);
			convertView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) convertView.getTag();
		}
		viewholder.setData(dataset.get(position));
		return convertView;
	}
	
private static class Viewholder{
		
		TextView title,sum,time,status;
		
		public void intiView(View view){
			title = (TextView) view.findViewById(R.id.bill_name);
			sum = (TextView) view.findViewById(R.id.bill_count);
			time = (TextView) view.findViewById(R.id.bill_timestamp);
			status = (TextView) view.findViewById(R.id.bill_type);
		}
		
		/**
		 * All four fields are rewritten on every bind, so a recycled row shows only the current
		 * record.
		 */
		public void setData(IWithdraw iWithdraw){
			title.setText(iWithdraw.getTitleString());
		
			sum.setText(iWithdraw.getSumString());
			time.setText(iWithdraw.getTimeString());
			status.setText(iWithdraw.getStatusString());
		}
		
	}
	
	/**
	 * Each record hands over ready-made strings, and the holder puts them into the views
	 * unchanged.
	 */
	public  interface IWithdraw{
		public String getTitleString();
		public String getSumString();
		public String getTimeString();
		public String getStatusString();
		
	}

}
