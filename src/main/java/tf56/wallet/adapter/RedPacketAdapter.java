/*
 * Binds red packet entries to list rows. getView inflates wt_item_redpacket only when no recycled
 * row is passed in and keeps a ViewHolder of the row's three TextViews in its tag. On every call
 * it copies the title, timestamp and balance strings of the entry at that position into those
 * views.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;

public class RedPacketAdapter<B extends RedPacketAdapter.IRedPacket> extends BasicAdapter<RedPacketAdapter.IRedPacket> {
	
	public RedPacketAdapter(Context context) {
		this.context = context;
	}

	private Context context;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder  holder;
		if(convertView==null){
			holder = new ViewHolder();
		    // Inflating with a null parent leaves the row unattached; the list attaches the
		    // returned view itself.
		    convertView = LayoutInflater.from(context).inflate(R.layout.wt_item_redpacket, null);
			holder.initView(convertView);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		holder.setData(dataset.get(position));
		return convertView;
	}
	
	private static class ViewHolder{
		
		private TextView redpacket_title;
		private TextView redpacket_timeStamp;
		private TextView redpacket_balance;
		
		public void initView(View view){
			redpacket_title=(TextView) view.findViewById(R.id.redpacket_title);
			redpacket_timeStamp=(TextView) view.findViewById(R.id.redpacket_timestamp);
			redpacket_balance=(TextView) view.findViewById(R.id.redpacket_banlance);
		}
		
		/**
		 * All three fields are set on each bind, so a reused row never shows text from its
		 * previous entry.
		 */
		public void setData(IRedPacket mIRedPacket){
			redpacket_title.setText(mIRedPacket.getRedpacketTitle());
			redpacket_timeStamp.setText(mIRedPacket.getRedpacketTimeStamp());
			redpacket_balance.setText(mIRedPacket.getRedpacketBanlance());
		}
		
	}
	
	public  interface IRedPacket{
		public String getRedpacketTitle();
		public String getRedpacketTimeStamp();
		public String getRedpacketBanlance();
	}

}
