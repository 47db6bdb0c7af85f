/*
 * Shows the driver's delivery messages as list rows, each with a title, an hour-minute time, the
 * content text and a date header that appears only where the month or day changes from the row
 * above. getView inflates or reuses a row and lets the inner ViewHolder fill the text and the date
 * header. It then picks a bind method by matching the message's type, and usually its title, in a
 * fixed order. All bind methods but one show the see-details area and attach a click listener that
 * is given this adapter, which the listeners use for its context. Every getView call is first
 * reported to ViewEventAspect as a list-item exposure.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.DateUtils2;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The hosting list calls getCount, getItem, getItemId and getView; the row count is always the
 * current size of the items list.
 */
public class MessageCenterAdapter2 extends BaseAdapter {

	/**
	 * Stored as passed in, so getCount and getMessage read the caller's list directly; a null list
	 * makes getCount throw.
	 */
	private List<DeliveryResultInfo> items;
	/**
	 * Package-visible so click listeners can build and launch an Intent through it; it stays null
	 * until a listener such as MeTabClickListener assigns it, and each such tap replaces it.
	 */
	Intent intent = null;
	/**
	 * Used both to inflate rows and, by the click listeners, to start activities.
	 */
	Context context;

	private static Logger log = LoggerFactory.getLogger("MessageCenterBaseApter");

	public MessageCenterAdapter2(Context context, List<DeliveryResultInfo> items) {
		super();
		this.items = items;
		this.context = context;
	}

	/**
	 * Throws for a position outside the list; getView checks the bounds before calling it, while
	 * getTime relies on its own catch instead.
	 */
	public DeliveryResultInfo getMessage(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot, not the message, when the
		// list changes.
		return position;
	}

	/**
	 * Caches one row's child views. It is non-static so getTime can reach the adapter's items
	 * through getMessage.
	 */
	class ViewHolder {
		public TextView titleView;
		public TextView messageDataView;
		public TextView contentsView;
		public TextView seeDetailsView;
		public TextView dayView; // 日期“日”
		public TextView monthView; // 日期“月”

		private LinearLayout timeLayout;
		private ImageView dotsView; // 小圆点
		private LinearLayout contentLayout;
		private RelativeLayout seeDetailsLayout;

		public ViewHolder(View view) {
			this.titleView = (TextView) view.findViewById(R.id.title_message);
			this.messageDataView = (TextView) view
					.findViewById(R.id.message_data);
			this.contentsView = (TextView) view.findViewById(R.id.contexts);
			this.seeDetailsView = (TextView) view.findViewById(R.id.see_details);

			this.dayView = (TextView) view.findViewById(R.id.day);
			this.monthView = (TextView) view.findViewById(R.id.month);
			this.timeLayout = (LinearLayout) view.findViewById(R.id.time);
			this.dotsView = (ImageView) view.findViewById(R.id.dots);

			contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
			seeDetailsLayout = (RelativeLayout) view.findViewById(R.id.rl_see_details);

			// The tag is the only link from the row to this holder; getView drops the new object
			// and later recovers it with getTag when the row is recycled.
			view.setTag(this);
		}

		/**
		 * Returns the message's date, an empty string when the date is null or empty, or null only
		 * when the lookup itself throws; that value goes to DateUtils2 as is.
		 */
		private String getTime(int position) {
			String time = null;
			try {
				DeliveryResultInfo mMessage = getMessage(position);
				   time = !TextUtils.isEmpty(mMessage.getDate())?mMessage.getDate():"";
			} catch (Exception e) {
			}
			return time;
		}

