/*
 * Renders a list of DriverInfo rows showing the avatar, busy state, service score, order counts
 * and distance. The first, middle and last rows get different backgrounds. Each bind attaches a
 * HomeCallClickListener to the telephone icon, which dials that driver through the adapter's
 * context. The row whose party id matches the stored "partyid" preference is shown as the current
 * user: its name becomes "我" and its busy state, distance and phone icon are hidden.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 首页适配器
 */
public class MinicarHomeAdapter extends BaseAdapter {
	
	List<DriverInfo> items;
	/**
	 * HomeCallClickListener casts this to Activity to place the call.
	 */
	Context context;
	/**
	 * Overwritten by each getView call; it holds only the row being bound.
	 */
	private DriverInfo currentItem;
	private int mode;
	private static Logger logger = LoggerFactory.getLogger("MinicarHomeAdapter");
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

	public MinicarHomeAdapter(Context context, List<DriverInfo> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub_c).showImageForEmptyUri(R.drawable.ic_empty_c).showImageOnFail(R.drawable.ic_error_c).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).considerExifParams(true).build();
	}

	public DriverInfo getHomeItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getHomeItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static final JoinPoint.StaticPart joinPoint;

	static {
		Factory factory = new Factory("MinicarHomeAdapter.java", MinicarHomeAdapter.class);
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.MinicarHomeAdapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 71);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Exposure logging receives the boxed position, the view and the parent.
		JoinPoint joinPoint2 = Factory.makeJP(joinPoint, this, this, new Object[] { Conversions.intObject(position), view, parent });
		ViewEventAspect.newInstance().logListItemExposure(joinPoint2);
		ViewHolder holder = null;
		View converView = view;
		try {
			// New rows are inflated and tagged by ViewHolder; recycled rows reuse their tagged
			// holder, which is read below.
			if (converView == null) {
				converView = LayoutInflater.from(context).inflate(R.layout.minicar_home_item, null);
				holder = new ViewHolder(converView);
			}

			currentItem = items.get(position);
			if (currentItem != null) {
				holder = (ViewHolder) converView.getTag();
				
				// With three items, row 0 gets the top background and the leader label, row 1 the
				// middle and row 2 the bottom; with one item, row 0 takes the first branch and
				// gets the top background.
				if(position==0){
					holder.leaderText.setVisibility(View.VISIBLE);
					holder.homeItemLayout.setBackgroundResource(R.drawable.minicar_list_selected_top);
				}else if(position==items.size()-1){
					holder.leaderText.setVisibility(View.GONE);
					holder.homeItemLayout.setBackgroundResource(R.drawable.minicar_list_selected_buttom);
				}else{
					holder.leaderText.setVisibility(View.GONE);
					holder.homeItemLayout.setBackgroundResource(R.drawable.minicar_list_selected_middle);
				}
				
				String headImageUrl = null;
				// A null or empty URL leaves headImageUrl null, so the empty-URI drawable is
				// shown.
				if(!TextUtils.isEmpty(currentItem.getHeadImageUrl())) {
					headImageUrl = currentItem.getHeadImageUrl();
				}
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(headImageUrl,holder.headImage,displayOptions);
				
				// Only the string "0" counts as busy; any other value, including null, shows the
				// green "闲" badge.
				if ("0".equals(currentItem.getBusyStatus())) {
					holder.busyStatusText.setText("忙");
					holder.busyStatusText.setBackgroundResource(R.drawable.bg_minicar_red_circle);
				} else {
					holder.busyStatusText.setText("闲");
					holder.busyStatusText.setBackgroundResource(R.drawable.bg_minicar_green_circle);
				}
				holder.scoreText.setText("服务分：" + currentItem.getServiceScore());
				holder.monthOrdersText.setText("本月承运订单:" + currentItem.getPreMonthOrders());
				holder.totalOrdersText.setText("累计承运订单:" + currentItem.getTotalOrders());
				// The distance is concatenated into HTML, so fromHtml parses it as markup and
				// shows it larger in dark text.
				holder.distanceText.setText(Html.fromHtml("距您 <font color='#333333'><big>" + currentItem.getDistance() + "</big></font> 公里"));

				// The preference is read on every bind; a null party id throws here, and the catch
				// below leaves the row partly bound.
				if (currentItem.getPartyId().equals(AppPreferences.getString("partyid", ""))) {
					holder.nameText.setText("我");
					holder.busyStatusText.setVisibility(View.GONE);
					holder.distanceText.setVisibility(View.GONE);
					holder.telephoneImage.setVisibility(View.GONE);
				} else {
					holder.nameText.setText(currentItem.getRealName());
					// Both branches set every visibility, so a recycled row that was the user's
					// row is fully restored.
					holder.busyStatusText.setVisibility(View.VISIBLE);
					holder.distanceText.setVisibility(View.VISIBLE);
					holder.telephoneImage.setVisibility(View.VISIBLE);
				}
				// A new listener on each bind keeps the icon tied to this row's position after
				// recycling.
				holder.telephoneImage.setOnClickListener(new HomeCallClickListener(this, position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converView;
	}

	public class ViewHolder {

		private ImageView headImage;
		private TextView nameText;
		private TextView scoreText;
		private TextView busyStatusText;
		private TextView leaderText;
		private LinearLayout homeItemLayout;
		private TextView monthOrdersText;
		private TextView totalOrdersText;
		private TextView distanceText;
		public ImageView telephoneImage;

		public ViewHolder(View convertView) {
			headImage = (ImageView) convertView.findViewById(R.id.imgHeadimageurl);
			homeItemLayout = (LinearLayout) convertView.findViewById(R.id.llHomeItem);
			busyStatusText = (TextView) convertView.findViewById(R.id.tvBusyStatus);
			scoreText = (TextView) convertView.findViewById(R.id.tvServicescore);
			monthOrdersText = (TextView) convertView.findViewById(R.id.tvPremonthorders);
			totalOrdersText = (TextView) convertView.findViewById(R.id.tvTotalorders);
			distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
			nameText = (TextView) convertView.findViewById(R.id.tvRealName);
			leaderText = (TextView) convertView.findViewById(R.id.tvLeader);
			telephoneImage = (ImageView) convertView.findViewById(R.id.imgTelephone);
			// getView reads this tag back to reuse the holder.
			convertView.setTag(this);
		}

	}

}
