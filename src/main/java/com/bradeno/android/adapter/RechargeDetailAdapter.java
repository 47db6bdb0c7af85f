/*
 * Lists charging and top-up records. Each row shows the creation date with its trailing time cut
 * off and the operated amount coloured by sign. Charging records alone also show the charge order
 * number and a link to that charge's detail. getView logs exposure through ViewEventAspect, reuses
 * the holder kept as the row tag and records the bound entry in currentItem. The link's listener
 * reads the order number back from the holder's text view and passes through the shared repeat-tap
 * filter before opening the detail screen.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.ChargeRecord;
import com.bradeno.android.activity.huiLianChargingPile.ChargingDetailActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeDetailAdapter extends BaseAdapter {

	private DecimalFormat decimalFormat = new DecimalFormat("######0.0");
	private List<ChargeRecord> items;
	Context context;
	/**
	 * Overwritten on every getView call, so it holds only the record of the most recent bind.
	 */
	private ChargeRecord currentItem;

	public RechargeDetailAdapter(Context context, List<ChargeRecord> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Stores itself as the row tag; chargeOrderView is package-visible because the click listener
	 * reads it.
	 */
	public static class RechargeDetailViewHolder {
		// 创建时间
		private TextView createDateView;
		// 详情
		private TextView detailView;
		// 右箭头
		private ImageView arrowImage;
		// 操作金额说明
		private TextView amountInfoView;
		// 操作金额
		private TextView amountView;
		// 金额单位
		private TextView amountUnitView;
		// 充电流水号
		TextView chargeOrderView;
		// 充电流水号LinearLayout
		private LinearLayout chargeOrderLayout;
		//查看金额明细；
		private RelativeLayout seeMoneyDetailLayout;

		public RechargeDetailViewHolder(View rechargeDetailView) {
			this.createDateView = (TextView) rechargeDetailView
					.findViewById(R.id.tvCreatedate);
			this.detailView = (TextView) rechargeDetailView
					.findViewById(R.id.tvDetail);
			this.arrowImage = (ImageView) rechargeDetailView
					.findViewById(R.id.imgDetailArrow);
			this.amountInfoView = (TextView) rechargeDetailView
					.findViewById(R.id.tvOperateamountInfo);
			this.amountView = (TextView) rechargeDetailView
					.findViewById(R.id.tvOperateamount);
			this.amountUnitView = (TextView) rechargeDetailView
					.findViewById(R.id.tvOperateamountUnit);

			this.chargeOrderView = (TextView) rechargeDetailView
					.findViewById(R.id.tvChargeorder);
			this.chargeOrderLayout = (LinearLayout) rechargeDetailView
					.findViewById(R.id.llChargeorder);

			this.seeMoneyDetailLayout = (RelativeLayout) rechargeDetailView.findViewById(R.id.rl_see_money_detail);

			rechargeDetailView.setTag(this);
		}
	}

	public ChargeRecord getRecord(int position) {
		return (ChargeRecord) items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getRecord(position);
	}

	public long getItemId(int position) {
		return position;
	}
	private static JoinPoint.StaticPart getViewJoinPoint = null;
	private static void ajc$preClinit() {
		Factory factory = new Factory("ChargingReChargeDetailAadpter.java", RechargeDetailAdapter.class);
		getViewJoinPoint = factory.makeSJP("method-execution", 
											factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.ChargingReChargeDetailAadpter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 
											58);
	}
	static{
		ajc$preClinit();
	}
	@SuppressWarnings("deprecation")
	@Override
	public  View getView(int position, View rechargeDetailView, ViewGroup parent) {
		JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this, new Object[]{Conversions.intObject(position), rechargeDetailView, parent});
		ViewEventAspect.newInstance().logListItemExposure(joinPoint);
		
		RechargeDetailViewHolder tag = null;
		if (rechargeDetailView == null) {
			// 加载单个item布局
			rechargeDetailView = LayoutInflater.from(context).inflate(
					R.layout.recharge_detail_item, null);
			tag = new RechargeDetailViewHolder(rechargeDetailView);
		}

		currentItem = items.get(position);
		// A null entry leaves the row unbound and returns it as it is.
		if (currentItem != null) {
			// The holder comes from the tag for new and recycled rows alike. The date below keeps
			// all but its last nine characters, e.g. a 19-character yyyy-MM-dd HH:mm:ss value
			// keeps its first ten.
			tag = (RechargeDetailViewHolder) rechargeDetailView.getTag();
			// 创建时间
			tag.createDateView.setText(currentItem.getCreateDate().substring(0,
					currentItem.getCreateDate().length() - 9));
			// 操作金额
			tag.amountView.setText(currentItem.getOperateAmount());

			// A minus sign anywhere in the amount selects the first colour for amount and unit,
			// anything else the second. Both branches set the colour so recycled rows never keep
			// the old one.
			if (currentItem.getOperateAmount().indexOf("-") != -1) {
				tag.amountView.setTextColor(Color.parseColor("#E62828"));
				tag.amountUnitView.setTextColor(Color.parseColor("#E62828"));
			} else {
				tag.amountView.setTextColor(Color.parseColor("#7DD223"));
				tag.amountUnitView.setTextColor(Color.parseColor("#7DD223"));
			}
			// Only records whose type is exactly the charging type get the detail text, arrow,
			// order number and click listener. Every other type hides them, clears the order text
			// and removes the listener, so a recycled row never keeps a charging row's link.
			if ("充电".equals(currentItem.getType())) {
				// 详 情
				tag.detailView.setVisibility(View.VISIBLE);

				// 右箭头
				tag.arrowImage.setVisibility(View.VISIBLE);
				//查看金额明细；
				tag.seeMoneyDetailLayout.setOnClickListener(new SeeMoneyDetailClickListener(this, tag));

				tag.chargeOrderLayout.setVisibility(View.VISIBLE);
				tag.chargeOrderView.setText(currentItem.getChargeOrder());
				tag.amountInfoView.setText("充电金额");
			} else {
				// 详 情
				tag.detailView.setVisibility(View.GONE);

				// 右箭头
				tag.arrowImage.setVisibility(View.GONE);
				tag.seeMoneyDetailLayout.setOnClickListener(null);

				tag.chargeOrderLayout.setVisibility(View.GONE);
				tag.chargeOrderView.setText("");
				tag.amountInfoView.setText("充值金额");
			}
		}
		return rechargeDetailView;
	}

	/**
	 * Keeps the holder, not the record, so a tap opens the order number the row's text view shows
	 * at that moment, which follows the latest bind of that row.
	 */
	static class SeeMoneyDetailClickListener implements View.OnClickListener {
		private static JoinPoint.StaticPart clickJoinPoint = null;
		final RechargeDetailAdapter adapter;
		final RechargeDetailViewHolder holder;

		static{
			ajc$preClinit();
		}

		SeeMoneyDetailClickListener(RechargeDetailAdapter adapter, RechargeDetailViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		private static void ajc$preClinit() {
			Factory factory = new Factory("ChargingReChargeDetailAadpter.java", SeeMoneyDetailClickListener.class);
			clickJoinPoint = factory.makeSJP("method-execution", 
												factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.ChargingReChargeDetailAadpter$1", "android.view.View", "view", "", "void"), 
												81);
		}
		/**
		 * Logs the click, then starts the charging detail screen with the order number taken from
		 * the holder's text view.
		 */
		private void performClick(View view, JoinPoint join_point_clicked) throws Throwable{
			ViewEventAspect aspect = ViewEventAspect.newInstance();
			aspect.logViewClick(join_point_clicked);
			ChargingDetailActivity_.intent(adapter.context).chargeOrder(holder.chargeOrderView.getText().toString()).start();
		}
		/**
		 * Runs performClick only when the tapped view differs from the last target, the suppressed
		 * flag is set, or isDebounced() returns false. The click time is stamped only after
		 * success, while the flag is cleared and the target recorded either way.
		 */
		private void aroundViewClick(View view,JoinPoint join_point_clicked,ViewEventAspect aspect,ProceedingJoinPoint pjp){
			Log.e("ViewClick","aroundViewClick");
			Object[] args = pjp.getArgs();
			Object target = args.length == 0?null:args[0];
			if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()){
				try {
					performClick(view, pjp);
					ViewEventAspect.lastClickTime = System.currentTimeMillis();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				ViewEventAspect.setSuppressed(false);
			}
			ViewEventAspect.setLastClickTarget(target);
		}
		@Override
		public void onClick(View view) {
			// The clicked view is the join point's only argument and becomes the target compared
			// in aroundViewClick.
			JoinPoint join_point_clicked = Factory.makeJP(clickJoinPoint, this, this, view);
			aroundViewClick(view, join_point_clicked, ViewEventAspect.newInstance(), (ProceedingJoinPoint) join_point_clicked);
		}
	}

}
