/*
 * Shows voucher-packet items as rows with merchant name, voucher name, timestamp, a gift icon or a
 * label, and a status. ViewHolder.setData chooses between the gift icon and the label from the
 * voucher type, derives the status text from the used and expired flags, and marks every row part
 * selected only while the voucher is still live. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;

public class CouplePacketAdapter<B extends VoucherPacketAdapter.IVoucherPacket> extends BasicAdapter<VoucherPacketAdapter.IVoucherPacket>{
	private Context context;
	public CouplePacketAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view==null){
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.wt_item_voucherpacket3, null);
			holder.initView(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		holder.setData(getItem(position));
		return view;
	}
	
	private static class ViewHolder{
		private TextView title;
		private TextView timestamp;
		private TextView tv_CoupleName;
		private TextView tv_MerchantName;
		private ImageView iv_present;
		private TextView tv_status;
		private View line;
		private TextView tv_timeStampLabel;
		
		public void initView(View view) {
			this.title=(TextView) view.findViewById(R.id.voucherpacket_title);
			this.timestamp=(TextView) view.findViewById(R.id.voucherpacket_timestamp);
			tv_MerchantName=(TextView) view.findViewById(R.id.tv_merchantName);
			tv_CoupleName=(TextView) view.findViewById(R.id.tv_coupleName);
			iv_present=(ImageView) view.findViewById(R.id.voucherpacket_present);
			tv_status=(TextView) view.findViewById(R.id.voucherpacket_status);
			line=view.findViewById(R.id.couple_bottom_line);
			this.tv_timeStampLabel=(TextView) view.findViewById(R.id.timestamp_label);
		}
		public void setData(VoucherPacketAdapter.IVoucherPacket voucherPacket) {
			// Both branches below overwrite title, so the getTitle text is always replaced before
			// the row is drawn.
			title.setText(voucherPacket.getTitle());
			timestamp.setText(voucherPacket.getTimeStamp());
			tv_MerchantName.setText(voucherPacket.getMerchantName());
			tv_CoupleName.setText(voucherPacket.getCoupleName());
			String status;
			// getCoupleType must not be null, because equals is called on it. Gift vouchers show
			// the icon with an empty title, and every other type shows getCoupleLabel as the title
			// and hides the icon.
			if(voucherPacket.getCoupleType().equals("礼品券")){
				iv_present.setVisibility(View.VISIBLE);
				title.setText("");
			}else {
				title.setText(voucherPacket.getCoupleLabel());
				iv_present.setVisibility(View.GONE);
			}
			
			// isUsed is checked first, so a voucher that is both used and expired shows 已使用; one
			// that is neither shows an empty status.
			if(voucherPacket.isUsed()){
				status="已使用";
				tv_status.setText(status);
			}else if(voucherPacket.isOverd()){
				status="已过期";
				tv_status.setText(status);
			}else {
				status="";
				tv_status.setText(status);
			}
			
			// Each of these views is selected only when the voucher is neither expired nor used.
			// Resources keyed on the selected state can therefore style live and spent vouchers
			// differently; for example, an expired voucher gets false on all eight views.
			title.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
			line.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
			iv_present.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
			tv_MerchantName.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
			tv_CoupleName.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
			tv_timeStampLabel.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
			timestamp.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
			tv_status.setSelected((voucherPacket.isOverd()==true||voucherPacket.isUsed())?false:true);
		}
		
	}

}
