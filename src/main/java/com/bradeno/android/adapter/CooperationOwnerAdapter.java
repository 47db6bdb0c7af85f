/*
 * Binds each cooperating owner record to a recycled list row. getView reuses the holder stored as
 * the row tag and uses getIsSign() to choose between the signed layout and the favourite layout.
 * It then formats the date, loads a round avatar and picks a personal or organization name. Every
 * bind first logs the row's exposure through ViewEventAspect. Each phone icon gets a
 * PhoneClickListener that filters repeat taps through click state shared in ViewEventAspect,
 * reports an event and dials the number found at that position when tapped.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.response.ehuodiapi.CarTeamInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradeno.android.activity.myCenter.Cooperation_owner;
import com.bradeno.manager.ui.customUI.LabelLinearLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

// 合作车主

public class CooperationOwnerAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's own list, so changes the caller
	 * makes to that list are what getCount and getView read.
	 */
	List<CarTeamInfo> items = new ArrayList<CarTeamInfo>();
	/**
	 * Dates must follow this pattern for formatDate to parse them; a value in any other shape
	 * renders as an empty date.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private DecimalFormat decimalFormat = new DecimalFormat("######0.0");
	Context context;
	private Cooperation_owner owner;
	private DisplayImageOptions imageOptions;

	public CooperationOwnerAdapter(Cooperation_owner owner,
			List<CarTeamInfo> items) {
		super();
		this.owner = owner;
		this.items = items;
		this.context = owner;
		// Avatars are cached in memory and on disk and drawn as circles. Separate drawables cover
		// loading, a null or empty URL, and failure.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub_c).showImageForEmptyUri(R.drawable.ic_empty_c)
				.showImageOnFail(R.drawable.ic_error_c).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer())
				.considerExifParams(true).build();
	}

	public class CooperationOwnerViewHolder {
		public LabelLinearLayout labelLayout;
		public LinearLayout signDetailLayout;
		public TextView dateLabel;
		public TextView dateView;
		public TextView partyTypeView;
		public ImageView avatarImage;
		public TextView nameView;
		public ImageView phoneIcon;
		public TextView leastOrdersView;
		public TextView signDiscountView;
		public TextView finishOrdersView;
		public TextView totalIncomeView;
	}

	/**
	 * Turns a timestamp into year, month and day text with Chinese unit characters, without zero
	 * padding. Calendar months count from zero, hence the +1, so March shows as 3. Any parse
	 * failure, including the empty string passed for a null date, is printed and yields an empty
	 * string.
	 */
	private String formatDate(String date) {
		String formatedDate = "";
		try {
			Date d = dateFormat.parse(date);

			Calendar now = GregorianCalendar.getInstance();

			now.setTime(d);
			formatedDate = now.get(Calendar.YEAR) + "年"
					+ (now.get(Calendar.MONTH) + 1) + "月"
					+ now.get(Calendar.DATE) + "日";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatedDate;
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
	/**
	 * Describes the getView signature once per class load; each getView call pairs it with that
	 * call's arguments to build the join point for the exposure logger.
	 */
	private static JoinPoint.StaticPart getViewJoinPoint = null;
	private static void ajc$preClinit() {
		Factory factory = new Factory("Cooperation_owner_adapter.java", CooperationOwnerAdapter.class);
		getViewJoinPoint = factory.makeSJP("method-execution", 
											factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.Cooperation_owner_adapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 
											77);
	}
	static{
		ajc$preClinit();
	}
	@SuppressWarnings("deprecation")
	@Override
	public  View getView(final int position, View coop_ownerView, ViewGroup parent) {
		
		JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this, new Object[]{Conversions.intObject( position), coop_ownerView, parent});
		ViewEventAspect.newInstance().logListItemExposure(joinPoint);
			
		CooperationOwnerViewHolder holder;
		if (coop_ownerView == null) {
			holder = new CooperationOwnerViewHolder();
			coop_ownerView = LayoutInflater.from(owner).inflate(
					R.layout.cooperation_item, null);
			holder.labelLayout = (LabelLinearLayout) coop_ownerView
					.findViewById(R.id.llHeadInfo);
			holder.signDetailLayout = (LinearLayout) coop_ownerView
					.findViewById(R.id.llSignDetail);
			holder.dateLabel = (TextView) coop_ownerView
					.findViewById(R.id.tvDateInfo);
			holder.dateView = (TextView) coop_ownerView
					.findViewById(R.id.tvDate);
			holder.partyTypeView = (TextView) coop_ownerView
					.findViewById(R.id.tvPartyType);
			holder.avatarImage = (ImageView) coop_ownerView
					.findViewById(R.id.imgHeadimageurl);
			holder.nameView = (TextView) coop_ownerView
					.findViewById(R.id.tvRealname);
			holder.phoneIcon = (ImageView) coop_ownerView
					.findViewById(R.id.imgTelephone);
			holder.leastOrdersView = (TextView) coop_ownerView
					.findViewById(R.id.tvLeastorders);
			holder.signDiscountView = (TextView) coop_ownerView
					.findViewById(R.id.tvSigndiscount);
			holder.finishOrdersView = (TextView) coop_ownerView
					.findViewById(R.id.tvFinishorders);
			holder.totalIncomeView = (TextView) coop_ownerView
					.findViewById(R.id.tvTotalincome);

			coop_ownerView.setTag(holder);
		} else {
			holder = (CooperationOwnerViewHolder) coop_ownerView.getTag();
		}
		// Only positions inside the list are bound; past the end, the view is returned as it is.
		if (items.size() - 1 >= position) {
			String partyType = items.get(position).getPartyType();

			// Anything other than exactly "Y", null included, takes the favourite branch. Both
			// branches set the date title, label and detail visibility, so a recycled row never
			// keeps the other branch's state.
			if ("Y".equals(items.get(position).getIsSign())) {
				holder.dateLabel.setText("签约日期：");
				holder.dateView
						.setText((formatDate(StringUtils
								.nullToEmpty(items.get(position).getSignDate()))));
				holder.labelLayout.setLabelVisable(true);
				holder.signDetailLayout.setVisibility(View.VISIBLE);
				holder.leastOrdersView.setText("每月"
						+ items.get(position).getLeastOrders() + "单");
				// The discount is a fraction turned into a count of tenths, e.g. "0.85" × 10 = 8.5
				// → "8.5折"; a null or non-numeric value shows as empty.
				try {
					holder.signDiscountView.setText(decimalFormat.format(Double
							.parseDouble(items.get(position).getSignDiscount()) * 10)
							+ "折");
				} catch (RuntimeException e) {
					holder.signDiscountView.setText("");
				}
				holder.finishOrdersView.setText(items.get(position)
						.getFinishOrders() + "单");
				holder.totalIncomeView.setText(items.get(position)
						.getTotalIncome() + "元");
			} else {
				holder.dateLabel.setText("收藏日期：");
				holder.dateView
						.setText((formatDate(StringUtils
								.nullToEmpty(items.get(position).getInputDate()))));
				holder.labelLayout.setLabelVisable(false);
				holder.signDetailLayout.setVisibility(View.GONE);
			}

			// A null party type shows as empty here and is treated as non-personal below.
			holder.partyTypeView.setText(partyType);

			// An empty URL becomes null so the loader shows the empty-URL drawable instead of
			// attempting a load.
			String portraitUrl = null;
			if (!TextUtils.isEmpty(items.get(position).getOwnerImgUrl())) {
				portraitUrl = items.get(position).getOwnerImgUrl();
			}
			// 设置头像、姓名
			ImageLoader.getInstance().displayImage(portraitUrl, holder.avatarImage, imageOptions);

			// Only an exact match of the personal type shows the real name; any other value shows
			// the organization, and a null name becomes empty text.
			if ("个人".equals(partyType)) {
				// 个人
				holder.nameView.setText(StringUtils.nullToEmpty(items
						.get(position).getRealName()));
			} else {
				// 企业
				holder.nameView.setText(StringUtils.nullToEmpty(items
						.get(position).getOrganization()));
			}

			// 拨打电话
			holder.phoneIcon.setOnClickListener(new PhoneClickListener(this, position));
		}
		return coop_ownerView;
	}

	/**
	 * Keeps only the position, so the number dialled is whatever entry sits at that position in
	 * the adapter's list when the tap happens.
	 */
	static class PhoneClickListener implements View.OnClickListener {
		private static JoinPoint.StaticPart clickJoinPoint = null;
		final CooperationOwnerAdapter adapter;
		final int position;

		static{
			ajc$preClinit();
		}

		PhoneClickListener(CooperationOwnerAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		private static void ajc$preClinit() {
			Factory factory = new Factory("Cooperation_owner_adapter.java", PhoneClickListener.class);
			clickJoinPoint = factory.makeSJP("method-execution", 
												factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.Cooperation_owner_adapter$1", "android.view.View", "v", "", "void"), 
												132);
		}
		/**
		 * Logs the click, reports a fixed analytics event through LogManager, then has PhoneDialer
		 * call the entry's mobile number from the adapter's context used as an Activity.
		 */
		private void startDetailActivity(View button, JoinPoint join_point_clicked) throws Throwable{
			ViewEventAspect aspect = ViewEventAspect.newInstance();
			aspect.logViewClick(join_point_clicked);
			LogManager.reportEvent(adapter.context, "A040701");
			PhoneDialer.callPhone((Activity) adapter.context, adapter.items.get(
					position).getMobileNumber());
		}
		/**
		 * The action runs when the tapped view differs from the last target, when the suppressed
		 * flag is set, or when isDebounced() returns false. For example, a second tap on the same
		 * icon while isDebounced() is true and nothing is suppressed is dropped. The target is
		 * recorded either way.
		 */
		private void aroundViewClick(View button,JoinPoint join_point_clicked,ViewEventAspect aspect,ProceedingJoinPoint pjp){
			Log.e("ViewClick","aroundViewClick");
			Object[] args = pjp.getArgs();
			Object target = args.length == 0?null:args[0];
			if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()){
				try {
					startDetailActivity(button, pjp);
					// The time is stamped only after the action returns; a thrown error is printed
					// and leaves it unchanged, though the suppressed flag is still cleared.
					ViewEventAspect.lastClickTime = System.currentTimeMillis();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				ViewEventAspect.setSuppressed(false);
			}
			ViewEventAspect.setLastClickTarget(target);
		}
		@Override
		public void onClick(View button) {
			JoinPoint join_point_clicked = Factory.makeJP(clickJoinPoint, this, this, button);
			aroundViewClick(button, join_point_clicked, ViewEventAspect.newInstance(), (ProceedingJoinPoint) join_point_clicked);
		}
	}

}