		/**
		 * 更改时间的加载
		 * 
		 * @param viewHolder
		 * @param position
		 */
		public void bindDateHeader(ViewHolder viewHolder, int position) {
			try {
				// The first row always shows its header with the red dot, since there is no row
				// above to compare with.
				if (position == 0) {
					viewHolder.timeLayout.setVisibility(View.VISIBLE);
					// 取得当前时间的月，天
					int[] currentMonthAndDay = DateUtils2
							.getMonthAndDay(getTime(position));
					// Index 1 is used as the day and index 0 as the month; single-digit days are
					// padded, so day 7 shows as 07 while 15 stays 15.
					viewHolder.dayView
							.setText(currentMonthAndDay[1] < 10 ? "0"
									+ currentMonthAndDay[1]
									: "" + currentMonthAndDay[1]);
					viewHolder.monthView.setText(currentMonthAndDay[0] + "月");
					viewHolder.dotsView.setImageResource(R.drawable.reddots);

				} else {
					// Each later row is compared with the row above; only month and day take part,
					// so a row whose month and day both match the row above shows no header.
					String startDateString = getTime(position - 1);
					String endDateString = getTime(position);
					// 取得开始月天数组
					int[] startMonthAndDay = DateUtils2
							.getMonthAndDay(startDateString);

					// 取得结束月天数组
					int[] endMonthAndDay = DateUtils2
							.getMonthAndDay(endDateString);

					// A difference in either part starts a new group, e.g. same month but day 12
					// after day 11 still shows the header with 12.
					if (startMonthAndDay[0] != endMonthAndDay[0]
							|| startMonthAndDay[1] != endMonthAndDay[1]) {

						viewHolder.timeLayout.setVisibility(View.VISIBLE);
						viewHolder.dayView
								.setText(endMonthAndDay[1] < 10 ? "0"
										+ endMonthAndDay[1]
										: "" + endMonthAndDay[1]);
						viewHolder.monthView
								.setText(endMonthAndDay[0] + "月");
						viewHolder.dotsView.setImageResource(R.drawable.reddots);

					} else {
						// INVISIBLE keeps the header's space in the layout instead of collapsing
						// it, and the gray dot marks a row that continues the group above.
						viewHolder.timeLayout.setVisibility(View.INVISIBLE);
						viewHolder.dotsView.setImageResource(R.drawable.graydots);
					}

				}
			} catch (Exception e) {
				// Any exception, including an index error if the returned array has fewer than two
				// entries, is only printed, so the header keeps whatever state the recycled row
				// last had.
				e.printStackTrace();
			}
		}

		/**
		 * Fills the title, time and content text; the title is held to one line of at most 11 ems
		 * and ends with an ellipsis when cut.
		 */
		public void bindMessage(ViewHolder vh, DeliveryResultInfo message,
				final int position) {
			try {
				String title = StringUtils.nullToEmpty(message.getTitle());
				String contents = StringUtils.nullToEmpty(message.getContent());
				StringUtils.nullToEmpty(message.getCode());
				StringUtils.nullToEmpty(message.getType());
				String date = StringUtils.nullToEmpty(message.getDate());
				vh.titleView.setMaxLines(1);
				vh.titleView.setMaxEms(11);
				vh.titleView.setEllipsize(TextUtils.TruncateAt.END);
				vh.titleView.setText(title);
				// Takes characters 11 to 15 of the date, which for a value laid out as yyyy-MM-dd
				// HH:mm:ss is the HH:mm part; a date shorter than 16 characters throws here, after
				// the title is set but before the content is, and the catch below prints it.
				vh.messageDataView.setText(date.substring(11, 16));
				vh.contentsView.setText(contents);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// Runs on every call, recycled rows included, boxing the position and passing the same
		// three arguments in a join point built from the static part created at class load.
		ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(getViewPointcut, this, this, new Object[]{Conversions.intObject(position), convertView, parent}));

	View view = convertView;
    try {
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder attached as the tag; inflating with a null parent means the root's layout params
        // from the XML are not applied.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.messagecenter_item, null);
            new ViewHolder(view);
        }
    } catch (Exception e1) {
        e1.printStackTrace();
        // Returns whatever view holds at this point: null if inflating failed, or a row without a
        // holder tag if building the holder failed.
        return view;
    }

