/*
 * Backs the invite dialog's grid. Each cell shows the string at a position in the items list and
 * the drawable whose resource id sits at the same position in the icons list. getView inflates the
 * cell layout only when there is no recycled view, caches the title and icon views in a ViewHolder
 * stored as the view's tag, and rebinds them when a view is reused. Every getView call first
 * builds an AspectJ join point from the static part prepared at class load and hands it to the
 * analytics aspect for logging.
 */
package com.bradeno.android.activity.myCenter.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class InviteAdapter extends BaseAdapter {

	/**
	 * Set once by the static initializer and shared by all adapters when each getView call builds
	 * its join point.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;
	private Context context;
	private List<String> items;
	/**
	 * Parallel to items. It must hold at least as many entries as items, because getView reads
	 * icons.get(position) for every position below getCount.
	 */
	private List<Integer> icons;
	private InviteAdapter.ViewHolder holder;

	static {
		initJoinPoint();
	}

	public InviteAdapter(Context context, List<String> items,
			List<Integer> icons) {
		this.context = context;
		this.items = items;
		this.icons = icons;
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("InviteAdapter.java", InviteAdapter.class);
		joinPointStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getView", "com.bradeno.android.activity.myCenter.webview.helper.InviteAdapter",
						"int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
				57);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
					new Object[]{Conversions.intObject(position), convertView, parent});
			ViewEventAspect.newInstance().logAdapterGetView(joinPoint);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.invite_dialog_items, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.invite_items_txt);
				holder.icon = (ImageView) convertView.findViewById(R.id.invite_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(items.get(position));
			holder.icon.setBackground(context.getResources().getDrawable(
					icons.get(position)));

			return convertView;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// 将异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

	public static class ViewHolder {
		public TextView title;
		ImageView icon;
	}
}
