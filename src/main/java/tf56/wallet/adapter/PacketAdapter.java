/*
 * Renders coupon and voucher rows for a list. getView reuses a recycled CouponItemView when one is
 * handed back; otherwise it builds one and tags it with a ViewHolder. It then pushes the item at
 * that position into the view. CouponItemView inflates its layout once and caches its child views,
 * and each setData rewrites every child it touches so a reused row keeps nothing from its previous
 * item. The item's status picks blue or gray styling, the freeze marker and a status stamp, and
 * the label's last character goes into a separate TextView.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;

/**
 * Rows are built for items implementing ICouponItem, and getView casts each result of getItem to
 * that interface before binding.
 */
public class PacketAdapter<T extends PacketAdapter.ICouponItem> extends BasicAdapter<PacketAdapter.ICouponItem> {

	public PacketAdapter(Context context) {
		this.context = context;
	}

	private Context context;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder  holder;
		// A null convertView means there is no recycled row, so a new row and holder are made and
		// linked through the view tag; a recycled row already carries its holder in that tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = new CouponItemView(context);
			holder.initView(convertView);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		holder.setData((ICouponItem)getItem(position));
		return convertView;
	}
	
	public enum CouponType implements Serializable{
		TypeCoupon,TypeVoucher
	}
	public enum CouponStatusType  implements Serializable{
		TypeNormal,TypeFreezed,TypeUesd,TypeRestored,TypeExpired
	}
	/**
	 * Supplies everything one row shows. It extends Serializable, as both enums do, so items and
	 * their types can be serialized together.
	 */
	public static interface ICouponItem extends Serializable{
		public SpannableString getCouponLabel();
		public String getCouponTitle();
		public String getCouponDesc();
		public CouponType getCouponType();
		public boolean isLocked();
		public CouponStatusType getCouponStatus();
		public String getCouponUseEnd();
	}
	/**
	 * Keeps the row's CouponItemView so a recycled row can be rebound straight from its tag.
	 */
	private static class ViewHolder{
		
	      private	CouponItemView couponItemView=null;
		  public	void initView(View view){
			couponItemView=(CouponItemView) view;
		}

		  public void setData(ICouponItem couponItem){
				couponItemView.setData(couponItem);
			}
	}

private static class CouponItemView extends RelativeLayout{

	/**
	 * The shorter constructors forward null attributes and default style 0, so every instance is
	 * built by the three-argument constructor that inflates the layout.
	 */
	public CouponItemView(Context context) {
		this(context,null);
	}
	public CouponItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	private TextView tvLabel;
	private TextView tvLableEnd;
    private TextView couponTitle;
    private TextView couponLimit;
    private TextView couponDesc;
    private TextView tvUseEndDate;
    private ImageView statusImg;
    private ImageView freezedImg;
    private LinearLayout sumLayout;

	public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs,defStyleAttr);
		// Inflating with attachToRoot true makes the layout's views children of this
		// RelativeLayout, so the findViewById calls below search this row.
		LayoutInflater.from(context).inflate(R.layout.wt_item_common_voucher2, this, true);
		tvLabel=(TextView) findViewById(R.id.tv_coupon_sum);
		tvLableEnd=(TextView) findViewById(R.id.tv_coupon_sumend);
		couponTitle=(TextView) findViewById(R.id.tv_coupon_name);
		couponLimit=(TextView) findViewById(R.id.tv_coupon_uselimit);
		couponDesc=(TextView) findViewById(R.id.tv_coupon_desc);
		tvUseEndDate=(TextView) findViewById(R.id.tv_coupon_time);
		statusImg=(ImageView) findViewById(R.id.img_coupon_status);
		freezedImg=(ImageView) findViewById(R.id.img_coupon_freezed);
		sumLayout=(LinearLayout) findViewById(R.id.layout_voucher_sum);
		}
	public void setData(ICouponItem couponItem){
		SpannableString couponLabel=couponItem.getCouponLabel();
		// A label of length one or more is split at its last character: for "25%" tvLabel shows
		// "25" and tvLableEnd shows "%". Both parts are plain text, because toString drops the
		// SpannableString's spans.
		if(couponLabel!=null&&couponLabel.length()>0){
			 tvLabel.setText(couponLabel.toString().substring(0,couponLabel.toString().length()-1));
			 tvLableEnd.setText(couponLabel.toString().substring(couponLabel.toString().length()-1));
			 tvLableEnd.setVisibility(View.VISIBLE);
		}else{
			// With no label the text is cleared and the suffix view hidden, so a recycled row does
			// not keep the previous item's label.
			tvLabel.setText("");
			tvLableEnd.setVisibility(View.GONE);
		}
		
		// The freeze marker is reset before the status checks because only TypeFreezed shows it
		// again; without this reset, a row recycled from a frozen item would keep the marker.
		freezedImg.setVisibility(View.GONE);

		/** 
		 * 设置优惠券之类的label 的颜色
		*/
		if(couponItem.getCouponStatus() == CouponStatusType.TypeNormal || couponItem.getCouponStatus()==CouponStatusType.TypeFreezed){

			// Normal and frozen items share the blue active styling with no status stamp; frozen
			// ones add only the freeze marker.
			if(couponItem.getCouponStatus() == CouponStatusType.TypeFreezed){
				freezedImg.setVisibility(View.VISIBLE);
			}
			tvLabel.setTextColor(getResources().getColor(R.color.blue_second));
            tvLableEnd.setTextColor(getResources().getColor(R.color.blue_second));
            sumLayout.setBackgroundResource(R.drawable.couponfirsthalf_bg);
            statusImg.setVisibility(View.GONE);
		}else{
			// Used, restored and expired items get gray text, the gray background and a visible
			// status stamp, whose image is picked below.
			tvLabel.setTextColor(getResources().getColor(R.color.wt_textcolor_main_gray));
            tvLableEnd.setTextColor(getResources().getColor(R.color.wt_textcolor_main_gray));
            sumLayout.setBackgroundResource(R.drawable.coupongrayfirsthalf_bg);
            statusImg.setVisibility(View.VISIBLE);
		}

		/**
		 * 状态
		 *
		 */
		if(couponItem.getCouponStatus() == CouponStatusType.TypeUesd){
			// Each of the three gray statuses gets its own stamp image. Normal and frozen statuses
			// leave the image as it was, which does not show because their branch above hid the
			// stamp.
			statusImg.setImageResource(R.drawable.coupon_used_img);
		}else if(couponItem.getCouponStatus() == CouponStatusType.TypeRestored){
			statusImg.setImageResource(R.drawable.coupon_withdraw_img);
		}else if(couponItem.getCouponStatus() == CouponStatusType.TypeExpired){
			statusImg.setImageResource(R.drawable.coupon_overdue_img);
		}
		// The description goes into the view cached as couponLimit, and the end date is shown
		// after a fixed text prefix.
		couponTitle.setText(couponItem.getCouponTitle());
        couponLimit.setText(couponItem.getCouponDesc());
        tvUseEndDate.setText("有效期至"+couponItem.getCouponUseEnd());
	      }
}
}
