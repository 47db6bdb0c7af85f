/*
 * List adapter for ProvidedDeliveryReceiptActivity that shows TradeWaypointInfo entries as rows.
 * Each row has the waypoint address, the delegated amount with a ¥ prefix cut to an integer, and
 * an arrow icon. getView reports each call to ViewEventAspect, reuses rows through a ViewHolder
 * that stores itself as the view's tag, and fills them from the list passed to the constructor.
 */
package com.draleno.module.daishouhuokuan.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.StringUtils;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.daishouhuokuan.R;
import com.draleno.module.daishouhuokuan.ui.activity.ProvidedDeliveryReceiptActivity;
import com.draleno.module.rpc.response.ehuodiapi.TradeWaypointInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DispatchDelegateAdapter extends BaseAdapter {

	private static JoinPoint.StaticPart getViewJoinPoint = null;

	private ProvidedDeliveryReceiptActivity activity;

	private List<TradeWaypointInfo> dispatchDelegates;

	static {
		initJoinPoints();
	}

	public DispatchDelegateAdapter(ProvidedDeliveryReceiptActivity activity, List<TradeWaypointInfo> dispatchDelegates) {
		super();
		this.activity = activity;
		this.dispatchDelegates = dispatchDelegates;
	}

	private class ViewHolder {

		private TextView addressView;

		private TextView amountView;

		public ImageView arrowView;

		public ViewHolder(View convertView){
			addressView = (TextView) convertView.findViewById(R.id.tvAddress);
			amountView = (TextView) convertView.findViewById(R.id.tvAmountMoney);
			arrowView = (ImageView) convertView.findViewById(R.id.imgRight);
			// Storing itself as the tag is what lets getView recover the holder later. The
			// constructor's caller does not need to keep the instance.
			convertView.setTag(this);
		}

	}

	private static void initJoinPoints() {
		// Builds the static part for getView's join point once, when the class is loaded.
		Factory factory = new Factory("ProvidedDeliveryReceiptAdpter.java", DispatchDelegateAdapter.class);
		getViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getView", "com.draleno.module.daishouhuokuan.ui.adapter.ProvidedDeliveryReceiptAdpter",
				"int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 46);
	}

	public TradeWaypointInfo getDispatchDelegate(int position) {
		return dispatchDelegates.get(position);
	}

	@Override
	public int getCount() {
		// Reads the list passed to the constructor directly, so a null list is not accepted here.
		return dispatchDelegates.size();
	}

	@Override
	public Object getItem(int position) {
		return getDispatchDelegate(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(position), convertView, parent});
			ViewEventAspect.newInstance().logAdapterGetView(joinPoint);
			if (convertView==null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_provided_delivery, null);
				// The holder is kept only through the tag it sets on the new view.
				new ViewHolder(convertView);
			} 
			// A position at or past the list's end is returned as the view without being filled.
			if (dispatchDelegates.size()>position) {
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				TradeWaypointInfo dispatchDelegate = getDispatchDelegate(position);
				// A null or empty address shows the fallback text.
				viewHolder.addressView.setText((TextUtils.isEmpty(dispatchDelegate.getPointAddress())) ? "未获取到地址" : dispatchDelegate.getPointAddress());
				// The amount text, with "0" passed as the nullToDefault fallback, is parsed as a
				// double and cast to int, which truncates toward zero. For example, "12.9" shows
				// ¥12 and "-3.7" shows ¥-3. A non-numeric string throws NumberFormatException,
				// which the catch rethrows.
				viewHolder.amountView.setText("¥"+(int)(Double.parseDouble(StringUtils.nullToDefault(dispatchDelegate.getDelegateAmount(), "0"))));
				viewHolder.arrowView.setImageResource(R.drawable.t_f_unloading_more_svg);
			}
			return convertView;
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site, so any Throwable propagates unwrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