    try {
        // Keeps the position inside the list: with 3 items, positions 0 to 2 are bound and 3 is
        // skipped, so the row is returned unbound.
        if (items.size() > 0 && items.size() - 1 >= position) {

            DeliveryResultInfo message = getMessage(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // Both are redone on every call because a recycled row still shows the previous
            // message's text and header.
            holder.bindMessage(holder, message, position);
            holder.bindDateHeader(holder, position);

            // Branches are tried in order and the first match wins. Most need both type and title,
            // so a known type with an unlisted title falls through to the final unclickable
            // branch. These five pairs all attach ShuttleBusDetailsClickListener2 with the message
            // code.
            if ("busInsertOrderDriverMessage".equals(message.getType()) && "新订单".equals(message.getTitle())
                    || "busCancelOrderMessage".equals(message.getType()) && "取消订单".equals(message.getTitle())
                    || "busConfirmOrderMessage".equals(message.getType()) && "确认订单".equals(message.getTitle())
                    || "busConfirmReceiveMessage".equals(message.getType()) && "确认收货".equals(message.getTitle())
                    || "BCdrivercancelOrderMessage".equals(message.getType()) && "取消班车订单".equals(message.getTitle())) {
                bindTerminateRow(holder, message.getCode());

            } else if ("signSuccessMessage".equals(message.getType()) && "签约成功"
                    .equals(message.getTitle())) {  //签约成功
                bindSignSuccess(holder);
            } else if ("terminateMessage".equals(message.getType()) && "货主解约"
                    .equals(message.getTitle())) {  // 解约信息
                bindUnclickable(holder);
            } else if ("performanceFailureMessage".equals(message
                    .getType()) && "签约鼓励金".equals(message.getTitle())) {  ///业绩未完成信息
                bindPerformance(holder);
            } else if ("registeredDriverMessage".equals(message
                    .getType()) && "新手司机".equals(message.getTitle())) {

                bindRegistered(holder);

            } else if ("goldDriverMessage".equals(message.getType()) && "新手特权开通"
                    .equals(message.getTitle())) { //新手特权开通

                bindGoldDriver(holder);

            } else if ("unsubscribeMessage".equals(message
                    .getType()) && "服务退订".equals(message.getTitle())) { //服务退订
                bindPerformance(holder);

            } else if ("insertOrderDriverMessage".equals(message.getType())
                    && "货主指派订单".equals(message.getTitle())) {  //货主指派订单信息
                bindStringRow(holder, message.getCode());

            } else if ("serviceChargeMessage".equals(message
                    .getType())) {                //派单费
                // serviceChargeMessage and overtimePayMessage match on type alone, whatever the
                // title, and open the order detail with the code.
                bindStringRow(holder, message.getCode());

            } else if ("overtimePayMessage".equals(message
                    .getType())) {                          //超时费信息
                bindStringRow(holder, message.getCode());

            } else if ("refuceOrderMessage".equals(message
                    .getType()) && "拒单".equals(message.getTitle())) {            //取消  拒单信息

                bindRefused(holder);
            } else if ("confirmOrderMessage".equals(message
                    .getType()) && "确认订单".equals(message.getTitle())) {          //确认订单信息

                bindStringRow(holder, message.getCode());
            } else if ("confirmReceiveMessage".equals(message
                    .getType()) && "订单完成".equals(message.getTitle())) {          //订单完成信息

                bindStringRow(holder, message.getCode());
            } else if ("cancelOrderMessage".equals(message
                    .getType()) && "取消订单".equals(message.getTitle())) {          //取消订单信息

                bindStringRow(holder, message.getCode());

            } else if ("addFavoriteMessage".equals(message
                    .getType()) && "收藏司机".equals(message.getTitle())) {         //收藏司机信息
                bindDefault(holder);
            } else if ("grabOrderSuccessMessage".equals(message
                    .getType()) && "抢单".equals(message.getTitle())) {

                bindStringRow(holder, message.getCode());
            } else if ("successcollectionMessage".equals(message.getType())) {         //金豆信息

                // Matched on type alone, like the other type-only branches.
                bindCollection(holder);
            } else if ("pdGrabOrderSuccessMessage".equals(message
                    .getType()) && "抢单".equals(message.getTitle())) {
                bindPdRow(holder, message.getCode());
            } else if ("pdconfirmOrderMessage".equals(message.getType())
                    && "确认订单".equals(message.getTitle())) {          //确认订单信息
                bindPdRow(holder, message.getCode());
            } else if ("pdconfirmReceiveMessage".equals(message.getType())
                    && "订单完成".equals(message.getTitle())) {            //订单完成信息
                bindPdRow(holder, message.getCode());
            } else if ("goodsTailSourcePushMessage".equals(message
                    .getType()) && "货源消息".equals(message.getTitle())) {           //零担必发货源消息
                bindOrderRow(holder, message);
            } else if ("driverApplicationMessage".equals(message
                    .getType()) && "入队申请".equals(message.getTitle())) {
                // A null detail throws here; the outer catch prints it and the row keeps the
                // listener it already had.
                bindApplicationRow(holder, message.getDetail().getMicrocarTeamId());
            } else if ("captainInvitationMessage".equals(message
                    .getType()) && "入队邀请".equals(message.getTitle())) {
                bindInvitation(holder);
            } else if ("invitationAgreeMessage".equals(message
                    .getType()) && "同意邀请".equals(message.getTitle())) {
                // The MiniCarTeamConfig state picked for each type is what
                // MinicarTeamClickListener receives as its int argument.
                bindPositionRow(holder, MiniCarTeamConfig.getInstance().stateFirstEntry);
            } else if ("applyAgreeMessage".equals(message.getType())
                    && "同意申请".equals(message.getTitle())) {          //同意入队申请
                bindPositionRow(holder, MiniCarTeamConfig.getInstance().stateNotMember);
            } else if ("driverExitMessage".equals(message
                    .getType()) && "退出微车队".equals(message.getTitle())) {
                bindPositionRow(holder, MiniCarTeamConfig.getInstance().stateFirstEntry);
            } else if ("captainDeleteMessage".equals(message
                    .getType()) && "踢出微车队".equals(message.getTitle())) {
                bindPositionRow(holder, MiniCarTeamConfig.getInstance().stateNotMember);
            } else if ("createFleetsMessage".equals(message
                    .getType()) && "车队创建成功".equals(message.getTitle())) {
                bindPositionRow(holder, MiniCarTeamConfig.getInstance().stateFirstEntry);
            } else if ("shareSourceMessage".equals(message
                    .getType()) && "微车队货源".equals(message.getTitle())) {
                bindOrderRow(holder, message);
            } else if ("supplysharingMessage".equals(message
                    .getType()) && "分享货源收货".equals(message.getTitle())) {            //分享货源收货
                bindCollection(holder);
            } else if ("fleetModificationMessage".equals(message
                    .getType()) && "车队信息修改".equals(message.getTitle())) {
                bindPositionRow(holder, MiniCarTeamConfig.getInstance().stateFirstEntry);
            } else if ("systemMessage".equals(message
                    .getType()) && "报价成功".equals(message.getTitle())) {
                // systemMessage rows are told apart only by title; a systemMessage with a title
                // not listed below reaches the unclickable fallback.
                bindPriceSuccess(holder);
            } else if ("systemMessage".equals(message
                    .getType()) && "车贴活动中奖".equals(message.getTitle())) {
                bindTrophyRow(holder);
            } else if ("systemMessage".equals(message
                    .getType()) && "车贴活动未中奖".equals(message.getTitle())) {
                bindTrophyRow(holder);
            } else if ("systemMessage".equals(message
                    .getType()) && "车贴审核未通过".equals(message.getTitle())) {
                bindTrophyRow(holder);
            } else if ("systemMessage".equals(message
                    .getType()) && "单据信息审核通过".equals(message.getTitle())) {

                bindAuditPassed(holder);
            } else if ("systemMessage".equals(message
                    .getType()) && "缴费凭证审核通过".equals(message.getTitle())) {

                bindAuditPassed(holder);

            } else if ("systemMessage".equals(message
                    .getType()) && "单据信息审核未通过".equals(message.getTitle())) {

                bindAuditPassed(holder);

            } else if ("systemMessage".equals(message
                    .getType()) && "缴费凭证审核未通过".equals(message.getTitle())) {

                bindAuditPassed(holder);

            } else if ("systemMessage".equals(message
                    .getType()) && "金豆".equals(message.getTitle())) {

                bindCollection(holder);
            } else if ("updateDelegateAmountMessage".equals(message.getType()) &&
                    "修改代收金额".equals(message.getTitle())) {
                // A code starting with HUODIRS opens the shuttle-bus detail and any other code
                // opens the order detail; a null code throws here and is caught below.
                if(message.getCode().startsWith("HUODIRS")){
                    bindTerminateRow(holder, message.getCode());
                } else{
                    bindStringRow(holder, message.getCode());
                }

            } else if ("authticationPass".equals(message.getType()) ||
                    "authticationRetreat".equals(message.getType()) ||
                    "authticationExpired".equals(message.getType())) {
                // The three authentication types match on type alone.
                bindSubscribe(holder);

            } else if ("AddFreightMessage".equals(message
                    .getType())) {
                bindFreightRow(holder, message.getCode());
            } else {
                // Fallback for every unmatched type and title pair: the row still shows, but it
                // does not respond to taps.
                bindUnclickable(holder);
            }
        }
    } catch (Exception e) {
        // Binding errors are printed and the row is still returned, possibly only partly bound.
        e.printStackTrace();
    }
    return view;
}

