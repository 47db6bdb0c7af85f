/*
 * Lists tender invitations as rows showing creation time, the inviting party, enrolment count,
 * minimum orders, discount and description. getView first reports the call to ViewEventAspect
 * through a join point. It then inflates or recycles a row whose SigningInviteViewHolder is stored
 * as the view's tag, and fills that row from the TaxiTender at the given position. Several fields
 * arrive as strings and are cut or parsed here, so a malformed value throws out of getView.
 */
package com.bradeno.android.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTender;
import com.bradeno.android.activity.homePage.SigningInvite;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.text.DecimalFormat;
import java.util.List;

public class SigningInviteAdapter extends BaseAdapter {
	private static JoinPoint.StaticPart getViewStaticPart = null;
	private SigningInvite activity;
	private List<TaxiTender> items;
	/**
	 * Shared across getView calls and holds only the row bound most recently.
	 */
	private TaxiTender currentItem;
	/**
	 * Always prints one decimal place with no grouping, for example 5 prints as 5.0.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("######0.0");

	static {
		initStaticParts();
	}

	public SigningInviteAdapter(SigningInvite activity, List<TaxiTender> items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("SigningInviteAadpter.java", SigningInviteAdapter.class);
		getViewStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.SigningInviteAadpter",
				"int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 51);
	}

	public TaxiTender getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(getViewStaticPart, this, this,
					new Object[]{Conversions.intObject(position), convertView, parent});
			ViewEventAspect.aspectOf().onGetView(joinPoint);

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.signing_invite_item, null);
				new SigningInviteViewHolder(convertView);
			}

			// A null entry skips binding, so the row keeps whatever text a recycled view held
			// before.
			currentItem = items.get(position);
			if (currentItem != null) {
				SigningInviteViewHolder holder = (SigningInviteViewHolder) convertView
						.getTag();

				// Drops the last three characters of the date string, so a 19-character value
				// keeps its first 16; a value shorter than three characters throws.
				holder.createDateView.setText(currentItem.getCreateDate().substring(
				        0, currentItem.getCreateDate().length() - 3));

				String realName = currentItem.getFromRealName();
				
				// A non-empty name shows only its first character before the role label, and an
				// empty name shows the label alone. The name must not be null.
				if(realName.length()>0){
					holder.inviteInfoView.setText("[" + realName.substring(0, 1)
							+ "货主] " + currentItem.getActiveAddress() + " 招募司机");
				}else{
					holder.inviteInfoView.setText("[货主] " + currentItem.getActiveAddress()
							+ " 招募司机");
				}
				
				// Html.fromHtml renders the count in bold between the two labels.
				holder.enrollNumberView.setText(Html.fromHtml("已报名：<font><strong>"
						+ currentItem.getEnrollNumber() + "</strong></font>人"));
				String leastOrders = currentItem.getLeastOrders();
				holder.leastOrdersView.setText(leastOrders);
				// The discount string is parsed and multiplied by ten before formatting, so 0.5
				// displays as 5.0; a non-numeric value throws NumberFormatException.
				holder.discountView.setText(priceFormat.format(Double
						.parseDouble(currentItem.getSignDiscount()) * 10));
				holder.descriptionView.setText(currentItem.getDescription());

				// Statuses 1 and 2 hide the enrolment area and every other value shows it. Both
				// branches set visibility, which also resets a recycled row.
				switch (Integer.parseInt(currentItem.getStatus())) {
				case 1:
				case 2:
					holder.enrollLayout.setVisibility(View.GONE);
					break;
				default:
					holder.enrollLayout.setVisibility(View.VISIBLE);
					break;
				}
			}
			return convertView;
		} catch (Throwable throwable) {
			// Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
			throw sneakyThrow(throwable);
		}
	}

	// 以非受检方式重新抛出切面可能抛出的异常
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets the original throwable propagate without wrapping.
		throw (T) thrown;
	}

	/**
	 * Caches the row's views; the constructor attaches the holder to the row as its tag, which
	 * getView relies on for recycled rows.
	 */
	public static class SigningInviteViewHolder {

		private TextView enrollNumberView;

		public SigningInviteViewHolder(View view) {
			this.enrollNumberView = (TextView) view
					.findViewById(R.id.tvEnrollnumber);
			this.createDateView = (TextView) view.findViewById(R.id.tvCreatedate);
			this.inviteInfoView = (TextView) view.findViewById(R.id.tvSignInviteInfo);
			this.leastOrdersView = (TextView) view.findViewById(R.id.tvLeastorders);
			this.discountView = (TextView) view.findViewById(R.id.tvSigndiscount);
			this.descriptionView = (TextView) view.findViewById(R.id.tvDescription);
			this.enrollLayout = (LinearLayout) view
					.findViewById(R.id.llEnrollnumber);

			view.setTag(this);
		}

		private TextView createDateView;
		private TextView inviteInfoView;
		private TextView leastOrdersView;
		private TextView discountView;
		private TextView descriptionView;
		private LinearLayout enrollLayout;
	}

}