	/**
	 * 实名认证提醒
	 * @param holder
	 */
	private void bindSubscribe(ViewHolder holder) {
		// Like the other bind methods, the listener goes on the whole content area, not only on
		// the see-details part.
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new RealNameAuthClickListener(
				this));
	}

	/**
	 * 收藏司机
	 *
     */
	private void bindDefault(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new CooperationOwnerClickListener(this));
	}

	/**
	 *
	 * 微车队详情界面
	 *
     */
	private void bindPositionRow(ViewHolder holder,final int position){
		// Receives a MiniCarTeamConfig state value from getView and passes it to the listener
		// unchanged.
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new MinicarTeamClickListener(this,position));
	}

	/**
	 * 零担必发成功界面
	 *
	 * @param holder
	 * @param message
	 */
	private void bindOrderRow(ViewHolder holder,
			final DeliveryResultInfo message) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		// The whole message object, not only its code, is handed to the listener.
		holder.contentLayout.setOnClickListener(new OutOfOrderQuantityFullClickListener(this,message));
	}

	/**
	 * 零担订单界面
	 * 
	 * @param holder
	 * @param value
	 */
	private void bindStringRow(ViewHolder holder,final String value) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		// value is the message code; OrderDetailClickListener opens the order screen with it.
		holder.contentLayout.setOnClickListener(new OrderDetailClickListener(this,value));
	}

	/**
	 * 签约成功界面
	 *
	 * @param holder
	 */
	private void bindSignSuccess(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new CooperationClickListener2(this));
	}

	/**
	 * 业绩未完成信息
	 * @param holder
     */
	private void bindPerformance(final ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new WalletClickListener2(this));
	}

	/**
	 * 新手司机
	 * @param holder
     */
	private void bindRegistered(final ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new DriverCollegeClickListener2(this));
	}

	/**
	 * 新手特权开通
	 * @param holder
     */
	private void bindGoldDriver(final ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		// MeTabClickListener needs no per-message data; on tap it only uses the adapter's context
		// and intent fields.
		holder.contentLayout.setOnClickListener(new MeTabClickListener(this));
	}

	/** 金豆界面 */
	private void bindCollection(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new GoldenLotteryClickListener(this));
	}

	/**
	 * 零担必发取消界面
	 *
	 * @param holder
	 */
	private void bindRefused(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new IndexStatisticsClickListener(this));
	}

	/**
	 *  抢单零担订单
	 *
	 * @param holder
	 * @param value
     */
	private void bindPdRow(ViewHolder holder, final String value) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new LessOrderDetailClickListener(this,value));
	}

	/**
	 * 审核结果的界面
	 *
	 * @param holder
	 */
	private void bindAuditPassed(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new ReimburseListClickListener(this));
	}

	/**
	 * 班车详情界面
	 *
	 * @param holder
	 * @param value
	 */
	private void bindFreightRow(ViewHolder holder, final String value) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		// value is the message code, only reached from the AddFreightMessage branch.
		holder.contentLayout.setOnClickListener(new ShuttleBusDetailsClickListener(this,value));


	}

	/**
	 * 车贴列表界面
	 *
	 * @param holder
	 */
	private void bindTrophyRow(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new CarsTickerListClickListener(this));
	}

	/**
	 * 入队申请界面
	 *
	 * @param holder
	 * @param value
	 */
	private void bindApplicationRow(ViewHolder holder, final String value) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new MinicarApplyForClickListener(this,value));
	}

	/**
	 * 点击后无任何响应界面
	 *
	 * @param vh
	 */
	private void bindUnclickable(ViewHolder vh) {
		// GONE removes the see-details area from the layout, and clearing the listener drops any
		// listener left from a recycled row.
		vh.seeDetailsLayout.setVisibility(View.GONE);
		vh.contentLayout.setBackgroundResource(R.drawable.messagecenter_item_unclick);
		vh.contentLayout.setOnClickListener(null);
	}

	/**
	 * 班车订单详情界面
	 *
	 * @param holder
	 * @param message
	 */
	private void bindTerminateRow(ViewHolder holder,
			final String message) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		// Reached both from the five order pairs at the top of the dispatch and from codes
		// starting with HUODIRS.
		holder.contentLayout.setOnClickListener(new ShuttleBusDetailsClickListener2(this,message));

	}

	/**
	 * 报价成功详情界面
	 *
	 * @param holder
	 */
	private void bindPriceSuccess(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new SchemeWebClickListener(this));
	}

	/**
	 * 入队邀请界面
	 *
	 * @param holder
	 */
	private void bindInvitation(ViewHolder holder) {
		holder.seeDetailsLayout.setVisibility(View.VISIBLE);
		holder.contentLayout.setOnClickListener(new MinicarInvitedClickListener(this));
	}

	static {
		// Static initializers run in textual order, so this runs before the field declaration
		// below; that field has no initializer, so the value assigned here is kept.
		ajc$preClinit();
	}
	private static JoinPoint.StaticPart getViewPointcut;

	/**
	 * Builds the static part describing getView's execution with argument types int, View and
	 * ViewGroup and a View result, which getView's exposure log passes to ViewEventAspect.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("MessageCenterBaseApter.java", MessageCenterAdapter2.class);
		getViewPointcut = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.MessageCenterBaseApter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 97);
	}
}
